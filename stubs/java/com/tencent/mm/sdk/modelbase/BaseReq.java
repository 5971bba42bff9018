// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written from the app's calls: a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
