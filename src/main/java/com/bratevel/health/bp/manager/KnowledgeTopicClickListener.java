/*
 * Click listener that closes the knowledge topic screen through closeActivity, whichever view was
 * clicked.
 */
package com.bratevel.health.bp.manager;

import android.view.View;

final class KnowledgeTopicClickListener implements View.OnClickListener {

	final KnowledgeTopicActivity activity;

	KnowledgeTopicClickListener(KnowledgeTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
