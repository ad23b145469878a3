/*
 * Shows one blood-pressure reading, or lets the user enter a new one when no "bean" extra is
 * given. In entry mode, the time row and the three value fields open picker popups that are built
 * on first use, with defaults of 115/75, an empty pulse and the current time. The save button then
 * checks the values, stores a MeasureBean through DataManager and broadcasts new inserts. With a
 * bean, the screen only shows its score, text and values, and the save button acts as back. Values
 * stay as mmHg strings and are converted with toScaledValue only for display and picker ranges in
 * kPa mode.
 */
package com.bratevel.health.bp.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratevel.health.bp.dialog.AddMemberCallback;
import com.bratevel.health.bp.dialog.AddMemberPopup;
import com.bratevel.health.bp.dialog.InputDataPopup;
import com.bratevel.health.bp.dialog.InputTimePopup;
import com.bratevel.health.bp.manager.adapter.NumberRange;
import com.bratevel.health.bp.manager.adapter.ScaledRange;
import com.bratevel.health.bp.manager.adapter.StringRange;
import com.bratevel.health.bp.manager.bean.ItemChartBean;
import com.bratevel.health.bp.manager.bean.MeasureBean;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.bean.ResultDesBean;
import com.bratevel.health.bp.manager.manager.DataManager;
import com.bratevel.health.bp.manager.manager.HealthScoreUtils;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.DateUtil;
import com.bratevel.health.bp.manager.util.UserStore;
import com.bratevel.health.bp.manager.view.CircleImageView;
import com.bratevel.health.bp.manager.view.MyNormalTextView;
import com.bratevel.health.bp.manager.view.ShowResultView;

/**
 * 测完血压后展示的界面
 * 
 */
