/*
 * Listener placed on each chart row's scroll view. It keeps a reference to the adapter but defines
 * no methods of its own.
 */
package com.bratevel.health.bp.manager.adapter;

import com.bratevel.health.bp.manager.view.ViewMarker;

final class ChartSwipeListener implements ViewMarker {
	final ChartListAdapter adapter;
	
	ChartSwipeListener(ChartListAdapter adapter) {
		this.adapter = adapter;
	}
}
