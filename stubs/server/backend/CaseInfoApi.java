// Stand-in backend for the app's inf.php API: Case controller - one case (video, intro page, share link),
// collecting it and commenting on it.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.pick;

public class CaseInfoApi {
	public static void register(BackendServer s) {
		// params lesson_id, mid?, secret?
		// -> info.lesson {lesson_id, title, share_url, intro_url, intro_html, vedio_url, level_type}; a paid case
		//    not bought: status 3 (logged out) or 4 (not bought); the member's study list gets the case
		s.api("Case/case_info", r -> {
			JSONObject c = s.kase(r.param("lesson_id", ""));
			if (c == null) return fail("案例不存在", obj());
			Member m = s.requireMember(r);
			if ("2".equals(c.getString("free_type")) && (m == null || !m.paid("2", c.getString("lesson_id"))))
				return m == null ? fail(BackendServer.LOGIN_FIRST, obj()) : BackendServer.reply(4, "请先购买该案例", obj());
			if (m != null) LessonInfoApi.record(m, Member.STUDY, "2", c);
			return ok("获取成功", obj("lesson", pick(c, "lesson_id", "title", "share_url", "intro_url", "intro_html",
					"vedio_url", "level_type")));
		});
		// params lesson_id, mid, secret -> info ""; refused when logged out or already collected
		s.api("Case/case_collect", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(BackendServer.LOGIN_FIRST);
			JSONObject c = s.kase(r.param("lesson_id", ""));
			if (c == null) return fail("案例不存在");
			if (m.collected("2", c.getString("lesson_id"))) return fail("已收藏，请勿重复收藏");
			LessonInfoApi.record(m, Member.COLLECT, "2", c);
			return ok("收藏成功", "");
		});
		// params lesson_id, message, mid, secret -> info ""; the comment joins the member's comments
		s.api("Case/case_message", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(BackendServer.LOGIN_FIRST);
			JSONObject c = s.kase(r.param("lesson_id", ""));
			if (c == null) return fail("案例不存在");
			String message = r.param("message", "").trim();
			if (message.isEmpty()) return fail("评论内容不能为空");
			LessonInfoApi.record(m, Member.COMMENT, "2", c, "message", message, "message_reply", new JSONArray());
			return ok("评论成功", "");
		});
	}
}
