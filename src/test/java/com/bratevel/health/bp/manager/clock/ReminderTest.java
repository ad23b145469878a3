package com.bratevel.health.bp.manager.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratevel.health.bp.manager.Flow;
import com.bratevel.health.bp.manager.MainActivity;
import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.SplashActivity;
import com.bratevel.health.bp.manager.bean.ClockBean;
import com.bratevel.health.bp.manager.manager.DataManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Reminders: add, edit, switch and delete from Settings; the alarm rings; the alarms come back after a reboot. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Flow.freshData();
		// Static state outlives a test, so it is reset before each one.
		SchedulerHolder.scheduler = null;
		MainActivity.appRunning = false;
	}

	@Test
	public void addEditSwitchDeleteFromSettings() throws Exception {
		MainActivity main = Flow.main();
		main.findViewById(R.id.at_main_setting_iv).performClick();
		Flow.idle(300);
		ViewGroup rows = (ViewGroup) main.findViewById(R.id.ft_setting_show_clock_view);
		// Three reminders are the most allowed: after the third, the add row is hidden, and it
		// shows again once one is deleted.
		for (String text : new String[] { "pills", "walk", "water" }) {
			main.findViewById(R.id.ft_setting_add_clock_ll).performClick();
			ClockAddActivity add = open(main);
			add.findViewById(R.id.clock_add_layout_set_time).performClick();
			// Pressing OK without changing the picker keeps its default time.
			pressOk();
			((EditText) add.findViewById(R.id.clock_add_tv_set_content)).setText(text);
			save(main, add);
		}
		ArrayList<ClockBean> clocks = DataManager.getInstance(app).getClocks();
		assertEquals(3, clocks.size());
		ClockBean first = clocks.get(0);
		assertEquals("pills", first.getRemark());
		// A new reminder repeats on every day, 1 to 7, each followed by a comma.
		assertEquals("1,2,3,4,5,6,7,", first.getName());
		// getHour holds the reminder id, and the alarm for that id is set at the reminder's
		// timestamp.
		assertEquals(Long.valueOf(first.getTimestamp()), alarms().get(first.getHour()));
		assertTrue(first.getTimestamp() > System.currentTimeMillis());
		assertEquals(3, rows.getChildCount());
		assertEquals(View.GONE, main.findViewById(R.id.ft_setting_add_clock_ll).getVisibility());

		rows.getChildAt(0).performClick();
		ClockAddActivity edit = open(main);
		edit.findViewById(R.id.clock_add_layout_set_repet).performClick();
		Flow.idle(300);
		View week = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Unticking Sunday (Calendar day 1) leaves "2,3,4,5,6,7,".
		week.findViewById(R.id.week_date_change_sunday_cb).performClick();
		pressOk();
		((EditText) edit.findViewById(R.id.clock_add_tv_set_content)).setText("pills at night");
		save(main, edit);
		ClockBean edited = DataManager.getInstance(app).getClock(first.getHour());
		assertEquals("pills at night", edited.getRemark());
		assertEquals("2,3,4,5,6,7,", edited.getName());
		assertEquals("pills at night", ((TextView) rows.getChildAt(0).findViewById(R.id.item_clock_main_tv_content)).getText().toString());

		// Switching off removes the alarm and stores 1 in getMinute; switching on stores 0 and
		// sets the alarm again.
		rows.getChildAt(0).findViewById(R.id.item_clock_main_tb_switch).performClick();
		assertNull(alarms().get(first.getHour()));
		assertEquals(1, DataManager.getInstance(app).getClock(first.getHour()).getMinute());
		rows.getChildAt(0).findViewById(R.id.item_clock_main_tb_switch).performClick();
		assertEquals(0, DataManager.getInstance(app).getClock(first.getHour()).getMinute());
		assertTrue(alarms().containsKey(first.getHour()));

		rows.getChildAt(0).performClick();
		ClockAddActivity delete = open(main);
		// The right-hand icon deletes the reminder and finishes the screen.
		delete.findViewById(R.id.clock_add_layout__right_iv).performClick();
		back(main, delete);
		assertNull(DataManager.getInstance(app).getClock(first.getHour()));
		assertNull(alarms().get(first.getHour()));
		assertEquals(2, rows.getChildCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ft_setting_add_clock_ll).getVisibility());
	}

	@Test
	public void ringsOnRepeatDay() throws Exception {
		// The shadow player can only play a source registered here: 1000 ms long with no prepare
		// delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
				+ R.raw.newdatatoast), new ShadowMediaPlayer.MediaInfo(1000, 0));
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		ClockBean ringing = clock(today + ",", "pills");
		// today % 7 + 1 is tomorrow in Calendar numbering, e.g. Saturday 7 gives Sunday 1.
		ClockBean otherDay = clock((today % 7 + 1) + ",", "walk");
		AlarmScheduler scheduler = new AlarmScheduler(app);
		scheduler.addAlarm(ringing);
		scheduler.addAlarm(otherDay);
		long time = ringing.getTimestamp();
		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Iterates over a copy because delivering an alarm reschedules it, which changes the
		// scheduled list.
		for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<ShadowAlarmManager.ScheduledAlarm>(shadowOf(alarmManager).getScheduledAlarms())) {
			deliver(shadowOf(alarm.operation).getSavedIntent());
		}
		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmAlert.class.getName(), alert.getComponent().getClassName());
		// Only the reminder due today opens AlarmAlert; the one for tomorrow starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		Map<Integer, Long> next = alarms();
		// The reminder with id 1 moves on by one day (86,400,000 ms), both in AlarmManager and in
		// its stored timestamp.
		assertEquals(Long.valueOf(time + AlarmManager.INTERVAL_DAY), next.get(1));
		assertEquals(time + AlarmManager.INTERVAL_DAY, DataManager.getInstance(app).getClock(1).getTimestamp());

		AlarmAlert screen = Robolectric.buildActivity(AlarmAlert.class, alert).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("pills", ((TextView) dialog.findViewById(R.id.dialog_clock_remind_content_tv)).getText().toString());
		// The player is a private field, so it is read by reflection.
		MediaPlayer player = ReflectionHelpers.getField(screen, "mediaPlayer");
		assertTrue(player.isPlaying());
		dialog.findViewById(R.id.dialog_clock_remind_ok_btn).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rebootSetsStoredRemindersAgain() throws Exception {
		ClockBean on = clock("1,2,3,4,5,6,7,", "pills");
		ClockBean off = clock("1,2,3,4,5,6,7,", "walk");
		// 1 in getMinute marks a reminder as switched off, so after the reboot only "on" gets an
		// alarm.
		off.setMinute(1);
		on.setHour(DataManager.getInstance(app).saveClock(on));
		off.setHour(DataManager.getInstance(app).saveClock(off));
		deliver(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(ClockBootService.class.getName(), start.getComponent().getClassName());
		// The receiver only asks for the service; the test has to run it by hand.
		Robolectric.buildService(ClockBootService.class, start).create().startCommand(0, 1);
		Map<Integer, Long> alarms = alarms();
		assertEquals(1, alarms.size());
		assertEquals(Long.valueOf(on.getTimestamp()), alarms.get(on.getHour()));
	}

	/** Hands the broadcast to the receiver the manifest names for it, as Android does. */
	private void deliver(Intent intent) throws Exception {
		// Delivers to the first matching receiver, with a copy of the intent so changes the
		// receiver makes don't reach the caller's.
		String name = app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name;
		((BroadcastReceiver) Class.forName(name).getDeclaredConstructor().newInstance()).onReceive(app, new Intent(intent));
	}

	private static ClockBean clock(String days, String text) {
		ClockBean bean = new ClockBean();
		// One minute ahead, so the alarm time is still in the future.
		bean.setTimestamp(System.currentTimeMillis() + 60000);
		bean.setName(days);
		bean.setRemark(text);
		return bean;
	}

	/** Reminder id ("_id" of the CallAlarm intent) to the time its alarm is set for. */
	private Map<Integer, Long> alarms() {
		Map<Integer, Long> map = new HashMap<Integer, Long>();
		AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			assertEquals(CallAlarm.class.getName(), intent.getComponent().getClassName());
			// An intent without "_id" maps to -1, and two alarms with the same id keep only the
			// last one.
			map.put(intent.getIntExtra("_id", -1), alarm.triggerAtTime);
		}
		return map;
	}

	private static ClockAddActivity open(MainActivity main) {
		// ClockAddActivity is started for a result, so it is built from that intent.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(ClockAddActivity.class, intent).setup().get();
	}

	private static void pressOk() throws Exception {
		// The idles let the popup finish showing before OK and close after it.
		Flow.idle(300);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.pw_header_top_iv_ok).performClick();
		Flow.idle(600);
		assertFalse(popup.isShowing());
	}

	private static void save(MainActivity main, ClockAddActivity screen) {
		screen.findViewById(R.id.clock_add_btn_save_tv).performClick();
		back(main, screen);
	}

	private static void back(MainActivity main, ClockAddActivity screen) {
		assertTrue(screen.isFinishing());
		// The screen's result is handed back to the main screen by hand.
		shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}
}
