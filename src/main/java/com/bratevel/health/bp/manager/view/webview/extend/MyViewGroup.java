/*
 * Shows a vertically paged reader that reuses three PullToRefreshView children for any number of
 * logical pages. Logical page i is drawn by child slot i mod 3 at y = height*i, and the group
 * scrolls to currentIndex*height. At index 4, for example, slot 1 shows page 4, slot 2 page 5 and
 * slot 0 page 3. Pulls released in a child call onNextPage or onPreviousPage, which animate the
 * scroll and post a delayed message so ScrollHandler can refill the slot ahead or behind.
 */
package com.bratevel.health.bp.manager.view.webview.extend;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.InfoEntrySubBean;
import com.bratevel.health.bp.manager.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyViewGroup extends ViewGroup implements NextPageListener, PreviousPageListener, PullRefreshListener {
	/**
	 * Entries indexed by logical page. getBean reads them by position, so this needs at least
	 * pageCount items.
	 */
	private List beans;
	int currentIndex = 0;
	int pageCount = 3;
	/**
	 * Maps child position to its page view. getPage only looks up keys 0 to 2.
	 */
	private Map pages = new HashMap();
	private Scroller scroller;
	public GestureDetector gestureDetector;
	public ReadListener readListener;
	/**
	 * When true, ScrollHandler asks for more data on the second-to-last page instead of
	 * preloading.
	 */
	boolean loadMoreEnabled = false;
	public Handler handler = new ScrollHandler(this);

	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		GestureAdapter adapter = new GestureAdapter();
		adapter.callback = new ViewGroupCallback(this);
		gestureDetector = new GestureDetector(getContext(), adapter);
	}

	private String prePageText(String content) {
		return getResources().getString(R.string.pull_to_refresh_pre_page,
				content);
	}

	private String nextPageText(String content) {
		return getResources().getString(R.string.pull_to_refresh_next_page,
				content);
	}

	/**
	 * Returns null outside 0..pageCount-1, which updateLabels turns into placeholder text. With
	 * pageCount 3, both -1 and 3 give null.
	 */
	private InfoEntrySubBean getBean(int index) {
		if (index >= 0 && index <= pageCount - 1) {
			return (InfoEntrySubBean) beans.get(index);
		} else {
			return null;
		}
	}

	/**
	 * Puts the slot into its loading state with pageId set to index, so later loadContent calls
	 * for that index are accepted.
	 */
	final void resetPage(int index) {
		getPage(index).setContent(null, null, index);
		updateLabels(index);
	}

	private int getPageId(int index) {
		return getPage(index).getPageId();
	}

	/**
	 * The header shows the previous page's title and the footer shows the next page's title.
	 */
	private void updateLabels(int index) {
		InfoEntrySubBean bean = getBean(index - 1);
		String preText = bean != null ? prePageText(bean.getTitle()) : prePageText("没有了");
		bean = getBean(index + 1);
		String nextText = bean != null ? nextPageText(bean.getTitle()) : nextPageText("没有了");

		getPage(index).setInfo(preText, nextText);
	}

	/**
	 * Adding 3 keeps index -1 valid: (-1+3)%3 = 2, so the page above the first uses slot 2.
	 */
	private PullToRefreshView getPage(int index) {
		return (PullToRefreshView) pages.get((index + 3) % 3);
	}

	/**
	 * Animates over 700 ms, with computeScroll applying each step. Nothing happens when the view
	 * is already there, as after a bounce at the first or last page.
	 */
	private void smoothScrollToPage(int index) {
		int dest = getHeight() * index;
		if (getScrollY() != dest) {
			int delta = dest - getScrollY();
			scroller.startScroll(0, getScrollY(), 0, delta, 700);
			postInvalidate();
		}
	}

	final void scrollPageToTop(int index) {
		getPage(index).scrollWebViewToTop();
	}

	/**
	 * One full height per page, so page 5 spans y=5h to 6h.
	 */
	final void layoutPage(int index) {
		getPage(index).layout(0, getHeight() * index, getWidth(), getHeight() * (index + 1));
	}

	@Override
	public final void onRefresh() {
		if (readListener != null) {
			readListener.onPreviousPage();
		}
	}

	/**
	 * A tap on a page's error tip arrives here with that page's id, asking the listener to load it
	 * again.
	 */
	@Override
	public final void onRefresh(int index) {
		if (readListener != null) {
			readListener.onPreload(index);
		}
	}

	/**
	 * Resets the current, next and previous slots to loading, then relayouts so the scroll jumps
	 * to the new page at once. The listener must then call loadContent for each index.
	 */
	public final void setData(int newIndex, int newCount, List newBeans) {
		pageCount = newCount;
		currentIndex = newIndex;
		this.beans = newBeans;

		resetPage(newIndex);
		resetPage(newIndex + 1);
		resetPage(newIndex - 1);

		onLayout(true, 0, 0, getWidth(), getTop());
	}

	public final void replaceImage(int index, String fileName, String filePath) {
		getPage(index).setImage(fileName, filePath, index);
	}

	/**
	 * Refreshes only the labels of the page after the current one, so its footer can show a title
	 * that lay beyond the old pageCount.
	 */
	public final void updateData(int newCount, List newBeans) {
		pageCount = newCount;
		this.beans = newBeans;
		updateLabels(currentIndex + 1);
	}

	public final void setHasMoreData(boolean hasMoreData) {
		loadMoreEnabled = hasMoreData;
	}

	public final int getCurrentIndex() {
		// 返回当前面号
		return currentIndex;
	}

	/**
	 * The id is both the logical index and the slot key. The check drops results for a slot
	 * already recycled to another page.
	 */
	public final void showLoadFailed(int pageId) {
		if (pageId == getPageId(pageId))
			getPage(pageId).showLoadFailed();
	}

	public final void loadContent(int pageId, String html, String entryId) {
		if (pageId == getPageId(pageId)) {
			getPage(pageId).setContent(html, entryId, pageId);
			Logger.log("mg", "data:..." + pageId + "==>" + currentIndex);
		}
	}

	/**
	 * On the last page only the footer snaps back. Otherwise the view advances and resets the new
	 * page. Message 0 is posted after 600 ms, so the slot ahead is refilled near the end of the
	 * 700 ms scroll.
	 */
	@Override
	public final void onNextPage() {
		if (currentIndex >= pageCount - 1) {
			getPage(currentIndex).bounceFooter(true);
		} else {
			currentIndex++;
			scrollPageToTop(currentIndex);
			getPage(currentIndex).bounceFooter(false);
			handler.sendEmptyMessageDelayed(0, 600);
		}
		smoothScrollToPage(currentIndex);
	}

	/**
	 * getPage(i) maps i to slot i%3, so each registered page is reached once.
	 */
	public final void setFontSize(int fontSize) {
		for (int i = 0; i < pages.size(); i++) {
			PullToRefreshView view = getPage(i);
			view.setFontSize(fontSize);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Mirrors onNextPage: at index 0 the header snaps back, otherwise message 1 refills the slot
	 * behind.
	 */
	@Override
	public final void onPreviousPage() {
		if (currentIndex <= 0) {
			getPage(currentIndex).bounceHeader(true);
		} else {
			currentIndex--;
			scrollPageToTop(currentIndex);
			getPage(currentIndex).bounceHeader(false);
			handler.sendEmptyMessageDelayed(1, 600);
		}
		smoothScrollToPage(currentIndex);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Only PullToRefreshView children are registered, keyed by child position, so the pages
		// are expected as the first three children.
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			if (view instanceof PullToRefreshView) {
				pages.put(i, (PullToRefreshView) view);
			}
		}

		for (int i = 0; i < pages.size(); i++) {
			PullToRefreshView page = getPage(i);
			page.setPreviousListener(this);
			page.setNextListener(this);
			page.setRefreshListener(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 布局三个view的摆放位置，达到循环效果
		int count = getChildCount();
		// Each visible child is first stacked by measured height. The three page slots are then
		// moved to their logical positions, overriding that stacking.
		int offset = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int height = child.getMeasuredHeight();
				child.layout(0, offset, getMeasuredWidth(), offset + height);
				offset += height;
			}
		}
		// With currentIndex 0, the previous slot lands at y=-height, above the visible area.
		if (currentIndex >= 0) {
			layoutPage(currentIndex);
			layoutPage(currentIndex + 1);
			layoutPage(currentIndex - 1);
			scrollTo(0, currentIndex * getHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Each child gets the parent's own specs, so every page is as big as the group.
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
