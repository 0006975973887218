/*
 * Turns a chat line into a row of child views inside the inflated chatterview layout. Plain text
 * becomes TextViews, and each '#' followed by two digits becomes an ImageView. Each emoticon token
 * is exactly three characters long, and the text between tokens is cut using that width. If any
 * token cannot be parsed, the row is cleared and the whole line is shown as one TextView. Callers
 * place getView() in their own layout.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.sgs.sz.R;
import com.bf.sgs.zym;

import java.util.Vector;

public class ChatterView extends View {
	
	View innerView;
	
	LinearLayout linearLayout;

	public ChatterView(Context context) {
		super(context);
		innerView = inflate(context, R.layout.chatterview, null);
		linearLayout = (LinearLayout)innerView.findViewById(R.id.ChatterLinearLayout);
	}
	
	public void setConTent(String content){
		zym.pt("or content="+content);

		int biaoQingCount = 0, index = 0;
		Vector<Integer> vBqIndex = new Vector<Integer>();
		// Records the position of every '#'; for "hi#12yo" the list is [2].
		while (content.indexOf("#", index) != -1) {
			biaoQingCount++;
			index = content.indexOf("#", index);
			vBqIndex.add(index);
			index++;
		}
		zym.pt("have biaoqing count = " + biaoQingCount);

		if (biaoQingCount == 0) {
			TextView tx = new TextView(getContext());
			tx.setTextColor(Color.WHITE);
			tx.setTextSize(12);
			tx.setText(content);
			linearLayout.addView(tx);
		} else {
			try {
				for (int i = 0; i < vBqIndex.size(); i++) {

					// 拆分文字
					int startFrom=0;
					if(i == 0){
						startFrom=0;
					}
					else
					{
						// Skips past the previous token's three characters ('#' plus two digits).
						startFrom=vBqIndex.elementAt(i - 1) + 3;
					}
					// For "hi#12yo" with i = 0 this is "hi"; two adjacent tokens give an empty
					// string, and no view is added for it.
					String sub = content.substring(startFrom,vBqIndex.elementAt(i));
					
					zym.pt(i + ",sub = " + sub);

					if (sub.length() > 0) {
						TextView tx = new TextView(getContext());
						tx.setTextColor(Color.WHITE);
						tx.setTextSize(12);
						tx.setText(sub);
						// Segments between icons are kept to one line; the text-only branch above
						// does not set this.
						tx.setSingleLine();
						linearLayout.addView(tx);
					}
					// 表情
					ImageView iv;
					iv = new ImageView(getContext());
					// Parses the two characters after '#', so "#12" gives 12. Non-digits or a '#'
					// too near the end throw, and the catch below handles it.
					int num = Integer.valueOf(content.substring(vBqIndex.elementAt(i) + 1,vBqIndex.elementAt(i) + 3));
					zym.pt(i + ",num = " + num);
					// 表情图片资源从编号11开始连续排列
					iv.setBackgroundResource(2130837598+num-11);
					linearLayout.addView(iv);
				}

				// 最后一个表情后面的文字
				if (vBqIndex.elementAt(vBqIndex.size() - 1) + 3 < content.length()) {
					// Text after the last token, for example "yo" in "hi#12yo".
					String sub = content.substring(vBqIndex.elementAt(vBqIndex.size() - 1) + 3, content.length());
					if (sub.length() > 0) {
						TextView tx = new TextView(getContext());
						tx.setTextColor(Color.WHITE);
						tx.setTextSize(12);
						tx.setText(sub);
						tx.setSingleLine();
						linearLayout.addView(tx);
					}
				}
			} catch (Exception e) {
				// Any parse failure discards the views built so far and falls back to the raw
				// text.
				e.printStackTrace();
				linearLayout.removeAllViews();
				TextView tx = new TextView(getContext());
				tx.setTextColor(Color.WHITE);
				tx.setTextSize(12);
				tx.setText(content);
				linearLayout.addView(tx);
			}
		}
	}
	
	
	public View getView() {
		return innerView;
	}


}
