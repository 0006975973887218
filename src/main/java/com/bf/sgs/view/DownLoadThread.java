/*
 * Fetches one byte range of a URL into a part file. It resumes after the bytes the file already
 * holds by sending an HTTP Range header. start runs it on a new thread. The owner polls
 * isFinished, getDownloadSize and bError, and setStop asks the loop to quit after the current
 * chunk. Any I/O error, including the stream ending before the range is covered, sets bError.
 */
package com.bf.sgs.view;

import com.bf.sgs.zym;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

public class DownLoadThread implements Runnable {
	private final int BUFFER_SIZE = 1024 * 2;

	private URL url;
	private File file;
	private int startPosition;
	private int curPosition;
	private int endPosition;
	private boolean finished = false;
	private int downloadSize = 0;
	private String name = "";
	public boolean bError=false;
	/**
	 * volatile so a stop request from another thread is seen by the download loop.
	 */
	private volatile boolean bStopDownLoad = false;

	public DownLoadThread(URL url, File file, int startPosition, int endPosition) {
		this.url = url;
		this.file = file;
		this.startPosition = startPosition;
		// Absolute offset just past the bytes already saved in the part file.
		this.curPosition = startPosition + (int) file.length();
		this.endPosition = endPosition;

	}

	public synchronized void run() {
		BufferedInputStream bis = null;
		RandomAccessFile fos = null;
		byte[] buf = new byte[BUFFER_SIZE];
		URLConnection con = null;
		bError = false;
		try {

			con = url.openConnection();
			zym.pt(name+"_url="+url.toString());
			con.setAllowUserInteraction(true);

			// A part already covering its range skips the request. Example: start 100, end 199 and
			// a 99-byte file give 199, so the part is marked finished at once.
			if (file.length() + startPosition != endPosition) {

				// 从已下载部分之后继续下载
				con.setRequestProperty("Range", "bytes="
						+ (startPosition + file.length()) + "-" + endPosition);
				fos = new RandomAccessFile(file, "rw");
				fos.seek(file.length());
				int len2=con.getContentLength();
				zym.pt(name+"_getContentLength="+ len2);

				bis = new BufferedInputStream(con.getInputStream());

				while (curPosition < endPosition) {
					int len = bis.read(buf, 0, BUFFER_SIZE);
					if (len == -1) {
						throw new IOException("Connection closed before range was complete");
					}
					fos.write(buf, 0, len);
					curPosition = curPosition + len;
					if (curPosition > endPosition) {
						// Overshoot past endPosition is trimmed from the count: curPosition 195
						// plus 10 bytes is 205 with end 199, so 10 - 6 + 1 = 5 bytes are counted.
						downloadSize += len - (curPosition - endPosition) + 1;
					} else {
						downloadSize += len;
					}
					
					if(bStopDownLoad){
						bis.close();
						fos.close();
						return;
					}
					
					try {
						// Sleeping 100 ms after each chunk of at most 2 KB limits each thread to
						// roughly 20 KB/s.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				finished = true;
				bis.close();
				fos.close();
			}
			else
			{
				finished = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
			bError =true;
			zym.pt(name+" Error:"+e.getMessage());
		}
		zym.pt(name+" state:"+4);
		 // Closes the streams when an exception skipped the closes inside the loop.
		 try {  
		            if (bis != null) bis.close();  
		            if (fos != null) fos.close();  
		        } catch (Exception e) {  
		            // ignore  
		        }  
	}

	/**
	 * 下载是否出错
	 */
	public boolean isError() {
		return bError;
	}

	/**
	 * 下载是否完成
	 */
	public boolean isFinished() {
		return finished;
	}

	/**
	 * 已经下载的字节数
	 */
	public int getDownloadSize() {
		return downloadSize;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setStop() {
		bStopDownLoad = true;
	}

	public void start() {
		Thread thread = new Thread(this);
		thread.start();
	}

}
