package com.bratevel.health.bp.manager;

/**
 * Runnable that undoes a started measurement: stops the timer and clears the pending flag.
 */
final class StopMeasureRunnable implements Runnable {
   private final boolean flag;
   final MainActivity activity;

   StopMeasureRunnable(final MainActivity activity, final boolean flag) {
      this.activity = activity;
      this.flag = flag;
   }

   /**
    * With flag false nothing happens. StatusPollRunnable calls run() directly on the UI thread
    * instead of posting it.
    */
   public final void run() {
      if (this.flag) {
    	  activity.cancelMeasureTimer();
    	  // Cleared after the timer is cancelled so StartMeasureRunnable may start a fresh
    	  // measurement.
    	  activity.startPending = false;
         // The fragment is only touched in measure mode.
         if (activity.measureMode) {
        	 activity.measureFragment.setMeasuring(false);
         }
      }
   }
}
