/*
 * Adapts a raw list of MemberBean items to recycled SeleteMyLinearLayout rows and caches each
 * row's layout in a MemberViewHolder stored as the view's tag; setMembers replaces the list and
 * refreshes the rows.
 */
package com.bratevel.health.bp.manager.view.selete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.MemberBean;

import java.util.ArrayList;

public final class MemberListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList members;

	public MemberListAdapter(Context context) {
		this.context = context;
	}

	private MemberBean getMember(int index) {
		return (MemberBean) members.get(index);
	}

	public final void setMembers(ArrayList members) {
		this.members = members;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list, as before the first setMembers call, shows no rows.
		return members == null ? 0 : members.size();
	}

	@Override
	public final Object getItem(int position) {
		return getMember(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MemberViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.selete_item_layout, null);
			holder = new MemberViewHolder(this);
			holder.itemLayout = (SeleteMyLinearLayout) convertView.findViewById(R.id.mylinearlayout);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}

		MemberBean myBean = getMember(position);
		convertView.setOnClickListener(null);
		// A recycled row may still carry the look of an earlier selection, so it is reset to
		// unselected before binding; SeleteMyListView reselects rows as it scrolls.
		holder.itemLayout.resetItem();
		// The bean's gender value becomes the text of both side labels.
		holder.itemLayout.bindData(myBean.getGender(), myBean.getPortraitPath());
		return convertView;
	}

}
