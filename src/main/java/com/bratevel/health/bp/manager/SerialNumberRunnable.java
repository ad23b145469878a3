package com.bratevel.health.bp.manager;

/**
 * Runnable that passes the serial number value to the device manager.
 */
final class SerialNumberRunnable implements Runnable {
   private final int serialId;
   final MainActivity activity;
   
   SerialNumberRunnable(final MainActivity activity, final int serialId) {
      this.activity = activity;
      this.serialId = serialId;
   }

   /**
    * The value is passed unchanged to setCuffPressure.
    */
   public final void run() {
	   activity.deviceManager.setCuffPressure(this.serialId);
   }
}
