/*
 * Parcelable profile of one member, with identity, contact, body and medical fields plus a type
 * and a status. MemberAdapter matches its name against the stored member id, shows its gender as
 * the row text and decodes portraitPath for the avatar. The Parcel constructor and writeToParcel
 * share one fixed order of eighteen fields, and CREATOR rebuilds instances through
 * MemberBeanCreator.
 */
package com.bratevel.health.bp.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberBean implements Parcelable {

	public static final Parcelable.Creator CREATOR = new MemberBeanCreator();
	private int sequence;
	/**
	 * MemberAdapter compares this with the id kept by UserStore to find the saved selection.
	 */
	private String name;
	private String gender;
	private String birthday;
	private String address;
	private String portraitPath; // 头像文件路径
	private int age; // 年龄
	private String phone; // 电话
	private String idCard; // 身份证
	private String email;
	private String remark;
	private int height;
	private int weight;
	private String notes; // 病历
	private int type;
	private int status;
	private String emergencyContact; // 紧急联系人电话
	private String nickname; // 昵称
	
	public MemberBean() {

	}

	/**
	 * Reads the eighteen fields in the order writeToParcel writes them; int and String reads must
	 * line up one for one, or every following field is read from the wrong position.
	 */
	public MemberBean(Parcel parcel) {
		sequence = parcel.readInt();
		name = parcel.readString(); // 姓名
		gender = parcel.readString(); // 性别
		birthday = parcel.readString(); // 出生年月日
		address = parcel.readString(); // 地址
		portraitPath = parcel.readString(); // 头像文件路径
		age = parcel.readInt(); // 年龄
		phone = parcel.readString(); // 电话
		idCard = parcel.readString(); // 身份证
		email = parcel.readString();
		remark = parcel.readString();
		height = parcel.readInt(); // 身高
		weight = parcel.readInt(); // 体重
		notes = parcel.readString(); // 病历
		type = parcel.readInt();
		status = parcel.readInt();
		emergencyContact = parcel.readString(); // 紧急联系人电话
		nickname = parcel.readString(); // 昵称
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public final String getNickname() {
		return nickname;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final void setType(int type) {
		this.type = type;
	}
	
	public final int getType() {
		return type;
	}
	
	public final void setGender(String gender) {
		this.gender = gender;
	}
	
	public final void setHeight(int height) {
		this.height = height;
	}
	
	public final int getWeight() {
		return weight;
	}
	
	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	public final void setSequence(int sequence) {
		this.sequence = sequence;
	}
	
	public final int getHeight() {
		return height;
	}
	
	public final void setAddress(String address) {
		this.address = address;
	}
	
	public final void setAge(int age) {
		this.age = age;
	}
	
	public final String getName() {
		return name;
	}
	
	public final void setPortraitPath(String portraitPath) {
		this.portraitPath = portraitPath;
	}
	
	/**
	 * MemberAdapter.getView shows this as the row's name text.
	 */
	public final String getGender() {
		return gender;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getBirthday() {
		return birthday;
	}

	public final void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public final String getAddress() {
		return address;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Passed to AppHelper.decodeBitmap for the list avatar; when that returns null, the row keeps
	 * its reset portrait.
	 */
	public final String getPortraitPath() {
		return portraitPath;
	}

	public final void setEmergencyContact(String emergencyContact) {
		this.emergencyContact = emergencyContact;
	}

	public final int getAge() {
		return age;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getPhone() {
		return phone;
	}

	public final String getIdCard() {
		return idCard;
	}

	public final String getEmail() {
		return email;
	}

	public final String getEmergencyContact() {
		return emergencyContact;
	}

	public final String getRemark() {
		return remark;
	}
	
	/**
	 * Returns 0 because no file descriptors are flattened.
	 */
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Must stay in step with the Parcel constructor; a new field goes into both at the same
	 * position, for example after nickname at the end.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sequence);
		dest.writeString(name);
		dest.writeString(gender);
		dest.writeString(birthday);
		dest.writeString(address);
		dest.writeString(portraitPath);
		dest.writeInt(age);
		dest.writeString(phone);
		dest.writeString(idCard);
		dest.writeString(email);
		dest.writeString(remark);
		dest.writeInt(height);
		dest.writeInt(weight);
		dest.writeString(notes);
		dest.writeInt(type);
		dest.writeInt(status);
		dest.writeString(emergencyContact);
		dest.writeString(nickname);
	}
}
