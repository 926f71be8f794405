/*
 * Mutable static state shared by all screens: display choices that the main screen persists, plus
 * the start offset and length of the chunk being read, which the text view uses to turn character
 * indexes into file offsets.
 */
package com.alvonor;

import android.graphics.Color;

public final class Settings {
	public static int fontSize=20;				// 字体大小
	public static int fontColor=Color.BLACK;	// 字体颜色
	public static int background=R.drawable.logo_bj;	// 背景图片
	public static int speed=1;					// 阅读器滚动速度
	public static int pageStart=0;				// 当前文本块在文件中的起始位置
	public static int fileLength=0;				// 当前文件长度
	public static int chunkSize=1024*25;		// 缓冲区大小
	public static boolean fromBookmark=false;	// 是否从书籍列表阅读
	public static int bookPosition=0;			// 上次阅读位置
	public static int screenHeight=0;
	public static int menuAction=0;
}
