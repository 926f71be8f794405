/*
 * Restores the default font size, colour, background and scroll speed in Settings, moves both
 * spinners to match, then has the settings screen redraw its preview.
 */
package com.alvonor;

import android.graphics.Color;
import android.view.View;

final class PeiziResetListener implements View.OnClickListener {

	private peizi settingsActivity;

	PeiziResetListener(peizi settingsActivity)
	{
		this.settingsActivity=settingsActivity;
	}
		
	final public void onClick(View v)
	{                			// 单击重置按钮
		Settings.fontSize=24;
		settingsActivity.fontSizeSpinner.setSelection(9);
		Settings.fontColor=Color.BLACK;
		Settings.background=R.drawable.logo_bj;
		Settings.speed=1;
		settingsActivity.scrollSpeedSpinner.setSelection(0);
		settingsActivity.applyPreview();
	}
}
