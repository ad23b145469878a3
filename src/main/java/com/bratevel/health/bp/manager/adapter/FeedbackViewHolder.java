/*
 * Holds the message text view of a feedback row. The left and right layouts both use this holder.
 */
package com.bratevel.health.bp.manager.adapter;

import com.bratevel.health.bp.manager.view.MyNormalTextView;

final class FeedbackViewHolder {
	MyNormalTextView contentView;
	final FeedbackAdapter adapter;

	FeedbackViewHolder(FeedbackAdapter adapter) {
		this.adapter = adapter;
	}
}
