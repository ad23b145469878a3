/*
 * Closes the about activity on any click, whichever view it is set on, since the clicked view is
 * ignored.
 */
package com.bratevel.health.bp.manager;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
	final ABoutASActivity activity;
    AboutClickListener(final ABoutASActivity activity) {
      this.activity = activity;
   }

   public final void onClick(final View view) {
      activity.closeActivity();
   }
}
