package com.milavan.sdk.router.auto.gentrate;

import com.milavan.phoenix.Target;
import com.milavan.sdk.router.auto.CommonRoutes;

import java.util.Map;

/**
 * Routes of the locker pages.
 */
public final class CourierProducts$CourierCabinet extends CommonRoutes {
    public CourierProducts$CourierCabinet(Map<String, Target> map) {
        super(map, "courier-products", "courier-cabinet", "6.0.0");
    }

    @Override
    public void registerRoutes() {
        this.builder.addNativePage("cabinet_home", "cp://deliverylocker");
    }
}
