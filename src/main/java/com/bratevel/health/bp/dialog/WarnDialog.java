/*
 * Single-button warning on a non-cancelable animated popup. Mask taps and outside touches are
 * ignored, so only the OK button or dismiss() closes it. The OK tap goes to WarnOkClickListener,
 * which calls the WarnListener set here and then hides the popup.
 */
package com.bratevel.health.bp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;

public final class WarnDialog {
	private LayoutInflater inflater;
	private View rootView;
	private View maskView;
	private View panelView;
	private AnimatedPopup popup;
	WarnListener listener;

	public WarnDialog(Context context) {
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.pw_wran_info, null);
		maskView = rootView.findViewById(R.id.requst_wran_show_dialog_bg_invalid);
		panelView = rootView.findViewById(R.id.requst_wran_show_dialog_rl);
		TextView tvConfirm = (TextView) rootView.findViewById(R.id.pw_wran_ok_tv);
		tvConfirm.setOnClickListener(new WarnOkClickListener(this));
		popup = new AnimatedPopup(rootView, maskView, panelView, (byte) 0);
	}

	public final void show() {
		popup.show();
	}

	public final void setListener(WarnListener listener) {
		this.listener = listener;
	}

	public final void dismiss() {
		popup.hide();
	}
}
