package com.bratevel.health.bp.manager;

import android.view.View;

/**
 * Clicking the back view closes the topic screen.
 */
final class InformationTopicClickListener implements View.OnClickListener {

	final InformationTopicActivity activity;

	InformationTopicClickListener(InformationTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
