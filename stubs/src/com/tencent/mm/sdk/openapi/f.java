// Stand-in for the WeChat SDK's IWXAPIEventHandler.
package com.tencent.mm.sdk.openapi;

public interface f {

	/** onResp. */
	void a(b resp);
}
