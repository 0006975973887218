/*
 * Two-mode account registration dialog. setType(1) hides the three text fields and shows two
 * buttons: one starts SMS registration through doAutoAction, the other calls setType(2). Any other
 * type shows the username, password and confirm fields, and its button starts doManualAction.
 * onTouch reads the shared type field to decide what each button release does. The two
 * registration paths call OpenAPI with a RegisterCallBack that closes this dialog, reports the
 * outcome in a GamePrompt or Toast, and on success passes credentials to
 * MainActivity.mSwitchView.mLoginFrame. Until setType runs, type is 0, so onTouch takes the
 * form-mode branch.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bf.sgs.ConfigAbout;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.view.LoginFrame;
import com.bf.sgs.zym;
import com.quararex.sdw.woa.callback.RegisterCallBack;
import com.quararex.sdw.woa.interfaces.OpenAPI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDialog extends Dialog implements View.OnTouchListener{
	ImageButton buttonup,buttondown,back;
	EditText username;
	EditText password;
	EditText passwordcheck;
	/**
	 * Field initializers run after super(context) returns, so getContext() already has a value
	 * here. This single prompt is the "connecting" notice for manual registration, and that path's
	 * callbacks close it.
	 */
	GamePrompt gameprompt=new GamePrompt(RegisterDialog.this.getContext());
	boolean firstflag=false;
	 /**
	  * Only the value 1 selects the button-only mode. Every other value, including the default 0,
	  * selects the form layout in setType and the form handling in onTouch.
	  */
	 int type;
	 String m_username;
     String m_password;
	 MainActivity ma;
	
	public RegisterDialog(Context context,MainActivity mm) {
		super(context);
		ma=mm;
		// Window features must be requested before setContentView adds content; otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gameregister);

		Window win = getWindow();
		win.setLayout((int)(314),
				(int)(284));
		win.setBackgroundDrawableResource(R.drawable.gameregister1);

		username=(EditText)findViewById(R.id.GameRgisterUserNameText);
		username.setTextColor(Color.WHITE);
		password=(EditText)findViewById(R.id.GameRgisterUserPassword);
		password.setTextColor(Color.WHITE);
		passwordcheck=(EditText)findViewById(R.id.GameRgisterUserPasswordSure);
		passwordcheck.setTextColor(Color.WHITE);
		buttonup = (ImageButton) findViewById(R.id.GameRgisterUp);
		buttondown = (ImageButton) findViewById(R.id.GameRgisterDown);
		back = (ImageButton) findViewById(R.id.GameRgisterBack);

		buttonup.setBackgroundResource(R.drawable.gameregister_up1);
		buttondown.setBackgroundResource(R.drawable.gameregister1_down1);
		back.setBackgroundResource(R.drawable.userdetailinfoclose);
		buttonup.setOnTouchListener(this);
		buttondown.setOnTouchListener(this);
		back.setOnTouchListener(this);
	}
	/**
	 * Rearranges the views of the single gameregister layout instead of inflating a new one. Each
	 * cast to AbsoluteLayout.LayoutParams assumes the buttons sit in an AbsoluteLayout and throws
	 * ClassCastException if they do not.
	 */
	public void setType(int t) {
		type = t;
		Window win = getWindow();
		if (type == 1) {
			win.setLayout((int)(314),
					(int)(284));
			win.setBackgroundDrawableResource(R.drawable.gameregister1);
			username.setVisibility(View.INVISIBLE);
			password.setVisibility(View.INVISIBLE);
			passwordcheck.setVisibility(View.INVISIBLE);
			
			AbsoluteLayout.LayoutParams lp=(android.widget.AbsoluteLayout.LayoutParams) buttonup.getLayoutParams();
			lp.x=116;
			lp.y=109;
			buttonup.setLayoutParams(lp);

			AbsoluteLayout.LayoutParams  lp1=(android.widget.AbsoluteLayout.LayoutParams) buttondown.getLayoutParams();
			lp1.x=116;
			lp1.y=223;
			buttondown.setLayoutParams(lp1);
			
			AbsoluteLayout.LayoutParams  lp2=(android.widget.AbsoluteLayout.LayoutParams) back.getLayoutParams();
			lp2.x=274;
			lp2.y=8;
			back.setLayoutParams(lp2);
		
		} else {
			// Form mode uses a 262-pixel-high window instead of 284, and it moves buttonup to
			// y=205 below the fields.
			win.setLayout((int)(314),
					(int)(262));
			win.setBackgroundDrawableResource(R.drawable.gameregister2);
			buttondown.setBackgroundResource(R.drawable.gameregister2_down1);
			username.setVisibility(View.VISIBLE);
			password.setVisibility(View.VISIBLE);
			passwordcheck.setVisibility(View.VISIBLE);
			
			AbsoluteLayout.LayoutParams lp=(android.widget.AbsoluteLayout.LayoutParams) buttonup.getLayoutParams();
			lp.x=116;
			lp.y=205;
			buttonup.setLayoutParams(lp);
			buttondown.setVisibility(View.INVISIBLE);
			
			AbsoluteLayout.LayoutParams  lp1=(android.widget.AbsoluteLayout.LayoutParams) back.getLayoutParams();
			lp1.x=274;
			lp1.y=8;
			back.setLayoutParams(lp1);
			
		}

	}
	/**
	 * Any exception from show(), such as a window token that is no longer valid, is swallowed, so
	 * the call simply does nothing.
	 */
	public void showDialog() {
		try {
			show();

		}

		catch (Exception e) {
		}
	}

	public void closeDialog() {
		try {

			dismiss();
		}

		catch (Exception e) {
		}
	}

	/**
	 * ACTION_DOWN only swaps a button to its pressed image. The action runs on ACTION_UP, and only
	 * then is the released image restored.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent me) {
		if (type == 1) {
			if (v == buttonup) {
				if (me.getAction() == MotionEvent.ACTION_DOWN) {
					buttonup.setBackgroundResource(R.drawable.gameregister_up2);
				}
				if (me.getAction() == MotionEvent.ACTION_UP) {
					buttonup.setBackgroundResource(R.drawable.gameregister_up1);
					doAutoAction();
				}
			}
			if (v == buttondown) {
				if (me.getAction() == MotionEvent.ACTION_DOWN) {
					buttondown.setBackgroundResource(R.drawable.gameregister1_down2);
				}
				if (me.getAction() == MotionEvent.ACTION_UP) {
					buttondown.setBackgroundResource(R.drawable.gameregister1_down1);
					// Switching to form mode reuses this dialog, so the fields keep whatever text
					// they already had.
					setType(2);
				}
			}
		} else {
			if (v == buttonup) {
				if (me.getAction() == MotionEvent.ACTION_DOWN) {
					buttonup.setBackgroundResource(R.drawable.gameregister_up2);
				}
				if (me.getAction() == MotionEvent.ACTION_UP) {
					buttonup.setBackgroundResource(R.drawable.gameregister_up1);
					doManualAction();
				}
			}
			if (v == buttondown) {
				if (me.getAction() == MotionEvent.ACTION_DOWN) {
					buttondown
							.setBackgroundResource(R.drawable.gameregister2_down2);
				}
				if (me.getAction() == MotionEvent.ACTION_UP) {
					buttondown
							.setBackgroundResource(R.drawable.gameregister2_down1);
					doAutoAction();
				}
			}
		}
		// The close button is handled the same way in both modes.
		if (v == back) {
			if (me.getAction() == MotionEvent.ACTION_DOWN) {
				back.setBackgroundResource(R.drawable.userdetailinfoclose2);
			} else if (me.getAction() == MotionEvent.ACTION_UP) {
				back.setBackgroundResource(R.drawable.userdetailinfoclose);
				closeDialog();

			}
		}
		// Returning false leaves the event unconsumed, so the ImageButton's own touch handling
		// still runs.
		return false;
	}

	/**
	 * Reads none of the form fields; the SMS registration needs only the context.
	 */
	public void doAutoAction(){
		MainActivity.startOA();
		OpenAPI.registerForSMS(getContext(),
				new RegisterCallBack(){
			@Override
			//注册成功
			public void onSuccess(String result) {
			//解析返回的JSON串，用下发的手机号登录
			RegisterDialog.this.closeDialog();
			GamePrompt gp=new GamePrompt(RegisterDialog.this.getContext());
			 gp.setText("注册成功，账号和密码会以短信方式下发");
			
		
			 gp.show();
			 // The success prompt is already showing before this parse. A missing "MobileNum" key
			 // makes getString throw JSONException; that is only printed, so nothing is saved and
			 // no login is attempted.
			 try {
				JSONObject js = new JSONObject(result);
				String MobileNum = js.getString("MobileNum");
				
				// An empty number skips both the config write and the login.
				if(MobileNum.length()>0){
					 ConfigAbout.WriteConfig("MobileNum",MobileNum);
					 // The login password is derived, not sent by the server. For number N, the
					 // key "gameabc" + N is hashed by MainActivity.toMd5 and passed with N to
					 // Action4.
					 String userkey = "gameabc" + js.getString("MobileNum");
						String s=MainActivity.toMd5(userkey.getBytes());
					  MainActivity.mSwitchView.mLoginFrame.Action4(MobileNum, s);
				 }
				
			} catch (JSONException e) {
				
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			} 
			 
			}
			@Override
			//网络访问异常
			public void onHTTPException(String message) {
				super.onHTTPException(message);
				RegisterDialog.this.closeDialog();
				GamePrompt gp=new GamePrompt(RegisterDialog.this.getContext());
				 gp.setText("网络连接失败");
				
			
				 gp.show();
			}
			
			@Override
			//账号已存在
			public void onAccountExist(String message) {
				super.onAccountExist(message);
				RegisterDialog.this.closeDialog();
				zym.pt("arg0=" + message);
				GamePrompt gp=new GamePrompt(RegisterDialog.this.getContext());
				 gp.setText("账号已存在");
				
			
				 gp.show();
			}
			
			@Override
			//注册失败，提示返回的Message
			public void onFailure(String jsonMessage) {
				super.onFailure(jsonMessage);
				// Unlike the other callbacks, this one leaves the dialog open. If the reply is not
				// JSON or has no "Message" key, the user sees nothing.
				try {
					JSONObject js=new JSONObject(jsonMessage);
					String ms;
					ms=js.getString("Message");
					Toast.makeText(ma,ms,Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}


			
		}});
	}
	
	

	
	/**
	 * Pulls an account name or message out of a reply string by searching for quote markers rather
	 * than parsing JSON. Any exception, such as a null s, returns the fixed failure text. If the
	 * markers are missing, s is returned unchanged.
	 */
	public String dealStringAtuo(String s,int result){
		
		try {
			
			if(result==0){
				if(s.indexOf("NumAccount")!=-1){
					zym.pt("s="+s);
					// Example: s = "{NumAccount:'abc12'}" gives index1 = 11 and index2 = 18, so
					// substring(13, 18) is "abc12", and that name is inserted into the success
					// message.
					int index1=s.indexOf(":'");
					zym.pt("index1="+index1);
					if(index1!=-1){
						int index2=s.indexOf("'}");
						if(index2==-1){
							index2=s.length();
						}
						zym.pt("index2="+index2);
						// Skips an empty span (index1 + 2 == index2). It also skips a reversed
						// span, where "'}" occurs before ":'" and substring would throw.
						if(index1+2<index2){
							s="注册账号"+s.substring(index1+2, index2)+"成功，密码会以短信方式下发";
						}
					}	
				}else if(s.indexOf("PTAccount")!=-1){
					zym.pt("s="+s);
					int index1=s.indexOf(":'");
					zym.pt("index1="+index1);
					if(index1!=-1){
						// PTAccount replies end the name at "','" instead of "'}". Without that
						// marker the name runs to the end of s.
						int index2=s.indexOf("','");
						if(index2==-1){
							index2=s.length();
						}
						zym.pt("index2="+index2);
						if(index1+2<index2){
							s="注册账号"+s.substring(index1+2, index2)+"成功，密码会以短信方式下发";
						}
					}
				}else{
					s="PT账号查询失败";
				}
			
			}else{
				// For a non-zero result, the quoted text is returned as it is, without the success
				// wording.
				zym.pt("s="+s);
				int index1=s.indexOf(":'");
				zym.pt("index1="+index1);
				if(index1!=-1){
					int index2=s.indexOf("'}");
					if(index2==-1){
						index2=s.length();
					}
					zym.pt("index2="+index2);
					if(index1+2<index2){
						
						s=s.substring(index1+2, index2);
					
					}
				}
			}
		} catch (Exception e) {
			s="注册失败";
		}
		return s;
	}
	
	
	/**
	 * A name already in the login frame's account list logs in at once with the stored name and
	 * password. Otherwise it only shows the connecting prompt and starts no registration request.
	 * The method returns true on both paths.
	 */
	public boolean DXdoManualAction(String username,String password) {
		
		LoginFrame.accountInfo ai=MainActivity.mSwitchView.mLoginFrame.isNameInAccountInfo(username);
		if(ai!=null){
			zym.pt("ai.Name="+ai.Name);
			MainActivity.mSwitchView.mLoginFrame.Action3(ai.Name,ai.Pwd);
		}else{
			zym.pt("555");
			MainActivity.startOA();
			gameprompt.setText("联网中，请稍候");
			gameprompt.show();
			
		}
		return true;
		
		

	}
	
	/**
	 * Checks run in a fixed order, and the first one that fails shows its Toast and stops. The
	 * order is: empty name, name length 4–16, Chinese characters, whitespace in the name,
	 * whitespace in either password, leading digit, password equal to name, empty password,
	 * password length 4–16, mismatched confirmation. For example, "1abcd" passes the length and
	 * whitespace checks and is rejected at the leading-digit check.
	 */
	public void doManualAction() {
		
		if(username.getText().length()<=0){
			Toast.makeText(ma, "账号不能为空", Toast.LENGTH_SHORT).show();
		}else if(username.getText().length()>=4&&username.getText().length()<=16){
			// Matches one character in the U+4E00–U+9FA5 ideograph range. find() rejects the name
			// if any such character appears anywhere in it.
			String regEx = "[\u4e00-\u9fa5]";
			Pattern pat = Pattern.compile(regEx);
			Matcher matcher = pat.matcher(username.getText().toString());
			boolean flag = matcher.find();
			if(flag){
				Toast.makeText(ma, "帐号中不能有中文", Toast.LENGTH_SHORT).show();
			}else{
				
				// With matches(), this pattern is true when the whole string is one whitespace
				// character or contains whitespace anywhere.
				flag=username.getText().toString().matches("^(\\s|.*\\s+.*)$");
				 if(flag){
					 Toast.makeText(ma, "帐号中不许有空格", Toast.LENGTH_SHORT).show();
				 }else{
					 flag= (password.getText().toString().matches("^(\\s|.*\\s+.*)$")||passwordcheck.getText().toString().matches("^(\\s|.*\\s+.*)$"));
					 if(flag){
						 Toast.makeText(ma, "密码中不许有空格", Toast.LENGTH_SHORT).show();
					 }else{
						 
						 // charAt(0) cannot fail here, because the name has at least 4 characters
						 // at this point.
						 if(Character.isDigit(username.getText().toString().charAt(0))){
								Toast.makeText(ma, "帐号首位必须为字母", Toast.LENGTH_SHORT).show();
							}else{
								if(password.getText().toString().compareTo(username.getText().toString())==0){
									Toast.makeText(ma, "密码不可与用户名相同", Toast.LENGTH_SHORT).show();
								}else{
					
									if(password.getText().length()>0&&passwordcheck.getText().length()>0){
											if(password.getText().length()>=4&&password.getText().length()<=16){
												if(password.getText().toString().compareTo(passwordcheck.getText().toString())==0){
													// The prompt is shown before the request. Each
													// callback below closes it, so the "connecting"
													// prompt is always closed when a reply arrives.
													MainActivity.startOA();
													gameprompt.setText("联网中，请稍候");
													gameprompt.show();
													OpenAPI.registerForPTAccount(username.getText().toString().trim(),
															password.getText().toString().trim(),
															getContext(),
															new RegisterCallBack() {
													
														@Override
														public void onSuccess(String arg0) {
															RegisterDialog.this.closeDialog();
															RegisterDialog.this.gameprompt.closeDialog();
															GamePrompt gp=new GamePrompt(RegisterDialog.this.getContext());
															 gp.setText("恭喜您注册成功，请记住您的账号密码");
															
														
															 gp.show();
															 // The EditTexts are read again when the callback
															 // runs. The dismissed dialog's views still hold the
															 // text entered at submission unless it was edited
															 // since.
															 MainActivity.mSwitchView.mLoginFrame.Action3(
																		RegisterDialog.this.username.getText().toString().trim(),
																		RegisterDialog.this.password.getText().toString().trim());
														}
														
														@Override
														public void onFailure(String jsonMessage) {
															RegisterDialog.this.gameprompt.closeDialog();
															// The raw failure reply is shortened by dealString
															// before it is shown.
															Toast.makeText(
																	RegisterDialog.this.ma,
																	RegisterDialog.this.dealString(jsonMessage), Toast.LENGTH_SHORT).show();
														}
														
														@Override
														public void onAccountExist(String jsonMessage) {
															RegisterDialog.this.closeDialog();
															RegisterDialog.this.gameprompt.closeDialog();
															GamePrompt gp=new GamePrompt(RegisterDialog.this.getContext());
															 gp.setText("账号已存在");
															
														
															 gp.show();
														}
													});
												
												}else{
													Toast.makeText(ma, "两次输入的密码不一致，请确认", Toast.LENGTH_SHORT).show();
												}
												
											}else{
												Toast.makeText(ma, "密码必须大于4位小于16位", Toast.LENGTH_SHORT).show();
											}
									
					
									
										}else{
											Toast.makeText(ma, "密码不能为空", Toast.LENGTH_SHORT).show();
										}
								}
							}
					 }
				 }
			}
		}else{
			Toast.makeText(ma, "帐号必须大于4位小于16位", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Returns the text between the first ':' and the first '}', or up to the end of s if there is
	 * no '}'. Example: "{Message:Name taken}" gives index1 = 8 and index2 = 19, so the result is
	 * "Name taken". If there is no ':', or '}' comes first, s is returned unchanged. A null s
	 * throws from indexOf.
	 */
	public String dealString(String s){
		int index1=s.indexOf(":");
		if(index1!=-1){
			int index2=s.indexOf("}");
			if(index2==-1){
				index2=s.length();
			}
			if(index1+1<index2){
				s=s.substring(index1+1, index2);
			}
		}
		return s;
	}
	
}
