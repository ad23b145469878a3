/*
 * Rebuilds InfoEntrySubBean objects from a Parcel by passing the parcel to the bean's Parcel
 * constructor. It also allocates typed InfoEntrySubBean arrays of any requested size for Android's
 * parceling.
 */
package com.bratevel.health.bp.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class InfoEntrySubBeanCreator implements Parcelable.Creator {
	
	@Override
	public final InfoEntrySubBean createFromParcel(Parcel in) {
		InfoEntrySubBean infoEntrySub = new InfoEntrySubBean(in);
		return infoEntrySub;
	}

	@Override
	public final InfoEntrySubBean[] newArray(int size) {
		return new InfoEntrySubBean[size];
	}
}
