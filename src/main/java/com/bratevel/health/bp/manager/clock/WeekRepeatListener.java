/*
 * Turns the weekday checkboxes of ClockAddActivity into its repeat string when the picker closes,
 * then refreshes the shown repeat text.
 */
package com.bratevel.health.bp.manager.clock;

import android.widget.CheckBox;

import com.bratevel.health.bp.dialog.PopupCallback;

final class WeekRepeatListener implements PopupCallback {

	final ClockAddActivity activity;

	WeekRepeatListener(ClockAddActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onShowStart() {
	}
	@Override
	public void onHidden() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < activity.weekdayBoxes.size(); i++) {
			if(((CheckBox)activity.weekdayBoxes.get(i)).isChecked()){
				buffer.append(i+1);
				buffer.append(",");
			}
		}
		// Ticking Monday and Friday gives "2,6,"; ticking nothing sets repeat to null, which
		// formatRepeat shows as empty text and the save button rejects.
		if(buffer.length()>0){
			activity.repeat = buffer.toString();
		}else{
			activity.repeat = null;
		}
		activity.repeatView.setText(activity.formatRepeat(activity.repeat));
	}
	
	@Override
	public void onHideStart() {
		
	}

}
