/*
 * Rebuilds MeasureBean objects from a Parcel through the bean's Parcel constructor. It also
 * allocates typed MeasureBean arrays of the requested size for Android's parceling.
 */
package com.bratevel.health.bp.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MeasureBeanCreator implements Parcelable.Creator {
	
	@Override
	public final MeasureBean createFromParcel(Parcel in) {
		MeasureBean measure = new MeasureBean(in);
		return measure;
	}

	@Override
	public final MeasureBean[] newArray(int size) {
		return new MeasureBean[size];
	}
}
