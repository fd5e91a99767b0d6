/*
 * Shows one of two layouts: a form for cancelling an order by picking a reason, or a message
 * explaining why the order cannot be cancelled. onCreate reads the intent extras and closes at
 * once if the chosen mode lacks its data. It then wires the toolbar, finds the two layouts and
 * fills the one in use. Picking a radio button updates `reason`, which cancelOrder sends with the
 * entity's sender and order ids and the session user id. On success it shows a toast, asks the
 * home screen's completed list to refresh and navigates to the uncompleted order list.
 */
package com.milavan.sdk.taking.takedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.constants.HardCodeURLs;
import com.milavan.sdk.common.helper.WVNavhelper;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.api.CancelOrderParam;
import com.milavan.sdk.taking.entity.CancelOrderEntity;
import com.milavan.sdk.taking.home.HomeActivity;
import com.milavan.sdk.taking.neworders.CompletedFragment;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.entity.Session;

import me.drakeet.mailotto.Mailbox;

import workflow.branch.SinkFlow;
import workflow.Flow;

public class CancelOrderActivity extends ToolbarActivity {
    private CancelOrderEntity entity;
    private String failReason;
    private boolean cancelable;

    private View cancelLayout;
    private View errorLayout;

    private TextView tvAddress;
    private TextView tvName;
    private TextView tvOrderId;
    private Button btnCancel;
    private RadioGroup radioGroup;
    private String reason;

    private TextView tvFailReason;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        entity = (CancelOrderEntity)getIntent().getSerializableExtra("extra.cancel.order.entity");
        cancelable = getIntent().getBooleanExtra("extra.can.cancel", false);
        failReason = getIntent().getStringExtra("extra.fail.reason");
        // Cancel mode needs the entity and error mode needs a non-empty fail reason. Finishing
        // before any view work means showLayout never reads a null entity or formats an empty
        // reason.
        if((cancelable && entity == null) || (!cancelable && TextUtils.isEmpty(failReason))){
            finish();
            return;
        }

        initToolbar();
        initViews();
        // Must run after initViews, because it uses cancelLayout, errorLayout and tvFailReason,
        // which are found there.
        showLayout();
    }

    private void showLayout() {
        if(cancelable){
            cancelLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);

            tvAddress = (TextView) findViewById(R.id.tv_address);
            tvName = (TextView) findViewById(R.id.tv_name);
            tvOrderId = (TextView) findViewById(R.id.tv_orderId);

            btnCancel = (Button) findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder();
                }
            });

            radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

            // With no reasons the cancel button is disabled, so cancelOrder cannot run while
            // `reason` is still unset.
            if (entity.reasons != null && entity.reasons.length > 0) {
                btnCancel.setEnabled(true);
                // Defaults to the first reason, matching the button checked below, so a user who
                // never touches the group still sends a reason.
                reason = entity.reasons[0];
                for (int i = 0; i < entity.reasons.length; i++) {
                    // Each button is inflated on its own, with no parent, and is attached by
                    // addView.
                    RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.cn_item_radio_button, null);
                    radioButton.setText(entity.reasons[i]);
                    // id 从 1 开始，对应 reasons 的下标 + 1
                    radioButton.setId(i + 1);
                    if (i == 0) {
                        radioButton.setChecked(true);
                    }
                    radioGroup.addView(radioButton);
                }
            } else {
                btnCancel.setEnabled(false);
            }
            // The listener is set after the buttons are added, so checking the first button above
            // does not call it.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Undoes the +1 applied to the ids: the third button has id 3, which gives
                    // reasons[2].
                    reason = entity.reasons[checkedId - 1];
                }
            });

            tvAddress.setText(entity.address);
            tvName.setText(entity.name);
            tvOrderId.setText("订单号: " + entity.orderId);
        } else{
            cancelLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);

            // The fail reason is formatted into the warning string resource.
            tvFailReason.setText(getString(R.string.cn_cancel_order_warning_tips, failReason));
        }
    }

    private void initToolbar() {
        getToolbar().setNavigationIcon(R.drawable.cn_icon_black_back);

        // The rules link is wired in both modes and opens the cancellation rule page in a web
        // view.
        findViewById(R.id.tv_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WVNavhelper.gotoWVWebView(v.getContext(), HardCodeURLs.getCancelOrderRuleUrl());
            }
        });
    }

    private void initViews() {
        cancelLayout = findViewById(R.id.cancel_order_layout);
        errorLayout = findViewById(R.id.error_layout);

        tvFailReason = (TextView) findViewById(R.id.fail_reason);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cancel_order;
    }

    private void cancelOrder() {
        Session session = CourierSDK.instance().accountService().session();
        // With no session the user id is passed on as null.
        String userid = session != null ? session.getCnUserID() : null;
        CancelOrderParam param = new CancelOrderParam(entity.senderId, entity.orderId, userid, reason);

        // The param's action runs first and the ui step handles its result. Errors go to the
        // shared default listener, and the request is cancellable through the activity-based
        // default.
        Flow.make()
                .sub(param.startAction())
                .ui(new SinkFlow<TopDataWrap<Integer>>() {
                    @Override
                    public void end(TopDataWrap<Integer> wrap) {
                        CourierSDK.instance().toast("订单取消成功!");
                        //刷新完成列表
                        Mailbox.getInstance().post(new HomeActivity.RefreshMail(CompletedFragment.class));
                        // This does not finish the activity. It only opens the uncompleted list
                        // route.
                        Phoenix.navigation(activity, "taking_order_uncompleted_list").start();
                    }
                })
                .onError(ApiHandler.defaultErrorListener())
                .cancelWhen(ApiHandler.defaultCancelable(activity))
                .flow();
    }

}
