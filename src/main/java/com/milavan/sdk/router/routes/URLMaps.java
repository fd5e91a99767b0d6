package com.milavan.sdk.router.routes;

/**
 * Route keys of the taking-order pages opened from native screens.
 */
public class URLMaps {

    public static String getTakingModifyTimePage() {
        return "taking_modify_time";
    }

    public static String getTakingRearrangePage() {
        return "taking_rearrange_order";
    }

    public static String getTakingCabinetSendPage() {
        return "taking_cabinet_send";
    }
}
