/*
 * Opens each page reachable from the Settings tab, plus the sales page, as real activities, and
 * checks what their web views show and how they close. open clicks a settings row and builds
 * whatever activity that click started. page reads the HTML a web view last received through
 * loadDataWithBaseURL. swipeRight sends a rightward drag that these pages take as close or
 * refresh. The About and product pages are checked both from the server and from their cached
 * copy; the feedback page is checked with an empty thread and with a thread the server has seeded.
 */
package com.bratevel.health.bp.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.health.bp.manager.bean.ContactBean;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.CacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The pages Settings opens (About, Product, Feedback) and the Sales page. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/**
	 * The class to build comes from the started intent's component name and is checked to be an
	 * Activity subclass, so one helper serves every settings row.
	 */
	static Activity open(int row) throws Exception {
		MainActivity main = SettingsTest.settings();
		main.findViewById(row).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
	}

	static String page(Activity a, int webView) throws Exception {
		// Waits until the web view has received data through loadDataWithBaseURL, then returns
		// that data.
		Flow.until(() -> shadowOf((WebView) a.findViewById(webView)).getLastLoadDataWithBaseURL() != null);
		return shadowOf((WebView) a.findViewById(webView)).getLastLoadDataWithBaseURL().data;
	}

	static void swipeRight(Activity a) {
		// The drag starts at x 20, moves in 40-pixel steps from 60 to 380 with event times t plus
		// x, and lifts at 400 after 500 ms. That is a 380-pixel rightward sweep with 5 pixels of
		// vertical drift.
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 300, 0));
		for (int x = 60; x <= 400; x += 40) {
			a.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 305, 0));
		}
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 400, 305, 0));
	}

	@Test
	public void aboutLoadsFromTheServerKeepsItAndSwipeCloses() throws Exception {
		Activity a = open(R.id.ft_setting_about_us_rl);
		// The text comes from the test server. The page is then written to the about cache path,
		// whose file must appear.
		assertTrue(page(a, R.id.about_us_webview).contains("关于我们"));
		assertTrue(Flow.until(() -> new File(AppHelper.getAboutUsPath()).exists()));
		swipeRight(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void aboutShowsItsCacheAndBackCloses() throws Exception {
		SettingsTest.settings();
		// The cache is written before the page opens, so the web view must show exactly the cached
		// HTML.
		new CacheManager().writeCache(AppHelper.getAboutUsPath(), "<p>cached about</p>");
		Activity a = open(R.id.ft_setting_about_us_rl);
		Flow.idle(500);
		assertEquals("<p>cached about</p>", page(a, R.id.about_us_webview));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void productLoadsTheBuyPageKeepsItAndCloses() throws Exception {
		Activity a = open(R.id.ft_setting_product_info_rl);
		assertTrue(page(a, R.id.about_us_webview).contains("BP-1"));
		assertTrue(Flow.until(() -> new File(AppHelper.getProductPath()).exists()));
		// A second product page, opened after the first saved its copy, must show the cache
		// content verbatim.
		Activity b = open(R.id.ft_setting_product_info_rl);
		assertEquals(new CacheManager().readCache(AppHelper.getProductPath()), page(b, R.id.about_us_webview));
		swipeRight(b);
		assertTrue(b.isFinishing());
		a.findViewById(R.id.about_us_top_iv_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void salesLoadsItsUrlAndClosingWithoutTheAppOpensTheSplash() throws Exception {
		AppHelper.startSales(RuntimeEnvironment.getApplication(), "http://www.bpclient.example/index.php/Buy/btbp1?lang=en");
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity a = Robolectric.buildActivity(SalesActivity.class, next).setup().get();
		assertEquals("http://www.bpclient.example/index.php/Buy/btbp1?lang=en",
				shadowOf((WebView) a.findViewById(R.id.activity_sales_webview)).getLastLoadedUrl());
		// With appRunning false, closing the sales page also starts SplashActivity.
		MainActivity.appRunning = false;
		a.findViewById(R.id.activity_sales_top_iv_back).performClick();
		assertTrue(a.isFinishing());
		assertEquals(SplashActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	static String row(ListView list, int i) {
		// Each row view is built fresh from the adapter. The user's own messages carry
		// item_feedback_content_tv and other messages item_feedback_content_left_tv, so the text
		// comes from whichever one exists.
		android.view.View view = list.getAdapter().getView(i, null, list);
		TextView mine = (TextView) view.findViewById(R.id.item_feedback_content_tv);
		return (mine != null ? mine : (TextView) view.findViewById(R.id.item_feedback_content_left_tv)).getText().toString();
	}

	/** An empty thread has no next page to refresh; a message of any other role shows as a reply. */
	@Test
	public void feedbackEmptyThreadRefreshesQuietlyAndAnyRoleShows() throws Exception {
		// A new uuid under _uuid, made unique by nanoTime, gives this device a feedback thread
		// with nothing in it.
		RuntimeEnvironment.getApplication().getSharedPreferences("uuid", 0).edit()
				.putString("_uuid", "empty" + System.nanoTime()).commit();
		FeedBackListActivity a = (FeedBackListActivity) open(R.id.ft_setting_feedback_rl);
		Flow.idle(500);
		swipeRight(a);
		Flow.idle(500);
		// The swipe refreshes the empty thread, and the check passes only if no net_error toast
		// was the latest toast.
		assertNotEquals(a.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		ContactBean other = new ContactBean();
		other.setName("Hello");
		a.feedbackAdapter.setItems(new ArrayList<Object>(Arrays.asList(other)));
		assertEquals("Hello", row((ListView) a.findViewById(R.id.at_feedback_info_listvw), 0));
	}

	@Test
	public void feedbackThreadLoadsSendsAndPagesNewerMessagesOnTop() throws Exception {
		String udid = AppHelper.getDeviceUuid(RuntimeEnvironment.getApplication());
		// Messages carry nanoTime so each run's text is unique and rows can be matched exactly.
		Flow.server().reply(udid, "Welcome " + System.nanoTime());
		FeedBackListActivity a = (FeedBackListActivity) open(R.id.ft_setting_feedback_rl);
		ListView list = (ListView) a.findViewById(R.id.at_feedback_info_listvw);
		assertTrue(Flow.until(() -> list.getAdapter().getCount() > 0 && row(list, 0).startsWith("Welcome")));
		a.findViewById(R.id.at_feedback_upload_iv).performClick();
		assertEquals(a.getString(R.string.note_input_feedback_empty), ShadowToast.getTextOfLatestToast());
		String mine = "Cuff fits well " + System.nanoTime();
		a.contentEditText.setText(mine);
		a.findViewById(R.id.at_feedback_upload_iv).performClick();
		// A sent message appears at the top of the list, and the input field is cleared.
		assertTrue(Flow.until(() -> mine.equals(row(list, 0))));
		assertEquals("", a.contentEditText.getText().toString());
		String reply = "Thanks " + System.nanoTime();
		Flow.server().reply(udid, reply);
		swipeRight(a);
		// The swipe pulls the newer reply in above the user's message, so row 0 is the reply and
		// row 1 the sent text.
		assertTrue(Flow.until(() -> reply.equals(row(list, 0)) && mine.equals(row(list, 1))));
	}
}
