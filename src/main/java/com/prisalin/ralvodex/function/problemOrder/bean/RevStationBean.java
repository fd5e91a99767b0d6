/*
 * Mutable holder for four strings describing the receiving outlet and the receiving staff member.
 * Each field has a plain getter and setter with no checks, so any of them stays null until it is
 * set.
 */
package com.prisalin.ralvodex.function.problemOrder.bean;

/**
 * <p>
 * 收择人实体类<br>
 */
public class RevStationBean {
    /**
     * 收件网点编码
     */
    private String rece_wd_bm;
    /**
     * 收件网点名称
     */
    private String rece_wd_mc;
    /**
     * 收件业务员编码
     */
    private String rece_ywy_bm;
    /**
     * 收件业务员名称
     */
    private String rece_ywy_mc;

    public String getRece_wd_bm() {
        return rece_wd_bm;
    }

    public void setRece_wd_bm(String rece_wd_bm) {
        // Stores the value as given, with no trimming or validation, so an empty string and null
        // are both kept as they are.
        this.rece_wd_bm = rece_wd_bm;
    }

    public String getRece_wd_mc() {
        return rece_wd_mc;
    }

    public void setRece_wd_mc(String rece_wd_mc) {
        this.rece_wd_mc = rece_wd_mc;
    }

    public String getRece_ywy_bm() {
        return rece_ywy_bm;
    }

    public void setRece_ywy_bm(String rece_ywy_bm) {
        this.rece_ywy_bm = rece_ywy_bm;
    }

    public String getRece_ywy_mc() {
        return rece_ywy_mc;
    }

    public void setRece_ywy_mc(String rece_ywy_mc) {
        this.rece_ywy_mc = rece_ywy_mc;
    }
}
