/*
 * Builds the area-selection screen: a background, a label, a scrollable column of area rows, a
 * refresh button and a hint text, all inside an inflated absolute layout that getView exposes.
 * Other code drives the screen through setArea, setAreaDefault and setHintText, which post codes
 * to one Handler so that rows are rebuilt and hints changed on the handler's thread. Each
 * SelectAreaRow reports touches back to that handler with its ID in msg.what and an action in
 * arg1. Picking a row writes its server address, port, version and name into the static fields of
 * Def and MainActivity, then stops every row's animation. CheckNet decides whether to warn about
 * mobile data, and ReadNetCheck and WriteNetCheck keep the user's "don't remind" choice in a
 * private file.
 */
package com.bf.sgs.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bf.sgs.zym;
import com.bf.sgs.Def;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class SelectArea extends View{
View View;
AbsoluteLayout common;
Vector<SelectAreaRow> vSelAreaRow;
ImageView Bg;
ImageView Label;
AbsoluteLayout.LayoutParams LP_FF = new AbsoluteLayout.LayoutParams(380, 220, 35, 70);
AbsoluteLayout.LayoutParams LP_FF1 = new AbsoluteLayout.LayoutParams(360, 220, 35, 70);
ScrollView sv;
LinearLayout ll;
ImageButton FreshButton;
TextView HintText;
MainActivity mainActivity;
boolean haveShow1 ;
boolean haveShow2 ;
AlertDialog RateWaring;

/**
 * Codes 9918, 998, 997 and 991 are tested first; any other message is treated as a row event,
 * where msg.what is the row index and arg1 selects highlight (1), commit (2) or release (anything
 * else).
 */
Handler handler = new Handler(){

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		// Fallback list posted by setAreaDefault: three hard-coded rows, and only the third is
		// created with the activity flag set to 1.
		if(msg.what == 9918){
			MainActivity.bFlushArea = true;
			setFreshButtonShow(false);
			AreaInfo ai = null;
			{
				ai = new AreaInfo("手机一区（双线）",1, "203.0.113.10", 18001, 10099,99);
				SelectAreaRow sar = new SelectAreaRow(getContext(), ai, handler, 0);
				vSelAreaRow.addElement(sar);
				// Setting the ID to size-1 right after adding keeps every row's ID equal to its
				// index in vSelAreaRow, which the row handlers below rely on when they call
				// elementAt(msg.what).
				sar.setID(vSelAreaRow.size()-1);                    
				ll.addView(vSelAreaRow.elementAt(vSelAreaRow.size()-1).getView());
				ai = new AreaInfo("手机二区（移动）",1, "203.0.113.20", 29999, 10099,99);
			    sar = new SelectAreaRow(getContext(), ai, handler, 0);
				vSelAreaRow.addElement(sar);
				sar.setID(vSelAreaRow.size()-1);                    
				ll.addView(vSelAreaRow.elementAt(vSelAreaRow.size()-1).getView());
				ai = new AreaInfo("中国电信深圳公司天翼3G手机网络游戏大赛",1, "203.0.113.10", 18001, 10099,99);
			    sar = new SelectAreaRow(getContext(), ai, handler, 1);
				vSelAreaRow.addElement(sar);
				sar.setID(vSelAreaRow.size()-1);                    
				ll.addView(vSelAreaRow.elementAt(vSelAreaRow.size()-1).getView());
			}
		}else if(msg.what == 998){
			if (MainActivity.m_AreaInfo != null) {
				int count = MainActivity.m_AreaInfo.length;
				if(count > 0){
					// Once a list exists, bFlushArea becomes true, and from then on setHintText
					// posts nothing.
					MainActivity.bFlushArea = true;
					setFreshButtonShow(false);
				}
				AreaInfo ai = null;
				try{
					// Only the views leave the LinearLayout; the vector keeps the old rows, so the
					// new rows are appended after them and get IDs starting at the old size.
					int ncount = vSelAreaRow.size();
					if(ncount > 0){
						for(int i = 0; i < ncount; i++){
							ll.removeView(vSelAreaRow.get(i).getView());
						}
					}
				}catch(Exception e){e.printStackTrace();}
				for (int i = 0; i < count; i++) {
					ai = new AreaInfo(MainActivity.m_AreaInfo[i].Name.trim(), MainActivity.m_AreaInfo[i].icon, MainActivity.m_AreaInfo[i].IP, MainActivity.m_AreaInfo[i].Port, MainActivity.m_AreaInfo[i].GameVersion,MainActivity.m_AreaInfo[i].AreaID);
					SelectAreaRow sar = new SelectAreaRow(getContext(), ai, handler, MainActivity.m_AreaInfo[i].bActivities);
					vSelAreaRow.addElement(sar);
					sar.setID(vSelAreaRow.size()-1);                    
					ll.addView(vSelAreaRow.elementAt(vSelAreaRow.size()-1).getView());
				}
				// Step 1 asks CheckNet to warn only if an earlier step 0 or 3 call already set
				// haveShow1.
				CheckNet(1);
			}else{
				// With no list from MainActivity, the hard-coded fallback rows are posted instead.
				MainActivity.mSwitchView.mSelectArea.setAreaDefault();
			}
		}else if(msg.what == 997){
			HintText.setVisibility(View.VISIBLE);
			HintText.setText("列表读取失败，请按\"刷新列表\"按钮重新读取");
		}else if(msg.what == 991){
			HintText.setVisibility(View.VISIBLE);
			HintText.setText("网络连接失败，请检查您的手机网络状况");
		}else if(msg.arg1 == 1){
			// Radio-style highlight: the touched row gets padding and every other row loses it, so
			// only one row looks pressed.
			for(int i = 0; i < vSelAreaRow.size(); i++){
				if(i == msg.what){
					vSelAreaRow.elementAt(i).setSelect(true);
					zym.pt("121212_i="+i);
				}else{
					vSelAreaRow.elementAt(i).setSelect(false);
					zym.pt("343434_i="+i);
				}
			}
		}else if(msg.arg1 == 2){
			if(MainActivity.mSwitchView.mWelcomeView != null){
				MainActivity.mSwitchView.mWelcomeView.DoRemoveSelectArea();
				MainActivity.mSwitchView.mWelcomeView.DoShowLogin();
				Def.IP = vSelAreaRow.elementAt(msg.what).areainfo.IP;
				Def.PORT = vSelAreaRow.elementAt(msg.what).areainfo.Port;
				Def.GAMEVRESION = vSelAreaRow.elementAt(msg.what).areainfo.GameVersion;
				MainActivity.AreaID = vSelAreaRow.elementAt(msg.what).areainfo.AreaID;
				zym.pt("1_IP="+Def.IP);
				zym.pt("1_PORT="+Def.PORT);
				zym.pt("1_GAMEVRESION="+(int)Def.GAMEVRESION);
				zym.pt("1_MainActivity.AreaID="+MainActivity.AreaID);
				// Game versions 10087 and 10000 mark a mobile area; every other version clears
				// Def.bMobileArea.
				if(Def.GAMEVRESION == 10087 || Def.GAMEVRESION == 10000){
					Def.bMobileArea = true;
				}else{
					Def.bMobileArea = false;
				}
				MainActivity.AreaName = vSelAreaRow.elementAt(msg.what).areainfo.Name;
				if(MainActivity.mSwitchView.mLoginFrame != null)
				{
					MainActivity.mSwitchView.mLoginFrame.setAreaName(MainActivity.AreaName);		
				}
				
				// A name containing the Shenzhen telecom text sets MainActivity.bSZ; this
				// substring test is the only check for that area.
				if(vSelAreaRow.elementAt(msg.what).areainfo.Name.indexOf("中国电信深圳") != -1){
					MainActivity.bSZ = true;		
					zym.pt("深圳区");
				}else{
					MainActivity.bSZ = false;		
					zym.pt("非深圳区");
				}
				MainActivity.bhaveAct = vSelAreaRow.elementAt(msg.what).bAct;
				
			}else if(MainActivity.mSwitchView.mLoginView != null){
				MainActivity.mSwitchView.mLoginView.showLoginView();
				Def.IP = vSelAreaRow.elementAt(msg.what).areainfo.IP;
				Def.PORT = vSelAreaRow.elementAt(msg.what).areainfo.Port;
				Def.GAMEVRESION = vSelAreaRow.elementAt(msg.what).areainfo.GameVersion;
				MainActivity.AreaID = vSelAreaRow.elementAt(msg.what).areainfo.AreaID;
				zym.pt("2_IP="+Def.IP);
				zym.pt("2_PORT="+Def.PORT);
				zym.pt("2_GAMEVRESION="+(int)Def.GAMEVRESION);
				zym.pt("2_MainActivity.AreaID="+MainActivity.AreaID);
				if(Def.GAMEVRESION == 10087 || Def.GAMEVRESION == 10000){
					Def.bMobileArea = true;
				}else{
					Def.bMobileArea = false;
				}
				MainActivity.AreaName = vSelAreaRow.elementAt(msg.what).areainfo.Name;
				if(MainActivity.mSwitchView.mLoginFrame != null)
				{
					MainActivity.mSwitchView.mLoginFrame.setAreaName(MainActivity.AreaName);		
				}
				if(vSelAreaRow.elementAt(msg.what).areainfo.Name.indexOf("中国电信深圳") != -1){
					MainActivity.bSZ = true;		
					zym.pt("深圳区");
				}else{
					MainActivity.bSZ = false;		
					zym.pt("非深圳区");
				}
				MainActivity.bhaveAct = vSelAreaRow.elementAt(msg.what).bAct;
			}
			// All row animations stop once a selection is committed, whichever screen branch ran.
			StartAct(false);
		}else{
			// arg1 3 (finger released outside the row) and any other value just clear that row's
			// pressed look.
			vSelAreaRow.elementAt(msg.what).setSelect(false);
		}
	}
};

