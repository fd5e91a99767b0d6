/*
 * Shows one cabinet-pickup order to a courier and walks it through three steps: open the cabinet,
 * inspect the package, then submit the order. onCreate renders the cached order first, then
 * requests the order detail from the server. Each result goes through reSetOrder and
 * updateStepView, which pick the visible action panel, the step indicator and the time panel from
 * the order's status code. Button handlers call remote actions and, on success, change the status
 * on the in-memory order and redraw it without refetching. Listeners and receivers registered in
 * onCreate are released in onDestroy.
 */
package com.milavan.sdk.taking.takedetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.base.ImageCacheManager;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.helper.OrderCacheHelper;
import com.milavan.sdk.common.helper.WVNavhelper;
import com.milavan.sdk.common.model.Custom;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.JsonUtil;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.widget.CircleImageView;
import com.milavan.sdk.common.widget.TimeProgressView;
import com.milavan.sdk.router.Routers;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.SubmitOrderReceiverManager;
import com.milavan.sdk.taking.api.GetCabinetCodeResponse;
import com.milavan.sdk.taking.api.HttpUtils;
import com.milavan.sdk.taking.api.OpenCabinetParam;
import com.milavan.sdk.taking.widget.OrderAddressItemView;
import com.milavan.sdk.taking.widget.ToInspectCabinetView;
import com.milavan.sdk.taking.widget.ToOpenCabinetView;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.entity.User;
import com.milavan.sdk.user.profile.fragment.UserWebUrls;
import com.milavan.sdk.user.push.ACCSPushManager;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Date;
import java.util.TreeMap;

import org.json.JSONObject;

import workflow.branch.SinkFlow;
import workflow.ErrorListener;
import com.milavan.sdk.top.model.TopDataWrap;
import workflow.Flow;

/**
 * Many members used here (mOrderId, mOrderData, mHandle, mCalculateTimeRunnable,
 * mTimeProgressView, remainderSeconds, canRequest, activity) are not declared in this class, so
 * they come from HandlePushActivity.
 */
public class CabinetSendActivity extends HandlePushActivity {

  /**
   * Holds the order-detail request while it is in flight so onDestroy can cancel it; both response
   * callbacks set it back to null.
   */
  private JsonObjectRequest mRequest;
  /**
   * Taken from the cached order in onCreate, replaced by the value in the detail response, and
   * written back onto the fetched order before it is cached.
   */
  @Deprecated
  private long mPredictGotDate;
  /**
   * Tag put on the order-detail request so it can be found by tag in the Volley queue.
   */
  private static final String REQUEST_TAG_ORDER = "order_detail_request";
  public static final String PARAMS_ORDER_ID = "order_id";

  private static final String TAG = CabinetSendActivity.class.getSimpleName();

  // step status codes
  private final static long STEP_TO_OPEN_CABINET = 2;
  /**
   * Statuses are compared only for equality, so their numeric order (2, then 10, then 5) does not
   * matter; updateStepIndicator turns them into ranks 10, 20 and 30.
   */
  private final static long STEP_TO_INSPECT = 10;
  private final static long STEP_TAKEN_ORDER = 5;

  private CircleImageView mAvatar;
  private TextView mSenderName;
  private TextView mSenderAddress;

  private OrderAddressItemView mDropDownAddressItemView;
  private ImageView mDropDownButton;
  /**
   * Flipped on each tap of the dropdown button and drives both the address layout and the mask
   * behind it.
   */
  private boolean mIsDropDown = false;
  private View mDropDownLayout;
  private View mDropMask;

  private TextView mStepOneIndicator;
  private TextView mStepTwoIndicator;
  private TextView mStepThreeIndicator;
  private ImageView mStepLineOne;
  private ImageView mStepLineTwo;

  private TextView mSubmitMailTimeText;
  private TextView mSubmitMailPriceText;
  private TextView mSubmitMailPayStatus;
  private TextView mSubmitMailContentTitle;

  private Dialog mSuccessSubmitMailNoDialog;

