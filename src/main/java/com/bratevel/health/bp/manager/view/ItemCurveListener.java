/*
 * Callbacks for stepping to the previous or next curve item.
 */
package com.bratevel.health.bp.manager.view;

public interface ItemCurveListener {
	
	public void onPrevious();
	
	public void onNext();
	
}
