/*
 * Response type whose payload nests a res object holding a boolean result and a list of per-date
 * Performance rows. Readers go through getRes(), then isResult() and getList(), and each step can
 * yield null or an empty list, so each level needs a check before use.
 */
package com.prisalin.ralvodex.io.account;

import com.prisalin.ralvodex.io.ResponseBean;

import java.util.List;

public class GetPerformanceRes extends ResponseBean<GetPerformanceRes.GetPerformanceResponse> {
    public static class GetPerformanceResponse {
        private GetPerformanceResponseBean res;

        public GetPerformanceResponseBean getRes() {
            return res;
        }

        public void setRes(GetPerformanceResponseBean res) {
            this.res = res;
        }
    }

    public static class GetPerformanceResponseBean {
        /**
         * Primitive boolean defaults to false, so a response that never sets it reads the same as
         * an explicit false.
         */
        private boolean result;
        private List<Performance> list;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public List<Performance> getList() {
            return list;
        }

        public void setList(List<Performance> list) {
            this.list = list;
        }
    }

    public static class Performance {
        /**
         * Every figure in a row, including amounts and prices, is kept as text; summing rows such
         * as "3" and "4" needs parsing first, or string concatenation gives "34".
         */
        private String date;
        private String received_amount;
        private String received_price;
        private String signed_amount;
        private String signed_price;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getReceived_amount() {
            return received_amount;
        }

        public void setReceived_amount(String received_amount) {
            this.received_amount = received_amount;
        }

        public String getReceived_price() {
            return received_price;
        }

        public void setReceived_price(String received_price) {
            this.received_price = received_price;
        }

        public String getSigned_amount() {
            return signed_amount;
        }

        public void setSigned_amount(String signed_amount) {
            this.signed_amount = signed_amount;
        }

        public String getSigned_price() {
            return signed_price;
        }

        public void setSigned_price(String signed_price) {
            this.signed_price = signed_price;
        }
    }
}
