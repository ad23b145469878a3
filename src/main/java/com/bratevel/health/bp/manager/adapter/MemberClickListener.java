/*
 * Handles clicks on a member row and on its edit icon. The icon opens the member editor with this
 * member and position. A row click selects the member, plays the ok_fade_in animation on its
 * select icon and notifies the adapter's SelectionListener.
 */
package com.bratevel.health.bp.manager.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.fragment.animation.DualAnimationHelper;
import com.bratevel.health.bp.manager.util.AppHelper;

/**
 * 适配器页面（用户列表页面）的点击事件处理类 用于修改成员页面
 * 
 */
final class MemberClickListener implements View.OnClickListener {

	private MemberBean member;
	private int position;
	final MemberAdapter adapter;
	private ImageView icon;

	public MemberClickListener(MemberAdapter adapter, int position, MemberBean member, ImageView icon) {
		this.adapter = adapter;
		this.member = member;
		this.position = position;
		this.icon = icon;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.item_list_member_next_iv: //下一步图标
			AppHelper.startAddMember(adapter.context, member, position); //修改成员页面
			break;

		default:
			// Clicking the row that is already selected skips the save and the animation, but the
			// listener below is still notified.
			if (position != adapter.selectedIndex) {
				adapter.selectMember(position);
				icon.setVisibility(View.VISIBLE);
				FadeInCallback callback = new FadeInCallback(adapter); //回调，不做处理
				DualAnimationHelper animation = new DualAnimationHelper(icon, R.anim.ok_fade_in, null, -1, callback); //动画任务
				animation.start();
				// Rebinds every row so the row that was selected before loses its highlight.
				adapter.notifyDataSetChanged();
			}
			if (adapter.listener != null) {
				adapter.getMember(adapter.selectedIndex);
				adapter.listener.onSelected(); //回调，没有任何参数
			}
			break;
		}
	}
}
