/*
 * Colour picker screen. It reads from the "name" extra which colour it is choosing, draws a
 * 280x280 palette of seven vertical bands, and shows a swatch of the current pick. Touches on the
 * palette and both buttons go to separate listener classes that receive this activity.
 */
package com.alvonor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

public class get_color extends Activity {

	private ImageView colorPalette = null;
	ImageView previewImage=null;
	private Button confirmButton=null;
	private Button cancelButton=null;
	Bitmap paletteBitmap = null;
	Bitmap previewBitmap = null;
	
	/**
	 * Starts black to match the swatch drawn in onCreate.
	 */
	int selectedColor=Color.BLACK;
	int colorTarget=0;

	/**
	 * Each call replaces previewBitmap with a new 150x50 bitmap, so callers must hand it to
	 * previewImage again; the old bitmap is no longer drawn on.
	 */
	final void drawColorSwatch(int color) 	{     		// 画色样
		previewBitmap = Bitmap.createBitmap(150, 50, Bitmap.Config.ARGB_8888);
		
		Canvas c = new Canvas(previewBitmap);
		Paint p = new Paint();
		p.setColor(color);
		c.drawRect(0, 0, 150, 50, p);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		Intent intent=getIntent();
		// The "name" extra says which colour is picked: 0, also when absent, for the text and 1 for
		// the background.
		colorTarget=intent.getIntExtra("name", 0);

		setContentView(R.layout.get_color);

		colorPalette = (ImageView)findViewById(R.id.get_color_img1);
		previewImage=(ImageView)findViewById(R.id.get_color_img2);
		confirmButton=(Button)findViewById(R.id.get_color_btn1);
		confirmButton.setOnClickListener(new ColorConfirmListener(this));
		cancelButton=(Button)findViewById(R.id.get_color_btn2);
		cancelButton.setOnClickListener(new CancelColorListener(this));
		
		paletteBitmap = Bitmap.createBitmap(280, 280, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(paletteBitmap);
		Paint p = new Paint();
		
			// Seven 40-pixel columns fill the width, and 85 rows of 3 pixels cover 255 of the 280
			// pixels, leaving a white strip at the bottom.
			int cols = 7;    // Horizontal grid size
			int rows = 85;    // Vertical grid size
		
			int[] colorFactor =  new int[]{
					-16580608,-16776448,-16777213,-16579840,
					-16579837,-16776445,196611};
			
			p.setColor(Color.WHITE);
			c.drawRect(0,0,280,280,p);
			
			for (int i=0;i<cols;i++){

				for (int j=0;j<rows;j++){
					// Each row scales its column's factor by 85-j, so the top row uses 85 times
					// the factor and the bottom row uses it once.
					p.setColor(colorFactor[i] * (85-j) - 0x01000000);	// 填充颜色
					c.drawRect(i*40, j*3, i*40 +40, j*3+3, p);
				}

			}

		drawColorSwatch(Color.BLACK);
		previewImage.setImageBitmap(previewBitmap);
		
		colorPalette.setImageBitmap(paletteBitmap);
		colorPalette.setOnTouchListener(new ColorPickTouchListener(this));
	}
}
