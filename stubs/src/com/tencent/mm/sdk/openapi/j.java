// Stand-in for the WeChat SDK's SendMessageToWX.Req.
package com.tencent.mm.sdk.openapi;

public class j {

	/** transaction. */
	public String a;
	/** message. */
	public WXMediaMessage b;
	/** scene: 0 chat, 1 moments. */
	public int c_3;
}
