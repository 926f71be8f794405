package com.alvonor;

import android.content.Intent;
import android.view.View;

final class OpenColorPickerListener implements View.OnClickListener {

	private peizi settingsActivity;

	OpenColorPickerListener(peizi settingsActivity)
	{
		this.settingsActivity=settingsActivity;
	}
	
	/**
	 * Passes 0, which makes the picker set the font colour, and expects no result back.
	 */
	final public void onClick(View v)
	{
		Intent intent = new Intent(settingsActivity, get_color.class);
		intent.putExtra("name", 0);
        settingsActivity.startActivity(intent);
	}

}
