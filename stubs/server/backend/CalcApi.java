// Stand-in backend for the app's inf.php API: Calc controller - the calculators.
//
// POST /inf.php/Calc/calc_list   params: mid, secret (login required, else status 3 "请先登录", info "")
// answer (status 2):
//   {"status":2, "msg":"获取成功", "info":{"calc":[
//       {"calc_id":1, "name":"零售毛利计算器",
//        "input": [{"item":"cost", "name":"进价(元)", "prompt":"请输入单件进价"}, ...],
//        "output":[{"item":"profit", "name":"毛利(元)"}, ...]}, ...]}}
//   calc_id is an int; item is the parameter/result key, name the label, prompt the input hint.
//
// In the data file each output also has a "formula" over the input items (numbers, + - * /, parentheses,
// unary minus), evaluated by eval()/compute() below; the formulas are not sent by calc_list.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.pick;

public class CalcApi {
	public static void register(BackendServer s) {
		s.api("Calc/calc_list", r -> {
			if (s.requireMember(r) == null) return fail(BackendServer.LOGIN_FIRST);
			JSONArray list = new JSONArray();
			for (Object o : s.list("calc")) {
				JSONObject c = (JSONObject) o;
				JSONArray in = new JSONArray(), out = new JSONArray();
				for (Object i : c.getJSONArray("input")) in.add(pick((JSONObject) i, "item", "name", "prompt"));
				for (Object i : c.getJSONArray("output")) out.add(pick((JSONObject) i, "item", "name"));
				list.add(obj("calc_id", c.getIntValue("calc_id"), "name", c.getString("name"), "input", in, "output", out));
			}
			return ok("获取成功", obj("calc", list));
		});
	}

	/** The calculator of the data file with this id, or null. */
	public static JSONObject calc(BackendServer s, String calcId) {
		return s.find("calc", "calc_id", calcId);
	}

	/**
	 * Evaluates every output formula of a calculator with the input values (keyed by input item) and
	 * answers {output item: value} with values rounded to 2 decimals ("" when not computable, e.g. /0).
	 * Throws NumberFormatException when an input is missing or not a number.
	 */
	public static JSONObject compute(JSONObject calc, Map<String, String> inputs) {
		Map<String, Double> vars = new HashMap<>();
		for (Object i : calc.getJSONArray("input")) {
			String item = ((JSONObject) i).getString("item");
			vars.put(item, Double.parseDouble(String.valueOf(inputs.get(item)).trim()));
		}
		JSONObject out = new JSONObject(true);
		for (Object o : calc.getJSONArray("output")) {
			JSONObject item = (JSONObject) o;
			double v = eval(item.getString("formula"), vars);
			out.put(item.getString("item"), Double.isNaN(v) || Double.isInfinite(v) ? ""
					: BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
		}
		return out;
	}

	/** Evaluates an arithmetic expression over named variables. */
	public static double eval(String expr, Map<String, Double> vars) {
		Parser p = new Parser(expr, vars);
		double v = p.sum();
		if (p.pos < expr.length()) throw new IllegalArgumentException("bad formula: " + expr);
		return v;
	}

	private static class Parser {
		final String s;
		final Map<String, Double> vars;
		int pos;

		Parser(String s, Map<String, Double> vars) {
			this.s = s;
			this.vars = vars;
		}

		boolean eat(char c) {
			while (pos < s.length() && s.charAt(pos) == ' ') pos++;
			if (pos < s.length() && s.charAt(pos) == c) {
				pos++;
				return true;
			}
			return false;
		}

		double sum() {
			double v = product();
			while (true) {
				if (eat('+')) v += product();
				else if (eat('-')) v -= product();
				else return v;
			}
		}

		double product() {
			double v = factor();
			while (true) {
				if (eat('*')) v *= factor();
				else if (eat('/')) v /= factor();
				else return v;
			}
		}

		double factor() {
			if (eat('-')) return -factor();
			if (eat('(')) {
				double v = sum();
				if (!eat(')')) throw new IllegalArgumentException("missing ) in " + s);
				return v;
			}
			int start = pos;
			while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '.' || s.charAt(pos) == '_')) pos++;
			String t = s.substring(start, pos);
			if (t.isEmpty()) throw new IllegalArgumentException("bad formula: " + s);
			if (Character.isDigit(t.charAt(0))) return Double.parseDouble(t);
			Double v = vars.get(t);
			if (v == null) throw new IllegalArgumentException("unknown item " + t + " in " + s);
			return v;
		}
	}
}
