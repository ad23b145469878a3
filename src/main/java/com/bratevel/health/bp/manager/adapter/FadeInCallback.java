/*
 * Supplies an animation callback whose start and end hooks do nothing; it only keeps a reference
 * to the member adapter that created it.
 */
package com.bratevel.health.bp.manager.adapter;

import com.bratevel.health.bp.manager.fragment.animation.AnimationCallback;

/**
 * 执行动画的回调，不做处理，什么都不回调 
 * 用于在用户列表页面时，选中了某个用户
 */
final class FadeInCallback implements AnimationCallback {
	
	final MemberAdapter adapter;

	FadeInCallback(MemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onStart() {
		
	}

	@Override
	public final void onEnd() {
		
	}
}
