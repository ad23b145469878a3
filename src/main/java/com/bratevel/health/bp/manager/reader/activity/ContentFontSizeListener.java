/*
 * Saves and applies the reader font size once the user lets go of the seek bar, and ignores
 * progress changes during the drag.
 */
package com.bratevel.health.bp.manager.reader.activity;

import android.widget.SeekBar;

import com.bratevel.health.bp.manager.util.UserStore;

final class ContentFontSizeListener implements SeekBar.OnSeekBarChangeListener {
	final ReadContentActivity activity;
	
	ContentFontSizeListener(ReadContentActivity activity) {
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
		// Progress is an offset from a 12-point base, so progress 4 gives size 16, the same
		// mapping that onCreate and the font buttons use.
		int size = seekBar.getProgress() + 12;
		UserStore.saveFontSize(activity, size);
		activity.contentGroup.setFontSize(size);
	}
}
