/*
 * Builds, but does not show, a Toast of the text with the short duration.
 */
package com.bratevel.health.bp.manager.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

	public static Toast makeToast(Context context, String text) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}
}
