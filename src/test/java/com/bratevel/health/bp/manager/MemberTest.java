/*
 * Drives the member list on the main screen and the member form through Robolectric, against a
 * database that setUp replaces before each test. The helpers open the form from whatever activity
 * started it, click views and popup views with a pause after each, and find a list row by member
 * id. The tests cover choosing a member from the list, refreshing the list, the birthday picker's
 * day clamp, adding a member with a camera portrait, and editing and deleting a stored member.
 * Assertions read stored values through the getters the form fills: getName returns the id,
 * getGender the typed name, getEmail the birthday, and getPhone and getIdCard the height and
 * weight.
 */
package com.bratevel.health.bp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.manager.DataManager;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.UserStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 17 and 18: the member list and the add, edit and delete member form. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

	/**
	 * The Robolectric application, used for the cache directory and for reading and writing the
	 * selected member through UserStore.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private DataManager data;

	@Before
	public void setUp() throws Exception {
		// Each test stores its members through this manager before Flow.main(), so the list holds
		// only what the test wrote.
		data = Flow.freshData();
	}

	/** The member form the activity started. */
	static ShowAddMemberActivity openForm(Activity from) throws Exception {
		// Takes the intent the source activity started last and asserts it targets
		// ShowAddMemberActivity before building the form from that same intent, so the form sees
		// exactly what the caller passed.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(ShowAddMemberActivity.class.getName(), intent.getComponent().getClassName());
		ShowAddMemberActivity form = Robolectric.buildActivity(ShowAddMemberActivity.class, intent).setup().get();
		// The form is returned only after this pause, so callers read its views once its posted
		// work has had time to run.
		Flow.idle(300);
		return form;
	}

	/** The empty form the member list's add button opens. */
	private static ShowAddMemberActivity addForm(MainActivity main) throws Exception {
		// The add button starts the form with no member, which is why the name field starts empty
		// and an immediate save is refused.
		click(main, R.id.ft_member_add_iv);
		return openForm(main);
	}

	private static void click(Activity activity, int id) throws Exception {
		// Every click is followed by a 600 ms idle, twice the wait openForm uses, so popups,
		// broadcasts and follow-up work can run before the next assertion.
		activity.findViewById(id).performClick();
		Flow.idle(600);
	}

	/** Clicks a view of the popup that is showing. */
	private static void clickPopup(int id) throws Exception {
		// Only the popup shown most recently is reachable, so this must come right after the click
		// that opened it.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(id).performClick();
		Flow.idle(600);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static View row(MainActivity main, String memberId) {
		ListView list = (ListView) main.findViewById(R.id.ft_member_listdata_lv);
		// Only the list's current children are scanned, and child i is paired with adapter item i,
		// so the row must be on screen and the list scrolled to its top.
		for (int i = 0; i < list.getChildCount(); i++) {
			// The match is on getName, which holds the member id ("m1", "m2") rather than the
			// display name.
			if (((MemberBean) list.getAdapter().getItem(i)).getName().equals(memberId)) {
				return list.getChildAt(i);
			}
		}
		// When no visible row has the id, the result is null and the caller's next call throws.
		return null;
	}

	/** The system's media store, as far as the platform asks it when a file is handed to the camera. */
	public static final class MediaStand extends ContentProvider {
		/**
		 * Every method name gets the same answer: a bundle whose EXTRA_STREAM is one fixed media
		 * content URI. The add-member test registers this class under MediaStore.AUTHORITY before
		 * the camera step.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		/**
		 * onCreate returns true so the provider starts. The other operations hold no data and
		 * return null or zero.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** In NATIVE graphics the list decodes Ann's portrait file as a device does. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void listSelectsMemberAndOpensChart() throws Exception {
		MemberBean a = HistoryTest.member(data, "m1", "Ann");
		// The portrait is a real 8 by 8 PNG in the cache directory. Ann is saved a second time
		// with its path so the list row has a file to decode.
		File portrait = new File(app.getCacheDir(), "ann.png");
		try (FileOutputStream out = new FileOutputStream(portrait)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		a.setPortraitPath(portrait.getPath());
		data.saveMember(a, 1);
		HistoryTest.member(data, "m2", "Bob");
		// Ann is selected before the main screen opens, so clicking Bob's row must move the
		// selection from m1 to m2 and the chart header to Bob.
		UserStore.saveMember(app, a);
		MainActivity main = Flow.main();
		assertEquals(2, ((ListView) main.findViewById(R.id.ft_member_listdata_lv)).getAdapter().getCount());
		row(main, "m2").performClick();
		Flow.idle(600);
		assertEquals("m2", UserStore.getMemberId(app));
		assertEquals("Bob", text(main, R.id.ft_chart_name_tv));
	}

	@Test
	public void listTakesANewListOfMembers() throws Exception {
		HistoryTest.member(data, "m1", "Ann");
		MainActivity main = Flow.main();
		HistoryTest.member(data, "m2", "Bob");
		// setMembers gets a fresh database list after Bob was added, so a count of 2 shows the
		// adapter took the new list, not the one read when the screen opened.
		main.getMemberFragment().setMembers(data.getMembers());
		assertEquals(2, ((ListView) main.findViewById(R.id.ft_member_listdata_lv)).getAdapter().getCount());
	}

	/** The birthday's day stays inside the chosen month; hiding the new member's form closes it. */
	@Test
	public void newMemberFormKeepsTheBirthdayValidAndHides() throws Exception {
		ShowAddMemberActivity form = addForm(Flow.main());
		// The birthday row opens the date picker popup whose wheels ResultTest.turn drives.
		click(form, R.id.custom_add_member_brith_rl);
		// Month wheels show localized names, so the value to turn to depends on the app language.
		boolean zh = AppHelper.isChineseLanguage(app);
		ResultTest.turn(R.id.pw_input_brith_year, "1975");
		ResultTest.turn(R.id.pw_input_brith_month, zh ? "一月" : "Jan");
		ResultTest.turn(R.id.pw_input_brith_day, "30");
		// Day 30 set in January, then February chosen: 1975 is not a leap year, so the day is
		// pulled down to 28 and the label reads 1975/2/28.
		ResultTest.turn(R.id.pw_input_brith_month, zh ? "二月" : "Feb");
		assertEquals("1975/2/28", text(form, R.id.custom_add_member_brith_tv));
		ResultTest.turn(R.id.pw_input_brith_day, "05");
		ResultTest.turn(R.id.pw_input_brith_month, zh ? "四月" : "Apr");
		// Day 05 survives the move to April, which has 30 days. The month is shown unpadded while
		// the day keeps its wheel text.
		assertEquals("1975/4/05", text(form, R.id.custom_add_member_brith_tv));
		// On a form opened for a new member, onDelete finishes the activity.
		form.onDelete();
		assertTrue(form.isFinishing());
	}

	@Test
	public void addMemberWithPortraitStoresAndUploads() throws Exception {
		MainActivity main = Flow.main();
		ShowAddMemberActivity form = addForm(main);
		// no name: refused
		click(form, R.id.custom_add_member_save_tv);
		assertFalse(form.isFinishing());
		assertEquals(form.getString(R.string.input_name), ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.custom_add_member_name_et)).setText("Cara");
		// Choosing the man icon in the sex popup is what later makes getAge read 1.
		click(form, R.id.custom_add_member_sex_rl);
		clickPopup(R.id.item_selete_sex_man_iv);
		// Each picker is opened and confirmed without turning its wheels, so its default is taken:
		// birthday 1975/06/16, and a height and weight that come back as 160 and 45.
		int[] pickers = { R.id.custom_add_member_brith_rl, R.id.custom_add_member_height_rl, R.id.custom_add_member_weight_rl };
		for (int picker : pickers) {
			click(form, picker);
			clickPopup(R.id.pw_header_top_iv_ok);
		}
		assertEquals("1975/06/16", text(form, R.id.custom_add_member_brith_tv));

		// portrait from the camera, then cropped; the platform hands the file to the media store
		ProviderInfo media = new ProviderInfo();
		// The provider is registered under the media store's authority before the portrait click,
		// so the platform's call for the camera file reaches MediaStand.
		media.authority = MediaStore.AUTHORITY;
		Robolectric.buildContentProvider(MediaStand.class).create(media);
		click(form, R.id.custom_add_member_protrait_iv);
		clickPopup(R.id.item_selete_pic_camera_iv);
		ShadowActivity shadow = shadowOf(form);
		Intent camera = shadow.getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera answers RESULT_OK with no data. The form then starts a crop whose data path
		// is mumu.jpg under the SD card path.
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadow.getNextStartedActivity();
		assertEquals(new File(AppHelper.getSdCardPath(), "mumu.jpg").getPath(), crop.getData().getPath());
		// The crop result carries a 200 by 200 bitmap under the key data. The form writes it out
		// as the portrait file whose length is checked below.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		shadow.receiveResult(crop, Activity.RESULT_OK, cropped);

		click(form, R.id.custom_add_member_save_tv);
		assertTrue(form.isFinishing());
		Flow.idle(600);
		ArrayList members = data.getMembers();
		assertEquals(1, members.size());
		MemberBean cara = (MemberBean) members.get(0);
		// getGender holds the typed name, getAge the sex choice, and getEmail the birthday with
		// dashes instead of slashes.
		assertEquals("Cara", cara.getGender());
		assertEquals(1, cara.getAge());
		assertEquals("1975-06-16", cara.getEmail());
		assertEquals("160", cara.getPhone());
		assertEquals("45", cara.getIdCard());
		assertTrue(new File(cara.getPortraitPath()).length() > 0);
		// the broadcast reaches the list, selects the new member and uploads it
		assertEquals(1, ((ListView) main.findViewById(R.id.ft_member_listdata_lv)).getAdapter().getCount());
		assertEquals(cara.getName(), UserStore.getMemberId(app));
		// Flow.until must see getHeight become 1 on the stored member, looked up by its id from
		// getName; this is taken as the mark of a finished upload.
		assertTrue(Flow.until(() -> data.getMember(cara.getName()).getHeight() == 1));
	}

	@Test
	public void editShowsSummarySavesAndDeletesAfterConfirm() throws Exception {
		MemberBean a = HistoryTest.member(data, "m1", "Ann");
		HistoryTest.member(data, "m2", "Bob");
		// Three readings for m1 on 2024-03-01, 02 and 03 at 08, 09 and 20 o'clock. The date is
		// built as "2024-03-0" + (i + 1), so it only fits single-digit days. The form's total then
		// reads 3.
		String[] hours = { "08", "09", "20" };
		for (int i = 0; i < hours.length; i++) {
			HistoryTest.measure(data, "m1", "r" + i, "2024-03-0" + (i + 1) + " " + hours[i] + ":00:00", 120);
		}
		UserStore.saveMember(app, a);
		MainActivity main = Flow.main();
		// The arrow inside Ann's row, not the row itself, opens the form for editing.
		row(main, "m1").findViewById(R.id.item_list_member_next_iv).performClick();
		ShowAddMemberActivity form = openForm(main);
		assertEquals("Ann", text(form, R.id.custom_add_member_name_et));
		assertEquals("1980/01/02", text(form, R.id.custom_add_member_brith_tv));
		assertEquals("3", text(form, R.id.custom_add_member_total_tv));
		// edited: stored in place and uploaded
		click(form, R.id.custom_add_member_sex_rl);
		clickPopup(R.id.item_selete_sex_man_iv);
		click(form, R.id.custom_add_member_save_tv);
		// Saving an existing member toasts update_success instead of closing, and the man choice
		// is stored in place on m1 as getAge 1.
		assertEquals(form.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, data.getMember("m1").getAge());
		assertTrue(Flow.until(() -> data.getMember("m1").getHeight() == 1));

		row(main, "m2").findViewById(R.id.item_list_member_next_iv).performClick();
		form = openForm(main);
		// The right icon asks for confirmation in a popup. Cancel leaves the form open; confirm
		// finishes it.
		click(form, R.id.custom_add_member_right_iv);
		clickPopup(R.id.pw_add_member_cancel_tv);
		assertFalse(form.isFinishing());
		click(form, R.id.custom_add_member_right_iv);
		clickPopup(R.id.pw_add_member_confirm_tv);
		assertTrue(form.isFinishing());
		Flow.idle(600);
		// Deletion keeps Bob's row in the database with getType 3. The list drops to one row, and
		// the selection falls back to m1, the only member left.
		assertEquals(3, data.getMember("m2").getType());
		assertEquals(1, ((ListView) main.findViewById(R.id.ft_member_listdata_lv)).getAdapter().getCount());
		assertEquals("m1", UserStore.getMemberId(app));
		assertTrue(Flow.until(() -> data.getMember("m2").getHeight() == 1));
	}
}
