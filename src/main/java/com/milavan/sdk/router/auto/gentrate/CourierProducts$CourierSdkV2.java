/*
 * Declares the page routes of the courier-sdk-v2 product. Each entry is a route key, a Weex script
 * path with a bizSessionType query, and a version string. As with courier-sdk, the constructor
 * hands the shared Target map and the product identity to CommonRoutes. registerRoutes then adds
 * every entry through the inherited builder, always with the plain addWeexPageWithSwitcher.
 */
package com.milavan.sdk.router.auto.gentrate;

import com.milavan.phoenix.Target;
import com.milavan.sdk.router.auto.CommonRoutes;

import java.util.Map;

public final class CourierProducts$CourierSdkV2 extends CommonRoutes {
    public CourierProducts$CourierSdkV2(Map<String, Target> map) {
        // The version 6.0.05281945 passed here is the same string registered for
        // taking_sender_detail further down.
        super(map, "courier-products", "courier-sdk-v2", "6.0.05281945");
    }

    @Override
    public void registerRoutes() {
        this.builder.addWeexPageWithSwitcher("yz_home", "order/order-list/order-tab-list.js?bizSessionType=type_session_group", "6.0.0");
        this.builder.addWeexPageWithSwitcher("yz_comfirming", "order/order-list/order-comfirming-list.js?bizSessionType=type_session_group", "6.0.0");
        this.builder.addWeexPageWithSwitcher("yz_neworderdetail", "order/order-detail/relay-order-detail.js?bizSessionType=type_session_group", "6.0.0");
        this.builder.addWeexPageWithSwitcher("yz_abnormal_report", "order/order-detail/abnormal-report.js?bizSessionType=type_session_group", "5.7.12262020");
        this.builder.addWeexPageWithSwitcher("yz_scan_delivery", "scan/scan-delivery.js?bizSessionType=type_session_group", "5.7.12262020");
        this.builder.addWeexPageWithSwitcher("yz_scan_receive", "scan/scan-receive.js?bizSessionType=type_session_group", "5.7.12262020");
        this.builder.addWeexPageWithSwitcher("yz_scan_enter", "scan/scan-enter.js?bizSessionType=type_session_group", "5.7.12262020");
        this.builder.addWeexPageWithSwitcher("yz_scan_delivery_enter", "scan/scan-delivery-enter.js?bizSessionType=type_session_group", "5.7.12262020");
        // yz_fwd_group_manage is the one route of this product that AutoRoutesInitor gives a
        // display label under courier-sdk-v2, so renaming it here and not there splits the two
        // apart.
        this.builder.addWeexPageWithSwitcher("yz_fwd_group_manage", "group/group-manage.js?bizSessionType=type_session_person", "5.10.03051533");
        this.builder.addWeexPageWithSwitcher("yz_fwd_add_member", "group/add-member.js?bizSessionType=type_session_person", "5.7.12262020");
        // All sds routes use type_session_person. Most share version 6.0.05231906, while
        // sds_station_apply, sds_express_info, sds_station_scan and the two history pages carry
        // other strings.
        this.builder.addWeexPageWithSwitcher("sds_home", "station_deliver_service/sds_entry.js?bizSessionType=type_session_person", "6.0.05231906");
        this.builder.addWeexPageWithSwitcher("sds_service_apply", "station_deliver_service/sds_service_apply.js?bizSessionType=type_session_person", "6.0.05231906");
        this.builder.addWeexPageWithSwitcher("sds_service_detail", "station_deliver_service/sds_service_detail.js?bizSessionType=type_session_person", "6.0.05231906");
        this.builder.addWeexPageWithSwitcher("sds_search_stations_entry", "station_deliver_service/sds_search_stations.js?bizSessionType=type_session_person", "6.0.05231906");
        // The key sds_station_apply is registered with sds_station_detail.js, so key and script
        // name do not match here.
        this.builder.addWeexPageWithSwitcher("sds_station_apply", "station_deliver_service/sds_station_detail.js?bizSessionType=type_session_person", "6.0.05251999");
        this.builder.addWeexPageWithSwitcher("sds_station_edit", "station_deliver_service/sds_station_edit.js?bizSessionType=type_session_person", "6.0.05231906");
        this.builder.addWeexPageWithSwitcher("sds_address_picker", "station_deliver_service/sds-address-picker.js?bizSessionType=type_session_person", "6.0.05231906");
        this.builder.addWeexPageWithSwitcher("taking_bill_edit_weight", "order-fee/order-fee-edit.js?bizSessionType=type_session_default", "6.0.04121906");
        this.builder.addWeexPageWithSwitcher("taking_bill_edit_insure", "order-fee/order-fee-edit-insure.js?bizSessionType=type_session_default", "6.0.0");
        this.builder.addWeexPageWithSwitcher("taking_bill_detail", "order-fee/order-fee-detail.js?bizSessionType=type_session_default", "6.0.04121111");
        this.builder.addWeexPageWithSwitcher("order_detail_new", "order/order-detail-new/order-detail.js?bizSessionType=type_session_default", "6.0.04241616");
        // cancel_order and taking_cancel_order register the same script, version and query under
        // two keys.
        this.builder.addWeexPageWithSwitcher("cancel_order", "order/cancel-order/cancel-order.js?bizSessionType=type_session_default", "6.0.0");
        this.builder.addWeexPageWithSwitcher("taking_cancel_order", "order/cancel-order/cancel-order.js?bizSessionType=type_session_default", "6.0.0");
        this.builder.addWeexPageWithSwitcher("taking_arrived_report", "order/order-procedure/arrived-report.js?bizSessionType=type_session_default", "6.0.05021040");
        this.builder.addWeexPageWithSwitcher("taking_sender_detail", "order/order-procedure/order-procedure.js?bizSessionType=type_session_default", "6.0.05281945");
        this.builder.addWeexPageWithSwitcher("qrcode_preview_entry", "qr_preivew/qr_code_preview.js?bizSessionType=type_session_person", "5.10.03301534");
        // The real-name verification pages share version 6.0.04241616.
        // taking_order_verify_scan_result and taking_order_verify_ocr register the same
        // verify-scan-result.js path.
        this.builder.addWeexPageWithSwitcher("taking_order_verify_entry", "order/real-name/verify-entry.js?bizSessionType=type_session_default", "6.0.04241616");
        this.builder.addWeexPageWithSwitcher("taking_order_verify_scan", "order/real-name/collect-verify-scan.js?bizSessionType=type_session_default", "6.0.04241616");
        this.builder.addWeexPageWithSwitcher("taking_order_verify_scan_result", "order/real-name/verify-scan-result.js?bizSessionType=type_session_default", "6.0.04241616");
        this.builder.addWeexPageWithSwitcher("taking_order_card_verify_entry", "order/real-name/card-verify-entry.js?bizSessionType=type_session_default", "6.0.04241616");
        this.builder.addWeexPageWithSwitcher("taking_order_verify_ocr", "order/real-name/verify-scan-result.js?bizSessionType=type_session_default", "6.0.04241616");
        this.builder.addWeexPageWithSwitcher("taking_order_verify_ocr", "order/real-name/verify-scan-result.js?bizSessionType=type_session_default", "6.0.04241616");
        this.builder.addWeexPageWithSwitcher("taking_order_verify_input", "order/real-name/card-info-input.js?bizSessionType=type_session_default", "6.0.04241616");
        // sds_express_info is registered with sds_station_settlement.js rather than a script of
        // its own name.
        this.builder.addWeexPageWithSwitcher("sds_express_info", "station_deliver_service/sds_station_settlement.js?bizSessionType=type_session_person", "6.0.05251909");
        this.builder.addWeexPageWithSwitcher("sds_dispatch_history", "station_deliver_service/sds_dispatch_history.js?bizSessionType=type_session_person", "6.0.04271906");
        this.builder.addWeexPageWithSwitcher("sds_price_setting", "station_deliver_service/sds_price_setting.js?bizSessionType=type_session_person", "6.0.05231906");
        this.builder.addWeexPageWithSwitcher("sds_station_scan", "station_deliver_service/sds_station_scan.js?bizSessionType=type_session_person", "6.0.05251909");
        this.builder.addWeexPageWithSwitcher("sds_collect_history", "station_deliver_service/sds_collect_history.js?bizSessionType=type_session_person", "6.0.04271906");
        this.builder.addWeexPageWithSwitcher("taking_order_mail_inspect", "order/real-name/mail-inspect.js?bizSessionType=type_session_default", "6.0.04241616");
        this.builder.addWeexPageWithSwitcher("taking_order_inspect_imgs", "order/real-name/inspect-img-view.js?bizSessionType=type_session_default", "6.0.04241616");
        // handler_test points at store/store-test.js under the group session and comes last in the
        // list.
        this.builder.addWeexPageWithSwitcher("handler_test", "store/store-test.js?bizSessionType=type_session_group", "5.5.20180410");
    }
}
