// Stand-in backend for the app's inf.php API: Case controller - the case list.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

public class CaseApi {
	public static void register(BackendServer s) {
		// params mid?, secret? -> info.lesson [item(...)] (non-empty), newest first
		s.api("Case/index", r -> {
			Member m = s.requireMember(r);
			JSONArray cases = new JSONArray();
			for (JSONObject c : s.newest("case")) cases.add(item(m, c));
			return ok("获取成功", obj("lesson", cases));
		});
	}

	/** A case as ExampleAdpter's list reads it, with is_pay / is_collect for the member (null = anonymous). */
	public static JSONObject item(Member m, JSONObject c) {
		JSONObject o = BackendServer.pick(c, "lesson_id", "picture", "title", "demo", "play_nums", "free_type", "money",
				"message_nums", "member_level", "click_like");
		o.put("is_collect", BackendServer.isCollect(m, "2", c));
		o.put("is_pay", BackendServer.isPay(m, "2", c));
		return o;
	}
}
