/*
 * Forwards a tap on a list-mode article row to the adapter's InfoEntryListener with the bound
 * entry. It does nothing when no listener is set.
 */
package com.bratevel.health.bp.manager.adapter;

import android.view.View;

import com.bratevel.health.bp.manager.bean.InfoEntrySubBean;

final class EntryArticleClickListener implements View.OnClickListener {
	private final InfoEntrySubBean entry;
	final EntryAdapter adapter;

	EntryArticleClickListener(EntryAdapter adapter, InfoEntrySubBean entry) {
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
