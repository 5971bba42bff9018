/*
 * Parses a raw payment result of the form key={value};key={value} into status and result; a null
 * input leaves both null.
 */
package com.talbetor.baibux.alipay;

/**
 * 支付宝返回的结果：resultStatus={…};result={…};memo={…}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	// 取出 key={…} 中花括号里的内容，没有该项时返回 null
	private static String getValue(String rawResult, String key) {
		String prefix = key + "={";
		// The key must be at the start or follow a ";", so "result" does not match inside
		// "resultStatus={".
		int start = rawResult.startsWith(prefix) ? 0 : rawResult.indexOf(";" + prefix);
		if (start < 0) {
			return null;
		}
		// Example: for "resultStatus={A};result={ok};memo={x}" and key "result", start lands just
		// past "result={", and the next "};" ends the value, giving "ok"; the last item has no
		// "};", so its final "}" ends it.
		start = rawResult.indexOf(prefix, start) + prefix.length();
		int end = rawResult.indexOf("};", start);
		if (end < 0) {
			end = rawResult.lastIndexOf("}");
		}
		// An end before start means there is no closing brace after the value, so the result is
		// null.
		if (end < start) {
			return null;
		}
		return rawResult.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

}
