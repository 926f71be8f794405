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

	/**
	 * Records the chosen index for the open and delete buttons, then recolours only the visible
	 * rows. Off-screen rows keep their background.
	 */
	final public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		bookListActivity.selectedIndex=position;
		int count=parent.getFirstVisiblePosition();
		int m=parent.getLastVisiblePosition()+1;
		while(count<m){
			View el=parent.getChildAt(count-parent.getFirstVisiblePosition());
			if(position==count){
				el.setBackgroundResource(R.drawable.jbs);
			}else{
				el.setBackgroundColor(Color.TRANSPARENT);
			}
			count++;
		}
	}
}
