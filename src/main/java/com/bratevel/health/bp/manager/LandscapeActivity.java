/*
 * Landscape blood-pressure chart screen. onCreate binds the close button and four range tabs
 * (week, month, three months, year), works out the chart width, and shows a week-long date label.
 * One second later it posts a LandscapeLoadRunnable for the range from today minus 7 days to
 * today. loadChartData runs a LandscapeChartLoader on TaskExecutor. The static helpers
 * hideLoading, showCharts and resetAnimation let those classes update this activity's views.
 * mergeSameDayItems folds adjacent readings that share the same unit into one entry.
 */
package com.bratevel.health.bp.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratevel.health.bp.manager.bean.ItemChartBean;
import com.bratevel.health.bp.manager.manager.DataManager;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.DateUtil;
import com.bratevel.health.bp.manager.view.MyNormalTextView;
import com.bratevel.health.bp.manager.view.landscape.MyChartCurveView;

import java.util.ArrayList;

/**
 * 横屏显示血压图表
 * 
 */
public class LandscapeActivity extends Activity {

	LinearLayout showLayout;
	// top bar views
	private View closeView;
	ImageView dietView;
	ImageView knowView;
	MyNormalTextView weekTextView;
	MyNormalTextView monthTextView;
	MyNormalTextView threeMonthTextView;
	MyNormalTextView yearTextView;
	MyNormalTextView timeTextView;
	View invalidView;
	MyChartCurveView curveView;
	View leftChart;
	View rightChart;
	View leftLabel;
	View rightLabel;

	DataManager dataManager;
	Handler handler = new LandscapeHandler(this);

	// colors
	int greenColor;
	int darkGrayColor;
	int guideColor;
	/**
	 * Starts on the week tab's view id.
	 */
	int selectedTabId;
	/**
	 * The screen width minus 130dp converted by AppHelper.dpToPx. For example, if that conversion
	 * gives 390, a display 1920 px wide leaves 1530.
	 */
	private int chartWidth;
	ArrayList chartItems;
	boolean loading = false;
	boolean ready = true;

