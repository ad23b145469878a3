/*
 * Holds the one text view of a coloured entry row, view type 1 in EntryAdapter.
 */
package com.bratevel.health.bp.manager.adapter;

import com.bratevel.health.bp.manager.view.MyNormalTextView;

final class EntryTextViewHolder {
	MyNormalTextView entryView;
	final EntryAdapter adapter;
	EntryTextViewHolder(EntryAdapter adapter) {
		this.adapter = adapter;
	}
}
