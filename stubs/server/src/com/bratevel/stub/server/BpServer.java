package com.bratevel.stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's server (api.bpclient.example and www.bpclient.example) and for the two
 * sign-in REST calls the app makes (openapi.baidu.com getLoggedInUser, openmobile.qq.com
 * report_blood). The app reaches it as an HTTP proxy (http.proxyHost/http.proxyPort), so each
 * request carries its absolute URL and is routed on host and path. Everything is kept in memory:
 * accounts, push tokens, bound monitors, members and measures with a sync clock, feedback and
 * favourites. Articles, topics, the version record and the About/Buy pages come from
 * stubs/server/content.json, read relative to the working directory; article images are generated
 * PNG placeholders.
 */
public final class BpServer implements HttpHandler {

	static final String API = "http://api.bpclient.example";

	private final HttpServer http;
	private final Map<String, Object> content;
	private Map<String, Object> version;

	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, Family> families = new HashMap<String, Family>();
	private final Map<String, String> pushTokens = new HashMap<String, String>();
	private final Map<String, Set<String>> devices = new HashMap<String, Set<String>>();
	private final Map<String, LinkedHashSet<String>> favorites = new HashMap<String, LinkedHashSet<String>>();
	private final Map<String, List<Map<String, Object>>> advices = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, String> baiduUsers = new HashMap<String, String>();
	private final List<Map<String, String>> qqReports = new ArrayList<Map<String, String>>();
	private long clock;
	private long nextId = 1000;
	private final List<String> requests = new ArrayList<String>();

	static final class Account {
		String serverId, name, email, password, token, uid;
		long type;
	}

	/** A member or a measure as kept here: ids, parent member, the fields the app sent, a tombstone flag. */
	static final class Item {
		String serverId, clientId, parent;
		final Map<String, Object> fields = new HashMap<String, Object>();
		byte[] thumbnail;
		int thumbnailVersion;
		long handle = 1, modified;
	}

	static final class Family {
		final Map<String, Item> members = new LinkedHashMap<String, Item>();
		final Map<String, Item> measures = new LinkedHashMap<String, Item>();
	}

