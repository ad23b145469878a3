/*
 * Callbacks the add-member form raises for portrait, delete, cancel and save actions.
 */
package com.bratevel.health.bp.manager.view;

import com.bratevel.health.bp.manager.bean.MemberBean;

public interface AddMemberCallback {
	
	public void onPickPicture();
	public void onDelete();
	public void onTakePhoto();
	public void onCancel();
	public void onSave(MemberBean bean);
	
}
