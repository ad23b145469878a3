/*
 * Wraps one deviceManager.startScan call as a Runnable, so the scan can be handed to anything that
 * runs Runnables.
 */
package com.bratevel.health.bp.manager;

/**
 * Runnable that starts the device search.
 */
final class StartScanRunnable implements Runnable {
	
	final MainActivity activity;
    StartScanRunnable(final MainActivity activity) {
      this.activity = activity;
   }
    
   public final void run() {
      activity.deviceManager.startScan();
   }
}
