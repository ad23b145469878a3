/*
 * Parcelable record of one measurement: its readings, the date and time text, device, source and
 * location details, and weight and height. The Parcel constructor and writeToParcel share one
 * fixed field order. CREATOR rebuilds instances through MeasureBeanCreator so a record can be
 * passed between Android components.
 */
package com.bratevel.health.bp.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MeasureBean implements Parcelable {

	public static final Parcelable.Creator CREATOR = new MeasureBeanCreator();
	private int sequence;
	private String date;
	private String time;
	private String note;
	private String deviceCode; // 测量时所用设备型号
	/**
	 * The readings are whole numbers with no range check or conversion; unit keeps the unit text
	 * separately.
	 */
	private int systolic;
	private int diastolic;
	private int pulse;
	private String unit;
	private int status; // 血压指数
	private String source;
	private String remark; // 血压返回结果
	private String location; // 测量地点
	private int weight; // 体重
	private int height; // 身高
	
	public MeasureBean() {
		
	}
	
	/**
	 * Reads fifteen values in the exact order writeToParcel writes them, with int and String reads
	 * at the same positions; a change in one method must be mirrored in the other, or every later
	 * field is read from the wrong place.
	 */
	public MeasureBean(Parcel parcel) {
		sequence = parcel.readInt();
		date = parcel.readString(); // 日期
		time = parcel.readString(); // 时间
		note = parcel.readString();
		deviceCode = parcel.readString();
		systolic = parcel.readInt(); // 收缩压
		diastolic = parcel.readInt(); // 舒张压
		pulse = parcel.readInt(); // 脉率
		unit = parcel.readString(); // 血压单位
		status = parcel.readInt(); // 血压指数
		source = parcel.readString();
		remark = parcel.readString(); // 血压返回结果
		location = parcel.readString(); // 测量地点
		weight = parcel.readInt(); // 体重
		height = parcel.readInt(); // 身高
	}
	
	public final int getWeight() {
		return weight;
	}
	
	public final void setHeight(int height) {
		this.height = height;
	}
	
	public final void setSource(String source) {
		this.source = source;
	}
	
	public final String getSource() {
		return source;
	}
	
	public final void setWeight(int weight) {
		this.weight = weight;
	}
	
	public final void setNote(String note) {
		this.note = note;
	}
	
	public final String getNote() {
		return note;
	}
	
	public final void setSequence(int sequence) {
		this.sequence = sequence;
	}
	
	public final void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}
	
	public final String getDeviceCode() {
		return deviceCode;
	}

	public final void setSystolic(int systolic) {
		this.systolic = systolic;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	public int describeContents() {
		return 0;
	}

	public final int getSystolic() {
		return systolic;
	}
	
	public final void setDiastolic(int diastolic) {
		this.diastolic = diastolic;
	}
	
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	
	public final int getDiastolic() {
		return diastolic;
	}
	
	public final void setPulse(int pulse) {
		this.pulse = pulse;
	}

	public final void setUnit(String unit) {
		this.unit = unit;
	}

	public final int getPulse() {
		return pulse;
	}
	
	public final void setStatus(int status) {
		this.status = status;
	}
	
	public final void setTime(String time) {
		this.time = time;
	}
	
	public final String getDate() {
		return date;
	}
	
	public final String getRemark() {
		return remark;
	}
	
	public final int getStatus() {
		return status;
	}
	
	public final String getLocation() {
		return location;
	}
	
	/**
	 * writeString accepts null and readString returns it, so a cleared location stays null after
	 * parcelling.
	 */
	public final void clearLocation() {
		this.location = null;
	}
	
	public final String getUnit() {
		return unit;
	}
	
	public final String getTime() {
		return time;
	}

	/**
	 * Mirrors the constructor: the ints sequence, systolic, diastolic, pulse, status, weight and
	 * height sit between the strings at fixed positions.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sequence);
		dest.writeString(date);
		dest.writeString(time);
		dest.writeString(note);
		dest.writeString(deviceCode);
		dest.writeInt(systolic);
		dest.writeInt(diastolic);
		dest.writeInt(pulse);
		dest.writeString(unit);
		dest.writeInt(status);
		dest.writeString(source);
		dest.writeString(remark);
		dest.writeString(location);
		dest.writeInt(weight);
		dest.writeInt(height);
	}

}
