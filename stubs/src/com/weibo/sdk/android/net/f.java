// Stand-in for the Weibo SDK's RequestListener.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

public interface f {

	/** Completed with the response text. */
	void a(String response);

	void a(WeiboException e);
}
