package com.bratevel.health.bp.manager.fragment.animation;

// 动画回调接口
public interface AnimationCallback {
	// 动画开始
	public void onStart();

	// 动画结束
	public void onEnd();
}
