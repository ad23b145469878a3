package com.bratevel.health.bp.manager.fragment;

import com.bratevel.health.bp.manager.bean.MeasureBean;

public interface MeasureCallback {
	void onCuffDeflated();

	void onCuffInflated();

	void onMeasureStarted();

	void onMeasureStopped();

	void onReset();

	void onMeasureSaved(MeasureBean data);
	
	void onPauseRequested();

	void onStopRequested();
}
