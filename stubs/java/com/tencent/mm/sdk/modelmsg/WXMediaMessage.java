// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written from the app's calls: the message of a share.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject object) {
		mediaObject = object;
	}

	/** What a message carries (here only WXVideoObject). */
	public interface IMediaObject {
	}
}
