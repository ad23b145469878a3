/*
 * Supplies 161 indexed entries for the values 40 to 200. formatAt turns index i into
 * HealthScoreUtils.toScaledValue(40 + i), formatLabel gives the raw value, and getWidth gives the
 * character length of the widest scaled value. Any index outside 0 to 160 formats as null.
 */
package com.bratevel.health.bp.manager.adapter;

import com.bratevel.health.bp.manager.manager.HealthScoreUtils;

public final class ScaledRange extends NumberRange {
	private int minValue;
	private int maxValue;

	// Range 40..200
	public ScaledRange() {
		minValue = 40;
		maxValue = 200;
	}

	@Override
	public final int getCount() {
		// 200 - 40 + 1 = 161, since both ends are included.
		return maxValue - minValue + 1;
	}

	@Override
	public final String formatAt(int index) {
		if (index >= 0 && index < getCount()) {
			// Index 0 maps to 40 and index 160 maps to 200, and that value is converted before it
			// is formatted.
			int value = minValue + index;
			return String.valueOf(HealthScoreUtils.toScaledValue(value));
		}
		return null;
	}

	@Override
	public final String formatLabel(int index) {
		if (index >= 0 && index < getCount()) {
			int value = minValue + index;
			// Pads values below 10 to two digits, so 5 would read "05".
			return value < 10 ? "0" + Integer.toString(value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public final int getWidth() {
		// The larger absolute end, 200 here, is taken as the widest value.
		int maxAbsValue = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLength = String.valueOf(HealthScoreUtils.toScaledValue(maxAbsValue)).length();
		// One extra character is added for a minus sign only when the range goes below zero.
		return minValue < 0 ? maxLength + 1 : maxLength;
	}
}