  /**
   * Registered in onCreate for the close action and unregistered in onDestroy.
   */
  private BroadcastReceiver mCloseReceiver = new CloseReceiver(this);

  /**
   * Built in onCreate with the order id; reSetOrder keeps its order data the same as mOrderData.
   */
  private WaitCollectPushListener pushListener;

  private ToOpenCabinetView toOpenCabinetView;
  private ToInspectCabinetView toInspectCabinetView;

  private View processingTimeView;
  private LinearLayout submitOrderLl;
  private TextView cnCabinetOrder;
  private Button submitOrderButton;
  private TextView tvDetailCode;
  private TextView tvInspectReason;
  //订单详情页 区别：禁运品文案
  private TextView tvContrabandDesc;
  private LinearLayout contrabandLl;
  private View endTimeView;

  /**
   * Order matters: findViews must run before setClickListener, which uses the views, and
   * pushListener must exist before reSetOrder, which calls it.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initToolbar();
    findViews();
    setClickListener();

    mOrderId = getIntentStringValueFromParam(getIntent(), PARAMS_ORDER_ID);

    pushListener = new WaitCollectPushListener(this, mOrderId);

    // The cache may have no entry for this id; reSetOrder then stores null and the first render
    // waits for the remote response.
    reSetOrder(OrderCacheHelper.instance().getOrder(mOrderId));
    if(mOrderData != null) {
      mPredictGotDate = mOrderData.getPredictGotDate();
    }

    // Load or update data from remote server.
    requestRemoteOrderData(mOrderId);
    SubmitOrderReceiverManager.register(this, mOrderId);
    registerCloseBroadcast();
    ACCSPushManager.registerListener(pushListener);
  }

  /**
   * Single place that changes the current order, so the push listener always sees the same order
   * as the screen.
   */
  public void reSetOrder(Order order) {
    mOrderData = order;
    pushListener.setOrderData(order);
  }

  /**
   * Error path for the open-cabinet flow: reports the exception and hides the loading indicator
   * that the click showed.
   */
  private ErrorListener errorListener = new ErrorListener() {
    @Override public void onError(Throwable e) {
      ApiHandler.handleException(e);
      dismissLoadingProgress();
    }
  };

  private void initToolbar() {
    getToolbar().setNavigationIcon(R.drawable.cn_icon_black_back);
  }

  private void registerCloseBroadcast() {
    IntentFilter intentFilter = new IntentFilter();
    // Any local broadcast with this action reaches CloseReceiver.
    intentFilter.addAction("milavan.cpsdk.close.activity");
    registerLocalReceiver(mCloseReceiver, intentFilter);
  }

