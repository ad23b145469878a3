package com.bratevel.health.bp.manager;

/**
 * Runnable that shows the live pressure only while a device is connected; else it releases devices.
 */
final class SwitchTabRunnable implements Runnable {
   private final int index;
   final MainActivity activity;
   
   SwitchTabRunnable(final MainActivity activity, final int index) {
      this.activity = activity;
      this.index = index;
   }

   public final void run() {
      if (!activity.deviceConnected) {
    	  activity.releaseDevices();
      } else {
    	  activity.showPressure(this.index);
    	  // Marks the activity ready; ShowToastRunnable acts only while this is true.
    	  activity.initialized = true;
      }

   }
}
