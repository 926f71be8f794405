package com.alvonor;

import android.os.Message;

final class ScrollPositionRunnable implements Runnable {
	
	private read_txt reader;

	ScrollPositionRunnable(read_txt reader)
	{
		this.reader=reader;
	}

	/**
	 * The target is line height times pageLineIndex; progressHandler is signalled only after the
	 * scroll.
	 */
	final public void run() {
			read_txt.scrollView.scrollTo(0,reader.textView.getLineHeight() * reader.pageLineIndex);
			reader.progressHandler.sendMessage(new Message());
	}
}
