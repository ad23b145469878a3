/*
 * Lets the user pick a date and time on six wheels (year, month, day, hour, minute, second) inside
 * an animated popup. Every wheel reports to onWheelChanged, which rebuilds a "year/month/day
 * hour:minute:second" string from all six. Once setTitleAndLabels has supplied two TextViews, that
 * string is split into them through DateUtil. Year and month changes first recompute the month's
 * day count and reshape the day wheel, so it never offers a day the month lacks.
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

public final class InputTimePopup implements WheelChangeListener {
    private TextView       titleView, firstLabel, secondLabel;
    private ImageView      okView, cancelView;
    private LayoutInflater inflater;
    private MyWheelView    dayWheel, monthWheel, yearWheel, hourWheel, minuteWheel, secondWheel;
    private AnimatedPopup  dialog;
    private View           root, background, mainLayout;


    public InputTimePopup(Context c) {
        inflater = LayoutInflater.from(c);
        root = inflater.inflate(R.layout.pw_input_time, null);
        background = root.findViewById(R.id.pw_input_time_bg_invalid);
        mainLayout = root.findViewById(R.id.pw_input_time_main_ll);
        titleView = (TextView) root.findViewById(R.id.pw_header_top_tv_title);
        okView = (ImageView) root.findViewById(R.id.pw_header_top_iv_ok);
        cancelView = (ImageView) root.findViewById(R.id.pw_header_top_iv_cancel);

        dayWheel = (MyWheelView) root.findViewById(R.id.pw_input_time_day);
        monthWheel = (MyWheelView) root.findViewById(R.id.pw_input_time_month);
        yearWheel = (MyWheelView) root.findViewById(R.id.pw_input_time_year);
        hourWheel = (MyWheelView) root.findViewById(R.id.pw_input_time_hour);
        minuteWheel = (MyWheelView) root.findViewById(R.id.pw_input_time_minute);
        secondWheel = (MyWheelView) root.findViewById(R.id.pw_input_time_second);
        // All six wheels share this one listener, and onWheelChanged tells them apart by view id.
        dayWheel.changeListener = this;
        monthWheel.changeListener = this;
        yearWheel.changeListener = this;
        hourWheel.changeListener = this;
        minuteWheel.changeListener = this;
        secondWheel.changeListener = this;
        View.OnClickListener listener = new DismissClickListener(this);
        cancelView.setOnClickListener(listener);
        okView.setOnClickListener(listener);
        dialog = new AnimatedPopup(root, background, mainLayout);
    }


    // Shrinking the day range moves the selection onto the new last day
    private void applyDayRange(NumberRange range) {
        // Keeps the day inside the month: going from 31 days to 30 moves a selected 31 onto 30;
        // days that still exist are left to setRange.
        if (dayWheel.getRange() != null && dayWheel.getCurrentNumber() > range.getCount()) {
            // Reached only when the day wheel already has a range and its day exceeds the new
            // count. The range is replaced before the move, so index count - 1 is valid. For
            // example, day 31 with a 28-day month gives count 28 and index 27, which is day 28 in
            // a range starting at 1.
            dayWheel.setRange(range);
            dayWheel.setCurrentItem(range.getCount() - 1);
        } else {
            // Also the path for the very first range, while getRange() is still null.
            dayWheel.setRange(range);
        }
    }


    /**
     * Month uses getCurrentValueText while the other five wheels use getCurrentValue. The date and
     * time halves are joined by one space before onWheelChanged hands the string to
     * DateUtil.splitDateTime.
     */
    private String formatTime() {
        StringBuffer sb = new StringBuffer();
        sb.append(yearWheel.getCurrentValue()).append("/").append(monthWheel.getCurrentValueText()).append("/").append(dayWheel.getCurrentValue()).append(" ")
               .append(hourWheel.getCurrentValue()).append(":").append(minuteWheel.getCurrentValue()).append(":").append(secondWheel.getCurrentValue());
        return sb.toString();
    }


    public void show() {
        dialog.show();
    }


    public void setTime(int year, int month, int day, int hours, int minute, int second) {
        // Arguments go straight to setCurrentItem, so they are positions within each wheel's
        // range, not calendar values. This method does not recompute the day range itself.
        yearWheel.setCurrentItem(year);
        monthWheel.setCurrentItem(month);
        dayWheel.setCurrentItem(day);
        hourWheel.setCurrentItem(hours);
        minuteWheel.setCurrentItem(minute);
        secondWheel.setCurrentItem(second);
    }


    public void setDialogListener(PopupCallback listener) {
        dialog.setListener(listener);
    }


    public void setRanges(NumberRange yearRange, NumberRange monthRange, NumberRange dayRange, NumberRange hourRange,
                          NumberRange minuteRange, NumberRange secondRange) {
        // Ranges must be set before setTime, since setTime's arguments index into them.
        yearWheel.setRange(yearRange);
        monthWheel.setRange(monthRange);
        // Set directly rather than through applyDayRange, so a selected day past the new last day
        // is not moved here.
        dayWheel.setRange(dayRange);
        hourWheel.setRange(hourRange);
        minuteWheel.setRange(minuteRange);
        secondWheel.setRange(secondRange);
    }


    @Override
    public void onWheelChanged(MyWheelView wheel) {
        // Stays null for any wheel id not listed below, and then the labels are left untouched.
        String time = null;
        switch (wheel.getId()) {
            case R.id.pw_input_time_hour:
                time = formatTime();
                break;
            case R.id.pw_input_time_minute:
                time = formatTime();
                break;
            case R.id.pw_input_time_day:
                time = formatTime();
                break;
            case R.id.pw_input_time_month: {
                // Day count comes from the wheels' current year and month. The month's text form
                // is passed, as in formatTime.
                int days = DateUtil.getDaysInMonth(yearWheel.getCurrentValue(), monthWheel.getCurrentValueText());
                // Ranges always start at day 1, so the count alone decides the last selectable
                // day.
                applyDayRange(new NumberRange(1, days));
                time = formatTime();
            }
            break;
            case R.id.pw_input_time_year: {
                // Same recalculation as for month, because the number of days in a month can
                // depend on the year.
                int days = DateUtil.getDaysInMonth(yearWheel.getCurrentValue(), monthWheel.getCurrentValueText());
                applyDayRange(new NumberRange(1, days));
                time = formatTime();
            }
            break;
            case R.id.pw_input_time_second: {
                time = formatTime();
            }
            break;
        }
        // Skipped until setTitleAndLabels has supplied both views. parts[0] fills the first label
        // and parts[1] the second.
        if (time != null && firstLabel != null && secondLabel != null) {
            String[] parts = DateUtil.splitDateTime(time);
            firstLabel.setText(parts[0]);
            secondLabel.setText(parts[1]);
        }
    }


    public void setTitleAndLabels(String title, TextView firstTv, TextView secondTv) {
        // Only references are kept, and each later wheel change rewrites these views.
        firstLabel = firstTv;
        secondLabel = secondTv;
        titleView.setText(title);
    }


    public void dismiss() {
        dialog.hide();
    }

}
