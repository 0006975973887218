/*
 * Keeps coloured text lines for a history panel and draws a window of four of them as vertical
 * columns, one character per row. add strips parentheses, appends the line, and after every fourth
 * line moves the window start tag forward by four, raising GameTable.m_hisOff while it is below
 * 70. draw shows lines tag to tag+3, and clean empties the list and resets the counters.
 */
package com.bf.sgs;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class History {

	int off = 15;
	int numH = 11;
	int numR = 4;
	int count = 0;
	int off2 = 18;
	int start = 0;
	int tag = 0;
	int index = 0;
	int tag2 = 0;
	short hisoff = 0;
	List<HistoryLine> str = new ArrayList<HistoryLine>();

	void add(String s, int c) {
		StringBuffer ss = new StringBuffer();
		ss.append(s);

		// Deleting a character shifts the later ones left, so "a(b)" becomes "ab" once both
		// brackets are gone.
		for (int i = 0; i < ss.length(); i++) {
			if (ss.charAt(i) == '(' || ss.charAt(i) == ')') {
				ss.deleteCharAt(i);
				// recheck the character that moved into this position
				i--;
			}
		}

		String s1 = ss.toString();

		HistoryLine hy = new HistoryLine(s1, c);

		str.add(hy);

		index++;

		if (index % 4 == 1 && index != 1) {
			tag = tag + 4;
			tag2 = tag2 + 4;
			if (GameTable.m_hisOff < 70) {
				GameTable.m_hisOff++;
				hisoff++;
			}
		}
		// m_hisOff is overwritten with this instance's own count, which replaces any other change
		// made to it.
		GameTable.m_hisOff = hisoff;

		tag = tag2;
	}

	void clean() {
		str.clear();
		tag = 0;
		tag2 = 0;
		index = 0;
		hisoff = 0;
	}

	class HistoryLine {
		String str;
		int clor;

		public HistoryLine(String s, int c) {
			str = s;
			clor = c;
		}

	};

	void draw(final Canvas s_g, int x, int y) {
		/********************** 第一栏 *****************************************/
		if (str.size() > tag) {
			if (str.get(tag) == null) {
				return;
			}
			// A first-column line of 22 or more characters is cut to its first 11; a shorter one,
			// such as 15 characters, is drawn whole.
			if (str.get(tag).str.length() - numH >= numH) {
				for (int i = 0; i < numH; i++) {
					zym.drawString(s_g,
							str.get(tag).str.substring(i, i + 1),
							str.get(tag).clor, x, y + 10 + off * i);
				}
			} else {
				for (int i = 0; i < str.get(tag).str.length(); i++) {
					zym.drawString(s_g,
							str.get(tag).str.substring(i, i + 1),
							str.get(tag).clor, x, y + 10 + off * i);
				}
			}
		}
		if (str.size() > tag + 1) {
			if (str.get(tag + 1) == null) {
				return;
			}
			// Each later column sits off2 pixels further right, and its characters step down off
			// pixels each.
			for (int i = 0; i < str.get(tag + 1).str.length(); i++) {
				zym.drawString(s_g,
						str.get(tag + 1).str.substring(i, i + 1),
						str.get(tag + 1).clor, x + off2, y + 10 + off * i);
			}
		}

		if (str.size() > tag + 2) {
			if (str.get(tag + 2) == null) {
				return;
			}
			for (int i = 0; i < str.get(tag + 2).str.length(); i++) {
				zym.drawString(s_g,
						str.get(tag + 2).str.substring(i, i + 1),
						str.get(tag + 2).clor, x + off2 * 2, y + 10 + off * i);
			}
		}

		if (str.size() > tag + 3) {
			if (str.get(tag + 3) == null) {
				return;
			}
			for (int i = 0; i < str.get(tag + 3).str.length(); i++) {
				zym.drawString(s_g,
						str.get(tag + 3).str.substring(i, i + 1),
						str.get(tag + 3).clor, x + off2 * 3, y + 10 + off * i);
			}
		}

	}
}
