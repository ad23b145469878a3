/*
 * Holds one contact's name, phone number and age as plain settable fields, with no checks on
 * format or range, so age may be any int.
 */
package com.bratevel.health.bp.manager.bean;

public final class ContactBean {
	private String name;
	private String phone;
	private int age;

	public final String getName() {
		return name;
	}

	public final void setAge(int age) {
		this.age = age;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getAge() {
		return age;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

}
