/*
 * Holds four plain strings, ercode, ermsg, st and res, each read and written through its own
 * getter and setter with no checks or conversion.
 */
package com.prisalin.ralvodex.common.net.io;

public class DTA {

    /**
     * All four fields start as null and stay so until their setter runs.
     */
    private String ercode;
    private String ermsg;
    private String st;
    private String res;

    public String getErmsg() {
        return ermsg;
    }

    public void setErmsg(String ermsg) {
        this.ermsg = ermsg;
    }

    public String getErcode() {
        return ercode;
    }

    public void setErcode(String ercode) {
        this.ercode = ercode;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
