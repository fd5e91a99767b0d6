package com.milavan.sdk.router.auto.gentrate;

import com.milavan.phoenix.Target;
import com.milavan.sdk.common.constants.CNUrls;
import com.milavan.sdk.router.auto.CommonRoutes;

import java.util.Map;

/**
 * Routes of the delivery pages: the order list, map, order detail, SMS templates and records, and lockers.
 */
public final class CourierProducts$CourierDeliveryOrder extends CommonRoutes {
    public CourierProducts$CourierDeliveryOrder(Map<String, Target> map) {
        super(map, "courier-products", "courier-delivery-order", "6.0.0");
    }

    @Override
    public void registerRoutes() {
        this.builder.addNativePage("delivery_home", CNUrls.NAV_DELIVERY_ORDER);
        this.builder.addNativePage("delivery_map", CNUrls.NAV_URL_DELIVERY_MAP);
        this.builder.addNativePage("delivery_order_detail", CNUrls.NAV_URL_DELIVERY_ORDER_DETAIL);
        this.builder.addNativePage("delivery_msg_template_list", CNUrls.NAV_URL_CHOOSE_TEMPLATE);
        this.builder.addNativePage("delivery_sms_template_manager", CNUrls.NAV_URL_CHOOSE_TEMPLATE_EDIT_MODE);
        this.builder.addNativePage("delivery_edit_sms_template", CNUrls.NAV_URL_EDIT_TEMPLATE);
        this.builder.addNativePage("delivery_sms_send_record", CNUrls.NAV_URL_SEND_RECORD);
        this.builder.addNativePage("delivery_sms_notification_detail", CNUrls.NAV_URL_SMS_NOTIFICATION_DETAIL);
        this.builder.addNativePage("delivery_scan_mode", CNUrls.NAV_URL_SCANMODE);
        this.builder.addNativePage("delivery_locker_list", "cp://deliverylocker");
        this.builder.addNativePage("delivery_locker_detail", "cp://lockerdetail");
    }
}
