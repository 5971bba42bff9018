// Stand-in backend for the app's inf.php API: Lesson controller - lessons by type.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

public class LessonApi {
	public static void register(BackendServer s) {
		// params lesson_type ("def" = all), page_size, mid?, secret? -> info.lesson [item(...)], newest first
		s.api("Lesson/type_lesson", r -> {
			String type = r.param("lesson_type", "def");
			int size = Integer.parseInt(r.param("page_size", "100"));
			Member m = s.requireMember(r);
			JSONArray lessons = new JSONArray();
			for (JSONObject l : s.newest("lesson"))
				if (lessons.size() < size && ("def".equals(type) || type.equals(l.getString("lesson_type")))) lessons.add(item(m, l));
			return ok("获取成功", obj("lesson", lessons));
		});
	}

	/** A lesson as the list parsers read it, with is_pay / is_collect for the member (null = anonymous). */
	public static JSONObject item(Member m, JSONObject l) {
		JSONObject o = BackendServer.pick(l, "lesson_id", "title", "picture", "duration", "play_nums", "free_type",
				"money", "member_level", "click_like");
		o.put("is_pay", BackendServer.isPay(m, "1", l));
		o.put("is_collect", BackendServer.isCollect(m, "1", l));
		return o;
	}
}
