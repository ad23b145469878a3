/*
 * Callbacks a measure fragment sends its host: animation start and end, close, saving a result,
 * and add-member, start and pause requests.
 */
package com.bratevel.health.bp.manager.fragment;

import com.bratevel.health.bp.manager.bean.MeasureBean;

public interface MeasureCallback {
	void onSlideInFinished();

	void onSlideInStarted();

	void onCloseStarted();

	void onClosed();

	void onAddMemberRequested();

	void onMeasureSaved(MeasureBean data);
	
	void onPauseRequested();

	void onStartRequested();
}
