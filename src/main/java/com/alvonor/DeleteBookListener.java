/*
 * Deletes the selected bookmark from the book list's four parallel lists and rewrites the "suqian"
 * preference from the entries that remain. It then gives the activity fresh lists and has it
 * reload them from that stored string.
 */
package com.alvonor;

import android.view.View;

import java.util.ArrayList;

final class DeleteBookListener implements View.OnClickListener{

	private suqian bookListActivity;

	DeleteBookListener(suqian bookListActivity)
	{
		this.bookListActivity=bookListActivity;
	}
		
	final public void onClick(View v)
	{
		// No row at the chosen index, e.g. once the last one is deleted: nothing to do.
		if(bookListActivity.selectedIndex>=bookListActivity.paths.size()) return;
		// The four lists are indexed together, so each one drops the same index to stay aligned.
		bookListActivity.paths.remove(bookListActivity.selectedIndex);
		bookListActivity.names.remove(bookListActivity.selectedIndex);
		bookListActivity.times.remove(bookListActivity.selectedIndex);
		bookListActivity.positions.remove(bookListActivity.selectedIndex);
		
		String stored="";
		for(int i=0;i<bookListActivity.paths.size();i++){
			// Each entry is path, time and position joined by "&&", with a trailing "&&" and a
			// newline; names are not stored.
			stored+=bookListActivity.paths.get(i)+"&&"+bookListActivity.times.get(i)+"&&"+bookListActivity.positions.get(i)+"&&"+"\n";
		}
		bookListActivity.prefsEditor.putString("suqian", stored);
		bookListActivity.prefsEditor.commit();
		bookListActivity.paths=new ArrayList();
		bookListActivity.names=new ArrayList();
		bookListActivity.times=new ArrayList();
		bookListActivity.positions=new ArrayList();
		bookListActivity.loadBookmarks();
	}
}
