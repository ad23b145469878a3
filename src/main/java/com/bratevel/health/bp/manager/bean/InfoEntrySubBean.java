/*
 * Holds one information-list entry and moves it between components as a Parcelable. writeToParcel
 * and the Parcel constructor handle the fields in the same order, seven strings followed by three
 * ints. CREATOR rebuilds entries from a Parcel.
 */
package com.bratevel.health.bp.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯条目: one article, topic or section header of an information list.
 */
public class InfoEntrySubBean implements Parcelable {

	/**
	 * Raw Parcelable.Creator; the system looks up this public static field by name when
	 * unparcelling.
	 */
	public static final Parcelable.Creator CREATOR = new InfoEntrySubBeanCreator();
	private String id;
	private String title;
	private String date;
	private String color;
	private String thumbnail;
	private String fullDataUrl;
	private String source;
	private int isTopic; // 1 专题, 0 文章
	private int itemType; // 1 分组标题, 0 条目
	private int favState; // 1 已收藏

	public InfoEntrySubBean() {

	}

	/**
	 * Must read in exactly the order that writeToParcel writes; adding a field means changing
	 * both, or later values shift into the wrong fields.
	 */
	public InfoEntrySubBean(Parcel parcel) {
		id = parcel.readString();
		title = parcel.readString();
		date = parcel.readString();
		color = parcel.readString();
		thumbnail = parcel.readString();
		fullDataUrl = parcel.readString();
		source = parcel.readString();
		isTopic = parcel.readInt();
		itemType = parcel.readInt();
		favState = parcel.readInt();
	}

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String getColor() {
		return color;
	}

	public final void setColor(String color) {
		this.color = color;
	}

	/**
	 * Returns the thumbnail field; setThumbnail is its setter.
	 */
	public final String getPicUrl() {
		return thumbnail;
	}

	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	/**
	 * Returns fullDataUrl, which is set through setFullDataUrl.
	 */
	public final String getUrl() {
		return fullDataUrl;
	}

	public final void setFullDataUrl(String fullDataUrl) {
		this.fullDataUrl = fullDataUrl;
	}

	public final String getSource() {
		return source;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final int getIsTopic() {
		return isTopic;
	}

	public final void setIsTopic(int isTopic) {
		this.isTopic = isTopic;
	}

	public final int getItemType() {
		return itemType;
	}

	/**
	 * itemType has no general setter: it can be set to 1 here but not back, so new entries keep 0,
	 * a normal entry.
	 */
	public final void markAsSection() {
		this.itemType = 1;
	}

	public final int getFavState() {
		return favState;
	}

	public final void setFavState(int favState) {
		this.favState = favState;
	}

	public int describeContents() {
		// None of the fields is a file descriptor, so no content flags are set.
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(date);
		dest.writeString(color);
		dest.writeString(thumbnail);
		dest.writeString(fullDataUrl);
		dest.writeString(source);
		dest.writeInt(isTopic);
		dest.writeInt(itemType);
		dest.writeInt(favState);
	}
}
