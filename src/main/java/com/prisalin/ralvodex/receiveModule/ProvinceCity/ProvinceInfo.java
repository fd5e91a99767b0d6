/*
 * Holds one province record as plain strings, the top of the chain that CityInfo.province_id
 * points into. It follows the same constructor-or-setter pattern as the other info classes. Its
 * first-letter field is read and written through accessors named F_letter rather than fir_letter.
 */
package com.prisalin.ralvodex.receiveModule.ProvinceCity;

public class ProvinceInfo {
    private String province_id;
    private String province_name;
    /**
     * mini_name and big_area are kept as given and are only read back through their getters.
     */
    private String mini_name;
    private String big_area;
    private String is_beyond;
    private String fir_letter;
    private String is_delete;

    public ProvinceInfo() {
    }

    /**
     * The parameter f_letter is stored in the field fir_letter; every other argument goes into the
     * field with the same name.
     */
    public ProvinceInfo(String province_id, String province_name, String mini_name, String big_area, String is_beyond, String f_letter, String is_delete) {
        this.province_id = province_id;
        this.province_name = province_name;
        this.mini_name = mini_name;
        this.big_area = big_area;
        this.is_beyond = is_beyond;
        this.fir_letter = f_letter;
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
     * Returns fir_letter; the accessor name and the field name differ, so code that looks for a
     * getFir_letter method will not find one on this class.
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
