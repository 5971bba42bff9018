// Stand-in backend for the app's inf.php API: a raw HTTP answer (JSON, HTML page, picture, file).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class Answer {
	public final int code;
	public final String type;
	public final byte[] body;

	public Answer(int code, String type, byte[] body) {
		this.code = code;
		this.type = type;
		this.body = body;
	}

	public static Answer json(Object o) {
		// no "$ref" shortcuts: the app's parsers read every value literally
		String s = JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
		return new Answer(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
	}

	public static Answer text(int code, String s) {
		return new Answer(code, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
	}

	public static Answer bytes(String type, byte[] body) {
		return new Answer(200, type, body);
	}

	/** A small mobile HTML page: a heading, an optional grey line (e.g. a date) and paragraphs. */
	public static Answer html(String title, String sub, List<String> paragraphs) {
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
				.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
				.append("<title>").append(esc(title)).append("</title></head><body style=\"font-family:sans-serif;padding:8px\">")
				.append("<h3>").append(esc(title)).append("</h3>");
		if (sub != null && !sub.isEmpty()) b.append("<p style=\"color:#888\">").append(esc(sub)).append("</p>");
		for (String p : paragraphs) b.append("<p>").append(esc(p)).append("</p>");
		b.append("</body></html>");
		return new Answer(200, "text/html; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
	}

	public static Answer html(String title, String sub, String... paragraphs) {
		return html(title, sub, Arrays.asList(paragraphs));
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
