// Stand-in backend for the app's inf.php API: Index controller - the home screen data.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.pick;

public class IndexApi {
	static final int NEW_COUNT = 8;

	public static void register(BackendServer s) {
		// params mid?, secret? -> info {advert[], lesson_type[] (non-empty), lesson_new[], lesson_free[], push_size}
		s.api("Index/index", r -> {
			Member m = s.requireMember(r);
			JSONArray advert = new JSONArray(), types = new JSONArray(), newest = new JSONArray(), free = new JSONArray();
			for (Object o : s.list("advert")) advert.add(pick((JSONObject) o, "advert_id", "title", "picture", "advert_url"));
			for (Object o : s.list("lesson_type")) types.add(pick((JSONObject) o, "lesson_type", "name", "picture"));
			for (JSONObject l : s.newest("lesson")) {
				if (newest.size() < NEW_COUNT) newest.add(LessonApi.item(m, l));
				if ("1".equals(l.getString("free_type"))) free.add(LessonApi.item(m, l));
			}
			return ok("获取成功", obj("advert", advert, "lesson_type", types, "lesson_new", newest, "lesson_free", free,
					"push_size", s.list("push").size()));
		});
	}
}
