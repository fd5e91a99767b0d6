/*
 * Maps a reply made of the same envelope as the address lookup reply (result flag, code, remark)
 * with a DataBean of eight string values. BigPenResBean is the payload type of ResponseBean and
 * points to BigpenRes.DataBean through getData.
 */
package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class BigpenRes extends ResponseBean<BigpenRes.BigPenResBean> {

    /**
     * The outer class is spelled BigpenRes while its bean is BigPenResBean, so generic
     * declarations read ResponseBean<BigpenRes.BigPenResBean>.
     */
    public static class BigPenResBean {

        private DataBean data;
        private boolean result;
        private String code;
        private String remark;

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

        /**
         * Null when the reply has no data block; no default DataBean is created.
         */
        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

    }

    /**
     * Declared in the outer class, not inside BigPenResBean, so it is written BigpenRes.DataBean;
     * it shares its simple name with the DataBean nested in BigPenAddressRes. It has no toString,
     * so logging an instance prints only the default Object form.
     */
    public static class DataBean {

        /**
         * bigpen and bigpen_code are separate values; each getter returns its value exactly as
         * received, with no trimming or fallback between them.
         */
        private String bigpen;
        private String bigpen_code;
        private String pos_code;
        private String dest_dist_cen;
        private String dest_pag_pos;
        private String sub_pos_code;
        private String ywy_post_code;
        private String dest_net;

        public String getBigpen_code() {
            return bigpen_code;
        }

        public void setBigpen_code(String bigpen_code) {
            this.bigpen_code = bigpen_code;
        }

        public String getPos_code() {
            return pos_code;
        }

        public void setPos_code(String pos_code) {
            this.pos_code = pos_code;
        }

        public String getDest_dist_cen() {
            return dest_dist_cen;
        }

        public void setDest_dist_cen(String dest_dist_cen) {
            this.dest_dist_cen = dest_dist_cen;
        }

        public String getDest_pag_pos() {
            return dest_pag_pos;
        }

        public void setDest_pag_pos(String dest_pag_pos) {
            this.dest_pag_pos = dest_pag_pos;
        }

        public String getBigpen() {
            return bigpen;
        }

        public void setBigpen(String bigpen) {
            this.bigpen = bigpen;
        }

        public String getDest_net() {
            return dest_net;
        }

        public void setDest_net(String dest_net) {
            this.dest_net = dest_net;
        }

        public String getSub_pos_code() {
            return sub_pos_code;
        }

        public void setSub_pos_code(String sub_pos_code) {
            this.sub_pos_code = sub_pos_code;
        }

        public String getYwy_post_code() {
            return ywy_post_code;
        }

        public void setYwy_post_code(String ywy_post_code) {
            this.ywy_post_code = ywy_post_code;
        }

    }
}
