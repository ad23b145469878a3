/*
 * Sends the start command to the device once per pending measurement.
 */
package com.bratevel.health.bp.manager;

final class StartMeasureRunnable implements Runnable {
   
	private final boolean flag;
	final MainActivity activity;

   StartMeasureRunnable(final MainActivity activity, final boolean flag) {
      this.activity = activity;
      this.flag = flag;
   }

   public final void run() {
      // startPending blocks a second start until ShowDataRunnable, ShowToastRunnable or a stop
      // clears it; a false flag does nothing.
      if (!activity.startPending && this.flag) {
    	  activity.startPending = true;
    	  activity.deviceManager.sendStartCommand();
    	  if (activity.measureMode) {
    		  activity.measureFragment.setMeasuring(true);
    	  }
    	  // The measure timer starts only after the command is sent and the fragment updated.
    	  activity.startMeasureTimer();
      }
   }
}
