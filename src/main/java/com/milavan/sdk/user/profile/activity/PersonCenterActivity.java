/*
 * Hosts the personal center fragment under a toolbar that holds a message center menu, and on
 * creation asks the server whether to prompt for a delivery area. The query runs as a flow: the
 * request is posted, the wrapped reply is reduced to its data, and on the UI thread a dialog is
 * built and shown only when show_dialog is true. The dialog's positive button opens the dispatch
 * area setting page, and show_negative_button decides whether the dialog can be dismissed.
 * Cancellation and error handling use ApiHandler defaults bound to this activity.
 */
package com.milavan.sdk.user.profile.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.constants.CNApis;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.MessageCenterMenu;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.api.ApiPostParam;
import com.milavan.sdk.personcenter.PersonCenterFragment;
import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpParam;
import com.litesuits.http.request.param.HttpReplace;

import workflow.branch.Transform;
import workflow.branch.SinkFlow;
import workflow.Flow;

/**
 * 个人中心页面
 */
public class PersonCenterActivity extends ToolbarActivity {

    /**
     * Taken from the toolbar in onCreate; onResume asks it to show its red point.
     */
    private MessageCenterMenu messageCenterMenu;

    private PersonCenterFragment personCenterFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setNavigationIcon(R.drawable.cn_icon_white_back);
        messageCenterMenu = (MessageCenterMenu) getToolbar().findViewById(R.id.message_center);
        personCenterFragment = new PersonCenterFragment();
        // replace swaps out whatever the container already holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.cn_person_center_fragment_container, personCenterFragment).commit();
        // The query is sent on every onCreate, so a recreated activity asks again.
        showDispatchAreaDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only the first.
        messageCenterMenu.showRedPoint();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_person_center_activity_layout;
    }

    @Override
    public String getPageName() {
        // The same page name is passed as the page in CheckBoxItemProvider's statistics hit.
        return "Page_CNDTakingSDK_Me";
    }

    private void showDispatchAreaDialog() {
        // The request is started as a sub-flow, its TopDataWrap is reduced to data, and the end
        // step runs on the UI thread; the flow is cancelled through the activity's default
        // cancelable, and errors go to the default listener.
        Flow.make().sub(new DispatchAreaDialogRequest().startAction()).next(new Transform<TopDataWrap<DispatchAreaResponse>, DispatchAreaResponse>() {
            @Override
            public DispatchAreaResponse call(TopDataWrap<DispatchAreaResponse> input) {
                return input.data;
            }
        }).ui(new SinkFlow<DispatchAreaResponse>() {
            @Override
            public void end(DispatchAreaResponse dispatchAreaResponse) {
                // Boolean.TRUE.equals treats a missing (null) show_dialog as false, so no dialog
                // appears.
                if (Boolean.TRUE.equals(dispatchAreaResponse.showDialog)) {
                    createDialog(dispatchAreaResponse).show();
                }
            }
        }).cancelWhen(ApiHandler.defaultCancelable(this)).onError(ApiHandler.defaultErrorListener()).flow();
    }

    /**
     * Title and message are set only when non-blank. One flag, show_negative_button, controls the
     * "暂不设置" button, back-key cancel and outside-touch cancel together; when it is false or
     * missing, the positive button is the only way out.
     */
    private CustomDialog createDialog(DispatchAreaResponse response) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        if (StringUtil.isNotBlank(response.title)) {
            builder.setTitle(response.title);
        }
        if (StringUtil.isNotBlank(response.message)) {
            builder.setMessage(response.message);
        }
        boolean showNegativeButton = Boolean.TRUE.equals(response.showNegativeButton);
        if (showNegativeButton) {
            // A null listener means the button just closes the dialog with no extra action.
            builder.setNegativeButton("暂不设置", null);
        }
        builder.setCancelable(showNegativeButton)
                .setCanceledOnTouchOutside(showNegativeButton)
                .setPositiveButton("马上设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Navigation uses the application context rather than the activity.
                        Phoenix.navigation(getApplicationContext(), "taking_dispatch_area_setting").start();
                    }
                });
        return builder.create();
    }

    /**
     * Posted to the HTTPS API URL, which is put in place of the {url} placeholder; the fields
     * marked HttpParam are sent as parameters.
     */
    @HttpMethod(HttpMethods.Post)
    @HttpUri("{url}")
    private static class DispatchAreaDialogRequest extends ApiPostParam<DispatchAreaResponse> {

        @HttpParam("cp_code")
        public String cp_code = CourierSDK.instance().accountService().userInfo().getCpCode();

        @HttpReplace("url")
        String apiUrl = CNApis.getHttpsUrl();

        @HttpParam("location")
        public String location;

        /**
         * location is built as "longitude,latitude", e.g. longitude 120.1 and latitude 30.2 give
         * "120.1,30.2"; with no known location "0.0,0.0" is sent.
         */
        public DispatchAreaDialogRequest() {
            if (CourierSDK.instance().getLatestLocation() != null) {
                location = CourierSDK.instance().getLatestLocation().getLongitude() + "," + CourierSDK.instance().getLatestLocation().getLatitude();
            } else {
                location = "0.0,0.0";
            }
        }

        @Override
        public String methodName() {
            return "milavan.yima.sdk.delivery.area.config.query";
        }
    }

    /**
     * Parsed by fastjson using the JSONField names; the flags are Boolean wrappers, so missing
     * keys stay null and are treated as false.
     */
    static class DispatchAreaResponse {

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "message")
        public String message;

        @JSONField(name = "show_dialog")
        public Boolean showDialog;

        @JSONField(name = "show_negative_button")
        public Boolean showNegativeButton;

    }

}