	int selectedIndex;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.fragment_landscape);

		showLayout = (LinearLayout) findViewById(R.id.ft_landscape_show_ll);
		invalidView = findViewById(R.id.ft_landscape_invalid);
		closeView = findViewById(R.id.ft_landscape_close_iv);
		dietView = (ImageView) findViewById(R.id.ft_landscape_diet_iv);
		knowView = (ImageView) findViewById(R.id.ft_landscape_know_iv);
		weekTextView = (MyNormalTextView) findViewById(R.id.ft_landscape_aweek_tv);
		monthTextView = (MyNormalTextView) findViewById(R.id.ft_landscape_amonth_tv);
		threeMonthTextView = (MyNormalTextView) findViewById(R.id.ft_landscape_threemonth_tv);
		yearTextView = (MyNormalTextView) findViewById(R.id.ft_landscape_ayear_tv);
		timeTextView = (MyNormalTextView) findViewById(R.id.ft_landscape_time_tv);
		curveView = (MyChartCurveView) findViewById(R.id.ft_landscape_cur_view);

		this.greenColor = getResources().getColor(R.color.green_bg_color);
		this.darkGrayColor = getResources()
				.getColor(R.color.darkgray_bg_color);
		this.guideColor = getResources().getColor(R.color.guide_bg_tv);

		this.selectedTabId = R.id.ft_landscape_aweek_tv;
		this.chartWidth = (getWindowManager().getDefaultDisplay().getWidth() - AppHelper
				.dpToPx(getApplicationContext(), 130));
		this.timeTextView.setText(buildDateRangeLabel());
		this.closeView.setOnClickListener(new LandscapeClickListener(this));
		LandscapeTabClickListener landscapeTabClickListener = new LandscapeTabClickListener(
				this);
		this.weekTextView.setOnClickListener(landscapeTabClickListener);
		this.monthTextView.setOnClickListener(landscapeTabClickListener);
		this.threeMonthTextView.setOnClickListener(landscapeTabClickListener);
		this.yearTextView.setOnClickListener(landscapeTabClickListener);
		// An offset of 0 gives today minus 7 days, which matches the label set above.
		String startDate = shiftDate(0, DateUtil.getToday());
		String endDate = DateUtil.getToday();
		this.dataManager = DataManager.getInstance(this.getApplicationContext());
		// The first load is posted through the handler with a 1000 ms delay instead of running
		// inside onCreate.
		handler.postDelayed(new LandscapeLoadRunnable(this, startDate, endDate), 1000L);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
			closeActivity();
		else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	final void closeActivity() {
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	static String buildDateRangeLabel() {
		StringBuilder sb = new StringBuilder();
		String date = DateUtil.getToday();
		String startDate = DateUtil.addDays(date, -7);
		String[] str = startDate.split("-");
		// The label has the form "start  至  end", and each side ends with the trailing space that
		// formatDate adds.
		sb.append(formatDate(str)).append("  至  ");
		str = date.split("-");
		sb.append(formatDate(str));
		return sb.toString();
	}

	static String buildDateRangeLabel(int offset) {
		String today = DateUtil.getToday();
		// offset is passed straight to addMonths, so a negative value moves the start date back
		// that many months.
		String start = formatDate(DateUtil.addMonths(today, offset).split("-"));
		return start + "  至  " + formatDate(today.split("-"));
	}

	static String formatDate(String[] dates) {
		StringBuilder sb = new StringBuilder();
		// The parts must be year, month and day in that order, after splitting on "-".
		// Integer.valueOf drops leading zeros, so a month part of "07" prints as 7; a non-numeric
		// part throws NumberFormatException.
		sb.append(Integer.valueOf(dates[1])).append("月/")
				.append(Integer.valueOf(dates[2])).append(" ").append(dates[0])
				.append(" ");
		return sb.toString();
	}

	static String shiftDate(int offset, String date) {
		// Every offset of 0 or more gives the same 7-day start; only negative offsets are passed
		// to addMonths.
		return offset >= 0 ? DateUtil.addDays(date, -7) : DateUtil
				.addMonths(date, offset);
	}

	// 同一天的多条记录合并为一条，数值与前一条取平均
	static ArrayList mergeSameDayItems(ArrayList items) {
		// Only neighbouring items are compared, so the input must already be grouped by unit for
		// same-day readings to merge.
		ArrayList merged = new ArrayList();
		String lastDate = null;
		int diastolic = 0;
		int systolic = 0;
		for (int index = 0; index < items.size(); index++) {
			ItemChartBean bean = (ItemChartBean) items.get(index);
			// lastDate starts as null, and equals(null) is false, so the first item always opens a
			// new entry.
			if (bean.getUnit().equals(lastDate)) {
				// Each new reading is averaged with the running value using integer division. For
				// example, 120 then 130 gives 125, and a third reading of 140 gives (125 + 140) /
				// 2 = 132, so later readings count more than they would in a plain mean.
				systolic = (systolic + bean.getMinValue()) / 2;
				diastolic = (diastolic + bean.getMaxValue()) / 2;
				bean.setMinValue(systolic);
				bean.setMaxValue(diastolic);
				// The current bean, now holding the averaged values, replaces the previous entry
				// for that day.
				merged.set(merged.size() - 1, bean);
			} else {
				lastDate = bean.getUnit();
				systolic = bean.getMinValue();
				diastolic = bean.getMaxValue();
				merged.add(bean);
			}
		}
		return merged;
	}

	static void loadChartData(LandscapeActivity activity, String startDate,
			String endDate) {
		// The loader runs on TaskExecutor instead of on the calling thread.
		TaskExecutor.execute(new LandscapeChartLoader(activity, startDate,
				endDate));
	}

	static void hideLoading(LandscapeActivity activity) {
		activity.invalidView.setVisibility(View.GONE);
	}

	static void showCharts(LandscapeActivity activity) {
		activity.showLayout.setVisibility(View.VISIBLE);
	}

	static void resetAnimation(LandscapeActivity activity) {
		activity.curveView.clearAnimation();
	}

}
