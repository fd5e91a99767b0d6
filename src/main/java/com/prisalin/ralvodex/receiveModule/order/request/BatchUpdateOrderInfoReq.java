package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.ArrayList;

public class BatchUpdateOrderInfoReq extends RequestBean<BatchUpdateOrderInfoReq.BatchUpdateOrderInfoRequest> {

    public static class BatchUpdateOrderInfoRequest {
        private String companyCode;
        private String empCode;
        private String freight;
        private String goodsName;
        private String mobile;
        private ArrayList<String> receiveOrderIds;
        private String weight;

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public ArrayList<String> getReceiveOrderIds() {
            return receiveOrderIds;
        }

        public void setReceiveOrderIds(ArrayList<String> receiveOrderIds) {
            this.receiveOrderIds = receiveOrderIds;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
