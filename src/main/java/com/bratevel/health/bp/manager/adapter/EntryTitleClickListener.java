/*
 * Forwards a tap on a title-only row outside list mode to the adapter's InfoEntryListener with
 * that entry. A null listener makes the tap a no-op.
 */
package com.bratevel.health.bp.manager.adapter;

import android.view.View;

import com.bratevel.health.bp.manager.bean.InfoEntrySubBean;

final class EntryTitleClickListener implements View.OnClickListener {
	private final InfoEntrySubBean entry;
	final EntryAdapter adapter;

	EntryTitleClickListener(EntryAdapter adapter, InfoEntrySubBean entry) {
		this.adapter = adapter;
		this.entry = entry;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onEntrySelected(entry);
		}
	}
}
