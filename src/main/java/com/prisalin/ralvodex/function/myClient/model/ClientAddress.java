/*
 * Plain mutable holder for one client address record, made of seventeen string fields, each with a
 * getter and a setter. Nothing here validates, formats or links the fields; every value is stored
 * and returned exactly as given. No equals or hashCode is defined, so two instances with identical
 * contents still compare by reference.
 */
package com.prisalin.ralvodex.function.myClient.model;


public class ClientAddress {
	/**
	 * Every field starts as null until its setter is called, and setters accept null or empty
	 * strings without complaint.
	 */
	private String id;
	private String mobile;
	/**
	 * company and companyName are separate fields that no method keeps in step, so setting one
	 * leaves the other untouched.
	 */
	private String company;
	private String user;
	private String addressType;
	private String name;
	private String phone;
	private String city;
	private String addressDetail;
	private String companyName;
	private String sex;
	private String tag;
	/**
	 * address is held on its own beside province, city, county and addressDetail; nothing here
	 * builds it from those parts, so callers must keep them consistent.
	 */
	private String address;
	private String province;
	private String county;
	/**
	 * tagId and tag are likewise stored independently, with no check that they refer to the same
	 * entry.
	 */
	private String tagId;
	private String headColor;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getAddressType() {
		return addressType;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public String getHeadColor() {
		return headColor;
	}

	public void setHeadColor(String headColor) {
		this.headColor = headColor;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
}
