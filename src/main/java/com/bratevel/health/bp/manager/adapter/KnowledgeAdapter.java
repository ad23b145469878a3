/*
 * Shows knowledge entries as title-only rows, recycling views through KnowledgeViewHolder. Each
 * bind attaches a KnowledgeItemClickListener for the current entry, which opens it as an
 * information topic.
 */
package com.bratevel.health.bp.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.InfoEntrySubBean;
import com.bratevel.health.bp.manager.view.MyNormalTextView;

import java.util.ArrayList;

public final class KnowledgeAdapter extends BaseAdapter {
	private ArrayList items;
	Context context;
	
	public KnowledgeAdapter(Context context) {
		this.context = context;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		// A null list, the state before setItems is called, gives zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	private InfoEntrySubBean getEntry(int position) {
		// Throws ClassCastException if the list holds anything other than InfoEntrySubBean.
		return (InfoEntrySubBean) items.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		KnowledgeViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new KnowledgeViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.knowledge_item, null);
			viewHolder.titleView  = (MyNormalTextView) convertView.findViewById(R.id.knowledge_item_title_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (KnowledgeViewHolder) convertView.getTag();
		}
		InfoEntrySubBean bean = getEntry(position);
		viewHolder.titleView.setText(bean.getTitle());
		// A new listener on each bind, so a recycled row opens the entry it now shows.
		convertView.setOnClickListener(new KnowledgeItemClickListener(this, bean));
		return convertView;
	}
}
