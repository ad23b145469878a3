package com.bratevel.health.bp.manager;

/**
 * Runnable that passes a mode index to the device manager.
 */
final class SetModeRunnable implements Runnable {
   private final int index;
   final MainActivity activity;
   
   SetModeRunnable(final MainActivity activity, final int index) {
      this.activity = activity;
      this.index = index;
   }

   public final void run() {
	   activity.deviceManager.setCuffPressure(this.index);
   }
}
