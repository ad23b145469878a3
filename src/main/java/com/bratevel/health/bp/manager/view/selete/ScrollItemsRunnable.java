/*
 * Applies the list's selection rule once with zero-length animations, so after scrollToItem jumps,
 * the chosen row looks selected at once; unlike updateItemAnimations it only shows a row and never
 * hides one.
 */
package com.bratevel.health.bp.manager.view.selete;

final class ScrollItemsRunnable implements Runnable {

	final SeleteMyListView listView;

	ScrollItemsRunnable(SeleteMyListView view) {
		this.listView = view;
	}

	@Override
	public final void run() {
		int childCount = listView.getChildCount();
		SeleteMyLinearLayout myItem;
		for (int index = 0; index < childCount; index++) {
			if (listView.getChildAt(index) instanceof SeleteMyLinearLayout) {
				myItem = (SeleteMyLinearLayout) listView.getChildAt(index);
				if (listView.isScrolledToEnd() && childCount == 4) {
					if (index == 2 && !myItem.isItemSelected()) {
						myItem.showWithAnimation(0, listView.totalCount - 1);
					}
				} else {
					if (index == 1 && !myItem.isItemSelected()) {
						myItem.showWithAnimation(0, listView.firstVisible);
					}
				}
			}
		}
	}

}
