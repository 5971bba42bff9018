// Stand-in for the Alipay SDK (com.alipay.sdk.app), written from the app's calls: a local payment that answers unpaid; nothing leaves the machine.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/**
	 * The resultStatus pay() answers: "6001" (cancelled by the user, unpaid). Only tests set it,
	 * to "9000" (paid); no app code path changes it.
	 */
	static String answerStatus = "6001";

	public PayTask(Activity activity) {
	}

	/** Answers in the SDK's format resultStatus={..};memo={..};result={..}. */
	public String pay(String orderInfo, boolean showLoading) {
		String status = answerStatus;
		if ("9000".equals(status)) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={" + status + "};memo={" + ("6001".equals(status) ? "用户中途取消" : "") + "};result={}";
	}

	public String getVersion() {
		return "1.0-standin";
	}
}
