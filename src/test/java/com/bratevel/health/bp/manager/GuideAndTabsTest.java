/*
 * Drives the guide activity, the main screen's tabs, the user help page and the test activity
 * under Robolectric. Each test checks which fragment a container holds and which activity a button
 * starts. The static helpers share one pattern: they idle the main looper so that pending fragment
 * work has run, then read the fragment manager or the shadow's queue of started intents.
 * MeasureTest also uses fills to check the measure container.
 */
package com.bratevel.health.bp.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bratevel.health.bp.manager.fragment.ChartFragment;
import com.bratevel.health.bp.manager.fragment.GridViewInformaitonFragment;
import com.bratevel.health.bp.manager.fragment.GuideFiveFragment;
import com.bratevel.health.bp.manager.fragment.GuideFourFragment;
import com.bratevel.health.bp.manager.fragment.GuideOneFragment;
import com.bratevel.health.bp.manager.fragment.GuideThreeFragment;
import com.bratevel.health.bp.manager.fragment.GuideTwoFragment;
import com.bratevel.health.bp.manager.fragment.MainMeasureFragment;
import com.bratevel.health.bp.manager.fragment.MemberFragment;
import com.bratevel.health.bp.manager.fragment.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-run guide and its help mode, MainActivity's tabs, TestActivity. */
@RunWith(RobolectricTestRunner.class)
public class GuideAndTabsTest {

