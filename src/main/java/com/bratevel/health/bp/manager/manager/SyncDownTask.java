/*
 * Downloads sync data for a prepared timestamp request and reports it to the manager's handler.
 * doWork fetches and parses the reply into syncResult. For each returned member whose address
 * starts with http, it downloads that image to a local portrait path and records the path on the
 * member. onFinished then sends message 2 with the result, or -1 when parsing gave null.
 */
package com.bratevel.health.bp.manager.manager;

import com.bratevel.health.bp.manager.bean.HistoryBean;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.bean.MemberGroupBean;
import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.net.MinDurationTask;
import com.bratevel.health.bp.manager.util.AppHelper;

import java.util.ArrayList;

final class SyncDownTask extends MinDurationTask {
	final SyncManager owner;

	private final String requestBody;
	
	/**
	 * Written by doWork and read by onFinished; null when fetchSyncBean returned nothing.
	 */
	private HistoryBean syncResult;
	SyncDownTask(SyncManager manager, String requestBody) {
		this.owner = manager;
		this.requestBody = requestBody;
	}

	@Override
	public final void doWork() {
		String json = owner.remoteApi.syncData(requestBody);
		syncResult = owner.fetchSyncBean(json);
		Logger.debug("mg", "--->" + syncResult);
		if (syncResult != null && syncResult.getMeasures() != null) {			
			ArrayList<MemberGroupBean> measures = syncResult.getMeasures();
			for (MemberGroupBean group: measures) {
				MemberBean cb = group.getCurrentMember();
				Logger.debug("mg", "mb:" + cb.getGender() + "==>" + cb.getType());		
				String address = cb.getAddress();
				if (address != null && address.startsWith("http")) {					
					String thumb = AppHelper.getPortraitMmPath(address);
					owner.remoteApi.getCacheManager().downloadImage(address, thumb);					
					cb.setPortraitPath(thumb);
				}
			}
		}
	}
	
	@Override
	public final void onFinished() {
		if (syncResult == null) {
			owner.handler.sendEmptyMessage(-1);
		} else {
			owner.handler.obtainMessage(2, syncResult).sendToTarget();
		}
	}

}
