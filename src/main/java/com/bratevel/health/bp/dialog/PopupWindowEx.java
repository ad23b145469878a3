package com.bratevel.health.bp.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow whose dismiss() is routed to a listener, so a hide animation can run first.
 * 
 */
public final class PopupWindowEx extends PopupWindow {
	/**
	 * When set, dismiss() only calls this listener and leaves the window open.
	 */
	public DismissListener dismissListener;

	public PopupWindowEx(View contentView) {
		// Fills the whole screen and is focusable.
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
	}

	/**
	 * Actually closes the window. It is called after the hide animation.
	 */
	public final void dismissWindow() {
		super.dismiss();
	}

	@Override
	public final void dismiss() {
		// Without a listener, dismiss() does nothing and the window stays open.
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}
}
