package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.ArrayList;

public class GetRelationOrderListRes extends ResponseBean<GetRelationOrderListRes> {
    private ArrayList<OrderDataBean> data;

    public ArrayList<OrderDataBean> getData() {
        return data;
    }

    public void setData(ArrayList<OrderDataBean> data) {
        this.data = data;
    }
}
