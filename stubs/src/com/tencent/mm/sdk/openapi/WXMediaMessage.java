// Stand-in for the WeChat SDK's WXMediaMessage.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	public String title;
	public String description;
	public byte[] thumbData;

	/**
	 * Drops the media object, which the WeChat SDK keeps as mediaObject.
	 */
	public WXMediaMessage(WXWebpageObject mediaObject) {
	}
}
