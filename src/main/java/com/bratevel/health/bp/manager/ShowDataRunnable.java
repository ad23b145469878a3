/*
 * Shows a finished measurement's three values if the device is still connected; otherwise it
 * releases the devices.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bluetooth.IntTriple;

final class ShowDataRunnable implements Runnable {
   private final IntTriple data;
   final MainActivity activity;
    
   ShowDataRunnable(final MainActivity activity, final IntTriple data) {
      this.activity = activity;
      this.data = data;
   }

   public final void run() {
      if (!activity.deviceConnected) {
    	  activity.releaseDevices();
      } else {
    	  // Cleared before showing the result so StartMeasureRunnable may send a new start
    	  // command.
    	  activity.startPending = false;
    	  activity.showMeasureResult(this.data.first, this.data.second, this.data.third);
      }
   }
}
