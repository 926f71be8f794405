/*
 * File browser screen. It starts in the directory saved under "suku" or the loader's default, and
 * falls back to "/" if that path no longer exists. Entries come from the loader as maps shown
 * through a SimpleAdapter. Separate listeners change browser.currentDir, then call createAdapter
 * or goUp to redraw.
 */
package com.alvonor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.File;

public class file_list extends Activity {

	ListView fileListView=null;
	TextView pathText=null;
	private TextView titleText=null;
	FileListLoader browser=null;
	private Button upButton=null;
	private Button	saveButton=null;

		/**
		 * A new adapter is built on each directory change; each entry map's "file", "info" and
		 * "img" values fill the row's text, info text and image views.
		 */
		final SimpleAdapter createAdapter(){		// 更新浏览器  新增适配器
			return new SimpleAdapter(this, browser.listEntries(), 
					R.layout.list, new String[]{"file","info","img"}, new int[]{R.id.list_text,R.id.list_text_info,R.id.list_img});
		}

		final void goUp()					// 返回上一层
		{
			if(browser.currentDir.equals(browser.storageRoot)){
				finish();
			}else{
			    // This expects currentDir to end in "/", so the search starts before that slash;
			    // for example "/sdcard/books/" finds the slash at index 7 and yields "/sdcard/".
			    browser.currentDir=browser.currentDir.substring(0,browser.currentDir.lastIndexOf("/",browser.currentDir.length()-2)+1);
			    fileListView.setAdapter(createAdapter());
			    pathText.setText(browser.currentDir);
			}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.file_list);
			browser=new FileListLoader();
			SharedPreferences settings = getSharedPreferences("peizi", MODE_PRIVATE);
			browser.currentDir=settings.getString("suku", browser.currentDir);
			if(! new File(browser.currentDir).exists()){
				browser.currentDir="/";
			}
		    fileListView=(ListView)findViewById(R.id.file_listview);
		    pathText=(TextView)findViewById(R.id.file_list_text_din);
		    upButton=(Button)findViewById(R.id.file_list_btn_fh);
		    saveButton=(Button)findViewById(R.id.file_list_btn_sk);
		    
		    pathText.setText(browser.currentDir);
		    fileListView.setAdapter(createAdapter());
		    fileListView.setOnItemClickListener(new FileItemClickListener(this));
		    upButton.setOnClickListener(new UpDirClickListener(this));
		    saveButton.setOnClickListener(new SaveDirClickListener(this));
		}

}
