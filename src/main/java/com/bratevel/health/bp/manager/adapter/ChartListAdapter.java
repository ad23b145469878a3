/*
 * Binds a list of ItemChartBean readings into swipeable rows, each with a value gauge plus delete
 * and switch icons. getView recycles rows through ChartViewHolder and attaches a new
 * ChartItemClickListener on each bind. A delete tap calls animateRemove, and its
 * RemoveAnimationListener removes the bean from items only when the animation ends, then reports
 * it through the ChartCallback. The callback is also asked on every bind whether rows may be
 * swiped.
 */
package com.bratevel.health.bp.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.ItemChartBean;
import com.bratevel.health.bp.manager.view.ItemListNumView;
import com.bratevel.health.bp.manager.view.MyHorizontalScrollView;

import java.util.ArrayList;

public final class ChartListAdapter extends BaseAdapter {
	/**
	 * Raw list expected to hold only ItemChartBean. RemoveAnimationListener removes entries from
	 * it directly, so the caller's list passed to setItems is changed too.
	 */
	ArrayList items;
	Context context;
	ChartCallback listener;

	public ChartListAdapter(Context context, ChartCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Only starts the animation. The bean stays in items and the row stays visible until
	 * onAnimationEnd, and userInteracted decides whether onDelete is reported.
	 */
	public final void animateRemove(MyHorizontalScrollView scrollView,
			ItemChartBean bean, boolean userInteracted) {
		Animation anim = AnimationUtils.loadAnimation(scrollView.getContext(),
				R.anim.remove_item_anim);
		anim.setAnimationListener(new RemoveAnimationListener(this, scrollView,
				bean, userInteracted));
		scrollView.startAnimation(anim);
	}

	public final void setItems(ArrayList items) {
		// Stores the reference, not a copy, so later removals also change the caller's list.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list shows as zero rows instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getChartBean(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	private ItemChartBean getChartBean(int position) {
		// Throws ClassCastException if items holds anything other than an ItemChartBean.
		return (ItemChartBean) items.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChartViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new ChartViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_chart_main, null);
			convertView.setTag(viewHolder);
			viewHolder.numView = (ItemListNumView) convertView
					.findViewById(R.id.item_list_chart_main_customnumview);
			viewHolder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.item_list_chart_main_delet_iv);
			viewHolder.switchIcon = (ImageView) convertView
					.findViewById(R.id.item_list_chart_main_switch_iv);
			viewHolder.scrollView = (MyHorizontalScrollView) convertView
					.findViewById(R.id.item_list_chart_main_customscorllview);
		} else {
			viewHolder = (ChartViewHolder) convertView.getTag();
		}
		ItemChartBean bean = getChartBean(position);
		// A new listener is made on each bind because a recycled row may now show a different
		// bean, and the listener must capture the current one.
		ChartItemClickListener listener = new ChartItemClickListener(this,
				bean, viewHolder.scrollView);
		viewHolder.numView.setOnClickListener(listener);
		viewHolder.deleteIcon.setOnClickListener(listener);
		viewHolder.switchIcon.setOnClickListener(listener);
		// The status supplies both the label text and its colour, so a bean with a null status
		// fails here.
		viewHolder.numView.setValues(bean.getMinValue(), bean.getMaxValue(),
				bean.getValue(), bean.getStatus().text, bean.getUnit(),
				bean.getStatus().color);
		viewHolder.scrollView.setListener(new ChartSwipeListener(this));
		// Reset on every bind so a recycled row follows the current isSwipeEnabled answer, not the
		// one from the item it last showed.
		viewHolder.scrollView.resetScrollRange(this.listener.isSwipeEnabled());
		return convertView;
	}
}
