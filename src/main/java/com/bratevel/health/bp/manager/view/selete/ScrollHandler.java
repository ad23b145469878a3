/*
 * Scrolls the list back by the distance in arg1 with a zero duration, then recomputes which row
 * shows as selected.
 */
package com.bratevel.health.bp.manager.view.selete;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {

	final SeleteMyListView listView;

	ScrollHandler(SeleteMyListView view) {
		listView = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		listView.smoothScrollBy(-msg.arg1, 0);
		listView.updateItemAnimations();
	}

}
