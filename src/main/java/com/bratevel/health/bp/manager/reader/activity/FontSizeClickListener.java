/*
 * Handles taps on the two font-size buttons of the push-article reader: each tap moves the
 * activity's seek bar one step, saves the new size through UserStore and applies it to the article
 * view. Seek-bar progress 0 to 100 stands for font size 12 to 112, so size is progress plus 12.
 */
package com.bratevel.health.bp.manager.reader.activity;

import android.view.View;

import com.bratevel.health.bp.manager.R;

/**
 * 阅读推送文章活动调节字体尺寸点击事件监听器
 */
final class FontSizeClickListener implements View.OnClickListener {
	final ReadPushArticleActivity activity;

	FontSizeClickListener(ReadPushArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		default:
			return;
		case R.id.push_font_small_iv:
			// 已是最小字体尺寸时不处理
			if (activity.fontSeekBar.getProgress() <= 0)
				return;
			// Progress 5 gives size 5 + 12 - 1 = 16, and the bar is then set to 16 - 12 = 4.
			int smallerSize = activity.fontSeekBar.getProgress() + 12 - 1;
			activity.fontSeekBar.setProgress(smallerSize - 12);
			// 保存当前字体尺寸
			com.bratevel.health.bp.manager.util.UserStore.saveFontSize(activity, smallerSize);
			// 设置新的字体尺寸
			this.activity.refreshView.setFontSize(smallerSize);
			return;
		case R.id.push_font_big_iv:
			// 已是最大字体尺寸时不处理
			if (activity.fontSeekBar.getProgress() >= 100)
				return;
			int largerSize = activity.fontSeekBar.getProgress() + 12 + 1;
			activity.fontSeekBar.setProgress(largerSize - 12);
			// 保存当前字体尺寸
			com.bratevel.health.bp.manager.util.UserStore.saveFontSize(activity, largerSize);
			// 设置新的字体尺寸
			this.activity.refreshView.setFontSize(largerSize);
		}
	}
}
