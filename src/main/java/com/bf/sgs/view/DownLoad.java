/*
 * Downloads a URL in threadNum byte ranges, one DownLoadThread per range, each writing
 * savePath+fileName+".partN". When all ranges finish, it joins the parts in order into
 * savePath+fileName, runs chmod 755 on the result and opens it with a package-archive ACTION_VIEW
 * intent. startDownLoad runs run on a new thread. A Show thread reports progress each second
 * through the Handler as message 999 (arg1 percent, arg2 KB/s). Once nDownLoadResult is nonzero,
 * Show also sends that code as an empty message. Codes set here: 0 running, 1 low space, 2 no size
 * or part error, 3 monitor failure, 5 merge failure, 6 install launch failure, 7 done.
 */
package com.bf.sgs.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.zym;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

public class DownLoad implements Runnable {
	
	/**
	 * Call setThreadNum before startDownLoad, because run sizes its arrays and byte ranges from
	 * this value.
	 */
	private int threadNum = 10;
	String threadNo;
	private int fileSize;
	private int downloadedSize;
	private int downloadPercent = 0;
	private int downloadSpeed = 0;
	private int blockSize;
	private long startTime;
	private long curTime;
	private int usedTime = 0;
	private boolean completed = false;
	String urlStr;
	String fileName;
	private String savePath;
	private static final int BUFFER_SIZE = 1024 * 2;
	DownLoadThread[] fds;
	boolean finished = false;
	boolean showfinished = false;
	private Handler mhandler;
	MainActivity mainActivity;
	
	/**
	 * Stays -1 until run starts; Show reads it from its own thread.
	 */
	public int nDownLoadResult=-1;
	public DownLoad(String URL, String SAVE_PATH, String FILE_NAME, Handler handler,MainActivity activity) {
		urlStr = URL;
		savePath = SAVE_PATH;
		fileName = FILE_NAME;
		mhandler = handler;
		mainActivity = activity;
	}
	
