/*
 * Caches the container, label and icon views of one information grid cell.
 */
package com.bratevel.health.bp.manager.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratevel.health.bp.manager.view.MyNormalTextView;

final class InformationViewHolder {
	RelativeLayout container;
	MyNormalTextView categoryText;
	ImageView iconView;
	final InformationGridAdapter adapter;
	InformationViewHolder(InformationGridAdapter adapter) {
		this.adapter = adapter;
	}
}
