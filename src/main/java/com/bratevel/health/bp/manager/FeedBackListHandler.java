/*
 * Handles results posted to the feedback list screen and always hides the loading indicator first.
 * What 3 carries a PagedListBean: a total of 0 shows its title as a message, a first page becomes
 * pagedList, and later pages are merged into the existing list. What 4 replaces pagedList
 * outright. A null what-3 result is shown as a network error.
 */
package com.bratevel.health.bp.manager;

import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.bean.PagedListBean;
import com.bratevel.health.bp.manager.util.AppHelper;

final class FeedBackListHandler extends Handler {

	final FeedBackListActivity activity;

	FeedBackListHandler(FeedBackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dataManager.hideLoading();
		switch (msg.what) {
		case 3:
			PagedListBean result = (PagedListBean) msg.obj;
			if (result != null) {
				if (result.getTotal() == 0) {
					AppHelper.showMessageDialog(result.getTitle(),
							activity.getApplicationContext());
				} else {
					if (activity.pagedList == null) {
						activity.pagedList = result;
						// The adapter gets the bean's own item list, so later merges into it show
						// up in the adapter.
						activity.feedbackAdapter.setItems(activity.pagedList.getItems());
					} else {
						// prepend the newly loaded items to the existing list
						PagedListBean merged = activity.pagedList;
						// The stored list keeps its items but takes the newest cursor.
						merged.setCursor(result.getCursor());
						if (result.getItems() != null
								&& !result.getItems().isEmpty()) {
							merged.getItems().addAll(0, result.getItems());
						}
						activity.pagedList = merged;
						activity.feedbackAdapter.setItems(activity.pagedList.getItems());
						// Scrolls to the top, where the prepended items now sit.
						activity.listView.setSelectionFromTop(0, 0);
					}
					// The input is cleared only after a non-empty load, so it survives an empty
					// result or a failure.
					activity.contentEditText.setText("");
				}
			} else {
				AppHelper.showMessageDialog(activity.getResources().getString(
						R.string.net_error), activity.getApplicationContext());
			}
			break;
		case 4:
			activity.pagedList = (PagedListBean) msg.obj;
			// A null bean or null items leaves pagedList null and the adapter showing its previous
			// items.
			if (activity.pagedList == null || activity.pagedList.getItems() == null) {
				activity.pagedList = null;
			} else {
				activity.feedbackAdapter.setItems(activity.pagedList.getItems());
			}
			break;
		default:
			break;
		}
	}
}
