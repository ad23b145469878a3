package com.bratevel.health.bp.manager;

import com.bratevel.health.bluetooth.BatteryStatus;

/**
 * Runnable that stores the latest battery status and shows it when the measure view can take it.
 */
final class SetDeviceRunnable implements Runnable {
   private final BatteryStatus device;
   final MainActivity activity;

   SetDeviceRunnable(final MainActivity activity, final BatteryStatus d) {
      this.activity = activity;
      this.device = d;
   }

   public final void run() {
	  // Stored even when disconnected, so the last known status stays available later.
	  activity.deviceData = this.device;
      // The fragment may be null here, so it is checked before use.
      if (activity.deviceConnected && activity.measureMode && activity.measureFragment != null) {
    	  activity.measureFragment.updateBattery(this.device);
      }
   }
}
