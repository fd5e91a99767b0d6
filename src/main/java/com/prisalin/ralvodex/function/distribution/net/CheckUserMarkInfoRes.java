/*
 * Response to the user-flag check: Response holds a success boolean, a code, a remark text and a
 * DataBean of switch values. DataBean keeps dozens of string flags exactly as received, with no
 * parsing or defaults, so a flag absent from the reply stays null and callers compare the text
 * themselves. A few flags are exposed under descriptive accessor names that differ from the field
 * they store into, and several fields have a getter but no setter.
 */
package com.prisalin.ralvodex.function.distribution.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.io.Serializable;

/**
 * 功能描述：校验用户的主体信息响应实体
 */
public class CheckUserMarkInfoRes extends ResponseBean<CheckUserMarkInfoRes.Response> implements Serializable {

    /**
     * Response is the payload type given to ResponseBean, so the parsed reply body is read through
     * this class.
     */
    public static class Response {
        /**
         * A primitive boolean, so it reads false whenever it was never set, which looks the same
         * as an explicit failure.
         */
        private boolean result;
        private String code;
        private String remark;
        /**
         * getData returns null if data was never set, so reading any flag through it needs a null
         * check on the DataBean first.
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

        /**
         * Every field is a String and nothing is derived, so each getter returns the stored value
         * unchanged and each setter overwrites it, null included.
         */
        public static class DataBean {
            /**
             * bap is reached only through getRecordProductTag and setRecordProductTag; the field
             * name and the accessor name refer to the same value.
             */
            private String bap;
            private String bmj;
            private String cnjzps; //城内件揭单
            private String cod;
            private String distribution;
            private String dptp;//典配图片
            private String dsd;
            private String dtj;
            /**
             * fbap is reached only through getNonRecordProductTag and setNonRecordProductTag.
             */
            private String fbap;
            private String gdz;
            private String gwj;
            private String insured;
            private String jljpj;
            private String kdg;
            /**
             * ljbth is reached only through getInterceptNoBack and setInterceptNoBack.
             */
            private String ljbth;
            private String ll;
            private String lpj;
            private String pqdl;
            private String qdfh;
            private String qdfhpz;
            private String qsm;
            private String qxshsm;
            private String sdm;
            private String shsm;
            private String sxj; //射线机
            private String thfb; //退回揭宝
            private String thj;
            private String tk;
            private String tkznyyzt;
            private String topay;
            /**
             * Kept as text like every other field, so any arithmetic on the amount needs the
             * caller to parse it and handle null or malformed text.
             */
            private String topayAmount;
            private String wdzt;
            private String wwd;
            private String xqn;
            private String xzyzj;
            private String ybd;
            private String ydd;
            /**
             * ywlwdd is reached only through getHasExpressNoOrder and setHasExpressNoOrder.
             */
            private String ywlwdd;
            private String yxd;
            private String yxp;//扫集包号
            private String yxz;            //营销盒
            private String yzd;
            private String zcwdtj;
            private String zykh;
            /**
             * zyzps is reached only through getTransferYZ and setTransferYZ.
             */
            private String zyzps;

            /**
             * sxj, like yxp, qdfhpz, qxshsm, yxz, dtj, ybd, xzyzj, zcwdtj and distribution, has a
             * getter but no setter in this class, so its value can only arrive through something
             * that writes the field directly.
             */
            public String getSxj() {
                return sxj;
            }

            public String getYxp() {
                return yxp;
            }

            public String getQdfhpz() {
                return qdfhpz;
            }

            public String getThfb() {
                return thfb;
            }

            public void setThfb(String thfb) {
                this.thfb = thfb;
            }

            /**
             * 查询签收签名图片开关
             */
            public String getQsm() {
                return qsm;
            }

            public void setQsm(String qsm) {
                this.qsm = qsm;
            }

            public String getSdm() {
                return sdm;
            }

            public void setSdm(String sdm) {
                this.sdm = sdm;
            }

            public String getQxshsm() {
                return qxshsm;
            }

            public String getYxz() {
                return yxz;
            }

            public String getDtj() {
                return dtj;
            }

            public String getYbd() {
                return ybd;
            }

            public String getXzyzj() {
                return xzyzj;
            }

            public String getZcwdtj() {
                return zcwdtj;
            }

            public String getThj() {
                return thj;
            }

            public void setThj(String thj) {
                this.thj = thj;
            }

            public String getGwj() {
                return gwj;
            }

            public void setGwj(String gwj) {
                this.gwj = gwj;
            }

            /**
             * @return 超长超重即时处理(巴枪)功能开关
             */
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

            public String getTkznyyzt() {
                return tkznyyzt;
            }

            public void setTkznyyzt(String tkznyyzt) {
                this.tkznyyzt = tkznyyzt;
            }

            /**
             * 记录产品标签功能
             */
            public String getRecordProductTag() {
                // Returns the field bap, so code searching for the accessor name will not find a
                // field of that name.
                return bap;
            }

            public void setRecordProductTag(String recordProductTag) {
                // Writes bap directly with no conversion; passing null clears the flag.
                bap = recordProductTag;
            }

            /**
             * 取消记录产品标签功能
             */
            public String getNonRecordProductTag() {
                return fbap;
            }

            public void setNonRecordProductTag(String nonRecordProductTag) {
                // Writes fbap directly, independent of bap, so both flags can be set at once and
                // this class does not reconcile them.
                fbap = nonRecordProductTag;
            }

            /**
             * 拦截不退回功能开关
             */
            public String getInterceptNoBack() {
                return ljbth;
            }

            public void setInterceptNoBack(String interceptNoBack) {
                // Stores into ljbth; no other flag is touched.
                ljbth = interceptNoBack;
            }

            /**
             * 有已往单提示开关
             */
            public String getHasExpressNoOrder() {
                return ywlwdd;
            }

            public void setHasExpressNoOrder(String hasExpressNoOrder) {
                // Stores into ywlwdd unchanged.
                ywlwdd = hasExpressNoOrder;
            }

            public String getTransferYZ() {
                return zyzps;
            }

            /**
             * Stores into zyzps unchanged.
             */
            public void setTransferYZ(String transferYZ) {
                zyzps = transferYZ;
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

            public String getTk() {
                return tk;
            }

            public void setTk(String tk) {
                this.tk = tk;
            }

            public String getLpj() {
                return lpj;
            }

            public void setLpj(String lpj) {
                this.lpj = lpj;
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

            /**
             * 典配图片功能开关
             */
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

            public String getWdzt() {
                return wdzt;
            }

            public void setWdzt(String wdzt) {
                this.wdzt = wdzt;
            }

            public String getCod() {
                // Like every flag here, returns null when the reply omitted it, so a comparison
                // should start from the constant text rather than this value.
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

            public String getTopay() {
                return topay;
            }

            public void setTopay(String topay) {
                this.topay = topay;
            }

            public String getTopayAmount() {
                return topayAmount;
            }

            public void setTopayAmount(String topayAmount) {
                // Stored independently of topay; this class does not keep the two consistent.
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

            /**
             * No setter exists for distribution, so this returns null unless the field was written
             * directly.
             */
            public String getDistribution() {
                return distribution;
            }

            public String getShsm() {
                return shsm;
            }

            public void setShsm(String shsm) {
                this.shsm = shsm;
            }

            public String getQdfh() {
                return qdfh;
            }

            public void setQdfh(String qdfh) {
                this.qdfh = qdfh;
            }

        }
    }
}
