/*
 * Lets the user create, edit or delete one clock, then passes the work to the shared
 * AlarmScheduler in SchedulerHolder. An existing clock arrives as the "bean" extra and its time,
 * remark, ring switch and repeat days fill the form; a new clock starts at the current time with
 * every day selected. The chosen time is kept in the cal field and the repeat days in the repeat
 * string, such as "1,3,5," with 1 for Sunday, which WeekRepeatListener rewrites from the weekday
 * checkboxes. Save, delete, the left button and the back key all leave through finishWithResult.
 */
package com.bratevel.health.bp.manager.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.bratevel.health.bp.dialog.ClockTitlePicker;
import com.bratevel.health.bp.dialog.TimePicker;
import com.bratevel.health.bp.manager.BaseActivity;
import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.adapter.NumberRange;
import com.bratevel.health.bp.manager.bean.ClockBean;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.DateUtil;
import com.bratevel.health.bp.manager.view.MyNormalTextView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 闹钟增加 or 编辑
 * 
 */
public class ClockAddActivity extends BaseActivity implements View.OnClickListener {

	private ClockBean clockBean;
	private ImageView leftButton;
	private ImageView rightButton;
	private MyNormalTextView saveView;
	private EditText contentEdit;
	MyNormalTextView timeView;
	MyNormalTextView repeatView;
	private ToggleButton ringSwitch;
	private TimePicker timeDialog;
	private ClockTitlePicker weekDialog;
	Calendar cal = Calendar.getInstance();
	/**
	 * Holds the seven weekday checkboxes from Sunday to Saturday, so index i stands for day number
	 * i + 1.
	 */
	ArrayList weekdayBoxes;
	/**
	 * Comma-separated day numbers from 1 (Sunday) to 7 (Saturday); when null or empty, saving is
	 * blocked.
	 */
	String repeat=null;

	private void finishWithResult(ClockBean bean, int flag) {
		// With a null bean no result is set, so the caller gets the default RESULT_CANCELED;
		// otherwise the bean and the flag (0 for add or delete, -1 for update) go back with
		// RESULT_OK.
		if (bean != null) {
			Intent intent = new Intent();
			intent.putExtra("bean", bean);
			intent.putExtra("flag", flag);
			this.setResult(RESULT_OK, intent);
		}
		finish();
		this.overridePendingTransition(R.anim.left_in_anim,
				R.anim.right_out_anim);
	}
	
