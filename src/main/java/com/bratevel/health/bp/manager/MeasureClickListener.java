/*
 * Opens the measure fragment in the main activity's container when clicked, whichever view it is
 * set on.
 */
package com.bratevel.health.bp.manager;

import android.view.View;

final class MeasureClickListener implements View.OnClickListener {
   final MainActivity activity;
	
    MeasureClickListener(final MainActivity activity) {
      this.activity = activity;
   }

   public final void onClick(final View view) {
	  activity.showContainerFragment(activity.getMeasureFragment());
   }
}
