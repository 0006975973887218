/*
 * Static drawing helpers and byte-packing routines. The drawing helpers share one Paint and a
 * horizontal offset, m_moveOff, which most of them add to x before drawing onto an Android Canvas.
 * Most skip drawing when the canvas is null. The packing routines write and read little-endian
 * shorts, ints and longs, short arrays and fixed-length GB2312 strings at a given index. Each
 * insert method returns the index just past what it wrote, so writes can be chained. The msg
 * classes decode their packets with getShortFromPack, getShortArrayFromPack and getStringFromPack.
 */
package com.bf.sgs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.UnsupportedEncodingException;

public class zym {
	
	/**
	 * Shared by every helper: colour, style, alpha and text size persist between calls, so a
	 * helper that does not set one of them inherits the last caller's value.
	 */
	static  Paint paint = new Paint();
	/**
	 * Shifts drawing horizontally. drawLine, and the rotation anchor in drawAngeleImg, use their
	 * coordinates as given.
	 */
	static int m_moveOff = 0;
	
	//填充矩形
	static void fillRect(Canvas s_g , int color , int x , int y , int width , int height){
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		x += m_moveOff;
		
		if(s_g != null){
			s_g.drawRect(new Rect(x , y , x+width , y+height) , paint);
		}
	}
	
	//画矩形
	static void drawRect(Canvas s_g , int color , int x , int y , int width , int height){
		paint.setColor(color);
		x += m_moveOff;
		if(s_g != null){
			// The outline is built from four lines, so it does not depend on the paint's current
			// style.
			s_g.drawLine(x, y, x, y+height, paint);
			s_g.drawLine(x, y, x+width, y, paint);
			s_g.drawLine(x+width, y, x+width, y+height, paint);
			s_g.drawLine(x, y+height, x+width, y+height, paint);
			
		}
	}
	
	//画圆角矩形
	static void fillRoundRect(Canvas s_g , int color , int x , int y , int width , int height , int arcwidth , int archeight){
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		x += m_moveOff;
		if(s_g != null){
			s_g.drawRoundRect(new RectF(x , y , x+width , y+height) , arcwidth , archeight , paint);
		}
		
	}
	
	//画空心的圆角矩形
	static void drawRoundRect(Canvas s_g , int color , int x , int y , int width , int height , int arcwidth , int archeight){
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		x += m_moveOff;
		if(s_g != null){
			s_g.drawRoundRect(new RectF(x , y , x+width , y+height) , arcwidth , archeight , paint);
		}		
	}
	
	//画线
	static void drawLine(Canvas s_g , int color , float sx , float sy , float dx , float dy){
		paint.setColor(color);
		if(s_g != null){
			s_g.drawLine(sx, sy, dx, dy, paint);
		}	
	}

	public static void drawImage(Canvas s_g , Bitmap image, int x, int y){
		if(image == null || s_g == null) return;
		paint.setAlpha(255);
		s_g.drawBitmap(image, x + m_moveOff, y, paint);
	}

	public static void drawImage(Canvas s_g , int col , Bitmap image, int x, int y){
		// Alpha is set before the null check, so it stays in the shared paint even when nothing is
		// drawn.
		paint.setAlpha(col);
		if(image == null || s_g == null) return;
		s_g.drawBitmap(image, x + m_moveOff, y, paint);
	}

	
	//在屏幕上显示带透明度的png图片
	public static void drawImage(Canvas s_g , Bitmap image, int apha , int x, int y, boolean isH){
		// isH is not read here.
		paint.setAlpha(apha);	
		
		x += m_moveOff;
		if(image != null && s_g != null){
			s_g.drawBitmap(image, x, y, paint);
		}		
		
	}

