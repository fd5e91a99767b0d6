/*
 * Holds the income record list returned by the server. The base response wraps a Response with two
 * counts, total and pages, and a rows list of RowsBean entries. Each entry gives an amount, a
 * processing time and four integer codes, read through plain getters. Nothing here computes or
 * checks any value.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

import java.util.List;

public class YDPGetIncomeRecordRes extends YDPPubResponse<YDPBaseResponse<YDPGetIncomeRecordRes.Response>> {


    public static class Response {

        private int total;
        private int pages;
        /**
         * Stays null until setRows is called, so callers should check for null before iterating.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public static class RowsBean {

            private double amount;
            private int account_category;
            private int business_type;
            private int pay_status;
            /**
             * This is a long, unlike the int fields around it, so values above 2147483647 still
             * fit.
             */
            private long processing_time;

            /**
             * Like the other int codes, this one reads 0 when never set, so a 0 cannot be told
             * apart from a missing value.
             */
            private int business_type_detail;

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public int getAccount_category() {
                return account_category;
            }

            public void setAccount_category(int account_category) {
                this.account_category = account_category;
            }

            public int getBusiness_type() {
                return business_type;
            }

            public void setBusiness_type(int business_type) {
                this.business_type = business_type;
            }

            public int getPay_status() {
                return pay_status;
            }

            public void setPay_status(int pay_status) {
                this.pay_status = pay_status;
            }

            public long getProcessing_time() {
                return processing_time;
            }

            public void setProcessing_time(long processing_time) {
                this.processing_time = processing_time;
            }

            public int getBusiness_type_detail() {
                return business_type_detail;
            }

            public void setBusiness_type_detail(int business_type_detail) {
                this.business_type_detail = business_type_detail;
            }
        }
    }
}
