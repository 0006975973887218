// A stand-in for the game's web server (area list, update, match and sign-up pages, update download).
// It listens on 127.0.0.1 and is reached as the device's HTTP proxy, so it routes on the path's file
// name whatever host the URL names, and never connects onward.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebServer implements HttpHandler {
	// "name|GameVersion|bActivities" per area; each area points at the game server on 127.0.0.1.
	public String[] areas = { "手机一区|10087|0", "电脑一区|10099|0", "中国电信深圳公司天翼3G手机网络游戏大赛|10087|1" };
	public boolean areasUp = true;
	public String version = "1.3.5";
	public boolean forced = false;
	// matchId, lobbyId (nLobbyID of a group-9 lobby), name, description (no ";")
	public String[][] matches = { { "19", "901", "天翼杯", "每周六20:00开赛,前8名有奖" } };
	public final Map<String, List<String>> entrants = new HashMap<String, List<String>>();
	public final Map<String, String> actEntrants = new HashMap<String, String>();
	public final List<String> requests = new ArrayList<String>();
	private GameServer game;
	private HttpServer server;

	public static WebServer start(GameServer game) throws IOException {
		WebServer w = new WebServer();
		w.game = game;
		w.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		w.server.createContext("/", w);
		w.server.start();
		return w;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), q = ex.getRequestURI().getRawQuery();
		String file = path.substring(path.lastIndexOf('/') + 1);
		requests.add(file + (q == null ? "" : "?" + q));
		Map<String, String> p = new HashMap<String, String>();
		if (q != null)
			for (String kv : q.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					p.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "GB2312"));
			}
		String r = null, cs = "GB2312";
		if (file.equals("serverlist3.asp")) {
			cs = "UTF-8";
			if (areasUp) {
				StringBuilder b = new StringBuilder();
				for (int i = 0; i < areas.length; i++) {
					String[] a = areas[i].split("\\|");
					b.append(i > 0 ? "|,|" : "").append(a[0]).append("|127.0.0.1|").append(game.port()).append('|').append(i + 1)
							.append('|').append(a[1]).append('|').append(i % 4 + 1).append('|').append(a[2]);
				}
				r = b.append("\r\n").toString();
			}
		} else if (file.equals("update.asp")) {
			cs = "UTF-8";
			int flag = compare(version, p.containsKey("v") ? p.get("v") : "0") > 0 ? (forced ? 1 : 2) : 0;
			r = p.get("id") + "|新版本" + version + ";修正了一些问题|http://127.0.0.1:" + port() + "/sgs/update/sgs" + version + ".apk|" + flag;
		} else if (file.endsWith(".apk")) {
			// The download is 8192 bytes built from the version string's hash rather than an
			// installable Android package file such as a real update server would send, so a
			// client that checks or installs what it fetched will not get a working package from
			// this stub.
			byte[] body = new byte[8192];
			for (int i = 0; i < body.length; i++)
				body[i] = (byte) (i * 31 + version.hashCode());
			String range = ex.getRequestHeaders().getFirst("Range");
			int from = 0, to = body.length - 1;
			if (range != null && range.startsWith("bytes=")) {
				String[] ft = range.substring(6).split("-");
				from = Integer.parseInt(ft[0]);
				if (ft.length > 1 && ft[1].length() > 0)
					to = Math.min(to, Integer.parseInt(ft[1]));
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
			}
			ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
			reply(ex, range != null ? 206 : 200, java.util.Arrays.copyOfRange(body, from, to + 1));
			return;
		} else if (file.equals("city.asp")) {
			cs = "UTF-8";
			StringBuilder b = new StringBuilder("0|");
			for (int i = 0; i < matches.length; i++)
				b.append(i > 0 ? "," : "").append(matches[i][2]);
			r = b.toString();
		} else if (file.equals("login2.asp")) {
			cs = "UTF-8";
			StringBuilder b = new StringBuilder(matches.length > 0 ? "0|" : "1|");
			for (int i = 0; i < matches.length; i++)
				b.append(i > 0 ? ";" : "").append(matches[i][0]).append(',').append(matches[i][1]).append(',')
						.append(matches[i][2]).append(',').append(matches[i][3]);
			r = b.toString();
		} else if (file.equals("matchname.asp")) {
			r = "";
			for (String[] m : matches)
				if (m[0].equals(p.get("matchid")))
					r = m[2];
		} else if (file.equals("baoming.asp")) {
			r = "报名失败,没有这个比赛";
			for (String[] m : matches)
				if (m[0].equals(p.get("matchId"))) {
					if (!entrants.containsKey(m[0]))
						entrants.put(m[0], new ArrayList<String>());
					if (!entrants.get(m[0]).contains(p.get("PtAccount")))
						entrants.get(m[0]).add(p.get("PtAccount"));
					r = p.get("truename") + "报名成功";
				}
		} else if (file.equals("rank.asp")) {
			// the entrants ranked by their competition record's score, in sign-up order among equals
			List<String> l = entrants.get(p.get("matchid"));
			if (l != null)
				synchronized (game) {
					l = new ArrayList<String>(l);
					l.sort(Comparator.comparingInt(a -> game.users.containsKey(a) ? -game.users.get(a).mScore : 0));
				}
			int rank = l == null ? -1 : l.indexOf(p.get("PtAccount"));
			r = rank < 0 ? "1|未报名" : "0|" + (rank + 1);
		} else if (file.equals("check.asp")) {
			String a = actEntrants.get(p.get("PtAccount"));
			r = a == null ? "0|天翼3G手机网络游戏大赛正在报名;请填写姓名和手机号码" : "1|" + a + "已报名";
		} else if (file.equals("tybm.asp")) {
			actEntrants.put(p.get("PtAccount"), p.get("name"));
			r = "0|" + p.get("name") + "报名成功";
		} else if (file.equals("sgs_login.asp")) {
			r = "0|" + requests.size();
		}
		if (r == null) {
			reply(ex, file.equals("serverlist3.asp") ? 503 : 404, new byte[0]);
			return;
		}
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=" + cs);
		reply(ex, 200, r.getBytes(cs));
	}

	private static void reply(HttpExchange ex, int code, byte[] b) throws IOException {
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		OutputStream os = ex.getResponseBody();
		os.write(b);
		os.close();
	}

	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}
}
