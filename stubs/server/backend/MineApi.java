// Stand-in backend for the app's inf.php API: Member controller - the "mine" tab: daily sign-in and the member's record lists.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.LOGIN_FIRST;
import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.pick;

public class MineApi {
	/** Points a daily sign-in adds. */
	static final int SIGN_POINTS = 5;

	public static void register(BackendServer s) {
		// params mid, secret -> info {point: points added ("0" when refused)}; once a day per member
		s.api("Member/member_sign", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(LOGIN_FIRST, obj("point", "0"));
			String today = BackendServer.now().substring(0, 10);
			for (JSONObject sign : m.records(Member.SIGN))
				if (sign.getString("reg_time").startsWith(today)) return fail("今天已签到，明天再来吧", obj("point", "0"));
			m.add(Member.SIGN, "point", String.valueOf(SIGN_POINTS));
			m.set("point", String.valueOf(Integer.parseInt(m.get("point")) + SIGN_POINTS));
			return ok("签到成功，积分+" + SIGN_POINTS, obj("point", String.valueOf(SIGN_POINTS)));
		});
		// params mid, secret, page, page_size -> info.<key> [{block_type, block_name, lesson_id, title, reg_time}], newest first
		s.api("Member/member_study", r -> courses(s, r, Member.STUDY, "study"));
		s.api("Member/member_collect", r -> courses(s, r, Member.COLLECT, "collect"));
		s.api("Member/member_share", r -> courses(s, r, Member.SHARE, "share"));
		// the paid orders (pay_status "2") -> info.lesson [{..., money}]
		s.api("Member/member_buy", r -> courses(s, r, Member.ORDER, "lesson"));
		// -> info.member [{mid, real_name, mobile, reg_time}]: members registered with this member's mobile as invite_code
		s.api("Member/member_ref", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(LOGIN_FIRST);
			JSONArray list = new JSONArray();
			for (Member o : s.members())
				if (m.get("mobile").equals(o.get("invite_code")))
					list.add(obj("mid", o.mid, "real_name", o.get("real_name"), "mobile", o.get("mobile"),
							"reg_time", o.get("reg_time") == null ? "" : o.get("reg_time")));
			return ok("获取成功", obj("member", list));
		});
		// -> info.message [{lesson_id, block_type, title, message, reg_time, message_reply [{message, reg_time}]}]
		s.api("Member/member_message", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(LOGIN_FIRST);
			JSONArray list = new JSONArray();
			for (JSONObject c : newest(m.records(Member.COMMENT))) {
				JSONObject o = pick(c, "lesson_id", "block_type", "title", "message", "reg_time");
				o.put("title", title(s, c));
				JSONArray replies = new JSONArray();
				if (c.get("message_reply") instanceof JSONArray)
					for (Object reply : c.getJSONArray("message_reply")) replies.add(pick((JSONObject) reply, "message", "reg_time"));
				o.put("message_reply", replies);
				list.add(o);
			}
			return ok("获取成功", obj("message", list));
		});
	}

	/** One of the member's lesson/case record lists, each item once (its newest record). */
	private static Object courses(BackendServer s, Request r, String kind, String key) {
		Member m = s.requireMember(r);
		if (m == null) return fail(LOGIN_FIRST);
		Map<String, JSONObject> items = new LinkedHashMap<>();
		for (JSONObject rec : newest(m.records(kind))) {
			if (Member.ORDER.equals(kind) && !"2".equals(rec.getString("pay_status"))) continue;
			JSONObject o = obj("block_type", rec.getString("block_type"),
					"block_name", "2".equals(rec.getString("block_type")) ? "案例" : "课程",
					"lesson_id", rec.getString("lesson_id"), "title", title(s, rec), "reg_time", rec.getString("reg_time"));
			if (Member.ORDER.equals(kind)) o.put("money", rec.getString("money"));
			items.putIfAbsent(rec.getString("block_type") + "/" + rec.getString("lesson_id"), o);
		}
		return ok("获取成功", obj(key, new JSONArray(new ArrayList<Object>(items.values()))));
	}

	/** The record's title, else that of its lesson (block_type "1") or case ("2"). */
	private static String title(BackendServer s, JSONObject rec) {
		if (rec.getString("title") != null && !rec.getString("title").isEmpty()) return rec.getString("title");
		JSONObject item = "2".equals(rec.getString("block_type")) ? s.kase(rec.getString("lesson_id")) : s.lesson(rec.getString("lesson_id"));
		return item == null ? "" : item.getString("title");
	}

	private static List<JSONObject> newest(List<JSONObject> records) {
		List<JSONObject> l = new ArrayList<>(records);
		Collections.reverse(l);
		return l;
	}
}
