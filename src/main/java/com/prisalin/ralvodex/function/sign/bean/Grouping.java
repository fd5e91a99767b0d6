package com.prisalin.ralvodex.function.sign.bean;

import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import java.util.List;

public class Grouping {

    private List<DistributeModel> group;

    private String mobile;

    public List<DistributeModel> getGroup() {
        return group;
    }

    public void setGroup(List<DistributeModel> group) {
        this.group = group;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
