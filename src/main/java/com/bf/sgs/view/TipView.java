/*
 * Builds a small tip banner from the tipview layout, with white text at size 12, and places it in
 * an AbsoluteLayout at x 480, y 0.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.sgs.sz.MainActivity;
import com.bf.sgs.sz.R;

public class TipView extends View
{
	View innerView;
	ImageView Bg;
	ImageView Label;
	TextView TipText;
	AbsoluteLayout ParentLayout;
	
	public TipView(Context context) 
	{
		super(context);
		innerView = inflate(context, R.layout.tipview, null);
		Bg = (ImageView) innerView.findViewById(R.id.TipBg);
		Label = (ImageView) innerView.findViewById(R.id.TipLabel);
		TipText = (TextView) innerView.findViewById(R.id.TipText);
		TipText.setTextColor(Color.WHITE);
		TipText.setTextSize(12);
		TipText.setText("");
		// With MainActivity.WidthFlag_800 set, the single image sgstip3 is used and the label is
		// hidden; otherwise sgstip and sgstip2 are layered.
		if(MainActivity.WidthFlag_800)
		{
			Bg.setBackgroundResource(R.drawable.sgstip3);
			Label.setVisibility(View.INVISIBLE);
		}
		else
		{
			Bg.setBackgroundResource(R.drawable.sgstip);
			Label.setBackgroundResource(R.drawable.sgstip2);
		}
	}

	public void setText(String value)
	{
		TipText.setText(value);
	}
	
	public View GetView( )
	{
		return innerView;
	}
	
	public void setLayoutPos(AbsoluteLayout layout)
	{
		try
		{
			layout.addView(innerView);
			ParentLayout = layout;
		}
		catch (Exception e)
		{
			// already attached elsewhere: move it to the new layout
			ParentLayout.removeView(innerView);
			layout.addView(innerView);
			ParentLayout = layout;
		}
		// The cast holds because adding to an AbsoluteLayout without parameters gives the view
		// AbsoluteLayout.LayoutParams. ParentLayout remembers the parent for the next move.
		AbsoluteLayout.LayoutParams param = (AbsoluteLayout.LayoutParams)innerView.getLayoutParams();		
		param.x = 480; param.y = 0;
		innerView.setLayoutParams(param);
	}
}
