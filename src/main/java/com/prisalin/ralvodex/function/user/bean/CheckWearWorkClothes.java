/*
 * Serializable record of one work-clothes check: check id, photo URL, check date, submit count,
 * status, a flag for whether it came from the network, a storage picture name, picture time and a
 * smart status. It consists only of getters and setters with no validation, so any value,
 * including null strings, is stored as given. Numeric fields default to 0 and the flag to false
 * until set.
 */
package com.prisalin.ralvodex.function.user.bean;

import java.io.Serializable;

public class CheckWearWorkClothes implements Serializable {
    private String check_id;
    private String photo_url;
    private String check_date;
    private int submit_num;
    private int status;
    /**
     * Exposed as isCheckedFromNet and setCheckedFromNet, following the boolean accessor naming
     * rather than the field name.
     */
    private boolean isCheckedFromNet;
    private String ossPicName;

    private String picTime;

    private String smartStatus;

    public String getSmartStatus() {
        return smartStatus;
    }

    public void setSmartStatus(String smartStatus) {
        this.smartStatus = smartStatus;
    }

    public String getPicTime() {
        return picTime;
    }

    public void setPicTime(String picTime) {
        this.picTime = picTime;
    }

    public String getOssPicName() {
        return ossPicName;
    }

    public void setOssPicName(String ossPicName) {
        this.ossPicName = ossPicName;
    }

    public boolean isCheckedFromNet() {
        return isCheckedFromNet;
    }

    public void setCheckedFromNet(boolean checkedFromNet) {
        isCheckedFromNet = checkedFromNet;
    }

    public String getCheck_id() {
        return check_id;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getCheck_date() {
        return check_date;
    }

    public void setCheck_date(String check_date) {
        this.check_date = check_date;
    }

    public int getSubmit_num() {
        return submit_num;
    }

    public void setSubmit_num(int submit_num) {
        this.submit_num = submit_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Lists every field except smartStatus, so that value never appears in logged output.
     */
    @Override
    public String toString() {
        return "CheckWearWorkClothes{" +
                "check_id='" + check_id + '\'' +
                ", photo_url='" + photo_url + '\'' +
                ", check_date='" + check_date + '\'' +
                ", submit_num=" + submit_num +
                ", status=" + status +
                ", isCheckedFromNet=" + isCheckedFromNet +
                ", picTime='" + picTime + '\'' +
                ", ossPicName='" + ossPicName + '\'' +
                '}';
    }
}
