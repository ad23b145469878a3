package com.bratevel.health.bp.manager.reader.activity;

import android.view.View;

import com.bratevel.health.bp.manager.R;

/**
 * 阅读推送文章活动调节字体尺寸点击事件监听器
 */
final class FontSizeClickListener implements View.OnClickListener {
	final ReadPushArticleActivity activity;

	FontSizeClickListener(ReadPushArticleActivity paramReadArticleActivity) {
		this.activity = paramReadArticleActivity;
	}

	@Override
	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		default:
			return;
		case R.id.push_font_small_iv:
			// 已是最小字体尺寸时不处理
			if (activity.fontSeekBar.getProgress() <= 0)
				return;
			// Seek bar progress is the font size minus 12, so progress 5 gives size 16 here and
			// progress 4.
			int i1 = activity.fontSeekBar.getProgress() + 12 - 1;
			activity.fontSeekBar.setProgress(i1 - 12);
			// 保存当前字体尺寸
			com.bratevel.health.bp.manager.util.UserStore.saveFontSize(activity, i1);
			// 设置新的字体尺寸
			this.activity.refreshView.setFontSize(i1);
			return;
		case R.id.push_font_big_iv:
			// 已是最大字体尺寸时不处理
			if (activity.fontSeekBar.getProgress() >= 100)
				return;
			// Progress 5 gives size 18 here and progress 6; the size, not the progress, is saved
			// and loaded.
			int i = activity.fontSeekBar.getProgress() + 12 + 1;
			activity.fontSeekBar.setProgress(i - 12);
			// 保存当前字体尺寸
			com.bratevel.health.bp.manager.util.UserStore.saveFontSize(activity, i);
			// 设置新的字体尺寸
			this.activity.refreshView.setFontSize(i);
		}
	}
}