	/**
	 * Idles the main looper first, so that any fragment transaction posted by a click or by setup
	 * has run; otherwise findFragmentById could still return the earlier page or null.
	 */
	static Fragment shown(FragmentActivity activity, int container) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(container);
	}

	/**
	 * Finds the view inside whichever page the guide container shows now, clicks it, then returns
	 * the page shown after the click. The id must belong to the current page, or findViewById
	 * returns null and the click throws.
	 */
	static Fragment click(FragmentActivity activity, int id) {
		shown(activity, R.id.at_guide_rl).getView().findViewById(id).performClick();
		return shown(activity, R.id.at_guide_rl);
	}

	/** The shown fragment's page fills its container, as a page inflated with no parent must. */
	static void fills(FragmentActivity activity, int container) {
		// Idling first lets posted layout and fragment work finish before any size is read.
		shadowOf(Looper.getMainLooper()).idle();
		View box = activity.findViewById(container);
		View page = shown(activity, container).getView();
		// Width and height are joined into one string, such as 1080x1920, so a failing check
		// reports both sizes at once.
		assertEquals(box.getWidth() + "x" + box.getHeight(), page.getWidth() + "x" + page.getHeight());
	}

	/**
	 * Builds and fully sets up a GuideActivity whose intent carries the boolean extra bool. Every
	 * test here passes true, and the skip and back paths then start MainActivity.
	 */
	static GuideActivity guide(boolean fromSplash) {
		return Robolectric.buildActivity(GuideActivity.class, new Intent().putExtra("bool", fromSplash)).setup().get();
	}

	/**
	 * Pops the next intent from the shadow's started-activity queue, so each call uses up one
	 * entry; null means nothing more was started.
	 */
	static String started(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void guideRunsItsFiveStepsToTheMainScreen() {
		// Bluetooth is put in the ON state before the guide starts, because the third page is
		// later expected to show the open-bluetooth drawable.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
		GuideActivity guide = guide(true);
		assertTrue(shown(guide, R.id.at_guide_rl) instanceof GuideOneFragment);
		fills(guide, R.id.at_guide_rl);
		assertTrue(click(guide, R.id.ft_guide_next_tv) instanceof GuideTwoFragment);
		click(guide, R.id.ft_guide_two_video_iv);
		// The application shadow keeps only the latest popup, so the video popup is read right
		// after the click that opened it.
		PopupWindow video = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(video.isShowing());
		assertNotNull(video.getContentView().findViewById(R.id.pw_guide_video_main_ll));
		Fragment three = click(guide, R.id.ft_guide_next_tv);
		assertTrue(three instanceof GuideThreeFragment);
		ImageView bluetooth = (ImageView) three.getView().findViewById(R.id.ft_guide_three_blu_iv);
		assertEquals(R.drawable.iv_guide_open_blu, shadowOf(bluetooth.getDrawable()).getCreatedFromResId());
		assertTrue(click(guide, R.id.ft_guide_next_tv) instanceof GuideFourFragment);
		click(guide, R.id.ft_guide_four_login_tv);
		// The login button starts LoginActivity without leaving the guide, so the next click still
		// finds page four's next button.
		assertEquals(LoginActivity.class.getName(), started(guide));
		assertTrue(click(guide, R.id.ft_guide_next_tv) instanceof GuideFiveFragment);
		click(guide, R.id.ft_guide_five_add_member_tv);
		assertEquals(ShowAddMemberActivity.class.getName(), started(guide));
		// The last next button on page five starts MainActivity and finishes the guide.
		click(guide, R.id.ft_guide_next_tv);
		assertEquals(MainActivity.class.getName(), started(guide));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void skipAndBackEndAtMainScreenButHelpReturnsToSettings() throws Exception {
		GuideActivity guide = guide(true);
		click(guide, R.id.ft_guide_one_no_device_tv);
		assertEquals(MainActivity.class.getName(), started(guide));
		// A fresh guide is built because the first one has already started MainActivity; the back
		// key on page one is also expected to reach MainActivity.
		guide = guide(true);
		guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), started(guide));

		// Opened through user help in settings with that screen's own intent, the guide instead
		// finishes on back and starts nothing.
		MainActivity main = SettingsTest.settings();
		main.findViewById(R.id.ft_setting_user_help_rl).performClick();
		Intent help = shadowOf(main).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), help.getComponent().getClassName());
		guide = Robolectric.buildActivity(GuideActivity.class, help).setup().get();
		guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(guide.isFinishing());
		assertNull(started(guide));
	}

	/**
	 * Clicks a bottom-bar icon and returns the fragment that the tab container then holds.
	 */
	static Fragment tab(MainActivity main, int icon) {
		main.findViewById(icon).performClick();
		return shown(main, R.id.at_main_container_fragment_rl);
	}

	@Test
	public void mainTabsShowTheirFragmentsAndUpdateCheckRuns() throws Exception {
		// Counts the version-check requests the shared server has already logged, so the final
		// wait needs at least one new request and cannot pass on earlier ones.
		long checks = Flow.server().getRequests().stream().filter(p -> p.endsWith("getmsg/version")).count();
		MainActivity main = Flow.main();
		assertTrue(shown(main, R.id.at_main_container_fragment_rl) instanceof MemberFragment);
		assertTrue(tab(main, R.id.at_main_chart_iv) instanceof ChartFragment);
		assertTrue(tab(main, R.id.at_main_information_iv) instanceof GridViewInformaitonFragment);
		assertTrue(tab(main, R.id.at_main_setting_iv) instanceof SettingFragment);
		assertTrue(tab(main, R.id.at_main_member_iv) instanceof MemberFragment);
		// The measure icon shows its fragment in a different container, at_main_container_rl, not
		// in the tab container.
		main.findViewById(R.id.at_main_measure_iv).performClick();
		assertTrue(shown(main, R.id.at_main_container_rl) instanceof MainMeasureFragment);
		assertTrue(Flow.until(() -> Flow.server().getRequests().stream().filter(p -> p.endsWith("getmsg/version")).count() > checks));
	}

	@Test
	public void userHelpShowsTheGuidePageFull() {
		// The user help page's fragment must fill its own container, checked with the same helper
		// as the guide.
		fills(Robolectric.buildActivity(UserHelpActivity.class).setup().get(), R.id.at_infor_container_fragment_rl);
	}

	@Test
	public void testActivityShowsGuideLayout() {
		TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		// The guide layout shown by TestActivity is checked through one text view, whose layout
		// params must give a top margin of 80.
		assertEquals(80, ((LinearLayout.LayoutParams) test.findViewById(R.id.ft_guide_mumu_one_tv).getLayoutParams()).topMargin);
	}
}
