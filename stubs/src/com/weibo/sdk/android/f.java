// Stand-in for the Weibo SDK's WeiboAuthListener.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface f {

	/** Completed: access_token, expires_in, uid. */
	void a(Bundle values);

	void a(WeiboException e);

	void a(WeiboDialogError e);

	/** Cancelled. */
	void a();
}
