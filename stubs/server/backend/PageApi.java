// Stand-in backend for the app's inf.php API: the GET side - generated pictures, uploaded files and
// small HTML pages built from the data file (agreement, point rules, push messages, lesson/case pages).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageApi {
	private static final Map<String, byte[]> pictures = new ConcurrentHashMap<>();

	public static void register(BackendServer s) {
		// /img/<name>.png: a solid picture whose colour depends on the name
		s.page("/img/", r -> Answer.bytes("image/png", pictures.computeIfAbsent(r.tail, PageApi::png)));
		// /upload/<id>/<name>: a file some endpoint kept with saveUpload
		s.page("/upload/", r -> {
			Request.Upload u = s.upload(r.tail.split("/")[0]);
			return u == null ? null : Answer.bytes(u.contentType, u.data);
		});
		s.page("Member/net_agree", r -> textPage(s, "net_agree"));
		s.page("Member/point_rule", r -> textPage(s, "point_rule"));
		s.page("/page/push/", r -> {
			JSONObject p = s.find("push", "push_id", r.tail);
			return p == null ? null : Answer.html(p.getString("title"), p.getString("reg_time"), strings(p.getJSONArray("content")));
		});
		s.page("/page/lesson/", r -> {
			JSONObject l = s.lesson(r.tail);
			return l == null ? null : Answer.html(l.getString("title"), l.getString("duration") + "分钟", l.getString("intro"));
		});
		s.page("/page/case/", r -> {
			JSONObject c = s.kase(r.tail);
			return c == null ? null : Answer.html(c.getString("title"), c.getString("demo"), c.getString("intro"));
		});
	}

	/** A page of the data file's "page" object: {title, body: [paragraphs]}. */
	static Answer textPage(BackendServer s, String name) {
		JSONObject p = s.data().getJSONObject("page").getJSONObject(name);
		return Answer.html(p.getString("title"), null, strings(p.getJSONArray("body")));
	}

	static java.util.List<String> strings(JSONArray a) {
		return a == null ? Arrays.asList() : a.toJavaList(String.class);
	}

	static byte[] png(String name) {
		try {
			BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f));
			g.fillRect(0, 0, 160, 120);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}
}