	//把图片的旋转角度，坐标，锚点画出来
	static void drawAngeleImg(Canvas s_g , Bitmap img, int angele, int startX, int startY, int anchorX, int anchorY) {

		// save/rotate/restore limits the rotation to this one image; drawImage adds m_moveOff to
		// startX but not to the anchor.
		if(img == null || s_g == null) return;
		//旋转矩阵保存
		s_g.save();
		//旋转指定角度
		s_g.rotate(angele, anchorX, anchorY);
		
		drawImage(s_g , img, startX, startY);
		//矩阵恢复
		s_g.restore();
	}

	//画字符串
	public static void drawString(Canvas s_g , String text, int color, int x, int y) {
		
		paint.setColor(color);
		paint.setTextSize(12);
		x += m_moveOff;
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		if(s_g != null){
			// The baseline is drawn 10 pixels below y.
			s_g.drawText(text, x, y + 10, paint);
		}
		
	}
	
	/**
	 * Returns the width of the text's tight glyph bounds; it leaves the shared paint's text size
	 * at size for later calls.
	 */
	public static int getStringWidth(String str, int size){
		paint.setTextSize(size);
		Rect rc = new Rect();
		paint.getTextBounds(str, 0, str.length(), rc);
		return rc.width();
	}
	
	//画字符串
	public static void drawString(Canvas s_g , String text, int color, int x, int y, int size) {

		paint.setColor(color);
		paint.setTextSize(size);
		x += m_moveOff;
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		if(s_g != null){
			s_g.drawText(text, x, y + 10, paint);
		}
		
	}

	//把图片按rate等分, 显示第i份，isH为true时竖向切分
	public static void drawImage(Canvas s_g , Bitmap image, int i, int rate, int x, int y, boolean isH) {

		x += m_moveOff;		
		Rect src ;
		Rect dst ;
		paint.setAlpha(255);
		if(image == null || s_g == null) return;
		if(isH){
			//显示在上面
		    src = new Rect(0, (image.getHeight()/rate)*i, image.getWidth(), image.getHeight()/rate + (image.getHeight()/rate)*i);
			dst = new Rect(x, y, image.getWidth() + x, image.getHeight()/rate + y);
		}else{
			//显示在左边		
			src = new Rect((image.getWidth()/rate)*i, 0, image.getWidth()/rate + (image.getWidth()/rate)*i, image.getHeight());
			dst = new Rect(x, y, image.getWidth()/rate + x, image.getHeight() + y);
		}
		s_g.drawBitmap(image, src, dst, paint);

	}

	//从横向偏移i处开始显示图片的剩余部分
	public static void drawImage(Canvas s_g , Bitmap image, int i, int x, int y) {

		x += m_moveOff;	
		Rect src ;
		Rect dst ;
		if(image == null || s_g == null) return;
		// The image keeps its place while its first i columns are hidden: for i 10 and width 50,
		// source 10..50 lands at x+10..x+50.
		src = new Rect(i, 0, image.getWidth(), image.getHeight());
		dst = new Rect(i + x, y, image.getWidth() + x, image.getHeight() + y);
		s_g.drawBitmap(image, src, dst, paint);		

	}
	
	public static void displayStr(Canvas g, String str, int x, int y, int w) {
		//1 确定显示的位置
		short m = countStrPos(str, w);
		//显示放置位置
		if(m == 0){
			
			drawString(g, str, Color.WHITE, x, y);
			
		}else{
			//先画一行
			drawString(g, leftStr(str, m), Color.WHITE, x, y);
		
			//对剩下的递归调用
			displayStr(g, rightStr(str, m), x, y + 20, w);
		}
	}
	
	/**
	 * Measured with the paint's current text size. Returns 0 when no proper prefix reaches w,
	 * including for an empty string; the whole string is never measured.
	 */
	static short countStrPos(String str, int w) {
		
		short res = 0;
		for(short i = 0; i < str.length(); i++){
			//把所有字符串中i前面的字符串取出来
			if(paint.measureText(str.substring(0, i)) >= w){
				res = i;
				break;
			}
		}
		
		return res;
	}
	
	//获取字符串前颜段，m长度由外面计算确定
	static String leftStr(String str, int m){
		 String tmp = str.substring(0,m);
		 return tmp;
	}
	
