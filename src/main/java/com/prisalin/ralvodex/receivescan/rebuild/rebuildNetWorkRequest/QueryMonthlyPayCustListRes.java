package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class QueryMonthlyPayCustListRes extends ResponseBean<QueryMonthlyPayCustListRes.QueryMonthlyPayCustListResponse> {

    public static class QueryMonthlyPayCustListResponse {
        private List<QueryMonthlyPayCustListRes.QueryMonthlyPayCustListResponse.DataBean> data;
        private String remark;

        public List<QueryMonthlyPayCustListRes.QueryMonthlyPayCustListResponse.DataBean> getData() {
            return data;
        }

        public void setData(List<QueryMonthlyPayCustListRes.QueryMonthlyPayCustListResponse.DataBean> data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
            private String monthlyPayId;
            private String monthlyPayName;

            public String getMonthlyPayId() {
                return monthlyPayId;
            }

            public void setMonthlyPayId(String monthlyPayId) {
                this.monthlyPayId = monthlyPayId;
            }

            public String getMonthlyPayName() {
                return monthlyPayName;
            }

            public void setMonthlyPayName(String monthlyPayName) {
                this.monthlyPayName = monthlyPayName;
            }
        }
    }
}
