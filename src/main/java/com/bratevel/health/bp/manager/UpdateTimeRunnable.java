package com.bratevel.health.bp.manager;

/**
 * Runnable that asks the device manager to update the time.
 */
final class UpdateTimeRunnable implements Runnable { 
	
   final UpdateTimeTask task;
   UpdateTimeRunnable(final UpdateTimeTask task) {
      this.task = task;
   }
   
   public final void run() {
      task.activity.deviceManager.requestResult();
   }
}
