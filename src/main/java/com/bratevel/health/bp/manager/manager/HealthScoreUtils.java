/*
 * Places a systolic/diastolic pair in one of six levels, with a fraction showing how far it sits
 * inside that level, and turns a level plus fraction into positions on a six-segment scale.
 * evaluateScores yields the level and percent that getSegmentPosition and getSegmentStart take.
 * getStatusText and getStatusColor label a level, and buildLevelItems builds the six segments with
 * those colours.
 */
package com.bratevel.health.bp.manager.manager;

import android.content.Context;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.ChartConfig;

import java.util.ArrayList;

public final class HealthScoreUtils {

	public static float toScaledValue(int value) {
		// Divides by 7.5 and rounds to one decimal: 100 gives 13.333, times 10 is 133.33, which
		// rounds to 133, giving 13.3.
		return Math.round(value / 7.5F * 10.0F) / 10.0F;
	}

	public static float getSegmentPosition(int level,
			float percent, float length) {
		float f;
		// Each of levels 1 to 6 owns one sixth of length, and the point sits percent of the way
		// into its sixth; the result is measured from the far end. Level 3, percent 0.5, length
		// 600 gives f = 50 + 200 = 250 and returns 350. Level 0 returns length, and any other
		// level outside 1–6 returns 0.
		if (level == 0)
			f = 0.0F;
		else if (level == 1)
			f = 0.0F + 0.16666667F * length * percent;
		else if (level == 2)
			f = 0.16666667F * length * percent + 0.16666667F * length;
		else if (level == 3)
			f = 0.16666667F * length * percent + 0.33333334F * length;
		else if (level == 4)
			f = 0.16666667F * length * percent + 0.5F * length;
		else if (level == 5)
			f = 0.16666667F * length * percent + 0.6666667F * length;
		else if (level == 6)
			f = 0.16666667F * length * percent + 0.8333334F * length;
		else
			f = 1.0F * length;
		return length - f;
	}

	/**
	 * @param level 结论
	 * @param percent 所占百分比值
	 * @return  起始位置，传入百分比起始位置。
	 */
	public static float getSegmentStart(int level, float percent) {
		float f = 0.0F;
		// Uses the same layout on a fixed 0–300 scale with 50 per level: level 4 at 0.2 gives 150
		// + 10 = 160. Level 0 and levels outside 1–6 give 0.
		if (level == 1)
			f += 50.0F * percent;
		else if (level == 2)
			f += 50.0F + 50.0F * percent;
		else if (level == 3)
			f += 100.0F + 50.0F * percent;
		else if (level == 4)
			f += 150.0F + 50.0F * percent;
		else if (level == 5)
			f += 200.0F + 50.0F * percent;
		else if (level == 6)
			f += 250.0F + 50.0F * percent;
		return f;
	}

	/**
	 * 构造整体块 由无到到高压 
	 */
	public static ArrayList buildLevelItems() {
		ArrayList items = new ArrayList();
		float[] percentValues = { 0.16666667F, 0.16666667F,
				0.16666667F, 0.16666667F, 0.16666667F, 0.16666667F };
		for (int i = 0; i < percentValues.length; i++) {
			ChartConfig configValue = new ChartConfig();
			// Math.floor returns a double, so each title reads "16.0%".
			configValue.setTitle(Math.floor(percentValues[i] * 100.0F)
					+ "%");
			configValue.setScale(percentValues[i]);
			// The index holds the colour of level i + 1, so the six items run from level 1 to
			// level 6.
			configValue.setIndex(getStatusColor(i + 1));
			items.add(configValue);
		}
		return items;
	}

	public static ResultStatus evaluateScores(Context context, int systolic,
			int diastolic) {
		// Readings are clamped to 0–200 first, so every band below yields a percent from 0 to 1.
		if (systolic < 0)
			systolic = 0;
		if (diastolic < 0)
			diastolic = 0;
		if (systolic > 200)
			systolic = 200;
		if (diastolic > 200)
			diastolic = 200;
		
		int[] levels = { 0, 0 };
		float[] percents = { 0.0F, 0.0F };
		int systolicLevel = 0;
		if (systolic < 90) {
			systolicLevel = 1;
			percents[0] = (systolic / 90.0F);
		} else if (systolic < 120) {
			systolicLevel = 2;
			percents[0] = ((systolic - 90) / 30.0F);
		} else if (systolic < 140) {
			systolicLevel = 3;
			percents[0] = ((systolic - 120.0F) / 20.0F);
		} else if (systolic < 160) {
			systolicLevel = 4;
			percents[0] = ((systolic - 140.0F) / 20.0F);
		} else if (systolic < 180) {
			systolicLevel = 5;
			percents[0] = ((systolic - 160.0F) / 20.0F);
		} else {
			systolicLevel = 6;
			// The top systolic band spans 180–200 and the top diastolic band 110–200, so a clamped
			// 200 gives percent 1.0 in both.
			percents[0] = ((systolic - 180.0F) / 20.0F);
		}
		
		levels[0] = systolicLevel;
		int diastolicLevel = 0;
		if (diastolic < 60) {
			diastolicLevel = 1;
			percents[1] = (diastolic / 60.0F);
		} else if (diastolic < 80) {
			diastolicLevel = 2;
			percents[1] = ((diastolic - 60.0F) / 20.0F);
		} else if (diastolic < 90) {
			diastolicLevel = 3;
			percents[1] = ((diastolic - 80.0F) / 10.0F);
		} else if (diastolic < 100) {
			diastolicLevel = 4;
			percents[1] = ((diastolic - 90.0F) / 10.0F);
		} else if (diastolic < 110) {
			diastolicLevel = 5;
			percents[1] = ((diastolic - 100.0F) / 10.0F);
		} else {
			diastolicLevel = 6;
			percents[1] = ((diastolic - 110.0F) / 90.0F);
		}
		levels[1] = diastolicLevel;
		
		ResultStatus status = new ResultStatus();
		// The higher level wins, and a tie takes the diastolic values. For 135/85, systolic is
		// level 3 at 0.75 and diastolic is level 3 at 0.5, so the status is level 3 at 0.5.
		if (levels[0] > levels[1]) {
			status.level = levels[0] ;
			status.percent = percents[0];
		} else {
			status.level = levels[1] ;
			status.percent = percents[1];
		}
		status.text = getStatusText(context, status.level);
		status.color = getStatusColor(status.level);
		return status;
	}

	public static String getStatusText(Context context, int type) {
		String text = "";
		switch (type) {
		case 1:
			text = context.getResources().getString(R.string.health_status_low);
			break;
		case 2:
			text = context.getResources().getString(R.string.health_status_ideal);
			break;
		case 3:
			text = context.getResources().getString(R.string.health_status_normal);
			break;
		case 4:
			text = context.getResources().getString(R.string.health_status_weak);
			break;
		case 5:
			text = context.getResources().getString(R.string.health_status_medium);
			break;
		case 6:
			text = context.getResources().getString(R.string.health_status_high);
			break;
		}
		return text;
	}

	public static int getStatusColor(int type) {
		// Level 3 has no case, so it gets this default value, as does any type outside 1–6.
		int color = -866032;
		switch (type) {
		case 1:
			color = -9775418;
			break;
		case 2:
			color = -4466591;
			break;
		case 4:
			color = -91904;
			break;
		case 5:
			color = -42670;
			break;
		case 6:
			color = -5737282;
			break;
		}
		return color;
	}
}
