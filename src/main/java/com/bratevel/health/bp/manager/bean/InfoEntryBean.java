/*
 * Parcelable entry made of a sort order, a title, a subtitle and three typed lists of
 * InfoEntrySubBean for items, tips and notes. The Parcel constructor and writeToParcel must keep
 * the same field order, and CREATOR rebuilds instances through InfoEntryBeanCreator.
 */
package com.bratevel.health.bp.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InfoEntryBean implements Parcelable {

	public static final Parcelable.Creator CREATOR = new InfoEntryBeanCreator();
	private ArrayList itemList;
	private ArrayList noteList;
	private String subtitle;
	private ArrayList tipList;
	private String title;
	private int sortOrder; // 排序
	
	public InfoEntryBean() {
		
	}
	
	/**
	 * Reads sortOrder, title, subtitle, items, tips and notes in exactly the order writeToParcel
	 * writes them; new lists are made because readTypedList fills a list it is given.
	 */
	public InfoEntryBean(Parcel parcel) {
		sortOrder = parcel.readInt();
		title = parcel.readString();
		subtitle = parcel.readString();
		itemList = new ArrayList();
		parcel.readTypedList(itemList, InfoEntrySubBean.CREATOR);
		tipList = new ArrayList();
		parcel.readTypedList(tipList, InfoEntrySubBean.CREATOR);
		noteList = new ArrayList();
		parcel.readTypedList(noteList, InfoEntrySubBean.CREATOR);
	}
	
	public final String getSubtitle() {
		return subtitle;
	}
	
	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final void setItemList(ArrayList infoEntrySubBeanList) {
		this.itemList = infoEntrySubBeanList;
	}
	
	public final ArrayList getItemList() {
		return itemList;
	}
	
	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public final void setNoteList(ArrayList infoEntrySubBeanList) {
		this.noteList = infoEntrySubBeanList;
	}
	
	public final ArrayList getNoteList() {
		return noteList;
	}
	
	public final void setTipList(ArrayList infoEntrySubBeanList) {
		this.tipList = infoEntrySubBeanList;
	}
	
	public final ArrayList getTipList() {
		return tipList;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sortOrder);
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeTypedList(itemList);
		// Tips must come before notes, as in the constructor; swapping the order on one side only
		// would load tips into noteList.
		dest.writeTypedList(tipList);
		dest.writeTypedList(noteList);
	}
}
