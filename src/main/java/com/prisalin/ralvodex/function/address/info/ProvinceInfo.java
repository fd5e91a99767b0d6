/*
 * Holds one province record as seven strings, the level that CityInfo rows point to through
 * province_id; it only stores and returns values, with no parsing or checks.
 */
package com.prisalin.ralvodex.function.address.info;

public class ProvinceInfo {

	
	private String province_id;
	private String province_name;
	private String mini_name;
	private String big_area;
	private String is_beyond;
	private String fir_letter;
	private String is_delete;
	
	/**
	 * Leaves every field null for callers that fill the record through setters.
	 */
	public ProvinceInfo() {
		super();
	}

	/**
	 * Assigns the arguments in declared order; all seven are String, so a misordered call still
	 * compiles.
	 */
	public ProvinceInfo(String province_id, String province_name,
			String mini_name, String big_area, String is_beyond,
			String fir_letter, String is_delete) {
		super();
		this.province_id = province_id;
		this.province_name = province_name;
		this.mini_name = mini_name;
		this.big_area = big_area;
		this.is_beyond = is_beyond;
		this.fir_letter = fir_letter;
		this.is_delete = is_delete;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getMini_name() {
		return mini_name;
	}

	public void setMini_name(String mini_name) {
		this.mini_name = mini_name;
	}

	public String getBig_area() {
		return big_area;
	}

	public void setBig_area(String big_area) {
		this.big_area = big_area;
	}

	public String getIs_beyond() {
		return is_beyond;
	}

	public void setIs_beyond(String is_beyond) {
		this.is_beyond = is_beyond;
	}

	/**
	 * This accessor pair reads and writes fir_letter even though its name says F_letter, so
	 * anything that finds properties by getter or setter name sees F_letter rather than
	 * fir_letter.
	 */
	public String getF_letter() {
		return fir_letter;
	}

	public void setF_letter(String f_letter) {
		this.fir_letter = f_letter;
	}

	public String getIs_delete() {
		return is_delete;
	}

	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}
}
