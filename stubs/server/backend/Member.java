// Stand-in backend for the app's inf.php API: a member account with its per-member record lists.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Member {
	/** Record kinds (keys of {@link #records(String)}). Lesson/case records carry block_type ("1"/"2") and lesson_id. */
	public static final String STUDY = "study", COLLECT = "collect", LIKE = "like", COMMENT = "comment",
			SHARE = "share", SIGN = "sign", ORDER = "order", UPLOAD = "upload";

	/** The fields member_login answers (besides mid and secret), with their defaults. */
	static final String[][] FIELDS = {
			{"login_name", ""}, {"mobile", ""}, {"real_name", ""}, {"nick_name", ""}, {"head_image", ""},
			{"sex_name", ""}, {"member_level", "V1"}, {"member_level_name", "普通会员"}, {"point", "0"},
			{"member_audit", "1"}, {"card_no", ""}, {"card_image", ""}, {"store_name", ""}, {"store_image", ""},
			{"province", ""}, {"province_name", ""}, {"city", ""}, {"city_name", ""}, {"area", ""},
			{"area_name", ""}, {"address", ""}};

	public final String mid;
	/** The member's fields (as in {@link #FIELDS}); endpoints may change them. */
	public final JSONObject info = new JSONObject(true);
	/** MD5 of the password, lower-case hex. Compare case-insensitively. */
	public volatile String password;
	private final Map<String, List<JSONObject>> records = new ConcurrentHashMap<>();

	public Member(String mid, JSONObject fields, String password) {
		this.mid = mid;
		this.password = password;
		for (String[] f : FIELDS) {
			String v = fields.getString(f[0]);
			info.put(f[0], v == null ? f[1] : v);
		}
	}

	public String get(String field) {
		return info.getString(field);
	}

	public void set(String field, String value) {
		info.put(field, value);
	}

	/** The member object of the login answer. */
	public JSONObject answer(String secret) {
		JSONObject m = new JSONObject(true);
		m.put("mid", mid);
		m.put("secret", secret);
		m.putAll(info);
		return m;
	}

	/** The live (thread-safe) record list of one kind, oldest first. */
	public List<JSONObject> records(String kind) {
		return records.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>());
	}

	/** Appends a record built from key/value pairs, stamped with reg_time (unless given). */
	public JSONObject add(String kind, Object... keyValues) {
		JSONObject r = BackendServer.obj(keyValues);
		if (!r.containsKey("reg_time")) r.put("reg_time", BackendServer.now());
		records(kind).add(r);
		return r;
	}

	/** The first record of a kind about one lesson (block_type "1") or case ("2"), or null. */
	public JSONObject find(String kind, String blockType, String lessonId) {
		for (JSONObject r : records(kind))
			if (blockType.equals(r.getString("block_type")) && String.valueOf(lessonId).equals(r.getString("lesson_id"))) return r;
		return null;
	}

	/** An order with pay_status "2" exists for the item. */
	public boolean paid(String blockType, String lessonId) {
		for (JSONObject r : records(ORDER))
			if (blockType.equals(r.getString("block_type")) && String.valueOf(lessonId).equals(r.getString("lesson_id"))
					&& "2".equals(r.getString("pay_status"))) return true;
		return false;
	}

	public boolean collected(String blockType, String lessonId) {
		return find(COLLECT, blockType, lessonId) != null;
	}
}
