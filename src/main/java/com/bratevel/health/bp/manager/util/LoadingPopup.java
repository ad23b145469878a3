/*
 * Holds one PopupWindow showing a wrap-content ProgressBar; show and dismiss check isShowing
 * first, so repeated calls do nothing.
 */
package com.bratevel.health.bp.manager.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

// 加载中的提示，显示在所给视图所在窗口的中间
public final class LoadingPopup {

	private PopupWindow popup;

	public LoadingPopup(Context context) {
		popup = new PopupWindow(new ProgressBar(context),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * The anchor only picks the window; the spinner sits at its center.
	 */
	public final void show(View anchor) {
		if (!popup.isShowing()) {
			popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		}
	}

	public final void dismiss() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
}
