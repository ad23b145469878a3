/*
 * Covers the article reader opened from a topic list, a page's pull gesture, an article opened by
 * id, and the share screen. The reader keeps its pages in a group of three children used in turn,
 * so web and html map an article index onto child index % 3 and dig out that page's WebView. pull
 * drags a page up or down to reach the next or previous article, then runs the main looper 700 ms
 * ahead. Steps that expect a failed request first set http.proxyPort to 1, and Flow.server() is
 * called again before steps that need the server.
 */
package com.bratevel.health.bp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bratevel.health.bp.manager.bean.InfoEntryBean;
import com.bratevel.health.bp.manager.reader.activity.ReadContentActivity;
import com.bratevel.health.bp.manager.reader.activity.ReadPushArticleActivity;
import com.bratevel.health.bp.manager.reader.view.ContentWebview;
import com.bratevel.health.bp.manager.reader.view.PullToRefreshWebView;
import com.bratevel.health.bp.manager.reader.wxapi.WXEntryActivity;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.UserStore;
import com.tencent.mm.sdk.openapi.e;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/** Opens the "bp" topic list and taps its first listed article (102; 101 is on the banner), as a user does. */
	static InformationTopicActivity openFirstArticle() throws Exception {
		InformationTopicActivity topic = InformationTest.openTopic();
		final ListAdapter entries = InformationTest.entries(topic);
		// Four entries must be present before the tap. getView(1) builds the second entry's row
		// and clicks it.
		assertTrue(Flow.until(() -> entries.getCount() == 4));
		entries.getView(1, null, InformationTest.list(topic)).performClick();
		return topic;
	}

	static WebView web(ViewGroup group, int index) {
		// Child index % 3 of the group is a page, and that page's child 1 holds the WebView as its
		// child 0. Index 2 maps to child 2; index 3 would map back to child 0.
		return (WebView) ((ViewGroup) ((ViewGroup) group.getChildAt(index % 3)).getChildAt(1)).getChildAt(0);
	}

	static String html(ViewGroup group, int index) {
		// String.valueOf turns null data into the text null, so contains returns false and the
		// polling callers keep checking.
		return String.valueOf(shadowOf(web(group, index)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void readerShowsArticlePagesKeepsFontAndTogglesFavourite() throws Exception {
		InformationTopicActivity topic = openFirstArticle();
		Intent read = InformationTest.started(topic, ReadContentActivity.class);
		final ReadContentActivity reader = Robolectric.buildActivity(ReadContentActivity.class, read).setup().get();
		final ViewGroup pages = (ViewGroup) reader.findViewById(R.id.read_content_mviewgroup);
		// Page 0 holds the opened article and page 1 the next one, loaded ahead.
		assertTrue(Flow.until(() -> html(pages, 0).contains("什么是血压") && html(pages, 1).contains("高血压的危害")));
		// The article's image reference must point at the local image path from AppHelper.
		assertTrue(html(pages, 0).contains(AppHelper.getImagePath("heart_zh.png")));
		final ImageView fav = (ImageView) reader.findViewById(R.id.read_fav_iv);
		assertTrue(Flow.until(() -> fav.getVisibility() == View.VISIBLE));
		// Each tap flips the favourite icon between iv_fav_select and iv_fav_normal.
		fav.performClick();
		assertTrue(Flow.until(() -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.iv_fav_select));
		fav.performClick();
		assertTrue(Flow.until(() -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.iv_fav_normal));
		// With the proxy port set to 1, the third tap must end in the add_fav_error toast.
		// Flow.server() follows before the next network step.
		System.setProperty("http.proxyPort", "1");
		fav.performClick();
		assertTrue(Flow.until(() -> reader.getString(R.string.add_fav_error).equals(ShadowToast.getTextOfLatestToast())));
		Flow.server();
		// The bigger-font button stores 17, and a page loaded afterwards receives setFont('17px').
		reader.findViewById(R.id.read_font_big_iv).performClick();
		assertEquals(17, UserStore.getFontSize(reader));
		// Pulling page 1 up by 600 pixels loads the third article into page 2. Pulling page 2 down
		// goes back.
		pull(pages.getChildAt(1), -600);
		assertTrue(Flow.until(() -> html(pages, 2).contains("运动与血压")));
		assertEquals("javascript:setFont('17px');", shadowOf(web(pages, 2)).getLastLoadedUrl());
		pull(pages.getChildAt(2), 600);
		reader.findViewById(R.id.read_iv_back).performClick();
		// The back button returns the id of the opened article, 102, and writes the read-flag
		// file.
		assertEquals("102", shadowOf(reader).getResultIntent().getStringExtra("id"));
		assertTrue(new File(AppHelper.getReadFlagPath()).exists());
		// Handing that result to the topic list adds an entry, taking the count from 4 to 5.
		shadowOf(topic).receiveResult(read, Activity.RESULT_OK, shadowOf(reader).getResultIntent());
		assertEquals(5, InformationTest.entries(topic).getCount());
	}

	@Test
	public void localListOpensAtItsPosition() throws Exception {
		Intent read = InformationTest.started(openFirstArticle(), ReadContentActivity.class);
		InfoEntryBean bean = read.getParcelableExtra("ibean");
		// The intent becomes a local read: isreadLocal is set, listItems gets the article's note
		// list, and ibean is removed, so the reader must work from the list alone.
		Intent local = new Intent(read).putExtra("isreadLocal", true)
				.putParcelableArrayListExtra("listItems", new ArrayList(bean.getNoteList()));
		local.removeExtra("ibean");
		ReadContentActivity reader = Robolectric.buildActivity(ReadContentActivity.class, local).setup().get();
		assertFalse(reader.isFinishing());
		final ViewGroup pages = (ViewGroup) reader.findViewById(R.id.read_content_mviewgroup);
		assertTrue(Flow.until(() -> html(pages, 1).contains("高血压的危害")));
	}

	/** A page pulled past its header and released takes pulls again once it loads anew. */
	@Test
	public void pageTakesPullsAgainAfterItsReload() {
		final Context app = RuntimeEnvironment.getApplication();
		// Built in code, the view gets its three children (a content web view, a text view and a
		// layout) and then onFinishInflate, which inflating a layout would otherwise trigger.
		PullToRefreshWebView page = new PullToRefreshWebView(app, null) {
			{
				addView(new ContentWebview(app, null));
				addView(new TextView(app));
				addView(new LinearLayout(app));
				onFinishInflate();
			}
		};
		// A down at y 0 followed by a move to y 600 must be intercepted. The next move and the up
		// then pull past the header and release.
		page.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		assertTrue(page.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 600, 0)));
		page.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 600, 0));
		page.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 600, 0));
		// After loadPage, the same gesture must be intercepted again.
		page.loadPage(1);
		page.onInterceptTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_DOWN, 10, 0, 0));
		assertTrue(page.onInterceptTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 600, 0)));
	}

	@Test
	public void pushedArticleLoadsByIdAndReloadsAfterFailure() throws Exception {
		Flow.server();
		// The server is prepared, then the proxy port is set to 1, so the first load of article
		// 103 fails and the retry view, child 2 of the page, becomes visible.
		System.setProperty("http.proxyPort", "1");
		AppHelper.startReadPushArticle(RuntimeEnvironment.getApplication(), "103");
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ReadPushArticleActivity push = Robolectric.buildActivity(ReadPushArticleActivity.class, intent).setup().get();
		final ViewGroup page = (ViewGroup) push.findViewById(R.id.push_pull_view);
		final View retry = ((ViewGroup) page.getChildAt(0)).getChildAt(2);
		assertTrue(Flow.until(() -> retry.getVisibility() == View.VISIBLE));
		// Flow.server() is called again before the retry. The web view must then get the article
		// HTML, followed by a setImgUrl call with the local path of cuff_zh.png.
		Flow.server();
		retry.performClick();
		final WebView web = (WebView) ((ViewGroup) page.getChildAt(0)).getChildAt(0);
		assertTrue(Flow.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null && String.valueOf(shadowOf(web).getLastLoadDataWithBaseURL().data).contains("如何正确测量血压")));
		assertTrue(Flow.until(() -> ("javascript:setImgUrl('cuff_zh.png','" + AppHelper.getImagePath("cuff_zh.png") + "')")
				.equals(shadowOf(web).getLastLoadedUrl())));
	}

	@Test
	public void weChatShareSendsToMomentsAndShowsTheAnswer() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra("title", "什么是血压").putExtra("sendInfo", "值得一读").putExtra("turl", "http://x/101")
				.putExtra("isfriends", true);
		// Before AccountTest.install adds the package, the share screen finishes at once;
		// afterwards the same intent keeps it open.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
		AccountTest.install("com.tencent.mm");
		ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
		WXEntryActivity share = controller.get();
		Bundle saved = new Bundle();
		controller.saveInstanceState(saved);
		// The share URL survives saveInstanceState under the key turl.
		assertEquals("http://x/101", saved.getString("turl"));
		WXEntryActivity bare = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
		// Opened with no extras, the counter shows 120.
		assertEquals("120", ((TextView) bare.findViewById(R.id.send_weibo_tv_shownum)).getText().toString());
		e.lastReq = null;
		// The first send, answered through newIntent, must show the cancel toast and leave the
		// screen open. The second, after nextErrCode is set to 0, must show the success toast and
		// finish the screen.
		e.nextErrCode = -2;
		share.findViewById(R.id.send_weibo_iv_send).performClick();
		assertEquals(1, e.lastReq.c_3);
		assertEquals("值得一读", e.lastReq.b.description);
		assertEquals("什么是血压", e.lastReq.b.title);
		controller.newIntent(new Intent());
		assertEquals("  分享取消  ", ShadowToast.getTextOfLatestToast());
		assertFalse(share.isFinishing());
		e.nextErrCode = 0;
		share.findViewById(R.id.send_weibo_iv_send).performClick();
		controller.newIntent(new Intent());
		assertEquals("  分享成功  ", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}

	/** Drags a reader page by dy; its content takes the touches as a real WebView does (one of no size here takes none). */
	static void pull(View view, int dy) {
		((ViewGroup) view).getChildAt(1).setOnTouchListener((v, event) -> true);
		// Child 1 consumes every touch, so the drag acts as it would over real web content.
		InformationTest.drag(view, 100, 100 + dy);
		// The looper then runs 700 ms ahead, so the page settles before callers read it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
	}
}
