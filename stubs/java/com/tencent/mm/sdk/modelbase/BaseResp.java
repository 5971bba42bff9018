// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written from the app's calls: WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	/** 0 = done, -1 = error, -2 = cancelled by the user. */
	public int errCode;
}
