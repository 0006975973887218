/*
 * Creating an instance starts a background thread that calls msgframe.sendHeart about every 100 ms
 * while m_bServiceStop is true.
 */
package com.bf.sgs;

import com.bf.sgs.sz.MainActivity;

public class SendHeartThread implements Runnable
{

	public SendHeartThread()
	{
		Thread t=new Thread(this);
		t.start();
	}
	
	@Override
	public void run() 
	{
		while(MainActivity.mSwitchView.msgframe.m_bServiceStop)
		{
			MainActivity.mSwitchView.msgframe.sendHeart();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
}
