// Stand-in backend for the app's inf.php API: Pay controller - creating an order for a paid lesson or case.
// The order stays unpaid: no payment provider ever reports back to this stand-in.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import static backend.BackendServer.LOGIN_FIRST;
import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

public class PayApi {
	/** The merchant's Alipay partner id and seller account, and the WeChat ids (the app registers "YOUR_WX_APP_ID"). */
	static final String PARTNER = "2088000000000000", SELLER = "pay@baibux.example",
			WX_APP_ID = "YOUR_WX_APP_ID", WX_PARTNER = "1230000001";

	public static void register(BackendServer s) {
		SecureRandom random = new SecureRandom();
		// the merchant keys, made at the server's start: the Alipay RSA signing key (PKCS#8, base64) and the WeChat API key
		String alipayKey = rsaPrivateKey(random);
		String wxKey = hex(random, 16);

		// params mid, secret, money, lesson_id, block_type ("1" lesson, "2" case), pay_mode ("pay_alipay" | "pay_wx")
		// -> records an unpaid order (pay_status "1") and answers, for Alipay,
		//    info {out_trade_no, default_partner, default_seller, private, notify_url, total_fee};
		//    for WeChat, info.data {appid, noncestr, package, partnerid, prepayid, timestamp, sign}
		s.api("Pay/create_pay_order", r -> {
			Member m = s.requireMember(r);
			if (m == null) return fail(LOGIN_FIRST);
			String block = r.param("block_type", ""), mode = r.param("pay_mode", "");
			JSONObject item = "1".equals(block) ? s.lesson(r.param("lesson_id", "")) : "2".equals(block) ? s.kase(r.param("lesson_id", "")) : null;
			if (item == null) return fail("课程不存在");
			if (!"pay_alipay".equals(mode) && !"pay_wx".equals(mode)) return fail("不支持的支付方式");
			String outTradeNo = "BB" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + s.nextId();
			m.add(Member.ORDER, "order_id", s.nextId(), "out_trade_no", outTradeNo, "block_type", block,
					"block_name", "1".equals(block) ? "课程" : "案例", "lesson_id", item.getString("lesson_id"),
					"title", item.getString("title"), "money", item.getString("money"), "pay_mode", mode, "pay_status", "1");
			if ("pay_alipay".equals(mode))
				return ok("订单已生成", obj("out_trade_no", outTradeNo, "default_partner", PARTNER, "default_seller", SELLER,
						"private", alipayKey, "notify_url", s.url() + "/Pay/alipay_notify", "total_fee", item.getString("money")));
			JSONObject data = obj("appid", WX_APP_ID, "noncestr", hex(random, 16), "package", "Sign=WXPay",
					"partnerid", WX_PARTNER, "prepayid", "wx" + outTradeNo + hex(random, 8),
					"timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			// WeChat's app-pay sign: MD5 (upper-case hex) of the fields in key order, then &key=<API key>
			StringBuilder signed = new StringBuilder();
			for (String k : data.keySet()) signed.append(k).append('=').append(data.getString(k)).append('&');
			signed.append("key=").append(wxKey);
			byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8));
			data.put("sign", String.format("%032X", new BigInteger(1, md5)));
			return ok("订单已生成", obj("data", data));
		});
	}

	private static String rsaPrivateKey(SecureRandom random) {
		try {
			KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
			rsa.initialize(1024, random);
			return Base64.getEncoder().encodeToString(rsa.generateKeyPair().getPrivate().getEncoded());
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(SecureRandom random, int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
	}
}
