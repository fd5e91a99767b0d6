/*
 * Defines a response payload: PersonCenterRes binds the generic ResponseBean to
 * PersonCenterResponse. That class holds a boolean flag, a code, a remark and a DataBean of
 * figures. DataBean is nested in the outer class rather than in PersonCenterResponse, so it is
 * named PersonCenterRes.DataBean. Values arrive through setters, and nothing here computes or
 * validates them.
 */
package com.prisalin.ralvodex.function.grabSingles.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class PersonCenterRes extends ResponseBean<PersonCenterRes.PersonCenterResponse> {


    public static class PersonCenterResponse {

        /**
         * A primitive boolean defaults to false, so isResult returns false until setResult(true)
         * is called.
         */
        private boolean result;
        private String code;
        private String remark;
        /**
         * Stays null until setData is called, so a caller must check it before reading any figure.
         */
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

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
    }

    /**
     * Static and separate from the envelope, so it can be built and filled on its own before being
     * passed to setData.
     */
    public static class DataBean {

        /**
         * Every figure is a String, even count-like or rate-like ones such as order_total or
         * pick_rate. A caller needing arithmetic must parse them and handle null, which is each
         * field's value until it is set.
         */
        private String score;
        private String order_total;
        private String today_order;
        private String online_time;
        private String pick_total;
        private String pick_rate;
        /**
         * head_url and guide_url are plain strings with no format check.
         */
        private String head_url;
        private String guide_url;

        /**
         * The accessors are declared in a different order than the fields; the order has no effect
         * on behaviour.
         */
        public String getPick_total() {
            return pick_total;
        }

        public void setPick_total(String pick_total) {
            this.pick_total = pick_total;
        }

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public String getGuide_url() {
            return guide_url;
        }

        public void setGuide_url(String guide_url) {
            this.guide_url = guide_url;
        }

        public String getPick_rate() {
            return pick_rate;
        }

        public void setPick_rate(String pick_rate) {
            this.pick_rate = pick_rate;
        }

        public String getOnline_time() {
            return online_time;
        }

        public void setOnline_time(String online_time) {
            this.online_time = online_time;
        }

        public String getToday_order() {
            return today_order;
        }

        public void setToday_order(String today_order) {
            this.today_order = today_order;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getOrder_total() {
            return order_total;
        }

        public void setOrder_total(String order_total) {
            this.order_total = order_total;
        }
    }
}
