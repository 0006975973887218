// A stand-in for the game's server: a table of a lobby, its seats and its rules.
package standin;

/**
 * Eight seats with flags; free() finds the first unclosed empty seat below max, or -1.
 */
public class Table {
	public final Lobby lobby;
	public final int id, max;
	public final User[] seat = new User[8];
	public final boolean[] ready = new boolean[8], closed = new boolean[8];
	public User host;
	public String name, password;
	public int status = 1, mode, exType = 1, maxLevel = 6000, timer = 20, random, changes;
	public boolean dbl, noChat, keep;
	public TableGame game;

	Table(Lobby lobby, int id, int max, String name, String password, User host) {
		this.lobby = lobby;
		this.id = id;
		this.max = max;
		this.name = name;
		this.password = password;
		this.host = host;
	}

	public int seatOf(User u) {
		for (int i = 0; i < 8; i++)
			if (seat[i] == u)
				return i;
		return -1;
	}

	public int count() {
		int n = 0;
		for (User u : seat)
			n += u == null ? 0 : 1;
		return n;
	}

	int free() {
		for (int i = 0; i < max; i++)
			if (seat[i] == null && !closed[i])
				return i;
		return -1;
	}
}
