package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.ArrayList;

public class GetRelationOrderListRes extends ResponseBean<GetRelationOrderListRes> {
    private GetRelationOrderListRes.DataBean data;

    public GetRelationOrderListRes.DataBean getData() {
        return data;
    }

    public void setData(GetRelationOrderListRes.DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ArrayList<OrderDataBean> data;
        private int total;

        public ArrayList<OrderDataBean> getData() {
            return data;
        }

        public void setData(ArrayList<OrderDataBean> data) {
            this.data = data;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
