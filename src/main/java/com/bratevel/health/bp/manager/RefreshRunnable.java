/*
 * Reloads the main activity's members, shows the start tab and then refreshes the chart, in that
 * order.
 */
package com.bratevel.health.bp.manager;

final class RefreshRunnable implements Runnable {
	
	final MainActivity activity;
	RefreshRunnable(final MainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		activity.loadMembers();
		activity.showStartTab();
		activity.refreshChart();
	}
}
