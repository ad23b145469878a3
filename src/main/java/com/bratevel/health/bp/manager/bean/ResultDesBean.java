/*
 * Holds level, suggestion, description, result and advice text; of these, only result has a getter
 * here.
 */
package com.bratevel.health.bp.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultDesBean implements Parcelable {

	private String level;
	private String suggestion;
	private String description;
	private String result;
	private String advice;
	
	public final String getResult() {
		return result;
	}
	
	public final void setLevel(String level) {
		this.level = level;
	}
	
	public final void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}
	
	public final void setDescription(String description) {
		this.description = description;
	}
	
	public final void setResult(String result) {
		this.result = result;
	}

	/**
	 * Returns 0 because nothing here holds file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public final void setAdvice(String advice) {
		this.advice = advice;
	}

	public void writeToParcel(Parcel parcel, int flags) {
	}

}
