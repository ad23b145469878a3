/*
 * Opens the information topic screen for a grid cell. Regular cells pass their own address fields,
 * and the last cell opens favourites.
 */
package com.bratevel.health.bp.manager.adapter;

import android.view.View;

import com.bratevel.health.bp.manager.bean.AddressBean;
import com.bratevel.health.bp.manager.manager.ApiManager;
import com.bratevel.health.bp.manager.util.AppHelper;

final class InformationClickListener implements View.OnClickListener {
	private final int position;
	private final AddressBean info;
	final InformationGridAdapter adapter;

	InformationClickListener(InformationGridAdapter adapter, int position,
			AddressBean info) {
		this.adapter = adapter;
		this.position = position;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		// The position was captured at bind time and is checked against the count at tap time.
		// With 5 items, position 4 opens favourites with ApiManager.favoriteListUrl and "fav", and
		// positions 0 to 3 open a topic from district, province and city.
		if (position != adapter.getCount() - 1) {
			AppHelper.startInformationTopic(adapter.context,
					info.getDistrict(), info.getProvince(), info.getCity(),
					false, true);
		} else {
			AppHelper.startInformationTopic(adapter.context,
					ApiManager.favoriteListUrl, "fav", info.getCity(), false,
					true);
		}
	}
}
