/*
 * Describes an inclusive integer range and turns positions in it into labels padded to two digits;
 * formatAt and formatLabel return the same strings, or null out of range.
 */
package com.bratevel.health.bp.manager.adapter;

/**
 * 格式化列表中的数字范围
 * 
 */
public class NumberRange {
	private int min;
	private int max;
	
	public NumberRange() {
		
	}
	
	public NumberRange(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getMax() {
		return max;
	}

	public int getCount() {
		// The count includes both ends; for example, min 1 and max 12 give 12.
		return 1 + (max - min);
	}
	
	public String formatAt(int position) {
		if (position >= 0 && position < getCount()) {
			int current = min + position;
			if (current < 10) {
				//小于10的数字，则在前面添一个0，如 9 -> 09
				return "0" + Integer.toString(current); // 01
			} else {
				return Integer.toString(current);
			}
		}
		return null;
	}
	
	public int getWidth() {
		// Counts the digits of the larger magnitude and adds one for a minus sign; for example,
		// min -5 and max 120 give 3 + 1 = 4.
		int width = Integer.toString(Math.max(Math.abs(max), Math.abs(min))).length();
		return min < 0 ? width + 1 : width;
	}
	
	public String formatLabel(int position) {
		if (position >= 0 && position < getCount()) {
			int item = min + position;
			if (item < 10) {
				return "0" + Integer.toString(item); // 01
			} else {
				return Integer.toString(item);
			}
		}
		return null;
	}
}
