/*
 * Entry screen. On creation it loads font size, colour, background and scroll speed from the
 * "peizi" preferences into the static Settings fields, then wires four buttons to listeners for
 * the file browser, resuming reading, the book list and settings. On stop it writes the same four
 * fields back, which persists changes that other screens made through Settings.
 */
package com.alvonor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.widget.Button;
import android.widget.TextView;

public class Moto extends Activity {

	private TextView logoText;
    private int screenWidth;
    private int screenHeight;
	String autoFile= null;
	private Button continueButton=null;
	private Button fileListButton=null;
	private Button bookListButton=null;
	private Button settingsButton=null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth(); 
		screenHeight = display.getHeight(); 

		SharedPreferences settings = getSharedPreferences("peizi", MODE_PRIVATE);
		// Defaults apply only while a key has never been saved; the font size falls back to 20
		// here, but the reset button uses 24.
		Settings.fontSize=settings.getInt("fontsize", 20);
		Settings.fontColor=settings.getInt("fontcolor", Color.BLACK);
		Settings.background=settings.getInt("yuedu_beijin", R.drawable.logo_bj);
		Settings.speed=settings.getInt("gunpin_sudu", 1);

		setContentView(R.layout.logo);
		logoText=(TextView)findViewById(R.id.logo_text);
		logoText.setText("版本:"+"  "+"5.0"+"\n"+"作者:"+"  "+"张三"+
				"\n\n"+"网址:"+"  "+"www.txtreader.example"+"\n"+
				"          www.txtreader-mirror.example"+"\n"+"邮件:"+"  "+"author@mail.example"+
				"\n\n"+"致谢:"+"  "+"请点击官网广告支持作者!!");
		
//Main screen buttons
        fileListButton=(Button)findViewById(R.id.loto_btn2);
        fileListButton.setOnClickListener(new OpenFileListListener(this));

        continueButton=(Button)findViewById(R.id.loto_btn1);
		// If "aotoFile" holds any value, the first button is relabelled to continue; otherwise the
		// layout's own label stays.
		autoFile= getSharedPreferences("peizi", MODE_PRIVATE).getString("aotoFile", null);
		if(autoFile!=null){
			continueButton.setText("继续");
		}
        continueButton.setOnClickListener(new ResumeReadListener(this));

        bookListButton=(Button)findViewById(R.id.loto_btn3);
        bookListButton.setOnClickListener(new OpenBookListListener(this));

        settingsButton=(Button)findViewById(R.id.loto_btn4);
        settingsButton.setOnClickListener(new OpenSettingsListener(this));   
	}
	
	@Override
	protected void onStop()
	{		
		SharedPreferences settings = getSharedPreferences("peizi", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		// The keys match those read in onCreate, so values round-trip; commit writes synchronously
		// before stopping finishes.
		editor.putInt("fontsize", Settings.fontSize);
		editor.putInt("fontcolor", Settings.fontColor);
		editor.putInt("yuedu_beijin", Settings.background);
		editor.putInt("gunpin_sudu", Settings.speed);
		editor.commit();
		
		super.onStop();
	}
}
