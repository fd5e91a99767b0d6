package com.prisalin.ralvodex.function.guarantee.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class StatusCallbackReq extends RequestBean<StatusCallbackReq.StatusCallbackReqBean> {

    public static class StatusCallbackReqBean {

        private String bind_bill;

        private String ship_id;

        public String getBind_bill() {
            return bind_bill;
        }

        public void setBind_bill(String bind_bill) {
            this.bind_bill = bind_bill;
        }

        public String getShip_id() {
            return ship_id;
        }

        public void setShip_id(String ship_id) {
            this.ship_id = ship_id;
        }
    }
}
