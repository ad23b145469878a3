/*
 * Runs after a chart row's remove animation ends. It resets the row's swipe, removes the bean from
 * the adapter's list, refreshes the list, and then reports onDelete if asked to.
 */
package com.bratevel.health.bp.manager.adapter;

import android.view.animation.Animation;

import com.bratevel.health.bp.manager.bean.ItemChartBean;
import com.bratevel.health.bp.manager.view.MyHorizontalScrollView;

final class RemoveAnimationListener implements Animation.AnimationListener {
	private final MyHorizontalScrollView scrollView;
	private final ItemChartBean bean;
	private final boolean notifyListener;
	final ChartListAdapter adapter;

	RemoveAnimationListener(ChartListAdapter adapter,
			MyHorizontalScrollView scrollView, ItemChartBean bean,
			boolean notifyListener) {
		this.adapter = adapter;
		this.scrollView = scrollView;
		this.bean = bean;
		this.notifyListener = notifyListener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The scroll is reset before the row is reused, so the next item bound to this view does
		// not appear swiped open.
		scrollView.scrollTo(0, 0);
		// ArrayList.remove(Object) removes only the first element equal to the bean, and does
		// nothing if it is already gone.
		adapter.items.remove(bean);
		adapter.notifyDataSetChanged();
		if (notifyListener) {
			// The callback comes only after the list has changed, so the listener already sees the
			// item removed.
			adapter.listener.onDelete(bean);
		}
	}
}
