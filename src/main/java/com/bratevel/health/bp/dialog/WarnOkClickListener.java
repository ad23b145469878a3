/*
 * Reports an OK tap to the dialog's WarnListener, if one is set, then hides the dialog; the hide
 * runs for any clicked view.
 */
package com.bratevel.health.bp.dialog;

import android.view.View;

import com.bratevel.health.bp.manager.R;

final class WarnOkClickListener implements View.OnClickListener {
	final WarnDialog owner;

	WarnOkClickListener(WarnDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.pw_wran_ok_tv:
			if (owner.listener != null) {
				owner.listener.onOk();
			}
			break;
		}
		owner.dismiss();
	}
}
