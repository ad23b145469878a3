package com.bratevel.health.bp.manager;

/**
 * Runnable that starts the device search.
 */
final class ReleaseRunnable implements Runnable {
	
	final MainActivity activity;
    ReleaseRunnable(final MainActivity activity) {
      this.activity = activity;
   }
    
   public final void run() {
      activity.deviceManager.startScan();
   }
}
