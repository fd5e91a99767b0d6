/*
 * Holds one row of a waybill list: a selection flag, status, photo flag, type, upload flag and a
 * yzOrBigCode string and the sign type shown on the sign-scan list, each with a plain getter and
 * setter. Identity rests on mailNo alone, so
 * collections and lookups treat two rows with the same number as one item.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.bean;

import java.util.Objects;

public class MailListBean {
    private boolean isCheck; //是否选择
    private String status; //状态
    private boolean hasPhoto; //是否有照片
    private int type; //类型
    private String mailNo; //运单号
    private int isUpload;
    private String yzOrBigCode;
    private String signType; //签收类型


    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isHasPhoto() {
        return hasPhoto;
    }

    public void setHasPhoto(boolean hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getYzOrBigCode() {
        return yzOrBigCode;
    }

    public void setYzOrBigCode(String yzOrBigCode) {
        this.yzOrBigCode = yzOrBigCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MailListBean that = (MailListBean) o;
        // Only mailNo is compared, so two rows with mailNo "A" but a different status or check
        // state are equal, and two rows whose mailNo is null are equal too.
        return Objects.equals(mailNo, that.mailNo);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals uses, which keeps the two consistent for
        // HashSet members and HashMap keys.
        return Objects.hash(mailNo);
    }
}
