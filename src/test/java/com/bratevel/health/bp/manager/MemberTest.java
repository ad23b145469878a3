package com.bratevel.health.bp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.manager.DataManager;
import com.bratevel.health.bp.manager.util.UserStore;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 17 and 18: the member list and the add/edit/delete member form. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

	private Application app;
	private DataManager data;

	@Before
	public void setUp() throws Exception {
		Field instance = DataManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Flow.server();
		app = RuntimeEnvironment.getApplication();
		data = DataManager.getInstance(app);
	}

	private MainActivity startMain() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("flag", 4)).setup().get();
		Flow.idle(300);
		return main;
	}

	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static void click(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		Flow.idle(600);
	}

	private static void drag(View wheel, int dy) {
		long t = android.os.SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 200, 0));
		wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_MOVE, 50, 200 + dy / 2, 0));
		wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_MOVE, 50, 200 + dy, 0));
		wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1500, android.view.MotionEvent.ACTION_UP, 50, 200 + dy, 0));
	}

	@Test
	public void listSelectsMemberAndOpensChart() throws Exception {
		MemberBean a = HistoryTest.member(data, "m1", "Ann");
		HistoryTest.member(data, "m2", "Bob");
		UserStore.saveMember(app, a);
		MainActivity main = startMain();
		ListView list = (ListView) main.findViewById(R.id.ft_member_listdata_lv);
		assertEquals(2, list.getAdapter().getCount());
		int bob = ((MemberBean) list.getAdapter().getItem(0)).getName().equals("m2") ? 0 : 1;
		list.getChildAt(bob).performClick();
		Flow.idle(600);
		assertEquals("m2", UserStore.getMemberId(app));
		assertEquals("Bob", ((TextView) main.findViewById(R.id.ft_chart_name_tv)).getText().toString());

		click(main, R.id.at_main_member_iv);
		click(main, R.id.ft_member_add_iv);
		Intent form = shadowOf(main).getNextStartedActivity();
		assertEquals(ShowAddMemberActivity.class.getName(), form.getComponent().getClassName());
	}

	@Test
	public void addMemberStoresAndUploads() throws Exception {
		MainActivity main = startMain();
		click(main, R.id.ft_member_add_iv);
		Intent intent = shadowOf(main).getNextStartedActivity();
		ShowAddMemberActivity form = Robolectric.buildActivity(ShowAddMemberActivity.class, intent).setup().get();
		Flow.idle(300);
		((EditText) form.findViewById(R.id.custom_add_member_name_et)).setText("Cara");
		click(form, R.id.custom_add_member_sex_rl);
		popup().findViewById(R.id.item_selete_sex_man_iv).performClick();
		Flow.idle(600);
		click(form, R.id.custom_add_member_brith_rl);
		popup().findViewById(R.id.pw_header_top_iv_ok).performClick();
		Flow.idle(600);
		click(form, R.id.custom_add_member_height_rl);
		drag(popup().findViewById(R.id.pw_input_data_wheel), -150);
		Flow.idle(1000);
		popup().findViewById(R.id.pw_header_top_iv_ok).performClick();
		Flow.idle(600);
		click(form, R.id.custom_add_member_weight_rl);
		popup().findViewById(R.id.pw_header_top_iv_ok).performClick();
		Flow.idle(600);
		System.out.println("form " + ((TextView) form.findViewById(R.id.custom_add_member_brith_tv)).getText()
				+ " " + ((TextView) form.findViewById(R.id.custom_add_member_heigth_tv)).getText()
				+ " " + ((TextView) form.findViewById(R.id.custom_add_member_weight_tv)).getText());
		click(form, R.id.custom_add_member_save_tv);
		assertTrue(form.isFinishing());
		Flow.idle(600);
		ArrayList members = data.getMembers();
		assertEquals(1, members.size());
		MemberBean cara = (MemberBean) members.get(0);
		System.out.println("cara " + cara.getGender() + " " + cara.getAge() + " " + cara.getEmail() + " " + cara.getPhone() + " " + cara.getIdCard());
		ListView list = (ListView) main.findViewById(R.id.ft_member_listdata_lv);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(cara.getName(), UserStore.getMemberId(app));
		assertTrue(Flow.until(() -> data.getMember(cara.getName()).getHeight() == 1));
	}
}