/**
 * The views are built and attached in a fixed order: background, label, scroll view, refresh
 * button, then hint text. The button and hint positions are worked out from the drawables' minimum
 * sizes after the views are added, because only then do they have AbsoluteLayout params to edit.
 */
public SelectArea(Context context, MainActivity m) {
	super(context);
	mainActivity = m;
	haveShow1 = false;
	haveShow2 = false;
	View = inflate(getContext(), R.layout.common, null);
	common = (AbsoluteLayout)View.findViewById(R.id.CommonAbsoluteLayout);
	vSelAreaRow = new Vector<SelectAreaRow>();
	
	Bg = (ImageView)View.findViewById(R.id.CommonBg);
	Bg.setBackgroundResource(R.drawable.selectareabg);
	
	// ll and sv are still null at this point in a new instance, so these two guards do nothing
	// here.
	if(ll != null){ll.removeAllViews();}
	if(sv != null){sv.removeAllViews();}
	sv = new ScrollView(getContext());
    ll=new LinearLayout(getContext());
    sv.setLayoutParams(LP_FF);
    ll.setLayoutParams(LP_FF1);
    ll.setOrientation(LinearLayout.VERTICAL);
    sv.addView(ll);
    
    Label = new ImageView(context);
    Label.setBackgroundResource(R.drawable.selectarealabel);
    // This local variable hides the Label field, so the field has to be reached as this.Label on
    // the next lines.
    AbsoluteLayout.LayoutParams Label = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 35, 40);
    this.Label.setLayoutParams(Label);
    
    common.removeAllViews();
    common.addView(Bg);
    common.addView(this.Label);
    common.addView(sv);
    
    FreshButton = new ImageButton(context);
    common.addView(FreshButton);
    FreshButton.setBackgroundResource(R.drawable.freshbutton1);
    
    HintText = new TextView(context);
    HintText.setText("大区列表读取中，请稍候...");
    HintText.setTextColor(Color.BLACK);
    HintText .setWidth(353);
    HintText .setGravity(Gravity.CENTER);
    common.addView(HintText);
    
    AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)FreshButton.getLayoutParams();
	// Centres the button horizontally; for example a 400-wide background and a 100-wide button
	// give x = 150, and y is the vertical centre plus 20.
	lp.x = (Bg.getBackground().getMinimumWidth() - FreshButton.getBackground().getMinimumWidth()) / 2;
	lp.y = (Bg.getBackground().getMinimumHeight() - FreshButton.getBackground().getMinimumHeight()) / 2 + 20;
	FreshButton.setLayoutParams(lp);
    setFreshButtonShow(false);
    
    HintText.setVisibility(View.VISIBLE);
     lp = (AbsoluteLayout.LayoutParams)HintText.getLayoutParams();
	lp.x = 0;
	// Places the hint 40 pixels above the button's y, using the same centre calculation minus 20
	// instead of plus 20, at x 0 with the fixed width of 353 set above.
	lp.y = (Bg.getBackground().getMinimumHeight() - FreshButton.getBackground().getMinimumHeight()) / 2 - 20;
	HintText.setLayoutParams(lp);
	
    FreshButton.setOnTouchListener(new OnTouchListener(){
	
	
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				FreshButton.setBackgroundResource(R.drawable.freshbutton2);
			}else if(event.getAction() == MotionEvent.ACTION_UP){
				FreshButton.setBackgroundResource(R.drawable.freshbutton1);
				// actGetArea runs off the UI thread; its result is expected to come back through
				// setArea or setHintText, which post to the handler.
				new Thread(new Runnable(){
					
					@Override
					public void run() {
						mainActivity.actGetArea();
						}
				}).start();
				HintText.setText("请求列表中，请稍候...");
			}
			// Returning false lets the event carry on to the button's default handling after the
			// image swap.
			return false;
		}
 });
}

