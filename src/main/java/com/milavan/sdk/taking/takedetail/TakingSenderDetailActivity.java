/*
 * Shows the detail screen for one order that is waiting for pickup or for a mail number, and lets
 * the courier act on it. The order id comes from the launch URI or a "task_json" extra, and the
 * full order is then loaded from the server and drawn into the sender, receiver and time views.
 * While the pickup window is still open, a one-second timer repaints the remaining-time banner. A
 * push listener, re-registered on each load, closes the screen when the order is cancelled or its
 * number is submitted. A drop-down menu offers modify time, reassign and cancel; its items appear
 * only when a server switch enables them.
 */
package com.milavan.sdk.taking.takedetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.model.Booking;
import com.milavan.sdk.common.model.Custom;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.common.model.OrderDetail;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.common.util.Times;
import com.milavan.sdk.common.widget.NumberPanel;
import com.milavan.sdk.router.Routers;
import com.milavan.sdk.router.routes.URLMaps;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.TakingHelper;
import com.milavan.sdk.taking.api.InvalidateCancelParam;
import com.milavan.sdk.taking.api.OrderDetailParam;
import com.milavan.sdk.taking.api.TakeOrderParam;
import com.milavan.sdk.taking.api.TakingMenuSwitch;
import com.milavan.sdk.taking.api.TakingMenuSwitchParam;
import com.milavan.sdk.taking.entity.CancelOrderEntity;
import com.milavan.sdk.taking.entity.Task;
import com.milavan.sdk.taking.model.CancelReason;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.messagebox.MessageCenterManager;
import com.milavan.sdk.user.profile.fragment.UserWebUrls;
import com.milavan.sdk.user.push.ACCSPushManager;
import com.litesuits.android.log.Log;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import workflow.branch.SinkFlow;
import workflow.ErrorListener;
import workflow.Flow;

/**
 * 揽件详情
 *
 */
