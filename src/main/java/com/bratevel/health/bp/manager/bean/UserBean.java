/*
 * Holds a user's profile and session token, and can travel between Android components as a
 * Parcelable. writeToParcel writes six fields, and the Parcel constructor reads them back in the
 * same order. CREATOR points Android at UserBeanCreator, which calls that constructor. The
 * no-argument constructor serves code that fills the bean through setters.
 */
package com.bratevel.health.bp.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户
 * 
 * 
 */
public class UserBean implements Parcelable {
	private int userId;
	private String portrait;
	private String name;
	private String phone;
	private String email;
	private int sex;
	private String birthday;
	private String token;

	public UserBean() {

	}

	/**
	 * Reads must follow exactly the order and types used in writeToParcel: the int userId first,
	 * then name, phone, email, birthday and portrait as strings. Adding or moving a field on only
	 * one side shifts every later value.
	 */
	public UserBean(Parcel in) {
		userId = in.readInt();
		name = in.readString();
		phone = in.readString();
		email = in.readString();
		birthday = in.readString();
		portrait = in.readString();
	}

	public final String getPortrait() {
		return portrait;
	}

	public final void setUserId(int userId) {
		this.userId = userId;
	}

	public final void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public final String getBirthday() {
		return birthday;
	}

	public final void setSex(int sex) {
		this.sex = sex;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public final int getUserId() {
		return userId;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final int getSex() {
		return sex;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getToken() {
		return token;
	}

	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(userId);
		parcel.writeString(name);
		parcel.writeString(phone);
		parcel.writeString(email);
		parcel.writeString(birthday);
		parcel.writeString(portrait);
		
	}
	
	/**
	 * Android finds this field by name when unparceling, so it must stay public, static and named
	 * CREATOR.
	 */
	public static final Parcelable.Creator CREATOR = new UserBeanCreator();

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no file descriptors.
		return 0;
	}
}
