package com.bratevel.health.bp.manager.view;

/**
 * 滚轮改变监听
 *
 */
public interface WheelChangeListener {
	
	/**
	 * 滚轮改变监听
	 * @param wheel
	 */
	public void onWheelChanged(MyWheelView wheel);
	
}
