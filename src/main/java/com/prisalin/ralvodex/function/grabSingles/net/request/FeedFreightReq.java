/*
 * Defines a request payload: FeedFreightReq binds the generic RequestBean to its nested
 * FeedFreightRequest type, and adds no members of its own. FeedFreightRequest holds ten string
 * values. They are set together through the constructor, then read or replaced one at a time
 * through getters and setters. No method here checks, trims or converts a value, so null or empty
 * strings are stored exactly as passed.
 */
package com.prisalin.ralvodex.function.grabSingles.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * The type argument is what ties this request class to the payload shape below; changing
 * FeedFreightRequest changes what this request carries.
 */
public class FeedFreightReq extends RequestBean<FeedFreightReq.FeedFreightRequest> {

    /**
     * Static, so a payload can be built without any FeedFreightReq instance.
     */
    public static class FeedFreightRequest {

        private String mobile;
        private String company;
        private String user;
        private String ship_id;
        private String order_id;
        /**
         * carriage, weight and is_grabbill are kept as text, not as numbers or a boolean, so the
         * caller decides their formatting before construction.
         */
        private String carriage;
        private String weight;
        private String pay_type;
        private String is_grabbill;
        private String pay_instruments;

        /**
         * All ten parameters are String and positional, so the compiler cannot catch two swapped
         * arguments. The order is mobile, company, user, ship_id, order_id, carriage, weight,
         * pay_type, is_grabbill, pay_instruments. No other constructor is declared, so every
         * instance is built through this one.
         */
        public FeedFreightRequest(String mobile, String company, String user, String ship_id, String order_id, String carriage, String weight, String pay_type, String is_grabbill, String pay_instruments) {
            this.mobile = mobile;
            this.company = company;
            this.user = user;
            this.ship_id = ship_id;
            this.order_id = order_id;
            this.carriage = carriage;
            this.weight = weight;
            this.pay_type = pay_type;
            this.is_grabbill = is_grabbill;
            this.pay_instruments = pay_instruments;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        /**
         * Accessor names keep the underscored field names as they are, for example getShip_id for
         * ship_id.
         */
        public String getShip_id() {
            return ship_id;
        }

        public void setShip_id(String ship_id) {
            this.ship_id = ship_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getCarriage() {
            return carriage;
        }

        public void setCarriage(String carriage) {
            this.carriage = carriage;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getIs_grabbill() {
            return is_grabbill;
        }

        public void setIs_grabbill(String is_grabbill) {
            this.is_grabbill = is_grabbill;
        }

        public String getPay_instruments() {
            return pay_instruments;
        }

        public void setPay_instruments(String pay_instruments) {
            this.pay_instruments = pay_instruments;
        }
    }
}
