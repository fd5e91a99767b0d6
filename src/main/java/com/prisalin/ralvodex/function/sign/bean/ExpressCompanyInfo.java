package com.prisalin.ralvodex.function.sign.bean;

public class ExpressCompanyInfo {

    private String companyName;

    private String companyId;

    public ExpressCompanyInfo(String companyName, String companyId) {
        this.companyName = companyName;
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
