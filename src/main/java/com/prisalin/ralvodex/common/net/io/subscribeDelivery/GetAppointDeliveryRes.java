/*
 * GetAppointDeliveryResponse holds result, code, remark and data, where data is a nested
 * DataEntity with flag, lasttime and datas strings. GetAppointDeliveryRes binds ResponseBean to
 * the outer type.
 */
package com.prisalin.ralvodex.common.net.io.subscribeDelivery;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetAppointDeliveryRes extends ResponseBean<GetAppointDeliveryRes.GetAppointDeliveryResponse> {

    public static class GetAppointDeliveryResponse{

        /**
         * Primitive boolean read through getResult rather than an is-prefixed getter; it is false
         * when never set.
         */
        private boolean result;
        private String code;
        private String remark;
        /**
         * Null until setData runs, so getData().getFlag() throws NullPointerException when no
         * DataEntity was stored.
         */
        private DataEntity data;

        public void setResult(boolean result) {
            this.result = result;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public boolean getResult() {
            return result;
        }

        public String getCode() {
            return code;
        }

        public String getRemark() {
            return remark;
        }

        public DataEntity getData() {
            return data;
        }

        public static class DataEntity {

            private String flag;
            private String lasttime;
            /**
             * Held as a single string, unlike the List used for datas in BatchUploadScanInfoReq.
             */
            private String datas;

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setLasttime(String lasttime) {
                this.lasttime = lasttime;
            }

            public void setDatas(String datas) {
                this.datas = datas;
            }

            public String getFlag() {
                return flag;
            }

            public String getLasttime() {
                return lasttime;
            }

            public String getDatas() {
                return datas;
            }
        }
    }
}
