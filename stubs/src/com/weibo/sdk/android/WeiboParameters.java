// Stand-in for the Weibo SDK's request parameters.
package com.weibo.sdk.android;

import java.util.LinkedHashMap;

public class WeiboParameters {

	public final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public void add(String key, String value) {
		values.put(key, value);
	}
}
