/*
 * Holds one city record as six strings, tied to its province through province_id; it has no logic,
 * so every value, including is_beyond and is_delete, is stored and returned exactly as given.
 */
package com.prisalin.ralvodex.function.address.info;

public class CityInfo {

	private String city_id;
	private String city_name;
	private String province_id;
	private String is_beyond;
	private String fir_letter;
	private String is_delete;
	
	/**
	 * Copies each argument into its field without checks, so nulls and empty strings pass through
	 * unchanged.
	 */
	public CityInfo(String city_id, String city_name, String province_id,
			String is_beyond, String fir_letter, String is_delete) {
		super();
		this.city_id = city_id;
		this.city_name = city_name;
		this.province_id = province_id;
		this.is_beyond = is_beyond;
		this.fir_letter = fir_letter;
		this.is_delete = is_delete;
	}

	/**
	 * Leaves every field null until the setters fill it in.
	 */
	public CityInfo() {
		super();
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getIs_beyond() {
		return is_beyond;
	}

	public void setIs_beyond(String is_beyond) {
		this.is_beyond = is_beyond;
	}

	public String getFir_letter() {
		return fir_letter;
	}

	public void setFir_letter(String fir_letter) {
		this.fir_letter = fir_letter;
	}

	public String getIs_delete() {
		return is_delete;
	}

	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}

	
}
