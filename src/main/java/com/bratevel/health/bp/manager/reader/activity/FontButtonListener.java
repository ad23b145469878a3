/*
 * Moves the font size down or up by one point from the small and big font buttons, keeping the
 * seek bar, the stored preference and the view group in step.
 */
package com.bratevel.health.bp.manager.reader.activity;

import android.view.View;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.util.UserStore;

final class FontButtonListener implements View.OnClickListener {
	final ReadContentActivity activity;
	
	FontButtonListener(ReadContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.read_font_small_iv:
			// Progress 0, size 12, is the floor; from progress 4 a tap gives size 15 and sets
			// progress 3.
			if (activity.fontSeekBar.getProgress() > 0) {
				int size = activity.fontSeekBar.getProgress() + 12 - 1;
				activity.fontSeekBar.setProgress(size - 12);
				// Setting progress from code does not fire onStopTrackingTouch, so the size is
				// saved and applied here as well.
				UserStore.saveFontSize(activity, size);
				activity.contentGroup.setFontSize(size);
			}
			break;
		case R.id.read_font_big_iv:
			// The upper bound is progress 100, which is size 112.
			if (activity.fontSeekBar.getProgress() < 100) {
				int size = activity.fontSeekBar.getProgress() + 12 + 1;
				activity.fontSeekBar.setProgress(size - 12);
				UserStore.saveFontSize(activity, size);
				activity.contentGroup.setFontSize(size);
			}
			break;
		}
	}
}
