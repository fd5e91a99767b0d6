/*
 * Shows one claimed pickup order to the courier and walks it through three steps: waiting for the
 * package, entering the pickup code, then handing off to mail-number submission. onCreate takes
 * the order either from the launching intent or from the cache plus a server query. Every later
 * source of order data (the detail response, the pickup response, a Mailbox mail, the mail-number
 * screen's result) is fed into updateStepView, which stores it in mOrderData and mCurrentStep and
 * redraws the screen for that status. While the order awaits pickup, a main-thread Handler runs
 * mCalculateTimeRunnable once per second to count down spendingSeconds and switch the timeout tag.
 * A push listener reacts to cancel, payment and can-cancel messages for this order id.
 */
package com.milavan.sdk.taking.takedetail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.Config;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.base.ImageCacheManager;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.helper.OrderCacheHelper;
import com.milavan.sdk.common.helper.PhoneChooseController;
import com.milavan.sdk.common.helper.WVNavhelper;
import com.milavan.sdk.common.model.Custom;
import com.milavan.sdk.common.model.OperateOrderRspDTO;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.common.model.OrderDetail;
import com.milavan.sdk.common.model.taking.CanceledTask;
import com.milavan.sdk.common.model.taking.PaiedTask;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.common.widget.CircleImageView;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.common.widget.TimeProgressView;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.api.OrderCancelModel;
import com.milavan.sdk.taking.model.TakingModel;
import com.milavan.sdk.taking.widget.OrderAddressItemView;
import com.milavan.sdk.top.model.TopData;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.profile.fragment.UserWebUrls;
import com.milavan.sdk.user.push.ACCSPushManager;
import com.milavan.sdk.user.push.IACCSListener;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.drakeet.mailotto.Mail;
import me.drakeet.mailotto.Mailbox;
import me.drakeet.mailotto.OnMailReceived;

import org.json.JSONObject;

import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * Relies on inherited members for the content view (through getLayoutResource), progress dialogs,
 * createDialogBuilder and isActivityRunning.
 */
public class WaitCollectActivity extends ToolbarActivity {
    private static final String TAG = WaitCollectActivity.class.getSimpleName();
    /**
     * 请求标签
     */
    private static final String REQUEST_TAG_ORDER = "order_detail_request";
    /**
     * Both tags are passed to cancelAll in onDestroy, so a pending detail or pickup request is
     * dropped when the screen is destroyed.
     */
    private static final String REQUEST_TAG_TAKE_PACKAGE = "take_package_request";
    /**
     * 参数
     */
    public static final String PARAMS_ORDER = "order";
    /**
     * PARAMS_ORDER carries a parcelable Order; when it is absent, the id under PARAMS_ORDER_ID is
     * read instead. The order id, sender user id and predicted date keys are also written into the
     * intents sent to the mail-number screens.
     */
    public static final String PARAMS_ORDER_ID = "order_id";
    public static final String PARAMS_SENDER_USER_ID = "user_id";
    public static final String PARAMS_PREDICT_GOT_DATE = "predict_got_date";
    public static final String PARAMS_FROM = "source_from";
    /**
     * When PARAMS_FROM equals this value, compared ignoring case, onCreate shows the grab-success
     * dialog.
     */
    public static final String SOURCE_FROM_GRAB = "source_from_grab_order";
    /**
     * Predicted pickup time, taken from the order or from the detail response. It is copied onto
     * the Order returned by the pickup request and passed on to the mail-number screens.
     */
    private long mPredictGotDate;

    /**
     * view
     */
    private CircleImageView mAvatar;
    /**
     * Its click listener is set in updateHeaderInfo, not in setClickListener, because it captures
     * the current sender's phone.
     */
    private View mCallPhoneButton;
    private TextView mSenderName;
    private TextView mSenderAddress;
    /**
     * Single tag view shared by the timeout and timeout-soon states, or hidden.
     */
    private TextView mTimeoutTag;

    /**
     * Last order status handed to updateStepView. The confirm button compares it with the STEP_
     * constants to choose between submitting the pickup code and opening mail-number entry. It
     * starts as awaiting pickup.
     */
    private long mCurrentStep = STEP_GET_ORDER_SUCCESS;

    private OrderAddressItemView mDropDownAddressItemView;
    private TextView mSubmitMailContentTitle;
    private TextView mSubmitMailTimeText;
    private TextView mSubmitMailPayStatus;
    private TextView mSubmitMailPriceText;
    /**
     * Whether the address dropdown panel and its mask are open; flipped on each tap of the
     * dropdown button.
     */
    private boolean mIsDropDown = false;

    /**
     * Ring showing the pickup time window; updateStepView sets its max, direction and animation
     * for each status.
     */
    private TimeProgressView mTimeProgressView;
    private ImageView mDropDownButton;
    private View mDropDownLayout;
    private View mDropMask;

    private Order mOrderData;
    private String mOrderId;
    /**
     * Shared by both requests. doTakePackage sends only when this is null, and each response
     * handler clears it, so a pickup submit is ignored while any request is in flight.
     */
    private JsonObjectRequest mRequest;

    //流程
    private TextView mStepOneIndicator;
    private TextView mStepTwoIndicator;
    private TextView mStepThreeIndicator;
    private ImageView mStepLineOne;
    private ImageView mStepLineTwo;

