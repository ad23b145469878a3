/*
 * Handles the warning dialog's OK by releasing the devices, then resetting the main UI only in
 * measure mode.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.dialog.WarnListener;

final class WarnDialogListener implements WarnListener {
   final MainActivity activity;

   WarnDialogListener(final MainActivity activity) {
      this.activity = activity;
   }
   
   public final void onOk() {
      activity.releaseDevices();
      if (activity.measureMode) {
         activity.resetUi();
      }
   }
}
