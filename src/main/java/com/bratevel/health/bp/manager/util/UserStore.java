/*
 * Reads and writes the logged-in account, the QQ session, the selected member, the last sync time
 * and display settings as keys of one private SharedPreferences file. Each group is saved with one
 * commit and cleared by saving null, which removes only that group's keys.
 */
package com.bratevel.health.bp.manager.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.model.UserInfo;

// 本地保存的用户、成员和设置，都在 "user" 文件中
public final class UserStore {

	/**
	 * Mode 0 is Context.MODE_PRIVATE.
	 */
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("user", 0);
	}

	// 当前登录用户，未登录时为null
	public static UserBean getUser(Context context) {
		SharedPreferences sp = getPrefs(context);
		// Only the userId key decides whether an account is saved; the other fields may still read
		// as null.
		if (!sp.contains("userId")) {
			return null;
		}
		UserBean user = new UserBean();
		user.setUserId(sp.getInt("userId", 0));
		user.setName(sp.getString("userName", null));
		user.setEmail(sp.getString("email", null));
		user.setBirthday(sp.getString("birthday", null));
		user.setPortrait(sp.getString("portrait", null));
		return user;
	}

	public static void saveUser(Context context, UserBean user) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		// Clearing removes only the five account keys; the QQ session, member, sync time and
		// settings stay.
		if (user == null) {
			editor.remove("userId").remove("userName").remove("email")
					.remove("birthday").remove("portrait");
		} else {
			editor.putInt("userId", user.getUserId())
					.putString("userName", user.getName())
					.putString("email", user.getEmail())
					.putString("birthday", user.getBirthday())
					.putString("portrait", user.getPortrait());
		}
		// commit writes synchronously, so a read straight after this call already sees the change.
		editor.commit();
	}

	// QQ授权信息：title为token，url为有效期，author为openid
	public static UserInfo getUserInfo(Context context) {
		SharedPreferences sp = getPrefs(context);
		// The qqToken key alone marks a saved session; the expiry and openid may read as null.
		if (!sp.contains("qqToken")) {
			return null;
		}
		UserInfo info = new UserInfo();
		info.title = sp.getString("qqToken", null);
		info.url = sp.getString("qqExpires", null);
		info.author = sp.getString("qqOpenId", null);
		return info;
	}

	public static void saveUserInfo(Context context, UserInfo info) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		if (info == null) {
			editor.remove("qqToken").remove("qqExpires").remove("qqOpenId");
		} else {
			editor.putString("qqToken", info.title)
					.putString("qqExpires", info.url)
					.putString("qqOpenId", info.author);
		}
		editor.commit();
	}

	// 当前选中成员的ID（MemberBean的name字段），没有成员时为null
	public static String getMemberId(Context context) {
		return getPrefs(context).getString("memberId", null);
	}

	public static String getPortraitPath(Context context) {
		return getPrefs(context).getString("memberPortrait", null);
	}

	// memberName 保存显示用的成员名（MemberBean的gender字段）
	public static void saveMember(Context context, MemberBean member) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		if (member == null) {
			editor.remove("memberId").remove("memberName").remove("memberPortrait");
		} else {
			editor.putString("memberId", member.getName())
					.putString("memberName", member.getGender())
					.putString("memberPortrait", member.getPortraitPath());
		}
		editor.commit();
	}

	public static long getSyncTime(Context context) {
		// Gives 0 when no sync time has been saved.
		return getPrefs(context).getLong("syncTime", 0);
	}

	public static void saveSyncTime(Context context, long time) {
		getPrefs(context).edit().putLong("syncTime", time).commit();
	}

	public static int getFontSize(Context context) {
		// Gives 16 when no size has been saved.
		return getPrefs(context).getInt("fontSize", 16);
	}

	public static void saveFontSize(Context context, int size) {
		getPrefs(context).edit().putInt("fontSize", size).commit();
	}

	// 设置页的单位开关写入 isKPA
	public static boolean isKpaUnit(Context context) {
		// No method here writes isKPA; while unset it reads as false.
		return getPrefs(context).getBoolean("isKPA", false);
	}
}
