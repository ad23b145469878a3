/*
 * Routes each click inside an AddMemberLayout by view id: header buttons call the layout's
 * callback or open the delete popup, and the portrait, sex, birthday, height and weight rows open
 * their pickers through the layout's static helpers. Before the birthday, height and weight
 * pickers open, it sets the layout's moveY, which the picker callbacks read to slide the form up
 * while a picker shows.
 */
package com.bratevel.health.bp.manager.view;

import android.app.Activity;
import android.view.View;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.util.ActivityUtil;

final class AddMemberClickListener implements View.OnClickListener {
	
	final AddMemberLayout layout;
	
	AddMemberClickListener(AddMemberLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void onClick(View view) {
		switch(view.getId()) {
			case R.id.custom_add_member_left_iv:
			// The callback is optional; with none set, cancel is ignored here.
			if(null != layout.listener) {
				layout.listener.onCancel();
			}
			break;
			case R.id.custom_add_member_right_iv:
			AddMemberLayout.showDeletePopup(layout);
			break;
			case R.id.custom_add_member_protrait_iv:
			ActivityUtil.hideSoftKeyboard((Activity) layout.getContext());
			AddMemberLayout.showPortraitPopup(layout);
			break;
			case R.id.custom_add_member_name_et:
			layout.focusName();
			break;
			case R.id.custom_add_member_sex_rl:
			ActivityUtil.hideSoftKeyboard((Activity) layout.getContext());
			AddMemberLayout.showSexPopup(layout);
			break;
			case R.id.custom_add_member_brith_rl:
			ActivityUtil.hideSoftKeyboard((Activity) layout.getContext());
			// A third of the configured offset, so the form slides less for the birthday picker
			// than for height or weight.
			layout.moveY = (int) layout.getResources().getDimension(R.dimen.custom_add_member_move_y) / 3;
			AddMemberLayout.showBirthdayPicker(layout);
			break;
			case R.id.custom_add_member_height_rl:
			ActivityUtil.hideSoftKeyboard((Activity) layout.getContext());
			layout.moveY = (int) layout.getResources().getDimension(R.dimen.custom_add_member_move_y);
			AddMemberLayout.showHeightPopup(layout);
			break;
			case R.id.custom_add_member_weight_rl:
			layout.moveY = (int) layout.getResources().getDimension(R.dimen.custom_add_member_move_y);
			AddMemberLayout.showWeightPopup(layout);
			break;
			case R.id.custom_add_member_save_tv:
			// A null bean from getMember is not passed on, so nothing is saved.
			MemberBean bean = layout.getMember();
			if(null != bean && null != layout.listener) {
				layout.listener.onSave(bean);
			}
			break;
			default:
			break;
		}
	}
}
