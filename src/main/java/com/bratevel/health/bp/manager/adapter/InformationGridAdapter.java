/*
 * Binds AddressBean items into a colour-coded grid. Each cell shows the city field as its label,
 * loads an icon from the street field when that is non-empty, and gets an InformationClickListener
 * built from its position. The first cell is green, the last cell is red with a fixed favourites
 * icon, and every cell between is yellow with black text.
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
import android.widget.RelativeLayout;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.AddressBean;
import com.bratevel.health.bp.manager.view.MyNormalTextView;
import com.bratevel.health.image.BitmapCache;

import java.util.ArrayList;

public final class InformationGridAdapter extends BaseAdapter {
	private ArrayList items;
	private int greenColor;

	public InformationGridAdapter(Context context) {
		this.context = context;
		// All three colours are resolved once here, so getView does not look up resources on every
		// bind.
		greenColor = context.getResources().getColor(R.color.green_bg_color);
		yellowColor = context.getResources().getColor(R.color.mihuang_bg_color);
		redColor = context.getResources().getColor(R.color.red_bg_color);
	}

	/**
	 * These two fields are declared after the constructor but are still assigned inside it.
	 */
	private int yellowColor;

	private int redColor;
	/**
	 * Package-visible so InformationClickListener can start screens with it.
	 */
	Context context;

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
		return getInformationBean(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	private AddressBean getInformationBean(int position) {
		return (AddressBean) items.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		InformationViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new InformationViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_grid_information, null);
			viewHolder.container = (RelativeLayout) convertView
					.findViewById(R.id.item_gide_information_rl);
			viewHolder.categoryText = (MyNormalTextView) convertView
					.findViewById(R.id.item_gide_categry_tv);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.item_gide_iv_bmp);

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (InformationViewHolder) convertView.getTag();
		}
		AddressBean info = getInformationBean(position);

		// The street field is used as the icon's image URL.
		if (!TextUtils.isEmpty(info.getStreet())) {
			String iconUrl = info.getStreet();
			BitmapCache.bitmapUtils.display(viewHolder.iconView, iconUrl);
		}

		// Position 0 is checked first, so a grid with a single item shows it green, not as the red
		// favourites cell.
		if (position == 0) {
			viewHolder.container.setBackgroundColor(greenColor);
		} else if (position == getCount() - 1) {
			// The fixed favourites drawable is set on the last cell.
			viewHolder.iconView.setImageResource(R.drawable.iv_information_fav);
			viewHolder.container.setBackgroundColor(redColor);
		} else {
			viewHolder.categoryText.setTextColor(Color.BLACK);
			viewHolder.container.setBackgroundColor(yellowColor);
		}
		viewHolder.categoryText.setText(info.getCity());
		// The position is passed along because the listener decides at tap time whether this is
		// the favourites cell.
		convertView.setOnClickListener(new InformationClickListener(this,
				position, info));
		return convertView;
	}

}
