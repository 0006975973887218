/*
 * Provides a settings dialog for music volume, sound-effect volume, screen brightness, an
 * auto-ready flag and an animation flag, kept in the private file gamesetting.dat. showDialog
 * loads the file, pushes the values into the seek bars and snapshots them, and moving a bar
 * applies the volume or brightness at once. The confirm button saves and, with auto-ready on,
 * sends a one-byte packet. The back button or Back key restores the snapshot and saves it.
 * setWindow must be called first, since brightness changes are applied to that window.
 */
package com.bf.sgs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.bf.sgs.MsgFrame;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class GameSetting extends Dialog implements View.OnTouchListener,SeekBar.OnSeekBarChangeListener,DialogInterface.OnKeyListener{
	SeekBar music;
	SeekBar soundEffect;
	SeekBar brightness;
	ImageButton action;
	ImageButton back;
	ImageButton AutoReadyButton;
	ImageButton EnableAnimationButton;
	Window MainWindow;
	Activity mActivity;
	
	public int getMusicValue()
	{
		return musicValue;
	}
	public int getSoundValue()
	{
		return soundValue;
	}
	public boolean getAutoReady()
	{
		return AutoReady;
	}
	boolean AutoReady;
	/**
	 * Inverts the stored flag: returns true when animation is turned off.
	 */
	public boolean getDisableAnimation()
	{
		return EnableAnimation==false;
	}
	boolean EnableAnimation;
	public GameSetting(Context context,Activity Activity) {
		
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.gamesetting);
		Window window=this.getWindow();
	    window.setLayout(314,284);
        window.setBackgroundDrawableResource(R.drawable.gamesettingbg);
		
        mActivity=Activity;
        music=(SeekBar) findViewById(R.id.GameSettingMusic);
		soundEffect=(SeekBar) findViewById(R.id.GameSettingSoundEffect);
		brightness=(SeekBar) findViewById(R.id.GameSettingBrightness);
		action=(ImageButton) findViewById(R.id.GameSettingAction);
		back=(ImageButton) findViewById(R.id.GameSettingBack);
		AutoReadyButton=(ImageButton) findViewById(R.id.GameSettingAutoReady);
		EnableAnimationButton=(ImageButton) findViewById(R.id.GameSettingEnableAni);
		action.setBackgroundResource(R.drawable.enter);
		back.setBackgroundResource(R.drawable.userdetailinfoclose);
		
		
		// Both toggle buttons start with the off image; ReadGameSetting later sets the image that
		// matches the stored flag.
		AutoReadyButton.setBackgroundResource(R.drawable.loginpwd_r);
		EnableAnimationButton.setBackgroundResource(R.drawable.loginpwd_r);
		// All three bars run 0 to 100, which the code divides by 100 to get a 0.0 to 1.0 volume or
		// brightness.
		music.setMax(100);
		soundEffect.setMax(100);
		brightness.setMax(100);
		music.setOnSeekBarChangeListener(this);
		soundEffect.setOnSeekBarChangeListener(this);
		brightness.setOnSeekBarChangeListener(this);
		action.setOnTouchListener(this);
		back.setOnTouchListener(this);
		AutoReadyButton.setOnTouchListener(this);
		EnableAnimationButton.setOnTouchListener(this);
		setOnKeyListener(this);
	}
	public void setWindow(Window window)
	{
		MainWindow=window;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v==action)
		{
			// Pressed and released images give feedback; the save and close happen only on
			// release.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				action.setBackgroundResource(R.drawable.enter2);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				action.setBackgroundResource(R.drawable.enter);
				WriteGameSetting();
				closeDialog();
				if(AutoReady)
				{
					// Auto-ready is sent right after saving, as a single byte 1 with packet id
					// 216.
					byte[] sendData=new byte[1];
					sendData[0]=1;
					MsgFrame.SendPacket(sendData,216);
				}
				
			}
		}
		if(v==back)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				back.setBackgroundResource(R.drawable.userdetailinfoclose2);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				back.setBackgroundResource(R.drawable.userdetailinfoclose);
				BackToPreSetting();
				closeDialog();
			}
		}
		if(v==AutoReadyButton)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Toggles on touch-down, so one tap flips the flag once; the change stays in
				// memory until confirm writes the file.
				AutoReady=!AutoReady;
				if(AutoReady)
				AutoReadyButton.setBackgroundResource(R.drawable.loginpwd_r2);
				else
					AutoReadyButton.setBackgroundResource(R.drawable.loginpwd_r);
			}
		}
		if(v==EnableAnimationButton)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				EnableAnimation=!EnableAnimation;
				if(EnableAnimation)
					EnableAnimationButton.setBackgroundResource(R.drawable.loginpwd_r2);
				else
					EnableAnimationButton.setBackgroundResource(R.drawable.loginpwd_r);
			}
		}
		return false;
	}
	
	/**
	 * Applies the stored values all at once, after loading and after restoring the snapshot; for
	 * example brightValue 50 gives screenBrightness 0.5.
	 */
	private void setValue() {
		float volum=musicValue/100f;
		if(MainActivity.BgmediaPlayer!=null)
		MainActivity.BgmediaPlayer.setVolume(volum, volum);
		volum=soundValue/100f;
		if(MainActivity.SoundPlayer!=null)
		MainActivity.SoundPlayer.setVolume(volum, volum);
		
		volum=brightValue/100f;
		
		// Brightness goes through the shared layout params from MainActivity onto the window given
		// to setWindow.
		MainActivity.lp.screenBrightness=volum;
        MainWindow.setAttributes(MainActivity.lp);
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		float volum;
		if(seekBar==music){
			musicValue=progress;
			volum=progress/100f;
			if(MainActivity.BgmediaPlayer!=null)
			MainActivity.BgmediaPlayer.setVolume(volum, volum);
		} else if(seekBar==soundEffect){
			soundValue=progress;
			volum=progress/100f;
			if(MainActivity.SoundPlayer!=null)
			MainActivity.SoundPlayer.setVolume(volum, volum);
		} else if(seekBar==brightness){
			// Progress 0 is raised to 1, so the lowest stored and applied brightness is 1, that is
			// 0.01.
			if(progress==0)
				progress=1;
			brightValue=progress;
			WindowManager.LayoutParams lp=MainActivity.lp;
			volum=progress/100f;
			
			lp.screenBrightness=volum;
            MainWindow.setAttributes(lp);
		}

	}

	/**
	 * Snapshot taken by savePreSetting when the dialog opens; BackToPreSetting restores from it.
	 */
	public int prebrightValue;
	public int premusicValue;
	public int presoundValue;
	boolean preAutoReady;
	boolean preEnableAnimation;
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	
		
	}
	public int brightValue;
	public int musicValue;
	public int soundValue;
	/**
	 * Reads the file saved by WriteGameSetting: five comma-separated integers in the order
	 * auto-ready, animation, brightness, music, sound, for example 1,0,50,80,100.
	 */
	public int ReadGameSetting() {
		try {
			brightValue=50;
			
			InputStream inStream = mActivity.openFileInput("gamesetting.dat");
			InputStreamReader isr = new InputStreamReader(inStream);
			// One read of up to 1024 chars. String.valueOf takes the whole array, and trim strips
			// the unused trailing zero chars along with whitespace.
			char[] s = new char[1024];
			String str = "";
			int len = isr.read(s);
			if (len != -1) {
				str = String.valueOf(s);
				str = str.trim();
				zym.pt("str="+str);
			}
			isr.close();
			inStream.close();
			int start=0;
			int end=str.indexOf(",");
			
			// Each field is the text between one comma and the next; the last field runs to the
			// end of the string.
			int auto=Integer.parseInt(str.substring(start, end));
			zym.pt("auto="+auto);
			if(auto ==1)
			{
				AutoReady=true;
				AutoReadyButton.setBackgroundResource(R.drawable.loginpwd_r2);
			}
			else
			{
				AutoReady=false;
				AutoReadyButton.setBackgroundResource(R.drawable.loginpwd_r);
			}
			start=end+1;
			end=str.indexOf(",",end+1);
			
			int ani=Integer.parseInt(str.substring(start, end));
			if(ani==1)
			{
				EnableAnimation=true;
				EnableAnimationButton.setBackgroundResource(R.drawable.loginpwd_r2);
			}
			else
			{
				EnableAnimation=false;
				EnableAnimationButton.setBackgroundResource(R.drawable.loginpwd_r);
			}
			zym.pt("ani="+ani);
			start=end+1;
			end=str.indexOf(",",end+1);
			brightValue=Integer.parseInt(str.substring(start, end));
			zym.pt("brightValue="+brightValue);
			start=end+1;
			end=str.indexOf(",",end+1);
			musicValue=Integer.parseInt(str.substring(start, end));
			zym.pt("musicValue="+musicValue);
			start=end+1;
			end=str.length();
			soundValue=Integer.parseInt(str.substring(start, end));
			zym.pt("soundValue="+soundValue);
			setValue();
		} catch (Exception e) {
			musicValue=100;
			soundValue=100;
			brightValue=50;
			AutoReady=false;
			AutoReadyButton.setBackgroundResource(R.drawable.loginpwd_r);
			EnableAnimation=true;
			EnableAnimationButton.setBackgroundResource(R.drawable.loginpwd_r2);
		}
		// Returns the brightness, which is 50 when the file could not be used.
		return brightValue;
	}
	
	/**
	 * Writes all five values in the order ReadGameSetting expects, replacing the file; returns
	 * true only when every write and close succeeded.
	 */
	public boolean WriteGameSetting() {
		boolean flag=false;
		try {
			
			OutputStream outStream= mActivity.openFileOutput("gamesetting.dat", Context.MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(outStream);
			if(AutoReady)
			osw.write("1,");
			else
				osw.write("0,");
			if(EnableAnimation)
				osw.write("1,");
				else
					osw.write("0,");
			osw.write(brightValue+",");
			osw.write(musicValue+",");
			osw.write(soundValue+"");
			osw.close();
			outStream.close();
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
    }
	public void readGameSettingAndSet() {
		ReadGameSetting();
		// setProgress fires onProgressChanged when the value changes, which applies the volume and
		// brightness live. The snapshot is taken afterwards, so it holds the loaded values.
		brightness.setProgress(brightValue);
		music.setProgress(musicValue);
		soundEffect.setProgress(soundValue);
		savePreSetting();
	}
	
	private void savePreSetting() {
		premusicValue=musicValue;
		presoundValue=soundValue;
		prebrightValue=brightValue;
		preAutoReady=AutoReady;
		preEnableAnimation=EnableAnimation;
		
	}
	/**
	 * Setting the bars back runs onProgressChanged, which restores the live volumes and
	 * brightness. The flags are copied directly, and the restored state is written so the file
	 * matches it.
	 */
	private void BackToPreSetting() {
		brightness.setProgress(prebrightValue);
		music.setProgress(premusicValue);
		soundEffect.setProgress(presoundValue);
		AutoReady=preAutoReady;
		EnableAnimation=preEnableAnimation;
		setValue();
		WriteGameSetting();
	}
	public void showDialog() {
		
	
		try {
			readGameSettingAndSet();
			this.show();
		} catch (Exception e) {
		}
	}


	public void closeDialog() {
		try {
			this.dismiss();
			zym.pt("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		} catch (Exception e) {
		}
		
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the key-down of Back restores and closes; returning false lets the key go on to the
		// dialog's default handling.
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			if(keyCode == KeyEvent.KEYCODE_BACK){
		
			
				{
					BackToPreSetting();
					closeDialog();
				}
			
				
				}
			
		}

		return false;
	}

}
