package com.milavan.sdk.router.auto.gentrate;

import com.milavan.phoenix.Target;
import com.milavan.sdk.common.constants.CNUrls;
import com.milavan.sdk.router.auto.CommonRoutes;

import java.util.Map;

/**
 * Routes of the taking-order detail pages.
 */
public final class CourierProducts$CourierOrderdetail extends CommonRoutes {
    public CourierProducts$CourierOrderdetail(Map<String, Target> map) {
        super(map, "courier-products", "courier-orderdetail", "6.0.0");
    }

    @Override
    public void registerRoutes() {
        this.builder.addNativePage("taking_order_detail", CNUrls.NAV_URL_ORDER_DETAIL);
        this.builder.addNativePage("taking_wait_collect", CNUrls.NAV_URL_WAIT_COLLECT);
        this.builder.addNativePage("taking_submit_mailno", CNUrls.NAV_URL_SUBMIT_MAILNO);
        this.builder.addNativePage("taking_cabinet_send", "cp://cabinetsend");
    }
}
