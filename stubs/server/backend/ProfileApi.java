// Stand-in backend for the app's inf.php API: Member controller - the profile: nickname, login name, mobile,
// address with its province/city/area lists (from the data file), avatar upload and the identity verification upload.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.LOGIN_FIRST;
import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.pick;

public class ProfileApi {
	public static void register(BackendServer s) {
		// params mid, secret, nick_name
		s.api("Member/nick_name", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(LOGIN_FIRST);
			String nick = r.param("nick_name", "").trim();
			if (nick.isEmpty()) return fail("昵称不能为空");
			m.set("nick_name", nick);
			return ok("昵称修改成功", "");
		});
		// params mid, secret, login_name (unique among members)
		s.api("Member/login_name", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(LOGIN_FIRST);
			String name = r.param("login_name", "").trim();
			if (name.isEmpty()) return fail("用户名不能为空");
			Member other = s.findMember(name);
			if (other != null && other != m) return fail("用户名已被使用");
			m.set("login_name", name);
			return ok("用户名修改成功", "");
		});
		// params mid, secret, mobile, verify_code (the code Member/verify_code sent to that mobile)
		s.api("Member/mobile", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(LOGIN_FIRST);
			String mobile = r.param("mobile", "").trim();
			if (mobile.isEmpty()) return fail("手机号不能为空");
			Member other = s.findMember(mobile);
			if (other != null && other != m) return fail("该手机号已被使用");
			if (!AccountApi.takeCode(mobile, r.param("verify_code"))) return fail("验证码错误");
			m.set("mobile", mobile);
			return ok("手机号修改成功", "");
		});
		// -> info.province [{province, province_name}]
		s.api("Member/province", r -> ok("请选择省份", obj("province", places(s, "province", null, null, "province", "province_name"))));
		// params province -> info.city [{city, city_name}]
		s.api("Member/city", r -> ok("请选择城市", obj("city", places(s, "city", "province", r.param("province"), "city", "city_name"))));
		// params city -> info.area [{area, area_name}]
		s.api("Member/area", r -> ok("请选择地区", obj("area", places(s, "area", "city", r.param("city"), "area", "area_name"))));
		// params mid, secret, area (area code), address
		s.api("Member/address", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(LOGIN_FIRST);
			if (!setArea(s, m, r.param("area"))) return fail("请选择所在地区");
			m.set("address", r.param("address", ""));
			return ok("地址修改成功", "");
		});
		// multipart: mid, secret + one picture file -> info {head_image: its URL}, which member_login then answers too
		s.api("Member/head_img", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(LOGIN_FIRST);
			if (r.files.isEmpty()) return fail("请选择头像图片");
			String url = s.saveUpload(r.files.values().iterator().next());
			m.set("head_image", url);
			m.add(Member.UPLOAD, "kind", "head_image", "url", url);
			return ok("头像修改成功", obj("head_image", url));
		});
		// multipart: mid, secret, real_name, area (area code), address, store_name ("无" = none) + the photo(s)
		// card_image and/or store_image -> the member's data is kept and member_audit becomes "2" (pending review)
		s.api("Member/head_audit", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(LOGIN_FIRST);
			String name = r.param("real_name", "").trim(), store = r.param("store_name", "").trim();
			if (name.isEmpty() || store.isEmpty()) return fail("请填写姓名和店铺名称");
			if (r.files.isEmpty()) return fail("请上传认证照片");
			if (!setArea(s, m, r.param("area"))) return fail("请选择所在地区");
			m.set("real_name", name);
			m.set("store_name", store);
			m.set("address", r.param("address", ""));
			for (String field : new String[] {"card_image", "store_image"}) {
				Request.Upload u = r.files.get(field);
				if (u != null) m.set(field, s.saveUpload(u));
			}
			m.set("member_audit", "2");
			m.add(Member.UPLOAD, "kind", "audit", "real_name", name, "store_name", store,
					"card_image", m.get("card_image"), "store_image", m.get("store_image"));
			return ok("提交成功，请等待平台审核", pick(m.info, "member_audit", "card_image", "store_image"));
		});
	}

	/** The items of the data file's list `key` whose `parentKey` equals parent (all when parentKey is null), as {code, name}. */
	private static JSONArray places(BackendServer s, String key, String parentKey, String parent, String code, String name) {
		JSONArray a = new JSONArray();
		for (Object o : s.list(key)) {
			JSONObject p = (JSONObject) o;
			if (parentKey == null || p.getString(parentKey).equals(parent)) a.add(pick(p, code, name));
		}
		return a;
	}

	/** Sets the member's area with its city and province (codes and names) from an area code; false if unknown. */
	private static boolean setArea(BackendServer s, Member m, String areaCode) {
		JSONObject area = areaCode == null ? null : s.find("area", "area", areaCode);
		if (area == null) return false;
		JSONObject city = s.find("city", "city", area.getString("city"));
		JSONObject province = s.find("province", "province", city.getString("province"));
		m.set("area", areaCode);
		m.set("area_name", area.getString("area_name"));
		m.set("city", city.getString("city"));
		m.set("city_name", city.getString("city_name"));
		m.set("province", province.getString("province"));
		m.set("province_name", province.getString("province_name"));
		return true;
	}
}
