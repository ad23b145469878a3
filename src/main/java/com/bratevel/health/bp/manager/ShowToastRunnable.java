/*
 * Ends a measurement with an error message, only once per started session.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.util.AppHelper;

final class ShowToastRunnable implements Runnable {
   private final String text;
   final MainActivity activity;

   ShowToastRunnable(final MainActivity activity, final String text) {
      this.activity = activity;
      this.text = text;
   }

   public final void run() {
      // initialized is set when live pressure is shown, so a message arriving before any pressure,
      // or a repeat, does nothing.
      if (activity.initialized) {
         activity.disconnectDevices();
         AppHelper.showMessageDialog(text, activity.getApplicationContext());
         // Both flags are cleared so a later pressure reading and start command can begin a fresh
         // session.
         activity.initialized = false;
         activity.startPending = false;
      }
   }
}
