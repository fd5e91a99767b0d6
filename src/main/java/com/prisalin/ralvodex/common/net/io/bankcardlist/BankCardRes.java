package com.prisalin.ralvodex.common.net.io.bankcardlist;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * 已绑定银行卡列表响应
 */
public class BankCardRes extends ResponseBean<BankCardRes.BankCardResBean> {
    public static class BankCardResBean {
        private boolean result;
        private String remark;
        private List<DataBean> data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String cardid;
            private String cardno;
            private String bankid;
            private String bankname;

            public DataBean() {
            }

            public String getCardid() {
                return cardid;
            }

            public String getCardno() {
                return cardno;
            }

            public String getBankid() {
                return bankid;
            }

            public String getBankname() {
                return bankname;
            }
        }
    }
}
