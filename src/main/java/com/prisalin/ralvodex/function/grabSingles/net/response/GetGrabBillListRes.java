package com.prisalin.ralvodex.function.grabSingles.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetGrabBillListRes extends ResponseBean<GetGrabBillListRes.GetGrabBillListResponse> {

    public static class GetGrabBillListResponse {
        private GetGrabBillListRes.GetGrabBillListResponse.DataBean data;
        private String remark;
        private boolean result;

        public GetGrabBillListRes.GetGrabBillListResponse.DataBean getData() {
            return data;
        }

        public void setData(GetGrabBillListRes.GetGrabBillListResponse.DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private List<GetGrabBillListRes.GetGrabBillListResponse.DataBean.DataBeans> data;
            private int total;

            public List<GetGrabBillListRes.GetGrabBillListResponse.DataBean.DataBeans> getData() {
                return data;
            }

            public void setData(List<GetGrabBillListRes.GetGrabBillListResponse.DataBean.DataBeans> data) {
                this.data = data;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public static class DataBeans {
                private String latitude;
                private String longitude;
                private String addKmCost;
                private String addKmCostAccross;
                private String firstKm;
                private String firstKmAccross;
                private String firstKmCost;
                private String firstKmCostAccross;
                private String freight;
                private String grabbillCrossOrg;
                private String grabbillEndTime;
                private String grabbillRange;
                private String grabbillReward;
                private String grabbillStartTime;
                private String orderId;
                private String receiverAddress;
                private String remark;
                private String senderAddress;

                public String getLatitude() {
                    return latitude;
                }

                public void setLatitude(String latitude) {
                    this.latitude = latitude;
                }

                public String getLongitude() {
                    return longitude;
                }

                public void setLongitude(String longitude) {
                    this.longitude = longitude;
                }

                public String getAddKmCost() {
                    return addKmCost;
                }

                public void setAddKmCost(String addKmCost) {
                    this.addKmCost = addKmCost;
                }

                public String getAddKmCostAccross() {
                    return addKmCostAccross;
                }

                public void setAddKmCostAccross(String addKmCostAccross) {
                    this.addKmCostAccross = addKmCostAccross;
                }

                public String getFirstKm() {
                    return firstKm;
                }

                public void setFirstKm(String firstKm) {
                    this.firstKm = firstKm;
                }

                public String getFirstKmAccross() {
                    return firstKmAccross;
                }

                public void setFirstKmAccross(String firstKmAccross) {
                    this.firstKmAccross = firstKmAccross;
                }

                public String getFirstKmCost() {
                    return firstKmCost;
                }

                public void setFirstKmCost(String firstKmCost) {
                    this.firstKmCost = firstKmCost;
                }

                public String getFirstKmCostAccross() {
                    return firstKmCostAccross;
                }

                public void setFirstKmCostAccross(String firstKmCostAccross) {
                    this.firstKmCostAccross = firstKmCostAccross;
                }

                public String getFreight() {
                    return freight;
                }

                public void setFreight(String freight) {
                    this.freight = freight;
                }

                public String getGrabbillCrossOrg() {
                    return grabbillCrossOrg;
                }

                public void setGrabbillCrossOrg(String grabbillCrossOrg) {
                    this.grabbillCrossOrg = grabbillCrossOrg;
                }

                public String getGrabbillEndTime() {
                    return grabbillEndTime;
                }

                public void setGrabbillEndTime(String grabbillEndTime) {
                    this.grabbillEndTime = grabbillEndTime;
                }

                public String getGrabbillRange() {
                    return grabbillRange;
                }

                public void setGrabbillRange(String grabbillRange) {
                    this.grabbillRange = grabbillRange;
                }

                public String getGrabbillReward() {
                    return grabbillReward;
                }

                public void setGrabbillReward(String grabbillReward) {
                    this.grabbillReward = grabbillReward;
                }

                public String getGrabbillStartTime() {
                    return grabbillStartTime;
                }

                public void setGrabbillStartTime(String grabbillStartTime) {
                    this.grabbillStartTime = grabbillStartTime;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getReceiverAddress() {
                    return receiverAddress;
                }

                public void setReceiverAddress(String receiverAddress) {
                    this.receiverAddress = receiverAddress;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getSenderAddress() {
                    return senderAddress;
                }

                public void setSenderAddress(String senderAddress) {
                    this.senderAddress = senderAddress;
                }
            }
        }
    }
}