/**
 * Exceptions from any row are swallowed, so a failing row stops the loop without reaching the
 * caller.
 */
public void StartAct(boolean b){
	try{
		for(int i = 0; i < vSelAreaRow.size(); i++){
			vSelAreaRow.elementAt(i).StartAct(b);
		}
	}catch(Exception e){}
}

/**
 * Hiding also hides the hint text, but showing brings back only the button.
 */
public void setFreshButtonShow(boolean b){
	if(b){
		FreshButton.setVisibility(View.VISIBLE);
	}else{
		FreshButton.setVisibility(View.GONE);
		HintText.setVisibility(View.GONE);
	}
}

/**
 * true posts the network-failure hint (991) and false posts the list-read failure hint (997), but
 * only while no list has loaded yet.
 */
public void setHintText(boolean b){
	if(MainActivity.bFlushArea == false){
		if(b){
			handler.sendEmptyMessage(991);
		}else{
			handler.sendEmptyMessage(997);
		}
	}
}

public void setArea(){
	handler.sendEmptyMessage(998);
}

public void setAreaDefault(){
	handler.sendEmptyMessage(9918);
}

public View getView(){
	return View;
}

/**
 * One area row: it holds a copy of its AreaInfo, shows the area's name, icon and an optional
 * animated badge, and sends its touch events to the parent handler it was given.
 */
