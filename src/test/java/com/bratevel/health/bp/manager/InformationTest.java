/*
 * Exercises the information screens against the server from Flow.server: the category grid on the
 * main screen, a topic list with its banner, paging and pull-to-refresh, and the knowledge list
 * opened from settings. The lists are XListViews whose adapter wraps the data adapter with header
 * and footer rows. entries unwraps it to count data rows, while clickedRow and footerHint work on
 * the full list. The touch helpers build MotionEvents by hand and idle the main looper so that
 * scrolls and posted loads move on.
 */
package com.bratevel.health.bp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bratevel.health.bp.manager.bean.AddressBean;
import com.bratevel.health.bp.manager.manager.ApiManager;
import com.bratevel.health.bp.manager.reader.activity.ReadContentActivity;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.view.extend.MyBannerViewGroup;
import com.bratevel.health.bp.manager.view.extend.XListView;
import com.bratevel.health.image.BitmapCache;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {

	/** The "bp" topic list as the grid opens it. */
	static InformationTopicActivity openTopic() {
		// The server is started first so the activity's loads have somewhere to go, and
		// BitmapCache is set up for the banner images.
		Flow.server();
		BitmapCache.initBitmapCache(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationTopicActivity.class)
				.putExtra("url", "http://api.bpclient.example/v0/Android/articles/topic/bp/lang_zh/1/").putExtra("id", "bp")
				.putExtra("title", "bp");
		return Robolectric.buildActivity(InformationTopicActivity.class, intent).setup().get();
	}

	@Test
	public void informationTabShowsCategoriesThenFavouritesAndOpensTopic() throws Exception {
		MainActivity main = Flow.main();
		main.findViewById(R.id.at_main_information_iv).performClick();
		Flow.idle(200);
		final GridView grid = (GridView) main.findViewById(R.id.ft_gridview_information_gv);
		// The grid fills asynchronously with 5 cells, the last being favourites, and the category
		// list must also be written to the file at getCategoryFilePath.
		assertTrue(Flow.until(() -> grid.getAdapter().getCount() == 5));
		assertTrue(new File(AppHelper.getCategoryFilePath(main)).exists());
		assertEquals(main.getString(R.string.ft_my_fav), ((AddressBean) grid.getAdapter().getItem(4)).getCity());
		// getView builds a fresh cell for a position, and clicking it opens a topic list. The
		// favourites cell passes ApiManager.favoriteListUrl and the cell at position 1 passes the
		// id measure.
		grid.getAdapter().getView(4, null, grid).performClick();
		assertEquals(ApiManager.favoriteListUrl, started(main, InformationTopicActivity.class).getStringExtra("url"));
		grid.getAdapter().getView(1, null, grid).performClick();
		assertEquals("measure", started(main, InformationTopicActivity.class).getStringExtra("id"));
	}

	/** The next activity of the given class that the activity started. */
	static Intent started(Activity activity, Class<?> type) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Intents of other classes are skipped; the wanted class must have been started, since the
		// loop stops only on a match.
		while (!type.getName().equals(intent.getComponent().getClassName()))
			intent = shadowOf(activity).getNextStartedActivity();
		return intent;
	}

	static XListView list(Activity activity) {
		return (XListView) activity.findViewById(R.id.ft_information_listdata_lv);
	}

	static ListAdapter entries(Activity activity) {
		// Unwraps the header and footer wrapper, so counts and positions cover data rows only.
		return ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter();
	}

	static TextView footerHint(XListView list) {
		// The footer is the list's last row, so its hint is read from the view built for position
		// getCount() - 1.
		return (TextView) list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_hint_textview);
	}

	@Test
	public void topicListPagesRefreshesAndOpensEntries() throws Exception {
		InformationTopicActivity activity = openTopic();
		final XListView list = list(activity);
		final ListAdapter entries = entries(activity);
		final MyBannerViewGroup banner = (MyBannerViewGroup) activity.findViewById(R.id.xlistview_banner_mybannergroup);
		// Waits until the first page of 4 entries has loaded and the first banner page has its
		// image.
		assertTrue(Flow.until(() -> entries.getCount() == 4 && banner.getPageView(0).getDrawable() != null));
		assertEquals("什么是血压", ((TextView) activity.findViewById(R.id.xlistview_banner_tv_info)).getText().toString());
		// The banner's height must be 180 dp converted to pixels.
		assertEquals(AppHelper.dpToPx(activity, 180), banner.getHeight());
		tap(banner);
		assertEquals(0, started(activity, ReadContentActivity.class).getIntExtra("position", -1));
		// Row 2, counted over the full list with its header rows, must be reported to the item
		// listener as data position 0.
		assertEquals(0, clickedRow(list, 2));
		// Scrolling to the footer and clicking it loads the next page, so the entries grow from 4
		// to 5 and the footer hint reads load complete.
		list.setSelection(list.getCount() - 1);
		Flow.idle(100);
		TextView hint = footerHint(list);
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		assertTrue(Flow.until(() -> entries.getCount() == 5));
		assertEquals(activity.getString(R.string.xlistview_footer_hint_load_complete), hint.getText().toString());
		list.setSelection(0);
		Flow.idle(100);
		// Back at the top, a 500-pixel downward drag refreshes the list, which drops back to the
		// first page of 4 entries.
		drag(list, 100, 600);
		assertTrue(Flow.until(() -> entries.getCount() == 4));
		entries.getView(1, null, list).performClick();
		assertEquals(1, started(activity, ReadContentActivity.class).getIntExtra("position", -1));
		// Entry 2 opens a nested topic list instead of the reader; that list loads 2 entries and
		// then shows load complete.
		entries.getView(2, null, list).performClick();
		InformationTopicActivity nested = Robolectric.buildActivity(InformationTopicActivity.class,
				started(activity, InformationTopicActivity.class)).setup().get();
		final ListAdapter nestedEntries = entries(nested);
		final TextView nestedHint = footerHint(list(nested));
		assertTrue(Flow.until(() -> nestedEntries.getCount() == 2
				&& nestedHint.getText().toString().equals(activity.getString(R.string.xlistview_footer_hint_load_complete))));
		nested.findViewById(R.id.at_infor_iv_back).performClick();
		assertTrue(nested.isFinishing());
	}

	@Test
	public void knowledgeFromSettingsListsTopicsWithBannerAndOpensOne() throws Exception {
		MainActivity main = SettingsTest.settings();
		main.findViewById(R.id.ft_setting_bp_knowledge_rl).performClick();
		Intent intent = started(main, KnowledgeTopicActivity.class);
		KnowledgeTopicActivity activity = Robolectric.buildActivity(KnowledgeTopicActivity.class, intent).setup().get();
		final ListAdapter entries = entries(activity);
		assertTrue(Flow.until(() -> entries.getCount() == 4));
		MyBannerViewGroup banner = (MyBannerViewGroup) activity.findViewById(R.id.knowledge_header_mybannergroup);
		// Page 1's image must be in place before the banner is dragged.
		assertNotNull(banner.getPageView(1).getDrawable());
		// a sideways drag that the list takes over springs back
		long t = SystemClock.uptimeMillis();
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 100, 0));
		// Moving left by 50 pixels scrolls the banner's content 50 pixels.
		assertEquals(50, banner.getScrollX());
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_CANCEL, 150, 100, 0));
		Flow.idle(700);
		// a frame drawn after the snap's 500 ms
		banner.computeScroll();
		assertEquals(0, banner.getScrollX());
		entries.getView(2, null, list(activity)).performClick();
		assertEquals("diet", started(activity, InformationTopicActivity.class).getStringExtra("id"));
		// An item click on the last row of the full list is reported as position 3, the last of
		// the 4 entries.
		assertEquals(3, clickedRow(list(activity), list(activity).getCount() - 1));
	}

	/** The data position an item click on the list row reports, or -1 when none is reported. */
	static int clickedRow(XListView list, int row) {
		// Stays -1 when the listener is never called, so the caller can tell that no click was
		// reported.
		final int[] clicked = { -1 };
		list.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
		list.performItemClick(null, row, 0);
		return clicked[0];
	}

	/**
	 * A down and an up 50 ms apart at the same point make a tap. The 400 ms idle afterwards lets
	 * the click's posted work and any started activity be recorded.
	 */
	static void tap(View view) throws Exception {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		Flow.idle(400);
	}

	/**
	 * Moves from y from to y to in five even steps 20 ms apart, idling the looper after each,
	 * while x stays at 100. For 100 to 600 the moves land at 200, 300, 400, 500 and 600, then the
	 * up lands at 600.
	 */
	static void drag(View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 5, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, to, 0));
	}
}
