// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written from the app's calls: a shared video.
package com.tencent.mm.sdk.modelmsg;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
	public String videoUrl;
}
