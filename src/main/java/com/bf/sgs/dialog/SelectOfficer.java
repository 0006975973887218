/*
 * Picker for MainActivity.selectCard, a static 1-based index into 25 radio buttons. showDialog
 * checks the button for the current value; selectCard must be 1–25, or the array index throws. On
 * any button release, onTouch checks that button, unchecks all others, sets selectCard to its
 * position plus one, and closes the dialog.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

public class SelectOfficer extends Dialog implements View.OnTouchListener {
	
	RadioButton radio[];

	public SelectOfficer(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectofficer);
		Window win = getWindow();
		win.setLayout(450, 320);
		
		// Slot i holds the view with id RadioButton(i+1), which is where the +1 and -1 conversions
		// to selectCard come from.
		radio = new RadioButton[25];
		radio[0]=(RadioButton) findViewById(R.id.RadioButton01);
		radio[1]=(RadioButton) findViewById(R.id.RadioButton02);
		radio[2]=(RadioButton) findViewById(R.id.RadioButton03);
		radio[3]=(RadioButton) findViewById(R.id.RadioButton04);
		radio[4]=(RadioButton) findViewById(R.id.RadioButton05);
		radio[5]=(RadioButton) findViewById(R.id.RadioButton06);
		radio[6]=(RadioButton) findViewById(R.id.RadioButton07);
		radio[7]=(RadioButton) findViewById(R.id.RadioButton08);
		radio[8]=(RadioButton) findViewById(R.id.RadioButton09);
		radio[9]=(RadioButton) findViewById(R.id.RadioButton10);
		radio[10]=(RadioButton) findViewById(R.id.RadioButton11);
		radio[11]=(RadioButton) findViewById(R.id.RadioButton12);
		radio[12]=(RadioButton) findViewById(R.id.RadioButton13);
		radio[13]=(RadioButton) findViewById(R.id.RadioButton14);
		radio[14]=(RadioButton) findViewById(R.id.RadioButton15);
		radio[15]=(RadioButton) findViewById(R.id.RadioButton16);
		radio[16]=(RadioButton) findViewById(R.id.RadioButton17);
		radio[17]=(RadioButton) findViewById(R.id.RadioButton18);
		radio[18]=(RadioButton) findViewById(R.id.RadioButton19);
		radio[19]=(RadioButton) findViewById(R.id.RadioButton20);
		radio[20]=(RadioButton) findViewById(R.id.RadioButton21);
		radio[21]=(RadioButton) findViewById(R.id.RadioButton22);
		radio[22]=(RadioButton) findViewById(R.id.RadioButton23);
		radio[23]=(RadioButton) findViewById(R.id.RadioButton24);
		radio[24]=(RadioButton) findViewById(R.id.RadioButton25);
		for(int i = 0;i<radio.length;i++){
			radio[i].setOnTouchListener(this);
		}
	}

	public void showDialog() {
		radio[MainActivity.selectCard-1].setChecked(true);
		show();
	}

	public void closeDialog() {
		dismiss();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Every button is checked or unchecked explicitly, so exactly one stays checked after
			// a tap. Tapping the fifth button (i = 4) sets selectCard to 5.
			for(int i = 0;i<radio.length;i++){
				if(v==radio[i]){
					radio[i].setChecked(true);
					MainActivity.selectCard = i+1;
					zym.pt("selectCard ID="+MainActivity.selectCard);
				}else{
					radio[i].setChecked(false);
				}
			}
			// The dialog closes on any release over a radio button. Returning false still lets the
			// button's own touch handling run.
			closeDialog();
			return false;
		} 
		return false;
	}
}
