/*
 * Declares the page routes of the courier-sdk product. Each entry ties a route key to a Weex
 * script path, sometimes with a query string, and to a version string. The constructor passes the
 * shared Target map and the product identity to CommonRoutes. registerRoutes then feeds every
 * entry to the inherited builder.
 */
package com.milavan.sdk.router.auto.gentrate;

import com.milavan.phoenix.Target;
import com.milavan.sdk.router.auto.CommonRoutes;

import java.util.Map;

public final class CourierProducts$CourierSdk extends CommonRoutes {
    public CourierProducts$CourierSdk(Map<String, Target> map) {
        // The product version passed here matches the one on the five taking-entry routes. Other
        // routes carry different version strings, so each route's version is set apart from this
        // one.
        super(map, "courier-products", "courier-sdk", "6.0.05282052");
    }

    @Override
    public void registerRoutes() {
        this.builder.addWeexPageWithSwitcher("wallet_bill", "profile/wallet/wallet-bill.js", "6.0.0");
        this.builder.addWeexPageWithSwitcher("appoint_deliver_detail", "profile/wallet/value-added-service-detail.js", "2.2.0");
        // Query parameters such as bizSessionType=type_session_person are written into the path
        // string itself rather than passed separately.
        this.builder.addWeexPageWithSwitcher("my_wallet", "profile/wallet2/my-wallet.js?bizSessionType=type_session_person", "6.0.05221552");
        this.builder.addWeexPageWithSwitcher("draw_money", "profile/wallet2/my-wallet-withdraw.js", "6.0.05221552");
        this.builder.addWeexPageWithSwitcher("wallet2-bill", "profile/wallet2/bill/bill.js?bizSessionType=type_session_person", "5.8.0");
        this.builder.addWeexPageWithSwitcher("wallet2-bill-detail", "profile/wallet2/bill/bill-detail.js?bizSessionType=type_session_person", "5.8.0");
        this.builder.addWeexPageWithSwitcher("wallet2-date-picker", "profile/wallet2/bill/date-picker.js?bizSessionType=type_session_person", "5.8.0");
        this.builder.addWeexPageWithSwitcher("wallet_station_bill_month", "profile/wallet2/station/station-bill.js?bizSessionType=type_session_person", "5.8.0");
        this.builder.addWeexPageWithSwitcher("wallet_station_bill_day", "profile/wallet2/station/station-day-bill.js?bizSessionType=type_session_person", "5.8.0");
        this.builder.addWeexPageWithSwitcher("wallet2-month-picker", "profile/wallet2/bill/month-picker.js?bizSessionType=type_session_person", "5.8.0");
        // These five routes use the Single variant and all point at taking-order/taking-entry.js,
        // differing only in the tab and page query; for example, taking_order_completed_list adds
        // tab=myorderlist&page=completed.
        this.builder.addSingleWeexPageWithSwitcher("taking_home", "taking-order/taking-entry.js", "6.0.05282052");
        this.builder.addSingleWeexPageWithSwitcher("taking_order_grab_list", "taking-order/taking-entry.js?tab=takingorderlist", "6.0.05282052");
        this.builder.addSingleWeexPageWithSwitcher("taking_order_list", "taking-order/taking-entry.js?tab=myorderlist", "6.0.05282052");
        this.builder.addSingleWeexPageWithSwitcher("taking_order_uncompleted_list", "taking-order/taking-entry.js?tab=myorderlist&page=uncompleted", "6.0.05282052");
        this.builder.addSingleWeexPageWithSwitcher("taking_order_completed_list", "taking-order/taking-entry.js?tab=myorderlist&page=completed", "6.0.05282052");
        // From here on, entries return to addWeexPageWithSwitcher; the Single variant appears
        // again only for choose-cp-account.
        this.builder.addWeexPageWithSwitcher("tab_curisor_task", "taking-order/order/taking-order.js", "6.0.0");
        this.builder.addWeexPageWithSwitcher("taking_scan_view", "taking-order/order-fee/order-scan-tracking-no.js", "6.0.04101556");
        this.builder.addWeexPageWithSwitcher("taking_send_mailno", "taking-order/submit-mail-number/submit-mail-number.js", "6.0.0");
        this.builder.addWeexPageWithSwitcher("taking_preview_waybill", "taking-order/submit-mail-number/ble-print-waybill.js", "5.5.20180411");
        this.builder.addWeexPageWithSwitcher("personal_info", "profile/personal/taking-personal-page.js", "6.0.05022102");
        // personal_center and tab_my register the same script and version under two keys, so
        // editing one without the other makes them diverge.
        this.builder.addWeexPageWithSwitcher("personal_center", "profile/person-center/person-center.js", "6.0.05291230");
        this.builder.addWeexPageWithSwitcher("tab_my", "profile/person-center/person-center.js", "6.0.05291230");
        this.builder.addWeexPageWithSwitcher("taking_select_printer", "taking-order/bluetooth/bluetooth-devices-list.js", "5.5.20180411");
        // The softInput=resize parameter travels in the path string, just as the session
        // parameters do.
        this.builder.addWeexPageWithSwitcher("voice_input", "taking-order/bluetooth/voice-edit-info.js?softInput=resize", "6.0.04231900");
        this.builder.addWeexPageWithSwitcher("taking_print_mailno", "taking-order/bluetooth/print-mailno.js", "5.5.20180411");
        this.builder.addWeexPageWithSwitcher("order-sop-detail", "sop/order-sop-detail.js", "6.0.0");
        this.builder.addWeexPageWithSwitcher("bind_deliver_manager", "profile/deliver-manager/bind-deliver-manager.js", "2.5.2");
        this.builder.addWeexPageWithSwitcher("taking_yintai_reject", "taking-order/yintai-order/yintai-reject-order.js", "5.8.0");
        this.builder.addWeexPageWithSwitcher("taking_yintai_sign", "taking-order/yintai-order/yintai-sign-order.js", "5.8.0");
        this.builder.addWeexPageWithSwitcher("taking_yintai_send", "taking-order/collect-order/yintai-sender-order.js", "5.9.01241640");
        this.builder.addWeexPageWithSwitcher("bind_station", "profile/deliver-manager/bind-station.js", "2.8.7");
        this.builder.addWeexPageWithSwitcher("taking_store_send", "taking-order/collect-order/store-sender-order.js", "5.5.03121500");
        this.builder.addWeexPageWithSwitcher("store_order_check_bill", "taking-order/store-order/check-bill.js", "6.0.0");
        this.builder.addWeexPageWithSwitcher("store_order_manual_input_order", "taking-order/store-order/manual-input-order.js", "5.5.20180411");
        this.builder.addWeexPageWithSwitcher("store_order_scan", "taking-order/store-order/order-scan.js", "5.5.20180411");
        this.builder.addWeexPageWithSwitcher("store_order_scan_single", "taking-order/store-order/order-scan-single.js", "5.5.20180411");
        this.builder.addWeexPageWithSwitcher("store_order_abnormal_report", "taking-order/store-order/abnormal-report.js", "5.5.20180411");
        // Account selection is registered with the Single variant, while the neighbouring
        // register-cp-account uses the plain one, though both carry the same version and session
        // parameter.
        this.builder.addSingleWeexPageWithSwitcher("choose-cp-account", "account/choose-cp-account.js?bizSessionType=type_session_person", "6.0.05022102");
        this.builder.addWeexPageWithSwitcher("register-cp-account", "account/register-cp-account.js?bizSessionType=type_session_person", "6.0.05022102");
        // account-quit carries the only 6.1 version string in this file.
        this.builder.addWeexPageWithSwitcher("account-quit", "account/account-quit.js", "6.1.201805171900");
    }
}
