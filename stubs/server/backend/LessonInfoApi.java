// Stand-in backend for the app's inf.php API: Lesson controller - one lesson's page (chapters, related lessons,
// comments) and what a member does there: collect, like, comment, share. Each lands in the member's records
// (study, collect, like, comment, share), which the Member/member_* lists answer.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.pick;

public class LessonInfoApi {
	public static void register(BackendServer s) {
		// params lesson_id, mid?, secret? -> info.lesson {lesson_id, title, intro, share_url, picture, click_like,
		//   is_collect, is_zan, lesson_sub [{title, video_url, duration, intro}], lesson_with [LessonApi.item],
		//   lesson_message [{message_id, message, reg_name, reg_time, head_image, message_reply [{message, reg_name, reg_time}]}]}
		// A member opening a lesson has studied it (one study record per lesson).
		s.api("Lesson/lesson_info", r -> {
			JSONObject l = s.lesson(r.param("lesson_id"));
			if (l == null) return fail("课程不存在");
			Member m = s.requireMember(r);
			String id = l.getString("lesson_id");
			if (m != null && m.find(Member.STUDY, "1", id) == null) record(m, Member.STUDY, "1", l);
			JSONObject o = pick(l, "lesson_id", "title", "intro", "share_url", "picture", "click_like");
			o.put("is_collect", BackendServer.isCollect(m, "1", l));
			o.put("is_zan", m != null && m.find(Member.LIKE, "1", id) != null ? "2" : "1");
			o.put("lesson_sub", l.getJSONArray("lesson_sub"));
			JSONArray with = new JSONArray();
			for (Object w : array(l, "lesson_with")) {
				JSONObject related = s.lesson((String) w);
				if (related != null) with.add(LessonApi.item(m, related));
			}
			o.put("lesson_with", with);
			o.put("lesson_message", array(l, "lesson_message"));
			return ok("获取成功", obj("lesson", o));
		});

		// params lesson_id, mid, secret -> info ""; a lesson is collected once
		s.api("Lesson/lesson_collect", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(BackendServer.LOGIN_FIRST);
			JSONObject l = s.lesson(r.param("lesson_id"));
			if (l == null) return fail("课程不存在");
			if (m.collected("1", l.getString("lesson_id"))) return fail("您已收藏过该课程");
			record(m, Member.COLLECT, "1", l);
			return ok("收藏成功", "");
		});

		// params lesson_id (a lesson's or a case's), mid, secret -> info {click_like}; liked once, bumps click_like
		s.api("Lesson/click_like", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(BackendServer.LOGIN_FIRST);
			String block = block(s, r.param("lesson_id"));
			if (block == null) return fail("课程不存在");
			JSONObject item = item(s, block, r.param("lesson_id"));
			if (m.find(Member.LIKE, block, item.getString("lesson_id")) != null) return fail("您已赞过");
			record(m, Member.LIKE, block, item);
			String likes = String.valueOf(Integer.parseInt(item.getString("click_like")) + 1);
			item.put("click_like", likes);
			return ok("点赞成功", obj("click_like", likes));
		});

		// params lesson_id, message, mid, secret -> info ""; the comment is shown first among the lesson's
		// comments and kept in the member's comments; 1 point
		s.api("Lesson/lesson_message", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(BackendServer.LOGIN_FIRST);
			JSONObject l = s.lesson(r.param("lesson_id"));
			if (l == null) return fail("课程不存在");
			String message = r.param("message", "").trim();
			if (message.isEmpty()) return fail("评论内容不能为空");
			JSONObject c = obj("message_id", s.nextId(), "message", message, "reg_name", name(m), "reg_time", BackendServer.now(),
					"head_image", m.get("head_image"), "message_reply", new JSONArray());
			JSONArray comments = array(l, "lesson_message");
			comments.add(0, c);
			l.put("lesson_message", comments);
			record(m, Member.COMMENT, "1", l, "message", message, "message_reply", new JSONArray());
			addPoints(m, 1);
			return ok("评论成功", "");
		});

		// params lesson_id (a lesson's or a case's), share_to (weixin / pyquan / qq), mid, secret -> info ""; 2 points
		s.api("Lesson/lesson_share", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(BackendServer.LOGIN_FIRST);
			String block = block(s, r.param("lesson_id"));
			if (block == null) return fail("课程不存在");
			record(m, Member.SHARE, block, item(s, block, r.param("lesson_id")), "share_to", r.param("share_to", ""));
			addPoints(m, 2);
			return ok("分享成功", "");
		});
	}

	/**
	 * Appends a record about a lesson (block_type "1") or case ("2"): block_type, block_name, lesson_id, title,
	 * picture, then the extra key/value pairs, and reg_time.
	 */
	public static JSONObject record(Member m, String kind, String blockType, JSONObject item, Object... extra) {
		JSONObject r = obj("block_type", blockType, "block_name", "1".equals(blockType) ? "课程" : "案例",
				"lesson_id", item.getString("lesson_id"), "title", item.getString("title"), "picture", item.getString("picture"));
		r.putAll(obj(extra));
		r.put("reg_time", BackendServer.now());
		m.records(kind).add(r);
		return r;
	}

	/** "1" when the id is a lesson's, "2" when a case's, else null. */
	static String block(BackendServer s, String id) {
		return s.lesson(id) != null ? "1" : s.kase(id) != null ? "2" : null;
	}

	static JSONObject item(BackendServer s, String block, String id) {
		return "1".equals(block) ? s.lesson(id) : s.kase(id);
	}

	static JSONArray array(JSONObject o, String key) {
		JSONArray a = o.getJSONArray(key);
		return a == null ? new JSONArray() : a;
	}

	/** The name shown with a member's comments. */
	static String name(Member m) {
		for (String f : new String[] {"nick_name", "login_name", "mobile"})
			if (!m.get(f).isEmpty()) return m.get(f);
		return m.mid;
	}

	static void addPoints(Member m, int points) {
		m.set("point", String.valueOf(Integer.parseInt(m.get("point")) + points));
	}
}
