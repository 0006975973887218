/*
 * Static drawing helpers that draw cards, health bars and small numbers onto a Canvas from
 * GameTable's shared image arrays.
 */
package com.bf.sgs.ui;

import android.graphics.Canvas;

import com.bf.sgs.GameTable;
import com.bf.sgs.zym;

public class CardUi {

	/**
	 * Layers are drawn in order: the card face, then the colour icon at offset (2,2), then the
	 * number at (2,13). Colours 0 and 1 take the red number images and every other colour takes
	 * the black ones.
	 */
	public static void drawCard(Canvas c, int cardColor, int cardXh,
			int imageId, int x, int y) {
		zym.drawImage(c, GameTable.Img_cards[imageId], x, y);
		zym.drawImage(c, GameTable.Img_cardColor[cardColor], x + 2,
				y + 2);
		if (cardColor == 0 || cardColor == 1) {
			zym.drawImage(c, GameTable.Img_cardRedNum[cardXh], x + 2,
					y + 13);
		} else {
			zym.drawImage(c, GameTable.Img_cardBlackNum[cardXh], x + 2,
					y + 13);
		}

	}
	/**
	 * Identical layout to the method above, with alpha applied to every layer.
	 */
	public static void drawCard(Canvas c,int alpha, int cardColor, int cardXh,
			int imageId, int x, int y) {
		zym.drawImage(c,alpha, GameTable.Img_cards[imageId], x, y);
		zym.drawImage(c,alpha, GameTable.Img_cardColor[cardColor], x + 2,
				y + 2);
		if (cardColor == 0 || cardColor == 1) {
			zym.drawImage(c,alpha, GameTable.Img_cardRedNum[cardXh], x + 2,
					y + 13);
		} else {
			zym.drawImage(c,alpha, GameTable.Img_cardBlackNum[cardXh], x + 2,
					y + 13);
		}

	}

	/**
	 * Draws Max empty slots (image 2) spaced 9 px apart, then overlays blood filled icons from the
	 * left. The icon depends on the blood total: 2 uses image 5, 1 uses image 6, anything else
	 * uses image 1. For example, Max 4 and blood 2 draws four empty slots at x to x+27, then image
	 * 5 at x and x+9. A Max other than 3, 4 or 5 draws nothing.
	 */
	public static void drawBlood(Canvas c, int Max, int blood, int x, int y) {
		int i;
		if (Max == 5) {
			for (i = 0; i < 5; i++) {
				zym.drawImage(c, GameTable.Img_Blood[2], i * 9 + x, y);
			}
			for (i = 0; i < blood; i++) {
				if (blood == 2) {
					zym.drawImage(c, GameTable.Img_Blood[5], i * 9 + x,
							y);
				} else if (blood == 1) {
					zym.drawImage(c, GameTable.Img_Blood[6], i * 9 + x,
							y);
				} else {
					zym
							.drawImage(c, GameTable.Img_Blood[1], i * 9 + x, y);
				}
			}
			return;
		}
		if (Max == 4) {
			for (i = 0; i < 4; i++) {
				zym.drawImage(c, GameTable.Img_Blood[2], i * 9 + x, y);
			}
			for (i = 0; i < blood; i++) {
				if (blood == 2) {
					zym.drawImage(c, GameTable.Img_Blood[5], i * 9 + x,
							y);
				} else if (blood == 1) {
					zym.drawImage(c, GameTable.Img_Blood[6], i * 9 + x,
							y);
				} else {
					zym
							.drawImage(c, GameTable.Img_Blood[1], i * 9 + x, y);
				}
			}
			return;
		}
		if (Max == 3) {
			for (i = 0; i < 3; i++) {
				zym.drawImage(c, GameTable.Img_Blood[2], i * 9 + x, y);
			}
			for (i = 0; i < blood; i++) {
				if (blood == 2) {
					zym.drawImage(c, GameTable.Img_Blood[5], i * 9 + x,
							y);
				} else if (blood == 1) {
					zym.drawImage(c, GameTable.Img_Blood[6], i * 9 + x,
							y);
				} else {
					zym
							.drawImage(c, GameTable.Img_Blood[1], i * 9 + x, y);
				}
			}
			return;
		}

	}

	/**
	 * Digits come from a 10-frame strip. A single digit is shifted 3 px right, two digits sit at x
	 * and x+5, and a negative value shows 0. For example, 42 draws 4 at x and 2 at x+5. Values of
	 * 100 or more draw nothing.
	 */
	public static void drawNum(Canvas g, int num, int x, int y) {
		if (num >= 0 && num < 10) {
			zym.drawImage(g, GameTable.Img_num[0], num, 10, x + 3, y,
					true);
		}
		if (num >= 10 && num < 100) {
			zym.drawImage(g, GameTable.Img_num[0], num / 10, 10, x, y,
					true);
			zym.drawImage(g, GameTable.Img_num[0], num % 10, 10, x + 5,
					y, true);
		} else if (num < 0) {
			zym.drawImage(g, GameTable.Img_num[0], 0, 10, x + 3, y, true);
		}
	}

}
