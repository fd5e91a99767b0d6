/*
 * Holds a charge callback request: a nested bean carries a ship id, charge type, charge total and
 * charge status as strings, and the outer class passes that bean as RequestBean's type argument.
 */
package com.prisalin.ralvodex.function.guarantee.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 功能描述：计费回调接口请求Bean
 *
 */

public class ChargeCallbackReq extends RequestBean<ChargeCallbackReq.ChargeCallbackReqBean>{

    /**
     * Static nested, so it is built without an outer instance; every field starts null, and the
     * setters take any string, null or empty, without checks.
     */
    public static class ChargeCallbackReqBean{

        private String ship_id;
        private String charge_type; /*计费类型*/
        /**
         * This field is kept as text, so nothing here parses it as a number or checks its range.
         */
        private String charge_total;
        private String charge_status;	/*计费状态*/

        public String getShip_id() {
            return ship_id;
        }

        public void setShip_id(String ship_id) {
            this.ship_id = ship_id;
        }

        public String getCharge_type() {
            return charge_type;
        }

        public void setCharge_type(String charge_type) {
            this.charge_type = charge_type;
        }

        public String getCharge_total() {
            return charge_total;
        }

        public void setCharge_total(String charge_total) {
            this.charge_total = charge_total;
        }

        public String getCharge_status() {
            return charge_status;
        }

        public void setCharge_status(String charge_status) {
            this.charge_status = charge_status;
        }

    }
}
