package com.alvonor;

import android.content.DialogInterface;

final class ReaderDialogListener implements android.content.DialogInterface.OnClickListener {

	private read_txt reader;

	ReaderDialogListener(read_txt reader)
	{
		this.reader=reader;
	}
	/**
	 * Every button reloads at the percentage typed, which -1 asks loadAt for; which is ignored.
	 */
	final public void onClick(DialogInterface Interface, int which)	{
		reader.loadAt(-1);
    }

}
