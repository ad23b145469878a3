/*
 * Dispatches messages for the chart fragment: code 0 passes msg.obj, cast to String, to
 * listener.onMeasureDeleted; other codes, or a null listener, drop the message.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Handler;
import android.os.Message;

final class ChartMessageHandler extends Handler {
	final ChartFragment fragment;

	ChartMessageHandler(ChartFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (fragment.listener != null) {
				fragment.listener.onMeasureDeleted((String) msg.obj);
			}
			break;
		default:
			break;
		}
	}
}
