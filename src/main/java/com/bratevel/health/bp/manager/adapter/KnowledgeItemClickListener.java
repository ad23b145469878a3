/*
 * Opens a knowledge entry's topic screen from the entry's url, id and title.
 */
package com.bratevel.health.bp.manager.adapter;

import android.view.View;

import com.bratevel.health.bp.manager.bean.InfoEntrySubBean;
import com.bratevel.health.bp.manager.util.AppHelper;

final class KnowledgeItemClickListener implements View.OnClickListener {
	private final InfoEntrySubBean entry;
	final KnowledgeAdapter adapter;
	KnowledgeItemClickListener(KnowledgeAdapter adapter, InfoEntrySubBean entry) {
		this.adapter = adapter;
		this.entry = entry;
	}

	@Override
	public final  void onClick(View v) {
		// The two flags are passed as true, false, the reverse of the false, true used by
		// InformationClickListener.
		AppHelper.startInformationTopic(adapter.context, entry.getUrl(),
				entry.getId(), entry.getTitle(), true, false);
	}
}
