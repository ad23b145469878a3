/*
 * Plain holder of three public strings: author, title and url.
 */
package com.bratevel.model;

public final class UserInfo {
	public String author;
	public String title;
	public String url;
}
