/*
 * Runs the reader's auto-scroll loop off the UI thread, posting one scroll message per pass and
 * one wake message every 200 passes.
 */
package com.alvonor;

import android.os.Message;

final class AutoScrollThread extends Thread {

	private read_txt reader;
	private int tick=0;

	AutoScrollThread(read_txt reader)
	{
		this.reader=reader;	
	}

	@Override
	public final void run()
	{
		while(reader.autoScrolling){
			try{
				tick++;
				if(tick>=200){		// 每 200 次滚动发送一次消息
					reader.wakeHandler.sendMessage(new Message());
					tick=0;
				}
				reader.scrollHandler.sendMessage(new Message());
				// The speed is read again on each pass, so at speed 1 each pass waits 50 ms.
				sleep(60-10*Settings.speed);	// 滚动速度
			}
			catch (InterruptedException e){
				e.printStackTrace();
			}
		}
	}
}
