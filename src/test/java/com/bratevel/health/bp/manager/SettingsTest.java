/*
 * Robolectric tests that drive MainActivity's settings tab against the Flow test server: clearing
 * the cache, sharing the download and join-family links, version checks, and adding or removing
 * cuff ids. Each test starts from settings(), which builds MainActivity with flag 4 and switches
 * to the settings tab. The text(), popupClick() and clipboard() helpers then read a label, click
 * inside the most recent popup, or read what a share option copied. Assertions that depend on
 * later work poll with Flow.until instead of checking at once. The two version tests set the
 * server's version back to 1.0 in a finally block, so later tests still see the default.
 */
package com.bratevel.health.bp.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratevel.health.bluetooth.DeviceInfo;
import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.crypto.DesCipher;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.UserStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings jobs: clear cache, share, version check, cuff ids. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Holds the controller from the latest settings() call, so each call replaces it; the cuff-id
	 * test uses it to pause and resume the same activity.
	 */
	static ActivityController<MainActivity> main;

	/** MainActivity as the app opens it after the splash (flag 4), on the settings tab. */
	static MainActivity settings() throws Exception {
		// The test server is fetched before the activity is built, so it is in place when the
		// activity starts.
		Flow.server();
		main = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("flag", 4)).setup();
		// Idling after setup and again after the tab click lets posted work run before any
		// settings view is looked up.
		Flow.idle(300);
		main.get().findViewById(R.id.at_main_setting_iv).performClick();
		Flow.idle(300);
		return main.get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Waits 200 ms, then takes the application's most recently shown popup, so call it right after
	 * the click that opens the popup; the id is searched in the popup's content view, not in the
	 * activity.
	 */
	static void popupClick(int id) throws Exception {
		Flow.idle(200);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	/**
	 * Reads the text that a copy option placed on the clipboard.
	 */
	static String clipboard() {
		return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
				.getText().toString();
	}

	@Test
	public void clearCacheEmptiesTheFolderAndShowsZero() throws Exception {
		// A 3000-byte file inside a subfolder makes the cache size label non-zero before the
		// clear.
		File file = new File(AppHelper.getCachePath(), "topic/infor.dll");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[3000]);
		}
		MainActivity a = settings();
		// The label is read before the clear, so it must already show a size other than "0 k".
		assertNotEquals("0 k", text(a, R.id.ft_setting_clear_cache_tv));
		a.findViewById(R.id.ft_setting_clear_cache_rl).performClick();
		// The clear may finish after the click returns, so the label is polled until it reads "0
		// k".
		assertTrue(Flow.until(() -> "0 k".equals(text(a, R.id.ft_setting_clear_cache_tv))));
		// The cache folder itself must have no entries, so the "topic" subfolder has to be removed
		// too, not just emptied.
		assertEquals(0, new File(AppHelper.getCachePath()).list().length);
	}

	@Test
	public void shareAppLinkByClipboardSmsAndEmail() throws Exception {
		MainActivity a = settings();
		// The same body, a share string followed by the download link, is expected from all three
		// share options.
		String body = a.getString(R.string.mumu_share_down_url) + "http://www.app-host.example/index.php/Download/";
		a.findViewById(R.id.ft_setting_share_app).performClick();
		popupClick(R.id.pw_selete_share_copy_tv);
		assertEquals(body, clipboard());
		assertEquals(a.getString(R.string.note_copy_success), ShadowToast.getTextOfLatestToast());
		// Gives the screen time to settle before the share button is clicked again for the next
		// option.
		Flow.idle(600);
		a.findViewById(R.id.ft_setting_share_app).performClick();
		popupClick(R.id.pw_selete_share_note_tv);
		// The SMS option starts an activity that carries the body under the "sms_body" extra.
		assertEquals(body, shadowOf(a).getNextStartedActivity().getStringExtra("sms_body"));
		Flow.idle(600);
		a.findViewById(R.id.ft_setting_share_app).performClick();
		popupClick(R.id.pw_selete_share_email_tv);
		// The email option starts a chooser, so the actual send intent is read from the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(body, mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void joinFamilyLinkCarriesDesSegmentsOfTheAccount() throws Exception {
		UserBean user = new UserBean();
		user.setBirthday("1007");
		user.setUserId(1);
		user.setName("Ann");
		// The user and a sync time are saved before the activity is built, so the link is made
		// from this account.
		UserStore.saveUser(RuntimeEnvironment.getApplication(), user);
		UserStore.saveSyncTime(RuntimeEnvironment.getApplication(), 1L);
		MainActivity a = settings();
		a.findViewById(R.id.ft_setting_join_family).performClick();
		popupClick(R.id.pw_selete_share_copy_tv);
		String prefix = a.getString(R.string.mumu_share_join_family) + "http://www.app-host.example/joinfamily/?u=";
		assertTrue(clipboard().startsWith(prefix));
		// After the prefix comes a Base64 payload; decoded, it is four DES ciphertexts separated
		// by "/".
		String[] seg = new String(Base64.decode(clipboard().substring(prefix.length()), Base64.DEFAULT)).split("/");
		assertEquals(4, seg.length);
		// The first segment is the build time in Unix seconds and must be within 60 seconds of
		// now; for example, a link built at second 1000 and checked at second 1002 passes.
		assertTrue(Math.abs(Long.parseLong(DesCipher.decrypt(seg[0])) - System.currentTimeMillis() / 1000) < 60);
		// The remaining segments are, in order, the saved birthday, user id and name.
		assertEquals("1007", DesCipher.decrypt(seg[1]));
		assertEquals("1", DesCipher.decrypt(seg[2]));
		assertEquals("Ann", DesCipher.decrypt(seg[3]));
	}

	@Test
	public void cuffIdIsSharedThroughTheTransmitPopup() throws Exception {
		MainActivity a = settings();
		DeviceInfo cuff = new DeviceInfo();
		cuff.setId("1234567890ABCDEF");
		// The device info goes straight into the activity; the member tab and then the settings
		// tab are clicked so the settings tab is shown again after the id arrives.
		a.onDeviceInfo(cuff);
		Flow.idle(200);
		a.findViewById(R.id.at_main_member_iv).performClick();
		Flow.idle(300);
		a.findViewById(R.id.at_main_setting_iv).performClick();
		Flow.idle(300);
		a.findViewById(R.id.ft_seting_device_tv).performClick();
		// The copy option of the transmit popup puts the cuff id on the clipboard as it was
		// received.
		popupClick(R.id.pw_selete_transmit_copy_tv);
		assertEquals("1234567890ABCDEF", clipboard());
	}

	@Test
	public void newerVersionOnStartShowsTheUpdateDialogThatOpensTheLink() throws Exception {
		// The server's version is raised before the activity starts, so the start-up check alone
		// opens the update dialog.
		Flow.server().setVersion(2.5, "Faster sync", "http://www.bpclient.example/index.php/Download/", "2016-01-01");
		try {
			MainActivity a = settings();
			// The dialog appears only after the check answers, so the test polls for it.
			assertTrue(Flow.until(() -> ShadowDialog.getLatestDialog() != null));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("Faster sync", ((TextView) dialog.findViewById(R.id.version_tv_content)).getText().toString());
			// Confirming the dialog opens the server's download link with ACTION_VIEW.
			dialog.findViewById(R.id.version_btn_yes).performClick();
			Intent view = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(Uri.parse("http://www.bpclient.example/index.php/Download/"), view.getData());
		} finally {
			// Restores the default version even if an assertion failed, because other tests expect
			// no update.
			Flow.server().setVersion(1.0, "", "http://www.bpclient.example/index.php/Download/", "2015-03-02");
		}
	}

	@Test
	public void versionCheckFromSettingsSaysCurrentOrOffersTheUpdate() throws Exception {
		MainActivity a = settings();
		// At the default server version, opening the screen shows no update dialog.
		assertNull(ShadowDialog.getLatestDialog());
		a.findViewById(R.id.ft_setting_check_version_rl).performClick();
		// A manual check at the default version ends in the up-to-date toast.
		assertTrue(Flow.until(() -> a.getString(R.string.ft_setting_toast_version).equals(ShadowToast.getTextOfLatestToast())));
		// With the server at 1.1, the same click must open the update dialog instead.
		Flow.server().setVersion(1.1, "Fixes", "http://www.bpclient.example/index.php/Download/", "2016-01-01");
		try {
			a.findViewById(R.id.ft_setting_check_version_rl).performClick();
			assertTrue(Flow.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		} finally {
			Flow.server().setVersion(1.0, "", "http://www.bpclient.example/index.php/Download/", "2015-03-02");
		}
	}

	@Test
	public void cuffIdIsAddedCheckedWithTheServerKeptAndRemoved() throws Exception {
		MainActivity a = settings();
		a.findViewById(R.id.ft_setting_add_note_ll).performClick();
		// The settings tab opens the id input for a result; Robolectric does not start it, so the
		// test builds it from that same intent.
		Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
		InputDeviceIdActivity input = Robolectric.buildActivity(InputDeviceIdActivity.class, request).setup().get();
		input.deviceIdEditText.setText("0123456789ABCDEF");
		input.findViewById(R.id.item_input_iv_ok).performClick();
		// The input activity finishes only after the id is accepted, so the test polls for
		// finishing.
		assertTrue(Flow.until(input::isFinishing));
		// The result is handed back by hand, just as the platform would pass it to the settings
		// tab.
		shadowOf(a).receiveResult(request, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
		ViewGroup notes = (ViewGroup) a.findViewById(R.id.ft_setting_show_note_view);
		assertEquals("0123456789ABCDEF", text(a, R.id.item_device_id_tv));
		// Pausing stores the ids under "device_note" in the "user" preferences, each followed by a
		// comma; one id gives "0123456789ABCDEF,".
		main.pause();
		assertEquals("0123456789ABCDEF,", a.getSharedPreferences("user", 0).getString("device_note", null));
		// The activity is resumed before the delete click.
		main.resume();
		notes.getChildAt(0).findViewById(R.id.item_device_delete_iv).performClick();
		// The row is removed only after the deletion completes, so the child count is polled.
		assertTrue(Flow.until(() -> notes.getChildCount() == 0));
	}

	@Test
	public void wrongLengthAndServerRefusalShowTheirMessages() throws Exception {
		// One id is seeded before start, so the settings list opens with one row.
		RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
				.putString("device_note", "FEDCBA9876543210,").commit();
		MainActivity a = settings();
		a.findViewById(R.id.ft_setting_add_note_ll).performClick();
		InputDeviceIdActivity input = Robolectric.buildActivity(InputDeviceIdActivity.class,
				shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
		// A 4-character id is rejected on the spot with the length toast, and the input stays
		// open.
		input.deviceIdEditText.setText("0123");
		input.findViewById(R.id.item_input_iv_ok).performClick();
		assertEquals(a.getString(R.string.note_device_lenght_error), ShadowToast.getTextOfLatestToast());
		assertFalse(input.isFinishing());
		ViewGroup notes = (ViewGroup) a.findViewById(R.id.ft_setting_show_note_view);
		notes.getChildAt(0).findViewById(R.id.item_device_delete_iv).performClick();
		// Deleting the seeded id is refused by the server, whose message is shown as a toast, and
		// the row stays.
		assertTrue(Flow.until(() -> "This monitor is not bound to this phone".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, notes.getChildCount());
	}
}
