/*
 * Year, month and day wheel picker in a cancelable animated popup that writes the chosen date into
 * a caller's TextView as the wheels turn. The caller sets wheel ranges with setDateRange,
 * positions with setDate, and the title and target view with setTitleAndResult. Each wheel reports
 * to onWheelChanged. A year or month change recomputes the month length through DateUtil and
 * narrows the day wheel before the text is rebuilt. OK and cancel both just hide the popup, so the
 * text already written stays.
 */
package com.bratevel.health.bp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.adapter.NumberRange;
import com.bratevel.health.bp.manager.util.DateUtil;
import com.bratevel.health.bp.manager.view.MyWheelView;
import com.bratevel.health.bp.manager.view.WheelChangeListener;

public final class BirthdayPicker implements WheelChangeListener {

	private LayoutInflater inflater;
	private View rootView;
	private View maskView;
	private View panelView;
	private TextView titleView, resultView;
	private ImageView okView;
	private ImageView cancelView;
	private AnimatedPopup popup;
	private MyWheelView dayWheel, monthWheel, yearWheel;

	public BirthdayPicker(Context context) {
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.pw_input_brith, null);
		maskView = rootView.findViewById(R.id.pw_input_brith_bg_invalid);
		panelView = rootView.findViewById(R.id.pw_input_brith_main_ll);

		titleView = (TextView) rootView.findViewById(R.id.pw_header_top_tv_title);
		okView = (ImageView) rootView.findViewById(R.id.pw_header_top_iv_ok);
		cancelView = (ImageView) rootView.findViewById(R.id.pw_header_top_iv_cancel);
		dayWheel = (MyWheelView) rootView.findViewById(R.id.pw_input_brith_day);
		// The picker receives change events from all three wheels and tells them apart by view id.
		dayWheel.changeListener = this;
		monthWheel = (MyWheelView) rootView.findViewById(R.id.pw_input_brith_month);
		monthWheel.changeListener = this;
		yearWheel = (MyWheelView) rootView.findViewById(R.id.pw_input_brith_year);
		yearWheel.changeListener = this;
		
		BirthdayDismissListener dismissListener = new BirthdayDismissListener(this);
		cancelView.setOnClickListener(dismissListener);
		okView.setOnClickListener(dismissListener);

		popup = new AnimatedPopup(rootView, maskView, panelView);
	}

	/**
	 * 更新天数
	 * 
	 * @param range
	 */
	private void updateDayRange(NumberRange range) {
		// When the month gets shorter than the selected day, the wheel moves to the new last item.
		// For example, day 30 going to a month of 28 days selects index 27.
		if (dayWheel.getRange() != null && dayWheel.getCurrentNumber() > range.getMax()) {
			dayWheel.setRange(range);
			dayWheel.setCurrentItem(range.getMax() - 1);
		} else {
			dayWheel.setRange(range);
		}
	}

	public final void show() {
		popup.show();
	}

	public final void setDate(int year, int month, int day) {
		// Arguments go to setCurrentItem unchanged; updateDayRange treats that call as
		// position-based, using max minus one for the last day.
		yearWheel.setCurrentItem(year);
		monthWheel.setCurrentItem(month);
		dayWheel.setCurrentItem(day);
	}

	public final void setListener(PopupCallback listener) {
		popup.setListener(listener);
	}

	public final void setDateRange(NumberRange yearRange, NumberRange monthRange, NumberRange dayRange) {
		yearWheel.setRange(yearRange);
		monthWheel.setRange(monthRange);
		dayWheel.setRange(dayRange);
	}

	@Override
	public final void onWheelChanged(MyWheelView wheel) {
		String resultDate = null;
		switch (wheel.getId()) {
		case R.id.pw_input_brith_year:
			// A year change also recomputes the day range, since the month length is looked up
			// from both the year and month wheels.
			int days = DateUtil.getDaysInMonth(yearWheel.getCurrentValue(), monthWheel.getCurrentNumber());
			updateDayRange(new NumberRange(1, days));
			resultDate = formatDate();
			break;
		case R.id.pw_input_brith_month:
			days = DateUtil.getDaysInMonth(yearWheel.getCurrentValue(), monthWheel.getCurrentNumber());
			updateDayRange(new NumberRange(1, days));
			resultDate = formatDate();
			break;
		case R.id.pw_input_brith_day:
			resultDate = formatDate();
			break;
		}
		// resultView stays null until setTitleAndResult is called, and until then no text is
		// written.
		if (resultDate != null && resultView != null) {
			resultView.setText(resultDate);
		}
	}

	public final void setTitleAndResult(String title, TextView resultView) {
		this.resultView = resultView;
		this.titleView.setText(title);
	}

	public final void dismiss() {
		popup.hide();
	}

	private String formatDate() {
		StringBuffer b = new StringBuffer();
		// If the wheels report 1990, 5 and 12, the result is "1990/5/12".
		b.append(yearWheel.getCurrentValue()).append("/").append(monthWheel.getCurrentNumber()).append("/").append(dayWheel.getCurrentValue());
		return b.toString();
	}
}
