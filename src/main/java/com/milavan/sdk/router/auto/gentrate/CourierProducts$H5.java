package com.milavan.sdk.router.auto.gentrate;

import com.milavan.phoenix.Target;
import com.milavan.sdk.common.constants.CNUrls;
import com.milavan.sdk.router.auto.CommonRoutes;

import java.util.Map;

/**
 * Routes of the person-centre pages of the app.
 */
public final class CourierProducts$H5 extends CommonRoutes {
    public CourierProducts$H5(Map<String, Target> map) {
        super(map, "courier-products", "H5", "6.0.0");
    }

    @Override
    public void registerRoutes() {
        this.builder.addNativePage("personal_statement", CNUrls.NAV_URL_STATMENT);
        this.builder.addNativePage("personal_take_money", CNUrls.NAV_URL_TAKE_MONEY);
        this.builder.addNativePage("personal_punish_detail", CNUrls.NAV_URL_PUNISH_DETAIL);
        this.builder.addNativePage("im_red_packet_records", "cp://redpacketrecords");
    }
}
