/*
 * Listener pair that PushUpAnimationHelper notifies when its push-up animation starts and ends.
 */
package com.bratevel.health.bp.manager.fragment.animation;

// 动画状态回调接口
public interface AnimationStateCallback {
	public void onStart();

	public void onEnd();
}
