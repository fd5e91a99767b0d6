/*
 * Shows one picked-up courier order through its collection steps: waiting for pickup with a
 * countdown, package taken awaiting a mail number, and finished. onCreate takes the order from the
 * intent or from the local cache, and in the cache case also asks the server for fresh detail.
 * Every copy of the order, from the intent, the cache, the server, the take-package reply or the
 * mail-number screen, is passed through updateStepView. That method sets mCurrentStep, which
 * decides what the confirm button does. mRequest is shared by the two server calls, so only one is
 * in flight at a time. A push listener, registered in onCreate and removed in onDestroy, reacts to
 * pay and cancel messages for this order.
 */
package milavan.pickorder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import milavan.base.CPJsonObjectRequest;
import milavan.base.ImageCacheManager;
import milavan.base.ToolbarActivity;
import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.helper.OrderCacheHelper;
import milavan.module.Custom;
import milavan.module.OperateOrderRspDTO;
import milavan.module.Order;
import milavan.module.OrderDetail;
import milavan.module.SimpleMsg;
import milavan.util.Log;
import milavan.util.StringUtil;
import milavan.widget.CircleImageView;
import milavan.widget.CustomDialog;
import milavan.widget.OrderAddressItemView;
import milavan.widget.TimeProgressView;

import com.alibaba.fastjson.JSON;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.push.CustomData;
import com.alibaba.wukong.push.WKPushListener;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class WaitCollectActivity extends ToolbarActivity {
    /**
     * Intent extra keys; PARAMS_ORDER_ID, PARAMS_SENDER_USER_ID and PARAMS_PREDICT_GOT_DATE are
     * also written into the intent that opens the mail-number screen.
     */
    public static final String PARAMS_ORDER = "order"; // 订单数据
    public static final String PARAMS_ORDER_ID = "order_id"; // 订单ID
    public static final String PARAMS_SENDER_USER_ID = "user_id"; // 寄件用户ID
    public static final String PARAMS_FROM = "source_from";
    public static final String PARAMS_PREDICT_GOT_DATE = "predict_got_date"; // 预计取件时间

    /**
     * Compared case-insensitively with the PARAMS_FROM extra; on a match onCreate shows the
     * grab-success dialog.
     */
    public static final String SOURCE_FROM_GRAB = "source_from_grab_order"; // 抢单流程

    /**
     * Step values are compared directly with the order status from the server; updateStepIndicator
     * relies on 20 < 30 < 40 through its greater-than checks.
     */
    private static final long STEP_PICK_BAG_SUCCESS = 30L; // 可提交未填写运单号
    private static final long STEP_GET_ORDER_SUCCESS = 20L; // 刚抢单成功,待取件
    private static final long STEP_SUBMITE_MAILNO_SUCCESS = 40L; // 运单号已提交，无
                                                                 // Submit 后的操作
    private static final long STEP_PAYED_ONLINE = 1L; // 订单支付方式----1，在线支付

    /**
     * Tags put on the two Volley requests, one per server call.
     */
    private static final String REQUEST_TAG_ORDER = "order_detail_request";
    private static final String REQUEST_TAG_TAKE_PACKAGE = "take_package_request";

    private OrderAddressItemView mDropDownAddressItemView; // 展开部分
    private ImageView mDropDownButton;
    private View mDropDownLayout;
    private View mDropMask;
    private CircleImageView mAvatar;
    private TextView mSenderName;
    private View mCallPhoneButton;
    private TextView mSenderAddress;

    /**
     * Three step labels and the two lines between them; updateStepIndicator enables and marks them
     * from the current status.
     */
    private TextView mStepOneIndicator; // 第一步提示文案
    private TextView mStepTwoIndicator;
    private TextView mStepThreeIndicator;

    private ImageView mStepLineOne; // 第一条提示线
    private ImageView mStepLineTwo;

    // 待取件信息
    private TextView mPickBagTimeText; // 时间随秒变化
    /**
     * Shows the countdown caption and switches to the overtime text when the timer runs out.
     */
    private TextView mPickBagTimeDesc; // 时间描述

    private EditText mPickCodeInput;
    private Button mConfirmButton;

    private TextView mSubmitMailContentTitle; // 已提交运单信息
    private TextView mSubmitMailTimeText;
    private TextView mSubmitMailPayStatus;
    private TextView mSubmitMailPriceText;

    /**
     * Animated ring that shows elapsed pickup time against the predicted maximum; it is reversed
     * while on time and held full when over time.
     */
    private TimeProgressView mTimeProgressView;

    /**
     * Built lazily on first show and reused; onDestroy dismisses and clears both.
     */
    private Dialog mSuccessInfoDialog;
    private Dialog mSuccessSubmitMailNoDialog;

    private TextView mOrderType; // 订单类别
    private TextView mOrderCostRefer;

    /**
     * Replaced by every order passed to updateStepView, so later clicks read the user ID from the
     * latest copy.
     */
    private Order mOrderData;
    /**
     * Overwritten by the server detail and copied into each order before it is cached, so cached
     * orders keep the latest predicted time.
     */
    private long mPredictGotDate;
    private String mOrderId;
    /**
     * Holds the raw order status; the confirm button acts only at 20 (send pick code) or 30 (open
     * mail-number screen).
     */
    private long mCurrentStep = STEP_GET_ORDER_SUCCESS; // Step状态, 默认为待取件状态
    /**
     * Non-null while a request is pending; both request methods do nothing while it is set, and
     * each callback clears it.
     */
    private JsonObjectRequest mRequest;
    private boolean mIsDropDown = false; // 上拉(FALSE)和下拉(TRUE)

    private boolean isOverTimeMode = false; // 当前进入超时模式
    private Handler mHandle = new Handler();
    /**
     * Seconds left in the pickup countdown; updateStepView sets it and the runnable lowers it by
     * one each tick.
     */
    private long spendingSeconds = 0; // 计时秒数，默认为0
    /**
     * Once-per-second countdown tick posted by updateStepView; it reschedules itself until
     * spendingSeconds reaches zero, then stops and shows the overtime state.
     */
    private Runnable mCaculateTimeRunnable = new Runnable() {

        @Override
        public void run() {
            // updateStepView can run more than once (cache, then server), posting this runnable
            // twice; removing pending posts first keeps a single tick chain.
            mHandle.removeCallbacks(this);
            // At zero or below the chain stops: the ring is held at full in overtime mode and the
            // clock shows 00:00:00.
            if (spendingSeconds <= 0) {
                isOverTimeMode = true;
                mPickBagTimeDesc.setText("您已经超时");

                mTimeProgressView.setReverseMode(false);
                mTimeProgressView.setIsDrawProgressKeepMax(true);
                mTimeProgressView.setIsDrawProgressShadeEffect(false);
                mTimeProgressView.openOverTimeMode();

                mPickBagTimeText.setText(renderTimeText(0));
            } else {
                // Lowers the count before rendering, so a value of 1200 displays 00:19:59 on the
                // first tick.
                spendingSeconds--;
                mPickBagTimeText.setText(renderTimeText(spendingSeconds));

                mHandle.removeCallbacks(mCaculateTimeRunnable);
                // The next tick is queued only on this branch; onDestroy and the picked-up branch
                // of updateStepView remove it.
                mHandle.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Decodes push payloads as UTF-8 JSON and acts only on messages for this order; any parse
     * failure is caught and printed.
     */
    private WKPushListener mPayWKPushListener = new WKPushListener() {

        @Override
        public void onReceived(List<CustomData> messages) {
            byte[] byteData = null;
            JSONObject jsonObject = null;
            String content = null;
            try {
                // Only the first message of the batch is read.
                byteData = messages.get(0).getContent();
                content = new String(byteData, "UTF-8");
                jsonObject = new JSONObject(content);
                if (jsonObject.has("messageType")) {
                    int messageType = jsonObject.getInt("messageType");
                    switch (messageType) {
                        case 3: // 用户已支付
                            Log.v("message", "payed" + jsonObject.toString());
                            if (jsonObject.has("order")) {
                                Order oo = JSON.parseObject(jsonObject.getString("order"), Order.class);
                                // Order IDs are matched case-insensitively; messages for other
                                // orders are ignored.
                                if (mOrderId.equalsIgnoreCase(oo.getOrderId())) {
                                    Toast.makeText(getApplicationContext(), "用户已支付", Toast.LENGTH_SHORT).show();

                                    // Refreshes just the pay status text, without changing the
                                    // step.
                                    updatePayStatusText(oo);
                                }
                            }
                            break;
                        case 2: // 用户已取消
                            if (jsonObject.has("order")) {
                                Order oo = JSON.parseObject(jsonObject.getString("order"), Order.class);
                                if (mOrderId.equalsIgnoreCase(oo.getOrderId())) {
                                    Toast.makeText(getApplicationContext(), "订单已取消", Toast.LENGTH_SHORT).show();
                                    // A cancelled order leaves this screen for the order-detail
                                    // screen, which is opened by URI with the same order ID.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://orderdetail"));
                                    intent.putExtra("order_id", mOrderId);
                                    startActivity(intent);

                                    finish();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.v("message", content);
        }
    };

    /**
     * The layout comes from getLayoutResource via the base class, so views are looked up after
     * super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViews();
        setClickListener();
        // A parcelable Order in the intent is used as is, and no server request is made.
        if (getIntent().hasExtra(PARAMS_ORDER) && getIntent().getParcelableExtra(PARAMS_ORDER) instanceof Order) {
            mOrderData = (Order) getIntent().getParcelableExtra(PARAMS_ORDER);
            mOrderId = mOrderData.getOrderId();
            mPredictGotDate = mOrderData.getPredictGotDate();

        } else {
            // Without a passed order, the cached copy is drawn first so the screen fills at once,
            // then the server detail replaces it.
            mOrderId = getIntentValueFromParam(getIntent(), PARAMS_ORDER_ID);

            // 先使用本地缓存订单，再请求remote 单据数据
            mOrderData = OrderCacheHelper.instance().getOrder(mOrderId);
            if (mOrderData != null) {
                /* 使用本地缓存订单的预计取件时间 */
                mPredictGotDate = mOrderData.getPredictGotDate();
            }

            requestRemoteOrderData(mOrderId);
        }

        // Both calls return at once if mOrderData is null, for example on a cache miss; the server
        // reply fills the screen later.
        updateHeaderInfo(mOrderData);
        updateStepView(mOrderData);

        // 抢单成功
        if (SOURCE_FROM_GRAB.equalsIgnoreCase(getIntent().getStringExtra(PARAMS_FROM))) {
            showSuccessGrabOrderDialog();
        }

        // Pay and cancel pushes are handled only while this activity exists; onDestroy unregisters
        // the listener.
        WKManager.registerListener(mPayWKPushListener); // 注册推送监听
    }

    /**
     * Binds all view fields. It must run before any update method, since those use the fields
     * without null checks.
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

        mStepOneIndicator = (TextView) findViewById(R.id.cn_wait_collect_activity_step_one);
        mStepTwoIndicator = (TextView) findViewById(R.id.cn_wait_collect_activity_step_two);
        mStepThreeIndicator = (TextView) findViewById(R.id.cn_wait_collect_activity_step_three);

        mStepLineOne = (ImageView) findViewById(R.id.cn_wait_collect_activity_step_line_one);
        mStepLineTwo = (ImageView) findViewById(R.id.cn_wait_collect_activity_step_line_two);

        // 待取件
        mPickBagTimeText = (TextView) findViewById(R.id.cn_wait_collect_activity_content_info_pickbag_time);
        mPickBagTimeDesc = (TextView) findViewById(R.id.cn_wait_collect_activity_content_info_pickbag_time_desc);

        // 已提交运单
        mSubmitMailContentTitle = (TextView) findViewById(R.id.cn_wait_collect_activity_content_info_submit_mail_title);
        mSubmitMailTimeText = (TextView) findViewById(R.id.cn_wait_collect_activity_content_info_submit_mail_time);
        mSubmitMailPayStatus = (TextView) findViewById(R.id.cn_wait_collect_activity_content_info_submit_mail_pay_status);
        mSubmitMailPriceText = (TextView) findViewById(R.id.cn_wait_collect_activity_content_info_submit_mail_price);

        mPickCodeInput = (EditText) findViewById(R.id.cn_wait_collect_activity_pickcode_input);
        mConfirmButton = (Button) findViewById(R.id.cn_wait_collect_activity_confirm_button);

        mOrderType = (TextView) findViewById(R.id.cn_wait_collect_activity__order_cost_type);
        mOrderCostRefer = (TextView) findViewById(R.id.cn_wait_collect_activity_order_cost_refer);

        // 控制TimeProgressBar以显示进度的方式
        mTimeProgressView.setIsDrawIndicator(false);
    }

    /**
     * Wires the drop-down toggle and the confirm button, whose action depends on mCurrentStep at
     * click time.
     */
    private void setClickListener() {
        mDropDownButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A single flag drives the mask, the expanded address panel and the arrow icon, so
                // all three always switch together.
                mIsDropDown = !mIsDropDown;
                mDropMask.setVisibility(mIsDropDown ? View.VISIBLE : View.GONE);
                mDropDownLayout.setVisibility(mIsDropDown ? View.VISIBLE : View.GONE);
                mDropDownButton.setImageResource(mIsDropDown ? R.drawable.cn_close_up_selector
                        : R.drawable.cn_drop_down_selector);
            }
        });

        mConfirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // At the waiting step an empty pick code is ignored. At status 30 no input is
                // needed; at any other status the click does nothing.
                if (mCurrentStep == STEP_GET_ORDER_SUCCESS && !TextUtils.isEmpty(mPickCodeInput.getText().toString())) {
                    doTakePackage();

                } else if (mCurrentStep == STEP_PICK_BAG_SUCCESS) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://submitmailno"));
                    intent.putExtra(PARAMS_ORDER_ID, mOrderId);
                    intent.putExtra(PARAMS_SENDER_USER_ID, mOrderData.getUserId());
                    intent.putExtra(PARAMS_PREDICT_GOT_DATE, mPredictGotDate);
                    // Request code 1 is what onActivityResult matches to read back the updated
                    // order.
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * Fills the sender header and the expanded address view; a null order leaves everything
     * unchanged, and a null sender skips only the header.
     */
    private void updateHeaderInfo(Order order) {
        if (order != null) {
            Custom sender = order.getSender();
            if (sender != null) {
                mAvatar.setImageUrl(sender.getAvatarUrl(), ImageCacheManager.getInstance().getImageLoader());
                mSenderName.setText(sender.getName());
                mSenderAddress.setText(sender.getAddress());

                // The phone number is captured when the header is filled, so the call button dials
                // that number even if mOrderData changes later.
                final String phone = sender.getPhone();
                mCallPhoneButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(phone)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
                            startActivity(intent);
                        }
                    }
                });
            }
            // 展开部分
            mDropDownAddressItemView.setValue(order, true, true);
        }
    }

    /**
     * Shows the order type and reference price block only for orders still waiting for pickup
     * (status 20).
     */
    private void updateFooterInfo(Order order) {
        if (order != null) {

            // The cost block is hidden first and shown again only if there is a source tag or a
            // positive price, so other statuses leave it hidden.
            findViewById(R.id.cn_wait_collect_activity_order_cost_layout).setVisibility(View.GONE);
            if (order.getOrderStatus() == 20L) {
                String sourceTag = order.getSourceTag(); // 订单类别
                float firstWeightPrice = order.getFirstWeightPrice(); // 参考费用，首重
                float firstWeight = order.getFirstWeight(); // 参考费用，首重重量
                float addedWeightPrice = order.getAddedWeightPrice(); // 参考费用，续重

                if (!StringUtil.isEmpty(sourceTag)) {
                    findViewById(R.id.cn_wait_collect_activity_order_cost_layout).setVisibility(View.VISIBLE);
                    mOrderType.setText(sourceTag);
                }

                // A positive first-weight or added-weight price shows the price line; if the
                // source tag is empty, the line is headed by the default "寄件费参考" label.
                if (firstWeightPrice > 0.00f || addedWeightPrice > 0.00f) {
                    findViewById(R.id.cn_wait_collect_activity_order_cost_layout).setVisibility(View.VISIBLE);

                    // "#.#" keeps at most one decimal and drops a trailing zero, for example 12.0,
                    // 1.0 and 2.5 become "12", "1" and "2.5".
                    String firstWeightPrice_text = new DecimalFormat("#.#").format(firstWeightPrice);
                    String firstWeight_text = new DecimalFormat("#.#").format(firstWeight);
                    String addedWeightPrice_text = new DecimalFormat("#.#").format(addedWeightPrice);

                    if (StringUtil.isEmpty(sourceTag)) { // 订单类别为空，使用默认类别
                        mOrderType.setText("寄件费参考");
                    }
                    String a_text = String.format("：首重 %s 元的（%s公斤），续重 %s 元", firstWeightPrice_text, firstWeight_text,
                            addedWeightPrice_text);

                    // 括号内的重量部分颜色变更
                    int __start = a_text.indexOf("（") + 1;
                    int __end = a_text.indexOf("）");

                    // indexOf gives -1 when the bracket is missing, so __start becomes 0 and the
                    // plain text is used; for "…（1公斤）…" only "1公斤" is coloured.
                    if (__start > 0 && __end > 0) {
                        SpannableString as = new SpannableString(a_text);
                        as.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cn_btn_orange_dark)),
                                __start, __end, Spannable.SPAN_INCLUSIVE_INCLUSIVE); // 重量颜色不同
                        mOrderCostRefer.setText(as);
                    } else {
                        mOrderCostRefer.setText(a_text);
                    }
                }
            }
        }
    }

    /**
     * Adopts the given order as current, sets the step from its status and switches the content
     * panels; a null order changes nothing.
     */
    private void updateStepView(Order order) {
        if (order != null) {
            long orderStatus = order.getOrderStatus();
            mOrderData = order;
            mCurrentStep = orderStatus;

            updateStepIndicator(mCurrentStep);

            if (mCurrentStep == STEP_GET_ORDER_SUCCESS) {
                findViewById(R.id.cn_wait_collect_activity_content_info_pickbag).setVisibility(View.VISIBLE);
                findViewById(R.id.cn_wait_collect_activity_pickcode_layout).setVisibility(View.VISIBLE);

                // The predicted time is read as milliseconds and turned into seconds; the cast
                // applies before the division. The countdown runs only when the result is
                // positive.
                int max = (int) order.getPredictGotDate() / 1000; // 预计最大取件时间
                if (max > 0) {
                    mTimeProgressView.setMax(max);

                    // Seconds elapsed since the order was applied for, measured against the device
                    // clock.
                    long spendingTime = new Date().getTime() - order.getApplyOrderTime().getTime();
                    spendingTime = spendingTime / 1000;
                    // On-time orders get a running countdown; others go straight to the overtime
                    // display with no ticking timer.
                    if (order.isTakePackageOnTime()) {
                        long progress = (spendingTime >= 0 ? spendingTime : 0);
                        // Example: max 1800 and elapsed 600 give progress 600 and 1200 seconds
                        // left; the ring then animates over 1,200,000 ms.
                        spendingSeconds = max - spendingTime;

                        mTimeProgressView.setReverseMode(true);
                        // A negative elapsed time (device clock behind the apply time) starts the
                        // ring at 0.
                        mTimeProgressView.animateProgress(progress, max, (int) ((max - spendingTime) * 1000));
                        mHandle.post(mCaculateTimeRunnable);
                    } else {
                        // 超时
                        isOverTimeMode = true;
                        // Seconds past the limit are stored here, but the clock text is set to
                        // zero and no tick is posted.
                        spendingSeconds = spendingTime - max;

                        mPickBagTimeDesc.setText("您已经超时");
                        mTimeProgressView.setReverseMode(false);
                        mTimeProgressView.setIsDrawProgressKeepMax(true);
                        mTimeProgressView.setIsDrawProgressShadeEffect(false);

                        mPickBagTimeText.setText(renderTimeText(0));
                    }
                }
            } else if (mCurrentStep == STEP_PICK_BAG_SUCCESS) {
                // Package taken: the pick-code and mail-number inputs and the countdown panel are
                // hidden, and the summary panel shows whether pickup was on time.
                findViewById(R.id.cn_wait_collect_activity_pickcode_layout).setVisibility(View.GONE);
                findViewById(R.id.cn_wait_collect_activity_mailno_layout).setVisibility(View.GONE);

                findViewById(R.id.cn_wait_collect_activity_content_info_pickbag).setVisibility(View.GONE);
                findViewById(R.id.cn_wait_collect_activity_content_info_submit_mail).setVisibility(View.VISIBLE);

                String status = order.isTakePackageOnTime() ? "按时" : "超时";
                mSubmitMailContentTitle.setText(String.format("取件耗时 [%s]", status));
                mSubmitMailTimeText.setText(order.getTakePackageDurationDesc());
                updatePayStatusText(order);

                TextView help = (TextView) findViewById(R.id.cn_wait_collect_activity_help_info);
                help.setText("• 回传运单号以获得时效奖励资格\n" + "• 虚假回传我们将予以处罚");

                // Stops any countdown left from the waiting step so it no longer updates the
                // hidden text.
                mHandle.removeCallbacks(mCaculateTimeRunnable);
                mConfirmButton.setText("回传运单号");

                // The ring is frozen at full in the colour mode that matches the on-time result.
                mTimeProgressView.setReverseMode(order.isTakePackageOnTime());
                mTimeProgressView.setIsDrawProgressShadeEffect(false);
                mTimeProgressView.setIsDrawIndicator(false);
                mTimeProgressView.animateCancel();
                mTimeProgressView.setIsDrawProgressKeepMax(true);
                mTimeProgressView.invalidate();
            } else if (mCurrentStep == STEP_SUBMITE_MAILNO_SUCCESS) {
                // Status 40 means the mail number is already submitted; the only thing left is the
                // completion dialog.
                showSuccesSubmitMailNoDialog();
            }
        }
    }

    /**
     * Maps the pay state to the summary text; any other value leaves the text unchanged.
     */
    private void updatePayStatusText(Order order) {
        if (order != null) {
            switch (order.getPayState()) {
                case 0: // 未付款
                    mSubmitMailPayStatus.setText("用户未支付");
                    break;

                case 1: // 在线支付
                    mSubmitMailPayStatus.setText("用户已支付");
                    // The shown amount is real price plus added price, for example 10.5 + 2 gives
                    // "￥12.50".
                    mSubmitMailPriceText.setText(String.format("￥%.2f", order.getRealPrice() + order.getAddedPrice()));
                    break;

                case 2: // 现金收款
                    mSubmitMailPayStatus.setText("用户已现金支付");
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Step one always shows as finished and step two as enabled. Status above 20 also finishes
     * step two, and above 30 finishes step three.
     */
    private void updateStepIndicator(long currentStep) {
        Drawable finishStep = getResources().getDrawable(R.drawable.cn_sequence_flow_step_finish);
        finishStep.setBounds(0, 0, finishStep.getMinimumWidth(), finishStep.getMinimumHeight());

        mStepOneIndicator.setEnabled(true);
        mStepTwoIndicator.setEnabled(true);
        mStepOneIndicator.setCompoundDrawables(finishStep, null, null, null);
        mStepLineOne.setImageResource(R.drawable.cn_sequence_flow_line_doing);

        // 已取件后点亮第二、三步
        if (currentStep > STEP_GET_ORDER_SUCCESS) {
            // For 30: step two is finished, line one is done and line two is in progress; 40 also
            // passes the inner check.
            mStepThreeIndicator.setEnabled(true);
            mStepTwoIndicator.setCompoundDrawables(finishStep, null, null, null);
            mStepLineOne.setImageResource(R.drawable.cn_sequence_flow_line_done);
            mStepLineTwo.setImageResource(R.drawable.cn_sequence_flow_line_doing);

            if (currentStep > STEP_PICK_BAG_SUCCESS) {
                mStepThreeIndicator.setCompoundDrawables(finishStep, null, null, null);
                mStepLineTwo.setImageResource(R.drawable.cn_sequence_flow_line_done);
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_wait_collect_activity_layout;
    }

    /**
     * Formats seconds as HH:MM:SS and greys the leading zeros, for example 3725 gives "01:02:05"
     * with only index 0 grey.
     */
    private SpannableString renderTimeText(long seconds) {
        long min = seconds / 60;
        long hour = min / 60;
        long _seconds = seconds % 60;
        long _min = min % 60;

        String str = String.format("%02d:%02d:%02d", hour, _min, _seconds);
        // 100 hours or more (360000 seconds and up) is capped to "99:59:59", so the text keeps two
        // hour digits.
        if (hour > 99) {
            str = "99:59:59";
        }

        // 查找第一个非零数字，之前的部分置灰
        int selectedStart = 0;
        // The first non-zero digit marks where normal colour starts; for "00:00:00" nothing
        // matches and the span is empty.
        Pattern pattern = Pattern.compile("[1-9]");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            selectedStart = matcher.start();

        }

        SpannableString ss = new SpannableString(str);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#e7e7e7")), 0, selectedStart,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 部分颜色不同

        return ss;
    }

    /**
     * Stops the tick, the ring animation, both dialogs and any pending request, so no callback
     * touches this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandle.removeCallbacks(mCaculateTimeRunnable);

        if (mTimeProgressView != null) {
            mTimeProgressView.animateCancel();
        }

        if (mSuccessInfoDialog != null) {
            mSuccessInfoDialog.dismiss();
            mSuccessInfoDialog = null;
        }

        if (mSuccessSubmitMailNoDialog != null) {
            mSuccessSubmitMailNoDialog.dismiss();
            mSuccessSubmitMailNoDialog = null;
        }
        // Cancelling the shared request also covers a pending take-package call, not just the
        // detail load.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        // 注销推送Listner
        WKManager.unregisterListener(mPayWKPushListener);

    }

    /**
     * super runs first and closes the screen; the keyboard opened for the pick code is then hidden
     * through that input's window token.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // do hide softInput
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mPickCodeInput.getWindowToken(), 0);
    }

    // 抢单成功提示对话框
    private void showSuccessGrabOrderDialog() {
        // Grab-success dialog: the positive button dials the sender when a phone number is known,
        // and both buttons close the dialog.
        if (mSuccessInfoDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.cn_dialog_take_order_success, null);
            view.findViewById(R.id.dialog_take_order_success_positiveButton).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The order is read at click time, so a phone number that arrives with
                            // the server detail after the dialog opened is still used.
                            if (mOrderData != null && mOrderData.getSender() != null
                                    && !TextUtils.isEmpty(mOrderData.getSender().getPhone())) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
                                        + mOrderData.getSender().getPhone()));
                                startActivity(intent);
                            }
                            if (mSuccessInfoDialog != null) {
                                mSuccessInfoDialog.dismiss();
                            }
                        }
                    });

            view.findViewById(R.id.dialog_take_order_success_negativeButton).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mSuccessInfoDialog != null) {
                                mSuccessInfoDialog.dismiss();
                            }
                        }
                    });
            // Outside touches do not close the dialog, so the user must pick a button.
            mSuccessInfoDialog = new CustomDialog.Builder(this).setNoTitlebar(true).setCanceledOnTouchOutside(false)
                    .setContentView(view).create();
        }
        mSuccessInfoDialog.show();
    }

    // 提交运单号成功提示对话框
    private void showSuccesSubmitMailNoDialog() {
        // Completion dialog with cancelling turned off; either button closes this screen, and
        // "查看订单" first opens the order-detail screen.
        if (mSuccessSubmitMailNoDialog == null) {
            mSuccessSubmitMailNoDialog = new CustomDialog.Builder(this).setNoTitlebar(true)
                    .setCanceledOnTouchOutside(false).setCancelable(false).setMessage("订单已完成")
                    .setPositiveButton("查看订单", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://orderdetail"));
                            intent.putExtra("order_id", mOrderId);
                            startActivity(intent);

                            finish();
                        }
                    }).setNegativeButton("返回", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create();
        }
        mSuccessSubmitMailNoDialog.show();
    }

    /**
     * Loads order detail, stores the predicted pickup time, updates the cache and redraws header,
     * footer and steps; it is skipped while another request is pending.
     */
    private void requestRemoteOrderData(String order_id) {
        if (mRequest == null) {
            showProgressDialog("加载中...");

            mRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_guoguo_graborder_queryorderdetailinfo_response",
                    getOrderRequestParams(order_id), new CPJsonObjectRequest.RequestHandler() {

                        @Override
                        public void onResponseSuccess(JSONObject obj) {
                            // Cleared before parsing so a later request can start even if parsing
                            // throws.
                            mRequest = null;
                            dismissProgressDialog();

                            try {
                                OrderDetail detail = JSON.parseObject(obj.toString(), OrderDetail.class);
                                if (detail != null) {
                                    mPredictGotDate = detail.getPredictGotDate();

                                    Order order = detail.getOrderInfo();
                                    if (order != null) {
                                        // 为了实时掌握预计取件时间，这里讲预计取件时间更新本地订单
                                        order.setPredictGotDate(mPredictGotDate);
                                        // The order carries the fresh predicted time before
                                        // caching, so a later launch from cache uses it.
                                        OrderCacheHelper.instance().updateOrderStatus(order);

                                        // updateStepView runs last because it replaces mOrderData
                                        // and may start the countdown or show the completion
                                        // dialog.
                                        updateHeaderInfo(order);
                                        updateFooterInfo(order);
                                        updateStepView(order);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponseFailed(SimpleMsg msg) {
                            mRequest = null;
                            dismissProgressDialog();

                            Toast.makeText(getApplicationContext(), msg.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });

            mRequest.setTag(REQUEST_TAG_ORDER);
            mRequest.setShouldCache(false);
            CNSDK.instance().requestQueue().add(mRequest);
        }
    }

    /**
     * Sends the pick code to mark the package as taken. On success the step view and footer are
     * redrawn from the returned order, otherwise the server error message is shown.
     */
    private void doTakePackage() {
        if (mRequest == null) {
            showProgressDialog("提交中...");

            // The user ID comes from mOrderData, so this call needs an order to have been loaded.
            mRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_guoguo_graborder_takepackage_response",
                    getTakePackageRequestParams(mOrderId, mOrderData.getUserId(), mPickCodeInput.getText().toString()),
                    new CPJsonObjectRequest.RequestHandler() {

                        @Override
                        public void onResponseSuccess(JSONObject obj) {
                            mRequest = null;
                            dismissProgressDialog();

                            // do hide softInput
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The keyboard is hidden before parsing, so it also closes when the
                            // reply is a failure.
                            inputManager.hideSoftInputFromWindow(mPickCodeInput.getWindowToken(), 0);

                            try {

                                // 更新Detail部分数据
                                OperateOrderRspDTO responseDTO = JSON.parseObject(obj.toString(),
                                        OperateOrderRspDTO.class);
                                // A null or unsuccessful DTO goes to the else branch, which shows
                                // the DTO's error message.
                                if (responseDTO != null && responseDTO.isSuccess()) {
                                    Toast.makeText(getApplicationContext(), "取件成功", Toast.LENGTH_SHORT).show();

                                    Order order = responseDTO.getOrderInfo();
                                    // The returned order has the stored predicted time put into it
                                    // before caching, as in the detail load.
                                    order.setPredictGotDate(mPredictGotDate); // 为了实时掌握预计取件时间，这里讲预计取件时间更新代到对象里面
                                    OrderCacheHelper.instance().updateOrderStatus(order);

                                    updateStepView(order);
                                    updateFooterInfo(order);
                                } else {
                                    Toast.makeText(getApplicationContext(), responseDTO.getErrorMsg(), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponseFailed(SimpleMsg msg) {
                            mRequest = null;
                            dismissProgressDialog();

                            Toast.makeText(getApplicationContext(), msg.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });

            mRequest.setTag(REQUEST_TAG_TAKE_PACKAGE);
            mRequest.setShouldCache(false);
            CNSDK.instance().requestQueue().add(mRequest);
        }
    }

    /**
     * Builds the detail-query parameters; TreeMap keeps the keys in sorted order.
     */
    protected TreeMap<String, String> getOrderRequestParams(String orderId) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", "milavan.guoguo.graborder.queryorderdetailinfo");
        params.put("order_id", orderId);

        return params;
    }

    /**
     * Builds the take-package parameters: order, sender user, courier session and the entered pick
     * code.
     */
    protected TreeMap<String, String> getTakePackageRequestParams(String orderId, String senderId, String pickCode) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", "milavan.guoguo.graborder.takepackage");
        params.put("order_id", orderId);
        params.put("user_id", senderId);
        // The courier session value is read from the signed-in account on every call.
        params.put("courier_session", CNSDK.instance().accountService().session().getCnUserID());
        params.put("package_code", pickCode);

        return params;
    }

    /**
     * Only request code 1 with returned data is handled; the order under "mailno_result" is
     * redrawn, usually reaching status 40 and the completion dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 1:
                    // 成功输入的运单号码
                    Order order = (Order) data.getParcelableExtra("mailno_result");
                    // A missing order in the result leaves the screen unchanged.
                    if (order != null) {
                        updateStepView(order);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
