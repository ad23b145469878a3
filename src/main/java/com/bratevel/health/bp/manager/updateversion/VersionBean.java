/*
 * Serializable holder for the server's version check result. CheckUpdateThread reads the version
 * code and update flag to decide whether to prompt, and UpdateDialog reads the content text and
 * URL.
 */
package com.bratevel.health.bp.manager.updateversion;

import java.io.Serializable;

public class VersionBean implements Serializable {

	private String versionName;
	/**
	 * Boxed Double, unboxed when CheckUpdateThread compares it with the installed double version;
	 * for example, 2.1 against an installed 2.0 is newer, but 2.0 against 2.0 is not.
	 */
	private Double versionCode;
	private int updateFlag;
	private String url;
	private String content;
	private String extra;
	
	public final Double getVersionCode() {
		return versionCode;
	}
	
	public final void setUpdateFlag(int updateFlag) {
		this.updateFlag = updateFlag;
	}
	
	
	public final void setVersionCode(Double versionCode) {
		this.versionCode = versionCode;
	}


	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}


	
	public final String getContent() {
		return content;
	}

	
	public final void setContent(String content) {
		this.content = content;
	}

	
	public final String getUrl() {
		return url;
	}

	
	public final void setUrl(String url) {
		this.url = url;
	}

	
	public final int getUpdateFlag() {
		return updateFlag;
	}
	
	
	public final void setExtra(String extra) {
		this.extra = extra;
	}
}
