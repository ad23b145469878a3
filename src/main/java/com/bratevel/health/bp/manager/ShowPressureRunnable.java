package com.bratevel.health.bp.manager;

/**
 * Runnable that shows the live pressure only while a device is connected; else it releases devices.
 */
final class ShowPressureRunnable implements Runnable {
   private final int pressure;
   final MainActivity activity;
   
   ShowPressureRunnable(final MainActivity activity, final int pressure) {
      this.activity = activity;
      this.pressure = pressure;
   }

   public final void run() {
      // A reading that arrives after a disconnect releases the devices instead of being shown.
      if (!activity.deviceConnected) {
    	  activity.releaseDevices();
      } else {
    	  activity.showPressure(this.pressure);
    	  // Marks the activity ready; ShowToastRunnable acts only while this is true.
    	  activity.initialized = true;
      }

   }
}