class SelectAreaRow extends View{
	View View;
	boolean bAct = false;
	TextView Label;
	ImageButton Bg;
	ImageView Icon;
	ImageView ActBg;
	ImageView ActPic;
	AbsoluteLayout layout;
	Handler mHandler;
	AreaInfo areainfo;
	int ID;
	Timer timer;
	/**
	 * Animation frame counter, advanced by the timer thread and reset once it passes 10000.
	 */
	int count = 0;

	 /**
	  * This row's own handler switches the badge image; msg.what 0, 1 and 2 pick the three frames
	  * in turn.
	  */
	 Handler handler = new Handler(){
	    	
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what)
                {
					case 0:
					{
						ActPic.setBackgroundResource(R.drawable.selectarea_actpic2);
					}
					break;

					case 1:
					{
						ActPic.setBackgroundResource(R.drawable.selectarea_actpic3);
					}
					break;

					case 2:
					{
						ActPic.setBackgroundResource(R.drawable.selectarea_actpic1);
					}
					break;

					default:
					break;
                }
			}
		};
	public SelectAreaRow(Context context, AreaInfo ai, Handler h, int Iact){
		super(context);
		mHandler = h;
		View = inflate(context, R.layout.selectarearow, null);
    	Label = (TextView)View.findViewById(R.id.SelectAreaText);
		Bg = (ImageButton)View.findViewById(R.id.SelectAreaBg);
		Bg.setBackgroundResource(R.drawable.selectarearowbg);
		Icon = (ImageView)View.findViewById(R.id.SelectAreaIcon);
		
		ActBg = (ImageView)View.findViewById(R.id.SelectAreaActiveBg);
		ActPic = (ImageView)View.findViewById(R.id.SelectAreaActivePic);
		layout = (AbsoluteLayout)View.findViewById(R.id.SelectAreaRowAbsoluteLayout);
		
		// A new AreaInfo is built from the given values, so later changes to the caller's object
		// do not change this row.
		areainfo = new AreaInfo(ai.Name, ai.Icon, ai.IP, ai.Port, ai.GameVersion,ai.AreaID);
		
		// MainActivity.bNoAct overrides the flag, so no row animates while it is set; otherwise
		// only Iact == 1 turns the badge on.
		if(MainActivity.bNoAct){
			this.bAct = false;
		}else{
			if(Iact == 1){
				this.bAct = true;
			}else{
				this.bAct = false;
			}
		}
		
		setValue(areainfo.Name,areainfo.Icon,bAct);
		
		Bg.setOnTouchListener(new OnTouchListener(){
		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The button's on-screen rectangle is compared with the raw coordinates on
				// ACTION_UP to tell a tap from a drag off the row.
				Rect outRect = new Rect();  
				Bg.getGlobalVisibleRect(outRect);
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					setSelect(true);
					Message msg = new Message();
					msg.what = ID;
					msg.arg1 = 1;
					mHandler.sendMessage(msg);
					zym.pt("1_id="+ID);
				}
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(!outRect.contains((int)event.getRawX(), (int)event.getRawY())){
						Message msg = new Message();
						msg.what = ID;
						msg.arg1 = 3;
						mHandler.sendMessage(msg);
						zym.pt("3_id="+ID);
					}
					else{
						Message msg = new Message();
						msg.what = ID;
						msg.arg1 = 2;
						mHandler.sendMessage(msg);
						zym.pt("2_id="+ID);
					}
				}
				// Returning true takes the whole gesture, so the row also receives ACTION_UP after
				// its ACTION_DOWN.
				return true;
			}});
	}
	
	public void setSelect(boolean b){
		if(b){
			// A 2-pixel shift down and right is the pressed look; setSelect(false) puts the
			// padding back to zero.
			layout.setPadding(2, 2, 0, 0);
		}else{
			layout.setPadding(0, 0, 0, 0);
		}
	}
	
	public void setID(int id){
		this.ID = id;
	}
	
	/**
	 * true starts a daemon timer that first fires after 1000 ms and then every 200 ms, cycling the
	 * frames 0,1,2; false cancels the timer if one was started.
	 */
	public void StartAct(boolean b){
		if(b){
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
				   if (count > 10000) {
					   count = 0;
				   }
				   // Reduction modulo 3 keeps the message codes within the handler's three cases;
				   // for example count 7 sends 1 and count 8 sends 2.
				   handler.sendEmptyMessage(count++ % 3);
				}
			};
			// 计时器的设置（延时执行，间隔执行）
			timer = new Timer(true);
			timer.schedule(timerTask, 1000, 200);// 1000ms后，每隔200ms执行一下run 
		}else{
			if(timer != null){
				timer.cancel();
			}
		}
	}
	
    public void setValue(String n,int t,boolean b){
    	Label.setText(n);
    	Label.setTextColor(Color.WHITE);
    	// Only the Shenzhen telecom row asks for focus.
    	if(n.indexOf("中国电信深圳") != -1){
    		Label.setFocusable(true);
    		Label.requestFocusFromTouch();
    		Label.requestFocus();
    		zym.pt("~~~~~~!!!!!");
    	}
    	// Icon codes 1 to 3 each have their own image; 0, negative numbers and anything above 3
    	// fall back to icon4.
    	switch(t){
    	case 1:
    		Icon.setBackgroundResource(R.drawable.selectarearow_icon1);
    		break;
    	case 2:
    		Icon.setBackgroundResource(R.drawable.selectarearow_icon2);
    		break;
    	case 3:
    		Icon.setBackgroundResource(R.drawable.selectarearow_icon3);
    		break;
    	default:
    		Icon.setBackgroundResource(R.drawable.selectarearow_icon4);
    		break;
    	}
    	// The badge appears and starts animating during construction, so rows with bAct set
    	// animate until StartAct(false) is called.
    	if(b){
    		ActBg.setVisibility(View.VISIBLE);
    		ActPic.setVisibility(View.VISIBLE);
    		ActBg.setBackgroundResource(R.drawable.selectarea_actbg);
    		ActPic.setBackgroundResource(R.drawable.selectarea_actpic1);
    		StartAct(true);
    	}else{
    		ActBg.setVisibility(View.GONE);
    		ActPic.setVisibility(View.GONE);
    	}
    }
    
    public AreaInfo getAreaInfo(){
    	return areainfo;
    }
	
	public View getView(){
		return View;
	}
}

