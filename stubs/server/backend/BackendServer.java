// Stand-in for the app's backend (the inf.php API on its fictional hosts), for tests and manual runs.
// Answers POST /inf.php/<Controller>/<action> with the {status, msg, info} envelope (2 = success,
// 3 = error with msg) from in-memory state seeded by the JSON data file, and serves GET pages,
// generated pictures and uploaded files. Controllers (one class each) register their endpoints
// in registerAll(); see the *Api classes.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {
	public static final String DEFAULT_DATA = "stubs/server/baibux-data.json";
	public static final String LOGIN_FIRST = "请先登录";

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Map<String, Endpoint> api = new ConcurrentHashMap<>();   // "Controller/action" (POST)
	private final Map<String, Endpoint> pages = new ConcurrentHashMap<>(); // "Controller/action" or "/prefix/" (GET)
	private final Map<String, Member> members = new ConcurrentHashMap<>();
	private final Map<String, String> sessions = new ConcurrentHashMap<>(); // secret -> mid
	private final Map<String, Request.Upload> uploads = new ConcurrentHashMap<>();
	private final AtomicInteger ids = new AtomicInteger(1000);
	private JSONObject data;
	private String dataFile;

	/** The one place listing the controllers. */
	private void registerAll() {
		PageApi.register(this);
		MemberApi.register(this);
		IndexApi.register(this);
		LessonApi.register(this);
		CaseApi.register(this);
		CalcApi.register(this);
		LessonInfoApi.register(this);
		AccountApi.register(this);
		PayApi.register(this);
		CalcRunApi.register(this);
		MineApi.register(this);
		CaseInfoApi.register(this);
		HomeApi.register(this);
		ProfileApi.register(this);
	}

	private BackendServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(pool);
	}

	/** Starts a server on 127.0.0.1 (port 0 = any free one) with the given data file. */
	public static BackendServer start(int port, String dataFile) throws IOException {
		System.setProperty("java.awt.headless", "true");
		BackendServer s = new BackendServer(port);
		s.dataFile = dataFile;
		s.reset();
		s.registerAll();
		s.http.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : DEFAULT_DATA);
		System.out.println(s.url());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** "http://127.0.0.1:<port>" */
	public String base() {
		return "http://127.0.0.1:" + port();
	}

	/** The API prefix, i.e. the app's HttpUtil.UrlPrefix (system property baibux.server). */
	public String url() {
		return base() + "/inf.php";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	// ---- registration ----

	/** Registers a POST API endpoint, key "Controller/action". */
	public void api(String key, Endpoint e) {
		if (api.putIfAbsent(key, e) != null) throw new IllegalStateException("twice: " + key);
	}

	/** Registers a GET page: key "Controller/action" (under /inf.php/) or a path prefix starting and ending with "/". */
	public void page(String key, Endpoint e) {
		if (pages.putIfAbsent(key, e) != null) throw new IllegalStateException("twice: " + key);
	}

	private void serve(HttpExchange ex) throws IOException {
		Answer a;
		try {
			Request r = new Request(this, ex);
			System.out.println("[backend] " + r);
			Endpoint e = null;
			if ("POST".equals(r.method) && r.key != null) e = api.get(r.key);
			else if ("GET".equals(r.method)) e = r.key != null ? pages.get(r.key) : prefixPage(r);
			Object out = e == null ? null : e.handle(r);
			a = out == null ? Answer.text(404, "not found") : out instanceof Answer ? (Answer) out : Answer.json(out);
		} catch (Throwable t) {
			t.printStackTrace();
			a = Answer.text(500, String.valueOf(t));
		}
		ex.getResponseHeaders().set("Content-Type", a.type);
		ex.sendResponseHeaders(a.code, a.body.length == 0 ? -1 : a.body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(a.body);
		}
	}

	private Endpoint prefixPage(Request r) {
		String best = null;
		for (String k : pages.keySet())
			if (k.startsWith("/") && r.path.startsWith(k) && (best == null || k.length() > best.length())) best = k;
		if (best == null) return null;
		r.tail = r.path.substring(best.length());
		return pages.get(best);
	}

	// ---- envelope ----

	public static JSONObject reply(int status, String msg, Object info) {
		return obj("status", status, "msg", msg, "info", info);
	}

	/** status 2; info must not be null ("" when there is nothing). */
	public static JSONObject ok(String msg, Object info) {
		return reply(2, msg, info);
	}

	/** status 3 with info "". */
	public static JSONObject fail(String msg) {
		return reply(3, msg, "");
	}

	public static JSONObject fail(String msg, Object info) {
		return reply(3, msg, info);
	}

	/** A JSONObject (keeping order) from key/value pairs. */
	public static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	/** A copy of the named fields of src; missing ones become "". */
	public static JSONObject pick(JSONObject src, String... keys) {
		JSONObject o = new JSONObject(true);
		for (String k : keys) o.put(k, src.containsKey(k) && src.get(k) != null ? src.get(k) : "");
		return o;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// ---- data ----

	/** Drops what the app changed and loads the data file again, as at the server's start. */
	public void reset() throws IOException {
		members.clear();
		sessions.clear();
		uploads.clear();
		data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8), Feature.OrderedField);
		absolute(data);
		for (Object o : list("member")) {
			JSONObject f = (JSONObject) o;
			Member m = new Member(f.getString("mid"), f, f.getString("password"));
			JSONObject recs = f.getJSONObject("records");
			if (recs != null) for (String kind : recs.keySet())
				for (Object r : recs.getJSONArray(kind)) m.records(kind).add((JSONObject) r);
			members.put(m.mid, m);
		}
	}

	/** Strings of the data file starting with "/" are paths on this server; make them absolute URLs. */
	private void absolute(Object node) {
		if (node instanceof JSONObject) {
			JSONObject o = (JSONObject) node;
			for (Map.Entry<String, Object> e : o.entrySet()) {
				if (e.getValue() instanceof String && ((String) e.getValue()).startsWith("/")) e.setValue(base() + e.getValue());
				else absolute(e.getValue());
			}
		} else if (node instanceof JSONArray) {
			JSONArray a = (JSONArray) node;
			for (int i = 0; i < a.size(); i++) {
				if (a.get(i) instanceof String && ((String) a.get(i)).startsWith("/")) a.set(i, base() + a.get(i));
				else absolute(a.get(i));
			}
		}
	}

	/** The whole data file (mutable; counters such as play_nums or click_like may be updated in place). */
	public JSONObject data() {
		return data;
	}

	/** A top-level list of the data file ("lesson_type", "lesson", "case", "push", "calc", ...); [] if absent. */
	public JSONArray list(String key) {
		JSONArray a = data.getJSONArray(key);
		return a == null ? new JSONArray() : a;
	}

	/** The item of list `key` whose field `idField` equals id, or null. */
	public JSONObject find(String key, String idField, String id) {
		for (Object o : list(key)) if (((JSONObject) o).getString(idField).equals(id)) return (JSONObject) o;
		return null;
	}

	public JSONObject lesson(String id) {
		return find("lesson", "lesson_id", id);
	}

	public JSONObject kase(String id) {
		return find("case", "lesson_id", id);
	}

	/** The items of a list sorted newest first by reg_time. */
	public List<JSONObject> newest(String key) {
		List<JSONObject> l = new ArrayList<>();
		for (Object o : list(key)) l.add((JSONObject) o);
		l.sort((a, b) -> b.getString("reg_time").compareTo(a.getString("reg_time")));
		return l;
	}

	/** "http://127.0.0.1:<port>" + path for a path starting with "/". */
	public String link(String path) {
		return base() + path;
	}

	/** A fresh id for new records/members/orders. */
	public String nextId() {
		return String.valueOf(ids.incrementAndGet());
	}

	// ---- members and sessions ----

	public Collection<Member> members() {
		return members.values();
	}

	public Member member(String mid) {
		return mid == null ? null : members.get(mid);
	}

	/** The member whose mobile or login_name is `name`, or null. */
	public Member findMember(String name) {
		if (name == null || name.isEmpty()) return null;
		for (Member m : members.values()) if (name.equals(m.get("mobile")) || name.equals(m.get("login_name"))) return m;
		return null;
	}

	/** Creates a member with a fresh mid (fields missing from `fields` get Member.FIELDS defaults). */
	public Member addMember(JSONObject fields, String passwordMd5) {
		Member m = new Member(nextId(), fields, passwordMd5);
		members.put(m.mid, m);
		return m;
	}

	/** Opens a session for the member and returns its secret. */
	public String login(Member m) {
		String secret = UUID.randomUUID().toString().replace("-", "");
		sessions.put(secret, m.mid);
		return secret;
	}

	/**
	 * The member named by the request's mid + secret, or null when they are absent or do not match.
	 * Endpoints that need a login then answer fail(LOGIN_FIRST); others treat null as anonymous.
	 */
	public Member requireMember(Request r) {
		String mid = r.param("mid"), secret = r.param("secret");
		if (mid == null || secret == null || !mid.equals(sessions.get(secret))) return null;
		return members.get(mid);
	}

	/** "2" when the member has a paid order for the item (lesson block "1", case block "2"), else "1". */
	public static String isPay(Member m, String blockType, JSONObject item) {
		return m != null && m.paid(blockType, item.getString("lesson_id")) ? "2" : "1";
	}

	/** "2" when the member collected the item, else "1". */
	public static String isCollect(Member m, String blockType, JSONObject item) {
		return m != null && m.collected(blockType, item.getString("lesson_id")) ? "2" : "1";
	}

	// ---- uploads ----

	/** Keeps an uploaded file and returns its absolute URL (served by PageApi under /upload/). */
	public String saveUpload(Request.Upload u) {
		String id = nextId();
		uploads.put(id, u);
		String name = u.filename == null || u.filename.isEmpty() ? "file" : u.filename.replaceAll("[^A-Za-z0-9._-]", "_");
		return link("/upload/" + id + "/" + name);
	}

	public Request.Upload upload(String id) {
		return uploads.get(id);
	}
}
