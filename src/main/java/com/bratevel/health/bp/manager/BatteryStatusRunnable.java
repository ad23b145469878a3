/*
 * Delivers a battery reading to the main activity, storing it always and pushing it to the measure
 * screen only when that screen can show it.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bluetooth.BatteryStatus;

final class BatteryStatusRunnable implements Runnable {
   private final BatteryStatus batteryStatus;
   final MainActivity activity;

   BatteryStatusRunnable(final MainActivity activity, final BatteryStatus batteryStatus) {
      this.activity = activity;
      this.batteryStatus = batteryStatus;
   }

   public final void run() {
	  // Stored even when not shown, so a later view of the measure screen can read the last known
	  // status.
	  activity.batteryStatus = this.batteryStatus;
      // All three conditions must hold; a null fragment or a closed connection skips the update.
      if (activity.deviceConnected && activity.measureMode && activity.measureFragment != null) {
    	  activity.measureFragment.updateBattery(this.batteryStatus);
      }
   }
}
