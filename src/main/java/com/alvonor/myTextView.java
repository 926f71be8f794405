/*
 * Text view that does its own line breaking and painting. setContent splits each chunk into lines
 * that fit viewWidth, records an estimated file offset for each line, and carries an unfinished
 * last line into the next call. onDraw paints only the lines near the scroll position, justifies
 * lines that are nearly full, and updates currentOffset and lastOffset so the reader can save its
 * place or load more.
 */
package com.alvonor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class myTextView extends TextView {

	private ScrollView scrollView=null;
	/** 文本内容分行列表 */
	List<String> lines=null;
	/** 续接到下次显示的字符串 */
	StringBuffer pendingText=new StringBuffer();
	/** 记录每个分行的起始位置 */
	List<Integer> lineOffsets=null;
	/** 当前分行起始位置 */
	int currentOffset=0;
	/** 下一文本块起始位置 */
	int lastOffset=0;		
	/** 续接文字的宽度*/
	float pendingWidth=0;
	/** 当前显示的文本块内容 */
	StringBuffer displayText=null;
	/** 定义显示宽度 */
	int viewWidth=0;

	int screenHeight=0;
	private boolean wrapEnabled=false;
	private float[] cjkWidth = new float[1];	// 用来记录中文字宽
	
	public myTextView(Context context, AttributeSet  attrs)
	{
		super(context, attrs);
		displayText=new StringBuffer();		// 显示的字符串
		lineOffsets=new ArrayList<>();		// 记录每个分行的起始位置
		lines=new ArrayList<>();				// 文本行列表
		setTextSize(Settings.fontSize);		// 设置字体大小
		getPaint().getTextWidths("爱", cjkWidth);		// 计算中文字宽
	}
	/**
	 * 分析和显示文本 
	 * @param text 文本块内容
	 * @param wrap 是否强制换行
	 */
	public final void setContent(String text,boolean wrap){
		wrapEnabled=wrap;
		Paint p=getPaint();
		float[] charWidths = new float[text.length()];	// 保存当前每个字符的宽度
		int length=text.length();
		float charSize=0;
		// charSize is bytes per decoded character: a full 25600-byte chunk decoded to 12800
		// characters gives 2.0, so character 100 maps to pageStart+200; offsets are averages, not
		// exact byte positions.
		if(Settings.fileLength-Settings.pageStart>Settings.chunkSize){
			charSize=(float)Settings.chunkSize/(float)length;// 计算每个字节的显示长度
		}else{
			charSize=(float)(Settings.fileLength-Settings.pageStart)/(float)length;// 计算每个字节的显示长度为最后一块的长度
		}
		StringBuffer sb=new StringBuffer();	// 定义临时变量便于运算
		// Text carried over from the previous chunk opens the first line, and its width seeds w,
		// so a line cut at the chunk boundary is completed here.
		sb.append(pendingText);				// 添入待处理的字符串
		float w=pendingWidth;				// 添入待处理的字符串长度
		pendingWidth=0;
		pendingText=new StringBuffer();
		
		p.getTextWidths(text, charWidths);	// 计算字宽
		for(int i=0;i<text.length();i++){			// 遍历字符串
			if(text.charAt(i)=='\n'){		// 如果文本本身要求换行
				lines.add(sb.toString());	// 将待处理的字符串加入分页记录
				sb=new StringBuffer();		// 新的分行
				displayText.append('\n');
				// Each offset pairs with the line just added and marks where that line ended.
				lineOffsets.add((int)(charSize*i+Settings.pageStart));	// 将当前分行的起始位置加入分行起始位置记录
				w=0;	// 初始化已处理行宽度
			}else if(text.charAt(i)=='\r'){	// 忽略不可显示字符
			}else{	// 一般情况
				w+=charWidths[i];	// 计算当前已处理行的宽度
				// A line breaks once fewer than 3 pixels would remain; the overflowing character
				// then starts the new line, and its width restarts w.
				if((viewWidth-w)<3){		// 如果该字符超出显示范围
					lines.add(sb.toString());	// 将当前处理行的内容加入分页记录
					sb=new StringBuffer();	// 新的分行
					displayText.append('\n');
					lineOffsets.add((int)(charSize*i+Settings.pageStart));	// 将当前分行的起始位置加入分行起始位置记录
					w=charWidths[i];	// 更新已处理行宽度		
				}
				sb.append(text.charAt(i));	// 将当前字符加入待处理字符串
			}
			// At the chunk's last character the open line becomes pendingText for the next call;
			// with wrap on, it is instead emitted now and ends at the chunk's estimated end
			// offset.
			if(i==text.length()-1){	// 如果是文本块的最后一个字符
				pendingText=new StringBuffer();
				pendingText.append(sb);		// 将待处理字符串存入续接
				pendingWidth=w;
				if(wrapEnabled){				// 如果强制换行
					lines.add(pendingText.toString());		// 将当前分行列表加入分行记录
					lineOffsets.add((int)(Settings.pageStart+text.length()*charSize));	// 将换行处的文件偏移量加入分行起始位置记录
					pendingText=new StringBuffer();
					displayText.append('\n');
				}
			}
		}
		// displayText holds only newlines, one per line, so the base TextView sizes itself to the
		// line count while onDraw paints the characters.
		setText(displayText.toString());
	}
	/**
	 * 定义显示动作
	 */
	@Override
	protected void onDraw(Canvas c){
		super.onDraw(c);
		this.scrollView=read_txt.scrollView;
		int lineNum=scrollView.getHeight()/getLineHeight()+5;	// 计算当前窗口可显示的行数
		if(lineNum>lines.size())	
			lineNum=lines.size();				// 不能超过最大行数
		int scrollY=scrollView.getScrollY();	// 获取当前滚动条的位置
		int start=scrollY/getLineHeight();		// 计算滚动到的分行位置
		if(start<=0){							// 顶部
			start=0;
		}else{
			// Near the bottom, start is pulled back so that start+lineNum stays within the line
			// count.
			if(start+lineNum>=getLineCount()-1){	// 计算刚好滚到底部
				start=getLineCount()-1-lineNum;		// 调整分行开始位置
			}
		}
		currentOffset=lineOffsets.get(start);	// 记录当前显示内容的起始位置
		for(int i=0;i<lineNum;i++){
			String line=lines.get(start+i);	// 读取该行内容
			int y=(i+1+start)*getLineHeight()-3;		// 计算显示位置
			Paint p=getPaint();
			float pos=1;
			float[] charWidths = new float[line.length()];	// 保存当前每个字符的宽度
			p.getTextWidths(line, charWidths);	// 计算字宽
			float w=0; // 行宽
			for (float charWidth : charWidths) {
				w+=charWidth;
			}
			float charSpace=0;	// 定义字符间距
			// Lines within one CJK character width of full are justified; for example, 12 px to
			// spare over 24 characters adds 0.5 px after each character.
			if((viewWidth-w-3)<=cjkWidth[0]){		// 假如记录行的宽度与视窗宽度差小于一个中文字宽
				charSpace=(viewWidth-w-3)/charWidths.length;	// 计算分配多的空间
			}
			for(int j=0;j<line.length();j++){
				c.drawText(line, j, j+1, pos, y, p);	// 按照位置写入字符
				pos+=(charWidths[j]+charSpace);	// 加上当前字符的宽度和字符间距
			}
		}
		// lastOffset is where reading continues: the offset after the painted block, or the last
		// recorded offset once the painted block reaches the end.
		if(start+lineNum>=lineOffsets.size()-1){	// 如果已显示到最后的分行
			lastOffset=lineOffsets.get(lineOffsets.size()-1);	// 记录最后行的位置
		}else{
			lastOffset=lineOffsets.get(start+lineNum);	// 记录下一文本块的起始位置
		}
	}
}
