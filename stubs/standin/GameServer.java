// A stand-in for the game's TCP server: the login server and every lobby server in one, on
// 127.0.0.1 (the login port plus one port per lobby). Replies are computed from the request and
// from the in-memory state below; the server's own bots act only in reply to a client's packets.
package standin;

import com.quararex.sdw.woa.HttpRequestHandler;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
	static final String FRIENDS = "我的好友", BLACK = "黑名单", APPLY = "好友申请";
	static final List<String> GROUPS = Arrays.asList(FRIENDS, BLACK, APPLY);
	// settings; lobbies and bots are built from them at the first login
	public final Set<String> safeCardAccounts = new HashSet<String>();
	// matchId -> signed-up accounts (e.g. WebServer.entrants); null lets everyone into a competition
	public Map<String, List<String>> matchEntrants;
	// name|group|type|nLobbyID|maxClients|cardExType[|matchId]
	public String[] lobbySpecs = { "新手一区|1|1|1|300|130", "欢乐一区|1|2|2|300|130", "禁聊一区|3|4|3|300|130",
			"双内一区|3|5|4|300|130", "单挑一区|5|7|5|300|130", "道具一区|7|8|6|300|130", "比赛一区|9|6|901|300|130|19" };
	public String[] botNames = { "路人甲", "路人乙", "路人丙", "路人丁", "路人戊" };
	public String botTablePassword = "8888";
	public int ruleChanges = 3, matchPlayers = 2, matchGames = 10, matchCountdown = 5, titleId = 1;
	// state
	public final Map<String, User> users = new HashMap<String, User>();
	public final List<User> bots = new ArrayList<User>();
	public final List<Lobby> lobbies = new ArrayList<Lobby>();
	private final List<Client> clients = new ArrayList<Client>();
	private ServerSocket login;
	private int seq;

	public static GameServer start() throws IOException {
		GameServer g = new GameServer();
		g.login = g.listen(null);
		return g;
	}

	public int port() {
		return login.getLocalPort();
	}

	public synchronized void stop() {
		try {
			login.close();
			for (Lobby l : lobbies)
				l.ss.close();
		} catch (IOException e) {
		}
		for (Client c : clients)
			c.close();
	}

	private ServerSocket listen(final Lobby l) throws IOException {
		final ServerSocket ss = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		daemon(new Runnable() {
			public void run() {
				try {
					while (true) {
						final Client c = new Client(ss.accept(), l);
						synchronized (GameServer.this) {
							clients.add(c);
						}
						daemon(new Runnable() {
							public void run() {
								serve(c);
							}
						});
					}
				} catch (IOException e) {
				}
			}
		});
		return ss;
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "standin.GameServer");
		t.setDaemon(true);
		t.start();
	}

	void serve(Client c) {
		try {
			DataInputStream in = new DataInputStream(c.sock.getInputStream());
			byte[] h = new byte[12];
			while (true) {
				in.readFully(h);
				byte[] body = new byte[Pack.i(h, 4) - 12];
				in.readFully(body);
				synchronized (this) {
					handle(c, Pack.i(h, 0), c.ag.decrypt(body));
				}
			}
		} catch (IOException e) {
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		synchronized (this) {
			gone(c);
		}
		c.close();
	}

	void handle(Client c, int op, byte[] p) throws IOException {
		switch (op) {
		case 1:
			c.send(2, null);
			break;
		case 3:
			login(c, p);
			break;
		case 12290:
			if (c.pending != null) {
				User u = c.pending;
				c.pending = null;
				if (Pack.str(p, 2, 128).equals(cardAnswer(c.question)))
					loggedIn(c, u);
				else
					c.send(4, new byte[] { 1, 0, 1, 0 });
			}
			break;
		case 14:
			enterLobby(c, p);
			break;
		case 1104:
		case 1109:
			role(c, op, p);
			break;
		case 9:
			c.close();
			break;
		case 23:
			tableList(c);
			break;
		case 101:
			create(c, p);
			break;
		case 105:
		case 1204:
			join(c, p);
			break;
		case 1205:
			quick(c);
			break;
		case 216:
			ready(c, p[0] != 0);
			break;
		case 205:
			move(c, p[1]);
			break;
		case 1207:
			lock(c, p[0], p[1] != 0);
			break;
		case 211:
			kick(c, p[0]);
			break;
		case 1200:
			rules(c, p);
			break;
		case 824:
			// a competition result's buttons: 1 plays on in the next round, 0 leaves
			if (c.user.table != null)
				leaveTable(c.user, c.user.table);
			if (p[0] == 1)
				queue(c);
			break;
		case 518: {
			Table t = c.user.table;
			if (t != null && t.host == c.user && t.status == 1 && allReady(t))
				onGameStart(t);
			break;
		}
		case 202:
			onGamePacket(c, op, p);
			if (c.user.table != null)
				leaveTable(c.user, c.user.table);
			else
				c.lobby.queue.remove(c.user);
			break;
		case 213: {
			final byte[] q = p;
			final String nick = c.user.nick, text = Pack.str(p, 18, 256);
			toLobby(c.lobby, 213, m -> new Pack().b(q[0]).b(q[1]).str(nick, 16).bytes(text.getBytes(Pack.GB)).done());
			break;
		}
		case 1210: {
			User f = find(Pack.str(p, 0, 16));
			c.send(1211, f == null ? new byte[] { 1 } : self(new Pack().b(0), f, c.mob).done());
			break;
		}
		case 940:
		case 941:
		case 936:
		case 934:
			friend(c, op, p);
			break;
		default:
			onGamePacket(c, op, p);
		}
	}

	// login server

	void login(Client c, byte[] p) throws IOException {
		setup();
		String acc = Pack.str(p, 4, 48), pwd = Pack.str(p, 52, 48);
		User u = users.get(acc);
		String[] a = HttpRequestHandler.accounts.get(acc);
		if (u == null) {
			users.put(acc, u = new User(acc, pwd));
			if (!bots.isEmpty())
				u.friends.put(bots.get(0).nick, FRIENDS);
		}
		// a password login (no outside channel's key) of an account of the sign-in service: that
		// service's password
		if (a != null && Pack.s(p, 100) == 0)
			u.password = a[0];
		if (!u.password.equals(pwd)) {
			c.send(4, new byte[] { 1, 0, 1, 0 });
			return;
		}
		u.mob = c.mob = Pack.s(p, 0) == 10087 || Pack.s(p, 0) == 10000;
		if (safeCardAccounts.contains(acc)) {
			int k = ++seq;
			c.pending = u;
			c.question = "请输入密保卡 " + cell(k) + " " + cell(k * 3 + 1) + " " + cell(k * 5 + 2) + " 格中的数字";
			c.send(12289, new Pack().s(1).bytes(c.question.getBytes(Pack.GB)).done());
			return;
		}
		loggedIn(c, u);
	}

	static String cell(int k) {
		return "" + (char) ('A' + k % 8) + (1 + k / 8 % 8);
	}

	// the security card: each cell (letter, row) of the question holds one digit
	public static String cardAnswer(String question) {
		StringBuilder a = new StringBuilder();
		Matcher m = Pattern.compile("([A-H])([1-8])").matcher(question);
		while (m.find())
			a.append(((m.group(1).charAt(0) - 'A' + 1) * 7 + (m.group(2).charAt(0) - '0') * 3) % 10);
		return a.toString();
	}

	void loggedIn(Client c, User u) {
		int k = ++seq;
		u.session = new Pack().i(k).i(k * 31 + u.account.hashCode()).done();
		c.send(4, new Pack().b(0).b(0).b(1).b(0).bytes(u.session).str(u.account, 48).done());
		Pack w = new Pack().b(1).i(lobbies.size());
		for (Lobby l : lobbies)
			w.i(l.id).s(l.group).s(l.type).s(l.lobbyId).str(l.name, 48).str("127.0.0.1", 16).i(l.port()).s(l.clients.size()).s(l.max)
					.b(1).s(0).s(100).s(0).pad(c.mob ? 0 : 2);
		c.send(10, w.done());
	}

	void setup() throws IOException {
		if (!lobbies.isEmpty())
			return;
		for (int i = 0; i < botNames.length; i++) {
			User b = new User(botNames[i], "");
			b.bot = b.show = true;
			b.nick = botNames[i];
			b.gender = i % 2 + 1;
			b.face = i + 1;
			b.level = 2 + i;
			b.score = 100 * i;
			b.win = 7 * i;
			b.lost = 3 * i;
			b.ach = titleId;
			bots.add(b);
		}
		for (int i = 0; i < lobbySpecs.length; i++) {
			Lobby l = new Lobby(i + 1, lobbySpecs[i].split("\\|"));
			l.ss = listen(l);
			lobbies.add(l);
			int n = bots.size();
			if (l.group != 9 && n >= 3) {
				Table t = table(l, bots.get(n - 1).nick + "的房间", "", bots.get(n - 1));
				t.ready[sit(t, bots.get(n - 2))] = true;
				table(l, bots.get(n - 3).nick + "的房间", botTablePassword, bots.get(n - 3));
			}
		}
	}

	// lobby server

	void enterLobby(Client c, byte[] p) {
		Lobby l = c.lobby;
		User u = users.get(Pack.str(p, 8, 48));
		if (l == null || u == null || !Arrays.equals(u.session, Arrays.copyOf(p, 8))) {
			c.send(15, new byte[] { (byte) (l != null && u != null ? 156 : 6) });
			return;
		}
		c.user = u;
		c.mob = u.mob;
		if (u.nick == null) {
			if (u.mob)
				c.send(15, new byte[] { 110 });
			else
				c.send(1108, new Pack().i(1).done());
			return;
		}
		if (!u.show) {
			c.send(1108, new Pack().i(0).pad(36).str(u.nick, 16).s(u.face).b(u.gender).done());
			return;
		}
		if (l.clients.size() >= l.max) {
			c.send(15, new byte[] { 8 });
			return;
		}
		if (u.client != null && u.client != c) {
			Client old = u.client;
			gone(old);
			old.close();
		}
		Table t = u.table;
		boolean re = t != null && t.status == 2 && t.lobby == l;
		u.client = c;
		l.clients.add(c);
		c.send(15, self(new Pack().b(0).b(re ? 1 : 0).pad(48).str(l.name, 16).s(l.max).s(l.clients.size()).i(l.cardEx).i(l.group)
				.i(l.type % 10).b(l.type % 10 == 1 ? 1 : 0).b(0).b(100).b(0).b(0), u, c.mob).i(0).i(0).done());
		Pack f = new Pack().s(u.friends.size());
		for (Map.Entry<String, String> e : u.friends.entrySet())
			friendRec(f, find(e.getKey()), e.getValue());
		c.send(931, f.done());
		presence(u);
		if (re)
			onReconnect(c, t);
		else if (l.group == 9)
			queue(c);
	}

	// nick, sex, face, level, score, title, win, lost, run, two ranks, [pc 8], three contributions
	Pack self(Pack w, User u, boolean mob) {
		return w.str(u.nick, 16).b(u.gender).s(u.face).s(u.level).i(u.score).s(u.ach).i(u.win).i(u.lost).i(u.run).str("", 16)
				.str("", 16).pad(mob ? 12 : 20);
	}

	void role(Client c, int op, byte[] p) {
		User u = c.user;
		String nick = Pack.str(p, op == 1104 ? 3 : 0, 16);
		int g = op == 1104 ? p[0] : p[18];
		User o = find(nick);
		int r = nick.length() == 0 ? 0x71 : o != null && o != u ? 0x74 : g != 1 && g != 2 ? 0x73 : 0;
		if (r == 0) {
			u.nick = nick;
			u.gender = g;
			if (op == 1109) {
				u.face = Pack.s(p, 16);
				u.show = true;
			}
		}
		c.send(op + 1, new byte[] { (byte) r });
	}

	void queue(Client c) {
		User u = c.user;
		Lobby l = c.lobby;
		List<String> e = matchEntrants == null ? null : matchEntrants.get(l.matchId);
		int r = matchEntrants != null && (e == null || !e.contains(u.account)) ? 0x97 : u.mGames >= matchGames ? 0x98 : 0;
		if (r != 0) {
			c.send(827, new Pack().s(r).i(0).done());
			return;
		}
		c.send(3251, null);
		c.send(826, new Pack().b(0).i(u.mScore).i(u.mGames).i(0).i(u.mFlees).pad(8).i(matchGames).i(u.mWins).done());
		l.queue.add(u);
		for (User b : bots)
			if (l.queue.size() < matchPlayers && !l.queue.contains(b))
				l.queue.add(b);
		for (User q : l.queue)
			if (q.client != null)
				q.client.send(3150, new Pack().s(l.queue.size()).done());
		if (l.queue.size() < matchPlayers)
			return;
		final List<User> m = new ArrayList<User>(l.queue);
		l.queue.clear();
		// the round's table; its countdown ticks each second until the round starts, so that a table
		// screen that comes up late still gets it
		daemon(() -> {
			Table t;
			synchronized (GameServer.this) {
				t = table(l, l.name, "", m.get(0));
				for (User q : m)
					t.ready[q == t.host ? t.seatOf(q) : sit(t, q)] = true;
			}
			for (int k = matchCountdown; k > 0; k--) {
				synchronized (GameServer.this) {
					for (User q : m)
						if (q.client != null)
							q.client.send(825, new Pack().s(k).done());
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException x) {
				}
			}
			synchronized (GameServer.this) {
				onGameStart(t);
			}
		});
	}

	void tableList(Client c) {
		Lobby l = c.lobby;
		Pack w = new Pack().b(l.tables.size());
		for (Table t : l.tables)
			tableRec(w, t, c.mob);
		c.send(24, w.done());
		if (c.greeted)
			return;
		c.greeted = true;
		User u = c.user, b = bots.isEmpty() ? null : bots.get(0);
		c.send(215, new Pack().b(6).bytes(("欢迎" + u.nick + "来到" + l.name + "，大厅现有" + l.clients.size() + "人").getBytes(Pack.GB)).done());
		if (b == null)
			return;
		c.send(213, new Pack().b(3).b(0).str(b.nick, 16).bytes(("你好，" + u.nick).getBytes(Pack.GB)).done());
		c.send(719, new Pack().str(b.nick, 48).s(b.ach).done());
		for (User r : bots)
			if (!u.friends.containsKey(r.nick)) {
				u.friends.put(r.nick, APPLY);
				c.send(920, friendRec(new Pack().i(5), r, APPLY).done());
				break;
			}
	}

	Pack tableRec(Pack w, Table t, boolean mob) {
		return w.s(t.id).str(t.name, 32).s(t.max).s(t.count()).b(t.status).b(t.mode).b(t.password.isEmpty() ? 0 : 1).b(1).i(t.exType)
				.pad(mob ? 0 : 7);
	}

	Pack rules(Pack w, Table t, boolean mob) {
		w.str(t.name, 32);
		if (!mob)
			w.str(t.password, 12);
		w.b(t.mode).b(t.timer).b(t.dbl ? 1 : 0).b(t.random).b(t.noChat ? 1 : 0).b(t.password.isEmpty() ? 0 : 1).i(t.exType);
		return mob ? w : w.b(1).i(0);
	}

	// state: 2 occupied (3 = host when mark), 1 closed, -1 no such seat, 0 empty
	Pack seatRec(Pack w, Table t, int i, boolean mark) {
		User s = t.seat[i];
		w.b(i).b(i >= t.max ? -1 : s != null ? (mark && s == t.host ? 3 : 2) : t.closed[i] ? 1 : 0).b(t.ready[i] ? 1 : 0).b(0);
		return s == null ? w.pad(23) : w.str(s.nick, 16).s(s.ach).s(s.level).b(s.gender).s(s.face);
	}

	byte[] seats(Table t, User u) {
		Pack w = new Pack().b(t.seatOf(t.host)).b(t.seatOf(u));
		for (int i = 0; i < 8; i++)
			seatRec(w, t, i, false);
		return w.done();
	}

	Table table(Lobby l, String name, String pwd, User host) {
		int id = 0;
		while (byId(l, id) != null)
			id++;
		Table t = new Table(l, id, l.group == 9 ? matchPlayers : l.type % 10 == 7 ? 2 : 8, name, pwd, host);
		t.changes = ruleChanges;
		t.keep = host.bot;
		l.tables.add(t);
		sit(t, host);
		return t;
	}

	Table byId(Lobby l, int id) {
		for (Table t : l.tables)
			if (t.id == id)
				return t;
		return null;
	}

	int sit(Table t, User u) {
		int s = t.free();
		t.seat[s] = u;
		if (!u.bot)
			u.table = t;
		return s;
	}

	User idleBot(Lobby l) {
		for (User b : bots) {
			boolean busy = l.queue.contains(b);
			for (Table t : l.tables)
				busy |= t.seatOf(b) >= 0;
			if (!busy)
				return b;
		}
		return null;
	}

	boolean allReady(Table t) {
		for (int i = 0; i < 8; i++)
			if (t.seat[i] != null && t.seat[i] != t.host && !t.ready[i])
				return false;
		return t.count() >= 2;
	}

	void create(Client c, byte[] p) {
		User u = c.user;
		String name = Pack.str(p, 0, 32);
		int maxLevel = Pack.s(p, 71), r = name.length() == 0 ? 51 : u.level > maxLevel ? 53 : 0;
		c.send(102, new byte[] { (byte) r });
		if (r != 0)
			return;
		Table t = table(c.lobby, name, Pack.str(p, 32, 32), u);
		t.mode = p[64];
		t.exType = Pack.i(p, 65);
		t.maxLevel = maxLevel;
		c.send(1202, new byte[] { (byte) (t.changes > 0 ? 1 : 0), (byte) t.changes });
		c.send(103, rules(seatRec(new Pack().s(t.id), t, t.seatOf(u), true), t, c.mob).done());
		changed(t);
		presence(u);
		User b = idleBot(c.lobby);
		if (b != null && t.free() >= 0) {
			t.ready[sit(t, b)] = true;
			c.send(109, seats(t, u));
			changed(t);
			presence(b);
		}
	}

	void join(Client c, byte[] p) {
		User u = c.user;
		int id = Pack.s(p, 0);
		String pwd = p.length > 2 ? Pack.str(p, 2, 32) : null;
		Table t = byId(c.lobby, id);
		int r = t == null ? 1 : t.status == 2 ? 70 : t.free() < 0 ? 71 : t.password.isEmpty() ? 0 : pwd == null ? 72
				: !t.password.equals(pwd) ? 73 : 0;
		if (r == 0 && u.level > t.maxLevel)
			r = 75;
		if (r != 0)
			c.send(106, new Pack().b(r).s(id).done());
		else
			enter(c, t);
	}

	void quick(Client c) {
		User u = c.user;
		for (Table t : c.lobby.tables)
			if (t != u.table && t.status == 1 && t.password.isEmpty() && t.free() >= 0 && u.level <= t.maxLevel) {
				c.send(1206, new byte[] { 0 });
				enter(c, t);
				return;
			}
		c.send(1206, new byte[] { 74 });
	}

	void enter(Client c, Table t) {
		User u = c.user;
		if (u.table != null)
			leaveTable(u, u.table);
		int s = sit(t, u);
		c.send(106, new Pack().b(0).s(t.id).done());
		c.send(108, rules(new Pack().s(t.id), t, c.mob).done());
		c.send(109, seats(t, u));
		c.send(1202, new byte[] { (byte) (t.changes > 0 ? 1 : 0), (byte) t.changes });
		for (User x : t.seat)
			if (x != null && x != u && x.client != null)
				x.client.send(107, seatRec(new Pack(), t, s, true).done());
		changed(t);
		presence(u);
	}

	void ready(Client c, boolean on) {
		User u = c.user;
		Table t = u.table;
		if (t == null)
			return;
		int s = t.seatOf(u);
		t.ready[s] = on;
		toTable(t, 501, new byte[] { (byte) (on ? 1 : 0), (byte) s });
		if (!on || u == t.host || t.status != 1)
			return;
		User b = idleBot(c.lobby);
		if (b != null && t.free() >= 0) {
			int k = sit(t, b);
			t.ready[k] = true;
			toTable(t, 107, seatRec(new Pack(), t, k, true).done());
			changed(t);
			presence(b);
		}
		if (t.host.bot && allReady(t))
			onGameStart(t);
	}

	void move(Client c, int dst) {
		Table t = c.user.table;
		if (t == null || dst < 0 || dst >= t.max || t.seat[dst] != null || t.closed[dst])
			return;
		int src = t.seatOf(c.user);
		t.seat[dst] = c.user;
		t.ready[dst] = t.ready[src];
		t.seat[src] = null;
		t.ready[src] = false;
		toTable(t, 206, new byte[] { (byte) src, (byte) dst });
	}

	void lock(Client c, int s, boolean closed) {
		Table t = c.user.table;
		if (t == null || t.host != c.user || s < 0 || s >= t.max || t.seat[s] != null)
			return;
		t.closed[s] = closed;
		toTable(t, 1209, new byte[] { (byte) s, (byte) (closed ? 1 : 0) });
	}

	void kick(Client c, int s) {
		Table t = c.user.table;
		if (t == null || t.host != c.user || s < 0 || s >= 8 || t.seat[s] == null || t.seat[s] == c.user)
			return;
		toTable(t, 211, new byte[] { (byte) s });
		leaveTable(t.seat[s], t);
	}

	void rules(Client c, byte[] p) {
		final Table t = c.user.table;
		if (t == null || t.host != c.user)
			return;
		if (t.changes <= 0) {
			c.send(1201, new byte[] { 1 });
			return;
		}
		t.changes--;
		if (c.mob) {
			t.timer = p[0];
			t.dbl = p[1] != 0;
			t.random = p[2];
			t.noChat = p[3] != 0;
		} else {
			t.name = Pack.str(p, 0, 32);
			t.password = Pack.str(p, 32, 12);
			t.mode = p[44];
			t.noChat = (p[45] & 1) != 0;
			t.dbl = (p[45] & 4) != 0;
			t.random = p[46];
			t.timer = p[47];
			t.exType = Pack.s(p, 48);
		}
		for (User x : t.seat)
			if (x != null && x.client != null) {
				Pack w = new Pack().b(0);
				if (x.client.mob)
					w.b(t.timer).b(t.dbl ? 1 : 0).b(t.random).b(t.noChat ? 1 : 0);
				else
					w.str(t.name, 32).str(t.password, 12).b(t.mode).b((t.noChat ? 1 : 0) | (t.dbl ? 4 : 0)).b(t.random).b(t.timer).s(t.exType);
				x.client.send(1201, w.done());
				x.client.send(1202, new byte[] { (byte) (t.changes > 0 ? 1 : 0), (byte) t.changes });
			}
		changed(t);
	}

	void leaveTable(User u, Table t) {
		int s = t.seatOf(u);
		t.seat[s] = null;
		t.ready[s] = false;
		if (!u.bot)
			u.table = null;
		toTable(t, 204, new byte[] { (byte) s, 0 });
		boolean humans = false;
		for (User x : t.seat)
			humans |= x != null && !x.bot;
		if (!humans && !t.keep) {
			t.lobby.tables.remove(t);
			toLobby(t.lobby, 104, m -> new Pack().s(t.id).done());
			for (User x : t.seat)
				if (x != null)
					presence(x);
		} else {
			if (t.host == u) {
				t.host = null;
				for (User x : t.seat)
					if (t.host == null && x != null)
						t.host = x;
				if (t.host != null)
					toTable(t, 210, new byte[] { (byte) t.seatOf(t.host) });
			}
			changed(t);
		}
		presence(u);
	}

	void gone(Client c) {
		clients.remove(c);
		if (c.lobby != null) {
			c.lobby.clients.remove(c);
			c.lobby.queue.remove(c.user);
		}
		User u = c.user;
		if (u == null || u.client != c)
			return;
		u.client = null;
		if (u.table != null && u.table.status != 2)
			leaveTable(u, u.table);
		presence(u);
	}

	void toTable(Table t, int op, byte[] body) {
		for (User x : t.seat)
			if (x != null && x.client != null)
				x.client.send(op, body);
	}

	void toLobby(Lobby l, int op, Function<Boolean, byte[]> body) {
		for (Client x : l.clients)
			x.send(op, body.apply(x.mob));
	}

	void changed(Table t) {
		toLobby(t.lobby, 209, m -> tableRec(new Pack(), t, m).done());
	}

	// friends

	User find(String nick) {
		for (User u : users.values())
			if (nick.equals(u.nick))
				return u;
		for (User b : bots)
			if (nick.equals(b.nick))
				return b;
		return null;
	}

	// 0 offline, 1 lobby, 2 table, 3 game
	int state(User f) {
		if (f.bot) {
			for (Lobby l : lobbies)
				for (Table t : l.tables)
					if (t.seatOf(f) >= 0)
						return t.status == 2 ? 3 : 2;
			return 1;
		}
		return f.client == null ? 0 : f.table == null ? 1 : f.table.status == 2 ? 3 : 2;
	}

	Pack friendRec(Pack w, User f, String group) {
		return w.b(GROUPS.indexOf(group)).str(group, 16).str(f.account, 48).str(f.nick, 17).i(state(f)).i(f.level).i(f.ach).b(f.gender)
				.i(f.ach).i(f.win).i(f.lost).i(f.run);
	}

	void presence(User f) {
		if (f.nick == null)
			return;
		for (User h : users.values())
			if (h.client != null && FRIENDS.equals(h.friends.get(f.nick)))
				h.client.send(52, new Pack().str(f.nick, 24).str(f.account, 24).i(state(f)).i(f.level).i(f.ach).b(f.gender).i(f.ach)
						.i(f.win).i(f.lost).i(f.run).done());
	}

	void friend(Client c, int op, byte[] p) {
		User u = c.user;
		if (op == 940) {
			User f = find(Pack.str(p, 0, 48));
			String g = f == null ? null : u.friends.get(f.nick);
			int r = f == u ? 3 : f == null || state(f) == 0 ? 4 : FRIENDS.equals(g) ? 2 : BLACK.equals(g) ? 11 : 6;
			if (r == 6 && f.bot) {
				u.friends.put(f.nick, FRIENDS);
				f.friends.put(u.nick, FRIENDS);
				c.send(912, friendRec(new Pack().i(1), f, FRIENDS).done());
				return;
			}
			c.send(911, new Pack().str(Pack.str(p, 0, 48), 48).i(r).done());
			if (r == 6) {
				f.friends.put(u.nick, APPLY);
				f.client.send(920, friendRec(new Pack().i(5), u, APPLY).done());
			}
		} else if (op == 941) {
			String n = Pack.str(p, 0, 20), d = Pack.str(p, 20, 20);
			User f = find(n);
			if (f == null || !APPLY.equals(u.friends.get(n)))
				return;
			u.friends.put(n, d);
			c.send(912, friendRec(new Pack().i(1), f, d).done());
			if (FRIENDS.equals(d))
				f.friends.put(u.nick, FRIENDS);
			if (f.client != null)
				f.client.send(912, friendRec(new Pack().i(FRIENDS.equals(d) ? 1 : 0), u, FRIENDS).done());
		} else if (op == 936) {
			String n = Pack.str(p, 0, 48), s = Pack.str(p, 48, 16), d = Pack.str(p, 64, 16);
			boolean ok = s.equals(u.friends.get(n)) && GROUPS.contains(d);
			if (ok)
				u.friends.put(n, d);
			c.send(915, new Pack().b(ok ? 1 : 0).str(n, 48).str(s, 16).str(d, 16).done());
		} else {
			String n = Pack.str(p, 0, 48);
			c.send(913, new Pack().i(u.friends.remove(n) != null ? 0 : 2).str(n, 48).done());
		}
	}

	// hooks for the game itself

	// The host started the table (518), a bot host found everyone ready, or a competition queue
	// filled. The lobby's part: the table shows as playing and its players as in a game.
	void onGameStart(Table t) {
		t.status = 2;
		changed(t);
		List<TableGame.Seat> seats = new ArrayList<TableGame.Seat>();
		for (int i = 0; i < 8; i++) {
			final User u = t.seat[i];
			final int n = i;
			if (u == null)
				continue;
			presence(u);
			seats.add(new TableGame.Seat() {
				public int seat() { return n; }
				public String nick() { return u.nick; }
				public boolean bot() { return u.bot; }
				public boolean mob() { return u.mob; }
				public void send(int op, byte[] body) {
					if (u.client != null && u.table == t)
						u.client.send(op, body);
				}
				public void end(int result, int score) {
					// a competition round counts into the player's record
					if (t.lobby.matchId != null) {
						u.mGames++;
						u.mWins += result == 0 ? 1 : 0;
						u.mFlees += result == 2 ? 1 : 0;
						u.mScore += score;
					}
					// the table waits again: its players get ready anew (the table sees it), the server's bots at once
					if (t.ready[n] && !u.bot && u != t.host)
						toTable(t, 501, new byte[] { 0, (byte) n });
					t.ready[n] = u.bot;
					if (t.status == 2) {
						t.status = 1;
						changed(t);
					}
					presence(u);
				}
			});
		}
		t.game = new TableGame(seats, t.mode == 2);
		t.game.start();
	}

	// In-game opcodes the lobby does not handle go to the table's game.
	void onGamePacket(Client c, int op, byte[] body) {
		Table t = c.user == null ? null : c.user.table;
		if (t != null && t.game != null)
			t.game.onPacket(t.seatOf(c.user), op, body);
	}

	// 15 with the reconnect flag went out: the running game writes the table (650) and my own part
	// (651).
	void onReconnect(Client c, Table t) {
		t.game.back(t.seatOf(c.user));
	}
}
