package com.bratevel.health.bp.manager;

/**
 * Runnable that asks the device manager for the measure result.
 */
final class ResultPollRunnable implements Runnable { 
	
   final ResultPollTask task;
   ResultPollRunnable(final ResultPollTask task) {
      this.task = task;
   }
   
   /**
    * Always reached through ResultPollTask, so this call runs on the UI thread.
    */
   public final void run() {
      task.activity.deviceManager.requestResult();
   }
}
