// Stand-in for JPush's JPushInterface: records the alias the app sets.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static String alias;

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		// Only stores the alias; tags are ignored and nothing registers with the JPush service.
		JPushInterface.alias = alias;
	}
}
