/*
 * Request body that carries a list of per-waybill records: the outer class binds RequestBean to
 * SendForecastReqBean, whose single parameter list holds Forecast entries. Each Forecast is a
 * plain set of string fields plus an int result. Callers fill Forecast objects through setters,
 * collect them into a list and pass it to setParameter. Nothing here validates, copies or sorts
 * the list.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

/**
 *<p>类名：SendForecastReq</p>
 */
public class SendForecastReq extends RequestBean<SendForecastReq.SendForecastReqBean> {

    public static class SendForecastReqBean {
        /**
         * Stored by reference as given, so later changes to the caller's list show up in this
         * bean; a null list stays null.
         */
        private List<Forecast> parameter;

        public List<Forecast> getParameter() {
            return parameter;
        }

        public void setParameter(List<Forecast> parameter) {
            this.parameter = parameter;
        }
    }

    public static class Forecast {
        /**
         * Held as a plain String; no date format is checked here.
         */
        private String signTime;
        private String signPsm;
        private String ycPsm;
        private String branchId;
        private String complateAddress;
        /**
         * The only primitive field, so an unset value reads as 0 rather than null like the String
         * fields.
         */
        private int result;
        private String waybill;
        private String ywyId;

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }

        public String getSignPsm() {
            return signPsm;
        }

        public void setSignPsm(String signPsm) {
            this.signPsm = signPsm;
        }

        public String getYcPsm() {
            return ycPsm;
        }

        public void setYcPsm(String ycPsm) {
            this.ycPsm = ycPsm;
        }

        public String getBranchId() {
            return branchId;
        }

        public void setBranchId(String branchId) {
            this.branchId = branchId;
        }

        public String getComplateAddress() {
            return complateAddress;
        }

        public void setComplateAddress(String complateAddress) {
            this.complateAddress = complateAddress;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getWaybill() {
            return waybill;
        }

        public void setWaybill(String waybill) {
            this.waybill = waybill;
        }

        public String getYwyId() {
            return ywyId;
        }

        public void setYwyId(String ywyId) {
            this.ywyId = ywyId;
        }
    }
}