	//获取字符串后面段，m长度由外面计算确定
	static String rightStr(String str, int m){
		return str.substring(m);
	}

	public static void pt(String str){

	}

	/**
	 * Returns index + 8 for chaining.
	 */
	public static int insertLongToPack(long i, byte[] out, int index) {

		byte[] buf = longToBytes(i);
		System.arraycopy(buf, 0, out, index, 8);

		return (index + 8);
	}

	public static byte[] longToBytes(long i) {

		byte[] buf = new byte[8];

		for (int j = 0; j < buf.length; j++) {
			// Low byte first: j steps the shift by 8, and the cast keeps 8 bits, so 0x01020304
			// packed as an int gives 04 03 02 01.
			buf[j] = (byte) (i >>> (8 * j));
		}

		return buf;
	}

	public static int insertIntToPack(int i, byte[] out, int index) {

		byte[] buf = intToBytes(i);
		System.arraycopy(buf, 0, out, index, 4);

		return (index + 4);
	}

	public static byte[] intToBytes(int i) {

		byte[] buf = new byte[4];

		for (int j = 0; j < buf.length; j++) {
			buf[j] = (byte) (i >>> (8 * j));
		}

		return buf;
	}

	public static int insertShortToPack(short i, byte[] out, int index) {

		byte[] buf = shortToBytes(i);
		System.arraycopy(buf, 0, out, index, 2);

		return (index + 2);
	}

	/**
	 * Copies all of bt; out must have room from index.
	 */
	public static int insertByteArray(byte[] bt, byte[] out, int index) {
		
		System.arraycopy(bt, 0, out, index, bt.length);
		
		return (bt.length + index);
	}
	
	/**
	 * Element i goes to index + 2i, low byte first; returns index + 2 * bt.length.
	 */
	public static int insertShortArray(short[] bt, byte[] out, int index) {
		
		for(int i = 0; i < bt.length; i++)
		{
			byte[] buf = shortToBytes(bt[i]);
			System.arraycopy(buf, 0, out, i*2 + index, 2);
		}
		return (bt.length * 2 + index);
	}
	
	/**
	 * Reads size shorts starting at index into b, which must hold at least size entries. A zero or
	 * negative size reads nothing, and the same array is returned.
	 */
	public static short[] getShortArrayFromPack(short[] b, byte[] in, int index, byte size) {
		byte[] buf = new byte[2];
		for (int i = 0; i < size; i++) {
			System.arraycopy(in, i * 2 + index, buf, 0, 2);

			b[i] = bytesToShort(buf);
		}

		return b;
	}

	public static byte[] shortToBytes(short i) {

		byte[] buf = new byte[2];

		for (short j = 0; j < buf.length; j++) {
			buf[j] = (byte) (i >>> (8 * j));
		}

		return buf;
	}

	/**
	 * Copies at most strLen bytes of the GB2312 encoding and never pads, so bytes of out past the
	 * string keep their old values. The return is always index + strLen, even for a null or empty
	 * string.
	 */
	public static int insertStringToPack(String str, int strLen, byte[] out, int index) {

		if (strLen > 0 && str != null) {
			if (str.length() < strLen) {
				if (str.length() > 0) {
					try {
						// 编码后的字节数可能超过字段长度，只拷贝字段长度以内的部分
						System.arraycopy(str.getBytes("GB2312"), 0, out, index, Math.min(str.getBytes("GB2312").length, strLen));
					} catch (UnsupportedEncodingException e) {
				 
						e.printStackTrace();
						System.arraycopy(str.getBytes(), 0, out, index, str.length());
					}
				}
			} else {
				try {
					System.arraycopy(str.getBytes("GB2312"), 0, out, index, strLen);
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
					System.arraycopy(str.getBytes(), 0, out, index, strLen);
				}
			}
		}

		return (index + strLen);
	}