public class ShowResultActivity extends Activity implements View.OnClickListener,
		AddMemberCallback {
	/** 测量结果 */
	ShowResultView resultView;
	/** 日期View */
	MyNormalTextView dateView;
	/** 时间View */
	MyNormalTextView timeView;
	/** 收缩压View */
	MyNormalTextView sbpView;
	/** 舒张压View */
	MyNormalTextView dbpView;
	/** 心率View */
	MyNormalTextView hhView;
	/** 头像View */
	CircleImageView portraitView;
	/** 时间布局 */
	private RelativeLayout timeLayout;
	/** 取消按钮 */
	private MyNormalTextView cancelView;
	private View lineView;
	/** 保存到本地按钮 */
	private MyNormalTextView saveView;
	/** 测量结果 */
	String sbpValue = "115";
	String dbpValue = "75";
	/**
	 * Empty until a pulse is picked. A new entry therefore cannot be saved before that, because
	 * onClick rejects an empty hhValue.
	 */
	String hhValue = "";
	/** 数据存储数据库 */
	private DataManager dataManager;
	/** 收缩压picker */
	InputDataPopup sbpPicker;
	/** 舒张压picker */
	InputDataPopup dbpPicker;
	/** 心率picker */
	InputDataPopup hhPicker;
	/** 时间picker */
	private InputTimePopup timePicker;
	/** 头像路径 */
	private String portraitPath;
	/** 单位 */
	String unitLabel;
	private ItemChartBean chartBean;
	/**
	 * True when launched from a push. With a thumbnail URL, the portrait is loaded in the
	 * background, and the exit path may start the splash screen.
	 */
	private boolean fromPush = false;
	String thumbnailUrl = null;
	/**
	 * Receives message 1, which is sent 300 ms after onCreate and only in entry mode.
	 */
	Handler delayHandler = new ResultHandler(this);
	private AddMemberPopup noteDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_result);

		chartBean = (ItemChartBean) getIntent().getSerializableExtra("bean");
		fromPush = getIntent().getBooleanExtra("ispush", false);
		thumbnailUrl = getIntent().getStringExtra("thumbnail");
		portraitPath = UserStore.getPortraitPath(this.getApplicationContext());
		saveView = (MyNormalTextView) findViewById(R.id.at_show_result_save_tv);
		saveView.setOnClickListener(this);// 保存测量结果
		resultView = (ShowResultView) findViewById(R.id.at_show_result_info_showresult_view);
		dateView = (MyNormalTextView) resultView.findViewById(R.id.custom_show_result_date_tv);
		timeView = (MyNormalTextView) resultView.findViewById(R.id.custom_show_result_time_tv);
		sbpView = (MyNormalTextView) findViewById(R.id.at_show_result_sbp_tv);
		dbpView = (MyNormalTextView) findViewById(R.id.at_show_result_dbp_tv);
		hhView = (MyNormalTextView) findViewById(R.id.at_show_result_hh_tv);
		portraitView = (CircleImageView) findViewById(R.id.at_show_result_info_portrait_iv);
		cancelView = (MyNormalTextView) findViewById(R.id.at_show_result_cancel_tv);
		lineView = findViewById(R.id.at_show_result_line_v);
		timeLayout = (RelativeLayout) resultView
				.findViewById(R.id.custom_show_result_time_rl);
		/** 加粗 */
		sbpView.setTypeface(Typeface.DEFAULT_BOLD);
		dbpView.setTypeface(Typeface.DEFAULT_BOLD);
		hhView.setTypeface(Typeface.DEFAULT_BOLD);
		/** 字体大小 */
		sbpView.setTextSize(40);
		dbpView.setTextSize(40);
		hhView.setTextSize(40);
		// No chart bean means entry mode. Every editable view gets the shared click listener, and
		// the cancel button and its divider are shown.
		if (null == chartBean) {
			// 给所有试图加上点击事件
			ResultClickListener listener = new ResultClickListener(ShowResultActivity.this);
			timeLayout.setOnClickListener(listener);
			sbpView.setOnClickListener(listener);
			dbpView.setOnClickListener(listener);
			hhView.setOnClickListener(listener);
			cancelView.setOnClickListener(listener);
			cancelView.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
		} else {
			saveView.setText(getResources().getString(R.string.ft_back));
		}
		// Entry mode starts with no score (-1) and the current date and time; review mode takes
		// everything from the bean.
		if (null == chartBean) {
			resultView.setResult(-1f, null, null);
			String[] dateTimes = DateUtil.getDateTime();
			dateView.setText(dateTimes[0]);
			timeView.setText(dateTimes[1]);
			if (DateUtil.isAm(dateTimes[1]))
				timeView.setCompoundDrawablesWithIntrinsicBounds(loadDrawable(R.drawable.bg_time_am), null, null, null);
			else
				timeView.setCompoundDrawablesWithIntrinsicBounds(loadDrawable(R.drawable.bg_time_pm), null, null, null);
		} else {
			// 计算分数
			float score = HealthScoreUtils.getSegmentStart(chartBean.getStatus().level,
					chartBean.getStatus().percent);
			// 状态描述
			ResultDesBean resultDesBean =
					(ResultDesBean) MainActivity.loadMeasureResults(
							getApplicationContext()).get(chartBean.getStatus().level - 1);
			// The status level is 1-based: level 1 reads element 0 of loadMeasureResults. The
			// score is the segment start for that level and percent.
			resultView.setResult(score, chartBean.getStatus().text,
					resultDesBean.getResult());
			String dateTime = chartBean.getUnit();
			String[] split = DateUtil.splitDateTime(dateTime);
			dateView.setText(split[0]);
			timeView.setText(split[1]);
			if (DateUtil.isAm(split[1]))
				timeView.setCompoundDrawablesWithIntrinsicBounds(loadDrawable(R.drawable.bg_time_am),
						null, null, null);
			else {
				timeView.setCompoundDrawablesWithIntrinsicBounds(loadDrawable(R.drawable.bg_time_pm),
						null, null, null);
			}
			// In review mode, the bean's min value fills systolic, its max value fills diastolic
			// and its value fills pulse.
			sbpValue = chartBean.getMinValue() + "";
			dbpValue = chartBean.getMaxValue() + "";
			hhValue = chartBean.getValue() + "";
		}
		// A push launch with a non-empty thumbnail fetches the portrait on TaskExecutor. Any other
		// case decodes the locally stored portrait, if a path is saved.
		if (!fromPush || TextUtils.isEmpty(thumbnailUrl)) {
			if (null != portraitPath) {// 头像路径
				Bitmap bitmap = AppHelper.decodeBitmap(portraitPath);
				if (null != bitmap)
					portraitView.setPortrait(bitmap);
			}
		} else
			TaskExecutor.execute(new BitmapRunnable(ShowResultActivity.this));

		// Example: in kPa mode the stored "115" is shown as toScaledValue(115), while sbpValue
		// itself stays "115".
		if (UserStore.isKpaUnit(getApplicationContext())) {// 公制
			sbpView.setText(HealthScoreUtils.toScaledValue(new Integer(
					sbpValue)) + "");
			dbpView.setText(HealthScoreUtils.toScaledValue(new Integer(
					dbpValue)) + "");
		} else {
			sbpView.setText(sbpValue);
			dbpView.setText(dbpValue);
		}
		hhView.setText(hhValue);
		if (null == chartBean)
			delayHandler.sendEmptyMessageDelayed(1, 300);
		/** 获取数据库对象 */
		dataManager = DataManager.getInstance(this.getApplicationContext());
		noteDialog = new AddMemberPopup(this);
		noteDialog.setCallback(this);
		unitLabel = UserStore.isKpaUnit(getApplicationContext()) ? ""
				: "";
	}

	final Drawable loadDrawable(int resId) {
		return getResources().getDrawable(resId);
	}

	/**
	 * flag and index reach the caller only when result is non-null; a null result leaves the
	 * activity result unset.
	 */
	final void finishWithResult(MeasureBean result, int flag, int index) {
		if (null != result) {
			Intent intent = new Intent();
			intent.putExtra("bean", result);
			intent.putExtra("flag", flag);
			intent.putExtra("index", index);
			setResult(RESULT_OK, intent);
		}
		// A push launch with MainActivity.appRunning false finishes and starts the splash screen,
		// with no exit animation. Every other exit slides out.
		if (fromPush && !MainActivity.appRunning) {
			finish();
			AppHelper.startSplash(getApplicationContext());
		} else {
			this.finish();
			this.overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);
		}
	}

	/** 关闭界面，不返回结果 */
	static void closeWithoutResult(ShowResultActivity activity) {
		activity.finishWithResult(null, -1, -1);
	}

	/** 收缩压选择框 */
	static void showSbpPicker(ShowResultActivity activity) {
		// Built once and reused. Range, title and initial selection are set only on the first
		// call; later calls just show the same popup.
		if (null == activity.sbpPicker) {
			activity.sbpPicker = new InputDataPopup(activity);
			activity.sbpPicker.setDialogListener(new SbpEditCallback(activity));
			NumberRange range;
			String value;
			// kPa mode pairs ScaledRange with the scaled text of sbpValue, so indexOfValue
			// compares values in one unit. Otherwise the range is mmHg 40 to 200.
			if (UserStore.isKpaUnit(activity.getApplicationContext())) {
				range = new ScaledRange();
				value = HealthScoreUtils.toScaledValue(new Integer(activity.sbpValue)) + "";
			} else {
				range = new NumberRange(40, 200);
				value = activity.sbpValue + "";
			}
			activity.sbpPicker.setRange(range);
			activity.sbpPicker.setTitleAndUnit(activity.getResources().getString(R.string.ft_sbp),
					activity.unitLabel, activity.sbpView);
			activity.sbpPicker.setSelection(indexOfValue(value, range));
		}
		activity.sbpPicker.show();
	}

	/** 舒张压选择框 */
	static void showDbpPicker(ShowResultActivity activity) {
		// Same one-time setup as the systolic picker, seeded from dbpValue.
		if (null == activity.dbpPicker) {
			activity.dbpPicker = new InputDataPopup(activity);
			activity.dbpPicker.setDialogListener(new DbpEditCallback(activity));
			NumberRange range;
			String value;
			if (UserStore.isKpaUnit(activity.getApplicationContext())) {
				range = new ScaledRange();
				value = HealthScoreUtils.toScaledValue(new Integer(activity.dbpValue)) + "";
			} else {
				range = new NumberRange(40, 200);
				value = activity.dbpValue + "";
			}
			activity.dbpPicker.setRange(range);
			activity.dbpPicker.setTitleAndUnit(activity.getResources().getString(R.string.ft_dbp),
					activity.unitLabel, activity.dbpView);
			activity.dbpPicker.setSelection(indexOfValue(value, range));
		}
		activity.dbpPicker.show();
	}

	/** 心率选择框 */
	static void showHhPicker(ShowResultActivity activity) {
		if (null == activity.hhPicker) {
			activity.hhPicker = new InputDataPopup(activity);
			activity.hhPicker.setDialogListener(new HhEditCallback(activity));
			// Pulse has no unit conversion. With the entry default hhValue of "", no entry
			// matches, so the selection falls back to the middle index.
			NumberRange range = new NumberRange(40, 200);
			activity.hhPicker.setRange(range);
			activity.hhPicker.setTitleAndUnit(activity.getResources().getString(R.string.ft_hh),
					"", activity.hhView);
			activity.hhPicker.setSelection(indexOfValue(activity.hhValue + "", range));
		}
		activity.hhPicker.show();
	}

	/**
	 * 备注对话框确定后打开添加会员页面
	 */
	@Override
	public void onConfirm() {
		AppHelper.startAddMember(ShowResultActivity.this, null, -1);
	}

	public final void showTimePicker() {
		if (null == timePicker) {
			// The year range covers the 100 years up to the current one. The day range is sized by
			// DateUtil.getDaysInMonth once, at creation.
			timePicker = new InputTimePopup(ShowResultActivity.this);
			timePicker.setDialogListener(new TimeEditCallback(this));
			NumberRange yearRange =
					new NumberRange(DateUtil.getCurrentYear() - 100, DateUtil.getCurrentYear());
			StringRange monthRange = new StringRange(AppHelper.isChineseLanguage(getApplicationContext()));
			NumberRange dateRange = new NumberRange(1, DateUtil.getDaysInMonth());
			NumberRange hourRange = new NumberRange(0, 23);
			NumberRange minuteRange = new NumberRange(0, 59);
			NumberRange secondRange = new NumberRange(0, 59);
			timePicker.setRanges(yearRange, monthRange, dateRange, hourRange, minuteRange, secondRange);
			timePicker.setTitleAndLabels(getResources().getString(R.string.ft_time), dateView, timeView);
			// Initial selections are indexes. yearRange.getCount() - 1 picks the last year entry,
			// and the 1-based current day minus 1 gives its position in a range starting at 1.
			timePicker.setTime(yearRange.getCount() - 1, DateUtil.getCurrentMonth(),
					DateUtil.getCurrentDay() - 1, DateUtil.getCurrentHour(),
					DateUtil.getCurrentMinute(), DateUtil.getCurrentSecond());
		}
		timePicker.show();
	}

	/** 查找值在范围中的位置，找不到时返回中间位置 */
	static int indexOfValue(String value, NumberRange ranges) {
		// Matches by the range's formatted text, so value must be formatted the same way. With no
		// match, it returns getCount()/2 using integer division; for example, 5 entries give index
		// 2.
		for (int i = 0; i < ranges.getCount(); i++) {
			String format = ranges.formatAt(i);
			if (format.equals(value)) {
				return i;
			}
		}
		return ranges.getCount() / 2;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 with RESULT_OK stores the returned member, if any, as the current member in
		// UserStore.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			MemberBean member = data.getParcelableExtra("bean");
			if (null != member)
				UserStore.saveMember(getApplicationContext(), member);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes without returning a result, through the same push-aware exit as saving.
			finishWithResult(null, -1, -1);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.at_show_result_save_tv:// 保存本次测量到本地
			MeasureBean bean = null;
			// In review mode bean is still null, so the screen closes with no result.
			if (null != chartBean)
				finishWithResult(bean, -1, -1);
			else {
				String currentMember = UserStore.getMemberId(getApplicationContext());
				// With no current member, the note dialog is shown and bean stays null, so nothing
				// is saved. Confirming the dialog opens the add-member screen through onConfirm.
				if (null == currentMember) {
					noteDialog.show();
				} else {
					bean = new MeasureBean();
					// Each break leaves the switch and skips the save below. Values like "" or
					// "12a" fail. Checks run systolic, diastolic, then pulse, so only the first
					// problem is reported.
					if (TextUtils.isEmpty(sbpValue) || !TextUtils.isDigitsOnly(sbpValue)) {
						AppHelper.showMessageDialog(getResources().getString(R.string.note_input_sbp),
								getApplicationContext());
						break;
					} else if (TextUtils.isEmpty(dbpValue) || !TextUtils.isDigitsOnly(dbpValue)) {
						AppHelper.showMessageDialog(getResources().getString(R.string.note_input_dbp),
								getApplicationContext());
						break;
					} else if (TextUtils.isEmpty(hhValue) || !TextUtils.isDigitsOnly(hhValue)) {
						AppHelper.showMessageDialog(getResources().getString(R.string.note_input_hh),
								getApplicationContext());
						break;
					}
					// The date and time come from the view text, which the time picker updates.
					// Both parts are parsed back from one "date time" string.
					String dateTime = dateView.getText().toString() + " " + timeView.getText().toString();
					bean.setSystolic(new Integer(sbpValue));
					bean.setDiastolic(new Integer(dbpValue));
					bean.setPulse(new Integer(hhValue));
					bean.setRemark(DateUtil.toDate(dateTime));
					bean.setTime(DateUtil.toTime(dateTime));
					bean.setNote(currentMember);
					bean.clearLocation();
					// Each new record gets a freshly generated id in the unit field.
					bean.setUnit(AppHelper.generateMeasureId());
					bean.setDeviceCode(null);
					bean.setWeight(1);
				}
				if (null != bean) {// 向数据库插入一条信息
					// saveMeasure returns -1 on failure, 0 for an insert and any other value for
					// an update.
					int result = dataManager.saveMeasure(bean);
					if (-1 == result) {
						AppHelper.showMessageDialog(getResources().getString(R.string.add_fail),
								getApplicationContext());
					} else {
						if (result == 0) {
							AppHelper.showMessageDialog(getResources().getString(R.string.add_success),
									getApplicationContext());
						} else
							AppHelper.showMessageDialog(getResources().getString(R.string.update_success),
									getApplicationContext());
					}
					// The result code becomes the flag, and the index is always 0. The activity
					// closes before the broadcast, which goes out only for new inserts (result 0).
					if (-1 != result)
						finishWithResult(bean, result, 0);
					if (result == 0) {
						Intent intent = new Intent();
						intent.setAction("com.bratevel.sync.measure");
						intent.putExtra("msb", bean);
						sendBroadcast(intent);
					}
				}
			}
			break;
		}
	}

}
