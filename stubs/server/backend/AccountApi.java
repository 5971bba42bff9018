// Stand-in backend for the app's inf.php API: Member controller - accounts (verify code by "SMS",
// register, reset a forgotten password, change the password).
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

public class AccountApi {
	/** The last verify code sent to each mobile, until it is used. */
	private static final Map<String, String> codes = new ConcurrentHashMap<>();

	/** The verify code the SMS service sent to the mobile last (null when none is waiting). */
	public static String code(String mobile) {
		return codes.get(mobile);
	}

	/** True when the code is the one sent to the mobile; the code is then used up. */
	public static boolean takeCode(String mobile, String code) {
		return mobile != null && code != null && codes.remove(mobile, code);
	}

	public static void register(BackendServer s) {
		// params mobile -> a 6-digit code "sent by SMS" (printed on the console); info ""
		s.api("Member/verify_code", r -> {
			String mobile = r.param("mobile", "");
			if (mobile.isEmpty()) return fail("手机号不能为空");
			String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
			codes.put(mobile, code);
			System.out.println("[sms] " + mobile + ": 您的验证码是 " + code);
			return ok("验证码已发送", "");
		});
		// params mobile, verify_code, password (MD5 hex), invite_code (the referrer's mobile, may be "")
		// -> info.member {mid, mobile}
		s.api("Member/member_regist", r -> {
			String mobile = r.param("mobile");
			if (!takeCode(mobile, r.param("verify_code"))) return fail("验证码错误");
			if (s.findMember(mobile) != null) return fail("该手机号已注册");
			Member m = s.addMember(obj("mobile", mobile), r.param("password", "").toLowerCase());
			m.set("invite_code", r.param("invite_code", ""));
			m.set("reg_time", BackendServer.now());
			return ok("注册成功", obj("member", obj("mid", m.mid, "mobile", mobile)));
		});
		// params mobile, password (MD5 hex, the new one), verify_code -> info ""
		s.api("Member/password_forget", r -> {
			Member m = s.findMember(r.param("mobile"));
			if (m == null) return fail("用户不存在");
			if (!takeCode(r.param("mobile"), r.param("verify_code"))) return fail("验证码错误");
			m.password = r.param("password", "").toLowerCase();
			return ok("密码已重置，请登录", "");
		});
		// params mid, secret, oldpassword, password (MD5 hex) -> info ""
		s.api("Member/password", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(BackendServer.LOGIN_FIRST);
			if (!m.password.equalsIgnoreCase(r.param("oldpassword", ""))) return fail("原密码错误");
			m.password = r.param("password", "").toLowerCase();
			return ok("密码修改成功", "");
		});
	}
}
