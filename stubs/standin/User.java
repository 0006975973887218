// A stand-in for the game's server: an account with its role, record and friend groups (a player's
// or one of the server's own bots).
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

public class User {
	public final String account;
	public String password, nick;
	public boolean bot, show, mob;
	public int gender = 1, face, level = 1, score, win, lost, run, ach, mGames, mWins, mScore, mFlees;
	public final Map<String, String> friends = new LinkedHashMap<String, String>();
	public byte[] session;
	public Client client;
	public Table table;

	public User(String account, String password) {
		this.account = account;
		this.password = password;
	}
}