	/**
	 * 处理要重复的内容
	 * @param repeat 原有未处理内容
	 */
	public final String formatRepeat(String repeat){
		if(repeat==null){
			return "";
		}
		// String.split drops trailing empty entries, so "2,4," gives ["2","4"] and the result is
		// the weekly prefix followed by the Monday and Wednesday names joined by a comma; only a
		// string made of commas yields length 0.
		String[] split = repeat.split(",");
		if(split.length==0){
			return "";
		}
		StringBuffer buf = new StringBuffer();
		buf.append(getResources().getString(R.string.at_clock_warn_weekly));
		for (int i = 0; i < split.length; i++) {
			String day = split[i];
			if(day.equals("")){
				continue;
			}
			String dayName = "";
			// A non-numeric entry throws NumberFormatException, and a number outside 1 to 7 adds
			// an empty name.
			switch(Integer.valueOf(day)){
			case 1:
				dayName = getResources().getString(R.string.at_clock_warn_sunday);
				break;
			case 2:
				dayName = getResources().getString(R.string.at_clock_warn_monday);
				break;
			case 3:
				dayName = getResources().getString(R.string.at_clock_warn_tuesday);
				break;
			case 4:
				dayName = getResources().getString(R.string.at_clock_warn_wendnesday);
				break;
			case 5:
				dayName = getResources().getString(R.string.at_clock_warn_thursday);
				break;
			case 6:
				dayName = getResources().getString(R.string.at_clock_warn_friday);
				break;
			case 7:
				dayName = getResources().getString(R.string.at_clock_warn_saturday);
				break;
			}
			buf.append(dayName);
			if(i!=split.length-1){
				buf.append(",");
			}
		}
		return buf.toString();
	}
	
	
	/**
	 * 去除字符串中的时间字符串转化成指定时间的毫秒形式
	 * @param timeStr
	 * 字符串中需要有01:00形式的时间,不可以写成01 ：00
	 */
	public final long parseTime(String timeStr) {
		long timeMillis = -1;
		try {
			// For "08:30" the hour is 8 and the minute 30, and the shared cal field becomes today
			// at 08:30:00.000; text without a colon or with non-numeric parts is caught and the
			// method returns -1.
			String hour_txt = timeStr.substring(0, timeStr.indexOf(":"));
			int hour = Integer.valueOf(hour_txt);
			String minute_txt = timeStr.substring(timeStr.indexOf(":") + 1);
			int minute = Integer.valueOf(minute_txt.trim());
			cal.setTimeInMillis(System.currentTimeMillis());
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, minute);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			timeMillis = cal.getTimeInMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeMillis;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request code 10 is read, and its "repet" extra replaces the
		// repeat days.
		if(resultCode==Activity.RESULT_OK&&requestCode==10){
			repeat = data.getExtras().getString("repet");
			repeatView.setText(new StringBuilder(getResources().getString(R.string.at_clock_warn_weekly)).append(" ").append(formatRepeat(repeat)).toString());
		}
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.clock_add_layout_set_time:
			// The picker is built once and reused; its starting time, and cal, come from the
			// edited clock or from the current time.
			if(timeDialog==null){
				timeDialog = new TimePicker(this);
				timeDialog.setListener(new TimeSetListener(this));
				NumberRange hourRange = new NumberRange(0, 23);
				NumberRange minuteRange = new NumberRange(0, 59);
				timeDialog.setTimeValues(hourRange,minuteRange);
				timeDialog.setTitleAndResult(getResources().getString(R.string.ft_time),timeView);	
				if(clockBean==null){
					timeDialog.setTime(DateUtil.getCurrentHour(), DateUtil.getCurrentMinute());
					cal.setTimeInMillis(System.currentTimeMillis());
				}else{
					cal.setTimeInMillis(clockBean.getTimestamp());
					timeDialog.setTime(cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE));
				}
			}
			timeDialog.show();
			break;
		case R.id.clock_add_layout_set_repet:
			if(weekDialog==null){
				weekDialog = new ClockTitlePicker(this);
				final View weekView = weekDialog.getView();
				CheckBox sunday =(CheckBox) weekView.findViewById(R.id.week_date_change_sunday_cb);
				CheckBox monday =(CheckBox) weekView.findViewById(R.id.week_date_change_monday_cb);
				CheckBox tuesday =(CheckBox) weekView.findViewById(R.id.week_date_change_tuesday_cb);
				CheckBox wendnesday =(CheckBox) weekView.findViewById(R.id.week_date_change_wendnesday_cb);
				CheckBox thursday =(CheckBox) weekView.findViewById(R.id.week_date_change_thursday_cb);
				CheckBox friday =(CheckBox) weekView.findViewById(R.id.week_date_change_friday_cb);
				CheckBox saturday =(CheckBox) weekView.findViewById(R.id.week_date_change_saturday_cb);
				weekdayBoxes = new ArrayList();
				weekdayBoxes.add(sunday);
				weekdayBoxes.add(monday);
				weekdayBoxes.add(tuesday);
				weekdayBoxes.add(wendnesday);
				weekdayBoxes.add(thursday);
				weekdayBoxes.add(friday);
				weekdayBoxes.add(saturday);
				weekDialog.setListener(new WeekRepeatListener(this));
			}
			// The checkboxes are cleared and then ticked from repeat on every show, so "1,7,"
			// ticks Sunday (index 0) and Saturday (index 6).
			if(repeat!=null){
				String []days = repeat.split(",");
				for (int i = 0; i < weekdayBoxes.size(); i++) {
					((CheckBox)weekdayBoxes.get(i)).setChecked(false);
				}
				for (int i = 0; i < days.length; i++) {
					if(!days[i].equals("")){
						((CheckBox)weekdayBoxes.get(Integer.valueOf(days[i])-1)).setChecked(true);
					}
				}
			}
			weekDialog.show();
			break;
		case R.id.clock_add_btn_save_tv:
			// This check runs before both the add path and the update path, so neither can save a
			// clock without repeat days.
			if(TextUtils.isEmpty(repeat)){
				AppHelper.showMessageDialog(getResources().getString(R.string.set_repeat), getApplicationContext());
				return;
			}
			if(clockBean==null){
			String time = timeView.getText().toString();	
				if(time.equals("")){
					AppHelper.showMessageDialog(getResources().getString(R.string.set_time), getApplicationContext());
				}else{
					ClockBean bean = new ClockBean();
					// The time is cal passed through DateUtil.nextAlarmTime; a checked ring switch
					// is stored as repeat 0, and minute 0 marks the clock enabled for
					// AlarmScheduler.
					bean.setTimestamp(DateUtil.nextAlarmTime(cal.getTimeInMillis()));
					bean.setRepeat(ringSwitch.isChecked()?0:1);
					bean.setMinute(0);
					bean.setName(repeat);
					bean.setRemark(contentEdit.getText().toString());
					SchedulerHolder.scheduler.addAlarm(bean);
					AppHelper.showMessageDialog(getResources().getString(R.string.add_success), getApplicationContext());
					finishWithResult(bean, 0);
				}
			}else{
				// Editing leaves minute untouched, so a disabled clock stays disabled and
				// updateAlarm only stores it.
				this.clockBean.setTimestamp(DateUtil.nextAlarmTime(cal.getTimeInMillis()));
				this.clockBean.setRepeat(ringSwitch.isChecked()?0:1);
				this.clockBean.setName(repeat);
				this.clockBean.setRemark(contentEdit.getText().toString());
				SchedulerHolder.scheduler.updateAlarm(this.clockBean);
				AppHelper.showMessageDialog(getResources().getString(R.string.update_success), getApplicationContext());
				finishWithResult(this.clockBean, -1);
			}
			break;
		case R.id.clock_add_layout__left_iv:
			finishWithResult(null, -1);
			break;
		case R.id.clock_add_layout__right_iv:
			// Deleting needs an existing clock; for a new one the click does nothing.
			if(clockBean!=null){
				SchedulerHolder.scheduler.deleteAlarm(clockBean);
				AppHelper.showMessageDialog(getResources().getString(R.string.delete_success), getApplicationContext());
				finishWithResult(this.clockBean, 0);
			}
			break;
		
		}
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_clock_add);
		// Replaces the shared scheduler, so the save and delete paths here, and later CallAlarm
		// runs in this process, use this activity as the scheduler's context.
		SchedulerHolder.scheduler = new AlarmScheduler(this);
		leftButton = (ImageView) findViewById(R.id.clock_add_layout__left_iv);
		leftButton.setOnClickListener(this);
		rightButton = (ImageView) findViewById(R.id.clock_add_layout__right_iv);
		rightButton.setOnClickListener(this);
		findViewById(R.id.clock_add_layout_set_time).setOnClickListener(this);
		findViewById(R.id.clock_add_layout_set_repet).setOnClickListener(this);
		saveView = (MyNormalTextView) findViewById(R.id.clock_add_btn_save_tv);
		saveView.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.clock_add_tv_set_content);
		timeView = (MyNormalTextView) findViewById(R.id.clock_add_tv_time);
		repeatView = (MyNormalTextView) findViewById(R.id.clock_add_tv_repet_value);
		ringSwitch = (ToggleButton) findViewById(R.id.clock_add_tb_set_ring_switch);
		Bundle extras = getIntent().getExtras();
		// With no extras or no "bean" extra, the form is treated as a new clock.
		if (extras != null)
			clockBean = (ClockBean) extras
					.getSerializable("bean");
		if (clockBean != null) {
			contentEdit.setText(clockBean.getRemark());
			ringSwitch.setChecked(clockBean.getRepeat()==0);
			repeat = clockBean.getName();
			repeatView.setText(formatRepeat(repeat));
			rightButton.setVisibility(View.VISIBLE);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(clockBean.getTimestamp());
			// 保存时未重新选择时间则沿用原有时间
			cal.setTimeInMillis(clockBean.getTimestamp());
			StringBuffer buf = new StringBuffer();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			// Pads to two digits, so 9:05 shows as "09:05".
			buf.append(hour>=10?String.valueOf(hour):"0"+hour);
			buf.append(":");
			buf.append(minute>=10?String.valueOf(minute):"0"+minute);
			timeView.setText(buf.toString());
		} else{
			timeView.setText(DateUtil.getCurrentTimeText());
			// A new clock repeats on all seven days by default: "1,2,3,4,5,6,7,".
			StringBuffer buffer = new StringBuffer();
			buffer.append(1);
			buffer.append(",");
			buffer.append(2);
			buffer.append(",");
			buffer.append(3);
			buffer.append(",");
			buffer.append(4);
			buffer.append(",");
			buffer.append(5);
			buffer.append(",");
			buffer.append(6);
			buffer.append(",");
			buffer.append(7);
			buffer.append(",");
			repeat = buffer.toString();
			repeatView.setText(formatRepeat(repeat));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back leaves without a result, the same as the left button.
			finishWithResult(null, -1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
