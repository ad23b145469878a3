/*
 * Covers the chart tab's history list and the landscape trend chart: paging, deleting and moving a
 * reading, the reading popup's layout, and the date range of each landscape tab. Each test starts
 * from fresh data, stores members and readings with the field mapping the app uses, selects a
 * member in UserStore and opens the chart tab. Assertions read back the list adapter, the
 * DataManager records and, where no accessor exists, a private field by reflection.
 */
package com.bratevel.health.bp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bratevel.health.bp.manager.bean.ItemChartBean;
import com.bratevel.health.bp.manager.bean.MeasureBean;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.manager.DataManager;
import com.bratevel.health.bp.manager.util.DateUtil;
import com.bratevel.health.bp.manager.util.UserStore;
import com.bratevel.health.bp.manager.view.BloodPressureView;
import com.bratevel.health.bp.manager.view.HorrizontalCustomView;
import com.bratevel.health.bp.manager.view.ItemCurvePage;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 15 and 16: the chart tab's history list (pages, delete, move) and the landscape trend chart. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private DataManager data;

	@Before
	public void setUp() throws Exception {
		// A fresh DataManager for each test keeps one test's members and readings out of the next.
		data = Flow.freshData();
	}

	/** Stores a member as the form does: id in name, shown name in gender. */
	static MemberBean member(DataManager data, String id, String name) {
		MemberBean m = new MemberBean();
		m.setName(id);
		m.setGender(name);
		m.setBirthday("");
		m.setPhone("170");
		m.setIdCard("60");
		m.setEmail("1980-01-02");
		data.saveMember(m, 0);
		return m;
	}

	/** Stores a reading as the measure screen does: id in unit, member in note, date in remark. */
	static void measure(DataManager data, String memberId, String id, String date, int sbp) {
		MeasureBean b = new MeasureBean();
		b.setUnit(id);
		b.setNote(memberId);
		b.setDeviceCode("");
		b.setSystolic(sbp);
		b.setDiastolic(80);
		b.setPulse(70);
		b.setRemark(date);
		// Weight 1 and status 1 are the starting values; after a delete or a move the tests expect
		// weight 3 on the old row, and status 1 once the server has answered.
		b.setWeight(1);
		b.setStatus(1);
		data.saveMeasure(b);
	}

	/**
	 * The member is saved as the selected one before the main screen starts, and the tests then
	 * expect that member's readings in the chart list. The 300 ms idle lets the load finish.
	 */
	private MainActivity startChart(MemberBean selected) throws Exception {
		UserStore.saveMember(app, selected);
		MainActivity main = Flow.main();
		main.findViewById(R.id.at_main_chart_iv).performClick();
		Flow.idle(300);
		return main;
	}

	private static String label(ListView list, int position) {
		// Each row's label is the reading id set by measure, so r10 is the reading dated the 10th.
		return ((ItemChartBean) list.getAdapter().getItem(position)).getLabel();
	}

	/** A page's outline once the chart is drawn scrolled to pages 4 to 9. */
	private static Path drawnOutline(HorrizontalCustomView chart, int page) throws Exception {
		chart.scrollTo(400, 0);
		chart.draw(new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)));
		// The outline is a private field of ItemCurvePage, so it is read by reflection after draw
		// has built it.
		Field path = ItemCurvePage.class.getDeclaredField("path");
		path.setAccessible(true);
		return (Path) path.get(chart.getTargetItemCurvePage(page));
	}

	@Test
	public void pagesNewestFirstAndDeleteUploads() throws Exception {
		MemberBean a = member(data, "m1", "Ann");
		for (int i = 1; i <= 10; i++) {
			measure(data, "m1", "r" + i, String.format("2024-03-%02d 08:00:00", i), 110 + i);
		}
		MainActivity main = startChart(a);
		ListView list = (ListView) main.findViewById(R.id.ft_chart_listdata_lv);
		// The first batch holds 8 of the 10 readings, newest first: r10 at row 0 down to r3 at row
		// 7.
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("r10", label(list, 0));
		assertEquals("r3", label(list, 7));

		HorrizontalCustomView chart = (HorrizontalCustomView) main.findViewById(R.id.ft_chart_hcustomview);
		// Drawing now builds page 7's outline while it is still the last page, before the next
		// batch arrives.
		drawnOutline(chart, 7);
		// a drag near the top asks for nothing; the end of the list asks for the next page
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.scrollListBy(20);
		Flow.idle(300);
		assertEquals(8, list.getAdapter().getCount());
		// Eight scrolls of 100 pixels reach the end of the list, which loads the two remaining
		// readings, r2 and r1, for 10 rows in all.
		for (int i = 0; i < 8; i++) {
			list.scrollListBy(100);
		}
		Flow.idle(300);
		assertEquals(10, list.getAdapter().getCount());
		// the first batch's last page, redrawn with its new neighbour, holds one outline as the page before it
		assertEquals(drawnOutline(chart, 6).approximate(1f).length, drawnOutline(chart, 7).approximate(1f).length);

		// Deleting the top row, r10, takes it off the list but keeps the stored row with weight 3,
		// so getMeasure still finds it.
		list.getChildAt(0).findViewById(R.id.item_list_chart_main_delet_iv).performClick();
		Flow.idle(2000);
		assertEquals(9, list.getAdapter().getCount());
		assertEquals(3, data.getMeasure("r10").getWeight());
		// the server's answer marks the deletion as synced
		assertTrue(Flow.until(() -> data.getMeasure("r10").getStatus() == 1));
	}

	/** How far right of the systolic value the reading popup draws the diastolic one, for an arrow at x. */
	private float diastolicOffset(int x) {
		// The canvas override records only the x positions of the drawText calls for 135 and 85.
		// The result is the diastolic x minus the systolic x.
		BloodPressureView bar = new BloodPressureView(app, 600, 200, 100);
		bar.setValues(135, 85, 72, "2024-03-01", Color.RED);
		bar.updateArrow(x, false);
		final float[] at = new float[2];
		bar.draw(new Canvas() {
			@Override
			public void drawText(String text, float tx, float ty, Paint paint) {
				if (text.equals("135")) {
					at[0] = tx;
				} else if (text.equals("85")) {
					at[1] = tx;
				}
			}
		});
		return at[1] - at[0];
	}

	@Test
	public void readingPopupKeepsItsLayoutWhereverTheBarSits() {
		// An arrow at 50 and one at 550, near opposite ends of the bar, must give the same offset
		// within 0.01.
		assertEquals(diastolicOffset(50), diastolicOffset(550), 0.01f);
	}

	@Test
	public void moveReadingToOtherMember() throws Exception {
		MemberBean a = member(data, "m1", "Ann");
		member(data, "m2", "Bob");
		measure(data, "m1", "r1", "2024-03-01 08:00:00", 120);
		MainActivity main = startChart(a);
		ListView list = (ListView) main.findViewById(R.id.ft_chart_listdata_lv);
		// The switch icon on the only row opens a member picker popup. Selecting row 1 of its list
		// and pressing OK moves the reading to m2.
		list.getChildAt(0).findViewById(R.id.item_list_chart_main_switch_iv).performClick();
		Flow.idle(600);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		View picker = popup.getContentView();
		((ListView) picker.findViewById(R.id.selete_main_mylist)).setSelectionFromTop(1, 0);
		Flow.idle(300);
		picker.findViewById(R.id.selete_main_iv_ok).performClick();
		Flow.idle(1000);

		// After the move, m1's list is empty and the old row has weight 3. m2 gets one new reading
		// with the same systolic value, 120, under its own id, and both rows end with status 1.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(3, data.getMeasure("r1").getWeight());
		ArrayList moved = data.getChartItems(app, "m2", 0);
		assertEquals(1, moved.size());
		MeasureBean copy = data.getMeasure(((ItemChartBean) moved.get(0)).getLabel());
		assertEquals(120, copy.getSystolic());
		assertEquals(1, copy.getStatus());
		assertEquals(1, data.getMeasure("r1").getStatus());
	}

	@Test
	public void landscapeTabsShowTheirRange() throws Exception {
		MemberBean a = member(data, "m1", "Ann");
		String today = DateUtil.getToday();
		// The time of day is everything from index 10 of the current date string; it is appended
		// to each shifted day so that each reading falls at the current time.
		String time = DateUtil.getCurrentDate().substring(10);
		int[] daysBack = { 0, 3, 20, 60, 200, 400 };
		for (int i = 0; i < daysBack.length; i++) {
			measure(data, "m1", "r" + i, DateUtil.addDays(today, -daysBack[i]) + time, 120);
		}
		MainActivity main = startChart(a);
		main.findViewById(R.id.ft_chart_landscape_iv).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		LandscapeActivity land = Robolectric.buildActivity(LandscapeActivity.class, next).setup().get();
		Flow.idle(1500);
		// the week, with today's reading
		assertEquals(2, land.chartItems.size());
		// Each chart item's unit holds its day, so item 0 is today's reading.
		assertEquals(today, land.curveView.getItemBean(0).getUnit());

		int[] tabs = { R.id.ft_landscape_amonth_tv, R.id.ft_landscape_threemonth_tv, R.id.ft_landscape_ayear_tv };
		int[] months = { 1, 3, 12 };
		for (int i = 0; i < tabs.length; i++) {
			land.findViewById(tabs[i]).performClick();
			Flow.idle(800);
			// Each wider tab takes in one more reading. A month covers days 0, 3 and 20 for 3
			// items, three months adds day 60 for 4, and a year adds day 200 for 5; the day-400
			// reading stays out.
			assertEquals(3 + i, land.chartItems.size());
			// The range label must begin with the start day: month without leading zero, 月/, day
			// without leading zero, a space and the year. For a start with month 01 and day 05 it
			// begins 1月/5 followed by the year.
			String[] start = DateUtil.addMonths(today, -months[i]).split("-");
			assertTrue(land.timeTextView.getText().toString().startsWith(
					Integer.valueOf(start[1]) + "月/" + Integer.valueOf(start[2]) + " " + start[0]));
		}
		// The close icon finishes the landscape activity.
		land.findViewById(R.id.ft_landscape_close_iv).performClick();
		assertTrue(land.isFinishing());
	}
}
