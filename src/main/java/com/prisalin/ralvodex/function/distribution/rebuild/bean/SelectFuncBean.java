/*
 * Carries the distribution choices made in the selection view: who delivers (a person code or a
 * company code), the distribution method in fffs, and the group, handover, postal batch and
 * tail-brand values that go with some methods. SignChangeModelManager reads it to fill a
 * ScanModel, choosing which fields to write by psType and fffs. It is Serializable, so the whole
 * selection can be stored or passed as one object.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.bean;

import java.io.Serializable;

//选择的上侧固定下侧变化的view的Bean
public class SelectFuncBean implements Serializable {
    /**
     * SignChangeModelManager writes psbm as the delivery employee for 0 and gsPsbm as the next
     * scan site for 1. Any other value leaves both model fields as they were.
     */
    private int psType; // 0 代表 个人 1 代表 公司
    private String psbm;
    private String gsPsbm;
    private String psnm;
    private String psm;
    /**
     * Read by SignChangeModelManager: 1 fills the work group from groupNm, 2 fills the group ship
     * id from jbNum, 3 and 4 fill the postal batch and tail values, and 5 and 6 write a fixed UDF4
     * marker.
     */
    private int fffs; // 1 组号扫码 2 交班号扫码 3、4 邮政 5 EMSJC 6 EMSQXJC
    private String groupNm; //组号
    private String jbNum; //交班号
    private String tailCode; //尾标编码
    private String tailBrandCode; //尾标品牌
    private String yzNm;
    private String yzBatchCode; //邮政批次号
    private int uploadSize;

    public int getUploadSize() {
        return uploadSize;
    }

    public void setUploadSize(int uploadSize) {
        this.uploadSize = uploadSize;
    }

    public String getYzBatchCode() {
        return yzBatchCode;
    }

    public void setYzBatchCode(String yzBatchCode) {
        this.yzBatchCode = yzBatchCode;
    }

    public String getTailCode() {
        return tailCode;
    }

    public void setTailCode(String tailCode) {
        this.tailCode = tailCode;
    }

    public String getTailBrandCode() {
        return tailBrandCode;
    }

    public void setTailBrandCode(String tailBrandCode) {
        this.tailBrandCode = tailBrandCode;
    }

    public String getYzNm() {
        return yzNm;
    }

    public void setYzNm(String yzNm) {
        this.yzNm = yzNm;
    }

    public String getGsPsbm() {
        return gsPsbm;
    }

    public void setGsPsbm(String gsPsbm) {
        this.gsPsbm = gsPsbm;
    }

    public int getPsType() {
        return psType;
    }

    public void setPsType(int psType) {
        this.psType = psType;
    }

    public String getPsbm() {
        return psbm;
    }

    public void setPsbm(String psbm) {
        this.psbm = psbm;
    }

    public String getPsnm() {
        return psnm;
    }

    public void setPsnm(String psnm) {
        this.psnm = psnm;
    }

    public String getPsm() {
        return psm;
    }

    public void setPsm(String psm) {
        this.psm = psm;
    }

    public int getFffs() {
        return fffs;
    }

    public void setFffs(int fffs) {
        this.fffs = fffs;
    }

    public String getGroupNm() {
        return groupNm;
    }

    public void setGroupNm(String groupNm) {
        this.groupNm = groupNm;
    }

    public String getJbNum() {
        return jbNum;
    }

    public void setJbNum(String jbNum) {
        this.jbNum = jbNum;
    }

    @Override
    public String toString() {
        // Leaves out yzBatchCode and uploadSize, so those two never appear in this text.
        return "SelectFuncBean{" +
                "psType=" + psType +
                ", psbm='" + psbm + '\'' +
                ", gsPsbm='" + gsPsbm + '\'' +
                ", psnm='" + psnm + '\'' +
                ", psm='" + psm + '\'' +
                ", fffs=" + fffs +
                ", groupNm='" + groupNm + '\'' +
                ", jbNum='" + jbNum + '\'' +
                ", tailCode='" + tailCode + '\'' +
                ", tailBrandCode='" + tailBrandCode + '\'' +
                ", yzNm='" + yzNm + '\'' +
                '}';
    }
}