  /**
   * Also fills inherited view fields (call button, time progress view, pick-bag time text, timeout
   * tag), sets the three step labels, and renders the inspection hint from HTML so the part inside
   * the font tag appears in colour.
   */
  private void findViews() {
    mAvatar = (CircleImageView) findViewById(R.id.cn_wait_collect_activity_header_avatar);
    mSenderName = (TextView) findViewById(R.id.cn_wait_collect_activity_header_name);
    mSenderAddress = (TextView) findViewById(R.id.cn_wait_collect_activity_header_sender_address);
    mCallPhoneButton = (ImageView) findViewById(R.id.cn_wait_collect_activity_header_call_phone);
    mDropDownAddressItemView = (OrderAddressItemView) findViewById(
        R.id.cn_wait_collect_activity_dropdown_address_item_view);
    mTimeProgressView = (TimeProgressView) findViewById(R.id.time_progress_view);
    mDropDownButton = (ImageView) findViewById(R.id.cn_wait_collect_activity_dropdown_button);
    mDropDownLayout = findViewById(R.id.cn_wait_collect_activity_order_address_info_layout);
    mDropMask = findViewById(R.id.cn_wait_collect_activity_dropdown_mask);
    mStepOneIndicator = (TextView) findViewById(R.id.cn_wait_collect_activity_step_one);
    mStepTwoIndicator = (TextView) findViewById(R.id.cn_wait_collect_activity_step_two);
    mStepThreeIndicator = (TextView) findViewById(R.id.cn_wait_collect_activity_step_three);
    mStepOneIndicator.setText(R.string.cn_open_cabinet_take_order);
    mStepTwoIndicator.setText(R.string.cn_check_order);
    mStepThreeIndicator.setText(R.string.cn_submit_order_short);

    mStepLineOne = (ImageView) findViewById(R.id.cn_wait_collect_activity_step_line_one);
    mStepLineTwo = (ImageView) findViewById(R.id.cn_wait_collect_activity_step_line_two);
    mPickBagTimeText = (TextView) findViewById(R.id.cn_wait_collect_activity_content_info_pickbag_time);
    mSubmitMailTimeText = (TextView) findViewById(R.id.cn_wait_collect_activity_content_info_submit_mail_time);
    mSubmitMailPayStatus = (TextView) findViewById(
        R.id.cn_wait_collect_activity_content_info_submit_mail_pay_status);

    mSubmitMailPriceText = (TextView) findViewById(
        R.id.cn_wait_collect_activity_content_info_submit_mail_price);

    mTimeProgressView.setIsDrawIndicator(false);
    mTimeoutTag = (TextView) findViewById(R.id.timeout_tip);

    toOpenCabinetView = (ToOpenCabinetView) findViewById(R.id.to_open_cabinet_view);
    toInspectCabinetView = (ToInspectCabinetView) findViewById(R.id.to_inspect_view);
    submitOrderLl = (LinearLayout) findViewById(R.id.submit_order_ll);
    tvDetailCode = (TextView) findViewById(R.id.tv_detail_code);
    tvInspectReason = (TextView) findViewById(R.id.tv_inspect_reason);
    tvInspectReason.setText(
        Html.fromHtml("请拆包检验包裹，若出现<font color='#ff7333'>水果生鲜、易碎等违禁品</font>"));
    contrabandLl = (LinearLayout) findViewById(R.id.contraband_ll);
    cnCabinetOrder = (TextView) findViewById(R.id.cn_cabinet_order);
    // The cabinet-order marker is always shown on this screen.
    cnCabinetOrder.setVisibility(View.VISIBLE);
    processingTimeView = findViewById(R.id.cn_wait_collect_activity_content_info_pickbag);
    endTimeView = findViewById(R.id.cn_wait_collect_activity_content_info_submit_mail);
    submitOrderButton = (Button) findViewById(R.id.cn_submit_order_button);
    tvContrabandDesc = (TextView) findViewById(R.id.tv_contraband_desc);
    mSubmitMailContentTitle =
        (TextView) findViewById(R.id.cn_wait_collect_activity_content_info_submit_mail_title);
  }

