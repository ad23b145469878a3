/*
 * Month-name labels for a 1 to 12 range, in Chinese or English depending on the constructor flag.
 */
package com.bratevel.health.bp.manager.adapter;

/**
 * Months 1..12 shown by name; formatLabel keeps the month number, e.g. "06".
 */
public final class StringRange extends NumberRange {
	private static final String[] CHINESE_NAMES = { "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月",
			"十一月", "十二月" };
	private static final String[] ENGLISH_NAMES = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
			"Nov", "Dec" };
	private String[] names;

	public StringRange(boolean isChinese) {
		super(1, 12);
		names = isChinese ? CHINESE_NAMES : ENGLISH_NAMES;
	}

	@Override
	public String formatAt(int position) {
		// position is a zero-based index, so 0 gives "Jan" or "一月"; a position outside getCount
		// yields null.
		if (position >= 0 && position < getCount()) {
			return names[position];
		}
		return null;
	}
}
