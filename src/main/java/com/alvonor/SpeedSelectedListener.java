/*
 * Stores the chosen spinner item as the global scroll speed; the auto-scroll thread reads it on
 * each pass, and clearing the selection changes nothing.
 */
package com.alvonor;

import android.view.View;
import android.widget.AdapterView;

final class SpeedSelectedListener implements AdapterView.OnItemSelectedListener {

	private peizi settingsActivity;

	SpeedSelectedListener(peizi settingsActivity)
	{
		this.settingsActivity=settingsActivity;
	}
		
	final public void onItemSelected(AdapterView<?> parent, View v, int position,long id){
    	Settings.speed=(Integer)(parent.getItemAtPosition(position));	// 设置滚动速度
	}
	
	public final void onNothingSelected(AdapterView<?> arg0){
	
	}

}
