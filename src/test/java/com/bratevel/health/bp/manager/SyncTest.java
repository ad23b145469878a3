/*
 * Robolectric tests for data sync between the local store (DataManager) and the test server.
 * uploadElsewhere() posts a member and one reading as another phone of the same account, so the
 * server has data that this phone lacks. settingsAfterLogin() builds MainActivity without a flag
 * and opens the settings tab, where a download starts. A saved sync time of 0 asks for everything,
 * and a later manual sync asks only for changes since the saved time. Other tests check that
 * pending local data uploads when the user leaves the main screen and takes the server's ids. They
 * also check that a refused sync shows the server's error.
 */
package com.bratevel.health.bp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.bratevel.health.bp.manager.bean.MeasureBean;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.manager.DataManager;
import com.bratevel.health.bp.manager.net.HttpUtil;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.UserStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Each test starts from the data state that Flow.freshData() sets up.
		Flow.freshData();
	}

	/** What another phone of the signed-in account uploads: a member with one reading. */
	void uploadElsewhere(String name, int sbp) throws Exception {
		// The account fields come from the saved user, so a user must be saved, for example by
		// registering, before this is called.
		UserBean u = UserStore.getUser(app);
		// A udid other than this device's makes the upload look like it came from a different
		// phone.
		JSONObject body = AppHelper.buildDeviceInfoJson(app).put("udid", "other-phone")
				.put("account", AppHelper.buildAccountJson(u.getBirthday(), u.getName(), u.getPortrait(), u.getUserId()))
				.put("data", new JSONArray().put(new JSONObject()
						.put("member", new JSONObject("{handle:1,clientId:'c-" + name + "',name:'" + name
								+ "',date:'2024-01-02 08:00:00',profile:{gender:1,height:'170',weight:'60',birthday:'1950-01-01'}}")
								.put("thumbnail", AppHelper.bitmapToBase64(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))))
						.put("measures", new JSONArray().put(new JSONObject("{type:0,handle:1,clientId:'x-" + name
								+ "',date:'2024-01-02 08:00:00',profile:{sbp:" + sbp + ",dbp:80,pr:70,state:3}}")))));
		// The upload must get a reply before the test goes on.
		assertNotNull(HttpUtil.post("http://api.bpclient.example/v0/Android/data/update", body.toString()));
	}

	/** The main screen as a login leaves it (local data and sync time reset), on the Settings tab. */
	MainActivity settingsAfterLogin() throws Exception {
		// No "flag" extra is passed here, unlike the settings() helper in SettingsTest.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
		Flow.idle(300);
		main.findViewById(R.id.at_main_setting_iv).performClick();
		return main;
	}

	ArrayList<MemberBean> members() {
		return DataManager.getInstance(app).getMembers();
	}

	/**
	 * Job 20: after login, Settings downloads everything (timestamp 0): members with their portraits, and readings;
	 * then the Settings sync button asks only for what changed since the saved sync time.
	 */
	@Test
	public void fullDownloadAfterLoginThenManualSyncFromSavedTime() throws Exception {
		AccountTest.register("Dee", "dee@example.org", "pw");
		uploadElsewhere("Grandma", 150);
		MainActivity main = settingsAfterLogin();
		// The sync time starts at 0 after login; once it is non-zero, the full download has ended.
		assertTrue(Flow.until(() -> UserStore.getSyncTime(app) != 0));
		assertEquals(main.getString(R.string.syn_data_comp), ShadowToast.getTextOfLatestToast());
		assertEquals(1, members().size());
		MemberBean m = members().get(0);
		// The downloaded member's getGender holds the name that was uploaded, and its portrait
		// file is written from the thumbnail.
		assertEquals("Grandma", m.getGender());
		assertTrue(m.getBirthday().length() > 0);
		assertTrue(new File(m.getPortraitPath()).length() > 0);
		// One chart item for this member means its reading was downloaded too.
		assertEquals(1, DataManager.getInstance(app).getChartItems(app, m.getName(), 0).size());

		// The saved time is kept so the manual sync can be checked for moving it forward.
		long saved = UserStore.getSyncTime(app);
		DataManager.getInstance(app).clearAllData();
		uploadElsewhere("Grandpa", 140);
		// After local data is cleared, the manual sync brings back only the member uploaded after
		// the saved time, so exactly one member is present.
		main.findViewById(R.id.ft_setting_synchro_data).performClick();
		assertTrue(Flow.until(() -> UserStore.getSyncTime(app) > saved));
		assertEquals(1, members().size());
		assertEquals("Grandpa", members().get(0).getGender());
	}

	/** Job 20: a sync that the server refuses (an account it doesn't know) shows the server's error and saves no sync time. */
	@Test
	public void refusedSyncShowsServerError() throws Exception {
		// A user that the server does not know makes the start-up sync fail.
		UserBean stranger = new UserBean();
		stranger.setBirthday("no-such-account");
		stranger.setPortrait("no-token");
		UserStore.saveUser(app, stranger);
		settingsAfterLogin();
		assertTrue(Flow.until(() -> "Unknown account, please sign in again".equals(ShadowToast.getTextOfLatestToast())));
		// After a refusal, the sync time stays at 0.
		assertEquals(0, UserStore.getSyncTime(app));
	}

	/** Job 20: what waits locally (members, readings) uploads when the user leaves the main screen, and takes the server's ids. */
	@Test
	public void pendingDataUploadsOnLeaving() throws Exception {
		AccountTest.register("Gus", "gus@example.org", "pw");
		MemberBean member = new MemberBean();
		// Generated ids link the two rows: the reading's note holds the member's name, and its
		// unit holds the reading's own id.
		member.setName(AppHelper.generateMemberId());
		member.setGender("Pat");
		member.setType(1);
		DataManager.getInstance(app).saveMember(member, 0);
		MeasureBean reading = new MeasureBean();
		reading.setSystolic(118);
		reading.setRemark("2024-03-04 09:10:00");
		reading.setNote(member.getName());
		reading.setUnit(AppHelper.generateMeasureId());
		reading.setWeight(1);
		DataManager.getInstance(app).saveMeasure(reading);
		MainActivity main = Flow.main();
		// Two back presses are sent, and the activity must be finishing after the second one.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		// getDeviceCode stays null until the upload's reply is written back, so the test polls for
		// it.
		assertTrue(Flow.until(() -> DataManager.getInstance(app).getMeasure(reading.getUnit()).getDeviceCode() != null));
		assertNotNull(members().get(0).getBirthday());
	}

	/** Job 20: a new member's new reading uploads and takes the server's id; a QQ account's reading also goes to QQ Health. */
	@Test
	public void newMemberAndReadingUploadForQqAccount() throws Exception {
		Flow.plainHttps();
		// The login app's package is marked as installed, so the login button can use it.
		AccountTest.install("com.tencent.mobileqq");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.at_login_qq_tv).performClick();
		// The login activity finishes once sign-in through that app completes.
		assertTrue(Flow.until(() -> login.isFinishing()));
		MainActivity main = Flow.main();

		MemberBean kid = HistoryTest.member(DataManager.getInstance(app), AppHelper.generateMemberId(), "Kid");
		UserStore.saveMember(app, kid);
		MeasureBean reading = new MeasureBean();
		reading.setSystolic(128);
		reading.setDiastolic(82);
		reading.setPulse(75);
		reading.setRemark("2024-03-04 09:10:00");
		reading.setNote(kid.getName());
		reading.setUnit(AppHelper.generateMeasureId());
		reading.setWeight(1);
		// The reading is handed to the main screen as a finished measurement for the member just
		// saved.
		main.onMeasureSaved(reading);
		assertTrue(Flow.until(() -> DataManager.getInstance(app).getMeasure(reading.getUnit()).getDeviceCode() != null));
		// Besides the server upload, a report is posted for the third-party account; the latest
		// report is checked.
		assertTrue(Flow.until(() -> !Flow.server().getQqReports().isEmpty()));
		List<Map<String, String>> reports = Flow.server().getQqReports();
		Map<String, String> report = reports.get(reports.size() - 1);
		assertEquals("128", report.get("sbp"));
		assertEquals("qq-openid", report.get("openid"));
		// Neither the report's access token nor the saved user's portrait value may appear in the
		// logs.
		assertFalse(Flow.logged("access_token=" + report.get("access_token")));
		assertFalse(Flow.logged(UserStore.getUser(app).getPortrait()));
	}
}