/**
 * Plain record of one area's connection data, as copied into Def and MainActivity when a row is
 * committed.
 */
class AreaInfo{
	String Name;
	int Icon;
	String IP;
	int Port;
	short GameVersion;
	int AreaID;
	public AreaInfo(String name, int icon,String ip, int port,int gv,int id){
		this.Name = name;
		this.Icon = icon;
		this.IP = ip;
		this.Port = port;
		// The version is narrowed to short, so values above 32767 wrap; 10099 fits unchanged.
		this.GameVersion = (short)gv;
		this.AreaID = id;
	}
}

/**
 * Empties the scroll view and its column and clears the background when the view is detached.
 */
@Override
protected void onDetachedFromWindow() {
	super.onDetachedFromWindow();
	if(ll != null){
		ll.removeAllViews();
	}
	if(sv != null){
		sv.removeAllViews();
	}
	this.setBackgroundResource(0);
	zym.pt("2222222222222222");
}

/**
 * Shows a mobile-data warning at most once per instance, and never on Wi-Fi or after the user has
 * chosen not to be reminded (file value 1). Step 0 marks haveShow1 and shows the dialog; step 3
 * only marks it; step 1 shows the dialog only if haveShow1 is already set; other steps show it
 * directly.
 */
public void CheckNet(int step){
	ConnectivityManager mConnManager = (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo mActiveInfo = (mConnManager != null) ? mConnManager.getActiveNetworkInfo() : null;
	if(mActiveInfo != null && mActiveInfo.getType() == ConnectivityManager.TYPE_WIFI){
		zym.pt("1111111111111111111111111114");
		return;
	}else{
		int result = ReadNetCheck();
		zym.pt("result="+result);
		if(result == 1){
			return;
		}else{
			if(haveShow2){
				zym.pt("1111111111111111111111111111");
				return;
			}
			if(step == 0 || step == 3){
				zym.pt("1111111111111111111111111112");
				haveShow1 = true;
				if(step == 3){
					return;
				}
			}
			if(step == 1 && haveShow1 == false){
				zym.pt("1111111111111111111111111113");
				return;
			}
			zym.pt("1111111111111111111111111115");
			// The negative button stores the opt-out through WriteNetCheck, and the positive
			// button only closes the dialog.
			RateWaring = new AlertDialog.Builder(getContext())
            .setNegativeButton("不再提醒", new DialogInterface.OnClickListener(){

                @Override
                public void onClick(final DialogInterface dialog, int whichButton) {
                	zym.pt("no more");
                	WriteNetCheck();
                }
            })
            .setPositiveButton("确定",new DialogInterface.OnClickListener(){
               
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					zym.pt("sure");
				}
            }).create();
			// The layout size is set both before and after show().
			RateWaring.getWindow().setLayout(300, 300);
			RateWaring.setTitle("网络连接情况");
			RateWaring.setIcon(R.drawable.icon);
			RateWaring.setMessage("即将通过2G/3G网络访问三国杀，流量费用由运营商收取，建议可以使用wifi获得更好的游戏体验");
			RateWaring.show();
			RateWaring.getWindow().setLayout(300, 300);
			haveShow2 = true;
			// The thread polls every 500 ms until 5 seconds have passed since it was built, then
			// closes the dialog if it is still open.
			final Thread AlertThread = new Thread(new Runnable(){
				long time = System.currentTimeMillis();
				@Override
				public void run() {
					while((System.currentTimeMillis() - time) < 5000){
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					try{
					if (RateWaring != null && RateWaring.isShowing()) {
						RateWaring.dismiss();
					}
					}catch (Exception e){e.printStackTrace();}
				}
			});AlertThread.start();
		}
	}
}

/**
 * Returns -1 if the file is missing, unreadable or empty, 0 if its text is not an integer, and
 * otherwise the parsed value.
 */
public int ReadNetCheck(){
	int ret = -1;
	InputStream is = null;
	try{
		is = mainActivity.openFileInput("netstatecheck.dat");
		InputStreamReader isr = new InputStreamReader(is);
		char[] s = new char[1024];
		String str;
		int count = isr.read(s);
		if(count == -1)
		{
			isr.close();
			is.close();
			return ret;
		}
		// The whole 1024-char buffer is turned into a string, and trim() removes the unused '\0'
		// chars because they count as whitespace for trim; for example "1" followed by 1023 zero
		// chars becomes "1".
		str = String.valueOf(s).trim();
		zym.pt("str="+str);
		ret = 0;
		try{
			ret = Integer.valueOf(str);
		}
		catch(Exception e){}
	}catch(Exception e){
		e.printStackTrace();
		return ret;
	}finally{
		if(is != null){
			try{ is.close(); }catch(Exception e){}
		}
	}
	return ret;
}

/**
 * Overwrites the private file with "1", which ReadNetCheck then returns so that CheckNet stops
 * warning; returns false if writing throws.
 */
public boolean WriteNetCheck(){
	boolean ret = true;
	try{
		OutputStream os = mainActivity.openFileOutput("netstatecheck.dat", MainActivity.MODE_PRIVATE);
		OutputStreamWriter osw = new OutputStreamWriter(os);
		int set = 1;
		osw.write(String.valueOf(set));
		osw.close();
		os.close();
	}catch(Exception e){
		e.printStackTrace();
		ret = false;
	}
	return ret;
}
}
