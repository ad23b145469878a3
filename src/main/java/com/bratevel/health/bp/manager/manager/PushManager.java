/*
 * Sends a server id wrapped in the device JSON through ApiManager, and parses two kinds of JSON
 * reply strings. Only the instance method needs the context and client set in the constructor.
 */
package com.bratevel.health.bp.manager.manager;

import android.content.Context;

import com.bratevel.health.bp.manager.bean.PushResultBean;
import com.bratevel.health.bp.manager.util.AppHelper;

import org.json.JSONObject;

public final class PushManager {
	private ApiManager apiClient;
	private Context context;

	public PushManager(Context context) {
		apiClient = ApiManager.getInstance(context);
		this.context = context;
	}

	/**
	 * 获取服务器端用户编号
	 * 
	 * @param serverId 用户编号
	 */
	public final String getServerMember(String serverId) {
		JSONObject dataStructure = null;
		try {
			dataStructure = AppHelper.buildDeviceInfoJson(context);
			dataStructure.put("serverId", serverId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataStructure != null ? apiClient.uploadMeasure(dataStructure
				.toString()) : null;
	}

	/*
	 * "t": 0,"c": "message"
	 */
	public static PushResultBean parsePushResult(String result) {
		if (result == null)
			return null;
		PushResultBean bean = null;
		try {
			// Invalid JSON throws before bean is created, so the method returns null. A missing
			// "t" or "c" gives 0 or an empty string.
			JSONObject json = new JSONObject(result);
			bean = new PushResultBean();
			bean.setCode(json.optInt("t"));
			bean.setMessage(json.optString("c"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static String parseThumbnail(String result) {
		String msg = null;
		if (result == null)
			return null;
		try {
			JSONObject userObject = new JSONObject(result);
			JSONObject user = userObject.optJSONObject("member");
			// optJSONObject returns null when "member" is absent, and the resulting
			// NullPointerException is caught, so the method returns null.
			msg = user.optString("thumbnail");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

}
