/*
 * Saves the file browser's current directory under the "suku" preference, which file_list reads
 * back as its starting directory on next creation, then confirms with a short toast.
 */
package com.alvonor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

final class SaveDirClickListener implements View.OnClickListener {

	private file_list fileListActivity;

	SaveDirClickListener(file_list fileListActivity)
	{
		this.fileListActivity=fileListActivity;
	}
	
	final public void onClick(View v)
	{
		SharedPreferences settings = fileListActivity.getSharedPreferences("peizi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("suku",fileListActivity.browser.currentDir);
		
		editor.commit();
		Toast.makeText(fileListActivity, "书库设置成功!", Toast.LENGTH_SHORT).show();
	}

}
