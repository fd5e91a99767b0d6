/*
 * Holds six header strings (version, company number, user number, pass and two device values). The
 * constructor sets all six together, and plain accessors read or replace any one of them later.
 * Nothing is validated, so any value may be null.
 */
package com.prisalin.ralvodex.common.net.io;

public class H {

    private String ver;
    private String companyNo;
    private String userNo;
    private String pass;
    private String dev1;
    private String dev2;

    /**
     * All six parameters are Strings, so swapping two arguments still compiles. Argument order
     * must match the field order shown.
     */
    public H(String ver, String companyNo, String userNo, String pass, String dev1, String dev2) {
        this.ver = ver;
        this.companyNo = companyNo;
        this.userNo = userNo;
        this.pass = pass;
        this.dev1 = dev1;
        this.dev2 = dev2;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Accessor names drop the No suffix: getCompany and setCompany work on companyNo, and getUser
     * and setUser work on userNo.
     */
    public String getCompany() {
        return companyNo;
    }

    public void setCompany(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getUser() {
        return userNo;
    }

    public void setUser(String userNo) {
        this.userNo = userNo;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getDev1() {
        return dev1;
    }

    public void setDev1(String dev1) {
        this.dev1 = dev1;
    }

    public String getDev2() {
        return dev2;
    }

    public void setDev2(String dev2) {
        this.dev2 = dev2;
    }

}
