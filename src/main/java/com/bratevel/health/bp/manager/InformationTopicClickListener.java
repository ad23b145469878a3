package com.bratevel.health.bp.manager;

import android.view.View;

/**
 * Clicking the topic view triggers loading of the topic.
 */
final class InformationTopicClickListener implements View.OnClickListener {

	final InformationTopicActivity activity;

	InformationTopicClickListener(InformationTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadTopic();
	}
}
