/*
 * Receives download outcomes from SyncHandler; onSyncError gets a null date when no result
 * arrived.
 */
package com.bratevel.health.bp.manager.manager;

public interface SyncListener {
	
	void onSyncDone();
	
	void onSyncError(String date);

}
