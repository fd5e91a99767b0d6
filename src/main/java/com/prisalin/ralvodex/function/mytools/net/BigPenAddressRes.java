/*
 * Maps the reply to the address lookup: an envelope with a result flag, a code and a remark, plus
 * a nested DataBean with five string values. The envelope is the payload type of ResponseBean, and
 * DataBean is reached through getData on it.
 */
package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class BigPenAddressRes extends ResponseBean<BigPenAddressRes.BigPenAddressResBean> {
    /**
     * Has only the implicit no-argument constructor, so all fields start as false or null until
     * setters fill them.
     */
    public static class BigPenAddressResBean {

        private boolean result;
        private DataBean data;
        private String code;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * Returns null when the reply carried no data block, so callers should test it before
         * reading DataBean values.
         */
        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Nested inside BigPenAddressResBean, while BigpenRes in the same package declares its own
         * DataBean directly in its outer class; code using both must qualify the names.
         */
        public static class DataBean {
            /*auxvs	string	被整除后的结果
            position_no	string	目的地编号
            bigpen_code	string	大网编号
            districenter_code	string	配送网点编码
            status	string	网络状态*/

            private String auxvs;
            private String position_no;
            private String bigpen_code;
            private String districenter_code;
            private String status;

            public String getStatus() {
                return status;
            }

            public String getAuxvs() {
                return auxvs;
            }

            public void setAuxvs(String auxvs) {
                this.auxvs = auxvs;
            }

            public String getPosition_no() {
                return position_no;
            }

            public void setPosition_no(String position_no) {
                this.position_no = position_no;
            }

            public String getDistricenter_code() {
                return districenter_code;
            }

            public void setDistricenter_code(String districenter_code) {
                this.districenter_code = districenter_code;
            }

            public String getBigpen_code() {
                return bigpen_code;
            }

            public void setBigpen_code(String bigpen_code) {
                this.bigpen_code = bigpen_code;
            }


            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Lists status first and then the other four fields in declaration order; a missing
             * value prints as the text null, e.g. status='null'.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "status='" + status + '\'' +
                        ", auxvs='" + auxvs + '\'' +
                        ", position_no='" + position_no + '\'' +
                        ", bigpen_code='" + bigpen_code + '\'' +
                        ", districenter_code='" + districenter_code + '\'' +
                        '}';
            }

        }
    }


}