@NBSInstrumented
public class TakingSenderDetailActivity extends ToolbarActivity
        implements View.OnClickListener, OrderStatusListener.OrderStatusObserver {

    /**
     * Log tag, used when logging the data returned from the web page in handleH5IntentData.
     */
    private static final String TAG = "TakingSenderDetailActivity";
    private TextView toolbarTitle;
    private View wrapView;
    private TextView orderNumText;
    private TextView leftTimeText;
    private TextView orderWarnText;
    private TextView senderPhoneText;
    private TextView senderAddressText;
    private TextView senderNameText;
    private TextView receiverNameText;
    private TextView receiverPhoneText;
    private TextView receiverAddressText;
    private Button exceptionButton;
    private Button navigateButton;
    private Button telButton;
    private Button inputCodeButton;

    /**
     * Drop-down built once in findViews and toggled by exceptionButton. Its three items are only
     * ever made visible, by loadingMenuSwitch, and are never hidden again here.
     */
    private PopupWindow topMenu;
    /**
     * Parsed from the "task_json" extra in onCreate. It is used only to paint the time banner
     * early and to supply the order id before the server detail arrives.
     */
    private Task task;
    //订单信息
    private Order orderDetail;
    //订单ID
    private String orderID;
    //是否从TakingNeedTips页面跳转过来，可根据参数“from_taking=true没有则为false”
    private boolean isFromTakingNeedTips;

    /**
     * Null whenever no countdown runs. startTimerIfNeed and stopTimerIfNeed are its only writers,
     * so at most one timer exists at a time.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created lazily on the first take action and then reused. Its callback keeps the order passed
     * on that first call.
     */
    private NumberPanel numberPanel;
    /**
     * Registered with the push manager in initViewsAndEvents. It is unregistered before each
     * replacement, in onDestroy, and when the order is cancelled or its number is submitted.
     */
    private OrderStatusListener orderListener;

    @Override
    protected int getLayoutResource() {
        // Layout that ToolbarActivity inflates, so findViews can run right after super.onCreate.
        return R.layout.cn_activity_taking;
    }

    /**
     * Views must be bound before refresBookingTime runs, since it writes into leftTimeText and
     * wrapView. The order id is taken from the URI first, and a non-null task.orderId overrides
     * it. With no id the screen closes; otherwise the detail and menu-switch requests run
     * independently, and either may finish first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        // Present when the screen is opened by a routed link. Its "from_taking" query value sets
        // the flag only when it equals "true", ignoring case.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String taskStr = uri.getQueryParameter("task");
            orderID = uri.getQueryParameter("order_id");
            String s = uri.getQueryParameter("from_taking");
            isFromTakingNeedTips = "true".equalsIgnoreCase(s);
        }
        Intent intent = getIntent();
        String taskJsonStr = intent.getStringExtra("task_json");
        task = JSON.parseObject(taskJsonStr, Task.class);
        if (task != null) {
            // Fills the time banner from the task so the header is not blank while the detail
            // request is in flight.
            refresBookingTime(task);
            if (task.orderId != null) {
                orderID = task.orderId;
            }
        }
        // Example: a link without order_id and no task_json extra leaves orderID null, so the
        // activity finishes and toasts.
        if (orderID == null) {
            finish();
            toast("无订单信息");
        } else {
            loadingOrderDetailFromServer(orderID);
            loadingMenuSwitch();
        }
    }


    /**
     * Reached when a web page reopens this existing activity with a result, instead of a new
     * instance starting.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleH5IntentData(intent);
    }

    //H5返回数据时刷新页面
    private void handleH5IntentData(Intent intent) {
        // Reads the "data" extra as a JSON object holding order_id and modified. A reload happens
        // only when modified is true. If this screen has no id yet, it adopts the returned one and
        // forces a reload. Any exception, such as a missing or unparsable extra, is printed and
        // otherwise ignored.
        try {
            String h5BackData = intent.getStringExtra("data");
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(h5BackData);
            String orderId = jsonObject.optString("order_id");
            boolean modified = jsonObject.optBoolean("modified");
            Log.i(TAG, "h5BackData: " + h5BackData);
            if (orderID == null) {
                if (orderId == null) {
                    finish();
                    toast("无订单信息");
                    return;
                } else {
                    orderID = orderId;
                    modified = true;
                }
            }
            // Example: data {"order_id":"A1","modified":false} with orderID already set reloads
            // nothing.
            if (modified) {
                loadingOrderDetailFromServer(orderID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener exists only after a detail load, so a screen that failed to load has
        // nothing to unregister.
        if (orderListener != null) {
            ACCSPushManager.unregisterListener(orderListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first detail load orderDetail is null, so no timer starts. initViewsAndEvents
        // starts it later.
        startTimerIfNeed(orderDetail);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops per-second repaints while the screen is not visible; onResume starts them again.
        stopTimerIfNeed();
    }

    @Override
    public void onCanceled(String orderNo) {
        if (orderNo.equalsIgnoreCase(orderID)) {
            ACCSPushManager.unregisterListener(orderListener);
            toast(com.milavan.sdk.taking.R.string.cn_order_canceld);
            Routers.startTakingOrderDetail(activity, orderNo, "taking_order_uncompleted_list");
            finish();
        }
    }

    @Override
    public void onPaied(String orderNo) {
        if (orderNo.equalsIgnoreCase(orderID)) {
            toast(com.milavan.sdk.taking.R.string.cn_order_paied);
            Toast.makeText(MessageCenterManager.mContext, "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNumberSubmited(String orderNo) {
        if (orderNo.equalsIgnoreCase(orderID)) {
            ACCSPushManager.unregisterListener(orderListener);
            toast(com.milavan.sdk.taking.R.string.cn_order_number_submited);
            Routers.startTakingOrderDetail(activity, orderNo, "taking_order_uncompleted_list");
            finish();
        }
    }

    /**
     * 加载顶部menu是否可以显示
     */
    private void loadingMenuSwitch() {
        // Each flag that is true reveals its menu item; false flags leave the item as the layout
        // defines it. refreshMenuByOrderStatus then hides the menu trigger when the order is no
        // longer awaiting pickup. If the detail has not arrived yet it does nothing, and
        // initViewsAndEvents repeats the check.
        Flow.make().sub(new TakingMenuSwitchParam()
                .startAction())
                .ui(new SinkFlow<TopDataWrap<TakingMenuSwitch>>() {
                    @Override
                    public void end(TopDataWrap<TakingMenuSwitch> takingMenuSwitchTopDataWrap) {
                        TakingMenuSwitch tms = takingMenuSwitchTopDataWrap.data;
                        if (tms.isModifyOpen) {
                            topMenu.getContentView().findViewById(com.milavan.sdk.taking.R.id.modifyTimeButton).setVisibility(View.VISIBLE);
                        }
                        if (tms.isRearrangeOpen) {
                            topMenu.getContentView().findViewById(com.milavan.sdk.taking.R.id.reAssignButton).setVisibility(View.VISIBLE);
                        }
                        if (tms.isCancelOpen) {
                            topMenu.getContentView().findViewById(com.milavan.sdk.taking.R.id.cancelButton).setVisibility(View.VISIBLE);
                        }
                        refreshMenuByOrderStatus(orderDetail);
                    }
                })
                .onError(ApiHandler.defaultErrorListener())
                .cancelWhen(ApiHandler.defaultCancelable(this))
                .flow();
    }

    /**
     * 根据当前的订单状态刷新menu按钮的显示
     */
    private void refreshMenuByOrderStatus(Order orderDetail) {
        // Only hides the trigger button and never shows it again, so after a status change away
        // from pickup the menu stays unreachable.
        if (orderDetail != null) {
            if (!orderDetail.isNeedTakingStatus()) {
                exceptionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载订单详情
     */
    private void loadingOrderDetailFromServer(String orderID) {
        // Shows a progress dialog, then renders the returned order on success. On failure it shows
        // the handled error message in a dialog whose confirm button closes the screen. cancelWhen
        // ties the request to this activity's lifetime.
        showProgressDialog("加载中...");
        Flow.make().sub(new OrderDetailParam(orderID)
                .startAction())
                .ui(new SinkFlow<TopDataWrap<OrderDetail>>() {
                    @Override
                    public void end(TopDataWrap<OrderDetail> orderDetailTopDataWrap) {
                        dismissProgressDialog();
                        // Also called again by handleH5IntentData after a web page reports a
                        // change, which redraws every field.
                        initViewsAndEvents(orderDetailTopDataWrap.data.getOrderInfo());
                    }
                })
                .onError(new ErrorListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Converts the throwable into a user-facing message before the dialog is
                        // built, so the dialog text matches the app's other error displays.
                        String errorMsg = ApiHandler.createExceptionHandler(false).handleException(throwable).getErrorMsg();
                        dismissProgressDialog();
                        dialogBuilder("加载失败", errorMsg)
                                .setPositiveButton(R.string.cn_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .create()
                                .show();
                    }
                })
                .cancelWhen(ApiHandler.defaultCancelable(this))
                .flow();
    }

    /**
     * A null order is ignored and leaves the previous state untouched. Otherwise the order becomes
     * orderDetail, the push listener is replaced so only one stays registered, and the views are
     * filled. The button label and menu follow the status, and the timer restarts from the new
     * data.
     */
    private void initViewsAndEvents(Order order) {
        if (order != null) {
            orderDetail = order;
            // The launch flag is cleared after the first successful load and is not read again in
            // this class.
            if (isFromTakingNeedTips) {
                isFromTakingNeedTips = false;
            }
            refresBookingTime(order);

            if (orderListener != null) {
                ACCSPushManager.unregisterListener(orderListener);
            }
            orderListener = new OrderStatusListener(this);
            ACCSPushManager.registerListener(orderListener);

            orderNumText.setText(order.getOrderId());
            Custom sender = order.getSender();
            if (sender != null) {
                String senderName = sender.getName();
                // Example: a 5-character sender name passes the length check, goes through
                // StringUtil.appendDot with 7, and switches the sender name, phone and address to
                // the smaller dimension sizes. A 4-character name keeps the layout sizes.
                if (senderName != null && senderName.length() > 4) {
                    senderName = StringUtil.appendDot(senderName, 7);
                    senderNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize
                            (R.dimen.cn_receiver_name_phone));
                    senderPhoneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize
                            (R.dimen.cn_receiver_name_phone));
                    senderAddressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize
                            (R.dimen.cn_receiver_address));
                }
                senderNameText.setText(senderName);
                senderPhoneText.setText(sender.getPhone());
                // Province, city, area and street are joined with no separator into one line.
                String senderAddress = sender.getProvName() + sender.getCityName() + sender.getAreaName() + sender.getAddress();
                senderAddressText.setText(senderAddress);
            }

            Custom receiver = order.getReceiver();
            if (receiver != null) {
                String receiverName = receiver.getName();
                if (receiverName != null) {
                    // Unlike the sender, the receiver name always goes through appendDot and never
                    // changes text size.
                    receiverName = StringUtil.appendDot(receiverName, 7);
                }
                receiverNameText.setText(receiverName);
                receiverPhoneText.setText(receiver.getPhone());
                String receiverAddress = receiver.getProvName() + receiver.getCityName() + receiver.getAreaName()
                        + receiver.getAddress();
                receiverAddressText.setText(receiverAddress);
            }

            // Awaiting pickup labels the button for entering the pickup code, and awaiting mail
            // number labels it for submitting one. An order that already has its number is handed
            // to the order detail page and this screen finishes.
            if (order.isNeedTakingStatus()) {
                inputCodeButton.setText(R.string.cn_button_input_code);
            } else if (order.isNeedSubmitMailNoStatus()) {
                inputCodeButton.setText(R.string.cn_button_submit_mail_no);
            } else if (order.isAlreadySubmitMailNoStatus()) {
                toast("订单已完成");
                Routers.startTakingOrderDetail(activity, orderID, "taking_order_uncompleted_list");
                finish();
            }
            refreshMenuByOrderStatus(orderDetail);
            // Restarts the countdown with the freshly loaded times, since the window may have
            // changed after a modify-time page.
            startTimerIfNeed(orderDetail);
        }
    }

    /**
     * Takes a Booking so both the early Task and the loaded Order can paint the banner. Before the
     * carry-out window it shows the window and the normal color. Inside the window it shows time
     * left, with a warning text and color once below timeoutWarningInterval. After the window it
     * shows overtime with the punishment hint and stops the timer.
     */
    private void refresBookingTime(Booking booking) {
        if (booking != null) {
            if (booking.isNeedTakingStatus()) {
                long currentTimeMillis = CourierSDK.instance().getCurrentTimeMillis();
                if (currentTimeMillis < booking.carryoutStartTime) {
                    leftTimeText.setText(Times.described(booking.carryoutStartTime, booking.carryoutEndTime));
                    wrapView.setBackgroundColor(getResources().getColor(R.color.cn_color_order_normal));
                } else if (currentTimeMillis < booking.carryoutEndTime) {
                    // Example: carryoutEndTime = now + 600000 and timeoutWarningInterval = 900000
                    // gives leftTime 600000. That is below the interval, so the "overtime soon"
                    // text and color are used.
                    int leftTime = (int) (booking.carryoutEndTime - currentTimeMillis);
                    String leftTimeDesc = Times.formatLeftTime(leftTime);
                    if (leftTime < booking.timeoutWarningInterval) {
                        leftTimeText.setText(getString(R.string.cn_order_overtime_soon, leftTimeDesc));
                        wrapView.setBackgroundColor(getResources().getColor(R.color.cn_color_order_orvertime_soon));
                    } else {
                        leftTimeText.setText(leftTimeDesc);
                        wrapView.setBackgroundColor(getResources().getColor(R.color.cn_color_order_normal));
                    }
                } else {
                    leftTimeText.setText(R.string.cn_order_overtime);
                    orderWarnText.setText(R.string.cn_order_overtime_punish);
                    wrapView.setBackgroundColor(getResources().getColor(R.color.cn_color_order_orvertime));
                    // Stopping here ends the per-second repaints once the window has passed,
                    // because no later tick can change the result.
                    stopTimerIfNeed();
                }
            } else if (booking.isNeedSubmitMailNoStatus()) {
                // For an order already picked up, the pickup is on time if takePackageTimestamp is
                // before carryoutEndTime. In that case the time it took is shown; otherwise the
                // overtime state is shown.
                if (booking.takePackageTimestamp < booking.carryoutEndTime) {
                    leftTimeText.setText(Times.formatLeftTime(booking.takePackageSpendTime));
                } else {
                    orderWarnText.setText(R.string.cn_order_overtime_punish);
                    leftTimeText.setText(R.string.cn_order_overtime);
                    wrapView.setBackgroundColor(getResources().getColor(R.color.cn_color_order_orvertime));
                    stopTimerIfNeed();
                }
            }
        }
    }

    /**
     * Cancels any running timer first, so repeated calls from onResume and initViewsAndEvents
     * never stack. A timer starts only for a loaded order whose end time is still ahead.
     */
    private void startTimerIfNeed(Order order) {
        stopTimerIfNeed();
        if (order != null && CourierSDK.instance().getCurrentTimeMillis() < order.carryoutEndTime) {
            // Integer.MAX_VALUE milliseconds is roughly 24.8 days, so in practice the timer ticks
            // every second until cancelled, and onFinish can stay empty. Each tick reads the
            // orderDetail field rather than the parameter, so a later reload is picked up without
            // restarting.
            countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    refresBookingTime(orderDetail);
                }

                @Override
                public void onFinish() {

                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Safe to call repeatedly: it cancels the timer and clears the field, so a second call does
     * nothing.
     */
    private void stopTimerIfNeed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Binds the views and routes five of them to this activity's onClick. It also builds the
     * drop-down menu, whose three items share one listener that performs the action and then
     * dismisses the menu.
     */
    private void findViews() {
        wrapView = findViewById(R.id.wrapView);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        orderNumText = (TextView) findViewById(R.id.orderNumText);
        leftTimeText = (TextView) findViewById(R.id.leftTimeText);
        orderWarnText = (TextView) findViewById(R.id.orderWarnText);
        senderPhoneText = (TextView) findViewById(R.id.senderPhoneText);
        senderAddressText = (TextView) findViewById(R.id.senderAddressText);
        senderNameText = (TextView) findViewById(R.id.senderNameText);
        receiverNameText = (TextView) findViewById(R.id.receiverNameText);
        receiverPhoneText = (TextView) findViewById(R.id.receiverPhoneText);
        receiverAddressText = (TextView) findViewById(R.id.receiverAddressText);
        exceptionButton = (Button) findViewById(R.id.exceptionButton);
        navigateButton = (Button) findViewById(R.id.navigateButton);
        telButton = (Button) findViewById(R.id.telButton);
        inputCodeButton = (Button) findViewById(R.id.inputCodeButton);
        orderWarnText.setOnClickListener(this);
        exceptionButton.setOnClickListener(this);
        navigateButton.setOnClickListener(this);
        telButton.setOnClickListener(this);
        inputCodeButton.setOnClickListener(this);

        // Inflated with no parent because the PopupWindow, not an activity view, becomes its
        // container.
        View view = LayoutInflater.from(this).inflate(R.layout.cn_menu_taking_order_more, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracing engine's enter call is paired with the exit call at the end of the
                // handler, so both run for every click.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (v.getId() == R.id.modifyTimeButton) {
                    // The modify-time and reassign pages receive the current order id. A page that
                    // changes the order can return through onNewIntent to trigger a reload.
                    Phoenix.navigation(activity, URLMaps.getTakingModifyTimePage())
                            .appendQueryParameter("order_id", orderID)
                            .start();
                } else if (v.getId() == R.id.reAssignButton) {
                    Phoenix.navigation(activity, URLMaps.getTakingRearrangePage())
                            .appendQueryParameter("backpage", "taking_order_uncompleted_list")
                            .appendQueryParameter("order_id", orderID)
                            .start();
                } else if (v.getId() == R.id.cancelButton) {
                    gotoCancelOrder(orderDetail);
                }
                topMenu.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        };

        view.findViewById(R.id.modifyTimeButton).setOnClickListener(listener);
        view.findViewById(R.id.reAssignButton).setOnClickListener(listener);
        view.findViewById(R.id.cancelButton).setOnClickListener(listener);
        topMenu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background, focus and outside touches enabled, a tap outside the menu or the back
        // key dismisses it.
        topMenu.setBackgroundDrawable(new BitmapDrawable());
        topMenu.setFocusable(true);
        topMenu.setTouchable(true);
        topMenu.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view == exceptionButton) {
            if (!topMenu.isShowing()) {
                topMenu.showAsDropDown(view);
            } else {
                topMenu.dismiss();
            }
        } else if (view == navigateButton) {
            TakingHelper.navigationMap(this, orderDetail);
        } else if (view == telButton) {
            TakingHelper.callAliPhone(this, orderDetail.getSender());
        } else if (view == inputCodeButton) {
            takeOrSubmitOrder(orderDetail);
        } else if (view == orderWarnText) {
            Phoenix.navigation(activity, UserWebUrls.punish()).start();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 请求提交/接单接口
     */
    private void takeOrSubmitOrder(final Order order) {
        // For an order awaiting pickup, it opens the number panel, and entering a code posts the
        // order id, code and sender id. For an order awaiting its mail number, it opens the
        // scanner page. Any other status only shows a toast with its code.
        if (order.isNeedTakingStatus()) {
            if (numberPanel == null) {
                numberPanel = new NumberPanel(TakingSenderDetailActivity.this, new NumberPanel.NumberCallback() {
                    @Override
                    public void onComplete(String number) {
                        showProgressDialog("提交中...");
                        Flow.make().sub(new TakeOrderParam(order.getOrderId(), number, order.getSenderId()).startAction())
                                .ui(new SinkFlow<TopDataWrap<OrderDetail>>() {
                                    @Override
                                    public void end(TopDataWrap<OrderDetail> result) {
                                        // On success the panel and progress dialog close before
                                        // the screen redraws.
                                        numberPanel.dismiss();
                                        dismissProgressDialog();
                                        Order order = result.data.getOrderInfo();
                                        // Only the spend time and status code are copied into the
                                        // existing detail, keeping the other loaded fields. The
                                        // redraw then relabels the button and moves the banner to
                                        // the after-pickup branch.
                                        orderDetail.takePackageSpendTime = order.takePackageSpendTime;
                                        orderDetail.statusCode = order.statusCode;
                                        initViewsAndEvents(orderDetail);
                                    }
                                })
                                .onError(new ErrorListener() {
                                    @Override
                                    public void onError(Throwable throwable) {
                                        dismissProgressDialog();
                                        String errorMsg = ApiHandler.createExceptionHandler(false).handleException(throwable).getErrorMsg();
                                        // The error is shown inside the panel, which stays open so
                                        // the courier can retry the code.
                                        numberPanel.showError(errorMsg);
                                    }
                                })
                                .cancelWhen(ApiHandler.defaultCancelable(activity))
                                .flow();
                    }
                });
            }
            // Showing the existing panel again keeps the same callback each time.
            numberPanel.showPanel();
        } else if (order.isNeedSubmitMailNoStatus()) {
            Routers.startScanMailNoActivity(activity, order);
        } else {
            toast("订单状态错误：" + order.statusCode);
        }
    }

    /**
     * 取消订单接口
     */
    private void gotoCancelOrder(final Order order) {
        // A null order does nothing. The service is first asked whether the order can be
        // cancelled. On success with reasons, the cancel page opens with "extra.can.cancel" true
        // and an entity carrying the order id, sender id, reasons, receiver address and receiver
        // name.
        if (order != null) {
            Flow.make().sub(new InvalidateCancelParam(order.getOrderId())
                    .startAction())
                    .ui(new SinkFlow<TopDataWrap<CancelReason>>() {
                        @Override
                        public void end(TopDataWrap<CancelReason> cancelReasonTopDataWrap) {
                            // The reply can arrive after the screen has stopped running, in which
                            // case no page is opened.
                            if (isActivityRunning()) {
                                CancelReason cancelableReason = cancelReasonTopDataWrap.data;
                                if (cancelableReason != null) {
                                    CancelOrderEntity entity = new CancelOrderEntity();
                                    entity.orderId = order.getOrderId();
                                    entity.senderId = order.getSenderId();
                                    // The reasons are flattened to one string before being put
                                    // into the serializable entity passed to the cancel page.
                                    entity.reasons = cancelableReason.getReasons().getString();
                                    entity.address = order.getReceiverAddress();
                                    entity.name = order.getReceiver().getName();
                                    Phoenix.navigation(activity, "taking_cancel_order")
                                            .appendQueryParameter("order_id", order.getOrderId())
                                            .thenExtra()
                                            .putBoolean("extra.can.cancel", true)
                                            .putSerializable("extra.cancel.order.entity", entity)
                                            .start();
                                    if (topMenu != null) {
                                        topMenu.dismiss();
                                    }
                                }
                            }
                        }
                    })
                    .onError(new ErrorListener() {
                        @Override
                        public void onError(Throwable throwable) {
                            // A rejection from the service means the order cannot be cancelled.
                            // The cancel page still opens with the service's sub message as the
                            // reason, or null when it is empty. Errors of other types are shown
                            // as a message.
                            if (throwable instanceof TopException) {
                                TopException cancelAsyncException = (TopException) throwable;
                                String errorReason = null;
                                if (!TextUtils.isEmpty(cancelAsyncException.topError.sub_msg)) {
                                    errorReason = cancelAsyncException.topError.sub_msg;
                                }
                                Phoenix.navigation(activity, "taking_cancel_order")
                                        .appendQueryParameter("order_id", order.getOrderId())
                                        .thenExtra()
                                        .putBoolean("extra.can.cancel", false)
                                        .putString("extra.fail.reason", errorReason)
                                        .start();
                                if (topMenu != null) {
                                    topMenu.dismiss();
                                }
                                return;
                            }
                            // Only errors that are not TopException reach this point, and they
                            // stay on this screen as a toast.
                            toast(ApiHandler.createExceptionHandler(false).handleException(throwable).getErrorMsg());
                        }
                    })
                    .cancelWhen(ApiHandler.defaultCancelable(activity))
                    .flow();
        }
    }
}