	public synchronized void run() {
		File des_file=new File(savePath);
		if (!des_file.exists()){
			zym.pt("步骤1");
			des_file.mkdirs(); 
		}
		else
		{
			// An existing folder has every listed entry deleted first, so old part files are
			// removed and each range starts from zero.
			try{
				File[] oldFile=des_file.listFiles();
				int count = oldFile.length;
				zym.pt("步骤2_len="+ count);
				for(int i=0;i<oldFile.length;i++) {
					oldFile[i].delete();
					zym.pt(i+"_删除"+oldFile[i].getName());
				}
			}
			catch(Exception e){
				zym.pt("清空文件夹操作出错!");
				e.printStackTrace();
			}
		}
		fds = new DownLoadThread[threadNum];
		File[] file = new File[threadNum];
		nDownLoadResult = 0;
		int downloadedRemember=0;
		zym.pt("start DownLoad");
		try {
			URL url = new URL(urlStr);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(10000);
			// Returns -1 when the server sends no length, which ends the download with code 2.
			fileSize = conn.getContentLength();
			if(fileSize < 0){
				nDownLoadResult = 2;
				mhandler.sendEmptyMessage(nDownLoadResult);
				return;
			}
			
			long aviMem;
			// The path prefix decides whether external or internal free space is checked.
			if(savePath.startsWith("/sdcard")){
				aviMem = getAvailableExternalMemorySize();
			}else{
				aviMem = getAvailableInternalMemorySize();
			}
			zym.pt("fileSize="+fileSize);
			zym.pt("need ="+(fileSize+ 8*1024*1024));
			zym.pt("aviMem="+aviMem);
			// Requires 8 MB of headroom: a 20 MB file needs more than 28 MB free.
			if(fileSize+ 8*1024*1024>=aviMem){
				zym.pt("aviMem low");
				nDownLoadResult = 1;
				//弹出空间不足提示
				mhandler.sendEmptyMessage(nDownLoadResult);
				return;
			}

			// Example: fileSize 1005 with 10 threads gives blockSize 100. Thread 0 gets 0-99 and
			// thread 9 gets 900 up to the value fileSize, 1005.
			blockSize = fileSize / threadNum;
			// 平均每个线程要去处理的字节数,有剩余时,最后一个线程多处理一些

			// 遍历线程数组
			for (int i = 0; i < threadNum; i++) {
				file[i] = new File(savePath+fileName + ".part" + String.valueOf(i));
				// Bytes already in part files are counted so that progress includes them.
				downloadedRemember+=file[i].length();
				DownLoadThread fdt = new DownLoadThread(
                        url, file[i], i * blockSize,
                        i + 1 != threadNum ? (i + 1) * blockSize - 1
                                : fileSize);
				fdt.setName("Thread" + i);
				fdt.start();
				fds[i] = fdt;
			}
			zym.pt("downloadedRemember="+downloadedRemember);

		} catch (Exception e) {
			e.printStackTrace();
			nDownLoadResult = 2;
		}

		try {

			// The Show reporter starts only after the part threads have been launched.
			startTime = System.currentTimeMillis();
			finished=false;
			showfinished = false;
			(new Show(mhandler)).start();
			while (true) {
				// 遍历检测下载的字节和完成情况
				downloadedSize = downloadedRemember;
				finished = true;
				// Sums every thread's byte count and treats the download as finished only when all
				// threads report finished.
				for (int i = 0; i < fds.length; i++) {
					downloadedSize += fds[i].getDownloadSize();
					if (!fds[i].isFinished()) {
						finished = false;
					}
					// A single failed range sets code 2 and returns; Show then reports it.
					if (fds[i].bError) {
						nDownLoadResult = 2;
						return;
					}
				}
				// A result of 4 also stops the polling loop.
				if(nDownLoadResult == 4){
					return;
				}

				// 更新进度和下载速度
                downloadPercent = downloadedSize * 100 / fileSize;
                curTime = System.currentTimeMillis();
                // Elapsed time is clamped to at least one second so the speed division cannot
                // divide by zero.
                usedTime = (int) ((curTime - startTime) / 1000);
                if (usedTime == 0)
                    usedTime = 1;
                // Speed counts only bytes fetched in this session: 2,048,000 new bytes over 4 s
                // gives 500 KB/s.
                downloadSpeed = (downloadedSize - downloadedRemember)
                        / usedTime / 1024;

				if (finished) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			nDownLoadResult =3;
		}
		
		zym.pt("usedTime=" + usedTime);
		
		// 合并文件
		RandomAccessFile raf = null;
		InputStream in = null;
		try {
			completed = true;
			raf = new RandomAccessFile(savePath+fileName, "rw");
			byte[] tempbytes = new byte[BUFFER_SIZE];
			// Parts are appended in index order, so byte ranges land in file order.
			for (int i = 0; i < threadNum; i++) {
				zym.pt("i=" + i+ ",name="+file[i].getName());
				in = new FileInputStream(file[i]);
				int byteread = 0;
				while ((byteread = in.read(tempbytes)) != -1) {
					raf.write(tempbytes, 0, byteread);
				}
				
				zym.pt("write over");
				// 关闭临时文件
				in.close();
				// Each part file is deleted once it has been copied.
				file[i].delete();
				zym.pt("raf.length()=" + raf.length());
			}
			
			zym.pt("raf.length()_final=" + raf.length());
			raf.close();
			
			//加执行权限
			String command = "chmod 755 " + savePath+fileName;
			zym.pt("command = " + command);
			Runtime runtime = Runtime.getRuntime();
			// Makes the joined file readable by other processes before it is handed to the
			// installer.
			runtime.exec(command);
			
			
		} catch (Exception e) {
			nDownLoadResult = 5;
		} finally {
			try { if (in != null) in.close(); } catch (Exception e) {}
			try { if (raf != null) raf.close(); } catch (Exception e) {}
		}
		
		// 安装应用
		
		if(nDownLoadResult == 0) try{
			// The installer intent is sent only if no earlier step changed the code from 0.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);   
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
			intent.setDataAndType(Uri.parse("file://"+savePath+fileName),   
			   "application/vnd.android.package-archive");
			mainActivity.startActivity(intent);
		}
		catch(Exception e){
			nDownLoadResult = 6;
		}
		// Code 7 marks success; Show sends it once and then stops.
		if(nDownLoadResult == 0)
			nDownLoadResult = 7;
	}

	/**
	 * Only sets a flag on each thread; each thread exits after its current chunk, not immediately.
	 */
	public void stopDownLoad() {
		if (fds != null) {
			try {
				for (int i = 0; i < threadNum; i++) {
					fds[i].setStop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setThreadNum(int threadNum){
		this.threadNum = threadNum;
	}

	public void startDownLoad() {
		Thread thread = new Thread(this);
		thread.start();
	}
	
	
	/**
	 * 获取手机内部可用空间大小
	 */
	public long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Free bytes are available blocks times block size, for example 1000 blocks of 4096 bytes
		// is 4,096,000.
		return availableBlocks * blockSize;
	}

	/**
	 * 获取手机外部可用空间大小
	 */
	public long getAvailableExternalMemorySize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}


	
	/*
	 * 每秒向handler发送一次下载进度
	 */
	class Show extends Thread {

		private Handler mhandler;

		public Show(Handler handler) {
			mhandler = handler;
		}

		/**
		 * Sends the current percent and speed every second. Once the result is nonzero, it sends
		 * that code too, sets showfinished and exits on the next pass.
		 */
		public synchronized void run() {
			super.run();
			while (true) {
				
				if(!showfinished){
					zym.pt("downloadPercent="+downloadPercent);
					zym.pt("downloadSpeed="+downloadSpeed);
					Message msg=new Message();
					msg.what =999; 
					msg.arg1 = downloadPercent;
					msg.arg2 = downloadSpeed;
					mhandler.sendMessage(msg);
					if(nDownLoadResult != 0)
					{
						zym.pt("nDownLoadResult = "+nDownLoadResult);
						showfinished = true;
						mhandler.sendEmptyMessage(nDownLoadResult);
					}
					
				}else{
					break;
				}
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}
	
}
