// A stand-in for the game's server: one connection, framed as MsgFrame does (12-byte clear header:
// opcode, 12 + payload length, 0; the payload through AgEncrypt).
package standin;

import com.bf.sgs.AgEncrypt;

import java.io.IOException;
import java.net.Socket;

public class Client {
	final Socket sock;
	public final Lobby lobby;
	final AgEncrypt ag = new AgEncrypt();
	public User user;
	boolean mob, greeted;
	User pending;
	String question;

	Client(Socket sock, Lobby lobby) {
		this.sock = sock;
		this.lobby = lobby;
	}

	public synchronized void send(int op, byte[] body) {
		byte[] e = body == null || body.length == 0 ? new byte[0] : ag.encrypt(body);
		try {
			sock.getOutputStream().write(new Pack().i(op).i(12 + e.length).i(0).bytes(e).done());
		} catch (IOException x) {
			close();
		}
	}

	public void close() {
		try {
			sock.close();
		} catch (IOException e) {
		}
	}
}
