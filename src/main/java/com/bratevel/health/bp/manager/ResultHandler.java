/*
 * Applies results on the main thread for the result screen: what 0 scores the systolic and
 * diastolic strings and shows the matching text, what 1 opens the systolic picker, what 2 sets a
 * posted portrait.
 */
package com.bratevel.health.bp.manager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.bean.ResultDesBean;
import com.bratevel.health.bp.manager.manager.HealthScoreUtils;
import com.bratevel.health.bp.manager.manager.ResultStatus;

final class ResultHandler extends Handler {
	
	final ShowResultActivity activity;
	ResultHandler(final ShowResultActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 0:
				// Integer.valueOf throws NumberFormatException if either value string is not a
				// whole number.
				ResultStatus status = HealthScoreUtils.evaluateScores(
						activity.getApplicationContext(), Integer.valueOf(activity.sbpValue), Integer.valueOf(activity.dbpValue));
				// status.level is one-based: level 3 reads index 2 of the loaded results, so level
				// 0 or a level above the list size throws.
				ResultDesBean bean = (ResultDesBean) MainActivity.loadMeasureResults(activity.getApplicationContext()).get(status.level - 1);
				String resultDes = bean.getResult();
				float s = HealthScoreUtils.getSegmentStart(status.level, status.percent);
				activity.resultView.setResult(s, status.text, resultDes);
				break;
			case 1:
				ShowResultActivity.showSbpPicker(activity);
				break;
			case 2:
				Bitmap bmp = (Bitmap) msg.obj;
				// A message can carry null when no bitmap was decoded, so the portrait is set only
				// for a real bitmap.
				if (bmp != null) {
					activity.portraitView.setPortrait(bmp);
				}
				break;
			default:
				break;
		}
	}
}
