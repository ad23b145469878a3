/*
 * Saves the chosen font size and applies it to the push article view when the user releases the
 * seek bar, and ignores moves during the drag.
 */
package com.bratevel.health.bp.manager.reader.activity;

import android.widget.SeekBar;

import com.bratevel.health.bp.manager.util.UserStore;

final class PushFontSizeListener implements SeekBar.OnSeekBarChangeListener {
	final ReadPushArticleActivity activity;
	
	PushFontSizeListener(ReadPushArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Size is progress plus 12, so progress 6 gives 18, the same mapping onCreate uses.
		int size = seekBar.getProgress() + 12;
		UserStore.saveFontSize(activity, size);
		activity.refreshView.setFontSize(size);
	}
}
