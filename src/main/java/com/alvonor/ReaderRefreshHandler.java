/*
 * Handler that calls the reader's updateProgress for every message it receives, whatever the
 * message holds.
 */
package com.alvonor;

import android.os.Handler;
import android.os.Message;

final class ReaderRefreshHandler extends Handler{
private read_txt reader;

ReaderRefreshHandler(read_txt reader)
{
	this.reader=reader;	
}
	
	@Override
	public final void handleMessage(Message msg){
		reader.updateProgress();
		super.handleMessage(msg);
	}
}
