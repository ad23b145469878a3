/*
 * Holds the views of an EntryAdapter text row. Outside list mode only titleView is filled, and the
 * other three stay null.
 */
package com.bratevel.health.bp.manager.adapter;

import android.widget.ImageView;

import com.bratevel.health.bp.manager.view.MyNormalTextView;

final class ListItemViewHolder {
	MyNormalTextView titleView;
	MyNormalTextView dateView;
	MyNormalTextView subjectView;
	ImageView picView;
	final EntryAdapter adapter;

	ListItemViewHolder(EntryAdapter adapter) {
		this.adapter = adapter;
	}
}
