/*
 * Builds the list of route registers for the courier products and fills a static table of display
 * labels keyed by product and route name. init first refills the labels, then appends six
 * registers in a fixed order, all sharing the same Target map.
 */
package com.milavan.sdk.router.auto.gentrate;

import com.milavan.phoenix.Target;
import com.milavan.sdk.router.config.BaseRouterRegister;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AutoRoutesInitor {
    static HashMap<String, HashMap<String, String>> _descs = new HashMap();

    public static void init(List<BaseRouterRegister> routes, Map<String, Target> map) {
        // Each call puts fresh maps under the same three product keys, so repeated init calls
        // replace the labels rather than duplicate them.
        initDescs();
        routes.add(new CourierProducts$CourierSdk(map));
        routes.add(new CourierProducts$CourierDeliveryOrder(map));
        routes.add(new CourierProducts$H5(map));
        routes.add(new CourierProducts$CourierOrderdetail(map));
        routes.add(new CourierProducts$CourierSdkV2(map));
        routes.add(new CourierProducts$CourierCabinet(map));
    }

    private static void initDescs() {
        HashMap<String, String> _val = new HashMap<String, String>();
        _descs.put("courier-delivery-order", _val);
        _val.put("bgx_buy_msg", "云呼购买");
        _val.put("bgx_mobile_scan", "云呼扫码");

        _val = new HashMap<String, String>();
        _descs.put("courier-sdk-v2", _val);
        _val.put("yz_fwd_group_manage", "服务队管理");

        _val = new HashMap<String, String>();
        _descs.put("H5", _val);
        _val.put("bgx_yunhu_description", "云呼说明");

    }

    /**
     * Returns the static map itself rather than a copy, so any change a caller makes is seen by
     * every later reader.
     */
    public static HashMap<String, HashMap<String, String>> getDescs() {
        return _descs;
    }
}
