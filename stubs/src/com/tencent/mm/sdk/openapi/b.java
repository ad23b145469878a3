// Stand-in for the WeChat SDK's BaseResp.
package com.tencent.mm.sdk.openapi;

public class b {

	/** errCode. */
	public int a;
}
