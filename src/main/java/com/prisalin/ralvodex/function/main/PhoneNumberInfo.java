/*
 * Plain mutable holder that pairs two int values, numBer and picture, which the constructor sets
 * together and the getters and setters read or replace.
 */
package com.prisalin.ralvodex.function.main;

public class PhoneNumberInfo {

    //电话号码
    int numBer;
    //图片
    int picture;
    public PhoneNumberInfo(int numBer, int picture) {
        super();
        this.numBer = numBer;
        this.picture = picture;
    }
    public int getNumBer() {
        return numBer;
    }
    public void setNumBer(int numBer) {
        this.numBer = numBer;
    }
    public int getPicture() {
        return picture;
    }
    public void setPicture(int picture) {
        this.picture = picture;
    }
}
