/*
 * Callback that hands a selected InfoEntrySubBean entry to its receiver.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.bean.InfoEntrySubBean;

public interface InfoEntryListener {

	void onEntrySelected(InfoEntrySubBean postItem);

}
