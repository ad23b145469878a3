package com.bratevel.health.bp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.bratevel.health.bp.manager.reader.activity.ReadContentActivity;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.UserStore;
import com.bratevel.health.bp.manager.view.extend.XListView;
import com.bratevel.health.image.BitmapCache;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	@Before
	public void sdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Opens the "bp" topic list and taps its first article, as a user does; returns the reader's intent. */
	static Intent openFirstArticle() throws Exception {
		Flow.server();
		BitmapCache.initBitmapCache(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationTopicActivity.class)
				.putExtra("url", InformationTest.TOPIC).putExtra("id", "bp").putExtra("title", "bp");
		InformationTopicActivity topic = Robolectric.buildActivity(InformationTopicActivity.class, intent).setup().get();
		XListView list = (XListView) topic.findViewById(R.id.ft_information_listdata_lv);
		final ListAdapter entries = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertTrue(Flow.until(() -> entries.getCount() == 4));
		entries.getView(1, null, list).performClick();
		return shadowOf(topic).getNextStartedActivity();
	}

	static WebView web(ViewGroup group, int index) {
		return (WebView) ((ViewGroup) ((ViewGroup) group.getChildAt(index % 3)).getChildAt(1)).getChildAt(0);
	}

	static String html(ViewGroup group, int index) {
		return shadowOf(web(group, index)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void readerShowsArticlePagesKeepsFontAndTogglesFavourite() throws Exception {
		ActivityController<ReadContentActivity> controller = Robolectric.buildActivity(ReadContentActivity.class, openFirstArticle()).setup();
		ReadContentActivity reader = controller.get();
		final ViewGroup pages = (ViewGroup) reader.findViewById(R.id.read_content_mviewgroup);
		assertTrue(Flow.until(() -> html(pages, 0).contains("什么是血压") && html(pages, 1).contains("什么是血压")));
		Flow.until(() -> String.valueOf(shadowOf(web(pages, 0)).getLastLoadedUrl()).startsWith("javascript:setImgUrl('heart_zh.png'"));
		for (int i = 0; i < 3; i++) System.out.println("URL" + i + " " + shadowOf(web(pages, i)).getLastLoadedUrl() + " " + html(pages, i));
		System.out.println("HTML " + html(pages, 0));
		final ImageView fav = (ImageView) reader.findViewById(R.id.read_fav_iv);
		assertTrue(Flow.until(() -> fav.getVisibility() == View.VISIBLE));
		fav.performClick();
		assertTrue(Flow.until(() -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.iv_fav_select));
		fav.performClick();
		assertTrue(Flow.until(() -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.iv_fav_normal));
		reader.findViewById(R.id.read_font_big_iv).performClick();
		assertEquals(17, UserStore.getFontSize(reader));
		pull(pages.getChildAt(0), -600);
		pull(pages.getChildAt(1), -600);
		assertTrue(Flow.until(() -> html(pages, 2).contains("高血压的危害") && html(pages, 2).contains("17px")));
		pull(pages.getChildAt(2), -600);
		assertTrue(Flow.until(() -> html(pages, 3).contains("运动与血压")));
		pull(pages.getChildAt(2), 600);
		reader.findViewById(R.id.read_iv_back).performClick();
		assertEquals("101", shadowOf(reader).getResultIntent().getStringExtra("id"));
		assertTrue(new File(AppHelper.getReadFlagPath()).exists());
	}

	static void pull(View view, int dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		for (int i = 1; i <= 6; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, 400 + dy * i / 6, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
	}
}
