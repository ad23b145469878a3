/*
 * Uploads the manager's pending members, each paired with the whole pending measures list, and
 * sends the parsed reply to the manager's handler as message 0. When the reply's account type is
 * 5, it also builds a blood-pressure report from the first measure and sends it as a GET. The
 * member and measure lists are read from the manager when run executes, not when the task is
 * built, so they must be set before it runs, for example through setMembersAndMeasures.
 */
package com.bratevel.health.bp.manager.manager;

import com.bratevel.model.UserInfo;
import com.bratevel.health.bp.manager.bean.ChartDataBean;
import com.bratevel.health.bp.manager.bean.MeasureBean;
import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.util.DateUtil;
import com.bratevel.health.bp.manager.util.UserStore;

final class MeasureSyncTask implements Runnable {
	final SyncManager owner;
	MeasureSyncTask(SyncManager manager) {
		this.owner = manager;
	}

	@Override
	public final void run() {
		String body = owner.buildMembersMeasuresBody(owner.members, owner.measures);
		if (body != null && body.length() >= 5) {
			Logger.debug("mg", "doSynchronismMeasure body:" + body.length());
			String json = owner.remoteApi.postDataUpdate(body);
			ChartDataBean result = SyncManager.parseResponse(json);
			if (result != null) {
				owner.handler.obtainMessage(0, result).sendToTarget();
				if(result.getExtras() != null ) {
					// The cast holds for replies from parseResponse, which stores type with optInt
					// whenever the account object exists, so a missing type arrives as 0.
					int type = (Integer) result.getExtras().get("type");
					Logger.debug("mg", "Accoutn type = " + type);
					// Account type 5 also reports the first measurement to the QQ health service
					if (type == 5) {
						// Assumes the list holds at least one measure; the report uses only the
						// first.
						MeasureBean bean = owner.measures.get(0);
						UserInfo info = UserStore.getUserInfo(owner.context);
						if (info != null) {
							int pulse = bean.getPulse();
							// Pulse below 60 gives 1, above 100 gives 3, and 60 to 100 gives 2;
							// heartResult is 1 only for 2, so pulse 55 gives heartbeat 1 and
							// heartResult 2, while pulse 72 gives 2 and 1.
							int heartbeat = pulse < 60 ? 1 : pulse > 100 ? 3 : 2;
							int heartResult = heartbeat != 2 ? 2 : 1;
							int state = HealthScoreUtils.evaluateScores(owner.context, bean.getSystolic(), bean.getDiastolic()).level;
							// httpGet sends the report to QQ as a GET; only its answer is logged here.
							StringBuffer sb = new StringBuffer();
							sb.append("https://openmobile.qq.com/v3/health/report_blood?")
								.append("oauth_consumer_key=YOUR_QQ_APP_ID")
								.append("&access_token=").append(info.title)
								.append("&openid=").append(info.author)
								.append("&pf=qzone")
								.append("&time=").append(DateUtil.toEpochSeconds(bean.getRemark()))
								.append("&sbp=").append(bean.getSystolic())
								.append("&dbp=").append(bean.getDiastolic())
								.append("&heart_rate=").append(bean.getPulse())
								.append("&heart_result=").append(heartResult)
								.append("&heartbeat=").append(heartbeat)
								.append("&blood_result=").append(state);
							Logger.debug("msg", "report_blood sbp=" + bean.getSystolic() + " dbp=" + bean.getDiastolic());
							Logger.debug("msg", "data :" + owner.remoteApi.httpGet(sb.toString()));
						}
					}
				}
			}
		}
	}
}
