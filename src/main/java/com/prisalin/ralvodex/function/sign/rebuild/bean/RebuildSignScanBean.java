package com.prisalin.ralvodex.function.sign.rebuild.bean;

import com.prisalin.ralvodex.function.user.bean.SubmitImage;
import java.io.Serializable;
import java.util.List;

public class RebuildSignScanBean implements Serializable {

    private int type;

    private SignedBean signedBean;

    private AbnormalBean abnormalBean;

    private List<SubmitImage> images;

    private String typeValue;

    private int picType;

    private boolean hasScanPhoto;

    private int[] rect;

    private int scan;

    private String filePath;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SignedBean getSignedBean() {
        return signedBean;
    }

    public void setSignedBean(SignedBean signedBean) {
        this.signedBean = signedBean;
    }

    public AbnormalBean getAbnormalBean() {
        return abnormalBean;
    }

    public void setAbnormalBean(AbnormalBean abnormalBean) {
        this.abnormalBean = abnormalBean;
    }

    public List<SubmitImage> getImages() {
        return images;
    }

    public void setImages(List<SubmitImage> images) {
        this.images = images;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public boolean isHasScanPhoto() {
        return hasScanPhoto;
    }

    public void setHasScanPhoto(boolean hasScanPhoto) {
        this.hasScanPhoto = hasScanPhoto;
    }

    public int[] getRect() {
        return rect;
    }

    public void setRect(int[] rect) {
        this.rect = rect;
    }

    public int getScan() {
        return scan;
    }

    public void setScan(int scan) {
        this.scan = scan;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public static class AbnormalBean implements Serializable {

        private String companyId;

        private String companyName;

        private String companyWaybill;

        private String value;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyWaybill() {
            return companyWaybill;
        }

        public void setCompanyWaybill(String companyWaybill) {
            this.companyWaybill = companyWaybill;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class SignedBean implements Serializable {

        private String collectName;

        private String collectCode;

        private String collectStreet;

        private String collectType;

        private int isNear;

        public String getCollectName() {
            return collectName;
        }

        public void setCollectName(String collectName) {
            this.collectName = collectName;
        }

        public String getCollectCode() {
            return collectCode;
        }

        public void setCollectCode(String collectCode) {
            this.collectCode = collectCode;
        }

        public String getCollectStreet() {
            return collectStreet;
        }

        public void setCollectStreet(String collectStreet) {
            this.collectStreet = collectStreet;
        }

        public String getCollectType() {
            return collectType;
        }

        public void setCollectType(String collectType) {
            this.collectType = collectType;
        }

        public int getIsNear() {
            return isNear;
        }

        public void setIsNear(int isNear) {
            this.isNear = isNear;
        }
    }
}
