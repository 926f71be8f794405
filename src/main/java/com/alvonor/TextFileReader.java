package com.alvonor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Reads a file in chunks of Settings.chunkSize bytes, picks the charset from the first two bytes,
 * and trims chunk edges so multi-byte characters are not cut.
 */
public final class TextFileReader {

	public RandomAccessFile file=null;
	private int chunkSize=0;		// 缓冲区大小
	private byte[] buffer=null;			// 缓冲区
	private String charset=null;		// 字符编码
	/** 当前文本块 */
	String text=null;			
	/** 是否是最后一块 */
	boolean lastChunk=false;			
	boolean emptyFile=false;
	
	/**
	 * Also publishes the file length to Settings. An empty file yields one space as its only
	 * chunk, so the view still has a line to lay out.
	 */
	public TextFileReader(String filename)
	{
		chunkSize=Settings.chunkSize;
		buffer=new byte[chunkSize];		// 设置缓冲区大小
		try {
			file=new RandomAccessFile(new File(filename), "r");
			Settings.fileLength=(int) file.length();
			if(file.length()==0){		// 文件长度为空时
				text=" ";
				lastChunk=true;				// 是最后一块
				emptyFile=true;
				return;
			}else{
				charset=detectCharset();	// 检测字符集
			}
			readNextChunk();	// 读取下一个文本块
		} catch (FileNotFoundException e) {
			// file stays null for a missing or unreadable path; read_txt checks it.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first two bytes form one 16-bit value compared against byte-order marks; anything else,
	 * including no mark, counts as GBK. Seeking back to 0 keeps the mark in the first chunk.
	 */
	private String detectCharset(){		// 文件字符集检测
		String s="GBK";
		int magicNumber=0;
		try {
			magicNumber=(file.read()<<8)+file.read();		// 读取前两个字节，转成 magic number
			file.seek(0);
		} catch (IOException e) {
			e.printStackTrace();
		}
		switch(magicNumber)
		{
		case 0xEFBB:
			s="UTF-8";
			break;
		case 0xFFFE:
			s="Unicode";
			break;
		case 0xFEFF:
			s="UTF-16BE";
			break;
		}
		return s;
	}

	/**
	 * Walks back over trailing bytes with the high bit set, then steps through them in pairs. An
	 * odd run, for example three, leaves the last byte as a lead, so one more byte is read from
	 * the file to complete it.
	 */
	private void decodeGbk(){			// 分解 GB2312 / GBK 文本
		int i=0;
		byte[] tmp=new byte[2];
		boolean split=false;
		int gbk_pos=buffer.length-1;		// 定位到缓冲区结尾
		try {
			while(gbk_pos>=0 && buffer[gbk_pos]<0){	// 若结尾是汉字字节，继续向前定位
				i=gbk_pos;
				gbk_pos--;
			}
			for(;i<buffer.length;i++){	// 按双字节检查汉字是否在缓冲区结尾被分割
				if(buffer[i]<0){
					if(i==(buffer.length-1)){
						tmp[0]=buffer[i];
						tmp[1]=file.readByte();
						split=true;
					}
					i++;
				}
			}
			if(split){
				text=new String(buffer,0,buffer.length-1,charset);	// 依次读入缓冲区的GB2312 / GBK 文本
				text=text.concat(new String(tmp,charset));
			}else{
				text=new String(buffer,charset);	// 依次读入缓冲区的GB2312 / GBK 文本
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Skips up to 4 leading bytes in the range -128 to -65 so text starts on a character; after 5
	 * it starts at 0. At the end, a character cut by the chunk's end is completed with its
	 * remaining bytes from the file, as decodeGbk does.
	 */
	private void decodeUtf8(){			// 分解 UTF-8 文本
		int i=0;
		while(i<5 && i<buffer.length){	// 在开头最多检查 5 个字节
			if(buffer[i]<0){		// 若不是 ASC II
				if(buffer[i]>=-64 && buffer[i]<=-3){
					break;			// 缓冲区开始位置刚好是一个字符开头
				}
			}else{
				break;				// 缓冲区开始位置刚好是一个字符开头
			}
			i++;
			if(i==5){
				i=0;
				break;
			}
		}
		int j=buffer.length-1;		// 从缓冲区结尾向前定位到最后一个字符的开头
		while(j>i && buffer[j]<-64){	// 跳过后续字节
			j--;
		}
		int need=0;					// 最后一个字符被分割时缺少的字节数
		if(j>=0 && buffer[j]>=-64 && buffer[j]<0){
			need=Math.max((buffer[j]>=-16?4:buffer[j]>=-32?3:2)-(buffer.length-j),0);
		}
		try {
			byte[] whole=Arrays.copyOfRange(buffer,i,buffer.length+need);
			file.read(whole,buffer.length-i,need);	// 读入被分割字符的其余字节
			text=new String(whole,charset);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 读取下一个文本块
	 */
	public final void readNextChunk(){
		// After the last chunk, every further call yields an empty string.
		if(lastChunk){				// 如果上次已到达文件结尾
			text="";		// 文本块设为空
		}
		else{
			try {
				// 检查剩余文件长度
				long remain=file.length()-file.getFilePointer();
				// 如果剩余长度小于一个缓冲区大小
				if(remain<=chunkSize){
					buffer=new byte[(int) remain];	// 设置缓冲区为文件剩余大小
					lastChunk=true;					// 标记最后一个文本块
				}
				// Records the chunk's byte offset before reading; myTextView maps line positions
				// from it.
				Settings.pageStart=(int) file.getFilePointer();
				file.read(buffer);						// 读入文本块
				if(charset.equals("GBK")){				// 检测是否为 GB2312 /GBK 编码
					decodeGbk();						// 分解 GB2312 /GBK 文本
				}else if(charset.equals("Unicode") || charset.equals("UTF-16BE")){
					// Little-endian chunks get FF FE in front, because only the first chunk carries
					// the file's own mark; big-endian ones decode as they are. chunkSize is even,
					// so 16-bit units are not split between chunks.
					byte[] newByte=buffer;
					if(charset.equals("Unicode")){
						newByte=new byte[buffer.length+2];
						newByte[0]=-1;
						newByte[1]=-2;
						System.arraycopy(buffer,0, newByte,2, buffer.length);
					}
					try {
						text=new String(newByte,charset);
					} catch (IOException e) {
						e.printStackTrace();
					}
 				}else if(charset.equals("UTF-8")){
					decodeUtf8();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
