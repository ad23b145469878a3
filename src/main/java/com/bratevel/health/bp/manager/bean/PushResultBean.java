/*
 * Serializable pair of a numeric code and a message string, read and written through plain
 * accessors without checks.
 */
package com.bratevel.health.bp.manager.bean;

import java.io.Serializable;

public class PushResultBean implements Serializable {
	private int code;
	private String message;

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getMessage() {
		return message;
	}
}
