/*
 * Handles a tap in the file browser. A directory becomes the current directory, and the list and
 * path label are rebuilt. A .txt file opens the text reader with its path, and no other kind of
 * file causes any action.
 */
package com.alvonor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.util.Map;

final class FileItemClickListener implements AdapterView.OnItemClickListener{

	private file_list fileListActivity;

	FileItemClickListener(file_list fileListActivity)
	{
		this.fileListActivity=fileListActivity;
	}

	final public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{ 
		@SuppressWarnings("unchecked")
		Map<String, Object> item = (Map<String, Object>) ((ListView) parent).getItemAtPosition(position);
		 // The appended "/" keeps currentDir ending in a slash, as goUp expects; java.io.File
		 // drops that trailing slash, so getName still yields the bare file name.
		 final String fullPath = fileListActivity.browser.currentDir+item.get("file")+"/";
		final File file = new File(fullPath);

		if(file.isDirectory()){
			fileListActivity.browser.currentDir=fullPath;
	    	fileListActivity.fileListView.setAdapter(fileListActivity.createAdapter());
	    	fileListActivity.pathText.setText(fileListActivity.browser.currentDir);
		}else if(file.getName().toLowerCase().endsWith(".txt")){		// check for a supported file type
			Intent intent = new Intent(fileListActivity, read_txt.class);
			intent.putExtra("url", fullPath);	// pass file path to viewer
			Settings.fromBookmark=false;
			fileListActivity.startActivity(intent);		// directly load the text viewer
		}
	}
}