    //取件流程
    private TextView mPickBagTimeText;
    private EditText mPickCodeInput;
    private Button mConfirmButton;
    private TextView mOrderType;//预估费用标签
    private TextView mOrderCostRefer;//预估费用

    //取消订单
    private TextView mTvCancel;

    //是否超时和超时时间
    private int mTimeoutLevel = 30 * 60;
    /**
     * The message type is read from message_type, falling back to messageType, and is -1 when
     * neither key exists, which matches no case. Each case acts only when the message's order id
     * matches this screen's order.
     */
    private IACCSListener mPayWKPushListener = new IACCSListener() {
        @Override
        public void onData(String data, String encode) throws Exception {
            Log.d(TAG, "揽件页 -----> push:" + data);
            final JSONObject jsonObject = new JSONObject(data);
            int message_type = jsonObject.optInt("message_type", -1);
            if (message_type < 0)
                message_type = jsonObject.optInt("messageType", -1);
            switch (message_type) {
                // Cancel message: listening stops first so no later message reacts, then this
                // screen is replaced by the order detail page for the same id.
                case 17: {
                    final CanceledTask task = JSON.parseObject(jsonObject.toString(), CanceledTask.class);
                    Log.d(TAG, "揽件页 -----> 取消:" + task);
                    if (mOrderId.equalsIgnoreCase(String.valueOf(task.getOrderId()))) {
                        ACCSPushManager.unregisterListener(mPayWKPushListener);
                        Toast.makeText(getApplicationContext(), "订单已取消", Toast.LENGTH_SHORT).show();
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://orderdetail"));
                        intent.putExtra("order_id", mOrderId);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
                // Payment message: here the order id sits inside the task info object. A full
                // detail reload redraws the header, cost and step views with the new pay state.
                case 18: {
                    final PaiedTask task = JSON.parseObject(jsonObject.toString(), PaiedTask.class);
                    Log.d(TAG, "揽件页 -----> 支付:" + task);
                    final PaiedTask.TaskInfoBean taskInfo = task.getTaskInfo();
                    if (mOrderId.equalsIgnoreCase(String.valueOf(taskInfo.getOrderId()))) {
                        Toast.makeText(getApplicationContext(), "用户已支付", Toast.LENGTH_SHORT).show();
                        //拉订单详情
                        requestRemoteOrderData(mOrderId);
                    }
                }
                break;
                // Can-cancel message: only the flag on the held order changes, and
                // updateHeaderInfo shows or hides the cancel link from it. Nothing happens while
                // no order is held yet.
                case 11000: {
                    Log.w(TAG, "order can canceld" + jsonObject.toString());
                    final String orderId = jsonObject.optString("orderId");
                    Log.d(TAG, "揽件页 -----> 小件员可取消:" + orderId);
                    final boolean canCancel = jsonObject.optBoolean("canCancel");
                    if (mOrderData != null && mOrderData.getOrderId().equals(orderId)) {
                        mOrderData.setCourierCanCancel(canCancel);
                        updateHeaderInfo(mOrderData);
                    }
                }
                default:
                    break;
            }
        }
    };

    /**
     * 步骤
     */
    private static final long STEP_PAYED_ONLINE = 1;
    /**
     * These values are compared directly with Order.getOrderStatus(). Their order (20 < 30 < 40)
     * is what the greater-than checks in updateStepIndicator rely on.
     */
    private static final long STEP_GET_ORDER_SUCCESS = 20;
    private static final long STEP_PICK_BAG_SUCCESS = 30;
    private static final long STEP_SUBMITE_MAILNO_SUCCESS = 40;

    /**
     * Created lazily by showSuccessGrabOrderDialog and reused on later calls; onDestroy dismisses
     * it and clears the reference.
     */
    private Dialog mSuccessInfoDialog;
    private Dialog mSuccessSubmitMailNoDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views and listeners are wired before any order data is applied, because onResume and the
        // request callbacks write into those views.
        super.onCreate(savedInstanceState);
        findViews();
        setClickListener();
        // Registers this activity so onMailNoInfoReceived can get Order mails; onDestroy calls
        // leave.
        Mailbox.getInstance().atHome(this);
        // Parcelable path: the order is used as given, with no server request. The views are
        // filled later in onResume.
        if (getIntent().hasExtra(PARAMS_ORDER) && getIntent().getParcelableExtra(PARAMS_ORDER) instanceof Order) {
            mOrderData = getIntent().getParcelableExtra(PARAMS_ORDER);
            mOrderId = mOrderData.getOrderId();
            mPredictGotDate = mOrderData.getPredictGotDate();
            updateTimeoutLevel(mOrderData);
        } else {
            // Id path: a cached order, if any, gives an immediate predicted time and a first
            // render in onResume. The server query then refreshes everything when it returns.
            mOrderId = getIntentStringValueFromParam(getIntent(), PARAMS_ORDER_ID);
            mOrderData = OrderCacheHelper.instance().getOrder(mOrderId);
            if (mOrderData != null)
                mPredictGotDate = mOrderData.getPredictGotDate();
            requestRemoteOrderData(mOrderId);
        }
        // The dialog is shown independently of which path supplied the order, so its call button
        // may find no order yet.
        if (SOURCE_FROM_GRAB.equalsIgnoreCase(getIntent().getStringExtra(PARAMS_FROM)))
            showSuccessGrabOrderDialog();

        // Registered last. It is unregistered in onDestroy, on a matching cancel push, and after a
        // successful cancel.
        ACCSPushManager.registerListener(mPayWKPushListener);
    }

    @Override
    protected void onResume() {
        // Redraws from mOrderData on every resume. Both methods skip a null order, so with no
        // cached order the screen stays unfilled until the detail request returns.
        super.onResume();
        updateHeaderInfo(mOrderData);
        updateStepView(mOrderData);
    }

    /**
     * Looks up every view used later and sets fixed view state. It must run before
     * setClickListener and before any update method.
     */
    private void findViews() {
        mAvatar = (CircleImageView) findViewById(R.id.cn_wait_collect_activity_header_avatar);
        mSenderName = (TextView) findViewById(R.id.cn_wait_collect_activity_header_name);
        mSenderAddress = (TextView) findViewById(R.id.cn_wait_collect_activity_header_sender_address);

        mCallPhoneButton = findViewById(R.id.cn_wait_collect_activity_header_call_phone);

        mDropDownAddressItemView = (OrderAddressItemView) findViewById(R.id.cn_wait_collect_activity_dropdown_address_item_view);
        mTimeProgressView = (TimeProgressView) findViewById(R.id.time_progress_view);
        mDropDownButton = (ImageView) findViewById(R.id.cn_wait_collect_activity_dropdown_button);
        mDropDownLayout = findViewById(R.id.cn_wait_collect_activity_order_address_info_layout);
        mDropMask = findViewById(R.id.cn_wait_collect_activity_dropdown_mask);

        //流程
        mStepOneIndicator = (TextView) findViewById(R.id.cn_wait_collect_activity_step_one);
        mStepTwoIndicator = (TextView) findViewById(R.id.cn_wait_collect_activity_step_two);
        mStepThreeIndicator = (TextView) findViewById(R.id.cn_wait_collect_activity_step_three);
        mStepLineOne = (ImageView) findViewById(R.id.cn_wait_collect_activity_step_line_one);
        mStepLineTwo = (ImageView) findViewById(R.id.cn_wait_collect_activity_step_line_two);

        //取件流程
        mPickBagTimeText = (TextView) findViewById(R.id.cn_wait_collect_activity_content_info_pickbag_time);
        mSubmitMailContentTitle = (TextView) findViewById(R.id.cn_wait_collect_activity_content_info_submit_mail_title);
        mSubmitMailTimeText = (TextView) findViewById(R.id.cn_wait_collect_activity_content_info_submit_mail_time);
        mSubmitMailPayStatus = (TextView) findViewById(R.id.cn_wait_collect_activity_content_info_submit_mail_pay_status);
        mSubmitMailPriceText = (TextView) findViewById(R.id.cn_wait_collect_activity_content_info_submit_mail_price);
        mPickCodeInput = (EditText) findViewById(R.id.cn_wait_collect_activity_pickcode_input);
        mConfirmButton = (Button) findViewById(R.id.cn_wait_collect_activity_confirm_button);
        // Sends a statistics hit each time the pickup code box gains focus.
        mPickCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //编号输入框
                if (hasFocus)
                    CNStatisticHelper.customHit("Page_CNDTakingSDK_ToTake", "codeBox");
            }
        });


        //预估费用标签
        mOrderType = (TextView) findViewById(R.id.cn_wait_collect_activity__order_cost_type);
        //预估费用
        mOrderCostRefer = (TextView) findViewById(R.id.cn_wait_collect_activity_order_cost_refer);

        // The ring's indicator starts off; the awaiting-submit branch of updateStepView turns it
        // off again.
        mTimeProgressView.setIsDrawIndicator(false);

        //取消订单
        mTvCancel = (TextView) findViewById(R.id.cn_tv_order_cancel);
        // Colours the last four characters of the cancel hint in the primary colour, so the string
        // must have at least four characters.
        String hint = getString(R.string.order_cancel_tips);
        SpannableString hintString = new SpannableString(hint);
        hintString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_color)), hint.length() - 4,
                hint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvCancel.setText(hintString);
        // Hidden until updateHeaderInfo finds the order cancellable by the courier.
        mTvCancel.setVisibility(View.GONE);

        //是否超时
        mTimeoutTag = (TextView) findViewById(R.id.timeout_tip);

    }

    private void setClickListener() {
        //取消订单入口
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认取消
                CNStatisticHelper.customHit("Page_CNDTakingSDK_ToTake", "confirmBoxCall");
                // Confirmation dialog: the positive button only dismisses it, while the negative
                // button sends the cancel request.
                final Dialog dialog = createDialogBuilder(0, null, getString(R.string.order_cancel_dialog_tips))
                        .setNoTitlebar(true).setCanceledOnTouchOutside(false).setCancelable(true)
                        .setPositiveButton(R.string.order_cancel_wait, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.order_cancel_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancels using the held order's id and sender id. On success, and
                                // only if the activity is still running, it stops the push
                                // listener and replaces this screen with the order detail page.
                                // Failures go to the default error listener.
                                Flow.make()
                                        .sub(TakingModel.cancelOrder(mOrderData.getOrderId(),
                                                mOrderData.getSenderId()))
                                        .ui(new SinkFlow<TopData<OrderCancelModel>>() {

                                            @Override
                                            public void end(TopData<OrderCancelModel> topData) {
                                                if (isActivityRunning()) {
                                                    ACCSPushManager.unregisterListener(mPayWKPushListener);
                                                    CourierSDK.instance().toast("取消成功");
                                                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://orderdetail"));
                                                    intent.putExtra("order_id", mOrderId);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        })
                                        .onError(ApiHandler.defaultErrorListener())
                                        .flow();
                            }
                        }).create();
                dialog.show();
            }
        });
        // Opens the web page for the timeout rules in the web view helper.
        findViewById(R.id.cn_link_punish_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开超时违规页面
                WVNavhelper.gotoWVWebView(WaitCollectActivity.this, UserWebUrls.punish());
            }
        });

        mDropDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看地址
                mIsDropDown = !mIsDropDown;
                // The mask and the panel share one visibility so they always open and close
                // together, and the arrow icon follows the same flag.
                mDropMask.setVisibility(mIsDropDown ? View.VISIBLE : View.GONE);
                mDropDownLayout.setVisibility(mIsDropDown ? View.VISIBLE : View.GONE);
                mDropDownButton.setImageResource(mIsDropDown ? R.drawable.cn_close_up_selector : R.drawable.cn_drop_down_selector);
            }
        });

        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Awaiting pickup with a non-empty code submits it, while an empty code does
                // nothing. Any status other than awaiting pickup or awaiting submit is ignored.
                if (mCurrentStep == STEP_GET_ORDER_SUCCESS
                        && !TextUtils.isEmpty(mPickCodeInput.getText().toString())) {
                    //取件 提交取件码
                    CNStatisticHelper.customHit("Page_CNDTakingSDK_ToTake", "toPickup");
                    doTakePackage();
                } else if (mCurrentStep == STEP_PICK_BAG_SUCCESS) {
                    //提交
                    CNStatisticHelper.customHit("Page_CNDTakingSDK_ToTake", "toInputMainNo");
                    // Chooses where mail-number entry happens. With no saved scheme and Bluetooth
                    // printing enabled, the mode chooser opens without a result. With printing
                    // disabled, the submit screen opens. Otherwise the saved scheme is opened. The
                    // last two use request code 1, which onActivityResult reads back.
                    final String showMailNomodePageScheme = CourierSDK.instance().preferences().getString("show_choose_mail_no_mode_page", null);
                    if (showMailNomodePageScheme == null && Config.bluetoothPrintEnable()){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://choosemailnomode"));
                        intent.putExtra(PARAMS_ORDER_ID, mOrderId);
                        intent.putExtra(PARAMS_SENDER_USER_ID, mOrderData.getUserId());
                        intent.putExtra(PARAMS_PREDICT_GOT_DATE, mPredictGotDate);
                        startActivity(intent);
                    }else if (!Config.bluetoothPrintEnable()) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://submitmailno"));
                        intent.putExtra(PARAMS_ORDER_ID, mOrderId);
                        intent.putExtra(PARAMS_SENDER_USER_ID, mOrderData.getUserId());
                        intent.putExtra(PARAMS_PREDICT_GOT_DATE, mPredictGotDate);
                        startActivityForResult(intent, 1);
                    } else {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(showMailNomodePageScheme));
                        intent.putExtra(PARAMS_ORDER_ID, mOrderId);
                        intent.putExtra(PARAMS_SENDER_USER_ID, mOrderData.getUserId());
                        intent.putExtra(PARAMS_PREDICT_GOT_DATE, mPredictGotDate);
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });
    }

    private void updateTimeoutLevel(@NonNull final Order order) {
        // Example: service type 0 gives 900 seconds, so the tag turns to timeout-soon in the last
        // 15 minutes; any other type gives 1800.
        mTimeoutLevel = order.getServiceType() == 0 ? 15 * 60 : 30 * 60;
    }

    private void updateHeaderInfo(final Order orderData) {
        // Fills the sender header and the address dropdown from the given order without storing
        // it. A null order changes nothing, and a null sender skips the avatar, name, address and
        // call button.
        if (orderData != null) {
            mTvCancel.setVisibility(orderData.isCourierCanCancel() ? View.VISIBLE : View.GONE);
            final Custom sender = orderData.getSender();
            if (sender != null) {
                mAvatar.setImageUrl(sender.getAvatarUrl(), ImageCacheManager.getInstance().getImageLoader());
                mSenderName.setText(sender.getName());
                mSenderAddress.setText(sender.getAddress());
                final String phone = sender.getPhone();
                // A new listener replaces the old one on each call and keeps this call's phone. A
                // tap with an empty phone does nothing.
                mCallPhoneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(phone))
                            new PhoneChooseController(WaitCollectActivity.this,
                                    mOrderData.getOrderId(), phone, sender.getName(), "Page_CNDTakingSDK_ToTake").showDialog();
                    }
                });
            }
            // The dropdown address view is refreshed even when the sender is missing.
            mDropDownAddressItemView.setValue(orderData, true, true);
        }
    }

    private void updateFooterInfo(Order orderData) {
        // Fills the estimated cost row, but only for orders awaiting pickup. For any other status
        // the row stays hidden.
        if (orderData != null) {
            // Hidden first, then shown again if there is a source tag or a positive first or added
            // weight price.
            findViewById(R.id.cn_wait_collect_activity_order_cost_layout).setVisibility(View.GONE);/////////////先影藏预估费用
            if (orderData.getOrderStatus() == STEP_GET_ORDER_SUCCESS) {
                final String sourceTag = orderData.getSourceTag();
                final float firstWeightPrice = orderData.getFirstWeightPrice();//首重的价格
                final float firstWeight = orderData.getFirstWeight();//首重的重量
                final float eachWeightPrice = orderData.getAddedWeightPrice();//续重的价格
                if (!StringUtil.isEmpty(sourceTag)) {
                    findViewById(R.id.cn_wait_collect_activity_order_cost_layout).setVisibility(View.VISIBLE);/////////////显示预估费用
                    mOrderType.setText(sourceTag);
                }
                // A zero first weight price with a positive added price still builds the text, so
                // both prices are shown even when one is 0.
                if (firstWeightPrice > 0 || eachWeightPrice > 0) {
                    findViewById(R.id.cn_wait_collect_activity_order_cost_layout).setVisibility(View.VISIBLE);/////////////显示预估费用
                    // The #.# pattern keeps at most one decimal and drops trailing zeros. For
                    // example, a price of 12, a weight of 1 and an added price of 2.5 format as
                    // 12, 1 and 2.5.
                    String firstWeightPriceTxt = new DecimalFormat("#.#").format(firstWeightPrice);
                    String firstWeightTxt = new DecimalFormat("#.#").format(firstWeight);
                    String eachWeightPriceTxt = new DecimalFormat("#.#").format(eachWeightPrice);
                    // The default label is used only when there is no source tag, so a tag set
                    // above is kept.
                    if (StringUtil.isEmpty(sourceTag)) {
                        mOrderType.setText("寄件费参考");
                    }
                    @SuppressLint("StringFormatInvalid")
                    String text = String.format("：首重 %s 元（%s公斤），续重 %s 元", firstWeightPriceTxt
                            , firstWeightTxt, eachWeightPriceTxt);
                    //对括号内的文字自定义颜色
                    int beginIndex = text.indexOf("（") + 1;
                    // The span covers the weight between the full-width brackets, excluding the
                    // brackets themselves. If either bracket is missing, the plain text is used.
                    int endIndex = text.indexOf("）");
                    if (beginIndex > 0 && endIndex > 0) {
                        SpannableString spannableString = new SpannableString(text);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cn_btn_orange_dark)), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        mOrderCostRefer.setText(spannableString);
                    } else {
                        mOrderCostRefer.setText(text);
                    }
                }
            }
        }
    }

    /**
     * Central state update. It stores the order and its status as current, redraws the indicator,
     * then shows the content for that status. Status 40 leaves for the order detail page, and any
     * other status only updates the indicator.
     */
    private void updateStepView(Order orderData) {
        if (orderData != null) {
            final long orderStatus = orderData.getOrderStatus();
            mOrderData = orderData;
            mCurrentStep = orderStatus;
            updateStepIndicator(orderStatus);
            if (orderStatus == STEP_GET_ORDER_SUCCESS) {
                //待取件
                findViewById(R.id.cn_wait_collect_activity_content_info_pickbag).setVisibility(View.VISIBLE);
                findViewById(R.id.cn_wait_collect_activity_pickcode_layout).setVisibility(View.VISIBLE);
                // The predicted duration, held in milliseconds, becomes whole seconds. Zero or
                // less skips the ring and the timer entirely.
                final int predictGotDateInSecond = (int) orderData.getPredictGotDate() / 1000;
                if (predictGotDateInSecond > 0) {
                    mTimeProgressView.setMax(predictGotDateInSecond);
                    final long current = new Date().getTime();
                    // Seconds elapsed since the order was applied for; the apply time must be set
                    // here.
                    final long past = (current - orderData.getApplyOrderTime().getTime()) / 1000;
                    //先显示进度
                    if (orderData.isTakePackageOnTime()) {
                        // On time, example: a 3600 s window with 600 s passed leaves
                        // spendingSeconds at 3000. The ring animates from 600 to 3600 over
                        // 3,000,000 ms while the runnable counts the text down.
                        spendingSeconds = predictGotDateInSecond - past;
                        mTimeProgressView.setReverseMode(true);
                        // A negative elapsed time, from a clock behind the apply time, starts the
                        // ring at 0.
                        mTimeProgressView.animateProgress(past >= 0 ? past : 0, predictGotDateInSecond, (int) ((predictGotDateInSecond - past) * 1000));
                        //显示时间
                        mHandle.post(mCalculateTimeRunnable);
                    } else {
                        //显示超时
                        spendingSeconds = past - predictGotDateInSecond;
                        showTimeout();
                        mTimeProgressView.setReverseMode(false);
                        mTimeProgressView.setIsDrawProgressKeepMax(true);
                        mTimeProgressView.setIsDrawProgressShadeEffect(false);
                        mPickBagTimeText.setText(renderTimeText(0));
                    }
                }
            } else if (orderStatus == STEP_PICK_BAG_SUCCESS) {
                //待提交
                hideTimeoutTag();
                // Awaiting submit: hides the warning, code and mail-number layouts and the pickup
                // content, then shows the submit summary with on-time or late, the duration and
                // the pay status.
                findViewById(R.id.warning_layout).setVisibility(View.GONE);
                findViewById(R.id.cn_wait_collect_activity_pickcode_layout).setVisibility(View.GONE);
                findViewById(R.id.cn_wait_collect_activity_mailno_layout).setVisibility(View.GONE);
                findViewById(R.id.cn_wait_collect_activity_content_info_pickbag).setVisibility(View.GONE);
                findViewById(R.id.cn_wait_collect_activity_content_info_submit_mail).setVisibility(View.VISIBLE);
                final String takePackageTimeOut = mOrderData.isTakePackageOnTime() ? "按时" : "超时";
                mSubmitMailContentTitle.setText(String.format("取件耗时 [%s]", takePackageTimeOut));
                mSubmitMailTimeText.setText(mOrderData.getTakePackageDurationDesc());
                updatePayStatusText(mOrderData);
                ((TextView) findViewById(R.id.cn_wait_collect_activity_help_info)).setText("• 回传运单号以获得时效奖励资格\n" +
                        "• 虚假回传我们将予以处罚");
                // Stops the countdown so the pickup text no longer ticks.
                mHandle.removeCallbacks(mCalculateTimeRunnable);
                mConfirmButton.setText("回传运单号");
                // The ring is frozen at full, and its direction follows whether pickup was on
                // time.
                mTimeProgressView.setReverseMode(mOrderData.isTakePackageOnTime());
                mTimeProgressView.setIsDrawProgressShadeEffect(false);
                mTimeProgressView.setIsDrawIndicator(false);
                mTimeProgressView.animateCancel();

                mTimeProgressView.setIsDrawProgressKeepMax(true);
                mTimeProgressView.invalidate();
            } else if (orderStatus == STEP_SUBMITE_MAILNO_SUCCESS) {
                // Mail number submitted: this screen is replaced by the order detail page.
                gotoOrderDetailPage();
            }
        }
    }

    /**
     * One tag has three states: hidden, timed out, or about to time out. The countdown runnable
     * picks among them on each tick.
     */
    private void hideTimeoutTag() {
        mTimeoutTag.setVisibility(View.GONE);
    }

    private void showTimeout() {
        mTimeoutTag.setVisibility(View.VISIBLE);
        mTimeoutTag.setText(R.string.cn_timeout);
        mTimeoutTag.setBackgroundResource(R.drawable.cn_bg_time_timeout);
    }

    private void showTimeoutSoon() {
        mTimeoutTag.setVisibility(View.VISIBLE);
        mTimeoutTag.setText(R.string.cn_timeout_soon);
        mTimeoutTag.setBackgroundResource(R.drawable.cn_bg_time_is_about_to_timeout);
    }

    private void updatePayStatusText(Order orderData) {
        // States 0 and 2 set only the status text. Any other unknown value leaves both texts
        // unchanged.
        if (orderData != null) {
            switch (orderData.getPayState()) {
                case 0:
                    mSubmitMailPayStatus.setText("用户未支付");
                    break;
                case 1:
                    mSubmitMailPayStatus.setText("用户已支付");
                    // Only the paid-online state shows a price: the real price plus the added
                    // price to two decimals, e.g. 10.5 + 2 gives ￥12.50.
                    mSubmitMailPriceText.setText(String.format("￥%.2f", orderData.getRealPrice() + orderData.getAddedPrice()));
                    break;
                case 2:
                    mSubmitMailPayStatus.setText("用户已现金支付");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Step one is always marked finished with its line in progress. Above 20, step two is
     * finished, line one is done and line two is in progress. Above 30, step three and line two
     * are done too.
     */
    private void updateStepIndicator(long orderStatus) {
        // One drawable with bounds set from its minimum size is reused for each finished step, as
        // setCompoundDrawables needs explicit bounds.
        final Drawable stepFinish = getResources().getDrawable(R.drawable.cn_sequence_flow_step_finish);
        stepFinish.setBounds(0, 0, stepFinish.getMinimumWidth(), stepFinish.getMinimumHeight());
        mStepOneIndicator.setEnabled(true);
        mStepTwoIndicator.setEnabled(true);
        mStepOneIndicator.setCompoundDrawables(stepFinish, null, null, null);
        mStepLineOne.setImageResource(R.drawable.cn_sequence_flow_line_doing);
        if (orderStatus > STEP_GET_ORDER_SUCCESS) {
            mStepThreeIndicator.setEnabled(true);
            mStepTwoIndicator.setCompoundDrawables(stepFinish, null, null, null);
            mStepLineOne.setImageResource(R.drawable.cn_sequence_flow_line_done);
            mStepLineTwo.setImageResource(R.drawable.cn_sequence_flow_line_doing);
            if (orderStatus > STEP_PICK_BAG_SUCCESS) {
                mStepThreeIndicator.setCompoundDrawables(stepFinish, null, null, null);
                mStepLineTwo.setImageResource(R.drawable.cn_sequence_flow_line_done);
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_wait_collect_activity_layout;
    }

    private void doTakePackage() {
        // Sends the typed pickup code with the order and user ids. It is skipped while mRequest
        // holds any request.
        if (mRequest == null) {
            // The progress dialog is dismissed in both response handlers.
            showProgressDialog("提交中...");
            mRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_guoguo_graborder_takepackage_response",
                    getTakePackageRequestParams(mOrderId, mOrderData.getUserId(), mPickCodeInput.getText().toString()),
                    new CPJsonObjectRequest.RequestHandler() {

                        @Override
                        public void onResponseSuccess(JSONObject result) {
                            // Cleared first so another submit is possible whatever the response
                            // holds.
                            mRequest = null;
                            dismissProgressDialog();
                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(mPickCodeInput.getWindowToken(), 0);
                            try {
                                // On success the keyboard is already hidden, and the returned
                                // order becomes the current state. On failure the server's error
                                // message is shown as a toast.
                                final OperateOrderRspDTO dto = JSON.parseObject(result.toString(), OperateOrderRspDTO.class);
                                if (dto != null && dto.isSuccess()) {
                                    Toast.makeText(getApplicationContext(), "取件成功", Toast.LENGTH_SHORT).show();
                                    final Order orderInfo = dto.getOrderInfo();
                                    // The returned order gets the kept predicted time before it is
                                    // cached. updateStepView then moves to awaiting submit when
                                    // the returned status is 30.
                                    orderInfo.setPredictGotDate(mPredictGotDate);
                                    OrderCacheHelper.instance().updateOrderStatus(orderInfo);
                                    updateStepView(orderInfo);
                                    updateFooterInfo(orderInfo);
                                } else {
                                    Toast.makeText(getApplicationContext(), dto.getErrorMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponseFailed(SimpleMsg simpleMsg) {
                            mRequest = null;
                            dismissProgressDialog();
                            Toast.makeText(getApplicationContext(), simpleMsg.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });
            // No caching for this request, so each submit reaches the server.
            mRequest.setTag(REQUEST_TAG_TAKE_PACKAGE);
            mRequest.setShouldCache(false);
            CourierSDK.instance().requestQueue().add(mRequest);
        }


    }

    private void requestRemoteOrderData(final String orderId) {
        // Replaces mRequest without checking it, so a pickup submit made during this load is
        // ignored.
        showProgressDialog("加载中...");
        mRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_guoguo_graborder_queryorderdetailinfo_response",
                getOrderRequestParams(orderId),
                new CPJsonObjectRequest.RequestHandler() {
                    @Override
                    public void onResponseSuccess(JSONObject result) {
                        mRequest = null;
                        try {
                            dismissProgressDialog();
                            // Only a non-null detail with order info changes anything. The order's
                            // timeout level, header, cost and steps are redrawn in that order, and
                            // updateStepView comes last because it may leave the screen.
                            final OrderDetail orderDetail = JSON.parseObject(result.toString(), OrderDetail.class);
                            if (orderDetail != null) {
                                // The wrapper's predicted time is stamped onto the order, so the
                                // cached order and the timer use the same value.
                                mPredictGotDate = orderDetail.getPredictGotDate();
                                final Order orderInfo = orderDetail.getOrderInfo();
                                if (orderInfo != null) {
                                    orderInfo.setPredictGotDate(mPredictGotDate);
                                    OrderCacheHelper.instance().updateOrderStatus(orderInfo);
                                    updateTimeoutLevel(orderInfo);
                                    updateHeaderInfo(orderInfo);
                                    updateFooterInfo(orderInfo);
                                    updateStepView(orderInfo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseFailed(SimpleMsg simpleMsg) {
                        try {
                            // Errors here only show the server message, and the current views stay
                            // as they were.
                            mRequest = null;
                            dismissProgressDialog();
                            Toast.makeText(getApplicationContext(), simpleMsg.getMsg(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        mRequest.setTag(REQUEST_TAG_ORDER);
        mRequest.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(mRequest);
    }

    /**
     * Remaining seconds while on time, or overdue seconds once late. It is set by updateStepView
     * and decreased by the runnable.
     */
    private long spendingSeconds = 0;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables update
     * views on that thread.
     */
    private Handler mHandle = new Handler();
    /**
     * One tick: decrease the count, show it, and repost after 1000 ms. At zero or below it
     * switches the ring to overtime and stops reposting. Removing pending copies first keeps only
     * one tick queued.
     */
    private Runnable mCalculateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            mHandle.removeCallbacks(this);
            if (spendingSeconds <= 0) {
                mTimeProgressView.setReverseMode(false);
                mTimeProgressView.setIsDrawProgressKeepMax(true);
                mTimeProgressView.setIsDrawProgressShadeEffect(false);
                mTimeProgressView.openOverTimeMode();
                mPickBagTimeText.setText(renderTimeText(0));
            } else {
                spendingSeconds -= 1;
                mPickBagTimeText.setText(renderTimeText(spendingSeconds));
                mHandle.removeCallbacks(mCalculateTimeRunnable);
                mHandle.postDelayed(this, 1000);
            }
            // Chooses the tag after the tick: 0 or less shows timeout, below mTimeoutLevel shows
            // timeout-soon, and anything else hides it. For example, with 900, a count of 901
            // hides the tag and 899 shows timeout-soon.
            if (spendingSeconds <= 0) {
                showTimeout();
            } else if (spendingSeconds < mTimeoutLevel) {
                showTimeoutSoon();
            } else {
                hideTimeoutTag();
            }
        }
    };

    private SpannableString renderTimeText(long time) {
        // Formats seconds as hours, minutes and seconds, e.g. 3725 gives minutes 62, hour 1,
        // minute 2 and second 5, so the text is 01:02:05.
        final long minutes = time / 60;
        final long hour = minutes / 60;
        final long second = time % 60;
        final long minute = minutes % 60;

        String result = String.format("%02d:%02d:%02d", hour, minute, second);
        // More than 99 hours would need three hour digits, so the text is capped at 99:59:59.
        if (hour > 99) {
            result = "99:59:59";
        }
        SpannableString spannableString = new SpannableString(result);

        // Greys every character before the first non-zero digit, e.g. the leading 0 of 01:02:05.
        // For 00:00:00 nothing matches, start stays 0 and the span is empty.
        final Matcher matcher = Pattern.compile("[1-9]").matcher(result);
        int start = 0;
        if (matcher.find()) {
            start = matcher.start();// 第一个非零数字的位置
        }
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e7e7e7")), 0, start,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown before the views go away, so no tick runs on a destroyed screen.
        mHandle.removeCallbacks(mCalculateTimeRunnable);
        if (mTimeProgressView != null)
            mTimeProgressView.animateCancel();
        if (mSuccessInfoDialog != null) {
            mSuccessInfoDialog.dismiss();
            mSuccessInfoDialog = null;
        }
        if (mSuccessSubmitMailNoDialog != null) {
            mSuccessSubmitMailNoDialog.dismiss();
            mSuccessSubmitMailNoDialog = null;
        }
        // Cancels both tagged requests so their callbacks do not touch this activity.
        CourierSDK.instance().requestQueue().cancelAll(REQUEST_TAG_ORDER);
        CourierSDK.instance().requestQueue().cancelAll(REQUEST_TAG_TAKE_PACKAGE);
        ACCSPushManager.unregisterListener(mPayWKPushListener);
        try {
            // Leaving the Mailbox is wrapped so a failure there does not break destroy.
            Mailbox.getInstance().leave(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the keyboard opened for the code box is hidden.
        super.onBackPressed();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                mPickCodeInput.getWindowToken(), 0);
    }

    /**
     * 透传参数给接口的参数
     */
    protected TreeMap<String, String> getOrderRequestParams(final String orderId) {
        // A TreeMap keeps the parameter keys sorted by name.
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.guoguo.graborder.queryorderdetailinfo");
        params.put("order_id", orderId);
        return params;
    }

    /**
     * Adds the courier's session user id from the account service next to the order id, user id
     * and typed code.
     */
    protected TreeMap<String, String> getTakePackageRequestParams(final String orderId, String userId, String code) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.guoguo.graborder.takepackage");
        params.put("order_id", orderId);
        params.put("user_id", userId);
        params.put("courier_session", CourierSDK.instance().accountService().session().getCnUserID());
        //取件编号
        params.put("package_code", code);
        return params;
    }

    @OnMailReceived
    public void onMailNoInfoReceived(Mail response) {
        // Any mail whose content is an Order is applied through updateStepView; other content is
        // ignored.
        if (response.content instanceof Order) {
            Order orderData = (Order) response.content;
            updateStepView(orderData);
        }
    }

    /**
     * 抢单成功窗口
     */
    private void showSuccessGrabOrderDialog() {
        // The dialog cannot be closed by back or an outside tap. The negative button only
        // dismisses it. The call button opens the phone chooser for the sender when an order is
        // held, then dismisses the dialog.
        if (mSuccessInfoDialog == null) {
            mSuccessInfoDialog = new CustomDialog.Builder(this)
                    .setTitle(getString(R.string.cn_dialog_grasp_order_success_title))
                    .setMessage(getString(R.string.cn_dialog_grasp_order_success_msg))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setNegativeButton(getString(R.string.cn_dialog_grasp_order_success_positiveText),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    if (mSuccessInfoDialog != null) mSuccessInfoDialog.dismiss();
                                }
                            })
                    .setPositiveButton(getString(R.string.cn_dialog_get_order_success_call_sender),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //打电话
                                    if (mOrderData != null)
                                        new PhoneChooseController(WaitCollectActivity.this,
                                                mOrderData.getOrderId(), mOrderData.getSender().getPhone(),
                                                mOrderData.getSender().getName()).showDialog();
                                    if (mSuccessInfoDialog != null) mSuccessInfoDialog.dismiss();
                                }
                            }
                    )
                    .create();
        }
        // Shows the same dialog instance again on repeat calls.
        mSuccessInfoDialog.show();
    }

    private void gotoOrderDetailPage() {
        // Passes only the order id and finishes this screen so back does not return here.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://orderdetail"));
        intent.putExtra(PARAMS_ORDER_ID, mOrderId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with data is handled, and resultCode is not checked. The Order in
        // mailno_result, if present, goes through updateStepView, which leaves for the detail page
        // when its status is 40.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    final Order orderResult = data.getParcelableExtra("mailno_result");
                    if (orderResult != null) {
                        updateStepView(orderResult);
                    }
                    break;
            }
        }
    }

    /**
     * page name
     */
    @Override
    public String getPageName() {
        // Same page name that the statistics hits and the phone chooser on this screen use.
        return "Page_CNDTakingSDK_ToTake";
    }

}