	private BpServer(int port) throws IOException {
		content = Json.parseObject(new String(Files.readAllBytes(new File("stubs/server/content.json").toPath()),
				StandardCharsets.UTF_8));
		version = Json.map(content, "version");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "bp-server");
			t.setDaemon(true);
			return t;
		}));
	}

	/** Starts the stand-in on 127.0.0.1; port 0 takes any free port. */
	public static BpServer start(int port) {
		try {
			BpServer server = new BpServer(port);
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public static void main(String[] args) throws InterruptedException {
		BpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("BpServer listening on 127.0.0.1:" + server.getPort()
				+ " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")");
		Thread.currentThread().join();
	}

	/** Posts a reply of the support staff (role 2) into the feedback thread of a phone. */
	public synchronized void reply(String udid, String content) {
		addAdvice(udid, content, 2);
	}

	/** Replaces the version record the update check answers with. */
	public synchronized void setVersion(double number, String description, String downloadUrl, String releaseTime) {
		version = Json.obj("number", number, "description", description, "download_url", downloadUrl,
				"release_time", releaseTime);
	}

	/** The blood pressure reports received on the QQ report_blood call, as query parameters. */
	public synchronized List<Map<String, String>> getQqReports() {
		return new ArrayList<Map<String, String>>(qqReports);
	}

	/** The paths of all requests received so far, in order. */
	public synchronized List<String> getRequests() {
		return new ArrayList<String>(requests);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, Object> request = Json.parseObject(body);
			Object answer;
			synchronized (this) {
				requests.add(uri.getPath());
				answer = route(uri.getHost(), uri.getPath(), query(uri.getRawQuery()), request);
			}
			String type = answer == null ? "text/plain" : answer instanceof byte[] ? "image/png"
					: answer instanceof String ? "text/html; charset=UTF-8" : "application/json; charset=UTF-8";
			send(exchange, answer == null ? 404 : 200, type, answer == null ? "not found".getBytes(StandardCharsets.UTF_8)
					: answer instanceof byte[] ? (byte[]) answer
					: (answer instanceof String ? (String) answer : Json.write(answer)).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private Object route(String host, String path, Map<String, String> query, Map<String, Object> req) throws IOException {
		if (host.equals("openapi.baidu.com") && path.equals("/rest/2.0/passport/users/getLoggedInUser")) {
			return baiduUser(query.get("access_token"));
		}
		if (host.equals("openmobile.qq.com") && path.equals("/v3/health/report_blood")) {
			return qqReport(query);
		}
		if (host.equals("www.bpclient.example")) {
			String lang = "zh".equals(query.get("lang")) ? "zh" : "en";
			if (path.equals("/index.php/Aboutus/client")) {
				return Json.str(lang(lang), "about");
			}
			if (path.equals("/index.php/Buy/btbp1")) {
				return Json.str(lang(lang), "buy");
			}
			return null;
		}
		if (!host.equals("api.bpclient.example")) {
			return null;
		}
		if (path.startsWith("/v0/Andoird/articles/getone/")) {
			return article(path.substring("/v0/Andoird/articles/getone/".length()).replace("/", ""));
		}
		String[] seg = path.substring("/v0/Android/".length()).split("/");
		String at = seg.length > 2 ? seg[2] : "";
		String udid = Json.str(req, "udid");
		switch (seg[0] + "/" + (seg.length > 1 ? seg[1] : "")) {
		case "account/register":
			return register(Json.map(req, "account"));
		case "account/login":
		case "account/check":
			return login(Json.map(req, "account"));
		case "account/logout":
			return account(req) == null ? failure("Unknown account, please sign in again") : Json.obj("status", 1, "error", "");
		case "account/update":
			return updateAccount(req);
		case "notification/token":
			return pushToken(udid, Json.str(req, "token"));
		case "notification/device":
			return device(udid, Json.str(req, "muDevice"), Json.num(req, "handle"));
		case "data/update":
			return upload(req);
		case "data/sync":
			return download(req);
		case "advice/add":
			return adviceAdd(udid, Json.str(req, "content"));
		case "advice/getlist":
			return adviceList(udid, at.isEmpty() ? 0 : Long.parseLong(at));
		case "articles/category":
			return categories(langOf(at));
		case "articles/bp":
			return topicEntry(langOf(at), "knowledge", 1);
		case "articles/topic":
			return topicEntry(langOf(seg[3]), at, Integer.parseInt(seg[4]));
		case "articles/detail":
			return article(at);
		case "favorite/update":
			return favoriteUpdate(udid, Json.str(req, "id"), Json.num(req, "handle"));
		case "favorite/find":
			return favoriteFind(udid, Json.list(req, "articles"));
		case "favorite/getlist":
			return favoriteList(udid);
		case "getmsg/version":
			return Json.obj("status", Json.dbl(version, "number") > Json.dbl(req, "appVersion") ? 1 : 0, "error", "",
					"appVersion", version);
		default:
			if (seg[0].equals("images") && seg.length == 2) {
				return image(seg[1]);
			}
			return null;
		}
	}

	// ---- accounts

	private static Map<String, Object> failure(String error) {
		return Json.obj("status", 0, "error", error);
	}

	private static Map<String, Object> userResponse(Account acc) {
		return Json.obj("status", 1, "error", "", "account",
				Json.obj("serverId", acc.serverId, "name", acc.name, "type", acc.type, "token", acc.token));
	}

	private Account newAccount(String name, long type) {
		Account acc = new Account();
		acc.serverId = String.valueOf(nextId++);
		acc.name = name;
		acc.type = type;
		acc.token = UUID.randomUUID().toString().replace("-", "");
		accounts.put(acc.serverId, acc);
		return acc;
	}

	/** The account the request's "account" object names, if its serverId and token match. */
	private Account account(Map<String, Object> req) {
		Map<String, Object> a = Json.map(req, "account");
		Account acc = accounts.get(Json.str(a, "serverId"));
		String token = Json.str(a, "token");
		return acc != null && (token.isEmpty() || token.equals(acc.token)) ? acc : null;
	}

	private Object register(Map<String, Object> a) {
		String email = Json.str(a, "email");
		if (email.isEmpty() || Json.str(a, "password").isEmpty()) {
			return failure("E-mail and password are needed");
		}
		for (Account acc : accounts.values()) {
			if (email.equalsIgnoreCase(acc.email)) {
				return failure("This e-mail address is already registered");
			}
		}
		Account acc = newAccount(Json.str(a, "name"), Json.num(a, "type"));
		acc.email = email;
		acc.password = Json.str(a, "password");
		return userResponse(acc);
	}

	private Object login(Map<String, Object> a) {
		if (a.containsKey("password")) {
			String email = Json.str(a, "email");
			for (Account acc : accounts.values()) {
				if (email.equalsIgnoreCase(acc.email) && Json.str(a, "password").equals(acc.password)) {
					return userResponse(acc);
				}
			}
			return failure("Wrong e-mail or password");
		}
		String uid = Json.str(a, "serverId");
		long type = Json.num(a, "type");
		if (accounts.containsKey(uid) && accounts.get(uid).type == type) {
			return userResponse(accounts.get(uid)); // a join-family link names the account itself
		}
		for (Account acc : accounts.values()) {
			if (uid.equals(acc.uid) && acc.type == type) {
				if (!Json.str(a, "name").isEmpty()) {
					acc.name = Json.str(a, "name");
				}
				return userResponse(acc);
			}
		}
		Account acc = newAccount(Json.str(a, "name"), type);
		acc.uid = uid;
		return userResponse(acc);
	}

	/**
	 * After a QQ, Weibo or Baidu sign-in the app sends the account it made from the third-party user
	 * (serverId = that user's id, token = its access token): it is recorded, or its token renewed.
	 */
	private Object updateAccount(Map<String, Object> req) {
		Map<String, Object> a = Json.map(req, "account");
		String id = Json.str(a, "serverId");
		Account acc = accounts.computeIfAbsent(id, k -> new Account());
		acc.serverId = acc.uid = id;
		acc.token = Json.str(a, "token");
		acc.type = Json.num(a, "type");
		String name = Json.str(a, "name");
		if (!name.isEmpty()) {
			acc.name = name;
		}
		return userResponse(acc);
	}

	// ---- push token and monitor binding (per phone)

	private Object pushToken(String udid, String token) {
		pushTokens.put(udid, token);
		return Json.obj("status", 1, "error", "", "muDevice", "", "token", token);
	}

	private Object device(String udid, String muDevice, long handle) {
		Set<String> bound = devices.computeIfAbsent(udid, k -> new LinkedHashSet<String>());
		if (handle == 3) {
			if (!bound.remove(muDevice)) {
				return failure("This monitor is not bound to this phone");
			}
		} else {
			bound.add(muDevice);
		}
		String token = pushTokens.get(udid);
		return Json.obj("status", 1, "error", "", "muDevice", muDevice, "token", token == null ? "" : token);
	}

	// ---- members and measures

	private long tick() {
		clock = Math.max(clock + 1, System.currentTimeMillis());
		return clock;
	}

	private Family family(String key) {
		return families.computeIfAbsent(key, k -> new Family());
	}

	/** The family of the signed-in account, or of the phone when no account is sent; null for a bad account. */
	private Family familyOf(Map<String, Object> req) {
		if (req.containsKey("account")) {
			Account acc = account(req);
			return acc == null ? null : family("a:" + acc.serverId);
		}
		return family("u:" + Json.str(req, "udid"));
	}

	private Object upload(Map<String, Object> req) {
		Family family = familyOf(req);
		if (family == null) {
			return failure("Unknown account, please sign in again");
		}
		List<Object> out = new ArrayList<Object>();
		for (Object o : Json.list(req, "data")) {
			Map<String, Object> item = castMap(o);
			Map<String, Object> mj = Json.map(item, "member");
			Item m = store(family.members, mj, "m", null, "name", "date", "profile");
			if (!Json.str(mj, "thumbnail").isEmpty()) {
				m.thumbnail = Base64.getMimeDecoder().decode(Json.str(mj, "thumbnail"));
				m.thumbnailVersion++;
			}
			List<Object> measures = new ArrayList<Object>();
			for (Object xo : Json.list(item, "measures")) {
				Item x = store(family.measures, castMap(xo), "x", m.serverId, "type", "date", "muDevice", "profile");
				measures.add(Json.obj("clientId", x.clientId, "serverId", x.serverId, "status", 1));
			}
			out.add(Json.obj("member", Json.obj("clientId", m.clientId, "serverId", m.serverId, "status", 1),
					"measures", measures));
		}
		Map<String, Object> answer = Json.obj("status", 1, "error", "");
		Account acc = account(req);
		if (acc != null) {
			answer.put("account", Json.obj("serverId", acc.serverId, "type", acc.type));
		}
		answer.put("data", out);
		return answer;
	}

	/**
	 * Finds (by serverId, else clientId) or adds what a sent member/measure names, then applies its
	 * handle: 1 or 2 store the given fields, 3 marks it deleted; a measure follows the member it came under.
	 */
	private Item store(Map<String, Item> items, Map<String, Object> json, String prefix, String parent, String... keys) {
		Item item = null;
		for (Item each : items.values()) {
			if (each.serverId.equals(Json.str(json, "serverId")) || each.clientId.equals(Json.str(json, "clientId"))) {
				item = each;
				break;
			}
		}
		boolean changed = item == null;
		if (item == null) {
			item = new Item();
			item.serverId = Json.str(json, "serverId").isEmpty() ? prefix + nextId++ : Json.str(json, "serverId");
			item.clientId = Json.str(json, "clientId");
			items.put(item.serverId, item);
		}
		long handle = Json.num(json, "handle");
		if (handle == 1 || handle == 2) {
			for (String key : keys) {
				if (json.containsKey(key)) {
					item.fields.put(key, json.get(key));
				}
			}
			item.handle = 1;
			changed = true;
		} else if (handle == 3) {
			item.handle = 3;
			changed = true;
		}
		if (parent != null && !parent.equals(item.parent)) {
			item.parent = parent;
			changed = true;
		}
		if (changed) {
			item.modified = tick();
		}
		return item;
	}

	/** Everything changed after the client's timestamp, grouped by member, with a new timestamp. */
	private Object download(Map<String, Object> req) {
		Family family = familyOf(req);
		if (family == null) {
			return failure("Unknown account, please sign in again");
		}
		long since = Json.num(req, "timestamp");
		List<Object> data = new ArrayList<Object>();
		for (Item m : family.members.values()) {
			List<Object> measures = new ArrayList<Object>();
			for (Item x : family.measures.values()) {
				if (x.parent.equals(m.serverId) && x.modified > since) {
					Map<String, Object> p = Json.map(x.fields, "profile");
					measures.add(Json.obj("type", Json.num(x.fields, "type"), "serverId", x.serverId, "clientId", x.clientId,
							"date", Json.str(x.fields, "date"), "muDevice", Json.str(x.fields, "muDevice"), "handle", x.handle,
							"profile", Json.obj("sbp", Json.num(p, "sbp"), "dbp", Json.num(p, "dbp"), "pr", Json.num(p, "pr"))));
				}
			}
			if (m.modified > since || !measures.isEmpty()) {
				Map<String, Object> p = Json.map(m.fields, "profile");
				data.add(Json.obj("member", Json.obj("serverId", m.serverId, "clientId", m.clientId,
						"date", Json.str(m.fields, "date"), "name", Json.str(m.fields, "name"),
						"thumbnail", m.thumbnail == null ? "" : API + "/v0/Android/images/member_" + m.serverId + "_" + m.thumbnailVersion + ".png",
						"handle", m.handle, "profile", Json.obj("gender", Json.num(p, "gender"), "birthday", Json.str(p, "birthday"),
								"weight", Json.str(p, "weight"), "height", Json.str(p, "height"))), "measures", measures));
			}
		}
		return Json.obj("status", 1, "error", "", "timestamp", tick(), "data", data);
	}

	// ---- feedback (per phone)

	/** Adds a message to the phone's thread; returns its number there (1, 2, ...). */
	private int addAdvice(String udid, String text, int role) {
		List<Map<String, Object>> thread = advices.computeIfAbsent(udid, k -> new ArrayList<Map<String, Object>>());
		thread.add(Json.obj("content", text, "date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "role", role));
		return thread.size();
	}

	private static String adviceUrl(long after) {
		return API + "/v0/Android/advice/getlist/" + after + "/";
	}

	private Object adviceAdd(String udid, String text) {
		int number = addAdvice(udid, text, 1);
		return Json.obj("status", 1, "error", "", "nextUrl", adviceUrl(number), "advice",
				new ArrayList<Object>(advices.get(udid).subList(number - 1, number)));
	}

	/** The messages after the cursor, newest first; the next URL asks for what comes after these. */
	private Object adviceList(String udid, long after) {
		List<Map<String, Object>> thread = advices.getOrDefault(udid, new ArrayList<Map<String, Object>>());
		List<Object> list = new ArrayList<Object>();
		for (int i = thread.size() - 1; i >= after; i--) {
			list.add(thread.get(i));
		}
		return Json.obj("status", 1, "error", "", "nextUrl", adviceUrl(Math.max(after, thread.size())), "advice", list);
	}

	// ---- content

	@SuppressWarnings("unchecked")
	private static Map<String, Object> castMap(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<String, Object>();
	}

	private static String langOf(String segment) {
		return segment.equals("lang_zh") ? "zh" : "en";
	}

	private Map<String, Object> lang(String lang) {
		return Json.map(Json.map(content, "lang"), lang);
	}

	private Map<String, Object> find(String lang, String kind, String id) {
		for (Object o : Json.list(lang(lang), kind)) {
			if (Json.str(castMap(o), "id").equals(id)) {
				return castMap(o);
			}
		}
		return null;
	}

	/** The language whose articles hold the id, or null. */
	private String articleLang(String id) {
		for (String lang : Json.map(content, "lang").keySet()) {
			if (find(lang, "articles", id) != null) {
				return lang;
			}
		}
		return null;
	}

	private static String imageUrl(String name) {
		return name.isEmpty() ? "" : API + "/v0/Android/images/" + name;
	}

	private static String topicUrl(String lang, String id, int page) {
		return API + "/v0/Android/articles/topic/" + id + "/lang_" + lang + "/" + page + "/";
	}

	private Object categories(String lang) {
		List<Object> list = new ArrayList<Object>();
		for (Object id : Json.list(lang(lang), "categories")) {
			Map<String, Object> t = find(lang, "topics", id.toString());
			list.add(Json.obj("id", Json.str(t, "id"), "title", Json.str(t, "title"),
					"thumbnail", imageUrl(Json.str(t, "image")), "fullDataUrl", topicUrl(lang, Json.str(t, "id"), 1)));
		}
		return Json.obj("status", 1, "error", "", "category", list);
	}

	private Map<String, Object> topicJson(String lang, Map<String, Object> t) {
		return Json.obj("id", Json.str(t, "id"), "title", Json.str(t, "title"), "date", "", "color", Json.str(t, "color"),
				"thumbnail", imageUrl(Json.str(t, "image")), "fullDataUrl", topicUrl(lang, Json.str(t, "id"), 1),
				"isTopic", 1, "source", "");
	}

	private Map<String, Object> articleJson(Map<String, Object> a, String color) {
		List<Object> names = Json.list(a, "images");
		return Json.obj("id", Json.str(a, "id"), "title", Json.str(a, "title"), "date", Json.str(a, "date"), "color", color,
				"thumbnail", names.isEmpty() ? "" : imageUrl(names.get(0).toString()),
				"fullDataUrl", API + "/v0/Android/articles/detail/" + Json.str(a, "id") + "/", "isTopic", 0,
				"source", Json.str(a, "source"));
	}

	/**
	 * A topic's InfoEntry page: its header and items (articles and sub-topics); its pictured articles
	 * go on top of page 1 and are kept out of the paged list, which the app joins to them.
	 */
	private Object topicEntry(String lang, String id, int page) {
		Map<String, Object> t = find(lang, "topics", id);
		List<Object> top = new ArrayList<Object>();
		List<Object> items = new ArrayList<Object>();
		for (Object o : Json.list(t, "items")) {
			String item = o.toString();
			Map<String, Object> json = item.startsWith("topic:") ? topicJson(lang, find(lang, "topics", item.substring(6)))
					: articleJson(find(lang, "articles", item), Json.str(t, "color"));
			(!item.startsWith("topic:") && !Json.str(json, "thumbnail").isEmpty() ? top : items).add(json);
		}
		int size = (int) Json.num(content, "pageSize");
		int from = Math.min((page - 1) * size, items.size());
		int to = Math.min(from + size, items.size());
		List<Object> list = new ArrayList<Object>(items.subList(from, to));
		if (page != 1) {
			top.clear();
		}
		List<Object> sections = new ArrayList<Object>();
		if (!list.isEmpty()) {
			sections.add(page == 1 ? Json.obj("section", topicJson(lang, t), "list", list) : Json.obj("list", list));
		}
		return Json.obj("status", 1, "error", "", "nextUrl", to < items.size() ? topicUrl(lang, id, page + 1) : "",
				"top", top, "articles", sections);
	}

	private Object article(String id) {
		String lang = articleLang(id);
		if (lang == null) {
			return null;
		}
		Map<String, Object> a = find(lang, "articles", id);
		StringBuilder html = new StringBuilder(Json.str(a, "content"));
		List<Object> urls = new ArrayList<Object>();
		for (Object name : Json.list(a, "images")) {
			String url = imageUrl(name.toString());
			urls.add(url);
			html.append("<p><img id=\"").append(name).append("\" src=\"").append(url).append("\"/></p>");
		}
		return Json.obj("status", 1, "error", "", "id", id, "title", Json.str(a, "title"), "content", html.toString(),
				"aryimg", urls, "date", Json.str(a, "date"), "source", Json.str(a, "source"));
	}

	private Object image(String name) throws IOException {
		if (name.startsWith("member_")) {
			for (Family family : families.values()) {
				for (Item m : family.members.values()) {
					if (name.equals("member_" + m.serverId + "_" + m.thumbnailVersion + ".png")) {
						return m.thumbnail;
					}
				}
			}
			return null;
		}
		BufferedImage img = new BufferedImage(240, 150, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		float hue = (name.hashCode() & 0xffff) / 65535f;
		g.setColor(Color.getHSBColor(hue, 0.45f, 0.85f));
		g.fillRect(0, 0, 240, 150);
		g.setColor(Color.getHSBColor(hue, 0.25f, 0.97f));
		g.fillOval(80, 35, 80, 80);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---- favourites (per phone)

	private Object favoriteUpdate(String udid, String id, long handle) {
		LinkedHashSet<String> set = favorites.computeIfAbsent(udid, k -> new LinkedHashSet<String>());
		set.remove(id);
		if (handle == 1) {
			set.add(id);
		}
		List<Object> list = new ArrayList<Object>();
		list.add(Json.obj("id", id, "handle", set.contains(id) ? 1 : 3));
		return Json.obj("status", 1, "error", "", "articles", list);
	}

	private Object favoriteFind(String udid, List<Object> articles) {
		Set<String> set = favorites.getOrDefault(udid, new LinkedHashSet<String>());
		List<Object> list = new ArrayList<Object>();
		for (Object o : articles) {
			String id = Json.str(castMap(o), "id");
			list.add(Json.obj("id", id, "isfav", set.contains(id) ? 1 : 0));
		}
		return Json.obj("status", 1, "error", "", "articles", list);
	}

	/** The favourites as an InfoEntry, latest first. */
	private Object favoriteList(String udid) {
		List<Object> list = new ArrayList<Object>();
		for (String id : favorites.getOrDefault(udid, new LinkedHashSet<String>())) {
			String lang = articleLang(id);
			list.add(0, articleJson(find(lang, "articles", id), "#E5534B"));
		}
		List<Object> sections = new ArrayList<Object>();
		if (!list.isEmpty()) {
			sections.add(Json.obj("list", list));
		}
		return Json.obj("status", 1, "error", "", "nextUrl", "", "top", new ArrayList<Object>(), "articles", sections);
	}

	// ---- third-party sign-in REST calls

	private Object baiduUser(String token) {
		String uid = baiduUsers.computeIfAbsent(token, t -> String.valueOf(nextId++));
		return Json.obj("uid", uid, "uname", "baidu_" + uid, "portrait", "");
	}

	private Object qqReport(Map<String, String> query) {
		qqReports.add(query);
		return Json.obj("ret", 0, "msg", "ok");
	}
}