  private void setClickListener() {

    // Does nothing when no order is loaded. On success it moves the order straight to the inspect
    // step locally; a failure leaves the status unchanged and goes to errorListener. The flow is
    // cancelled together with the activity.
    toOpenCabinetView.onOpenCabinet(new View.OnClickListener() {
      @Override public void onClick(View v) {
        CNStatisticHelper.customHit("Page_CNDTakingSDK_ToTake","opened");
        if (mOrderData != null) {
          showLoadingProgress();
          Flow.make().sub(new OpenCabinetParam(mOrderData.getOrderId()).startAction()).ui(new SinkFlow<TopDataWrap<Void>>() {
            @Override public void end(TopDataWrap<Void> result) {
              dismissLoadingProgress();
              // Written into mOrderData so that a later onResume redraws the inspect step and not
              // the open step.
              mOrderData.setStatusCode((int) STEP_TO_INSPECT);
              updateStepView(mOrderData, STEP_TO_INSPECT);
            }
          }).onError(errorListener).cancelWhen(ApiHandler.defaultCancelable(activity)).flow();
        }
      }
    });

    // Opens the reject page with the courier's cp code from the account service, this order id and
    // the page name used for statistics.
    toInspectCabinetView.onReject(new View.OnClickListener() {
      @Override public void onClick(View v) {
        CNStatisticHelper.customHit("Page_CNDTakingSDK_ToTake","reject");
        User user = CourierSDK.instance().accountService().userInfo();
        Phoenix.navigation(CabinetSendActivity.this, "taking_cabinet_reject")
            .appendQueryParameter("cp_code", user.getCpCode())
            .appendQueryParameter("order_id", mOrderId)
            .appendQueryParameter("pageName", "Page_CNDTakingSDK_Reject").start();
      }
    });
    // Takes the package without a pickup code. The request sends the order id, the sender id and
    // the method name, in key order because a TreeMap is used.
    toInspectCabinetView.onConfirm(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showLoadingProgress();
        CNStatisticHelper.customHit("Page_CNDTakingSDK_ToTake","takePackage");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("order_id", mOrderData.getOrderId());
        map.put("sender_id", mOrderData.getSenderId());
        map.put("method", "milavan.guoguo.graborder.takeorderwithoutpcode");
        JsonObjectRequest request =
            CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_guoguo_graborder_takeorderwithoutpcode_response", map,
                new CPJsonObjectRequest.RequestHandler() {
                  @Override public void onResponseSuccess(JSONObject response) {
                        dismissLoadingProgress();
                        // When order_info is absent, order stays null: the loading indicator is
                        // hidden but the step does not change.
                        JSONObject orderInfoObject=response.optJSONObject("order_info");
                         Order order=orderInfoObject == null ? null : JSON.parseObject(orderInfoObject instanceof JSONObject?NBSJSONObjectInstrumentation.toString(orderInfoObject):orderInfoObject.toString(),Order.class);
                        if(order != null){
                          // Only the status and take time are copied from the response; every
                          // other field of the local order is kept.
                          mOrderData.setStatusCode((int) STEP_TAKEN_ORDER);
                          mOrderData.setTakePackageTime(order.getTakePackageTime());
                          updateStepView(mOrderData,STEP_TAKEN_ORDER);
                        }
                  }

                  @Override public void onResponseFailed(SimpleMsg simpleMsg) {
                    dismissLoadingProgress();
                    Toast.makeText(CabinetSendActivity.this, simpleMsg.getMsg(), Toast.LENGTH_SHORT)
                        .show();
                  }
                });
        // Caching is turned off so each tap reaches the server.
        request.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(request);
      }
    });
    //重开柜
    toInspectCabinetView.onReOpenCabinet(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showLoadingProgress();
        CNStatisticHelper.customHit("Page_CNDTakingSDK_ToTake","openedAgain");
        // Status 3 opens the dialog in code mode (0). Status 2 opens it in contact-sender mode
        // (1). Any other status only shows its description in a toast.
        HttpUtils.getInstance().getCabinetCode(CabinetSendActivity.this, mOrderId, new HttpUtils.Callback() {
          @Override public void onSuccess(GetCabinetCodeResponse response) {
            dismissLoadingProgress();
            if (response.statusCode == 3) {
              showGetReOpenCodeDialog(0, response);
            } else if(response.statusCode == 2){  // 联系寄件人
              showGetReOpenCodeDialog(1, response);
            } else {
              Toast.makeText(CabinetSendActivity.this, response.statusDesc, Toast.LENGTH_SHORT).show();
            }
          }
          @Override public void onFail(Throwable e) {
            dismissLoadingProgress();
            ApiHandler.createExceptionHandler().handleException(e).getErrorMsg();
          }
        });
      }
    });

    submitOrderButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Hands the current order to the mail-number scan screen.
        Routers.startScanMailNoActivity(activity, mOrderData);
      }
    });

    findViewById(R.id.cn_link_punish_rule).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        WVNavhelper.gotoWVWebView(CabinetSendActivity.this, UserWebUrls.punish());
      }
    });

    // Example: the first tap sets the flag to true, shows the mask and the address layout, and
    // switches the icon to the close-up one; the next tap reverses all three.
    mDropDownButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mIsDropDown = !mIsDropDown;
        mDropMask.setVisibility(mIsDropDown ? View.VISIBLE : View.GONE);
        mDropDownLayout.setVisibility(mIsDropDown ? View.VISIBLE : View.GONE);

        int resourceId = mIsDropDown ? R.drawable.cn_close_up_selector : R.drawable.cn_drop_down_selector;
        mDropDownButton.setImageResource(resourceId);
      }
    });

    // Logs the tap, then opens the cabinet-order description page in a web view.
    tvContrabandDesc.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CNStatisticHelper.customHit("Page_CNDTakingSDK_ToTake", "contraband");
        WVNavhelper.gotoWVWebView(CabinetSendActivity.this, UserWebUrls.cabinetOrderDesc());
      }
    });
  }

  /**
   * Mode 0 shows the new open code with a single close button, and also writes the code into
   * tvDetailCode so the page keeps it after the dialog closes. Any other mode shows the server
   * description and a contact tip, hides the close button and shows a two-button row: one closes
   * the dialog, the other calls the sender and then closes it.
   */
  private void showGetReOpenCodeDialog(int cabinetStatus, GetCabinetCodeResponse response) {
    // Final so the button listeners created below can dismiss it.
    final Dialog dialog;
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View view =
        LayoutInflater.from(this).inflate(R.layout.cn_reopen_cabinet_dialog, null);
    TextView openCabinetCode = (TextView) view.findViewById(R.id.open_cabinet_code);
    builder.setView(view);
    dialog = builder.create();
    Button closeBtn = (Button) view.findViewById(R.id.button_cabinet_opened);
    TextView tv_dialog_tip = (TextView) view.findViewById(R.id.tv_dialog_tip);

    if (cabinetStatus == 0) { // 重开柜码
      openCabinetCode.setText(getString(R.string.reopen_cabinet_code, response.cabinetCode));
      closeBtn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();
        }
      });
      tvDetailCode.setText(response.cabinetCode);
    } else {
      openCabinetCode.setText(response.statusDesc);
      tv_dialog_tip.setText(R.string.cn_contact_sender_tip);
      closeBtn.setVisibility(View.GONE);
      view.findViewById(R.id.dialog_ll).setVisibility(View.VISIBLE);

      view.findViewById(R.id.not_contact_button).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();
        }
      });
      view.findViewById(R.id.call_button).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          callPhone(mOrderData.getSender());
          dialog.dismiss();
        }
      });
    }
    // Touching outside the dialog does not close it; only its buttons do.
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  /**
   * A null order changes nothing. Sender fields and the call button are set only when a sender
   * exists. The call listener is replaced on every call, so it always dials the latest sender. The
   * box open code fills both the open-cabinet view and the detail code text.
   */
  @Override public void updateHeaderInfo(Order order) {
    if (order != null) {
      final Custom sender = order.getSender();
      if (sender != null) {
        mAvatar.setImageUrl(sender.getAvatarUrl(), ImageCacheManager.getInstance().getImageLoader());
        mSenderName.setText(sender.getName());
        mSenderAddress.setText(sender.getBoxAddress());
        mCallPhoneButton.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            callPhone(sender);
          }
        });
      }

      mDropDownAddressItemView.setValue(order, true, true);
      toOpenCabinetView.setOpenCabinetCode(order.getBoxOpenCode());
      tvDetailCode.setText(order.getBoxOpenCode());
    }
  }

  /**
   * Saves the order first so clicks and push handling act on the order being drawn. Any status
   * other than the four listed leaves the panels as they were.
   */
  @Override protected void updateStepView(Order order, long statusCode) {
    if (order != null) {
      reSetOrder(order);
      updateStepIndicator(statusCode);
      if (statusCode == STEP_TO_OPEN_CABINET) {  // 待开箱
        showToOpenCabinet();
        showProcessingTimeView(order);
      } else if (statusCode == STEP_TO_INSPECT) {  // 待验箱
        showToInspectCabinetView();
        showProcessingTimeView(order);
      } else if (statusCode == STEP_TAKEN_ORDER) {
        showSubmitOrderView();
        showEndTimeView(order);
        hideTimeoutTag();
      } else if (statusCode == 40L) {
        gotoOrderDetailPage();
      }
    }
  }

  @Override
  protected int getOverTimeModeType() {
    return 0;
  }

  /**
   * Tells the inherited code that the taken-order status, 5, is the step at which the order is
   * submitted.
   */
  @Override
  protected long getToSubmitOrderNum() {
    return STEP_TAKEN_ORDER;
  }

  /**
   * Swaps the live countdown panel for the final-time panel. The title shows on-time or overdue,
   * and price and duration come from the order. The countdown runnable is removed, and the
   * progress bar is frozen full, reversed only when the pickup was on time.
   */
  private void showEndTimeView(Order order) {
    processingTimeView.setVisibility(View.GONE);
    endTimeView.setVisibility(View.VISIBLE);
    //设置显示按时 or 超时。
    String whichTime= order.isTakePackageOnTime()?"按时":"超时";
    mSubmitMailContentTitle.setText(getString(R.string.cn_take_order_cost,whichTime));
    updatePayStatusText(order);
    mSubmitMailTimeText.setText(renderTimeText2(order.getTakePackageDurationDesc()));
    mHandle.removeCallbacks(mCalculateTimeRunnable);

    mTimeProgressView.setReverseMode(order.isTakePackageOnTime());
    mTimeProgressView.setIsDrawProgressShadeEffect(false);
    mTimeProgressView.setIsDrawIndicator(false);
    mTimeProgressView.animateCancel();
    mTimeProgressView.setIsDrawProgressKeepMax(true);
    mTimeProgressView.invalidate();
  }

  /**
   * Nothing beyond the panel swap happens when the window is not positive, for example when the
   * end is not after the start. Example: start 0, end 1,800,000 ms gives 1800 s in total; if now
   * is 600,000 ms after the start, 600 s have passed. On time, 1200 s remain, the bar animates
   * from 600 of 1800 over 1,200,000 ms, and the runnable starts ticking.
   */
  private void showProcessingTimeView(Order order) {
      processingTimeView.setVisibility(View.VISIBLE);
      endTimeView.setVisibility(View.GONE);

      long millisInFuture = order.carryoutEndTime - order.carryoutStartTime;
      long totalTimeSec = millisInFuture / 1000;
      if (totalTimeSec > 0L) {
        mTimeProgressView.setMax((int) totalTimeSec);
        long pastTimeSec = new Date().getTime() - order.carryoutStartTime;
        pastTimeSec = pastTimeSec / 1000;
        // A clock earlier than the start counts as 0 s passed, not as a negative value.
        pastTimeSec = Math.max(pastTimeSec, 0L);
        if (order.isTakePackageOnTime()){
          pastTimeSec = pastTimeSec >= 0L ? pastTimeSec : 0L;
          remainderSeconds = totalTimeSec - pastTimeSec;
          mTimeProgressView.setReverseMode(true);
          mTimeProgressView.animateProgress(pastTimeSec, totalTimeSec, (int) remainderSeconds * 1000);
          mHandle.post(mCalculateTimeRunnable);
        } else {
          long differTime = pastTimeSec - totalTimeSec;
          remainderSeconds = differTime;
          showTimeout();
          mTimeProgressView.setReverseMode(false);
          mTimeProgressView.setIsDrawProgressKeepMax(true);
          mTimeProgressView.setIsDrawProgressShadeEffect(false);
          mPickBagTimeText.setText(renderTimeText(0L));
        }
      }
  }
  /**
   * Each of the three panel methods sets all five views, so only one action panel is visible at a
   * time; the contraband row and inspection hint appear only while inspecting.
   */
  private void showToInspectCabinetView() {
    toOpenCabinetView.setVisibility(View.GONE);
    toInspectCabinetView.setVisibility(View.VISIBLE);
    submitOrderLl.setVisibility(View.GONE);
    tvInspectReason.setVisibility(View.VISIBLE);
    contrabandLl.setVisibility(View.VISIBLE);
  }

  private void showToOpenCabinet() {
    toOpenCabinetView.setVisibility(View.VISIBLE);
    toInspectCabinetView.setVisibility(View.GONE);
    submitOrderLl.setVisibility(View.GONE);
    tvInspectReason.setVisibility(View.GONE);
    contrabandLl.setVisibility(View.GONE);
  }

  private void showSubmitOrderView() {
    toOpenCabinetView.setVisibility(View.GONE);
    toInspectCabinetView.setVisibility(View.GONE);
    submitOrderLl.setVisibility(View.VISIBLE);
    tvInspectReason.setVisibility(View.GONE);
    contrabandLl.setVisibility(View.GONE);
  }

  /**
   * Price and pay status appear only for status 5 with a real price above zero. The amount shown
   * is the real price plus the added price, for example 12.5 + 3 shown as ￥15.50. A null order
   * leaves both views untouched.
   */
  private void updatePayStatusText(Order order) {
    if(order!=null) {
      if (order.getStatusCode() == 5L && order.getRealPrice() > 0.0d) {
        mSubmitMailPayStatus.setVisibility(View.VISIBLE);
        mSubmitMailPriceText.setVisibility(View.VISIBLE);
        mSubmitMailPriceText.setText(String.format("￥%.2f",order.getRealPrice()+order.getAddedPrice()));
      } else {
        mSubmitMailPayStatus.setVisibility(View.GONE);
        mSubmitMailPriceText.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Ranks are cumulative. Example: status 10 gives rank 20, so steps one and two are enabled with
   * the finish icon, line one shows done, line two shows in progress, and step three stays
   * disabled. Steps two and three are first set disabled, so a lower rank turns them off again.
   * Unknown statuses keep rank -1 and change nothing.
   */
  private void updateStepIndicator(long statusCode) {
    int result = -1;

    if (statusCode == STEP_TO_OPEN_CABINET) {
      result = 10;
    }else if (statusCode == STEP_TO_INSPECT) {
      result = 20;
    } else if (statusCode == STEP_TAKEN_ORDER) {
      result = 30;
    }

    if (result >= 0) {
      Drawable drawable = getResources().getDrawable(R.drawable.cn_sequence_flow_step_finish);
      // setCompoundDrawables draws with the drawable's existing bounds, so bounds must be set or
      // the icon is not visible.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      mStepOneIndicator.setEnabled(true);
      mStepTwoIndicator.setEnabled(false);
      mStepThreeIndicator.setEnabled(false);
      mStepOneIndicator.setCompoundDrawables(drawable, null, null, null);
      mStepLineOne.setImageResource(R.drawable.cn_sequence_flow_line_doing);
      if (result >= 20) {
        mStepTwoIndicator.setEnabled(true);
        mStepTwoIndicator.setCompoundDrawables(drawable, null, null, null);
        mStepLineOne.setImageResource(R.drawable.cn_sequence_flow_line_done);
        mStepLineTwo.setImageResource(R.drawable.cn_sequence_flow_line_doing);
        if (result >= 30) {
          mStepThreeIndicator.setEnabled(true);
          mStepThreeIndicator.setCompoundDrawables(drawable, null, null, null);
          mStepLineTwo.setImageResource(R.drawable.cn_sequence_flow_line_done);
        }

      }
    }
  }


  @Override protected int getLayoutResource() {
    return R.layout.cn_activity_cabinet_send;
  }

  @Override protected void onPause() {
    Log.e(TAG, "onPause");
    super.onPause();
  }

  @Override protected void onStart() {
    super.onStart();
    Log.e(TAG, "onStart");

  }

  @Override protected void onStop() {
    Log.e(TAG, "onStop");
    super.onStop();
  }

  /**
   * Cancels the detail request if it is still pending, stops the countdown and the bar animation,
   * closes the dialog if one is held, and releases the push listener and both receivers registered
   * in onCreate.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (mRequest != null) {
      mRequest.cancel();
      mRequest = null;
    }
    mHandle.removeCallbacks(mCalculateTimeRunnable);
    if (mTimeProgressView != null) {
      mTimeProgressView.animateCancel();
    }
    if (mSuccessSubmitMailNoDialog != null) {
      mSuccessSubmitMailNoDialog.dismiss();
      mSuccessSubmitMailNoDialog = null;
    }
    ACCSPushManager.unregisterListener(pushListener);
    // Called without arguments, while register was given this activity and the order id.
    SubmitOrderReceiverManager.unregister();
    unregisterCloseBroadcast();
  }



  private void unregisterCloseBroadcast() {
    // Skipped only when the field is null.
    if (mCloseReceiver != null) {
      unregisterLocalReceiver(mCloseReceiver);
    }
  }

  // 加载订单详情
  @Override
  protected void requestRemoteOrderData(final boolean needCallPhoneAfterRequest, String orderId) {
    // On success the whole response is parsed as an OrderDetail. The order is then saved, cached,
    // checked for timeout, and drawn in header then step order; when asked, the sender is called
    // once and canRequest is cleared. A parse exception is printed and dropped; the dialog was
    // already dismissed, so it never stays on screen.
    showProgressDialog("加载中...");
    mRequest =
        CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_guoguo_graborder_queryorderdetailinfo_response",getOrderRequestParams(orderId),
            new CPJsonObjectRequest.RequestHandler() {
              @Override public void onResponseSuccess(JSONObject response) {
                // Cleared so onDestroy does not cancel a request that has already finished.
                mRequest = null;
                try {
                  dismissProgressDialog();
                  com.milavan.sdk.common.model.OrderDetail orderDetail = JSON.parseObject(
                      response instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(response) : response.toString(),
                      com.milavan.sdk.common.model.OrderDetail.class);
                  if (orderDetail != null) {
                    mPredictGotDate = orderDetail.getPredictGotDate();
                    Order order = orderDetail.getOrderInfo();

                    if (order != null) {
                      reSetOrder(order);
                      // Copies the detail-level date onto the order before it goes into the cache.
                      order.setPredictGotDate(mPredictGotDate);
                      OrderCacheHelper.instance().updateOrderStatus(order);
                      updateTimeoutWarningInterval(order);
                      updateHeaderInfo(order);
                      // The server status chooses the panel, which may replace a step set locally
                      // after a click.
                      updateStepView(order, order.getStatusCode());
                      final Custom sender = order.getSender();
                      if (needCallPhoneAfterRequest && sender != null) {
                        canRequest = false;
                        callPhone(order.getSender());
                      }
                    }
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }

              // Dismisses the dialog and shows the server message; any exception here is printed
              // and dropped.
              @Override public void onResponseFailed(SimpleMsg simpleMsg) {
                try {
                  mRequest = null;
                  dismissProgressDialog();
                  Toast.makeText(getApplicationContext(), simpleMsg.getMsg(), Toast.LENGTH_SHORT)
                      .show();
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            });
    mRequest.setTag(REQUEST_TAG_ORDER);
    mRequest.setShouldCache(false);
    CourierSDK.instance().requestQueue().add(mRequest);
  }

  // 加载订单详情
  @Override public void requestRemoteOrderData(String orderId) {
    // Default form used by onCreate: loads the order without calling the sender afterwards.
    requestRemoteOrderData(false,orderId);
  }
  // 获取订单详情请求参数
  protected TreeMap<String, String> getOrderRequestParams(String orderId) {
    // Only the method name and the order id are sent.
    TreeMap<String, String> map = new TreeMap<>();
    map.put("method", "milavan.guoguo.graborder.queryorderdetailinfo");
    map.put("order_id", orderId);
    return map;
  }

  @Override public String getPageName() {
    return "Page_CNDTakingSDK_ToTake";
  }

  private String getMockString(){
      // Returns the JSON that JsonUtil reads from the asset file named by CP_INFO_ITEMS_CONFIG.
      return JsonUtil.getInstance(this).getJsonFromAssetFile(CP_INFO_ITEMS_CONFIG);
  }
  private static final String CP_INFO_ITEMS_CONFIG = "test.json";

  @Override
  protected void onResume() {
    super.onResume();
    // Redraws from the in-memory order, so a status changed by a click or a newer response is
    // shown again on return. On first start this draws the cached order, before the remote
    // response arrives.
    if(mOrderData != null){
      updateHeaderInfo(mOrderData);
      updateStepView(mOrderData,mOrderData.getStatusCode());
    }
  }
}