	public static short getShortFromPack(byte[] in, int index) {
		byte[] buf = new byte[2];
		System.arraycopy(in, index, buf, 0, 2);
		return bytesToShort(buf);
	}

	/**
	 * Rebuilds a little-endian value from b[1] down to b[0]: {0x34, 0x12} gives 0x1234. Masking
	 * with 0xff stops sign extension.
	 */
	public static short bytesToShort(byte[] b) {
		short res = 0;
		int i = (2 - 1);
		for (; i >= 0; i--) {
			res <<= 8;
			short temp = (short) (b[i] & 0xff);

			res |= temp;
		}
		return res;
	}

	public static int getIntFromPack(byte[] in, int index) {
		byte[] buf = new byte[4];
		System.arraycopy(in, index, buf, 0, 4);
		return bytesToInt(buf);
	}

	public static boolean getBoolFromPack(byte[] in, int index) {
		// Any nonzero byte reads as true.
		return (in[index] == 0) ? false : true;
	}

	/**
	 * Same little-endian order as bytesToInt, but read in place without a copy.
	 */
	public static int readInt(byte[] b, int offset) {
		int one = b[offset] & 0xff;
		int two = b[offset + 1] & 0xff;
		int three = b[offset + 2] & 0xff;
		int four = b[offset + 3] & 0xff;
		return ((four << 24) | (three << 16) | (two << 8) | one);
	}
	
	public static int bytesToInt(byte[] b) {
		int res = 0;
		int i = (4 - 1);
		for (; i >= 0; i--) {
			res <<= 8;
			int temp = (int) (b[i] & 0xff);

			res |= temp;
		}
		return res;
	}
	
	/**
	 * Decodes len bytes as GB2312 and cuts at the first NUL; if there is none, surrounding
	 * whitespace is trimmed. MsgTableInfoInGame reads 16-byte nicknames this way.
	 */
	public static String getStringFromPack(byte[] b, int len, int index) {

		byte[] buf = new byte[len];
		System.arraycopy(b, index, buf, 0, len);
		String s;
		try {
			String s1 = new String(buf, "gb2312");
			int i = s1.indexOf("\0");
			s = "";
			if (i == -1) {
				s = s1.trim();
			} else {
				s = s1.substring(0, i);
			}
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
			String s1 = new String(buf);
			int i = s1.indexOf("\0");
			s = "";
			if (i == -1) {
				s = s1.trim();
			} else {
				s = s1.substring(0, i);
			}
		}
		
		return s;
	}

	public static long getLongFromPack(byte[] in, int index) {
		byte[] buf = new byte[8];
		System.arraycopy(in, index, buf, 0, 8);
		return bytesToLong(buf);
	}

	/**
	 * Each byte is masked to 0..255, so OR-ing it into the shifted long adds no sign bits.
	 */
	public static long bytesToLong(byte[] b) {
		long res = 0;
		int i = (8 - 1);
		for (; i >= 0; i--) {
			res <<= 8;
			int temp = (int) (b[i] & 0xff);

			res |= temp;
		}
		return res;
	}

	/**
	 * Takes the text after the last '.' minus its final character, then finds the longest prefix
	 * of 3, 2 or 1 characters that parses as an int. pos = 3 - t, where t is that prefix length.
	 * Finally it cuts 3 - pos characters from the end of the whole string; if no prefix parses,
	 * pos stays -1 and 4 characters are cut.
	 */
	public static String dealIP(String str) {
		String ip = str;
		{
			int i = ip.lastIndexOf(".");
			int pos = -1;
			ip = ip.substring((i + 1), (ip.length() - 1)).toString().trim();

			for (int k = 0; k < 3 && pos == -1; ++k) {
				int t = 3 - k;

				try {
					String tmp = ip.substring(0, t);
					Integer.parseInt(tmp);
					pos = k;

				} catch (Exception e) {

				}

			}
			ip = str.substring(0, (str.length() - (3 - pos))).toString().trim();
		}
		return ip;
	}
	
}
