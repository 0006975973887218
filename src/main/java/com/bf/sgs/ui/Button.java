/*
 * Clickable image button that is either a single bitmap strip of vertically stacked frames or an
 * array of separate bitmaps. frameId selects the frame to draw, setPox places the button, and
 * isTouch hit-tests a point against the button's rectangle.
 */
package com.bf.sgs.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bf.sgs.zym;

public class Button {
	public byte frameId = 0;
	Bitmap m_img;
	int w;
	int h;
	int n;
	Bitmap Img[];
	int posX, posY;

	public Button(Bitmap img, int frameCount) {
		m_img = img;
		w = m_img.getWidth();
		// Frame height is the strip height divided by the frame count; for example, 120 px with 3
		// frames gives 40.
		this.h = m_img.getHeight() / frameCount;
		this.n = frameCount;
	}

	public Button(Bitmap image1, Bitmap image2) {
		Img = new Bitmap[2];
		Img[0] = image1;
		Img[1] = image2;
		w = Img[0].getWidth();
		h = Img[0].getHeight();
	}

	public Button(Bitmap image1, Bitmap image2, Bitmap image3) {
		Img = new Bitmap[3];
		Img[0] = image1;
		Img[1] = image2;
		Img[2] = image3;
		w = Img[0].getWidth();
		h = Img[0].getHeight();
	}

	public Button(Bitmap images[]) {
		Img = images;
		w = Img[0].getWidth();
		h = Img[0].getHeight();
	}

	public void setPox(int x, int y) {
		this.posX = x;
		this.posY = y;
	}

	/**
	 * Works only with the array constructors. The strip constructor leaves Img null.
	 */
	void display(Canvas c) {
		zym.drawImage(c, Img[frameId], posX, posY);
	}

	/**
	 * Draws from the strip bitmap, using frameId out of n frames.
	 */
	public void display(Canvas c, boolean bLeft) {
		zym.drawImage(c, m_img, frameId, n, posX, posY, bLeft);
	}

	public boolean isTouch(int evX, int evY) {
		return InsideRectangle(evX, evY, posX, posY, w, h);
	}

	public boolean InsideRectangle(int evX, int evY, int x, int y, int width,
			int height) {

		// The edges are inclusive, so the hit area spans width + 1 by height + 1 pixels.
		if (evX >= x && evX <= (x + width) && evY >= y && evY <= (y + height))
			return true;
		return false;
	}
}
