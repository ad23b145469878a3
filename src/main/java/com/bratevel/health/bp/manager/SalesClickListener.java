/*
 * Closes the sales activity on any click, ignoring which view was clicked.
 */
package com.bratevel.health.bp.manager;

import android.view.View;

final class SalesClickListener implements View.OnClickListener {
	final SalesActivity activity;
		
    SalesClickListener(final SalesActivity activity) {
      this.activity = activity;
   }

   public final void onClick(final View view) {
      activity.closeActivity();
   }
}
