/*
 * For each message, moves the reader's static scroll view down one pixel, then lets the reader
 * load more text and refresh its progress.
 */
package com.alvonor;

import android.os.Handler;
import android.os.Message;

final class ReaderScrollHandler extends Handler{
private read_txt reader;

ReaderScrollHandler(read_txt reader)
{
	this.reader=reader;
}
	
	@Override
	public final void handleMessage(Message msg){
		read_txt.scrollView.scrollBy(0, 1);
		reader.checkLoadMore();
		reader.updateProgress();
		super.handleMessage(msg);
	}

}
