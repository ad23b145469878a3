/*
 * Plays two view animations, loaded from resource ids, at the same time and forwards the start and
 * end of the first one to an AnimationCallback. The constructor loads both animations. start()
 * registers this object as listener on the first animation only and then launches both. The second
 * view is optional, and without it only the first view animates.
 */
package com.bratevel.health.bp.manager.fragment.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// 双重动画辅助类
public final class DualAnimationHelper implements Animation.AnimationListener {
	// 回调
	private AnimationCallback callback;
	// 第一个动画
	private Animation firstAnimation;
	// 第二个动画
	private Animation secondAnimation;
	// 第一个执行动画的视图
	private View firstView;
	// 第二个执行动画的视图
	private View secondView;

	public DualAnimationHelper(View firstView, int firstAnimResId,
			View secondView, int secondAnimResId, AnimationCallback callback) {
		this.callback = callback;
		this.firstAnimation = AnimationUtils.loadAnimation(
				firstView.getContext(), firstAnimResId);
		this.firstView = firstView;
		if (secondView != null) {
			this.secondAnimation = AnimationUtils.loadAnimation(
					secondView.getContext(), secondAnimResId);
			this.secondView = secondView;
		}
	}

	// 启动动画
	public final void start() {
		firstAnimation.setAnimationListener(this);
		firstView.startAnimation(firstAnimation);
		// When the constructor got a null second view it left secondAnimation unset, so this check
		// also guards that field.
		if (secondView != null) {
			secondView.startAnimation(secondAnimation);
		}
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
