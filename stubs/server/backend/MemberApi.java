// Stand-in backend for the app's inf.php API: Member controller - login.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

public class MemberApi {
	public static void register(BackendServer s) {
		// params login_name (mobile or login name), password (MD5 hex), channel_id?, from
		// -> info.member {mid, secret, login_name, mobile, real_name, nick_name, head_image, sex_name,
		//    member_level, member_level_name, point, member_audit, card_no, card_image, store_name, store_image,
		//    province, province_name, city, city_name, area, area_name, address}
		s.api("Member/member_login", r -> {
			Member m = s.findMember(r.param("login_name"));
			if (m == null) return fail("用户不存在");
			if (!m.password.equalsIgnoreCase(r.param("password", ""))) return fail("密码错误");
			return ok("登录成功", obj("member", m.answer(s.login(m))));
		});
	}
}
