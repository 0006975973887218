// A stand-in for the game's server: packet fields in the client's byte order (little-endian,
// fixed-width GB2312 text cut at the first NUL), as zym packs and reads them.
package standin;

import java.nio.charset.Charset;
import java.util.Arrays;

public class Pack {
	static final Charset GB = Charset.forName("GB2312");
	private byte[] b = new byte[64];
	private int n;

	public Pack b(int... v) {
		for (int x : v) {
			if (n == b.length)
				b = Arrays.copyOf(b, n * 2);
			b[n++] = (byte) x;
		}
		return this;
	}

	public Pack s(int... v) {
		for (int x : v)
			b(x, x >> 8);
		return this;
	}

	public Pack i(int v) {
		return s(v).s(v >> 16);
	}

	public Pack bytes(byte[] v) {
		for (byte x : v)
			b(x);
		return this;
	}

	public Pack pad(int k) {
		return bytes(new byte[k]);
	}

	public Pack str(String v, int len) {
		return bytes(Arrays.copyOf(v.getBytes(GB), len));
	}

	public byte[] done() {
		return Arrays.copyOf(b, n);
	}

	public static int s(byte[] p, int o) {
		return (short) (p[o] & 0xff | p[o + 1] << 8);
	}

	public static int i(byte[] p, int o) {
		return s(p, o) & 0xffff | s(p, o + 2) << 16;
	}

	public static String str(byte[] p, int o, int len) {
		String s = new String(p, o, Math.min(len, p.length - o), GB);
		int z = s.indexOf('\0');
		return z < 0 ? s.trim() : s.substring(0, z);
	}
}
