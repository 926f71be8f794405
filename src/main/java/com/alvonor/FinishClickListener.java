/*
 * Button listener that only finishes the settings activity passed to it.
 */
package com.alvonor;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	private peizi settingsActivity;

	FinishClickListener(peizi settingsActivity)
	{
		this.settingsActivity=settingsActivity;
	}
	
	final public void onClick(View v)
	{
		settingsActivity.finish();
	}

}
