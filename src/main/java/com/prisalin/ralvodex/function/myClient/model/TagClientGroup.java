/*
 * Pairs one tag's id and text with the list of customer entries from the tag-and-client response
 * type. The setter stores the list reference it receives and the getter hands back that same
 * reference, so changes made through either are seen by every holder.
 */
package com.prisalin.ralvodex.function.myClient.model;

import com.prisalin.ralvodex.function.myClient.net.response.FindTagAndClientListRes;

import java.util.List;

public class TagClientGroup {
    private String id;
    private String tag;
    /**
     * Stays null until setCustomer is called; callers iterating it must handle that case.
     */
    private List<FindTagAndClientListRes.FindClientLabelListResponse.DataBean.CustomerBean> customer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
