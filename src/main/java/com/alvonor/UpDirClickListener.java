/*
 * Back button listener that delegates to the file browser's goUp.
 */
package com.alvonor;

import android.view.View;

final class UpDirClickListener implements View.OnClickListener {

	private file_list fileListActivity;

	UpDirClickListener(file_list fileListActivity)
	{
		this.fileListActivity=fileListActivity;
	}
	
	final public void onClick(View v)
	{
		fileListActivity.goUp();
	}
}
