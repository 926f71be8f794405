package com.alvonor;

import android.content.DialogInterface;

final class ReaderDialogListener implements android.content.DialogInterface.OnClickListener {

	private read_txt reader;

	ReaderDialogListener(read_txt reader)
	{
		this.reader=reader;
	}
	/**
	 * Every button jumps to the percentage typed, which loadAt(-1) reads; which is ignored.
	 */
	final public void onClick(DialogInterface dialog, int which)	{
		reader.loadAt(-1);
    }

}
