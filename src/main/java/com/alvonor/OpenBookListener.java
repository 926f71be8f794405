package com.alvonor;

import android.content.Intent;
import android.view.View;

final class OpenBookListener implements View.OnClickListener {

	private suqian bookListActivity;

	OpenBookListener(suqian bookListActivity)
	{
		this.bookListActivity=bookListActivity;
	}
	
	/**
	 * Uses the row recorded by the last click. Positions are stored as strings, so a non-numeric
	 * entry makes parseInt throw. Static state is set before the reader starts.
	 */
	final public void onClick(View v)
	{
		// No row at the chosen index, e.g. once the last one is deleted: nothing to do.
		if(bookListActivity.selectedIndex>=bookListActivity.paths.size()) return;
		Settings.bookPosition=Integer.parseInt((String) bookListActivity.positions.get(bookListActivity.selectedIndex));
		Intent intent = new Intent(bookListActivity, read_txt.class);
		intent.putExtra("url", (String) bookListActivity.paths.get(bookListActivity.selectedIndex));
		Settings.fromBookmark=true;
		bookListActivity.startActivity(intent);
		bookListActivity.finish();
	}
}
