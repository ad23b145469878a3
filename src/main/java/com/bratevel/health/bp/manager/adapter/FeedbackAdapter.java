/*
 * Shows feedback messages as chat-style rows. getItemViewType sorts each ContactBean into type 1
 * or 2 from its getAge value, and getView inflates and recycles a matching right or left layout
 * through FeedbackViewHolder. The message text comes from getName, and rows are not clickable.
 */
package com.bratevel.health.bp.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.ContactBean;
import com.bratevel.health.bp.manager.view.MyNormalTextView;

import java.util.ArrayList;

public final class FeedbackAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;

	public FeedbackAdapter(Context context) {
		this.context = context;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getFeedbackBean(position);
	}

	@Override
	public final long getItemId(int position) {
		// Unlike the other adapters here, the item id is simply the row position.
		return position;
	}

	private ContactBean getFeedbackBean(int position) {
		return (ContactBean) items.get(position);
	}

	@Override
	public final int getViewTypeCount() {
		// Returns 3 so that types 1 and 2 both stay below the count, as BaseAdapter requires. Type
		// 0 is never produced.
		return 3;
	}

	@Override
	public final int getItemViewType(int position) {
		// Role 1 is the user's own message (right side); any other role shows as a reply (left side).
		return getFeedbackBean(position).getAge() == 1 ? 1 : 2;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FeedbackViewHolder rightViewHolder = null;
		FeedbackViewHolder leftViewHolder = null;
		// Each type has its own recycle pool, so a recycled convertView always matches that type's
		// layout and holder.
		ContactBean bean = getFeedbackBean(position);
		int type = getItemViewType(position);
		if (null == convertView) {
			switch (type) {
			case 1:
				rightViewHolder = new FeedbackViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_feedback_right, null);
				rightViewHolder.contentView = (MyNormalTextView) convertView
						.findViewById(R.id.item_feedback_content_tv);
				convertView.setTag(rightViewHolder);
				break;
			case 2:
				leftViewHolder = new FeedbackViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_feedback_left, null);
				leftViewHolder.contentView = (MyNormalTextView) convertView
						.findViewById(R.id.item_feedback_content_left_tv);
				convertView.setTag(leftViewHolder);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case 1:
				rightViewHolder = (FeedbackViewHolder) convertView.getTag();
				break;
			case 2:
				leftViewHolder = (FeedbackViewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		switch (type) {
		case 1:
			// The message text shown is the bean's getName value.
			rightViewHolder.contentView.setText(bean.getName());
			break;
		case 2:
			leftViewHolder.contentView.setText(bean.getName());
			break;
		default:
			break;
		}
		// Any click listener on the recycled view is cleared, so feedback rows ignore taps.
		convertView.setOnClickListener(null);
		return convertView;
	}
}
