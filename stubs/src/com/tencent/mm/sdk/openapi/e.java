// Stand-in for the WeChat SDK's IWXAPI: a sent request is answered (errCode nextErrCode) at the next handleIntent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class e {

	/** The errCode the answer to the next request carries. */
	public static int nextErrCode = 0;
	/** The last request sent. */
	public static j lastReq;
	private static b pendingResp;

	private final Context context;

	e(Context context) {
		this.context = context;
	}

	/** handleIntent: hands the answer to a sent request to the handler. */
	public void a(Intent intent, f handler) {
		// The intent is ignored; the WeChat SDK reads the answer from it.
		b resp = pendingResp;
		pendingResp = null;
		if (resp != null) {
			handler.a(resp);
		}
	}

	/** Whether WeChat is installed. */
	public boolean a() {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** sendReq. */
	public void a(j req) {
		lastReq = req;
		pendingResp = new b();
		pendingResp.a = nextErrCode;
	}
}
