/*
 * Exercises how a blood pressure reading is shown, saved, entered by hand and converted to kPa,
 * through the main screen's measure and chart tabs and ShowResultActivity. measured feeds a
 * reading into MainActivity and returns the measure fragment's view. chart switches to the chart
 * tab and returns its list. started builds the result screen the last click opened. turn and pick
 * drive the wheel pickers, and field reads private fields by reflection where no view exposes a
 * value. Chart rows return systolic from getMinValue, diastolic from getMaxValue and pulse from
 * getValue; getLabel is the id used to look the reading up again.
 */
package com.bratevel.health.bp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratevel.health.bluetooth.IntTriple;
import com.bratevel.health.bp.manager.bean.ItemChartBean;
import com.bratevel.health.bp.manager.bean.MeasureBean;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.bean.ResultDesBean;
import com.bratevel.health.bp.manager.manager.DataManager;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.UserStore;
import com.bratevel.health.bp.manager.view.MyWheelView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12-14 and 21: save or discard a reading, manual entry, a stored reading's result, the unit switch. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshDatabase() throws Exception {
		// The returned manager is not kept; tests reach the database through
		// DataManager.getInstance.
		Flow.freshData();
	}

	private static MemberBean member() {
		MemberBean member = new MemberBean();
		// The id m1 is set through setName and the display name Ann through setGender, matching
		// how the member form stores them.
		member.setName("m1");
		member.setGender("Ann");
		return member;
	}

	private ArrayList chartOf(String memberId) {
		// Chart rows for the member, always asked for with 0 as the last argument.
		return DataManager.getInstance(app).getChartItems(app, memberId, 0);
	}

	private boolean uploaded(ItemChartBean row) throws Exception {
		// A reading counts as uploaded once its stored MeasureBean, found by the row's label, has
		// a non-null device code.
		return Flow.until(() -> DataManager.getInstance(app).getMeasure(row.getLabel()).getDeviceCode() != null);
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField finds only fields declared on the object's own class, not inherited
		// ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		// Looking up through the decor view finds the id anywhere in the window.
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The measure tab is open and the cuff's final reading arrives. */
	private View measured(MainActivity main, int sbp, int dbp, int pulse) throws Exception {
		main.findViewById(R.id.at_main_measure_iv).performClick();
		Flow.idle(500);
		// deviceConnected is set directly before onPulseData, so the reading is handled as one
		// from a connected device.
		main.deviceConnected = true;
		IntTriple reading = new IntTriple();
		reading.first = sbp;
		reading.second = dbp;
		reading.third = pulse;
		main.onPulseData(reading);
		Flow.idle(500);
		return main.measureFragment.getView();
	}

	private ListView chart(MainActivity main) throws Exception {
		main.findViewById(R.id.at_main_chart_iv).performClick();
		Flow.idle(500);
		return (ListView) main.findViewById(R.id.ft_chart_listdata_lv);
	}

	private ShowResultActivity started(Activity from) throws Exception {
		ShowResultActivity screen = Robolectric.buildActivity(ShowResultActivity.class,
				shadowOf(from).getNextStartedActivity()).setup().get();
		Flow.idle(500);
		return screen;
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static MyWheelView wheel(int wheelId) {
		return (MyWheelView) popup().getContentView().findViewById(wheelId);
	}

	/** Turns a wheel of the open picker to the value, as a finished scroll does. */
	static void turn(int wheelId, String value) {
		MyWheelView wheel = wheel(wheelId);
		// Every position is compared, and the last match wins. If nothing matches, the wheel stays
		// where it was but the listener is still called.
		for (int i = 0; i < wheel.getRange().getCount(); i++) {
			if (wheel.getRange().formatAt(i).equals(value)) {
				wheel.setCurrentItem(i);
			}
		}
		// The change listener is called directly, so the picker sees the new value without any
		// scroll.
		wheel.changeListener.onWheelChanged(wheel);
	}

	private void pick(ShowResultActivity screen, int field, String value) throws Exception {
		// Opens the field's number picker, turns its single wheel and confirms with the header
		// tick.
		screen.findViewById(field).performClick();
		Flow.idle(300);
		turn(R.id.pw_input_data_wheel, value);
		popup().getContentView().findViewById(R.id.pw_header_top_iv_ok).performClick();
		Flow.idle(600);
	}

	@Test
	public void saveStoresTheReadingForTheMemberUploadsAndCharts() throws Exception {
		DataManager.getInstance(app).saveMember(member(), 0);
		MainActivity main = Flow.main();
		ListView list = chart(main);
		View panel = measured(main, 135, 85, 72);
		assertEquals("135", text(panel, R.id.ft_result_sbp_tv));
		// Saving toasts add_success and writes the reading under m1: 135, 85 and 72 come back as
		// min, max and value.
		panel.findViewById(R.id.ft_result_save_tv).performClick();
		assertEquals(app.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
		ItemChartBean row = (ItemChartBean) chartOf("m1").get(0);
		assertEquals(135, row.getMinValue());
		assertEquals(85, row.getMaxValue());
		assertEquals(72, row.getValue());
		// The chart list was opened before measuring and already shows the new row, so the save
		// reaches it without reopening the tab.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(uploaded(row));
	}

	@Test
	public void withoutMemberSaveAsksToAddOneAndResetDiscards() throws Exception {
		MainActivity main = Flow.main();
		View panel = measured(main, 120, 80, 70);
		// With no member stored, save opens a popup whose confirm starts the add-member form.
		panel.findViewById(R.id.ft_result_save_tv).performClick();
		Flow.idle(300);
		popup().getContentView().findViewById(R.id.pw_add_member_confirm_tv).performClick();
		assertEquals(ShowAddMemberActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Reset returns the panel to its idle layout (measure main visible, result layout gone)
		// and shows no toast.
		panel.findViewById(R.id.ft_result_reset_tv).performClick();
		Flow.idle(1000);
		assertEquals(View.VISIBLE, panel.findViewById(R.id.ft_measure_main_rl).getVisibility());
		assertEquals(View.GONE, panel.findViewById(R.id.ft_measure_main_ll).getVisibility());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void manualEntryIsStoredAndBroadcastToTheChart() throws Exception {
		DataManager.getInstance(app).saveMember(member(), 0);
		MainActivity main = Flow.main();
		ListView list = chart(main);
		// The chart's add button starts an empty ShowResultActivity for manual entry.
		main.findViewById(R.id.ft_chart_add_iv).performClick();
		ShowResultActivity screen = started(main);
		pick(screen, R.id.at_show_result_sbp_tv, "150");
		pick(screen, R.id.at_show_result_dbp_tv, "95");
		pick(screen, R.id.at_show_result_hh_tv, "66");
		screen.findViewById(R.id.custom_show_result_time_rl).performClick();
		Flow.idle(300);
		turn(R.id.pw_input_time_year, "2023");
		// a day past the end of the new month moves onto its last day
		turn(R.id.pw_input_time_month, AppHelper.isChineseLanguage(app) ? "一月" : "Jan");
		turn(R.id.pw_input_time_day, "30");
		// 2023 is not a leap year, so day 30 moved into February becomes 28. The label uses
		// slashes and zero padding.
		turn(R.id.pw_input_time_month, AppHelper.isChineseLanguage(app) ? "二月" : "Feb");
		assertEquals("2023/02/28", text(screen, R.id.custom_show_result_date_tv));
		// March is set before day 05, then the time wheels set 08:30:00. The stored remark joins
		// date and time with dashes and colons.
		turn(R.id.pw_input_time_month, AppHelper.isChineseLanguage(app) ? "三月" : "Mar");
		turn(R.id.pw_input_time_day, "05");
		turn(R.id.pw_input_time_hour, "08");
		turn(R.id.pw_input_time_minute, "30");
		turn(R.id.pw_input_time_second, "00");
		popup().getContentView().findViewById(R.id.pw_header_top_iv_ok).performClick();
		Flow.idle(600);
		screen.findViewById(R.id.at_show_result_save_tv).performClick();
		// Saving a manual entry finishes the screen, and the chart list picks up the row without
		// reopening the tab.
		assertTrue(screen.isFinishing());
		Flow.idle(300);
		ItemChartBean row = (ItemChartBean) chartOf("m1").get(0);
		assertEquals(150, row.getMinValue());
		assertEquals(95, row.getMaxValue());
		assertEquals(66, row.getValue());
		assertEquals("2023-03-05 08:30:00", DataManager.getInstance(app).getMeasure(row.getLabel()).getRemark());
		assertTrue(uploaded(row));
		assertEquals(1, list.getAdapter().getCount());
	}

	/** Pixels of the bitmap in exactly the colour. */
	private static int pixels(Bitmap bitmap, int color) {
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				// Only exact ARGB matches count, so blended edge pixels of a near colour are left
				// out.
				count += bitmap.getPixel(x, y) == color ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void wheelMovesOnFromItsFirstValueAndDrawsItYellowEachTime() throws Exception {
		// NATIVE graphics makes draw write real pixels for pixels to count.
		MainActivity main = Flow.main();
		chart(main);
		main.findViewById(R.id.ft_chart_add_iv).performClick();
		started(main).findViewById(R.id.at_show_result_hh_tv).performClick();
		Flow.idle(300);
		MyWheelView wheel = wheel(R.id.pw_input_data_wheel);
		// The wheel starts at position 0, so the snap can only move forward.
		wheel.setCurrentItem(0);
		// the finger lifts, after resting, two thirds of an item higher
		float up = 200 - wheel.getHeight() / 5 * 0.7f;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, up, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, up, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, up, 0));
		// the snap posts its steps back to back, so the clock moves past it first
		ShadowSystemClock.advanceBy(Duration.ofMillis(500));
		shadowOf(Looper.getMainLooper()).idle();
		// The wheel lands on position 1, one step on from the first value.
		assertEquals(wheel.getRange().formatAt(1), wheel.getCurrentValue());
		int yellow = app.getResources().getColor(R.color.yellow_bg_color);
		// Two draws in a row must both contain the yellow highlight, so the colour must still be
		// there after the first frame.
		for (int i = 0; i < 2; i++) {
			Bitmap frame = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
			wheel.draw(new Canvas(frame));
			assertTrue(pixels(frame, yellow) > 0);
		}
	}

	@Test
	public void manualEntryWantsAMemberAndAPulse() throws Exception {
		MainActivity main = Flow.main();
		chart(main);
		main.findViewById(R.id.ft_chart_add_iv).performClick();
		ShowResultActivity screen = started(main);
		// With no member, save opens the add-member popup, and its confirm starts the form from
		// the result screen.
		screen.findViewById(R.id.at_show_result_save_tv).performClick();
		Flow.idle(300);
		popup().getContentView().findViewById(R.id.pw_add_member_confirm_tv).performClick();
		ShowAddMemberActivity add = MemberTest.openForm(screen);
		((TextView) add.findViewById(R.id.custom_add_member_name_et)).setText("Kid");
		((TextView) add.findViewById(R.id.custom_add_member_brith_tv)).setText("2010/05/06");
		((TextView) add.findViewById(R.id.custom_add_member_heigth_tv)).setText("150");
		((TextView) add.findViewById(R.id.custom_add_member_weight_tv)).setText("40");
		// The name, birthday, height and weight were written straight into the form's text views,
		// skipping the pickers, and saving must still select the new member.
		add.findViewById(R.id.custom_add_member_save_tv).performClick();
		assertTrue(Flow.until(() -> UserStore.getMemberId(app) != null));
		// The result screen now has a member but no pulse chosen. Save toasts note_input_hh, stays
		// open and stores nothing for the new member.
		screen.findViewById(R.id.at_show_result_save_tv).performClick();
		assertEquals(app.getString(R.string.note_input_hh), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertTrue(chartOf(UserStore.getMemberId(app)).isEmpty());
	}

	@Test
	public void chartRowShowsTheStoredReadingsScoreLevelAndAdvice() throws Exception {
		DataManager.getInstance(app).saveMember(member(), 0);
		MeasureBean stored = new MeasureBean();
		stored.setUnit("x1");
		// The member id goes in through setNote and the time through setRemark, the same remark
		// format the manual-entry test reads back.
		stored.setNote("m1");
		stored.setSystolic(118);
		stored.setDiastolic(95);
		stored.setPulse(64);
		stored.setRemark("2024-03-05 08:30:00");
		stored.setWeight(1);
		DataManager.getInstance(app).saveMeasure(stored);
		MainActivity main = Flow.main();
		ListView list = chart(main);
		View row = list.getAdapter().getView(0, null, list);
		// Clicking the numbers view of the first chart row opens the stored reading in
		// ShowResultActivity.
		row.findViewById(R.id.item_list_chart_main_customnumview).performClick();
		ShowResultActivity screen = started(main);
		// The diastolic 95 rules over the ideal systolic 118: mild hypertension, level 4.
		ResultDesBean advice = (ResultDesBean) MainActivity.loadMeasureResults(app).get(3);
		assertEquals(advice.getResult(), text(screen, R.id.custom_show_result_tv));
		// The arc view is a private field of the group view; its centre text and end angle are
		// read by reflection.
		View arcView = (View) field(screen.findViewById(R.id.custom_show_result_myhvgroup), "chartArcView");
		assertEquals(app.getString(R.string.health_status_weak), field(arcView, "centerText"));
		assertEquals(175f, (Float) field(arcView, "endDegrees"), 0.01f);
		assertEquals("118", text(screen, R.id.at_show_result_sbp_tv));
		assertEquals("95", text(screen, R.id.at_show_result_dbp_tv));
		assertEquals("64", text(screen, R.id.at_show_result_hh_tv));
		// Only the date part of the stored time is shown.
		assertEquals("2024-03-05", text(screen, R.id.custom_show_result_date_tv));
		// Save on a stored reading finishes the screen.
		screen.findViewById(R.id.at_show_result_save_tv).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void unitSwitchTurnsEveryPressureIntoKpa() throws Exception {
		DataManager.getInstance(app).saveMember(member(), 0);
		MainActivity main = Flow.main();
		main.findViewById(R.id.at_main_setting_iv).performClick();
		Flow.idle(500);
		// One click on the settings switch flips the stored unit preference to kPa.
		main.findViewById(R.id.ft_setting_switch_unit).performClick();
		assertTrue(UserStore.isKpaUnit(app));
		View panel = measured(main, 135, 85, 72);
		// kPa values use 1 mmHg ≈ 0.1333 kPa, shown with one decimal: 135 gives 18.0 and 85 gives
		// 11.33, shown as 11.3. The pulse stays 72.
		assertEquals("18.0", text(panel, R.id.ft_result_sbp_tv));
		assertEquals("11.3", text(panel, R.id.ft_result_dbp_tv));
		assertEquals("72", text(panel, R.id.ft_result_hh_tv));
		panel.findViewById(R.id.ft_result_save_tv).performClick();
		Flow.idle(1000);
		ListView list = chart(main);
		View row = list.getAdapter().getView(0, null, list);
		View numbers = row.findViewById(R.id.item_list_chart_main_customnumview);
		// The chart row's numbers view keeps its texts in private fields, read by reflection.
		assertEquals("18.0", field(numbers, "systolicText"));
		assertEquals("kPa", field(numbers, "unitText"));
		numbers.performClick();
		ShowResultActivity screen = started(main);
		assertEquals("18.0", text(screen, R.id.at_show_result_sbp_tv));
		main.findViewById(R.id.ft_chart_add_iv).performClick();
		ShowResultActivity input = started(main);
		// A new manual entry starts at 15.3 kPa, about 115 mmHg.
		assertEquals("15.3", text(input, R.id.at_show_result_sbp_tv));
		// The picked 20.0 and 12.0 kPa are stored as 150 and 90 mmHg.
		pick(input, R.id.at_show_result_sbp_tv, "20.0");
		pick(input, R.id.at_show_result_dbp_tv, "12.0");
		pick(input, R.id.at_show_result_hh_tv, "70");
		input.findViewById(R.id.at_show_result_save_tv).performClick();
		for (Object each : chartOf("m1")) {
			ItemChartBean saved = (ItemChartBean) each;
			// The two stored rows are told apart by pulse: 70 marks the manual one (150/90), and
			// the other is the measured 135/85.
			assertEquals(saved.getValue() == 70 ? 150 : 135, saved.getMinValue());
			assertEquals(saved.getValue() == 70 ? 90 : 85, saved.getMaxValue());
		}
		assertEquals(2, chartOf("m1").size());
	}
}
