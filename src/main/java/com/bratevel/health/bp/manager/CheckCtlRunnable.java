/*
 * Checks whether the device manager is ready and either requests the serial number or reports a
 * status change.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.log.Logger;

final class CheckCtlRunnable implements Runnable {
   final MainActivity activity;

   CheckCtlRunnable(final MainActivity activity) {
      this.activity = activity;
   }

   public final void run() {
	  boolean isCtl = activity.deviceManager.isReady();
      Logger.info("mg", "-->isCTL: " + isCtl);
      if (isCtl) {
    	  activity.deviceManager.requestSerialNumber();
      } else {
    	  // Not ready: reports the status change with true instead of asking for a serial number.
    	  activity.onStatusChanged(true);
      }

   }
}
