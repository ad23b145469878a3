/*
 * Backs UserBean.CREATOR by rebuilding a UserBean from a Parcel through its Parcel constructor. It
 * also allocates UserBean arrays of the requested size.
 */
package com.bratevel.health.bp.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UserBeanCreator implements Parcelable.Creator {
	
	@Override
	public final UserBean createFromParcel(Parcel in) {
		UserBean user = new UserBean(in);
		return user;
	}

	@Override
	public final UserBean[] newArray(int size) {
		return new UserBean[size];
	}
}
