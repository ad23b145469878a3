/*
 * Holds one postal address as four independent strings: province, city, district and street. Plain
 * accessors set and read them with no validation, so any field stays null until its setter runs.
 */
package com.bratevel.health.bp.manager.bean;

/**
 * 地址
 */
final public class AddressBean {
	private String city;
	private String province;
	private String district;
	private String street;

	public final String getProvince() {
		return province;
	}

	public final void setProvince(String province) {
		this.province = province;
	}

	public final String getCity() {
		return city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getDistrict() {
		return district;
	}

	public final void setDistrict(String district) {
		this.district = district;
	}

	public final String getStreet() {
		return street;
	}

	public final void setStreet(String street) {
		this.street = street;
	}

}
