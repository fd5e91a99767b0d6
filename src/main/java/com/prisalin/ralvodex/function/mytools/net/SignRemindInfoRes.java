/*
 * Models a reply whose payload repeats the code, remark and result status block of
 * QueryRecInfoResBean and wraps a DataBean of many short String fields. The holder computes
 * nothing: each getter returns the last stored value or null, and result falls back to false when
 * unset. Access to the fields is uneven, since some have a getter and setter, some only a getter,
 * three are public with no accessors, and two getters expose a field under a different name, so
 * callers must use the exact member that exists.
 */
package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class SignRemindInfoRes extends ResponseBean<SignRemindInfoRes.SignRemindInfoResponse> {
    /**
     * Static nested with only the implicit no-arg constructor, so it is created empty without an
     * enclosing SignRemindInfoRes instance.
     */
    public static class SignRemindInfoResponse{
        private String code;
        private String remark;
        /**
         * Primitive boolean, so an unset result reads as false and looks the same as an explicit
         * false.
         */
        private boolean result;
        /**
         * Null until set; read the status fields first and guard getData() before using its
         * values.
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
             * Every field in this record is a String, so values are compared as text; an unset
             * field is null, so call equals on a constant or check for null before calling it on
             * the value.
             */
            private String wwd;
            private String ydd;
            private String yxz;
            private String ybd;
            private String dhwr;
            private String dlhg;
            private String dtj;
            private String sxj;
            private String jljpj;
            private String qdfhpz;
            private String cod;
            private String insured;
            private String shsm;
            private String zykh;
            private String cnjzps;
            private String qsm;
            private String qdfh;
            private String tk;
            private String topay;
            private String lpj;
            private String ywlwdd;
            private String ljbth;
            private String thfb;
            private String dptp;
            private String kdg;
            private String dsd;
            private String pqdl;
            private String topayAmount;
            private String ll;
            private String xqn;
            private String yzd;
            private String yxd;
            private String thj;
            private String gdz;
            private String wdzt;
            private String distribution;
            private String bmj;
            private String gwj;
            /**
             * These three are public and have no accessors, so they are read and written directly;
             * code that finds properties only through getter and setter pairs would not list them.
             */
            public String tjdsd;

            public String jwd;

            public String shsmjy;

            /**
             * sxj has a getter but no setter, as do qdfhpz, dhwr, dlhg, dtj, ybd and yxz below, so
             * they can only be filled by writing the private field directly, such as through
             * reflection.
             */
            public String getSxj() {
                return sxj;
            }

            public String getQdfhpz(){return qdfhpz;}

            public String getThfb(){return thfb;}

            /**
             * Unlike the getter-only fields around it, thfb can be written through this setter.
             */
            public void setThfb(String thfb) {
                this.thfb = thfb;
            }

            public String getDhwr(){return dhwr;}

            public String getDlhg(){return dlhg;}

            public String getDtj(){return dtj;}

            public String getYbd(){return ybd;}

            public String getYxz(){return yxz;}
            public String getQsm(){return qsm;}

            public void setQsm(String qsm) {
                this.qsm = qsm;
            }

            /**
             * Reads and writes the field ywlwdd under the property name hasExpressNoOrder, so a
             * binder that matches field names would use ywlwdd while one that matches bean
             * properties would use hasExpressNoOrder.
             */
            public String getHasExpressNoOrder(){return ywlwdd;}

            public void setHasExpressNoOrder(String ywlwdd) {
                this.ywlwdd = ywlwdd;
            }

            /**
             * Same split as above: the field is ljbth but the property name seen through these
             * accessors is interceptNoBack.
             */
            public String getInterceptNoBack(){return ljbth;}

            public void setInterceptNoBack(String ljbth) {
                this.ljbth = ljbth;
            }

            public String getDistribution() {
                return distribution;
            }

            public void setDistribution(String distribution) {
                this.distribution = distribution;
            }

            public String getBmj() {
                return bmj;
            }

            public void setBmj(String bmj) {
                this.bmj = bmj;
            }

            public String getJljpj() {
                return jljpj;
            }

            public void setJljpj(String jljpj) {
                this.jljpj = jljpj;
            }

            public String getGwj() {
                return gwj;
            }

            public void setGwj(String gwj) {
                this.gwj = gwj;
            }

            public String getCod() {
                return cod;
            }

            public void setCod(String cod) {
                this.cod = cod;
            }

            public String getInsured() {
                return insured;
            }

            public void setInsured(String insured) {
                this.insured = insured;
            }

            public String getQdfh() {
                return qdfh;
            }

            public void setQdfh(String qdfh) {
                this.qdfh = qdfh;
            }

            public String getTk() {
                return tk;
            }

            public void setTk(String tk) {
                this.tk = tk;
            }

            public String getTopay() {
                return topay;
            }

            public void setTopay(String topay) {
                this.topay = topay;
            }

            /**
             * The amount is text kept apart from topay, and nothing here ties the two together;
             * Double.parseDouble on 8.5 gives 8.5 but throws NumberFormatException on an empty
             * string.
             */
            public String getTopayAmount() {
                return topayAmount;
            }

            public void setTopayAmount(String topayAmount) {
                this.topayAmount = topayAmount;
            }

            public String getCnjzps() {
                return cnjzps;
            }

            public void setCnjzps(String cnjzps) {
                this.cnjzps = cnjzps;
            }

            public String getZykh() {
                return zykh;
            }

            public void setZykh(String zykh) {
                this.zykh = zykh;
            }

            public String getShsm() {
                return shsm;
            }

            public void setShsm(String shsm) {
                this.shsm = shsm;
            }

            public String getPqdl() {
                return pqdl;
            }

            public void setPqdl(String pqdl) {
                this.pqdl = pqdl;
            }

            public String getKdg() {
                return kdg;
            }

            public void setKdg(String kdg) {
                this.kdg = kdg;
            }

            public String getDsd() {
                return dsd;
            }

            public void setDsd(String dsd) {
                this.dsd = dsd;
            }

            public String getYzd() {
                return yzd;
            }

            public void setYzd(String yzd) {
                this.yzd = yzd;
            }

            public String getLpj() {
                return lpj;
            }

            public void setLpj(String lpj) {
                this.lpj = lpj;
            }

            public String getXqn() {
                return xqn;
            }

            public void setXqn(String xqn) {
                this.xqn = xqn;
            }

            public String getLl() {
                return ll;
            }

            public void setLl(String ll) {
                this.ll = ll;
            }

            public String getYxd() {
                return yxd;
            }

            public void setYxd(String yxd) {
                this.yxd = yxd;
            }

            public String getDptp() {
                return dptp;
            }

            public void setDptp(String dptp) {
                this.dptp = dptp;
            }

            public String getYdd() {
                return ydd;
            }

            public void setYdd(String ydd) {
                this.ydd = ydd;
            }

            public String getThj() {
                return thj;
            }

            public void setThj(String thj) {
                this.thj = thj;
            }

            public String getWwd() {
                return wwd;
            }

            public void setWwd(String wwd) {
                this.wwd = wwd;
            }

            public String getGdz() {
                return gdz;
            }

            public void setGdz(String gdz) {
                this.gdz = gdz;
            }

            /**
             * Like every getter here, returns the field untouched, so an unset value comes back as
             * null rather than an empty string.
             */
            public String getWdzt() {
                return wdzt;
            }

            public void setWdzt(String wdzt) {
                this.wdzt = wdzt;
            }
        }
    }
}
