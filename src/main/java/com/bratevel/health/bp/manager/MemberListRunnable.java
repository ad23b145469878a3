/*
 * Prepares the add-member screen after it is shown.
 */
package com.bratevel.health.bp.manager;

import java.util.ArrayList;

final class MemberListRunnable implements Runnable {
	final ShowAddMemberActivity activity;
       
    MemberListRunnable(final ShowAddMemberActivity activity) {
      this.activity = activity;
   }
   
   public final void run() {
	   // No member means a new entry, so the name field gets focus.
	   if (activity.member == null) {
		   activity.memberView.focusName();
	   }
	   if (activity.member != null) {
		   // The list must not be null; an empty list leaves the total and average untouched.
		   ArrayList list = activity.dataManager.getMeasureHours(activity.member.getName());
		   if (!list.isEmpty()) {
			   activity.memberView.setTotalAndAverage(ShowAddMemberActivity.getMostFrequentPeriod(activity, list));
		   }
	   }
   }
}
