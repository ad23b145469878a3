/*
 * Does the delayed work after MyViewGroup changes page. Message 0 follows a move forward and
 * refills the slot ahead; message 1 follows a move back and refills the slot behind. Each then
 * asks the listener for that index. currentIndex is read when the message runs, not when it was
 * posted.
 */
package com.bratevel.health.bp.manager.view.webview.extend;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
	final MyViewGroup viewGroup;

	ScrollHandler(MyViewGroup group) {
		this.viewGroup = group;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			viewGroup.resetPage(viewGroup.currentIndex + 1);
			viewGroup.layoutPage(viewGroup.currentIndex + 1);
			viewGroup.scrollPageToTop(viewGroup.currentIndex + 1);

			// With pageCount 10 and more data available, index 8 asks for more entries instead of
			// preloading 9.
			if (viewGroup.loadMoreEnabled && viewGroup.readListener != null
					&& viewGroup.currentIndex == viewGroup.pageCount - 2) {
				viewGroup.readListener.onLastPage();
			} else if (viewGroup.readListener != null) {
				viewGroup.readListener.onPreload(viewGroup.currentIndex + 1);
			}
			break;
		case 1:
			viewGroup.resetPage(viewGroup.currentIndex - 1);
			viewGroup.layoutPage(viewGroup.currentIndex - 1);
			viewGroup.scrollPageToTop(viewGroup.currentIndex - 1);
			if (viewGroup.readListener != null) {
				viewGroup.readListener.onPreload(viewGroup.currentIndex - 1);
			}
			break;
		}
		// Runs for both message kinds.
		if (viewGroup.readListener != null) {
			viewGroup.readListener.updateFavIcon(viewGroup.currentIndex);
		}
	}
}
