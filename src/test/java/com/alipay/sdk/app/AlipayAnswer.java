// Test code only: sets what the Alipay stand-in's PayTask answers (package-private, so only code here reaches it).
package com.alipay.sdk.app;

public final class AlipayAnswer {
	/** PayTask answers "9000" (paid). */
	public static void paid() {
		PayTask.answerStatus = "9000";
	}

	/** PayTask answers "6001" (cancelled, unpaid), as it does outside the tests. */
	public static void unpaid() {
		PayTask.answerStatus = "6001";
	}
}
