/*
 * Callback fired when a guide step finishes, to advance or leave it.
 */
package com.bratevel.health.bp.manager;

public interface GuideStepCallback {

	void onStep();
}
