/*
 * On each drag movement over the reader, checks whether more text must load and updates progress;
 * returning false leaves the event to the view.
 */
package com.alvonor;

import android.view.MotionEvent;
import android.view.View;

final class ReaderTouchListener implements View.OnTouchListener {

	private read_txt reader;

	ReaderTouchListener(read_txt reader)
	{
		this.reader=reader;
	}
	
	final public boolean onTouch(View v, MotionEvent event){            // 滚动时触发
		if (event.getAction()==MotionEvent.ACTION_MOVE){
				reader.checkLoadMore();
				reader.updateProgress();
		}
		return false;
	}
}
