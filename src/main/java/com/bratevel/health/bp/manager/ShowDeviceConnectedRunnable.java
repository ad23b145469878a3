/*
 * Sets the measure fragment's tip and connected icon, leaving other modes untouched.
 */
package com.bratevel.health.bp.manager;

/**
 * Runnable that shows the connected status in measure mode.
 */
final class ShowDeviceConnectedRunnable implements Runnable{
	final MainActivity activity;

   ShowDeviceConnectedRunnable(final MainActivity activity) {
      this.activity = activity;
   }
   
   public final void run() {
      if (activity.measureMode) {
    	  // Passes the activity's current deviceConnected flag, not a fixed true, so the icon and
    	  // flag can disagree if it is still false.
    	  activity.measureFragment.setState(activity.getResources().getString(R.string.note_device_nonnected), R.drawable.iv_connet_blu, activity.deviceConnected);
      }
   }
}
