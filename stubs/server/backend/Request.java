// Stand-in backend for the app's inf.php API: one parsed request (form or multipart body, UTF-8).
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {
	/** An uploaded file of a multipart body. */
	public static class Upload {
		public final String field, filename, contentType;
		public final byte[] data;

		public Upload(String field, String filename, String contentType, byte[] data) {
			this.field = field;
			this.filename = filename;
			this.contentType = contentType;
			this.data = data;
		}
	}

	public final BackendServer server;
	public final String method;
	/** Decoded path without the query, e.g. "/inf.php/Member/member_login" or "/img/lesson1.png". */
	public final String path;
	/** "Controller/action" for paths under /inf.php/, else null. */
	public final String key;
	/** Form fields (query string, urlencoded body, or the text parts of a multipart body). */
	public final Map<String, String> params = new LinkedHashMap<>();
	/** Files of a multipart body, by field name. */
	public final Map<String, Upload> files = new LinkedHashMap<>();
	/** For GET pages registered by prefix: the part of the path after the prefix. */
	public String tail = "";

	Request(BackendServer server, HttpExchange ex) throws IOException {
		this.server = server;
		method = ex.getRequestMethod();
		path = ex.getRequestURI().getPath();
		String k = path.startsWith("/inf.php/") ? path.substring(9) : null;
		key = k != null && k.endsWith("/") ? k.substring(0, k.length() - 1) : k;
		form(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) multipart(body, boundary(type));
		else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8));
	}

	public String param(String name) {
		return params.get(name);
	}

	public String param(String name, String def) {
		String v = params.get(name);
		return v == null ? def : v;
	}

	private void form(String s) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String n = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(n, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static String boundary(String type) {
		int i = type.indexOf("boundary=");
		String b = type.substring(i + 9);
		int semi = b.indexOf(';');
		if (semi >= 0) b = b.substring(0, semi);
		b = b.trim();
		return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
	}

	private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
	private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
	private static final Pattern CTYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

	private void multipart(byte[] b, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(b, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break; // closing delimiter
			start += 2; // CRLF after the delimiter
			int next = indexOf(b, delim, start);
			int head = indexOf(b, blank, start);
			if (next < 0 || head < 0 || head > next) break;
			String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(b, head + 4, next - 2); // the part ends with CRLF
			Matcher n = NAME.matcher(headers), f = FILENAME.matcher(headers), c = CTYPE.matcher(headers);
			String name = n.find() ? n.group(1) : "";
			if (f.find())
				files.put(name, new Upload(name, f.group(1), c.find() ? c.group(1) : "application/octet-stream", content));
			else
				params.put(name, new String(content, StandardCharsets.UTF_8));
			pos = next;
		}
	}

	private static int indexOf(byte[] b, byte[] what, int from) {
		outer:
		for (int i = from; i <= b.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
			return i;
		}
		return -1;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder(method).append(' ').append(path).append(' ').append(params);
		for (Upload u : files.values()) s.append(" file ").append(u.field).append('=').append(u.filename).append(" (").append(u.data.length).append(" bytes)");
		return s.toString();
	}
}
