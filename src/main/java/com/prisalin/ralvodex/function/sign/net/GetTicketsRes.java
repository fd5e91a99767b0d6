/*
 * Models the reply to the electronic-waybill query. Response carries a result flag, a code, a
 * remark and a DataBean. DataBean holds two lists. aoiData groups the results by area, with a
 * name, an id, a coordinate string and a count per area. waybillData lists individual waybills,
 * each with its number and a coordinate string. Every value is kept as text, and nothing here
 * parses, validates or links the two lists.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * 签收页面电子运单查询响应
 */
public class GetTicketsRes extends ResponseBean<GetTicketsRes.Response> {

    public static class Response {
        /**
         * This is a primitive, so it reads false until setResult(true) runs.
         */
        private boolean result;
        private String code;
        private String remark;

        /**
         * This stays null until setData runs, and both lists inside it are likewise null until
         * set, so check each level before iterating.
         */
        private DataBean data;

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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * getAoiData and getWaybillData return the stored lists themselves, not copies, so
             * edits made through them change this bean.
             */
            private List<AoiDataBean> aoiData;
            private List<WaybillDataBean> waybillData;

            public List<WaybillDataBean> getWaybillData() {
                return waybillData;
            }

            public void setWaybillData(List<WaybillDataBean> waybillData) {
                this.waybillData = waybillData;
            }

            public List<AoiDataBean> getAoiData() {
                return aoiData;
            }

            public void setAoiData(List<AoiDataBean> aoiData) {
                this.aoiData = aoiData;
            }

            public static class AoiDataBean {
                private String aoiName;
                private String aoiID;
                /**
                 * Both coordinates are held in one string, which nothing here splits; the caller
                 * must parse it.
                 */
                private String aoiLngLat;
                /**
                 * The count is text, so arithmetic needs Integer.parseInt, and null or non-numeric
                 * text makes that call throw NumberFormatException.
                 */
                private String count;

                public String getAoiLngLat() {
                    return aoiLngLat;
                }

                public void setAoiLngLat(String aoiLngLat) {
                    this.aoiLngLat = aoiLngLat;
                }

                public String getCount() {
                    return count;
                }

                public void setCount(String count) {
                    this.count = count;
                }

                public String getAoiID() {
                    return aoiID;
                }

                public void setAoiID(String aoiID) {
                    this.aoiID = aoiID;
                }

                public String getAoiName() {
                    return aoiName;
                }

                public void setAoiName(String aoiName) {
                    this.aoiName = aoiName;
                }
            }

            public static class WaybillDataBean {
                /**
                 * As with aoiLngLat, this holds both coordinates in one unparsed string.
                 */
                private String waybillLngLat;
                private String waybillNo;

                public String getWaybillLngLat() {
                    return waybillLngLat;
                }

                public void setWaybillLngLat(String waybillLngLat) {
                    this.waybillLngLat = waybillLngLat;
                }

                public String getWaybillNo() {
                    return waybillNo;
                }

                public void setWaybillNo(String waybillNo) {
                    this.waybillNo = waybillNo;
                }
            }
        }
    }


}
