/*
 * Builds a cancelable animated popup from the add-member layout, with an info line and two
 * buttons. Callers set the three labels with setTexts and one click listener shared by both
 * buttons, then show it. A tap on the mask closes it, but button taps only reach the caller's
 * listener. That listener must tell the buttons apart by view id and call dismiss itself.
 */
package com.bratevel.health.bp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;

public final class AddMemberDialog {
	private LayoutInflater inflater;
	private View rootView;
	private View maskView;
	private View panelView;
	private AnimatedPopup popup;
	private TextView cancelView, confirmView, infoView;
	private View.OnClickListener clickListener;

	public AddMemberDialog(Context context) {
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.pw_add_member, null);
		maskView = rootView.findViewById(R.id.requst_add_show_dialog_bg_invalid);
		panelView = rootView.findViewById(R.id.requst_add_show_dialog_rl);
		cancelView = (TextView) rootView.findViewById(R.id.pw_add_member_cancel_tv);
		confirmView = (TextView) rootView.findViewById(R.id.pw_add_member_confirm_tv);
		infoView = (TextView) rootView.findViewById(R.id.pw_add_member_show_info);
		// The three-argument constructor makes the popup close on mask taps and outside touches.
		popup = new AnimatedPopup(rootView, maskView, panelView);
	}

	public final void show() {
		popup.show();
	}

	public final void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		confirmView.setOnClickListener(this.clickListener);
		cancelView.setOnClickListener(this.clickListener);
	}

	public final void setTexts(String infotitle, String confirm, String cancel) {
		infoView.setText(infotitle);
		confirmView.setText(confirm);
		cancelView.setText(cancel);
	}

	public final void dismiss() {
		popup.hide();
	}
}
