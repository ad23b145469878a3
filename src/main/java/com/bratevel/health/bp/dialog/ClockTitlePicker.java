/*
 * Cancelable animated popup around the clock checkbox layout, with a fixed title from string
 * resources. Its OK and cancel icons both just hide it. It holds no wheels or result view of its
 * own: getView hands the inflated root to the caller, and onWheelChanged does nothing. Show, hide
 * and PopupCallback registration pass straight through to the AnimatedPopup.
 */
package com.bratevel.health.bp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.view.MyWheelView;
import com.bratevel.health.bp.manager.view.WheelChangeListener;

public final class ClockTitlePicker implements WheelChangeListener {

	private LayoutInflater inflater;
	private View rootView;
	private View maskView;
	private View panelView;
	private TextView titleView;
	private ImageView okView;
	private ImageView cancelView;
	private AnimatedPopup popup;

	public ClockTitlePicker(Context context) {
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.pw_input_clock_checkbox, null);
		maskView = rootView.findViewById(R.id.pw_input_time_bg_invalid);
		panelView = rootView.findViewById(R.id.pw_input_time_main_ll);

		titleView = (TextView) rootView.findViewById(R.id.pw_header_top_tv_title);
		titleView.setText(context.getResources().getString(R.string.clock_pw_title));
		okView = (ImageView) rootView.findViewById(R.id.pw_header_top_iv_ok);
		cancelView = (ImageView) rootView.findViewById(R.id.pw_header_top_iv_cancel);

		ClockDismissListener dismissListener = new ClockDismissListener(this);
		cancelView.setOnClickListener(dismissListener);
		okView.setOnClickListener(dismissListener);
		

		popup = new AnimatedPopup(rootView, maskView, panelView);
	}
	
	/**
	 * Returns the same inflated root that the popup displays, so changes made to it show in the
	 * popup.
	 */
	public final View getView(){
		return rootView;
	}

	public final void setListener(PopupCallback listener) {
		popup.setListener(listener);
	}

	@Override
	public final void onWheelChanged(MyWheelView wheel) {}

	public final void show() {
		popup.show();
	}

	public final void hide() {
		popup.hide();
	}
}
