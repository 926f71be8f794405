package com.alvonor;

import android.content.DialogInterface;

final class ReaderDialogListener implements android.content.DialogInterface.OnClickListener {

	private read_txt reader;

	ReaderDialogListener(read_txt reader)
	{
		this.reader=reader;
	}
	/**
	 * Every button reloads from offset 0; which is ignored.
	 */
	final public void onClick(DialogInterface Interface, int which)	{
		reader.loadAt(0);
    }

}
