/*
 * Routes the dialog's confirm and cancel taps to its ConfirmListener, if one is set. It then hides
 * the dialog whatever the view id.
 */
package com.bratevel.health.bp.dialog;

import android.view.View;

import com.bratevel.health.bp.manager.R;

final class BaiduClickListener implements View.OnClickListener {
	final BaiduPayDialog owner;

	BaiduClickListener(BaiduPayDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.pw_baidu_confirm_tv:
			if (owner.listener != null) {
				owner.listener.onConfirm();
			}
			break;
		case R.id.pw_baidu_cancel_tv:
			if (owner.listener != null) {
				owner.listener.onCancel();
			}
			break;
		}
		owner.dismiss();
	}
}
