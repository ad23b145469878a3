package com.bratevel.health.bp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bratevel.health.bp.manager.reader.activity.ReadContentActivity;
import com.bratevel.health.bp.manager.view.extend.XListView;
import com.bratevel.health.image.BitmapCache;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {

	@Before
	public void sdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static final String TOPIC = "http://api.bpclient.example/v0/Android/articles/topic/bp/lang_zh/1/";

	@Test
	public void informationTabShowsCategoriesThenFavouritesAndOpensTopic() throws Exception {
		Flow.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Flow.idle(300);
		main.findViewById(R.id.at_main_information_iv).performClick();
		Flow.idle(200);
		final GridView grid = (GridView) main.findViewById(R.id.ft_gridview_information_gv);
		assertTrue(Flow.until(() -> grid.getAdapter().getCount() == 5));
		grid.getAdapter().getView(4, null, grid);
		grid.getAdapter().getView(1, null, grid).performClick();
		Intent topic = shadowOf(main).getNextStartedActivity();
		while (topic != null && !InformationTopicActivity.class.getName().equals(topic.getComponent().getClassName()))
			topic = shadowOf(main).getNextStartedActivity();
		assertEquals("measure", topic.getStringExtra("id"));
	}

	@Test
	public void topicListPagesRefreshesAndOpensEntries() throws Exception {
		Flow.server();
		BitmapCache.initBitmapCache(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationTopicActivity.class)
				.putExtra("url", TOPIC).putExtra("id", "bp").putExtra("title", "bp");
		InformationTopicActivity activity = Robolectric.buildActivity(InformationTopicActivity.class, intent).setup().get();
		final XListView list = (XListView) activity.findViewById(R.id.ft_information_listdata_lv);
		final ListAdapter entries = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertTrue(Flow.until(() -> entries.getCount() == 4));
		assertEquals("什么是血压", ((TextView) activity.findViewById(R.id.xlistview_banner_tv_info)).getText().toString());
		list.setSelection(list.getCount() - 1);
		Flow.idle(100);
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		assertTrue(Flow.until(() -> entries.getCount() == 6));
		System.out.println("FOOTER " + ((TextView) activity.findViewById(R.id.xlistview_footer_hint_textview)).getText());
		list.setSelection(0);
		Flow.idle(100);
		drag(list, 100, 600);
		assertTrue(Flow.until(() -> entries.getCount() == 4));
		entries.getView(3, null, list).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("measure", next.getStringExtra("id"));
		entries.getView(1, null, list).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReadContentActivity.class.getName(), next.getComponent().getClassName());
	}

	static void drag(android.view.View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 5, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, to, 0));
	}
}
