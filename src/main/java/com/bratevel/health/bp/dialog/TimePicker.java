/*
 * Hour and minute wheel picker in a cancelable animated popup that writes the time as hour:minute
 * into a caller's TextView on every wheel change. Callers set ranges with setTimeValues, positions
 * with setTime, and the title and target view with setTitleAndResult. setTitleAndResult must come
 * before any wheel moves, since onWheelChanged writes to resultView. OK and cancel both only hide
 * the popup.
 */
package com.bratevel.health.bp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.adapter.NumberRange;
import com.bratevel.health.bp.manager.view.MyWheelView;
import com.bratevel.health.bp.manager.view.WheelChangeListener;

public final class TimePicker implements WheelChangeListener {

	private LayoutInflater inflater;
	private View rootView;
	private View maskView;
	private View panelView;
	private TextView titleView, resultView;
	private ImageView okView;
	private ImageView cancelView;
	private AnimatedPopup popup;
	private MyWheelView hourWheel, minuteWheel;

	public TimePicker(Context context) {
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.pw_input_clock_time, null);
		maskView = rootView.findViewById(R.id.pw_input_time_bg_invalid);
		panelView = rootView.findViewById(R.id.pw_input_time_main_ll);

		titleView = (TextView) rootView.findViewById(R.id.pw_header_top_tv_title);
		okView = (ImageView) rootView.findViewById(R.id.pw_header_top_iv_ok);
		cancelView = (ImageView) rootView.findViewById(R.id.pw_header_top_iv_cancel);
		hourWheel = (MyWheelView) rootView.findViewById(R.id.pw_input_time_hour);
		minuteWheel = (MyWheelView) rootView.findViewById(R.id.pw_input_time_minute);
		hourWheel.changeListener = this;
		// Both wheels report here and are told apart by view id.
		minuteWheel.changeListener = this;

		TimeDismissListener dismissListener = new TimeDismissListener(this);
		cancelView.setOnClickListener(dismissListener);
		okView.setOnClickListener(dismissListener);

		popup = new AnimatedPopup(rootView, maskView, panelView);
	}

	private String formatTime() {
		StringBuffer b = new StringBuffer();
		// The text ends with a colon; for example, hour 8 and minute 30 give "8:30:", and
		// onWheelChanged cuts the colon off.
		b.append(hourWheel.getCurrentValue()).append(":").append(minuteWheel.getCurrentValue()).append(":");
		return b.toString();
	}

	public final void show() {
		popup.show();
	}

	public final void setTime(int hour, int minute) {
		hourWheel.setCurrentItem(hour);
		minuteWheel.setCurrentItem(minute);
	}

	public final void setTimeValues(NumberRange hourRange, NumberRange minuteRange) {
		hourWheel.setRange(hourRange);
		minuteWheel.setRange(minuteRange);
	}

	@Override
	public final void onWheelChanged(MyWheelView wheel) {
		String resultTime = null;
		switch (wheel.getId()) {
		case R.id.pw_input_time_hour:
			resultTime = formatTime();
			break;
		case R.id.pw_input_time_minute:
			resultTime = formatTime();
			break;
		}
		// Cutting at the last colon drops the trailing one: in "8:30:" it sits at index 4, leaving
		// "8:30".
		resultView.setText(resultTime.substring(0, resultTime.lastIndexOf(":")));
	}

	public final void setTitleAndResult(String title, TextView resultView) {
		this.resultView = resultView;
		this.titleView.setText(title);
	}

	public final void setListener(PopupCallback listener) {
		popup.setListener(listener);
	}

	public final void dismiss() {
		popup.hide();
	}
}
