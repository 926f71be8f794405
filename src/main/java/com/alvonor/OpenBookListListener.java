/*
 * Main-screen button listener that starts the book list activity with no extras, leaving the main
 * screen beneath it.
 */
package com.alvonor;

import android.content.Intent;
import android.view.View;

final class OpenBookListListener implements View.OnClickListener{

    private Moto mainActivity;

	OpenBookListListener(Moto mainActivity)
	{
		this.mainActivity=mainActivity;
	}
	
	final public void onClick(View v)
	{
		Intent intent = new Intent(mainActivity, suqian.class);
        mainActivity.startActivity(intent);
	}
}
