/*
 * Receives the value of SeleteMyListView.getScrollIndex after a close started by the ok button.
 */
package com.bratevel.health.bp.manager.view.selete;

public interface OnItemSelectedListener {

	/**
	 * @param scrollIndex -1表示控件正在滚动，否则表示滚动后指向的项目索引
	 */
	void onItemSelected(int scrollIndex);

}
