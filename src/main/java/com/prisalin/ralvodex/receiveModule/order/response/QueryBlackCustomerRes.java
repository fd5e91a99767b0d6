package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class QueryBlackCustomerRes extends ResponseBean<QueryBlackCustomerRes.QueryBlackCustomerResonse> {

    public static class QueryBlackCustomerResonse {
        private boolean result;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private List<QueryBlackCustomerRes.QueryBlackCustomerResonse.DataBean.BlacklistLevelListBean> blacklistLevelList;

            public List<QueryBlackCustomerRes.QueryBlackCustomerResonse.DataBean.BlacklistLevelListBean> getBlacklistLevelList() {
                return blacklistLevelList;
            }

            public void setBlacklistLevelList(List<QueryBlackCustomerRes.QueryBlackCustomerResonse.DataBean.BlacklistLevelListBean> blacklistLevelList) {
                this.blacklistLevelList = blacklistLevelList;
            }

            public static class BlacklistLevelListBean {
                private String receiverBlacklistLevel;
                private String senderBlacklistLevel;
                private String mobileId;

                public String getReceiverBlacklistLevel() {
                    return receiverBlacklistLevel;
                }

                public void setReceiverBlacklistLevel(String receiverBlacklistLevel) {
                    this.receiverBlacklistLevel = receiverBlacklistLevel;
                }

                public String getSenderBlacklistLevel() {
                    return senderBlacklistLevel;
                }

                public void setSenderBlacklistLevel(String senderBlacklistLevel) {
                    this.senderBlacklistLevel = senderBlacklistLevel;
                }

                public String getMobileId() {
                    return mobileId;
                }

                public void setMobileId(String mobileId) {
                    this.mobileId = mobileId;
                }
            }
        }
    }
}
