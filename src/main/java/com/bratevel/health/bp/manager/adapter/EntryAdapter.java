/*
 * Binds InfoEntrySubBean items in one of two modes. With xListMode off, every row uses a
 * title-only layout and taps go to EntryTitleClickListener. With it on, each item's getItemType
 * picks a layout: 0 is an article row with title, date, optional topic marker and optional
 * picture, and taps go to EntryArticleClickListener; 1 is a coloured entry row that ignores taps.
 * Both listeners forward the chosen bean to the shared InfoEntryListener field.
 */
package com.bratevel.health.bp.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.InfoEntryListener;
import com.bratevel.health.bp.manager.bean.InfoEntrySubBean;
import com.bratevel.health.bp.manager.view.MyNormalTextView;
import com.bratevel.health.image.BitmapCache;

import java.util.ArrayList;

public final class EntryAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;
	/**
	 * Read on every getView call. setXListMode does not refresh the list, so call it before
	 * setItems.
	 */
	private boolean xListMode;
	InfoEntryListener listener;

	public EntryAdapter(Context context, InfoEntryListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public final void setXListMode(boolean listMode) {
		this.xListMode = listMode;
	}

	@Override
	public final int getCount() {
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
		return (InfoEntrySubBean) items.get(position);
	}

	@Override
	public final int getViewTypeCount() {
		// Two types let the list keep separate recycle pools, so a convertView for type 0 carries
		// a ListItemViewHolder tag and one for type 1 carries an EntryTextViewHolder.
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		// Each bean's item type must be 0 or 1, below getViewTypeCount, for the recycling pools to
		// work.
		return ((InfoEntrySubBean) items.get(position)).getItemType();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ListItemViewHolder listViewHolder = null;
		EntryTextViewHolder textViewHolder = null;
		// Outside list mode the item type is ignored and every row is inflated from one layout.
		if (!xListMode) {
			if (null == convertView) {
				listViewHolder = new ListItemViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.xlistview_knowledage_item, null);
				listViewHolder.titleView = (MyNormalTextView) convertView
						.findViewById(R.id.xlistview_knowledage_title_tv);
				convertView.setTag(listViewHolder);
			} else {
				listViewHolder = (ListItemViewHolder) convertView.getTag();
			}
			InfoEntrySubBean bean = getEntry(position);
			listViewHolder.titleView.setText(bean.getTitle());
			// Created on each bind so the listener captures the bean now shown by this recycled
			// row.
			convertView.setOnClickListener(new EntryTitleClickListener(this, bean));
		} else {
			// The type picks both how a new row is inflated and which holder class is read back
			// from a recycled row's tag.
			int type = getItemViewType(position);
			if (null == convertView) {
				switch (type) {
				case 0:
					listViewHolder = new ListItemViewHolder(this);
					convertView = LayoutInflater.from(context).inflate(
							R.layout.xlistview_item, null);
					listViewHolder.titleView = (MyNormalTextView) convertView
							.findViewById(R.id.xlistview_item_title_tv);
					listViewHolder.dateView = (MyNormalTextView) convertView
							.findViewById(R.id.xlistview_item_date_tv);
					// topic 关联
					listViewHolder.subjectView = (MyNormalTextView) convertView
							.findViewById(R.id.xlistview_item_tv_subject);
					listViewHolder.picView = (ImageView) convertView
							.findViewById(R.id.xlistview_item_pic_iv);

					convertView.setTag(listViewHolder);
					break;
				case 1:
					textViewHolder = new EntryTextViewHolder(this);
					convertView = LayoutInflater.from(context).inflate(
							R.layout.xlistview_entry_item, null);
					textViewHolder.entryView = (MyNormalTextView) convertView
							.findViewById(R.id.xlistview_entry_item_tv);
					convertView.setTag(textViewHolder);
					break;
				default:
					break;
				}
			} else {
				switch (type) {
				case 0:
					listViewHolder = (ListItemViewHolder) convertView.getTag();
					break;
				case 1:
					textViewHolder = (EntryTextViewHolder) convertView.getTag();
					break;
				default:
					break;
				}
			}
			InfoEntrySubBean bean = getEntry(position);
			switch (type) {
			case 0:
				listViewHolder.titleView.setText(bean.getTitle());
				listViewHolder.dateView.setText(bean.getDate());
				convertView.setOnClickListener(new EntryArticleClickListener(this,
						bean));
				// Hidden first and shown only when isTopic is 1, so a recycled row does not keep
				// the marker from the item it showed before.
				listViewHolder.subjectView.setVisibility(View.GONE);
				if (bean.getIsTopic() == 1) {
					listViewHolder.subjectView.setVisibility(View.VISIBLE);
				}
				// Same reset-then-show pattern as the subject view: the picture shows and loads
				// through BitmapCache only when the URL is non-empty.
				listViewHolder.picView.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(bean.getPicUrl())) {
					listViewHolder.picView.setVisibility(View.VISIBLE);
					BitmapCache.bitmapUtils.display(listViewHolder.picView, bean
							.getPicUrl());
				}
				break;
			case 1:
				textViewHolder.entryView.setText(bean.getTitle());
				// Color.parseColor throws IllegalArgumentException when the colour string can't be
				// parsed, such as "#GGGGGG".
				textViewHolder.entryView.setBackgroundColor(Color.parseColor(bean.getColor()));
				// Entry rows are not clickable, so any click listener on the view is removed.
				convertView.setOnClickListener(null);
				break;
			default:
				break;
			}
		}
		return convertView;
	}
}
