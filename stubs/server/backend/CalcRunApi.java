// Stand-in backend for the app's inf.php API: running a calculator (Calc controller, besides calc_list).
//
// POST /inf.php/Calc/calc_count   params: mid, secret (login required, else status 3 "请先登录"), calc_id,
//   and one param per input item of that calculator (e.g. cost=8&sell=10&qty=100)
// answer (status 2): {"status":2, "msg":"计算成功", "info":{"result":{"<output item>":"<value>", ...}}}
//   values are strings rounded to 2 decimals ("" when not computable); status 3 for an unknown calc_id
//   or an input that is not a number.
//
// GET /inf.php/Calc/calc_draw?calc_id=..&<input item>=<value>..   the demo page of this calculation:
//   the calculator's name, each input and result with its label, then the calculator's "demo" lines.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

public class CalcRunApi {
	public static void register(BackendServer s) {
		s.api("Calc/calc_count", r -> {
			if (s.requireMember(r) == null) return fail(BackendServer.LOGIN_FIRST);
			JSONObject calc = CalcApi.calc(s, r.param("calc_id", ""));
			if (calc == null) return fail("计算器不存在");
			try {
				return ok("计算成功", obj("result", CalcApi.compute(calc, r.params)));
			} catch (NumberFormatException e) {
				return fail("输入项必须是数字");
			}
		});
		s.page("Calc/calc_draw", r -> {
			JSONObject calc = CalcApi.calc(s, r.param("calc_id", ""));
			if (calc == null) return null;
			JSONObject result = CalcApi.compute(calc, r.params);
			List<String> lines = new ArrayList<>();
			for (Object o : calc.getJSONArray("input")) {
				JSONObject i = (JSONObject) o;
				lines.add(i.getString("name") + "：" + r.param(i.getString("item")));
			}
			for (Object o : calc.getJSONArray("output")) {
				JSONObject i = (JSONObject) o;
				lines.add(i.getString("name") + "：" + result.getString(i.getString("item")));
			}
			JSONArray demo = calc.getJSONArray("demo");
			if (demo != null) lines.addAll(demo.toJavaList(String.class));
			return Answer.html(calc.getString("name"), "演示", lines);
		});
	}
}
