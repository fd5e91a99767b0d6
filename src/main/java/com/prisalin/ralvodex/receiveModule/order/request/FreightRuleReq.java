/*
 * Builds the payload, typed as the nested FreightRuleRequest, of a channelCode plus a list of
 * locationsBean entries. Each entry pairs a fromProvince and toProvince with two int weight
 * values. Setters store what they are given, and the list is kept by reference.
 */
package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

public class FreightRuleReq extends RequestBean<FreightRuleReq.FreightRuleRequest> {

    public static class FreightRuleRequest {

        private String channelCode;
        /**
         * Stays null until setLocations runs; an empty list is stored as is, with no check that
         * entries exist.
         */
        private List<locationsBean> locations;

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public List<locationsBean> getLocations() {
            return locations;
        }

        public void setLocations(List<locationsBean> locations) {
            this.locations = locations;
        }

        public static class locationsBean {

            /**
             * Primitive ints, so an entry whose weights are never set carries 0 rather than null,
             * and the payload cannot tell an unset weight apart from zero.
             */
            private int firstWeight;
            private int continueWEight;
            private String fromProvince;
            private String toProvince;

            public int getFirstWeight() {
                return firstWeight;
            }

            public void setFirstWeight(int firstWeight) {
                this.firstWeight = firstWeight;
            }

            public int getContinueWEight() {
                return continueWEight;
            }

            public void setContinueWEight(int continueWEight) {
                this.continueWEight = continueWEight;
            }

            public String getFromProvince() {
                return fromProvince;
            }

            public void setFromProvince(String fromProvince) {
                this.fromProvince = fromProvince;
            }

            public String getToProvince() {
                return toProvince;
            }

            public void setToProvince(String toProvince) {
                this.toProvince = toProvince;
            }
        }
    }
}
