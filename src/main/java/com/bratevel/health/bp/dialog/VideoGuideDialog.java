/*
 * Shows the guide video layout in a cancelable animated popup. It closes only by a mask tap or
 * outside touch, as the class has no hide method and sets no callback.
 */
package com.bratevel.health.bp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bratevel.health.bp.manager.R;

public final class VideoGuideDialog {
	private LayoutInflater inflater;
	private View rootView;
	private View maskView;
	private View mainView;
	private AnimatedPopup popup;

	public VideoGuideDialog(Context context) {
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.pw_guide_video, null);
		maskView = rootView.findViewById(R.id.pw_guide_video_bg_invalid);
		mainView = rootView.findViewById(R.id.pw_guide_video_main_ll);

		popup = new AnimatedPopup(rootView, maskView, mainView);
	}

	public final void show() {
		popup.show();
	}
}
