/*
 * Rebuilds MemberBean objects from a Parcel through the bean's Parcel constructor. It also
 * allocates typed MemberBean arrays of the requested size for Android's parceling.
 */
package com.bratevel.health.bp.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MemberBeanCreator implements Parcelable.Creator {
	
	@Override
	public final MemberBean createFromParcel(Parcel in) {
		MemberBean member = new MemberBean(in);
		return member;
	}

	@Override
	public final MemberBean[] newArray(int size) {
		return new MemberBean[size];
	}
}
