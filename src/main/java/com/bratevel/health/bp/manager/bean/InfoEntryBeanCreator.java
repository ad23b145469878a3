/*
 * Rebuilds InfoEntryBean objects from a Parcel by passing the parcel to the bean's Parcel
 * constructor. It also allocates typed InfoEntryBean arrays of the requested size for Android's
 * parceling.
 */
package com.bratevel.health.bp.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class InfoEntryBeanCreator implements Parcelable.Creator {
	
	@Override
	public final InfoEntryBean createFromParcel(Parcel in) {
		InfoEntryBean infoEntry = new InfoEntryBean(in);
		return infoEntry;
	}

	@Override
	public final InfoEntryBean[] newArray(int size) {
		return new InfoEntryBean[size];
	}
}
