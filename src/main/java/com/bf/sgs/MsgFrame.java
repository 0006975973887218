/*
 * Keeps one TCP connection to the game server, frames and encrypts outgoing packets, and runs a
 * reader thread that unframes, decrypts and routes incoming packets to the app's views. Callers
 * set the address, call CreatSocket while the service is not running, then StartService, which
 * starts the run loop and a SendHeartThread; StopService clears m_bServiceStop and closes the
 * socket so the loop ends. The output stream and cipher are static, so SendPacket and SendMsg need
 * no instance once a MsgFrame has been built and connected. Read failures, bad lengths and 75
 * seconds without traffic post to handler, which stops the service and shows the disconnect prompt
 * unless it is already showing.
 */
package com.bf.sgs;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bf.sgs.dialog.GamePrompt;
import com.bf.sgs.sz.MainActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class MsgFrame implements Runnable {
	/**
	 * Holds the 8 header bytes read first (command and length); recvbuffer then holds the rest of
	 * the same packet.
	 */
	byte[] buffer;
	byte[] recvbuffer;
	private Socket mSocket;
	/**
	 * Static and shared by every instance: CreatSocket replaces it, initPara closes and nulls it,
	 * and SendMsg returns 0 while it is null.
	 */
	private static DataOutputStream dos;
	private  DataInputStream dis;
	public String IP = Def.IP;
	public int    PORT = Def.PORT;
	/**
	 * True while the service runs: StartService sets it and StopService clears it. It is volatile
	 * because the reader thread polls it while other threads change it, and error paths post to
	 * handler only while it is true, so failures after StopService stay silent.
	 */
	public volatile boolean m_bServiceStop = false;
	/**
	 * Millisecond timestamps of the last heartbeat sent and last packet received; both stay -1
	 * until CreatSocket connects.
	 */
	long sendHeart = -1;
	long reciveHeart = -1;
	Thread thread;
    /**
     * Static cipher used by SendPacket and xRecvNew; each constructor replaces it, so it is null
     * until a MsgFrame has been built.
     */
    static AgEncrypt m_Ag;
    
	/**
	 * Created without a Looper argument, so it runs on the looper of the thread that constructs
	 * this MsgFrame. The message content is ignored: any message means the connection is lost, and
	 * the isShowing check keeps repeated posts from stopping the service and reopening the prompt.
	 */
	Handler handler = new Handler() {
	    @Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				if(NetError.isShowing() == false)
				{
					MsgFrame.this.StopService();
					NetError.showDialog(); 
				}
			} catch (Exception e) {
			}
		}
	};

	GamePrompt NetError;
	public MsgFrame(Context context) {
		// initPara here also closes the static output stream left by any earlier instance.
		this.initPara();
		m_Ag = new AgEncrypt();
		NetError = new GamePrompt(context);
		NetError.setText("网络连接中断,请重新登录");
		NetError.setType(1);
	}

	private void initPara() {
		try {
			if (this.mSocket != null) {
				this.mSocket.close();
				this.mSocket = null;
			}
			if (this.dis != null) {
				this.dis.close();
				this.dis = null;
			}
			if (dos != null) {
				dos.close();
				dos = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void setIPAndPort(String ip, int port) {
		this.IP = ip;
		this.PORT = port;
	}

	
	 /**
	  * The header is three ints passed to zym.insertIntToPack at offsets 0, 4 and 8: OPCode, the
	  * total packet length, and zero. Example: 20 bytes of content give a 32-byte packet with
	  * length field 32 and the encrypted bytes copied from offset 12, so the copy needs encryByte
	  * to fit in content.length bytes. Null or empty content gives a 12-byte header-only packet,
	  * as the heartbeat uses.
	  */
	 public static void SendPacket(byte[] content,int OPCode)
	    {
	        if (content!=null&&content.length>0) 
	        {
	 	        byte[] TruePackage =
	 	        		new byte[content.length + 12];
	 	        
	 	        zym.insertIntToPack(OPCode,TruePackage,0);
	 	        zym.insertIntToPack(TruePackage.length,
	 	        		TruePackage,4);
	 	        zym.insertIntToPack(0,TruePackage,8);
	 	        
	 	        byte[] encryByte = m_Ag.encrypt(content);
	 	        System.arraycopy(encryByte,0,TruePackage,MsgFrame.HEAD_SIZE,encryByte.length);
	 	        zym.pt("send OPCode=" + OPCode);
	 	        SendMsg(TruePackage);
	        }
	        else
	        {
	 	        byte[] TruePackage =
	 	        		new byte[12];
	 	        
	 	        zym.insertIntToPack(OPCode,TruePackage,0);
	 	        zym.insertIntToPack(TruePackage.length,
	 	        		TruePackage,4);
	 	        zym.insertIntToPack(0,TruePackage,8);
	            SendMsg(TruePackage);
	        }
	    }
	

    //网络发送数据接口
    public static int SendMsg(byte[] msgSend)
    {
        // Returns 1 when the bytes were written and flushed, or when msgSend is empty but the
        // stream exists; returns 0 when the message or stream is null or the write throws.
        int resultValue = 0;

        if (msgSend != null && MsgFrame.dos != null)
        {
            {
                try
                {
                    if (msgSend != null && msgSend.length > 0)
                    {
                        MsgFrame.dos.write(msgSend);
                        MsgFrame.dos.flush();
                        zym.pt("send Over");
                    }
                }
                catch (Exception e)
                {
                	e.printStackTrace();
                	return resultValue;
                }
            }
            resultValue = 1;
        }

        return resultValue;
    }
	public boolean CreatSocket() {
		// Only connects while the service is stopped; if it is running, the method returns true
		// without touching the socket.
		if(this.m_bServiceStop == false)
		{
			this.initPara();
			try {
				InetSocketAddress endpoint = new InetSocketAddress(this.IP,
						this.PORT);
				mSocket =   new Socket();
				// Waits at most 30000 ms for the connection; any failure stops the service and
				// returns false.
				mSocket.connect(endpoint,30000);
				this.dis = new DataInputStream(this.mSocket.getInputStream());
				MsgFrame.dos = new DataOutputStream(this.mSocket
						.getOutputStream());
			} catch (UnknownHostException e) {
				e.printStackTrace();
				this.StopService();
				zym.pt(e.toString());
				return false;
			} catch (IOException e) {
				this.StopService();
				e.printStackTrace();
				zym.pt(e.toString());
				return false;
			}
			zym.pt("Connect success,ip = " + this.IP + ",PORT = "
					+ this.PORT);
			// Both timestamps restart at connect time, so the 20-second send window and the
			// 75-second silence window are measured from here.
			this.sendHeart = System.currentTimeMillis();
			this.reciveHeart = System.currentTimeMillis();
		}

		return true;
	}

	public void StartService() {
		zym.pt("StartService");
		// The guard keeps a second reader thread and heartbeat thread from being started while one
		// is running.
		if (this.m_bServiceStop == false) {
			this.m_bServiceStop = true;
			this.thread = new Thread(this,"MsgFrameThread");
			this.thread.start();
			new SendHeartThread();
		}
	}

	public void StopService() {
		zym.pt("StopService()");
		this.m_bServiceStop = false;
		this.initPara();
	}

	/**
	 * A packet is a 12-byte header followed by the encrypted payload; PACK_CMD and PACK_LEN are
	 * header offsets, and PACK_CONTENT is where the payload starts.
	 */
	private static final int HEAD_SIZE	= 12;
	private static final int PACK_CMD		= 0;
	private static final int PACK_LEN		= 4;
	public static final int PACK_CONTENT	= 12;
	
	/**
	 * Non-blocking on the header: it returns at once unless at least 12 bytes are available, which
	 * lets run poll it every 30 ms. Body reads use readFully and so can block until the whole
	 * packet arrives.
	 */
	public synchronized void xRecvNew() throws Exception{
		 int datalen= 0;
		 try
         {
			 if(dis != null)
			 {
				 datalen = dis.available();
			 }
			 
			 if (datalen < HEAD_SIZE)
			 {	 
				 return;
			 }
         }
		 catch (Exception e)
         {
        	 e.printStackTrace();
             zym.pt("1" + e.toString());
             if (this.m_bServiceStop) {
				this.handler.sendEmptyMessage(0);
			 }
             return;
         }
		 try
		 {
	        // Only 8 bytes (HEAD_SIZE - PACK_LEN) are read here; the third header int stays in the
	        // stream and becomes the first 4 bytes of recvbuffer.
	        buffer = new byte[HEAD_SIZE - MsgFrame.PACK_LEN];
	        
	        try
	        {
		        if(dis != null)
		        {
		        	dis.read(this.buffer);
		        }
	        }
	        catch (Exception e)
	        {
	        	e.printStackTrace();
	            zym.pt("2" + e.toString());

	            if (this.m_bServiceStop) {
	        		
	        		this.handler.sendEmptyMessage(0);
	        	}
	            return;
	        }
	        
	        int cmd = zym.getIntFromPack(buffer,PACK_CMD);
	        int len = zym.getIntFromPack(buffer,PACK_LEN);

	        zym.pt("cmd = " + cmd +", len = " + len);
	        
	        // A length from 1 to 11 cannot cover the header, so it is treated like a broken
	        // connection.
	        if (len > 0 && len < HEAD_SIZE)
	        {
	            zym.pt("bad packet len = " + len);
	            if (this.m_bServiceStop) {
	        		
	        		this.handler.sendEmptyMessage(0);
	        	}
	            return;
	        }
	        
	        // When len is zero or negative, the header has been consumed but no body is read and
	        // nothing is dispatched.
	        if (len>0) 
	        {
	 	       // len counts the 8 header bytes already read
	 	       recvbuffer = new byte[len - 8];
	 	        
	 	        try
		        {
			        if(dis != null)
			        {
			        	dis.readFully(recvbuffer);
			        }
		        }
		        catch (Exception e)
		        {
		        	e.printStackTrace();
		            zym.pt("3" + e.toString());
		            if (this.m_bServiceStop) {
		        		
		        		this.handler.sendEmptyMessage(0);
		        	}
		            return;
		        }
		        
		        // The size reduces to len - 12, skipping the 4 leftover header bytes. Example: len
		        // 32 gives a 24-byte recvbuffer and a 20-byte payload to decrypt; len 12, a
		        // header-only packet such as a heartbeat, gives an empty payload.
		        byte[] Reallypack = new byte[len - HEAD_SIZE + HEAD_SIZE - MsgFrame.PACK_CONTENT];
		        
		        System.arraycopy(recvbuffer,4,Reallypack,0,len - HEAD_SIZE + HEAD_SIZE - MsgFrame.PACK_CONTENT);
		       
        		byte[] TruePackage = m_Ag.decrypt(Reallypack);
		        
	            // Any complete packet, not only heartbeats, resets the silence timer checked in
	            // run.
	            reciveHeart = System.currentTimeMillis();
	            dealPackage(cmd,TruePackage);
            }
		 }
		 catch (Exception e) {
			e.printStackTrace();
			zym.pt("receive error");
		}
	}

	/**
	 * Called on the reader thread. Cases that call a view directly run on that thread, while cases
	 * that build a Message hand the packet to mHandler's thread. Codes 104, 209, the 9934 group
	 * and the default path are sent as what 9917, 9933, 9934 or 9991, with the original command
	 * kept in arg1.
	 */
	public void dealPackage(int cmdcode, byte[] Package) {
		switch (cmdcode) {
		case 2:
			this.reciveHeart = System.currentTimeMillis();
			break;
		case 4:

			// Command 4 uses the one-argument ResponseLogin, while 12289 below passes the command
			// code as well.
			if (MainActivity.mSwitchView.mLoginFrame != null) {
				MainActivity.mSwitchView.mLoginFrame.ResponseLogin(Package);
			}

			break;

		case 10: {

			Message msg = new Message();
			msg.obj = (Object) Package;
			msg.what = cmdcode;
			mHandler.sendMessage(msg);

		}

			break;
		case 15:
			if (MainActivity.mSwitchView.mChanelListView != null) {
				MainActivity.mSwitchView.mChanelListView
						.LoginLobbyResponse(Package);
			}
			break;
		case 24:
			if (MainActivity.mSwitchView.mLobbyView != null) {
				MainActivity.mSwitchView.mLobbyView.TableListResponse(
						cmdcode, Package);
			}
			break;
		case 931:
		case 109:
		case 52:{

			Message msg = new Message();
			msg.obj = (Object) Package;
			msg.what = cmdcode;
			mHandler.sendMessage(msg);

		}
			break;
		case 3251:{

			Message msg = new Message();
			msg.obj = (Object) Package;
			msg.what = cmdcode;
			mHandler.sendMessage(msg);

		}
			break;
		case 102:
			if (MainActivity.mSwitchView.mLobbyView != null) {
				MainActivity.mSwitchView.mLobbyView.CreatTableResponse(
						cmdcode, Package);
			}
			break;
		case 103:
			if (MainActivity.mSwitchView.mLobbyView != null) {
				MainActivity.mSwitchView.mLobbyView.CreatTableInside(
						cmdcode, Package);
			}
			break;
		case 104:{
			Message msg = new Message();
			msg.what= 9917;
			msg.arg1 = cmdcode;
			msg.obj = (Object) Package;
			mHandler.sendMessage(msg);

		}


			break;
		case 106:
			if (MainActivity.mSwitchView.mLobbyView != null) {
				MainActivity.mSwitchView.mLobbyView.EnterTableResponse(
						cmdcode, Package);
			}
			break;
		case 215:
			if (MainActivity.mSwitchView.mLobbyView != null) {
				MainActivity.mSwitchView.mLobbyView.LobbyMsg(cmdcode,
						Package);
			}
			break;
		case 213:
			if (MainActivity.mSwitchView.mLobbyView != null) {
				MainActivity.mSwitchView.mLobbyView.UserChat(cmdcode,
						Package);
			}
			break;
		case 825:{

			// The first short of the payload is the countdown passed to setGameStart.
			int second = zym.getShortFromPack(Package,0);
			zym.pt("second=" + second);
			if (MainActivity.mSwitchView.mTabInsideView != null) {
				MainActivity.mSwitchView.mTabInsideView.setGameStart(second);
			}
		}
			break;
		case 911:
		case 501:
		case 210:
		case 211:
		case 1201:
		case 1202:
		case 1209:
		case 204:
		case 108:
		case 206:
		case 1211: {

			Message msg = new Message();
			msg.what= 9934;
			msg.arg1 = cmdcode;
			msg.obj = (Object) Package;
			mHandler.sendMessage(msg);
			
			// 1202 and 1211 are both queued for the table view and handed straight to the lobby
			// view on the reader thread.
			if(cmdcode == 1202 && MainActivity.mSwitchView.mLobbyView != null)
			{
				MainActivity.mSwitchView.mLobbyView.setTableInsideValue(cmdcode, Package);
			}
			
			if(cmdcode == 1211 && MainActivity.mSwitchView.mLobbyView != null)
			{
				MainActivity.mSwitchView.mLobbyView.UserInfoResponse(cmdcode, Package);
			}
		}
			break;
            case 107: 
					if (MainActivity.mSwitchView.mTabInsideView != null) {
						MainActivity.mSwitchView.mTabInsideView.setOtherUser(
								cmdcode, Package);
					}
                break;
            case 827: 
                if (MainActivity.mSwitchView.mChanelListView != null) {
					MainActivity.mSwitchView.mChanelListView.doComResult(Package);
				}
                break;
            case 209: {

				Message msg = new Message();
				msg.what= 9933;
				msg.arg1 = cmdcode;
				msg.obj = (Object) Package;
				mHandler.sendMessage(msg);

			}
                break;

			case 920:
            case 915:
            case 913:
            case 912: {
                    if (MainActivity.mSwitchView.mLobbyView != null) {
						MainActivity.mSwitchView.mLobbyView.AddFriendContent(
								cmdcode, Package);
					}
                    if (cmdcode == 912)
                    {
                        // The table view gets 912 only when currentView is 6.
                        if (MainActivity.mSwitchView.currentView == 6)
							MainActivity.mSwitchView.mTabInsideView.dealPackage(
									cmdcode, Package);
                    }
				}
                break;
            case 1206:
                if (MainActivity.mSwitchView.mLobbyView != null) {
					MainActivity.mSwitchView.mLobbyView.QuickEnterTableResponse(
							cmdcode, Package);
				}
                break;
            case 12289: 
                if (MainActivity.mSwitchView.mLoginFrame != null) {
					MainActivity.mSwitchView.mLoginFrame.ResponseLogin(
							cmdcode, Package);
				}
                break;
            case 826: {

				Message msg = new Message();
				msg.obj = (Object) Package;
				msg.what = cmdcode;
				mHandler.sendMessage(msg);

			}
				break;
            case 1110: 
            case 1108: 
                if (MainActivity.mSwitchView.mChanelListView != null) {
					MainActivity.mSwitchView.mChanelListView
							.CompleteRole(cmdcode, Package);
				}
                break;
            case 1105: 
                if (MainActivity.mSwitchView.mChanelListView != null) {
					MainActivity.mSwitchView.mChanelListView
							.CreatRoleResponse(Package);
				}
                break;
            case 3150: 
            	// The player count is stored on MainActivity before the table label is refreshed,
            	// so the label reads the new value.
            	MainActivity.nComPlayerNum = zym.getShortFromPack(Package,0);
                if (MainActivity.mSwitchView.mTabInsideView != null) {
					MainActivity.mSwitchView.mTabInsideView.setComShowLabelText();
				}
                zym.pt("3150_people=" + MainActivity.nComPlayerNum);
                break;
            case 719: 
                if (MainActivity.mSwitchView.mLobbyView != null) {
					MainActivity.mSwitchView.mLobbyView.UserTitle(cmdcode,
							Package);
				}
                if (MainActivity.mSwitchView.mTabInsideView != null){
					if (MainActivity.mSwitchView.mTabInsideView != null) {
						MainActivity.mSwitchView.mTabInsideView.dealPackage(
								cmdcode, Package);
					}
					
				}
					
                break;
		default:
			// If the game table already exists, it gets the packet directly; otherwise the packet
			// is queued as 9991 so mHandler can generate the view first.
			if (MainActivity.mSwitchView.mGameTable != null) {
				MainActivity.mSwitchView.mGameTable.recPack(cmdcode, Package);
			}else{
				Message msg = new Message();
				msg.what= 9991;
				msg.arg1 = cmdcode;
				msg.obj = (Object) Package;
				mHandler.sendMessage(msg);
			}
			break;
		}

	}


	/**
	 * Runs on the same looper as handler. Cases that call a generate method create their view
	 * before use, while the others skip the packet when the view is null.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				MainActivity.mSwitchView.generateServerListView();
				MainActivity.mSwitchView.mServerListView
						.QueryLobbyResponse((byte[]) msg.obj);
				break;
			case 931:
				MainActivity.mSwitchView.generateLobbyView();
				MainActivity.mSwitchView.mLobbyView.DealFriendInfo(msg.what,
						(byte[]) msg.obj);
				// falls through: the friend info is updated as well
			case 52:
				MainActivity.mSwitchView.generateLobbyView();
				MainActivity.mSwitchView.mLobbyView.UpdateFriendInfo(
						(byte[]) msg.obj);
				break;
			case 109:
				MainActivity.mSwitchView.generateTableInsideView();
				MainActivity.mSwitchView.mTabInsideView.dealPackage(msg.what,
						(byte[]) msg.obj);
				break;
			case 826:
				if (MainActivity.mSwitchView.mTabInsideView != null)
					MainActivity.mSwitchView.mTabInsideView.setComInfo((byte[]) msg.obj);
				break;
			case 3251:
				MainActivity.mSwitchView.showTableInsideScreen();
				break;
			case 9917: 
				if (MainActivity.mSwitchView.mLobbyView != null) {
					MainActivity.mSwitchView.mLobbyView.TableDestroy(msg.arg1, (byte[]) msg.obj);
				}
				break;
			case 9933: 
				if (MainActivity.mSwitchView.mLobbyView != null) {
					MainActivity.mSwitchView.mLobbyView.TableChangeInfo(msg.arg1, (byte[]) msg.obj);
				}
				if (MainActivity.mSwitchView.mTabInsideView != null) {
					MainActivity.mSwitchView.mTabInsideView.modifyPlayerNum(msg.arg1, (byte[]) msg.obj);
				}
				break;
			case 9934: 
				if (MainActivity.mSwitchView.mTabInsideView != null) {
					MainActivity.mSwitchView.mTabInsideView.dealPackage(msg.arg1, (byte[]) msg.obj);
				}
				break;
			// The command code was moved to arg1, so recPack receives the original code, not 9991.
			case 9991:
				MainActivity.mSwitchView.generateGameTableView();
				MainActivity.mSwitchView.mGameTable.recPack(msg.arg1, (byte[]) msg.obj);
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void run() {
		// Runs until StopService clears the flag; each pass reads at most one packet, checks for
		// 75000 ms of silence, then sleeps 30 ms.
		while (this.m_bServiceStop) {
			try {
				this.xRecvNew();
				
				if(System.currentTimeMillis() - reciveHeart > 75000 )
				{
					 // While running, silence is reported as a lost connection; otherwise the
					 // timer is reset so no stale report follows.
					 if (this.m_bServiceStop) {
						 this.handler.sendEmptyMessage(0);
						 zym.pt("net down");
					}
					 else
					 {
						 this.reciveHeart = System.currentTimeMillis();
					 }
				}
				
				Thread.sleep(30);
				Thread.yield();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends a header-only packet with opcode 0x01 at most once every 20000 ms, however often it is
	 * called.
	 */
	public void sendHeart() {

		if (System.currentTimeMillis() - this.sendHeart > 20000) {
			MsgFrame.SendPacket(null,0x01);
			this.sendHeart = System.currentTimeMillis();
			zym.pt("Send Heart Package ");
			Log.v("debug", "Send Heart Package ");
		}
	}

}
