package com.prisalin.ralvodex.function.myClient.bean;

import com.prisalin.ralvodex.function.myClient.net.response.FindTagAndClientListRes;
import java.util.List;

public class TagAndClientInfo {
    private String tagid;
    private String tag;
    private List<FindTagAndClientListRes.FindClientLabelListResponse.DataBean.CustomerBean> customer;

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<FindTagAndClientListRes.FindClientLabelListResponse.DataBean.CustomerBean> getCustomer() {
        return customer;
    }

    public void setCustomer(List<FindTagAndClientListRes.FindClientLabelListResponse.DataBean.CustomerBean> customer) {
        this.customer = customer;
    }
}
