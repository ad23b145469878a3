/*
 * Animates an optional first view with a caller-chosen resource while a second view plays the
 * fixed push_up_out animation, and reports that animation's start and end to an
 * AnimationStateCallback. The constructor loads the animations. start() registers this object as
 * listener on the push-up animation only and launches both, so callback timing follows the second
 * view, never the first. The second view is required, because its context loads the push-up
 * animation.
 */
package com.bratevel.health.bp.manager.fragment.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bratevel.health.bp.manager.R;

// 上推动画辅助类
public final class PushUpAnimationHelper implements Animation.AnimationListener {
	// 回调
	private AnimationStateCallback callback;
	// 第一个动画视图
	private View firstView;
	// 第二个动画视图
	private View secondView;
	// 第一个动画
	private Animation firstAnimation;
	// 第二个动画
	private Animation pushUpAnimation;

	public PushUpAnimationHelper(View firstView, int firstAnimResId,
			View secondView, AnimationStateCallback callback) {
		this.callback = callback;
		if (firstView != null) {
			this.firstView = firstView;
			this.firstAnimation = AnimationUtils.loadAnimation(
					firstView.getContext(), firstAnimResId);
		}
		this.pushUpAnimation = AnimationUtils.loadAnimation(
				secondView.getContext(), R.anim.push_up_out);
		this.secondView = secondView;
	}

	// 启动动画
	public final void start() {
		pushUpAnimation.setAnimationListener(this);
		if (firstView != null) {
			firstView.startAnimation(firstAnimation);
		}
		secondView.startAnimation(pushUpAnimation);
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		if (callback != null) {
			callback.onStart();
		}
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (callback != null) {
			callback.onEnd();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}
}
