/*
 * Shows a full-screen PopupWindowEx whose panel slides up and whose mask fades in, and reverses
 * both before the window is closed. show() puts the window up with the content invisible and
 * defers the animations to ShowHandler. hide() starts the exit animations, and
 * HideAnimationListener closes the window when they end. Every dismiss request on the window, such
 * as an outside touch, is turned into hide() through PopupDismissListener, and a PopupCallback is
 * told when each phase starts and ends.
 */
package com.bratevel.health.bp.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class AnimatedPopup {
	PopupWindowEx window;
	View contentView;
	View maskView;
	View panelView;
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so a popup must be built
	 * on a thread that has one.
	 */
	private Handler showHandler = new ShowHandler(this);
	PopupCallback listener;

	public AnimatedPopup(View root, View mask, View panel) {
		setup(root, mask, panel, true);
	}

	/**
	 * Variant whose mask does not hide the popup on tap and which is not dismissed by outside touches.
	 */
	public AnimatedPopup(View root, View mask, View panel, byte marker) {
		setup(root, mask, panel, false);
	}

	static Animation createAlphaAnimation(float start, float end) {
		AlphaAnimation a = new AlphaAnimation(start, end);
		a.setDuration(400L);
		a.setFillAfter(true);
		return a;
	}

	static Animation createSlideAnimation(int start, int end) {
		TranslateAnimation a = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, start, Animation.ABSOLUTE, end
				);
		a.setDuration(300L);
		a.setFillAfter(true);
		return a;
	}

	/**
	 * With cancelable true, taps on the mask or outside the window start the hide animation. With
	 * false, only explicit hide calls close it.
	 */
	private void setup(View root, View mask, View panel, boolean cancelable) {
		contentView = root;
		maskView = mask;
		panelView = panel;
		if (cancelable) {
			maskView.setOnClickListener(new HideClickListener(this));
		}
		// A click listener makes the panel clickable, so taps on it stop there instead of passing
		// to views beneath.
		panelView.setOnClickListener(new EmptyClickListener(this));

		if (window == null) {
			window = new PopupWindowEx(contentView);
			window.setOutsideTouchable(cancelable);
			if (cancelable) {
				Drawable bg = new BitmapDrawable(root.getResources());
				window.setBackgroundDrawable(bg);
			}
			window.dismissListener = new PopupDismissListener(this);
		}
	}

	public final void show() {
		if (!window.isShowing()) {
			contentView.setVisibility(View.INVISIBLE);
			window.showAtLocation(contentView, Gravity.CENTER, 0, 0);
			// Deferring to ShowHandler lets the content be measured first, since its measured
			// height sets the slide distance.
			showHandler.sendEmptyMessageDelayed(0, 100);
		}
	}

	public final void setListener(PopupCallback listener) {
		this.listener = listener;
	}

	public final void hide() {
		// Panel visibility guards against repeat calls: HideAnimationListener sets it INVISIBLE at
		// the end, and ShowAnimationListener sets it VISIBLE again.
		if (panelView.getVisibility() == View.VISIBLE) {
			Animation a = createSlideAnimation(0, contentView.getMeasuredHeight());
			panelView.startAnimation(a);
			a = createAlphaAnimation(0.85f, 0f);
			maskView.startAnimation(a);
			// The listener goes on the 400 ms fade rather than the 300 ms slide, so the window
			// closes only after both finish.
			a.setAnimationListener(new HideAnimationListener(this));
		}
	}
}
