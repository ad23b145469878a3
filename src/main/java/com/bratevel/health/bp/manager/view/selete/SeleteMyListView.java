/*
 * Turns a list into a snapping picker, counting 100 scroll-offset units per row. When scrolling
 * stops, it posts the distance from the row boundary to ScrollHandler, which snaps the list back
 * and reselects. While the user drags, each move reruns the selection pass, which shows the second
 * visible child, or the third at the end, and hides the rest.
 */
package com.bratevel.health.bp.manager.view.selete;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class SeleteMyListView extends ListView implements AbsListView.OnScrollListener {

	private int scrollState;
	int totalCount;
	int firstVisible;
	private Handler scrollHandler;
	int scrollDelta;

	public SeleteMyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollHandler = new ScrollHandler(this);
		setFadingEdgeLength(0);
		setOnScrollListener(this);
		if (getSdkVersion() > 8) {
			// That API only exists above SDK 8, which is why it is guarded.
			setOverScrollMode(OVER_SCROLL_NEVER);
		}
	}

	/**
	 * Any exception while reading the version gives 0, which skips the overscroll setting.
	 */
	private static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			sdkVersion = Build.VERSION.SDK_INT;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sdkVersion;
	}

	final synchronized void updateItemAnimations() {
		int childCount = getChildCount();
		SeleteMyLinearLayout myItem;
		for (int index = 0; index < childCount; index++) {
			if (getChildAt(index) instanceof SeleteMyLinearLayout) {
				myItem = (SeleteMyLinearLayout) getChildAt(index);
				// At the last position, with four children, the third child is selected instead of
				// the second.
				if (isScrolledToEnd() && childCount == 4) {
					if (index == 2 && !myItem.isItemSelected()) {
						myItem.showWithAnimation(350, totalCount - 1);
					} else if (index != 2 && myItem.isItemSelected()) {
						myItem.hideWithAnimation();
					}
				} else {
					if (index == 1 && !myItem.isItemSelected()) {
						myItem.showWithAnimation(350, firstVisible);
					} else if (index != 1 && myItem.isItemSelected()) {
						myItem.hideWithAnimation();
					}
				}
			}
		}
	}
	
	/**
	 * getAdapter also counts the header and footer, so with 5 members the count is 7 and the end
	 * is reached when the offset divided by 100 equals 4.
	 */
	public final boolean isScrolledToEnd() {
		int dataCount = getAdapter().getCount();
		int index = computeVerticalScrollOffset() / 100;
		return index == dataCount - 3;
	}

	public final int getScrollIndex() {
		return scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE ? -1 : computeVerticalScrollOffset() / 100;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstVisible = firstVisibleItem;
		totalCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// For an offset of 230 with firstVisible 2 the delta is 30, and ScrollHandler then
			// scrolls by -30.
			scrollDelta = computeVerticalScrollOffset() - (firstVisible * 100);
			scrollDelta = Math.abs(scrollDelta);
			scrollHandler.obtainMessage(0, scrollDelta, 0).sendToTarget();
		}
		this.scrollState = scrollState;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			updateItemAnimations();
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

}
