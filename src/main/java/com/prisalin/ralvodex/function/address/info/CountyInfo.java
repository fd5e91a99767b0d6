/*
 * Holds one county record as six strings, tied to its parent city through city_id in the same way
 * CityInfo ties a city to province_id; no value is parsed or checked.
 */
package com.prisalin.ralvodex.function.address.info;

public class CountyInfo {

	private String county_id;
	private String county_name;
	private String city_id;
	private String is_beyond;
	private String fir_letter;
	private String is_delete;

	/**
	 * Leaves every field null, so callers that build a record this way must use the setters before
	 * reading.
	 */
	public CountyInfo() {
		super();
	}

	/**
	 * Stores the arguments in the order given; county_id comes first and city_id third, and since
	 * all are String a swapped call still compiles.
	 */
	public CountyInfo(String county_id, String county_name, String city_id,
			String is_beyond, String fir_letter, String is_delete) {
		super();
		this.county_id = county_id;
		this.county_name = county_name;
		this.city_id = city_id;
		this.is_beyond = is_beyond;
		this.fir_letter = fir_letter;
		this.is_delete = is_delete;
	}

	public String getCounty_id() {
		return county_id;
	}

	public void setCounty_id(String county_id) {
		this.county_id = county_id;
	}

	public String getCounty_name() {
		return county_name;
	}

	public void setCounty_name(String county_name) {
		this.county_name = county_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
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
