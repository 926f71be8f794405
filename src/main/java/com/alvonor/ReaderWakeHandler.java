/*
 * Handler that asks the reader to wake the screen for each message; the auto-scroll thread sends
 * one every 200 passes.
 */
package com.alvonor;

import android.os.Handler;
import android.os.Message;

final class ReaderWakeHandler extends Handler{
private read_txt reader;

ReaderWakeHandler(read_txt reader)
{
	this.reader=reader;	
}

	@Override
	public final void handleMessage(Message msg){
		reader.wakeScreen();
		super.handleMessage(msg);
	}
}
