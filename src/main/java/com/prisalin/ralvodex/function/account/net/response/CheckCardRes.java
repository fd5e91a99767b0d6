/*
 * Typed ResponseBean body for the card verification reply: an outer envelope of code, remark and
 * result plus a nested DataEntity holding the detailed reply fields. Every field is a String with
 * a plain getter and setter and no checks.
 */
package com.prisalin.ralvodex.function.account.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 类说明：银行卡四要素验证返回
 */
public class CheckCardRes extends ResponseBean<CheckCardRes.CheckCardResBean> {
    public static class CheckCardResBean {
        private String code;
        /**
         * Null until set, for example when the reply carries no detail block; getData returns it
         * as is.
         */
        private DataEntity data;
        private String remark;
        /**
         * Here result is a String, unlike the boolean result in GetAliPayUserIdRes, so callers
         * compare text rather than test a flag.
         */
        private String result;

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getCode() {
            return code;
        }

        public DataEntity getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public String getResult() {
            return result;
        }

        /**
         * Detail block held in data; its fields mix capitalised names such as RespCode and ErrMsg
         * with the lower-case codeGet, each kept exactly as declared.
         */
        public static class DataEntity {
            private String ChkValue;
            private String CmdId;
            private String ErrMsg;
            private String RespCode;
            private String codeGet;

            public void setChkValue(String ChkValue) {
                this.ChkValue = ChkValue;
            }

            public void setCmdId(String CmdId) {
                this.CmdId = CmdId;
            }

            public void setErrMsg(String ErrMsg) {
                this.ErrMsg = ErrMsg;
            }

            public void setRespCode(String RespCode) {
                this.RespCode = RespCode;
            }

            public void setCodeGet(String codeGet) {
                this.codeGet = codeGet;
            }

            public String getChkValue() {
                return ChkValue;
            }

            public String getCmdId() {
                return CmdId;
            }

            public String getErrMsg() {
                return ErrMsg;
            }

            public String getRespCode() {
                return RespCode;
            }

            public String getCodeGet() {
                return codeGet;
            }
        }
    }

}
