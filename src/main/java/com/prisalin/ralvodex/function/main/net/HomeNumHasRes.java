/*
 * Models the reply of a count query. The outer Response carries result, code and remark beside
 * data, and data splits into a sign count bean and a collect count bean, each holding four int
 * totals for today, yesterday, the current month and the last month. There is no logic here, only
 * fields and plain accessors, so any comparison between periods is left to the caller.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * The generic argument is the nested Response, so callers receive that type as the body.
 */
public class HomeNumHasRes extends ResponseBean<HomeNumHasRes.Response> {

    /* ################ response ################ */

    public static class Response {

        /**
         * result and code are separate fields that nothing here checks against each other, and an
         * unset result reads false.
         */
        private boolean result;
        private String code;
        private String remark;
        /**
         * data is null until set, and so are signCount and collectCount inside it, so reading a
         * total such as getTodaySignTot needs null checks on data and then on the count bean; the
         * totals themselves are primitives and cannot be null.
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
         * Groups the two count beans; it holds no totals of its own and does not add sign and
         * collect counts together.
         */
        public static class DataBean {

            private SignCountBean signCount;
            private CollectCountBean collectCount;

            public SignCountBean getSignCount() {
                return signCount;
            }

            public void setSignCount(SignCountBean signCount) {
                this.signCount = signCount;
            }

            public CollectCountBean getCollectCount() {
                return collectCount;
            }

            public void setCollectCount(CollectCountBean collectCount) {
                this.collectCount = collectCount;
            }

            /**
             * The sample below shows all four sign totals as 0; because they are ints, a total
             * that was never set also reads 0.
             */
            public static class SignCountBean {
                /**
                 * curMonthSignTot : 0
                 * lastMonthSignTot : 0
                 * todaySignTot : 0
                 * yesterdaySignTot : 0
                 */

                private int curMonthSignTot;
                private int lastMonthSignTot;
                private int todaySignTot;
                private int yesterdaySignTot;

                public int getTodaySignTot() {
                    return todaySignTot;
                }

                public void setTodaySignTot(int todaySignTot) {
                    this.todaySignTot = todaySignTot;
                }

                public int getYesterdaySignTot() {
                    return yesterdaySignTot;
                }

                public void setYesterdaySignTot(int yesterdaySignTot) {
                    this.yesterdaySignTot = yesterdaySignTot;
                }

                public int getCurMonthSignTot() {
                    return curMonthSignTot;
                }

                public void setCurMonthSignTot(int curMonthSignTot) {
                    this.curMonthSignTot = curMonthSignTot;
                }

                public int getLastMonthSignTot() {
                    return lastMonthSignTot;
                }

                public void setLastMonthSignTot(int lastMonthSignTot) {
                    this.lastMonthSignTot = lastMonthSignTot;
                }
            }

            /**
             * Same four-period shape as SignCountBean but a separate type with differently named
             * fields, so code handling both cannot share one accessor call.
             */
            public static class CollectCountBean {
                private int curMonthCollectTot;
                private int lastMonthCollectTot;
                private int todayCollectTot;
                private int yesterdayCollectTot;

                public int getTodayCollectTot() {
                    return todayCollectTot;
                }

                public void setTodayCollectTot(int todayCollectTot) {
                    this.todayCollectTot = todayCollectTot;
                }

                public int getYesterdayCollectTot() {
                    return yesterdayCollectTot;
                }

                public void setYesterdayCollectTot(int yesterdayCollectTot) {
                    this.yesterdayCollectTot = yesterdayCollectTot;
                }

                public int getCurMonthCollectTot() {
                    return curMonthCollectTot;
                }

                public void setCurMonthCollectTot(int curMonthCollectTot) {
                    this.curMonthCollectTot = curMonthCollectTot;
                }

                public int getLastMonthCollectTot() {
                    return lastMonthCollectTot;
                }

                public void setLastMonthCollectTot(int lastMonthCollectTot) {
                    this.lastMonthCollectTot = lastMonthCollectTot;
                }
            }
        }
    }
}
