/*
 * Converts date text between the stored "yyyy-MM-dd HH:mm:ss" form, the picker's slash form and
 * shorter display forms. It also reads fields of the current time, counts the days in a month,
 * shifts dates and computes the next alarm time. Each conversion parses with one pattern and
 * formats with another, using a new SimpleDateFormat in the default time zone. A parse failure
 * prints its stack trace and returns null.
 */
package com.bratevel.health.bp.manager.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// 日期工具类：保存的日期为 "yyyy-MM-dd HH:mm:ss"，选择框显示 "yyyy/MM/dd HH:mm:ss"
public final class DateUtil {

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String PICKER_DATE_TIME = "yyyy/MM/dd HH:mm:ss";

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	// 按from格式解析后再按to格式输出，解析失败返回null
	private static String convert(String text, String from, String to) {
		try {
			// Example: ("2015/03/01 08:05:00", PICKER_DATE_TIME, DATE_TIME) gives "2015-03-01
			// 08:05:00".
			return format(new SimpleDateFormat(from).parse(text), to);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static int get(int field) {
		// Each call takes a fresh Calendar, so two getters called in turn read two separate
		// instants.
		return Calendar.getInstance().get(field);
	}

	// 今天 "yyyy-MM-dd"
	public static String getToday() {
		return format(new Date(), "yyyy-MM-dd");
	}

	// 当前时间 "yyyy-MM-dd HH:mm:ss"
	public static String getCurrentDate() {
		return format(new Date(), DATE_TIME);
	}

	public static String getCurrentTimeText() {
		return formatTime(new Date());
	}

	// 当前日期和时间，分开显示
	public static String[] getDateTime() {
		// Example: at 08:05:00 on 1 March 2015 this gives {"2015/03/01", "08:05:00"}.
		return splitDateTime(format(new Date(), PICKER_DATE_TIME));
	}

	public static int getCurrentYear() {
		return get(Calendar.YEAR);
	}

	// 从0开始的月份，即月份选择框的位置
	public static int getCurrentMonth() {
		return get(Calendar.MONTH);
	}

	public static int getCurrentDay() {
		return get(Calendar.DAY_OF_MONTH);
	}

	public static int getCurrentHour() {
		return get(Calendar.HOUR_OF_DAY);
	}

	public static int getCurrentMinute() {
		return get(Calendar.MINUTE);
	}

	public static int getCurrentSecond() {
		return get(Calendar.SECOND);
	}

	// 本月的天数
	public static int getDaysInMonth() {
		return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	// month 从1开始
	public static int getDaysInMonth(String year, int month) {
		Calendar cal = Calendar.getInstance();
		// clear() drops the time fields that getInstance filled in, so only year, month and day 1
		// are set; ("2016", 2) sets month index 1 and gives 29.
		cal.clear();
		cal.set(Integer.parseInt(year), month - 1, 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static int getDaysInMonth(String year, String month) {
		return getDaysInMonth(year, Integer.parseInt(month));
	}

	// "yyyy-MM-dd" 加减天数
	public static String addDays(String date, int days) {
		return offset(date, Calendar.DAY_OF_MONTH, days);
	}

	// "yyyy-MM-dd" 加减月数
	public static String addMonths(String date, int months) {
		return offset(date, Calendar.MONTH, months);
	}

	private static String offset(String date, int field, int amount) {
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			// add carries into larger fields and clamps the day: addDays("2015-12-31", 1) gives
			// "2016-01-01", and addMonths("2015-01-31", 1) gives "2015-02-28".
			cal.add(field, amount);
			return format(cal.getTime(), "yyyy-MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	// "日期 时间" 分为 {日期, 时间}
	public static String[] splitDateTime(String dateTime) {
		// A run of whitespace counts as one separator, so the two-space form from
		// formatPagedChartDate still splits into two parts.
		return dateTime.trim().split("\\s+");
	}

	// 时间 "HH:mm..." 是否为上午
	public static boolean isAm(String time) {
		// Only the hour before the first colon is read: "08:05" gives true, "12:00" gives false.
		return Integer.parseInt(time.split(":")[0]) < 12;
	}

	// 选择框的 "yyyy/MM/dd HH:mm:ss" 转为保存的测量日期
	public static String toDate(String dateTime) {
		return convert(dateTime, PICKER_DATE_TIME, DATE_TIME);
	}

	// 测量时间：取 "日期 时间" 中的时间
	public static String toTime(String dateTime) {
		// The text needs a whitespace gap; without one, index 1 throws
		// ArrayIndexOutOfBoundsException.
		return splitDateTime(dateTime)[1];
	}

	// 保存的生日 "yyyy-MM-dd" 转为 "yyyy/MM/dd"
	public static String formatBirthday(String birthday) {
		return convert(birthday, "yyyy-MM-dd", "yyyy/MM/dd");
	}

	public static String parseBirthday(String birthday) {
		return convert(birthday, "yyyy/MM/dd", "yyyy-MM-dd");
	}

	// 列表中显示的测量时间
	public static String formatPagedChartDate(String date) {
		return convert(date, DATE_TIME, "yyyy-MM-dd  HH:mm");
	}

	// 横屏图表按天显示
	public static String formatRangeChartDate(String date) {
		return convert(date, DATE_TIME, "yyyy-MM-dd");
	}

	// 测量日期转为秒数
	public static String toEpochSeconds(String date) {
		try {
			// Milliseconds since the epoch, read in the default time zone, are divided by 1000 and
			// the remainder is dropped.
			return String.valueOf(new SimpleDateFormat(DATE_TIME).parse(date).getTime() / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String formatTime(Date date) {
		return format(date, "HH:mm");
	}

	// 测量日期的小时
	public static String toHour(String date) {
		return convert(date, DATE_TIME, "HH");
	}

	// 闹钟时间移到今天，已过则移到明天
	public static long nextAlarmTime(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		Calendar now = Calendar.getInstance();
		// Keeps the hour, minute, second and millisecond of the given time and takes the date from
		// today.
		cal.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		// A time equal to now also moves on: an alarm at 07:30 with now at 08:00 gives 07:30
		// tomorrow.
		if (cal.getTimeInMillis() <= now.getTimeInMillis()) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		return cal.getTimeInMillis();
	}
}
