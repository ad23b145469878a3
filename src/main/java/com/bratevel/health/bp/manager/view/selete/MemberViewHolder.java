/*
 * Caches a row's SeleteMyLinearLayout so a recycled view skips findViewById.
 */
package com.bratevel.health.bp.manager.view.selete;

final class MemberViewHolder {

	SeleteMyLinearLayout itemLayout;
	final MemberListAdapter adapter;

	MemberViewHolder(MemberListAdapter adapter) {
		this.adapter = adapter;
	}

}
