/*
 * Hosts the order-taking SDK's two main tabs, the grab list and the order list, as fragments in
 * one container, and switches between them by showing one and hiding the other. onCreate wires the
 * radio buttons, adds both fragments and registers a local receiver for unread-message broadcasts.
 * It then picks the starting tab from the intent's "tab" query parameter and sends an announcement
 * request. If a reply carries an announcement, a dialog appears, and its confirm button sends a
 * second request with the stored announcement id. The beginner guide opens when the shown-guide
 * preference is still false.
 */
package com.milavan.sdk.taking.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.neworders.CompletedFragment;
import com.milavan.sdk.taking.neworders.OrdersTabsFragment;
import com.milavan.sdk.taking.neworders.UncompletedFragment;
import com.milavan.sdk.taking.takelist.TakingOrderFragment;
import com.milavan.sdk.user.MessageCenterMenu;
import com.milavan.sdk.user.entity.Session;
import com.milavan.sdk.user.entity.User;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.TreeMap;

import me.drakeet.mailotto.Mail;
import me.drakeet.mailotto.Mailbox;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends ToolbarActivity {

    /**
     * Both fragments are created once in initPages and kept for the activity's life; tab switches
     * only toggle visibility, so each keeps its own state.
     */
    TakingOrderFragment takingOrderFragment;
    OrdersTabsFragment ordersTabsFragment;

    private RadioButton mPickOrderRadio;
    private RadioButton mOrdersRadio;
    private MessageCenterMenu messageCenterMenu;

    /**
     * Filled in when an announcement arrives and read by invokeConfirmDialog, so the confirm
     * request names the same announcement; null until then.
     */
    private String mAnnounceId;

    /**
     * True when the SDK runs as the courier app itself; the toolbar then has no back arrow and
     * leaving takes a double back press.
     */
    private boolean isHomeMode = false;

    /**
     * Time in milliseconds of the last back press that only showed the exit toast; starting at 0
     * makes the first press always fall outside the 1500 ms window.
     */
    private long priorBackTime = 0;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the unread-count action updates the menu badge; other actions are ignored.
            if (intent.getAction().equals("milavan.cpsdk.message.unread.count.change")) {
                if (messageCenterMenu != null) {
                    messageCenterMenu.showRedPoint();
                }
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the tab from the new intent, so a deep link sent to an already open activity
        // still switches tabs.
        parseIntentAndShowFragment(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: the radios must be found before the tab setters call setChecked on
        // them, and the fragments must be added before parseIntentAndShowFragment shows or hides
        // them.
        initNavigate();
        initPages();
        initEvent();

        isHomeMode = CourierSDK.instance().isCourierAPP();
        if (isHomeMode) {
            getToolbar().setNavigationIcon(null); //let toolbar without back arrow
        }

        parseIntentAndShowFragment(getIntent());

        View userCenterMenu = getToolbar().findViewById(R.id.user_center);
        userCenterMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit("Page_CNDTakingSDK_GrabList", "me");
                Phoenix.navigation(HomeActivity.this, "personal_center").start();
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        messageCenterMenu = (MessageCenterMenu) getToolbar().findViewById(R.id.message_center);
        messageCenterMenu.showRedPoint();


        //Load the dialog which is to see if the announcer sent a message yet.
        invokeDialog();

        checkHasShownGuide();
    }

    private void initEvent() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("milavan.cpsdk.message.unread.count.change");
        registerLocalReceiver(mReceiver, filter);
    }

    /**
     * Example: a URI ending in ?tab=OrderList matches case-insensitively and opens the order list.
     * No data, no tab parameter or any other value falls back to the grab list.
     */
    private void parseIntentAndShowFragment(Intent intent) {

        Uri uri = intent.getData();
        if (uri != null && "orderlist".equalsIgnoreCase(uri.getQueryParameter("tab"))) {
            setOrdersTabSelected();
        } else {
            setPickOrderTabSelected();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 triggers a refresh, whatever the resultCode is.
        if(requestCode == RESULT_TAKE_ORDER){
            refreshMyOrderList();
        }
    }


    /**
     * Request code matched in onActivityResult; results that come back with it reload both order
     * lists.
     */
    public static final int RESULT_TAKE_ORDER = 2;

    private void initPages() {
        takingOrderFragment = new TakingOrderFragment();
        // The orders fragment gets the launch intent so it can read its own arguments from it.
        ordersTabsFragment = OrdersTabsFragment.newInstance(getIntent());

        // Both fragments go into the same container in one transaction with the orders fragment
        // hidden, so the grab list is visible until a tab setter runs. commitAllowingStateLoss
        // lets the commit go through even after the state has been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.cn_fragment_container, takingOrderFragment)
                .add(R.id.cn_fragment_container, ordersTabsFragment).hide(ordersTabsFragment).commitAllowingStateLoss();
    }

    private void initNavigate() {
        mPickOrderRadio = (RadioButton) findViewById(R.id.cn_pick_order_radio);
        mOrdersRadio = (RadioButton) findViewById(R.id.cn_order_list_radio);

        initClickListener();
    }

    private void initClickListener() {
        mPickOrderRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                setPickOrderTabSelected();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mOrdersRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                setOrdersTabSelected();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Checks the radio in code so tab switches driven by an intent keep the radio buttons in step.
     * It then records the statistics page name and shows the grab list while hiding the order
     * list.
     */
    public void setPickOrderTabSelected() {
        mPickOrderRadio.setChecked(true);
        CNStatisticHelper.updatePageName(this, "Page_CNDTakingSDK_GrabList");
        getSupportFragmentManager().beginTransaction().show(takingOrderFragment).hide(ordersTabsFragment).commitAllowingStateLoss();
    }

    /**
     * Mirror of setPickOrderTabSelected: checks the order radio, records the order-list page name,
     * and hides the grab list while showing the order list.
     */
    public void setOrdersTabSelected() {
        mOrdersRadio.setChecked(true);
        CNStatisticHelper.updatePageName(this, "Page_CNDTakingSDK_OrderList");
        getSupportFragmentManager().beginTransaction().hide(takingOrderFragment).show(ordersTabsFragment).commitAllowingStateLoss();
    }

    public void setOrderListTabSelectedAndRefresh(){
        setOrdersTabSelected();
        refreshMyOrderList();
    }

    public void refreshMyOrderList() {
        // Each RefreshMail is addressed to one fragment class, so the uncompleted and completed
        // lists are both told to reload through the Mailbox without this activity holding
        // references to them.
        Mailbox.getInstance().post(new RefreshMail(UncompletedFragment.class));
        Mailbox.getInstance().post(new RefreshMail(CompletedFragment.class));
    }

    private void checkHasShownGuide() {
        // The flag defaults to false, so the guide opens on every launch until the flag is stored
        // as true; this activity never writes it.
        boolean isShownGuide = CourierSDK.instance().preferences().getBoolean("has_shown_guide", false);
        if (!isShownGuide) {
            Phoenix.navigation(this, "taking_beginner_guide").start();
        }
    }

    /**
     * Always puts method. user_id and session_code are added only when a session exists, and
     * announcement_id only when id is non-null. Example: invokeDialog passes null and sends method
     * plus credentials; the confirm request also sends the stored announcement id.
     */
    TreeMap<String, String> getAnnounceParas(String method, String id) {

        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", method);

        Session session = CourierSDK.instance().accountService().session();
        User user = CourierSDK.instance().accountService().userInfo();

        if (session != null) {

            String member_id = user.getUserId();
            String session_id = session.getSession();
            params.put("user_id", member_id);
            params.put("session_code", session_id);
        }

        if (id != null) {
            params.put("announcement_id", id);
        }
        return params;
    }

    private void invokeDialog() {

        JsonObjectRequest request = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_sdk_announce_response",
                getAnnounceParas("milavan.yima.sdk.announce", null), new CPJsonObjectRequest.RequestHandler() {
                    @Override
                    public void onResponseSuccess(JSONObject data) {

                        try {
                            // An announcement needs all three keys; if any is missing, no dialog
                            // appears and mAnnounceId keeps its previous value.
                            if (!data.has("announcement_id") || !data.has("message") || !data.has("title")) {
                                //没有公告信息，显示公告信息的弹窗不需要
                            } else {
                                mAnnounceId = data.getString("announcement_id");
                                loadCustomDialog(data.getString("message"), data.getString("title"));

                            }

                        } catch (JSONException e) {
                            // Parse errors are only printed, so a malformed reply simply shows no
                            // dialog.
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseFailed(SimpleMsg simpleMsg) {

                    }
                });

        request.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(request);

    }


    /**
     * Tells the server the user has acknowledged the announcement in mAnnounceId; the reply and
     * any failure are ignored.
     */
    private void invokeConfirmDialog() {


        JsonObjectRequest request1 = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_announce_confirm_response",
                getAnnounceParas("milavan.yima.announce.confirm", mAnnounceId), new CPJsonObjectRequest.RequestHandler() {


                    @Override
                    public void onResponseSuccess(JSONObject data) {
                    }

                    @Override
                    public void onResponseFailed(SimpleMsg simpleMsg) {

                    }
                });

        request1.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(request1);

    }

    private void loadCustomDialog(String announcement, String title) {

        CustomDialog.Builder builder = new CustomDialog.Builder(this);

        builder.setTitle(title)
                .setMessage(announcement)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        invokeConfirmDialog();
                    }
                });

        // Inflates the dialog from the announcement-specific layout rather than the builder's
        // default.
        builder.create(R.layout.cn_custom_dialog_alert_announcement).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEvent so the receiver stops getting broadcasts once
        // the activity is gone.
        unregisterLocalReceiver(mReceiver);
        CourierSDK.instance().clearActivityList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void checkSecurityContext() {
        String rule = CourierSDK.instance().getSecurityRule();
        boolean security = false;
        if (!TextUtils.isEmpty(rule)) {
            if (Build.VERSION.SDK_INT < 21) {
                security = checkCheating(rule);
            } else {
                security = checkCheating2(rule);
            }
        }
        if (security) {
            //show dialog
            showSecurityWarningDialog();
        }
    }

    private void showSecurityWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cn_warning)
                .setMessage(R.string.cn_security_warning)
                .setPositiveButton(R.string.cn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //let this act finish
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_home_layout;
    }

    @Override
    public void onBackPressed() {
        if(isHomeMode){

            // Example: a press at 10000 ms shows the toast and stores 10000. A second press at
            // 11200 (gap 1200 < 1500) exits. A press at 12000 instead (gap 2000) shows the toast
            // again and starts a new window.
            if((System.currentTimeMillis() - priorBackTime) < 1500){
                super.onBackPressed();
            }else{
                priorBackTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次返回键退出",Toast.LENGTH_SHORT).show();
            }

        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public String getPageName() {
        return "Page_CNDTakingSDK_HOME";
    }

    /**
     * Mail carrying only a target fragment class, used by refreshMyOrderList to reach one list
     * fragment at a time.
     */
    public static class RefreshMail extends Mail{

        public RefreshMail(Class<?> fragment) {
            super("", fragment);
        }
    }

    private native boolean checkCheating(String securityRule);
    private native boolean checkCheating2(String securityRule);
}
