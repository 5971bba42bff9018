// Stand-in backend for the app's inf.php API: the home screen's actions - push messages, hot search
// keywords and the keyword search over lesson and case titles.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.pick;

public class HomeApi {
	public static void register(BackendServer s) {
		// params mid?, secret? -> info {push [{push_id, title, demo, push_url, reg_time, is_read}], msg}, newest first
		s.api("Push/push_list", r -> {
			JSONArray push = new JSONArray();
			for (JSONObject p : s.newest("push")) {
				JSONObject o = pick(p, "push_id", "title", "demo", "push_url", "reg_time");
				o.put("is_read", "1");
				push.add(o);
			}
			return ok("获取成功", obj("push", push, "msg", push.isEmpty() ? "暂无消息" : "共" + push.size() + "条消息"));
		});
		// no params -> info.keyword [names]
		s.api("Advert/keyword_list", r -> ok("获取成功", obj("keyword", s.list("keyword"))));
		// params keyword, block_type ("1" lessons, "2" cases), mid?, secret? -> info.lesson [lesson items]
		// (always an array: the app reads it for both kinds), and for cases info.cases [case items]
		s.api("Lesson/lesson_search", r -> {
			String keyword = r.param("keyword", "");
			boolean cases = "2".equals(r.param("block_type"));
			Member m = s.requireMember(r);
			JSONArray found = new JSONArray();
			for (JSONObject l : s.newest(cases ? "case" : "lesson"))
				if (l.getString("title").contains(keyword)) found.add(cases ? CaseApi.item(m, l) : LessonApi.item(m, l));
			return ok(found.isEmpty() ? "没有找到相关内容" : "搜索成功",
					cases ? obj("lesson", new JSONArray(), "cases", found) : obj("lesson", found));
		});
	}
}
