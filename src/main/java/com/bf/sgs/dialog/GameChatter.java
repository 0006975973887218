/*
 * An in-game chat dialog. The player types a message, picks one of six preset phrases, or inserts
 * emoticon codes from a grid, then sends the text as a chat packet. The constructor turns each
 * preset phrase into a TextView in a linear layout. The emoticon GridView is fed by the inner
 * ImageAdapter, starts hidden, and is toggled by the ex button. One onTouch handler serves every
 * button, the edit box and each phrase, and touching any of these except the ex button hides the
 * grid. Sending builds the packet in packageUserChat from the local player's name and the edit box
 * text, then passes it to MsgFrame.SendPacket with message id 213.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.sgs.MsgFrame;
import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

public class GameChatter extends Dialog  implements View.OnTouchListener
{

	/**
	 * Preset phrases. The constructor makes one TextView per entry, and onTouch loops over
	 * Str.length to index Phrase, so the two arrays must stay the same size.
	 */
	String Str[] =
		{
			"有一起玩的么?",
			"又获得新称号了，真开心啊",
			"今天手气不好啊",
			"刚才有事不好意思啊",
			"不玩了，再见",
			"网络怎么这么差啊,又断线了"
		};
	TextView Phrase[];
	EditText chatterText;
	ImageButton ex,send,close;
	LinearLayout layout;
	GridView LobbyExpression;
	public GameChatter(Context context)
	{
		super(context);
		/**设置为无标题风格*/
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    //将布局设置给Dialog
	    this.setContentView(R.layout.gamechatter);
		Window window = this.getWindow();
	    window.setLayout(390,259);
	    window.setBackgroundDrawableResource(R.drawable.gamechatterbg);
	    chatterText = (EditText)findViewById(R.id.GameChatterEditText);
	    chatterText.setTextColor(Color.WHITE);
	    // The edit box gets the shared touch listener only so that tapping it hides the emoticon
	    // grid.
	    chatterText.setOnTouchListener(this);
	    ex=(ImageButton)findViewById(R.id.GameChatterEx);
	    send=(ImageButton)findViewById(R.id.GameChatterSend);
	    close=(ImageButton)findViewById(R.id.GameChatterClose);
	    ex.setOnTouchListener(this);
	    send.setOnTouchListener(this);
	    close.setOnTouchListener(this);
	    ex.setBackgroundResource(R.drawable.gamechatterex);
	    send.setBackgroundResource(R.drawable.gamechattersend);
	    close.setBackgroundResource(R.drawable.gamechatterclose);
	    layout = (LinearLayout)findViewById(R.id.GameChatterLinearLayout);
	    Phrase = new TextView[Str.length];
	    for(int i = 0;i<Str.length;i++)
	    {
	    	Phrase[i]=new TextView(context);
	    	Phrase[i].setText(Str[i]);
	    	// A minimum size of 290 by 30 pixels gives each phrase a wide tap target inside the
	    	// 390-pixel-wide dialog.
	    	Phrase[i].setMinWidth(290);
	    	Phrase[i].setMinHeight(30);
	    	Phrase[i].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	    	Phrase[i].setTextColor(Color.WHITE);
	    	Phrase[i].setOnTouchListener(this);
	    	layout.addView(Phrase[i]);
	    }
	    LobbyExpression = (GridView)findViewById(R.id.GameChatterGridView);  
	    LobbyExpression.setAdapter(new ImageAdapter(this.getContext()));  
	    // Hidden at start. The ex button toggles it, and touches on the other listened controls or
	    // a grid pick hide it.
	    LobbyExpression.setVisibility(View.INVISIBLE);
	    LobbyExpression.setOnItemClickListener(new AdapterView.OnItemClickListener()
	    {  
	        public void onItemClick(  //单击事件
	        		AdapterView<?> arg0,  //The AdapterView where the click happened
	        		View arg1,   //The view within the AdapterView that was clicked 
	        		int arg2,    //The position of the view in the adapter
	        		long arg3)   //The row id of the item that was clicked
	        {

	        	// Appends an emoticon code made of "#" and the position plus 11, so the first
	        	// image gives "#11" and the fiftieth gives "#60". The grid closes after each pick.
	        	GameChatter.this.chatterText.append("#" + (10+arg2+1));
	        	LobbyExpression.setVisibility(View.INVISIBLE);
	        }  
	    });

	    }
	/**
	 * Supplies the 50 emoticon images to the grid. The position serves as both item and id, and
	 * onItemClick turns that same position into a code.
	 */
	class ImageAdapter extends BaseAdapter  
	{  
	    private Context mContext;  
	    public ImageAdapter(Context c)  
	        {  
	            Log.i("TAG", "ImageAdapter()");  
	            mContext = c;  
	        }  
	  
	    private Integer[] imageIds =   
	        {  
	            R.drawable.chatterface001,  
	            R.drawable.chatterface002,  
	            R.drawable.chatterface003,
	            R.drawable.chatterface004,
	            R.drawable.chatterface005,
	            R.drawable.chatterface006,
	            R.drawable.chatterface007,
	            R.drawable.chatterface008,
	            R.drawable.chatterface009,
	            R.drawable.chatterface010,
	            R.drawable.chatterface011,
	            R.drawable.chatterface012,
	            R.drawable.chatterface013,
	            R.drawable.chatterface014,
	            R.drawable.chatterface015,
	            R.drawable.chatterface016,
	            R.drawable.chatterface017,
	            R.drawable.chatterface018,
	            R.drawable.chatterface019,
	            R.drawable.chatterface020,
	            R.drawable.chatterface021,
	            R.drawable.chatterface022,
	            R.drawable.chatterface023,
	            R.drawable.chatterface024,
	            R.drawable.chatterface025,
	            R.drawable.chatterface026,
	            R.drawable.chatterface027,
	            R.drawable.chatterface028,
	            R.drawable.chatterface029,
	            R.drawable.chatterface030,
	            R.drawable.chatterface031,
	            R.drawable.chatterface032,
	            R.drawable.chatterface033,
	            R.drawable.chatterface034,
	            R.drawable.chatterface035,
	            R.drawable.chatterface036,
	            R.drawable.chatterface037,
	            R.drawable.chatterface038,
	            R.drawable.chatterface039,
	            R.drawable.chatterface040,
	            R.drawable.chatterface041,
	            R.drawable.chatterface042,
	            R.drawable.chatterface043,
	            R.drawable.chatterface044,
	            R.drawable.chatterface045,
	            R.drawable.chatterface046,
	            R.drawable.chatterface047,
	            R.drawable.chatterface048,
	            R.drawable.chatterface049,
	            R.drawable.chatterface050	            
	        };  
	  
	    
	    public int getCount()  
	        {  
	            Log.i("TAG", "getCount()");  
	            return imageIds.length;  
	        }  
	  
	    public Object getItem(int position)  
	        {  
	            Log.i("TAG", "getItem()");  
	            return position;  
	        }  
	  
	    public long getItemId(int position)  
	        {  
	            Log.i("TAG", "getItemId()");  
	            return position;  
	        }  
	  
	    /**
	     * Returns a new ImageView showing imageIds[position]. Positions run from 0 to 49 because
	     * getCount returns the array length.
	     */
	    public View getView(int position, View convertView, ViewGroup parent)  
	        {  
	            Log.i("TAG", position+"");  
	            ImageView iView = new ImageView(mContext);  
	            iView.setImageResource(imageIds[position]);  
	            return iView;  
	        }
	}
	public void showDialog()
	{
		try
		{
			// Each opening fills in the first preset phrase and puts the cursor after it,
			// replacing whatever was typed before.
			chatterText.setText(Phrase[0].getText().toString());
			//获取到EditText的文本  
			Editable ea = chatterText.getText(); 
			//把光标设置到变更字符串的最后位置  
			Selection.setSelection(ea, ea.length()); 		
			this.show();
		}catch(Exception e)
		{}
		
	}
	public void closeDialog()
	{
		// Called after a successful send and by the close button.
		this.dismiss();
	}
	/**
	 * Layout: two leading bytes 3 and 0, a 16-byte sender name and a 256-byte message field,
	 * 2+16+256 = 274 bytes. Each zym insert returns the offset after the field it wrote.
	 */
	public byte[] packageUserChat()
	{
		byte pack[] = new byte[274];
		int i = 0;
		pack[i++]=3;
		pack[i++]=0;
		
		i = zym.insertStringToPack(MainActivity.m_SelfData.szName,16,pack,i);
		zym.pt("content = "+chatterText.getText().toString());
		i = zym.insertStringToPack(chatterText.getText().toString(),256,pack,i);
		return pack;
	}
	@Override
	public boolean onTouch(View V,MotionEvent event)
	{
		// The ex button shows its pressed image on down. On up it shows the grid if hidden and
		// hides it if shown.
		if(V==ex)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				ex.setBackgroundResource(R.drawable.gamechatterex2);
			}else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				ex.setBackgroundResource(R.drawable.gamechatterex);
				if(LobbyExpression.getVisibility() == View.INVISIBLE)
					LobbyExpression.setVisibility(View.VISIBLE);
				else
					LobbyExpression.setVisibility(View.INVISIBLE);
			}
		}
		if(V == send)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				send.setBackgroundResource(R.drawable.gamechattersend2);				
			}else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				send.setBackgroundResource(R.drawable.gamechattersend);
				// Empty text sends nothing and leaves the dialog open. Non-empty text is sent and
				// the dialog closes.
				if(chatterText.getText().toString().length() > 0)
				{					
					MsgFrame.SendPacket(packageUserChat(), 213);
					this.closeDialog();
				}
			}
			// Runs for every event on the send button, including down, so the grid closes as soon
			// as the button is pressed.
			LobbyExpression.setVisibility(View.INVISIBLE);
		}
		if(V == close)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				close.setBackgroundResource(R.drawable.gamechatterclose2);
			}else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				close.setBackgroundResource(R.drawable.gamechatterclose);
				this.closeDialog();
			}
			LobbyExpression.setVisibility(View.INVISIBLE);
		}
		if(V==chatterText)
		{
			LobbyExpression.setVisibility(View.INVISIBLE);
		}
		// rep marks the phrase pressed in this event. It is set only on ACTION_DOWN over a phrase
		// and otherwise stays -1.
		int rep = -1;
		for(int i =0;i<Str.length;i++)
		{
			if(V == Phrase[i])
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					rep = i;
					this.Phrase[i].setBackgroundColor(Color.rgb(118, 106, 92));
					chatterText.setText(Phrase[i].getText().toString());
					//获取到EditText的文本  
					Editable ea = chatterText.getText(); 
					//把光标设置到变更字符串的最后位置  
					Selection.setSelection(ea, ea.length()); 	
				}
				LobbyExpression.setVisibility(View.INVISIBLE);
			}
		}
		// Clears every highlight except rep's, so a phrase stays highlighted only while pressed.
		// On down over phrase 2, rep is 2 and the others clear. Its up event leaves rep at -1 and
		// clears phrase 2 as well. A touch on any other control clears all highlights.
		for(int i =0;i<Str.length;i++)
		{
			if(rep != i)
			{
				this.Phrase[i].setBackgroundColor(Color.TRANSPARENT);
			}
		}
		return false;
	}
	/**
	 * Passes touches that no child view consumed to Dialog's default handling.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

}
