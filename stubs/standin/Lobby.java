// A stand-in for the game's server: one lobby (channel) with its own port, its tables and its
// competition queue.
package standin;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class Lobby {
	public final int id, group, type, lobbyId;
	public String name, matchId;
	public int max, cardEx;
	public final List<Client> clients = new ArrayList<Client>();
	public final List<Table> tables = new ArrayList<Table>();
	public final List<User> queue = new ArrayList<User>();
	ServerSocket ss;

	Lobby(int id, String[] a) {
		this.id = id;
		name = a[0];
		group = Integer.parseInt(a[1]);
		type = Integer.parseInt(a[2]);
		lobbyId = Integer.parseInt(a[3]);
		max = Integer.parseInt(a[4]);
		cardEx = Integer.parseInt(a[5]);
		matchId = a.length > 6 ? a[6] : null;
	}

	public int port() {
		return ss.getLocalPort();
	}
}
