// A stand-in for the game's server at one table, from the moment its host starts the game: it
// deals roles, characters and cards, runs the turns and answers each client packet the way the
// client's GameTable parses it. Bot seats follow simple rules and act only in reply to packets.
package standin;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public class TableGame {
	public interface Seat {
		int seat();

		String nick();

		boolean bot();

		void send(int op, byte[] body);

		boolean mob();

		// the game is over: the seat's result (0 won, 1 lost, 2 fled) and the score it gives
		void end(int result, int score);
	}

	public static long seed = 8;
	static final int T = 20;
	// by character id 1..33: hit points, and country (0 wei, 1 shu, 2 wu, 3 qun)
	static final String HP = "x" + "4443443" + "4444333" + "4344433" + "3433444" + "43433";
	static final String LAND = "x111111122222220000000333211002233";
	static final int[][] ROLES = { {}, { 0 }, { 0, 3 }, { 0, 2, 3 }, { 0, 1, 2, 3 }, { 0, 1, 2, 3, 3 },
			{ 0, 1, 2, 3, 3, 3 }, { 0, 1, 1, 2, 3, 3, 3 }, { 0, 1, 1, 2, 3, 3, 3, 3 } };
	// by card id, from Cards.xml: spell (ImageID), number, suit (0 hearts 1 diamonds 2 spades 3 clubs), type
	static int[] img, num, col, typ;

	final Random rnd = new Random(seed);
	final boolean one;
	final Seat[] at = new Seat[8];
	final int[] order;
	final int[] role = new int[8], chr = new int[8], offer = new int[8], hp = new int[8], max = new int[8], li = new int[8];
	final int[] jsp = new int[128];
	final int[][] eq = new int[8][7];
	final List<Integer>[] hand = new List[8], jd = new List[8], bq = new List[8], got = new List[8], line = new List[8];
	final boolean[] dead = new boolean[8], trust = new boolean[8], gone = new boolean[8];
	final LinkedList<Integer> deck = new LinkedList<Integer>();
	final List<Integer> pile = new ArrayList<Integer>();
	final ArrayDeque<Runnable> q = new ArrayDeque<Runnable>();
	int lord, cur, phase, kind, shas, lastCard, ws = -1, wo, wv, turns, picked, stage;
	int[] opts;
	boolean over, busy, skip, endNow, once, wh;
	BiConsumer<Integer, byte[]> wa;
	Runnable wb;

	public TableGame(List<TableGame.Seat> seats, boolean oneVsOne) {
		cards();
		one = oneVsOne;
		order = new int[seats.size()];
		for (int i = 0; i < order.length; i++)
			at[order[i] = seats.get(i).seat()] = seats.get(i);
		Arrays.sort(order);
		for (List<Integer>[] l : new List[][] { hand, jd, bq, got })
			for (int i = 0; i < 8; i++)
				l[i] = new ArrayList<Integer>();
		for (int c = 1; c < img.length; c++)
			if (img[c] > 0)
				deck.add(c);
		Collections.shuffle(deck, rnd);
	}

	static synchronized void cards() {
		if (img != null)
			return;
		int[][] a = new int[4][128];
		try (InputStream in = TableGame.class.getClassLoader().getResourceAsStream("Cards.xml")) {
			Matcher m = Pattern.compile("<Card\\s[^>]*>").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			while (m.find())
				for (int i = 0; i < 4; i++)
					a[i][attr(m.group(), "CardID")] = attr(m.group(), new String[] { "ImageID", "Number", "Color", "TypeID" }[i]);
		} catch (Exception e) {
			throw new IllegalStateException("Cards.xml", e);
		}
		num = a[1];
		col = a[2];
		typ = a[3];
		img = a[0];
	}

	static int attr(String tag, String name) {
		Matcher m = Pattern.compile(name + "=\"(-?\\d+)\"").matcher(tag);
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	static int sh(byte[] b, int i) {
		return b == null || b.length < i + 2 ? -1 : Pack.s(b, i);
	}

	static List<Integer> ds(byte[] b, int n, int o, int w) {
		List<Integer> d = new ArrayList<Integer>();
		for (int i = 0; i < n; i++)
			d.add(w == 1 ? b[o + i] : sh(b, o + 2 * i));
		return d;
	}

	// a 502 body: src, spell 0 (the echo fills it in), card, opKind, dests; 14 bytes
	static byte[] pc(int s, int c, int op, int... d) {
		return new Pack().b(s, 0).s(c).b(op, d.length).b(d).pad(8 - d.length).done();
	}

	void to(int s, int op, Object b) {
		if (!at[s].bot() && !gone[s])
			at[s].send(op, b instanceof Pack ? ((Pack) b).done() : (byte[]) b);
	}

	void all(int op, Object b) {
		for (int s : order)
			to(s, op, b);
	}

	boolean auto(int s) {
		return at[s].bot() || trust[s] || gone[s];
	}

	boolean alive(int s) {
		return s >= 0 && s < 8 && at[s] != null && !dead[s];
	}

	int next(int s) {
		List<Integer> l = from(s, false);
		return l.isEmpty() ? s : l.get(0);
	}

	List<Integer> from(int s, boolean self) {
		List<Integer> l = new ArrayList<Integer>();
		for (int i = self ? 0 : 1; i < 8; i++)
			if (alive((s + i) % 8))
				l.add((s + i) % 8);
		return l;
	}

	int find(int s, int sp) {
		for (int c : hand[s])
			if (img[c] == sp)
				return c;
		return 0;
	}

	List<Integer> equips(int s) {
		List<Integer> l = new ArrayList<Integer>();
		for (int t = 3; t < 7; t++)
			if (eq[s][t] > 0)
				l.add(eq[s][t]);
		return l;
	}

	int deal1() {
		if (deck.isEmpty()) {
			deck.addAll(pile);
			pile.clear();
			Collections.shuffle(deck, rnd);
		}
		return deck.isEmpty() ? 0 : deck.removeFirst();
	}

	void lose(int s, int c) {
		hand[s].remove((Integer) c);
		for (int t = 3; t < 7; t++)
			eq[s][t] = eq[s][t] == c ? 0 : eq[s][t];
	}

	// one question at a time: a server-played seat answers at once, a client seat is waited for
	void ask(int s, BiConsumer<Integer, byte[]> a, Runnable bot) {
		if (over)
			return;
		if (auto(s))
			later(bot);
		else {
			ws = s;
			wa = a;
			wb = bot;
		}
	}

	void ask(int s, BiConsumer<Integer, byte[]> a) {
		ask(s, a, () -> a.accept(605, null));
	}

	void later(Runnable r) {
		q.add(r);
		if (busy)
			return;
		busy = true;
		try {
			while (!q.isEmpty() && !over)
				q.poll().run();
		} finally {
			busy = false;
			q.clear();
		}
	}

	void each(List<Integer> ts, int i, BiConsumer<Integer, Runnable> f, Runnable k) {
		if (over)
			return;
		if (i >= ts.size())
			k.run();
		else if (!alive(ts.get(i)))
			each(ts, i + 1, f, k);
		else
			f.accept(ts.get(i), () -> each(ts, i + 1, f, k));
	}

	public synchronized void start() {
		int n = order.length;
		for (int s : order) {
			Pack m = new Pack().b(n, s);
			for (int t : order)
				m.b(t).str(at[t].nick(), 16);
			to(s, 217, m);
		}
		if (one)
			return;
		List<Integer> r = new ArrayList<Integer>();
		for (int x : ROLES[n])
			r.add(x);
		Collections.shuffle(r, rnd);
		for (int i = 0; i < n; i++)
			lord = (role[order[i]] = r.get(i)) == 0 ? order[i] : lord;
		for (int s : order)
			to(s, 526, new Pack().b(role[s]));
		all(527, new Pack().b(0, lord));
		all(542, new Pack().b(kind = new int[] { 0, 0, 0, 0, 0, 1, 2, 4, 5 }[n]));
		List<Integer> pool = pool();
		int h = pool.get(32);
		// bots: the lord 张角, the others 于吉, then 周泰; a bot takes 周瑜, or as lord 刘备 or 曹操, when the shuffled pool ends with it
		for (int s : order)
			if (at[s].bot()) {
				Integer c = h == 12 || s == lord && (h == 1 || h == 15) ? h : s == lord ? 32 : pool.contains(33) ? 33 : 31;
				setChr(s, pool.remove(c) ? c : pool.remove(0));
			}
		pool.remove((Integer) 33);
		for (int s : order)
			if (!at[s].bot()) {
				Pack m = new Pack().b(s, T, 0, 0);
				offer[s] = pool.isEmpty() ? 1 : pool.get(0);
				for (int i = s == lord ? 5 : 4; i > 0; i--)
					m.s(pool.isEmpty() ? -1 : pool.remove(0));
				to(s, 528, m);
			}
		for (int s : order)
			if (at[s].bot())
				showChr(s);
		choose(-1, 0);
	}

	List<Integer> pool() {
		List<Integer> l = new ArrayList<Integer>();
		for (int i = 1; i <= 33; i++)
			l.add(i);
		Collections.shuffle(l, rnd);
		return l;
	}

	void setChr(int s, int id) {
		chr[s] = id;
		hp[s] = max[s] = HP.charAt(id) - '0' + (!one && s == lord && order.length > 4 ? 1 : 0);
	}

	void showChr(int s) {
		to(s, 519, new Pack().s(chr[s]));
		for (int t : order)
			if (t != s)
				to(t, 529, new Pack().b(s).s(chr[s]));
	}

	// 519 from a client: its character; once every seat has one, the first cards
	void choose(int s, int id) {
		if (s >= 0) {
			if (chr[s] != 0 || id < 1 || id > 33)
				return;
			setChr(s, id);
			showChr(s);
		}
		for (int t : order)
			if (chr[t] == 0 && !gone[t])
				return;
		for (int t : order)
			if (chr[t] == 0)
				setChr(t, pool().get(0));
		later(this::begin);
	}

	void begin() {
		stage = 2;
		for (int s : order) {
			Pack m = new Pack();
			for (int i = 0; i < 4; i++)
				m.s(hand[s].add(deal1()) ? hand[s].get(i) : 0);
			to(s, 530, m);
		}
		if (!one && chr[lord] == 32)
			for (int s : order)
				if (s != lord && LAND.charAt(chr[s]) == '3')
					all(606, new Pack().b(s, 16));
		if (lordHas(lord, 1) || lordHas(lord, 15))
			all(606, new Pack().b(lord, 7));
		later(() -> step(lord, 0));
	}

	public synchronized void onPacket(int s, int op, byte[] b) {
		if (over || s < 0 || s > 7 || at[s] == null)
			return;
		switch (op) {
		case 519:
			if (one && picked < 10)
				break;
			if (!one)
				choose(s, sh(b, 0));
			return;
		case 643:
			if (one && stage == 0)
				later(this::oneStart);
			return;
		case 1080:
			trust[s] = b != null && b[0] == 1;
			all(1082, new Pack().b(s, 1, trust[s] ? 1 : 0));
			if (trust[s])
				wake(s);
			return;
		case 202:
			gone[s] = over = true;
			for (int t : order)
				over &= auto(t);
			if (stage == 0 && !one)
				choose(-1, 0);
			wake(s);
			return;
		case 527:
		case 1307:
			return;
		}
		if (s == ws) {
			ws = -1;
			BiConsumer<Integer, byte[]> a = wa;
			later(() -> a.accept(op, b));
		}
	}

	void wake(int s) {
		if (ws == s && !over) {
			ws = -1;
			later(wb);
		}
	}

	// seat s is back after a lost connection, no longer trusteed: the table as it may see it (650: the
	// lord's role open, others' hidden unless dead), its role and hand (651); the question left open
	// while it was away has timed out. A character choice it left open is made for it (the first one
	// offered) and the cards dealt before its table goes out; nothing goes to it until then.
	public synchronized void back(int s) {
		if (trust[s])
			onPacket(s, 1080, new byte[1]);
		busy = gone[s] = chr[s] == 0;
		if (busy)
			choose(s, offer[s]);
		busy = false;
		later(() -> table(s));
	}

	void table(int s) {
		gone[s] = false;
		Pack m = new Pack().b(lord, cur, phase, s, order.length, kind);
		for (int t : order) {
			List<Integer> e = equips(t);
			m.b(t, chr[t], t == lord || t == s || dead[t] ? role[t] : -1, hp[t], dead[t] ? 1 : 0, trust[t] ? 1 : 0, e.size(), jd[t].size(),
					hand[t].size());
			for (int c : e)
				m.b(c);
			for (int c : jd[t])
				m.b(c, img[c] == jsp[c] ? -1 : jsp[c]);
			m.pad(15 - e.size() - 2 * jd[t].size()).str(at[t].nick(), 16);
		}
		to(s, 650, m);
		m = new Pack().b(s, role[s], hand[s].size());
		for (int c : hand[s])
			m.b(c);
		to(s, 651, m);
		wake(s);
	}

	// 1v1: draw for order (643), ten characters picked in turns (634/519/635), line-ups (631/636/641)
	void oneStart() {
		stage = 1;
		lord = order[rnd.nextInt(2)];
		for (int s : order)
			all(527, new Pack().b(role[s] = s == lord ? 0 : 3, s));
		all(542, new Pack().b(0));
		List<Integer> pool = pool();
		pool.remove((Integer) 33);
		opts = new int[10];
		Pack m = new Pack().b(10);
		for (int i = 0; i < 10; i++)
			m.b(opts[i] = pool.get(i), -1);
		all(630, m);
		pickNext();
	}

	int other(int s) {
		return order[0] == s ? order[1] : order[0];
	}

	void pickNext() {
		if (picked < 10) {
			int s = "LOOLLOOLLO".charAt(picked) == 'L' ? lord : other(lord);
			all(634, new Pack().b(0, s, T));
			ask(s, (op, b) -> {
				int k = op == 519 ? sh(b, 0) : -1;
				for (int i = 0; k < 0 || k > 9 || opts[k] == 0; i++)
					k = i;
				got[s].add(opts[k]);
				all(635, new Pack().b(0, s, k, opts[k]));
				opts[k] = 0;
				picked++;
				pickNext();
			});
			return;
		}
		each(from(lord, true), 0, (s, nx) -> {
			if (!auto(s))
				all(631, new Pack().b(0, s, T));
			ask(s, (op, b) -> {
				List<Integer> l = op == 636 ? Arrays.asList((int) b[0], (int) b[1], (int) b[2]) : got[s];
				line[s] = (got[s].containsAll(l) && new HashSet<Integer>(l).size() == 3 ? l : got[s]).subList(0, 3);
				nx.run();
			});
		}, () -> {
			for (int s : order) {
				Pack m = new Pack().b(s, 3, 0);
				for (int c : line[s])
					m.s(c).b(0);
				all(641, m);
			}
			for (int s : order) {
				setChr(s, line[s].get(0));
				showChr(s);
			}
			begin();
		});
	}

	// a turn: 0 start, 1 judge, 2 draw, 3 play, 4 discard, 5 over
	void step(int s, int ph) {
		if (over)
			return;
		cur = s;
		if (endNow && ph > 0 && ph < 5)
			ph = 5;
		if (ph == 0) {
			endNow = skip = once = false;
			shas = 0;
			if (++turns > 999)
				finish(alive(lord) ? 0 : 3);
			else {
				state(s, 0);
				startTouch(s, () -> step(s, 1));
			}
		} else if (ph == 1) {
			state(s, 1);
			judges(s, () -> step(s, 2));
		} else if (ph == 2) {
			state(s, 2);
			drawPhase(s, () -> step(s, 3));
		} else if (ph == 3 && skip) {
			step(s, 4);
		} else if (ph == 3) {
			all(606, new Pack().b(s, 0));
			state(s, 3);
			play(s);
		} else if (ph == 4) {
			state(s, 4);
			int n = hand[s].size() - Math.max(hp[s], 0);
			if (n > 0)
				discard(s, n);
			else
				step(s, 5);
		} else {
			state(s, 5);
			all(607, new Pack().b(s, 0));
			later(() -> step(next(s), 0));
		}
	}

	void state(int s, int ph) {
		all(531, new Pack().b(s, T, 0, 0, 0, phase = ph));
	}

	void draw(int s, int n) {
		List<Integer> cs = new ArrayList<Integer>();
		for (int i = 0; i < n; i++)
			cs.add(deal1());
		cs.remove((Integer) 0);
		give(s, cs);
	}

	void give(int s, List<Integer> cs) {
		Pack m = new Pack().b(s, cs.size());
		for (int c : cs)
			m.s(c);
		hand[s].addAll(cs);
		to(s, 535, m);
		all(539, new Pack().b(s, cs.size()));
	}

	void heal(int s, int n) {
		n = Math.min(n, max[s] - hp[s]);
		if (n > 0 && alive(s)) {
			hp[s] += n;
			all(507, new Pack().b(s, n));
		}
	}

	// 600: a passive skill or equipment effect offered to a client seat; bots never use them
	void touch(int s, int sp, int d) {
		Pack m = new Pack().b(s, T, 0, 0, s, sp).s(0, 0);
		all(600, d < 0 ? m.b(0) : m.b(1, d));
	}

	void offer(int s, int sp, int d, Consumer<byte[]> yes, Runnable no) {
		if (auto(s)) {
			no.run();
			return;
		}
		touch(s, sp, d);
		ask(s, (op, b) -> {
			if (op == 503 || op == 504) {
				echo(s, op, b);
				yes.accept(b);
			} else
				no.run();
		}, no);
	}

	// echoes a 503/504 and takes the cards it used from hand or equipment
	List<Integer> echo(int s, int op, byte[] b) {
		int w = op == 503 ? 2 : 0;
		List<Integer> cs = new ArrayList<Integer>();
		for (int i = 0; i < b[3 + w]; i++)
			cs.add(sh(b, 4 + w + 2 * (b[2 + w] + i)));
		if (op == 503 || b[1] != 31 && b[1] != 52)
			for (int c : cs) {
				lose(s, c);
				pile.add(c);
			}
		all(op, b);
		return cs;
	}

	// a reply with a card: in hand and of the wanted spell, or turned into it by a skill (504, 丈八 503)
	int played(int s, int op, byte[] b, int want) {
		if (op == 502 && hand[s].contains(sh(b, 2)) && img[sh(b, 2)] == want) {
			b[1] = (byte) want;
			lose(s, sh(b, 2));
			pile.add(sh(b, 2));
			all(502, b);
			return lastCard = sh(b, 2);
		}
		if (op != 504 && (op != 503 || want != 1))
			return 0;
		List<Integer> cs = echo(s, op, b);
		return lastCard = cs.isEmpty() ? -1 : cs.get(0);
	}

	// 601: t is asked for a card (want) against an effect of src
	void respond(int t, int src, int eff, int want, int vic, Consumer<Boolean> k) {
		Pack m = new Pack().b(t, T, 0, 0, eff, src);
		all(601, vic < 0 ? m.b(1, t) : m.b(2, t, vic));
		int sp = want == 1 ? 32 : 43, d = vic < 0 ? src : vic;
		BiConsumer<Integer, byte[]> a = (op, b) -> {
			if (op == 504 && b[1] == sp) {
				echo(t, op, b);
				lordAsk(t, sp, d, k);
			} else
				k.accept(played(t, op, b, want) != 0);
		};
		ask(t, a, () -> {
			int c = find(t, want);
			a.accept(c > 0 ? 502 : lordHas(t, want == 1 ? 1 : 15) ? 504 : 605, c == 0 ? sk(t, sp, d) : pc(t, c, 0, d));
		});
	}

	// 激将 32 / 护驾 43: lord s asks the other living seats of its kingdom in turn (516) for a 杀 on d / a 闪; k learns whether one came
	void lordAsk(int s, int sp, int d, Consumer<Boolean> k) {
		int want = sp == 32 ? 1 : 2;
		boolean[] ok = { false };
		each(from(s, false), 0, (t, nx) -> {
			if (ok[0] || LAND.charAt(chr[t]) != LAND.charAt(chr[s])) {
				nx.run();
				return;
			}
			all(516, new Pack().b(t, T, 0, 0, s, sp, t, d));
			BiConsumer<Integer, byte[]> a = (op, b) -> {
				ok[0] = played(t, op, b, want) != 0;
				nx.run();
			};
			ask(t, a, () -> a.accept(find(t, want) > 0 ? 502 : 605, pc(t, find(t, want), 0, d)));
		}, () -> k.accept(ok[0]));
	}

	boolean lordHas(int s, int id) {
		return !one && s == lord && chr[s] == id;
	}

	// a 504 body: a bot's skill sp on t, no cards
	static byte[] sk(int s, int sp, int t) {
		return new Pack().b(s, sp, 1, 0).s(t).pad(62).done();
	}

	Consumer<Boolean> orHit(int s, int d, Runnable k) {
		return ok -> {
			if (ok)
				k.run();
			else
				damage(s, d, 1, k);
		};
	}

	void dodge(int d, int src, int eff, Consumer<Boolean> k) {
		Runnable ask = () -> respond(d, src, eff, 2, -1, k);
		Runnable bagua = () -> judge(d, 16, j -> {
			all(534, new Pack().b(d, d, 16, col[j] < 2 ? 1 : 0));
			if (col[j] < 2)
				k.accept(true);
			else
				ask.run();
		});
		if (img[eq[d][4]] != 16)
			ask.run();
		else if (auto(d))
			bagua.run();
		else
			offer(d, 16, src, b -> bagua.run(), ask);
	}

	// 杀 from s on d (eff 1, or the skill that made it one); a dodged one may follow up with 青龙偃月刀 (600 touch 26 -> 502)
	void attack(int s, int d, int eff, Runnable k) {
		BiConsumer<Integer, byte[]> a = (op, b) -> {
			if (played(s, op, b, 1) != 0)
				attack(s, d, 1, k);
			else
				k.run();
		};
		if (!alive(d))
			k.run();
		else
			dodge(d, s, eff, ok -> {
				if (!ok || img[eq[s][3]] != 26 || auto(s) || !alive(d))
					orHit(s, d, k).accept(ok);
				else {
					touch(s, 26, d);
					ask(s, a, k);
				}
			});
	}

	void damage(int src, int d, int n, Runnable k) {
		if (alive(d)) {
			hp[d] -= n;
			all(506, new Pack().b(d, src, n));
		}
		if (!alive(d))
			k.run();
		else if (hp[d] <= 0)
			dying(d, src, () -> hurt(src, d, k));
		else
			hurt(src, d, k);
	}

	// damage taken by a client seat: 反馈 47 (pick), 刚烈 49 (judge, then discard two or take one), 奸雄 42
	void hurt(int src, int d, Runnable k) {
		int c = lastCard;
		if (!alive(d) || auto(d))
			k.run();
		else if (chr[d] == 16 && alive(src) && hand[src].size() + equips(src).size() > 0)
			offer(d, 47, src, b -> pick(d, src, 47, k), k);
		else if (chr[d] == 17 && alive(src))
			offer(d, 49, src, b -> judge(d, 49, j -> {
				all(534, new Pack().b(d, src, 49, col[j] != 0 ? 1 : 0));
				BiConsumer<Integer, byte[]> a = (op, g) -> {
					List<Integer> cs = op == 509 ? chosen(src, g, 2) : null;
					if (cs != null)
						drop(src, cs);
					orHit(d, src, k).accept(cs != null);
				};
				if (col[j] == 0)
					k.run();
				else {
					all(601, new Pack().b(src, T, 0, 0, 49, d, 1, src));
					ask(src, a, () -> a.accept(509, hand[src].size() < 2 ? null : new Pack().b(0, src, 2).s(hand[src].get(0), hand[src].get(1)).done()));
				}
			}), k);
		else if (chr[d] == 15 && c > 0 && pile.contains(c))
			offer(d, 42, -1, b -> {
				pile.remove((Integer) c);
				hand[d].add(c);
				all(603, new Pack().b(-1, d, 42, 1, 0, c));
				k.run();
			}, k);
		else
			k.run();
	}

	void dying(int d, int m, Runnable k) {
		if (chr[d] != 31)
			peaches(d, m, k);
		else if (auto(d))
			buqu(d, m, k);
		else
			offer(d, 77, -1, b -> buqu(d, m, k), () -> peaches(d, m, k));
	}

	// 不屈: a card from the deck goes on the character (611); a repeated number must be given up (613/614/612)
	void buqu(int d, int m, Runnable k) {
		if (bq[d].isEmpty())
			all(606, new Pack().b(d, 9));
		int c = deal1();
		boolean dup = false;
		for (int x : bq[d])
			dup |= num[x] == num[c];
		bq[d].add(c);
		all(611, new Pack().b(1).s(c));
		if (!dup)
			k.run();
		else {
			to(d, 613, new Pack().b(d, T, 0, 0, 0, 1));
			ask(d, (op, b) -> {
				int x = op == 614 && bq[d].contains(sh(b, 1)) ? sh(b, 1) : c;
				bq[d].remove((Integer) x);
				pile.add(x);
				all(612, new Pack().b(1).s(x));
				peaches(d, m, k);
			});
		}
	}

	// 512 to each seat in turn, 522 peaches, then 537 or 541
	void peaches(int d, int m, Runnable k) {
		all(512, new Pack().b(d, T, 0, 0, d, d, m, 1 - hp[d], 1));
		each(from(cur, true), 0, (a, nx) -> {
			if (hp[d] > 0) {
				nx.run();
				return;
			}
			all(512, new Pack().b(a, T, 0, 0, d, d, m, 1 - hp[d], 0));
			BiConsumer<Integer, byte[]> an = (op, b) -> {
				List<Integer> cs = new ArrayList<Integer>();
				for (int i = 0; op == 522 && i < b[3] && i < 10; i++)
					cs.add((int) b[4 + i]);
				if (!cs.isEmpty() && hand[a].containsAll(cs) && new HashSet<Integer>(cs).size() == cs.size()) {
					for (int c : cs)
						lose(a, c);
					pile.addAll(cs);
					hp[d] += cs.size();
					b[1] = (byte) d;
					all(522, b);
				}
				nx.run();
			};
			ask(a, an, () -> {
				an.accept(a == d && find(a, 3) > 0 ? 522 : 605, new Pack().b(a, d, 3, 1, find(a, 3)).pad(9).done());
			});
		}, () -> {
			if (hp[d] > 0) {
				all(537, new Pack().b(d, hp[d]));
				k.run();
			} else
				die(d, m, k);
		});
	}

	void die(int d, int m, Runnable k) {
		dead[d] = true;
		all(541, new Pack().b(d, m, role[d]));
		if (!bq[d].isEmpty())
			all(607, new Pack().b(d, 9));
		pile.addAll(equips(d));
		for (List<Integer> l : new List[] { hand[d], jd[d], bq[d] }) {
			pile.addAll(l);
			l.clear();
		}
		eq[d] = new int[7];
		endNow |= d == cur;
		int[] c = new int[4];
		for (int s : order)
			c[role[s]] += alive(s) ? 1 : 0;
		int w = c[0] == 0 ? (c[1] + c[3] == 0 && c[2] == 1 ? 2 : 3) : c[2] + c[3] == 0 ? 0 : -1;
		if (one && ++li[d] > 2)
			finish(role[other(d)]);
		else if (!one && w >= 0)
			finish(w);
		else {
			if (one) {
				dead[d] = false;
				setChr(d, line[d].get(li[d]));
				showChr(d);
				draw(d, 4);
			} else if (role[d] == 3 && alive(m))
				draw(m, 3);
			k.run();
		}
	}

	// 218: the winning camp, then 8 rows of 32 bytes (26 for a client of the mobile area)
	void finish(int w) {
		over = true;
		ws = -1;
		for (int h : order) {
			int k = at[h].mob() ? 26 : 32;
			Pack r = new Pack().b(w);
			for (int i = 0; i < 8; i++) {
				int s = i < order.length ? order[i] : -1;
				if (s >= 0)
					r.str(at[s].nick(), 16).b(chr[s], role[s], dead[s] ? 2 : 1, result(w, s), 0).s(won(w, s) ? 10 : 0, 0);
				r.pad(s >= 0 ? k - 25 : k);
			}
			to(h, 218, r);
		}
		for (int s : order)
			at[s].end(result(w, s), won(w, s) ? 10 : 0);
	}

	// 0 won, 1 lost, 2 fled
	int result(int w, int s) {
		return gone[s] ? 2 : won(w, s) ? 0 : 1;
	}

	boolean won(int w, int s) {
		return one || w != 0 ? role[s] == w : role[s] < 2;
	}

	// phase 0: 观星 35 (540 -> 523 -> 524) and 洛神 45
	void startTouch(int s, Runnable k) {
		if (chr[s] == 4)
			offer(s, 35, -1, b -> {
				List<Integer> top = new ArrayList<Integer>();
				Pack m = new Pack().b(s, T, 0, 0);
				for (int i = 0; i < 5; i++) {
					int c = i < from(s, true).size() ? deal1() : 0;
					if (c > 0)
						top.add(c);
					m.s(c > 0 ? c : -1);
				}
				to(s, 540, m);
				ask(s, (op, g) -> {
					List<Integer> up = new ArrayList<Integer>(), down = new ArrayList<Integer>();
					for (int i = 0; op == 523 && i < 10; i++)
						if (top.remove((Integer) sh(g, 2 * i)))
							(i < 5 ? up : down).add(sh(g, 2 * i));
					up.addAll(top);
					for (int i = up.size() - 1; i >= 0; i--)
						deck.addFirst(up.get(i));
					deck.addAll(down);
					to(s, 524, new Pack().b(0));
					k.run();
				});
			}, k);
		else if (chr[s] == 21)
			offer(s, 45, -1, b -> judge(s, 45, j -> {
				all(534, new Pack().b(s, s, 45, col[j] > 1 ? 1 : 0));
				if (col[j] > 1) {
					pile.remove((Integer) j);
					give(s, Arrays.asList(j));
					startTouch(s, k);
				} else
					k.run();
			}), k);
		else
			k.run();
	}

	void judge(int s, int sp, IntConsumer k) {
		int j = deal1();
		all(533, new Pack().b(s, T, 0, 0, sp, 0).s(j));
		pile.add(j);
		k.accept(j);
	}

	// phase 1: 乐不思蜀 15 and 闪电 11, newest first, each open to 无懈
	void judges(int s, Runnable k) {
		if (jd[s].isEmpty() || endNow) {
			k.run();
			return;
		}
		int c = jd[s].remove(jd[s].size() - 1), sp = jsp[c];
		IntConsumer res = j -> {
			boolean hit = j > 0 && (sp == 15 ? col[j] != 0 : col[j] == 2 && num[j] > 1 && num[j] < 10);
			if (j > 0)
				all(534, new Pack().b(s, s, sp, hit ? 1 : 0));
			all(610, new Pack().b(s, c));
			skip |= hit && sp == 15;
			if (sp == 11 && !hit) {
				jd[next(s)].add(c);
				all(609, new Pack().b(next(s), c, img[c] == 11 ? -1 : 11));
			} else
				pile.add(c);
			if (hit && sp == 11)
				damage(-1, s, 3, () -> judges(s, k));
			else
				judges(s, k);
		};
		wx(sp, s, s, -1, x -> {
			if (x)
				res.accept(0);
			else
				judge(s, sp, res);
		});
	}

	// phase 2: two cards, or 突袭 44 (one 510 per target, then one 602 each)
	void drawPhase(int s, Runnable k) {
		Runnable two = () -> {
			draw(s, 2);
			k.run();
		};
		if (chr[s] != 18)
			two.run();
		else
			offer(s, 44, -1, b -> {
				List<Integer> l = new ArrayList<Integer>();
				for (int d : ds(b, b[2], 4, 2))
					if (alive(d) && d != s && !hand[d].isEmpty() && !l.contains(d)) {
						l.add(d);
						show(s, d, 44);
					}
				tuxi(s, l, k);
			}, two);
	}

	void tuxi(int s, List<Integer> l, Runnable k) {
		if (l.isEmpty())
			k.run();
		else
			ask(s, (op, b) -> {
				Integer o = sh(b, 0);
				take(l.remove(o) ? o : l.remove(0), -1, s, 44);
				tuxi(s, l, k);
			});
	}

	// 510: the pick panel of owner o's cards for viewer v
	void show(int v, int o, int sp) {
		List<Integer> e = equips(o);
		Pack m = new Pack().b(v, T, 0, 0, sp, o, v, hand[o].size(), 0, e.size(), jd[o].size());
		for (int c : e)
			m.b(c);
		all(510, m);
	}

	// 顺手 4 / 过拆 5 / 反馈 47: s picks one of o's cards (602 -> 603); a bot takes equipment first
	void pick(int s, int o, int sp, Runnable k) {
		List<Integer> e = equips(o);
		BiConsumer<Integer, byte[]> a = (op, b) -> {
			take(o, op == 602 ? sh(b, 2) : -1, sp == 5 ? -1 : s, sp);
			k.run();
		};
		if (!alive(o) || hand[o].size() + e.size() + jd[o].size() == 0)
			k.run();
		else {
			if (!auto(s))
				show(s, o, sp);
			ask(s, a, () -> a.accept(602, new Pack().s(o, e.isEmpty() ? -1 : e.get(0)).done()));
		}
	}

	// moves card c of o (a random hand card if c is not o's) to seat `to` (-1: discarded), 603
	void take(int o, int c, int to, int sp) {
		List<Integer> e = equips(o), l = new ArrayList<Integer>(hand[o]);
		int area = hand[o].contains(c) ? 1 : e.contains(c) ? 2 : jd[o].contains(c) ? 3 : 0;
		if (area == 0) {
			area = !l.isEmpty() ? 1 : !e.isEmpty() ? 2 : 3;
			l = area == 1 ? l : area == 2 ? e : jd[o];
			if (l.isEmpty())
				return;
			c = l.get(rnd.nextInt(l.size()));
		}
		lose(o, c);
		jd[o].remove((Integer) c);
		if (to >= 0)
			hand[to].add(c);
		else
			pile.add(c);
		all(603, new Pack().b(o, to, sp, 1, area, c));
		if (area == 3)
			all(610, new Pack().b(o, c));
	}

	// 513: the 无懈 chain; k learns whether the trick was nullified. Bots nullify a harmful trick
	// aimed at them (even rounds) or counter for the trick's user (odd rounds); a client holding
	// one is asked, unless the card in question is its own.
	void wx(int sp, int src, int d0, int d1, Consumer<Boolean> k) {
		wo = src;
		wv = d0;
		wh = sp != 6 && sp != 7 && sp != 12;
		wxr(sp, src, d0, d1, 0, k);
	}

	void wxr(int sp, int src, int d0, int d1, int r, Consumer<Boolean> k) {
		Consumer<Integer> nul = t -> wxr(13, t, src, -1, r + 1, y -> k.accept(!y));
		for (int t : from(cur, true))
			if (auto(t) && find(t, 13) > 0 && (r % 2 == 0 ? t == wv && t != wo && wh : t == wo)) {
				played(t, 502, pc(t, find(t, 13), r, src), 13);
				nul.accept(t);
				return;
			}
		for (int t : from(cur, true))
			if (!auto(t) && t != src && find(t, 13) > 0) {
				for (int h : order)
					to(h, 513, new Pack().b(src, sp, r, d0, d1, T, h == t ? 1 : 0));
				ask(t, (op, b) -> {
					if (played(t, op, b, 13) != 0)
						nul.accept(t);
					else
						k.accept(false);
				});
				return;
			}
		k.accept(false);
	}

	// phase 3: the seat plays until it declines (605); 505 hands control back after each card
	void play(int s) {
		if (over)
			return;
		if (endNow || !alive(s))
			step(s, 5);
		else {
			all(505, new Pack().b(s, T));
			ask(s, (op, b) -> playAns(s, op, b), () -> botPlay(s));
		}
	}

	void playAns(int s, int op, byte[] b) {
		Runnable k = () -> play(s);
		int c = sh(b, op == 503 ? 1 : op == 502 ? 2 : 0), d = b == null ? -1 : b[0];
		if (op == 605)
			step(s, 4);
		else if ((op == 502 || op == 521) && (!hand[s].contains(c) || op == 521 && typ[c] < 3)) {
			to(s, 505, new Pack().b((s + 1) % 8, T));
			play(s);
		} else if (op == 502) {
			b[1] = (byte) (b[1] != 0 ? b[1] : img[c]);
			lose(s, c);
			all(502, b);
			use(s, b[1], c, ds(b, b[5], 6, 1), k);
		} else if (op == 521) {
			lose(s, c);
			if (eq[s][typ[c]] > 0)
				pile.add(eq[s][typ[c]]);
			eq[s][typ[c]] = c;
			all(521, new Pack().s(c).b(s));
			k.run();
		} else if (op == 503 && !echo(s, 503, b).isEmpty() && img[c & 127] == 27 && b[5] == 2)
			use(s, 1, 0, ds(b, b[4], 6, 2), k);
		else if (op == 504)
			skill(s, b, k);
		else if (op == 619 && alive(d)) {
			pass(s, d, 80, ds(b, Math.min(b[2], 20), 3, 2));
			k.run();
		} else
			k.run();
	}

	// cards cs go from s's hand to d's by spell sp (603); those s does not hold stay
	void pass(int s, int d, int sp, List<Integer> cs) {
		List<Integer> mv = new ArrayList<Integer>();
		for (int c : cs)
			if (hand[s].remove((Integer) c) && hand[d].add(c))
				mv.add(c);
		Pack m = new Pack().b(s, d, sp, mv.size(), 1);
		for (int c : mv)
			m.b(c);
		all(603, m);
	}

	// the effect of card c (0: none) played by s on ds as spell sp
	void use(int s, int sp, int c, List<Integer> ds, Runnable k) {
		int d = !ds.isEmpty() && alive(ds.get(0)) ? ds.get(0) : s;
		if (c > 0 && sp != 11 && sp != 15 && !pile.contains(c))
			pile.add(c);
		lastCard = c > 0 ? c : lastCard;
		if (sp == 1 || sp == 32 || sp == 33 || sp == 37) {
			if (shas++ == 0 && img[eq[s][3]] != 23 && chr[s] != 3)
				all(607, new Pack().b(s, 0));
			each(ds, 0, (t, nx) -> attack(s, t, sp, nx), k);
		} else if (sp == 3) {
			heal(s, 1);
			k.run();
		} else if (sp == 4 || sp == 5 || sp == 7 || sp == 8)
			wx(sp, s, d, -1, x -> {
				if (x)
					k.run();
				else if (sp == 7) {
					draw(s, 2);
					k.run();
				} else if (sp == 8)
					duel(s, d, 8, k);
				else
					pick(s, d, sp, k);
			});
		else if (sp == 6)
			harvest(s, k);
		else if (sp == 9 || sp == 10 || sp == 12)
			each(from(s, sp == 12), 0, (t, nx) -> wx(sp, s, t, -1, x -> {
				if (x || sp == 12) {
					if (!x)
						heal(t, 1);
					nx.run();
				} else if (sp == 10)
					dodge(t, s, 10, orHit(s, t, nx));
				else
					respond(t, s, 9, 1, -1, orHit(s, t, nx));
			}), k);
		else if (sp == 11 || sp == 15) {
			pile.remove((Integer) c);
			jd[d].add(c);
			jsp[c] = sp;
			all(609, new Pack().b(d, c, img[c] == sp ? -1 : sp));
			k.run();
		} else if (sp == 14 && ds.size() > 1 && eq[d][3] > 0)
			wx(14, s, d, ds.get(1), x -> {
				if (x)
					k.run();
				else
					respond(d, s, 14, 1, ds.get(1), ok -> {
						if (ok)
							attack(d, ds.get(1), 1, k);
						else {
							take(d, eq[d][3], s, 14);
							k.run();
						}
					});
			});
		else
			k.run();
	}

	// 决斗: d must play a 杀 against s, or s deals d one damage
	void duel(int s, int d, int eff, Runnable k) {
		respond(d, s, eff, 1, -1, ok -> {
			if (ok)
				duel(d, s, eff, k);
			else
				damage(s, d, 1, k);
		});
	}

	// 五谷丰登: 536 shows the cards, each seat in turn picks one (601 spell 6 -> 602 -> 603)
	void harvest(int s, Runnable k) {
		List<Integer> ts = from(s, true), cs = new ArrayList<Integer>();
		Pack m = new Pack().b(ts.size());
		for (int i = 0; i < ts.size(); i++)
			m.s(cs.add(deal1()) ? cs.get(i) : 0);
		all(536, m);
		each(ts, 0, (t, nx) -> wx(6, s, t, -1, x -> {
			if (x || cs.isEmpty()) {
				nx.run();
				return;
			}
			if (!auto(t))
				all(601, new Pack().b(t, T, 0, 0, 6, s, 1, t));
			ask(t, (op, b) -> {
				Integer c = op == 602 && cs.contains(sh(b, 2)) ? sh(b, 2) : cs.get(0);
				cs.remove(c);
				hand[t].add(c);
				all(603, new Pack().b(-1, t, 6, 1, 0, c));
				nx.run();
			});
		}), () -> {
			pile.addAll(cs);
			k.run();
		});
	}

	// a 504 in the play phase: skills that turn a card into another spell, and the simple active ones
	void skill(int s, byte[] b, Runnable k) {
		int sp = b[1];
		List<Integer> d = ds(b, b[2], 4, 2);
		int t = !d.isEmpty() && alive(d.get(0)) ? d.get(0) : s;
		List<Integer> cs = echo(s, 504, b);
		int c = cs.isEmpty() ? 0 : cs.get(0);
		if (sp == 31 || sp == 52) {
			pass(s, t, sp, t != s ? cs : Collections.<Integer>emptyList());
			k.run();
		} else if (sp == 33 || sp == 37 || sp == 57 || sp == 60)
			use(s, sp == 57 ? 5 : sp == 60 ? 15 : sp == 37 && img[c] == 1 ? 2 : sp, c, d, k);
		else if (sp == 62)
			damage(-1, s, 1, () -> {
				if (alive(s))
					draw(s, 2);
				k.run();
			});
		else if (sp == 32)
			lordAsk(s, 32, t, ok -> {
				if (ok)
					use(s, 32, 0, d, k);
				else
					k.run();
			});
		else if (sp == 68 && d.size() > 1 && alive(d.get(1)))
			duel(t, d.get(1), 68, k);
		else if (sp == 56) {
			all(601, new Pack().b(t, T, 0, 0, 56, s, 1, t));
			BiConsumer<Integer, byte[]> a = (op, g) -> {
				int suit = op == 515 ? sh(g, 2) & 3 : 0, x = hand[s].isEmpty() ? 0 : hand[s].get(rnd.nextInt(hand[s].size()));
				all(515, new Pack().s(t, suit));
				if (x > 0)
					take(s, x, t, 56);
				orHit(s, t, k).accept(x == 0 || col[x] == suit);
			};
			ask(t, a, () -> a.accept(515, new Pack().s(t, 0).done()));
		} else {
			if (sp == 53 || sp == 74)
				draw(s, sp == 53 ? cs.size() : 3);
			if (sp == 65 || sp == 69)
				heal(t, 1);
			if (sp == 69)
				heal(s, 1);
			k.run();
		}
	}

	// 509 cards chosen for a discard of n, or null if they are not n distinct cards in hand
	List<Integer> chosen(int s, byte[] b, int n) {
		List<Integer> cs = new ArrayList<Integer>();
		for (int i = 0; b != null && b[2] == n && i < n; i++)
			cs.add(sh(b, 3 + 2 * i));
		return cs.size() == n && hand[s].containsAll(cs) && new HashSet<Integer>(cs).size() == n ? cs : null;
	}

	void drop(int s, List<Integer> cs) {
		Pack m = new Pack().b(0, s, cs.size());
		for (int c : cs) {
			lose(s, c);
			pile.add(c);
			m.s(c);
		}
		all(509, m);
	}

	// phase 4: 508 asks for n cards, 509 takes them (the first n if the answer does not fit)
	void discard(int s, int n) {
		all(508, new Pack().b(s, T, 0, 0, s, n));
		ask(s, (op, b) -> {
			List<Integer> cs = op == 509 ? chosen(s, b, n) : null;
			drop(s, cs != null ? cs : new ArrayList<Integer>(hand[s].subList(0, n)));
			step(s, 5);
		});
	}

	// a bot's play: equipment, a peach when hurt, 蛊惑 (于吉) or 反间 (周瑜) once, tricks on the client, a 杀 at it (or a 闪
	// as one: 龙胆, 赵云; or, with none, 激将 once: lord 刘备)
	void botPlay(int s) {
		BiConsumer<Integer, byte[]> a = (op, b) -> playAns(s, op, b);
		int t = next(s), c;
		for (int x : from(s, false))
			t = at[x].bot() || gone[x] || !at[t].bot() && !gone[t] ? t : x;
		for (int x : hand[s])
			if (typ[x] >= 3 && eq[s][typ[x]] == 0) {
				a.accept(521, new Pack().s(x).b(s).done());
				return;
			}
		if (hp[s] < max[s] && (c = find(s, 3)) > 0)
			a.accept(502, pc(s, c, 0, s));
		else if (t == s)
			a.accept(605, null);
		else if (chr[s] == 33 && !once && !hand[s].isEmpty()) {
			once = true;
			guhuo(s, hand[s].get(0), t);
		} else if (chr[s] == 12 && !once && !hand[s].isEmpty()) {
			once = true;
			a.accept(504, sk(s, 56, t));
		} else {
			for (int sp : new int[] { 7, 4, 5, 8, 9, 10, 6, 12, 15, 11, 14 }) {
				int o = sp == 7 || sp == 11 ? s : t;
				c = find(s, sp);
				if (c == 0 || (sp == 4 || sp == 5) && hand[t].size() + equips(t).size() == 0 || sp == 14 && eq[t][3] == 0
						|| (sp == 11 || sp == 15) && jd[o].stream().anyMatch(j -> jsp[j] == sp))
					continue;
				a.accept(502, sp == 14 ? pc(s, c, 0, t, s) : sp == 6 || sp == 9 || sp == 10 || sp == 12 ? pc(s, c, 0) : pc(s, c, 0, o));
				return;
			}
			c = find(s, 1);
			if (c == 0 && chr[s] == 5 && (shas == 0 || img[eq[s][3]] == 23) && (c = find(s, 2)) > 0) {
				a.accept(504, new Pack().b(s, 37, 1, 1).s(t, c).pad(60).done());
			} else if (c == 0 && !once && shas == 0 && lordHas(s, 1)) {
				once = true;
				a.accept(504, sk(s, 32, t));
			} else
				a.accept(c > 0 && (shas == 0 || img[eq[s][3]] == 23) ? 502 : 605, pc(s, c, 0, t));
		}
	}

	// 蛊惑: the bot claims card c is a 杀 on t; each client may question it (617/618), 616 tells the result
	void guhuo(int s, int c, int t) {
		List<Integer> hs = new ArrayList<Integer>();
		for (int h : from(s, false))
			if (!auto(h))
				hs.add(h);
		int[] q = { -1 };
		each(hs, 0, (h, nx) -> {
			all(617, new Pack().b(h, T, 0, 0).s(1).b(1, t));
			ask(h, (op, b) -> {
				int f = op == 618 && b[3] == 1 ? 1 : 0;
				all(618, new Pack().b(h).s(1).b(f));
				q[0] = q[0] < 0 && f == 1 ? h : q[0];
				nx.run();
			});
		}, () -> {
			boolean ok = q[0] < 0 || img[c] == 1;
			all(616, new Pack().s(1, c).b(q[0] < 0 ? 0 : 1, ok ? 1 : 0));
			byte[] b = pc(s, c, 0, t);
			b[1] = 1;
			if (!ok) {
				drop(s, Arrays.asList(c));
				play(s);
			} else
				damage(-1, q[0], 1, () -> {
					lose(s, c);
					all(502, b);
					use(s, 1, c, Arrays.asList(t), () -> play(s));
				});
		});
	}
}
