/*
 * Static helpers for a shared list of open activities and for the soft keyboard.
 */
package com.bratevel.health.bp.manager.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

// 界面栈和软键盘
public final class ActivityUtil {

	private static final ArrayList<Activity> activities = new ArrayList<Activity>();

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	// 关闭除当前界面以外的所有界面
	public static void finishAll(Activity current) {
		// Loops over a copy, so the shared list may change while activities are being finished.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity != current) {
				activity.finish();
			}
		}
	}

	public static void hideSoftKeyboard(Activity activity) {
		// Without a focused view there is no window token, so nothing is hidden.
		View view = activity.getCurrentFocus();
		if (view != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * This toggles the keyboard, so calling it while the keyboard is already up can hide it.
	 */
	public static void showSoftInput(Activity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
}
