/*
 * Two-button confirm dialog on a non-cancelable animated popup. Mask taps and outside touches do
 * nothing, so it closes only through its buttons or dismiss(). Both buttons share one click
 * listener, which reports to the ConfirmListener set by setListener and then hides the popup.
 */
package com.bratevel.health.bp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;

public final class BaiduPayDialog {
	private LayoutInflater inflater;
	private View rootView;
	private View maskView;
	private View panelView;
	private AnimatedPopup popup;
	ConfirmListener listener;

	public BaiduPayDialog(Context context) {
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.pw_baidu, null);
		maskView = rootView.findViewById(R.id.requst_pw_baidu_dialog_bg_invalid);
		panelView = rootView.findViewById(R.id.requst_pw_baidu_dialog_rl);

		TextView tvConfirm = (TextView) rootView.findViewById(R.id.pw_baidu_confirm_tv);
		TextView tvCancel = (TextView) rootView.findViewById(R.id.pw_baidu_cancel_tv);

		BaiduClickListener clickListener = new BaiduClickListener(this);
		tvConfirm.setOnClickListener(clickListener);
		tvCancel.setOnClickListener(clickListener);

		// The byte argument only picks the non-cancelable constructor; its value is not read.
		popup = new AnimatedPopup(rootView, maskView, panelView, (byte) 0);
	}

	public final void show() {
		popup.show();
	}

	public final void setListener(ConfirmListener l) {
		this.listener = l;
	}

	public final void dismiss() {
		popup.hide();
	}
}
