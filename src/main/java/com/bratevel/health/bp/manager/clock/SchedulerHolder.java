/*
 * Shared AlarmScheduler: ClockAddActivity replaces it on create, and CallAlarm creates one when it
 * is null.
 */
package com.bratevel.health.bp.manager.clock;

public final class SchedulerHolder {
	public static AlarmScheduler scheduler;
}
