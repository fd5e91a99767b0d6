/*
 * Models the parsed response of a count query: a status code, a remark, a result flag and one
 * nested data object. The data object holds an account string and a set of boxed Integer counters
 * that end with a total. Nothing in this file checks or computes the values; every field is filled
 * through its setter and read back through its getter.
 */
package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * The body type is the nested SurplusNumResonse, so ResponseBean's body is typed to that class
 * rather than to a raw object.
 */
public class SurplusNumRes extends ResponseBean<SurplusNumRes.SurplusNumResonse> {

    public static class SurplusNumResonse {

        private String code;
        private DataBean data;
        private String remark;
        /**
         * A primitive boolean, so it reads as false whenever no value was ever set.
         */
        private boolean result;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Nested payload reached through getData; getData returns null if no data object was set,
         * so callers must check it before reading any counter.
         */
        public static class DataBean {

            private String account;
            /**
             * Every counter is a boxed Integer, so an unset counter reads as null rather than 0;
             * unboxing it into an int throws NullPointerException.
             */
            private Integer cityExpress;
            private Integer cityGo;
            private Integer cod;
            private Integer common;
            private Integer df;
            private Integer gss;
            private Integer gssExport;
            private Integer inner;
            private Integer insured;
            private Integer o2o;
            private Integer present;
            /**
             * Stored as its own field and never summed from the other counters here, so nothing
             * keeps it equal to their sum.
             */
            private Integer total;

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public Integer getCityExpress() {
                return cityExpress;
            }

            public void setCityExpress(Integer cityExpress) {
                this.cityExpress = cityExpress;
            }

            public Integer getCityGo() {
                return cityGo;
            }

            public void setCityGo(Integer cityGo) {
                this.cityGo = cityGo;
            }

            public Integer getCod() {
                return cod;
            }

            public void setCod(Integer cod) {
                this.cod = cod;
            }

            public Integer getCommon() {
                return common;
            }

            public void setCommon(Integer common) {
                this.common = common;
            }

            public Integer getDf() {
                return df;
            }

            public void setDf(Integer df) {
                this.df = df;
            }

            public Integer getGss() {
                return gss;
            }

            public void setGss(Integer gss) {
                this.gss = gss;
            }

            public Integer getGssExport() {
                return gssExport;
            }

            public void setGssExport(Integer gssExport) {
                this.gssExport = gssExport;
            }

            public Integer getInner() {
                return inner;
            }

            public void setInner(Integer inner) {
                this.inner = inner;
            }

            public Integer getInsured() {
                return insured;
            }

            public void setInsured(Integer insured) {
                this.insured = insured;
            }

            public Integer getO2o() {
                return o2o;
            }

            public void setO2o(Integer o2o) {
                this.o2o = o2o;
            }

            public Integer getPresent() {
                return present;
            }

            public void setPresent(Integer present) {
                this.present = present;
            }

            public Integer getTotal() {
                return total;
            }

            public void setTotal(Integer total) {
                this.total = total;
            }
        }
    }
}
