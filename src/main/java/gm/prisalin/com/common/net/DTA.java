/*
 * Holds four strings of a received response entity, ercode, ermsg, res and st. Each is exposed
 * through a plain getter and setter, with no checks or conversion.
 */
package gm.prisalin.com.common.net;

/**
 * description 接收实体
 */
public class DTA {
    private String ercode;
    private String ermsg;
    private String res;
    private String st;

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
