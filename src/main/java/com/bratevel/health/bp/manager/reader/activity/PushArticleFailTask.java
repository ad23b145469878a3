/*
 * Runs on the UI thread through uiHandler and switches the push article view to its load-failed
 * state.
 */
package com.bratevel.health.bp.manager.reader.activity;

final class PushArticleFailTask implements Runnable {
	final PushArticleLoader loader;
	
	PushArticleFailTask(PushArticleLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		loader.activity.refreshView.showLoadFailed();
	}
}
