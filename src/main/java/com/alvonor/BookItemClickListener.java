/*
 * Records the tapped row as the book list's selected index, gives that row a drawable background
 * and clears the background of every other visible row.
 */
package com.alvonor;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

final class BookItemClickListener implements AdapterView.OnItemClickListener  {

	private suqian bookListActivity;

	BookItemClickListener(suqian bookListActivity)
	{
		this.bookListActivity=bookListActivity;
	}

	final public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		bookListActivity.selectedIndex=position;
		int row=parent.getFirstVisiblePosition();
		int end=parent.getLastVisiblePosition()+1;
		while(row<end){
			// getChildAt counts only visible children, so the adapter position is shifted by the
			// first visible position; rows scrolled off screen are not touched.
			View child=parent.getChildAt(row-parent.getFirstVisiblePosition());
			if(position==row){
				child.setBackgroundResource(R.drawable.jbs);
			}else{
				child.setBackgroundColor(Color.TRANSPARENT);
			}
			row++;
		}
	}
}
