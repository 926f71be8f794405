/*
 * Keeps the reader's go-to text box showing the seek bar's current value while the bar moves;
 * touch start and stop do nothing.
 */
package com.alvonor;

import android.widget.SeekBar;

final class GotoProgressListener implements SeekBar.OnSeekBarChangeListener {

	private read_txt reader;

	GotoProgressListener(read_txt reader)
	{
		this.reader=reader;	
	}
	
	public final void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser){
		reader.gotoEditText.setText(""+reader.gotoSeekBar.getProgress());
	}
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}
}
