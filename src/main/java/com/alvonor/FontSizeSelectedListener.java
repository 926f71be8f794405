/*
 * Applies a spinner choice as the global font size and shows it at once in the settings screen's
 * preview text.
 */
package com.alvonor;

import android.view.View;
import android.widget.AdapterView;

final class FontSizeSelectedListener implements AdapterView.OnItemSelectedListener {

	private peizi settingsActivity;

	FontSizeSelectedListener(peizi settingsActivity)
	{
		this.settingsActivity=settingsActivity;
	}
		
	final public void onItemSelected(AdapterView<?> parent, View v, int position,long id)
	{
    	// The cast requires the spinner's adapter to hold Integer items.
    	Settings.fontSize=(Integer)(parent.getItemAtPosition(position));		// 设置字体大小
    	settingsActivity.previewText.setTextSize(Settings.fontSize);
	}
	
	/**
	 * Clearing the selection leaves the font size unchanged.
	 */
	public final void onNothingSelected(AdapterView<?> arg0){
	
	}
}
