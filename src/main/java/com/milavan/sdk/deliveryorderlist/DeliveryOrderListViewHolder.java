/*
 * Binds one delivery order to a list row and handles the row's taps: selecting the order, opening
 * its detail screen, calling or texting the receiver, adding a missing phone number, resending a
 * failed SMS and finishing the order by long press. setData must run before any tap, because every
 * handler reads the order it stored in mDeliveryOrder. The row writes the checked flag and the SMS
 * status back into that order model, so a later rebind of the same order shows the same state.
 * Requests go through the SDK's Volley queue. Selection changes and finished orders are announced
 * with app broadcasts. Phone updates go through a DeliveryOrderContract presenter that answers in
 * onUpdatePhoneSuccess or onUpdatePhoneFailed.
 */
package com.milavan.sdk.deliveryorderlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.phoenix.IntentReceiver;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.CPUtil;
import com.milavan.sdk.common.util.DateTimeUtil;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.PreferencesUtils;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.deliverydatasource.DeliveryOrderContract;
import com.milavan.sdk.deliverydatasource.DeliveryOrderPresenter;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.module.OrderLabel;
import com.milavan.sdk.taking.widget.AddPhoneDialog;
import com.milavan.sdk.taking.widget.ServiceOrderLinearLayout;
import com.milavan.sdk.util.SendMessageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The context passed to the constructor must be an Activity, because it is cast and later used for
 * startActivityForResult. The label and timeout statistics sets are per holder and exist only when
 * the day stored in preferences differs from today.
 */
public class DeliveryOrderListViewHolder extends BaseViewHolder implements DeliveryOrderContract.View {
    /**
     * Extra key under which notifyCheckStateChanged puts the order's poi id.
     */
    public static final String KEY_GROUP_ID = "keyGroupId";
    private static final String TAG = DeliveryOrderListViewHolder.class.getSimpleName();
    /**
     * Day of the last label-tag statistics write, read once when the holder is built; compared
     * with nowTime, an eight-digit yyyyMMdd string.
     */
    private String tagTime = PreferencesUtils.getString("ORDER_TAG", "");
    private String nowTime = DateTimeUtil.getNowString("yyyyMMdd");
    /**
     * Same idea as tagTime, but for the overtime and cabinet/post tag statistics written in
     * setData.
     */
    private String timeOutTag = PreferencesUtils.getString("TIME_OUT_TAG", "");
    /**
     * Values for entranceType; the statistics calls test only for TYPE_FROM_ORDER, so any other
     * value, including the default 0, counts as the scan page.
     */
    public static final int TYPE_FROM_ORDER = 1;
    public static final int TYPE_FROM_SCAN = 2;
    private int entranceType;
    /**
     * List index of the bound order, passed to the detail screen as orderPosition.
     */
    private int mPosition;
    private Activity mContext;
    private TextView mNotifyCount;
    private View mOrderCell;
    private ImageView mCheckState;
    private TextView mReceiverName;
    private TextView mReceiverAddress;
    private TextView mLabel;
    private View mSendMessageAction;
    private View mMakePhoneCallAction;
    private View mAddPhone;
    private LinearLayout label_ll;
    private ServiceOrderLinearLayout service_ll;
    private ImageView tag_image_view;
    private DeliveryOrder mDeliveryOrder;
    private TextView mDistance;
    /**
     * When false, showCategory and hideCategory do nothing and setItemEnabled only changes the
     * long-click flag.
     */
    private boolean isNeedShowCategory = true;
    private TextView mCategory;
    private View mCategoryLayout;
    private LinearLayout checkStateLl;
    private Dialog mAddPhoneDialog;
    private View dividerView, topDividerView;
    private DeliveryOrderContract.Presenter mPresenter;
    private TextView sms_send_status, resend_tv;

    public DeliveryOrderListViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);

        mContext = (Activity) context;
        // Label tracking stays off (posSet null) when today's date is already stored. Once setData
        // writes today's date, holders built later that day find a match and record no label hits.
        if (TextUtils.isEmpty(tagTime) || !tagTime.equals(nowTime)) {
            posSet = new HashSet<>();
        }
        if (TextUtils.isEmpty(timeOutTag) || !timeOutTag.equals(nowTime)) {
            tagSet = new HashSet<>();
        }
        setupViews();

        // The constructor keeps no reference to the presenter; mPresenter is only filled in
        // through setPresenter.
        new DeliveryOrderPresenter(this);
    }

    public void setNeedShowCategory(boolean isNeedShowCategory) {
        this.isNeedShowCategory = isNeedShowCategory;
    }

    @Override
    public void setPresenter(DeliveryOrderContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    public int getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    /**
     * Looks up every child view once and installs the click handlers. Each handler reads
     * mDeliveryOrder when it fires, so it uses whichever order is bound at tap time.
     */
    private void setupViews() {
        mCheckState = (ImageView) findViewById(R.id.check_state);
        mNotifyCount = (TextView) findViewById(R.id.notify_count);
        mReceiverName = (TextView) findViewById(R.id.receiver_name);
        mReceiverAddress = (TextView) findViewById(R.id.receiver_address);
        mDistance = (TextView) findViewById(R.id.distance);
        mLabel = (TextView) findViewById(R.id.label);
        mCategory = (TextView) findViewById(R.id.category);
        mCategoryLayout = findViewById(R.id.category_layout);
        mOrderCell = findViewById(R.id.order_cell);
        mSendMessageAction = findViewById(R.id.action_send_message);
        mMakePhoneCallAction = findViewById(R.id.action_make_phone_call);
        mAddPhone = findViewById(R.id.add_phone);
        checkStateLl = (LinearLayout) findViewById(R.id.check_state_ll);
        dividerView = findViewById(R.id.divider_view);
        topDividerView = findViewById(R.id.top_divider_view);
        label_ll = (LinearLayout) findViewById(R.id.label_ll);
        service_ll = (ServiceOrderLinearLayout) findViewById(R.id.service_ll);
        tag_image_view = (ImageView) findViewById(R.id.tag_image_view);
        sms_send_status = (TextView) findViewById(R.id.sms_send_status);
        resend_tv = (TextView) findViewById(R.id.resend_tv);

        resend_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler sits between the trace engine's enter and exit calls; any new
                // handler should keep that pairing.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                reSendMessage();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        checkStateLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Passing true makes checkOrderStatus flip the selection after validation instead
                // of only validating.
                checkOrderStatus(true);
                //增加对勾埋点
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "singleSelect");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mOrderCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //订单详情点击埋点
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "PackageList_details_click");
                // The mail number, order id and position go both as URI query parameters and as
                // intent extras. The screen starts for result with request code 1002, and only
                // when the router yields an intent, so the hosting Activity receives the result.
                Phoenix.navigation(getContext(), "delivery_order_detail")
                        .appendQueryParameter("mail_number", mDeliveryOrder.getMailNo())
                        .appendQueryParameter("order_id", mDeliveryOrder.getOrderId())
                        .appendQueryParameter("orderPosition", String.valueOf(mPosition))
                        .thenExtra()
                        .putString("mail_number", mDeliveryOrder.getMailNo())
                        .putString("order_id", mDeliveryOrder.getOrderId())
                        .putInt("orderPosition", mPosition)
                        .ifIntentNonNullSendTo(new IntentReceiver() {
                            @Override
                            public void onReceived(@NonNull Intent intent) {
                                mContext.startActivityForResult(intent, 1002);
                            }
                        });
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mOrderCell.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The cell's long-click flag is also switched by setItemEnabled, so a non-zero
                // status blocks this path even when isCanLongClick is true.
                if (isCanLongClick) { //是否支持长按手工完成订单
                    finishOrder();
                    return true;
                } else {
                    return false;
                }
            }
        });

        mAddPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mDeliveryOrder.getMailNo();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mSendMessageAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                sendMessage();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mMakePhoneCallAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                makePhoneCall();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Opens the add-phone dialog. When it reports an edited order, a progress dialog is shown
        // and the presenter uploads the phone; the reply arrives in onUpdatePhoneSuccess or
        // onUpdatePhoneFailed.
        mAddPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                if (entranceType == TYPE_FROM_ORDER) {
                    CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "addPhone");
                }

                AddPhoneDialog.OnOrderUpdatedListener listener = new AddPhoneDialog.OnOrderUpdatedListener() {
                    @Override
                    public void onUpdated(DeliveryOrder order) {
                        showProgressDialog("上传中...");
                        mPresenter.updatePhone(order);
                    }
                };

                // The dialog is kept so onUpdatePhoneSuccess can dismiss it after the upload.
                mAddPhoneDialog = new AddPhoneDialog(v.getContext())
                        .setOrder(mDeliveryOrder)
                        .setOnOrderUpdatedListener(listener)
                        .show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Asks the server to resend the failed SMS whose id comes from getFailedSmsId. The order is
     * captured first, so the callbacks update the right model even if the row has since been
     * rebound; views change only when the same order is still bound.
     */
    private void reSendMessage() {
        final DeliveryOrder order = mDeliveryOrder;
        JsonObjectRequest jsOReq = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_sms_sendrepeat_response", getResendParams(), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                if (mDeliveryOrder == order) {
                    onSmsSendSuccess();
                }

                // update
                order.setLastSmsStatus(1);
            }

            @Override
            public void onResponseFailed(SimpleMsg msg) {
                if (mDeliveryOrder == order) {
                    onSmsSendFail();
                }

                // update
                order.setLastSmsStatus(3);
            }
        });
        jsOReq.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(jsOReq);

        // The request is already queued, but Volley delivers the callback later on the main
        // thread, so this 0 (sending) is set before the final 1 or 3 overwrites it.
        mDeliveryOrder.setLastSmsStatus(0);
        onSmsSending();
    }

    /**
     * Sending and success hide the resend button; only onSmsSendFail shows it, so a resend cannot
     * be started twice while one is pending.
     */
    private void onSmsSending() {
        sms_send_status.setText(R.string.cn_sms_sending);
        sms_send_status.setTextColor(getContext().getResources().getColor(R.color.cn_text_gray));
        sms_send_status.setVisibility(View.VISIBLE);
        resend_tv.setVisibility(View.GONE);
    }

    private void onSmsSendSuccess() {
        sms_send_status.setText(R.string.cn_sms_send_success);
        sms_send_status.setTextColor(getContext().getResources().getColor(R.color.text_content));
        sms_send_status.setVisibility(View.VISIBLE);
        resend_tv.setVisibility(View.GONE);
    }

    private void onSmsSendFail() {
        sms_send_status.setText(R.string.cn_sms_send_fail);
        sms_send_status.setTextColor(getContext().getResources().getColor(R.color.cn_send_fail));
        sms_send_status.setVisibility(View.VISIBLE);
        resend_tv.setVisibility(View.VISIBLE);
    }

    /**
     * TreeMap keeps the keys in sorted order, here method before repeat_id.
     */
    private TreeMap<String, String> getResendParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.yima.sms.sendrepeat");
        params.put("repeat_id", Long.toString(mDeliveryOrder.getFailedSmsId()));

        return params;
    }

    private boolean isVisibleOf(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the header only when it is showing and categories are enabled, so rows built with
     * categories off are left untouched.
     */
    public void hideCategory() {
        if (isVisibleOf(mCategoryLayout) && isNeedShowCategory) {
            mCategoryLayout.setVisibility(View.GONE);
        }
    }

    public void showCategory(String categoryName) {
        if (isNeedShowCategory) {
            mCategoryLayout.setVisibility(View.VISIBLE);
            mCategory.setText(categoryName);
        }
    }

    /**
     * Binds with entranceType 0, which is not 3, so an order with service detail shows the service
     * layout.
     */
    public void setData(DeliveryOrder order, int orderIndex) {
        setData(order, orderIndex, 0);
    }

    private Set<DeliveryOrder> posSet = null;
    private Set<DeliveryOrder> tagSet = null;

    /**
     * The entranceType parameter shadows the field and is not stored; it only decides service
     * detail versus labels for this bind, while click handlers keep using the field. Every view is
     * reset on each call, because a recycled row still shows the previous order.
     */
    public void setData(DeliveryOrder order, int orderIndex, int entranceType) {
        this.mPosition = orderIndex;
        this.mDeliveryOrder = order;
        setNotification(order.getNotificationCount());
        boolean isReceiverNameEmpty = StringUtil.isEmpty(order.getReceiverName());
        // Despite its name, this flag tests the receiver address, not the phone.
        boolean isReceiverPhoneEmpty = StringUtil.isEmpty(order.getReceiverAddress());
        if (!isReceiverNameEmpty) {
            mReceiverName.setVisibility(View.VISIBLE);
            mReceiverName.setText(order.getReceiverName());
        } else {
            mReceiverName.setVisibility(View.VISIBLE);
            mReceiverName.setText(getResources().getString(R.string.cn_empty_receiver_name));
        }

        if (!isReceiverPhoneEmpty) {
            mReceiverAddress.setText(order.getReceiverAddress());
        } else {
            mReceiverAddress.setText(getResources().getString(R.string.cn_empty_receiver_address));
        }

        // With neither name nor address, one combined empty-info text replaces both lines and the
        // name view is removed.
        if (isReceiverNameEmpty && isReceiverPhoneEmpty) {
            mReceiverAddress.setText(R.string.cn_empty_receiver_info);
            mReceiverName.setVisibility(View.GONE);
        }
        /**
         * 递送距离的显示
         */
        if (order.getDistance() > 0) {
            // Distance is in metres: 850 shows "850m"; 1500 becomes 1.5 and shows "1.5km"; 2000
            // shows "2km" because "#.#" drops a zero fraction; above 9,999,000 the text is
            // ">9999km". Zero or negative shows nothing.
            if (order.getDistance() < 1000) {
                mDistance.setText(order.getDistance() + "m");
            } else {
                double km = ((double) order.getDistance() / 1000);
                if (km <= 9999) {
                    DecimalFormat df = new DecimalFormat("#.#");
                    mDistance.setText(df.format(km)+ "km");
                } else {
                    mDistance.setText(">9999km");
                }

            }
        } else {
            mDistance.setText("");
        }

        // An order without a phone cannot stay selected; this changes the model itself, not just
        // the icon.
        if (!order.hasPhoneNumber()) {
            order.setChecked(false);
        }
        if (order.isChecked()) {
            mCheckState.setImageResource(R.drawable.cn_icon_checked);
        } else {
            mCheckState.setImageResource(R.drawable.cn_icon_unchecked);
        }
        // Service detail wins over labels. Otherwise the user's own words come first, then only
        // the first receiver label, else the label row is hidden.
        if (order.getServiceDetail() != null && entranceType != 3) {
            label_ll.setVisibility(View.GONE);
            service_ll.setVisibility(View.VISIBLE);
            service_ll.setData(order.getServiceDetail(),order.getStatus());

        } else {
            service_ll.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(order.getUserWord())) {
                mLabel.setText(order.getUserWord());
                mLabel.setVisibility(View.VISIBLE);
                label_ll.setVisibility(View.VISIBLE);
            } else if (order.receiverLabelList != null && order.receiverLabelList.labels != null && order.receiverLabelList.labels.size() > 0) {
                mLabel.setVisibility(View.VISIBLE);
                label_ll.setVisibility(View.VISIBLE);
                String label = order.receiverLabelList.labels.get(0);
                mLabel.setText(label);
                // The first label is counted at most once per order per holder, and only while
                // posSet exists; storing today's date stops holders built later today from
                // tracking.
                if (posSet != null) {
                    PreferencesUtils.putString("ORDER_TAG", nowTime);
                    setTagTrack(order, label);
                }
            } else {
                mLabel.setVisibility(View.GONE);
                label_ll.setVisibility(View.GONE);
            }
        }
        // Status 0 uses the active icon and colour, any other status the grey pair; the same
        // status also decides setItemEnabled below.
        if (order.getStatus() == 0) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.cn_to_delivery_order_message);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mLabel.setTextColor(getContext().getResources().getColor(R.color.delivery_user_message));
            mLabel.setCompoundDrawables(drawable, null, null, null);
        } else {
            // 这一步必须要做,否则不会显示.
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.cn_to_delivery_order_message_grey);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mLabel.setTextColor(getContext().getResources().getColor(R.color.delivery_text_grey));
            mLabel.setCompoundDrawables(drawable, null, null, null);
        }

        if (order.getStatus() == 0) {
            setItemEnabled(true);
        } else {
            setItemEnabled(false);
        }
        // Actions follow the receiver phone, not hasPhoneNumber used for the check state above.
        toggleActions(!StringUtil.isEmpty(order.getReceiverPhone()));

        OrderLabel orderLabel = null;
        String type = null;
        String expireLabel = null;
        if (order.getOrderLabel() != null) {
            // A parse failure is only logged; orderLabel and type may then stay null. type is only
            // non-empty after a successful parse, so the later getStationServiceCode calls that
            // require a type never see a null label.
            try {
                orderLabel = JSON.parseObject(order.getOrderLabel(), OrderLabel.class);
                type = orderLabel.getType();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        if (!TextUtils.isEmpty(order.getExpireLabel())) {
            expireLabel = order.getExpireLabel();
        }

        // For status 0 the badge depends only on isOrangeLabel; otherwise station service code 112
        // shows the chest drawable, 104 the relay drawable and anything else hides it.
        if (order.getStatus() == 0) {
            if (order.isOrangeLabel()) {
                tag_image_view.setVisibility(View.VISIBLE);
                tag_image_view.setImageResource(R.drawable.cn_chengnuoda);
            } else {
                tag_image_view.setVisibility(View.GONE);
            }
        } else {
            if (orderLabel != null && orderLabel.getStationServiceCode() == 112) {
                tag_image_view.setVisibility(View.VISIBLE);
                tag_image_view.setImageResource(R.drawable.cn_chest);
            } else if (orderLabel != null && orderLabel.getStationServiceCode() == 104) {
                tag_image_view.setVisibility(View.VISIBLE);
                tag_image_view.setImageResource(R.drawable.cn_relay);
            } else {
                tag_image_view.setVisibility(View.GONE);
            }
        }
        // Three cases by which of type and expireLabel are present: both records the overtime hit
        // plus a cabinet hit for code 112 or a post hit otherwise, expire only records the
        // overtime hit, type only records the cabinet or post hit. Each order is counted once per
        // holder through tagSet.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(expireLabel)) {
            if (tagSet != null) {
                PreferencesUtils.putString("TIME_OUT_TAG", nowTime);
                if (!tagSet.contains(order)) {
                    CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "PackageList_overtimetag");
                    if (orderLabel.getStationServiceCode() == 112) {
                        CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "PackageList_cabinettag");
                    } else {
                        CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "PackageList_posttag");
                    }
                    tagSet.add(order);
                }
            }
        } else if (!TextUtils.isEmpty(expireLabel) && TextUtils.isEmpty(type)) {
            if (tagSet != null) {
                PreferencesUtils.putString("TIME_OUT_TAG", nowTime);
                if (!tagSet.contains(order)) {
                    CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "PackageList_overtimetag");
                    tagSet.add(order);
                }
            }
        } else if (TextUtils.isEmpty(expireLabel) && !TextUtils.isEmpty(type)) {
            if (tagSet != null) {
                PreferencesUtils.putString("TIME_OUT_TAG", nowTime);
                if (!tagSet.contains(order)) {
                    if (orderLabel.getStationServiceCode() == 112) {
                        CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "PackageList_cabinettag");
                    } else {
                        CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "PackageList_posttag");
                    }
                    tagSet.add(order);
                }
            }
        }

        // 0 sending, 1 sent, 3 failed; 2 or any negative value hides both status views. Any other
        // value leaves these views as the previous bind set them.
        int smsStatus = order.getLastSmsStatus();
        if (smsStatus == 2 || smsStatus < 0) {
            sms_send_status.setVisibility(View.GONE);
            resend_tv.setVisibility(View.GONE);
        } else if (smsStatus == 0) {
            onSmsSending();
        } else if (smsStatus == 1) {
            onSmsSendSuccess();
        } else if (smsStatus == 3) {
            onSmsSendFail();
        }
    }

    private void setLeftMargin(View view, int margin) {
        ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = margin;
    }

    /**
     * Counts a shown label once per order in posSet. The last argument is 24 * 60 * 60 * 1000 =
     * 86,400,000 ms, one day, passed as written to the statistics helper.
     */
    private void setTagTrack(DeliveryOrder order, String tag) {
        if (!posSet.contains(order)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("tag", tag);
            CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "showComplaintTag", map, 24L * 60 * 60 * 1000);
            posSet.add(order);
        }
    }


    /**
     * Exactly one side shows: the add-phone button without a phone, or the SMS and call buttons
     * with one.
     */
    private void toggleActions(boolean hasPhone) {
        if (!hasPhone) {
            setVisible(mAddPhone);
            setInvisible(mSendMessageAction);
            setInvisible(mMakePhoneCallAction);
        } else {
            setInvisible(mAddPhone);
            setVisible(mSendMessageAction);
            setVisible(mMakePhoneCallAction);
        }
    }

    private void setVisible(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Despite its name, this sets GONE, not INVISIBLE, so the hidden buttons take no space.
     */
    private void setInvisible(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Long click always follows enabled. The other changes apply only with categories on; disabled
     * buttons drop to half opacity through setAlpha, available from API 11, and the check icon is
     * removed, while enabling shows it again even after hideCheckView.
     */
    public void setItemEnabled(boolean enabled) {
        mOrderCell.setLongClickable(enabled);
        if (isNeedShowCategory) {
            mReceiverName.setEnabled(enabled);
            mReceiverAddress.setEnabled(enabled);
            itemView.setEnabled(enabled);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mSendMessageAction.setAlpha(enabled ? 1f : .5f);
                mMakePhoneCallAction.setAlpha(enabled ? 1f : .5f);
            }
            mCheckState.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A count of 3 shows "已通知3次"; zero or negative clears the text.
     */
    private void setNotification(int notificationCount) {
        if (notificationCount <= 0) {
            mNotifyCount.setText("");
        } else {
            mNotifyCount.setText("已通知" + notificationCount + "次");
        }
    }

    /**
     * Returns false, without changing anything, when SendMessageUtils reports the order as failed.
     * With isCheckPhone false it only validates; with true it also flips the selection, updates
     * the icon and broadcasts the change.
     */
    private boolean checkOrderStatus(boolean isCheckPhone) {
        if (SendMessageUtils.checkOrderFailed(getContext(), mDeliveryOrder)) {
            return false;
        }

        if (isCheckPhone) {
            mDeliveryOrder.setChecked(!mDeliveryOrder.isChecked());

            if (mDeliveryOrder.isChecked()) {
                mCheckState.setImageResource(R.drawable.cn_icon_checked);
            } else {
                mCheckState.setImageResource(R.drawable.cn_icon_unchecked);
            }

            notifyCheckStateChanged();
        }

        return true;
    }

    /**
     * Receivers get the order's poi id under KEY_GROUP_ID, which lets them refresh the matching
     * group.
     */
    private void notifyCheckStateChanged() {
        Intent intent = new Intent("order_check_state_changed");
        intent.putExtra(KEY_GROUP_ID, mDeliveryOrder.getPoiId());
        getContext().sendBroadcast(intent);
    }

    /**
     * The order id extra is omitted when the order is null, so receivers must handle a broadcast
     * without it.
     */
    private void notifyOrderFinished(DeliveryOrder order) {
        Intent intent = new Intent("order_finished");
        if (order != null) {
            intent.putExtra("order_id", order.getOrderId());
        }
        getContext().sendBroadcast(intent);
    }

    /**
     * The statistics page depends on entranceType. A missing order or phone shows a toast, and an
     * order rejected by checkOrderStatus(false) is stopped before SendMessageUtils sends anything.
     */
    private void sendMessage() {
        if (entranceType == TYPE_FROM_ORDER) {
            CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "singleSMS");
        } else {
            CNStatisticHelper.customHit("Page_CNDDeliverSDK_Scan", "singleSMS");
        }

        if (mDeliveryOrder == null || StringUtil.isEmpty(mDeliveryOrder.getReceiverPhone())) {
            Toast.makeText(getContext(), R.string.cn_empty_receiver_phone, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!checkOrderStatus(false)) {
            return;
        }

        SendMessageUtils.sendMessage(mContext, mDeliveryOrder);
    }

    /**
     * Public so callers can trigger it besides the long click. Only the positive button sends the
     * request; the negative one just closes the dialog.
     */
    public void finishOrder() {
        CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "manuallycompleted");
        new CustomDialog.Builder(getContext())
                .setTitle("是否完成订单?")
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The finished broadcast goes out only after the server accepts the
                        // request. The failure callback is empty.
                        confirmToFinishOrder();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create(R.layout.cn_custom_dialog_blue)
                .show();
    }

    /**
     * The order is captured before the request, so the finished broadcast names the order that was
     * confirmed even if the row is rebound meanwhile.
     */
    private void confirmToFinishOrder() {
        final DeliveryOrder order = mDeliveryOrder;
        JsonObjectRequest jsOReq = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_dispatch_order_status_update_response", getTakeMonetParams(), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                notifyOrderFinished(order);
            }

            @Override
            public void onResponseFailed(SimpleMsg msg) {

            }
        });
        jsOReq.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(jsOReq);
    }

    /**
     * Sends status "1" for the bound order; if no order is bound the order_id key is left out
     * entirely.
     */
    private TreeMap<String, String> getTakeMonetParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.yima.dispatch.order.status.update");
        if (mDeliveryOrder != null) {
            params.put("order_id", mDeliveryOrder.getOrderId());
        }
        params.put("status", "1");

        return params;
    }

    /**
     * Same statistics split and empty-phone toast as sendMessage, but no checkOrderStatus gate.
     * ACTION_VIEW on a tel: URI shows the number in the dialer rather than placing the call.
     */
    private void makePhoneCall() {
        if (entranceType == TYPE_FROM_ORDER) {
            CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "call");
        } else {
            CNStatisticHelper.customHit("Page_CNDDeliverSDK_Scan", "singleCall");
        }

        if (mDeliveryOrder == null || StringUtil.isEmpty(mDeliveryOrder.getReceiverPhone())) {
            Toast.makeText(getContext(), R.string.cn_empty_receiver_phone, Toast.LENGTH_SHORT).show();
            return;
        }

        startActivityWithoutRouter(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + mDeliveryOrder.getReceiverPhone())));
    }

    /**
     * Copies the new phone and receiver labels into the bound order and allows SMS for it, then
     * swaps the add-phone button for the SMS and call buttons without a full rebind.
     */
    @Override
    public void onUpdatePhoneSuccess(DeliveryOrder order) {
        mDeliveryOrder.setReceiverPhone(order.getReceiverPhone());
        mDeliveryOrder.setReceiverLabelList(order.receiverLabelList);
        mDeliveryOrder.setCanSendMessage(true); // 设置为可以给此订单发短信
        toggleActions(true);
        dismissProgressDialog();

        if (mAddPhoneDialog != null) {
            mAddPhoneDialog.dismiss();
        }
    }

    /**
     * Only the progress dialog closes; the add-phone dialog stays open with the user's input, and
     * the server's message is shown as a toast.
     */
    @Override
    public void onUpdatePhoneFailed(String msg) {
        dismissProgressDialog();
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Default true; setCanLongClick turns off the long-press finish for this row.
     */
    private boolean isCanLongClick = true;

    /**
     * A later setItemEnabled(true) with categories on shows the icon again, so this must follow
     * any bind that enables the row.
     */
    public void hideCheckView() {
        mCheckState.setVisibility(View.GONE);
    }

    public void hideDividerView() {
        this.dividerView.setVisibility(View.GONE);
    }

  public void showDividerView() {
    this.dividerView.setVisibility(View.VISIBLE);
  }
  
    public void showTopDividerView() {
        this.topDividerView.setVisibility(View.VISIBLE);
    }

    public void hideTopDeviderView() {
        this.topDividerView.setVisibility(View.GONE);
    }

    /**
     * Read when the long press happens, so a change applies to the next long press.
     */
    public void setCanLongClick(boolean isCanLongClick) {
        this.isCanLongClick = isCanLongClick;
    }

    /**
     * Sets the label's left margin to 15 dp converted to pixels for this screen's density, then
     * lets the service layout adjust its own tags.
     */
    public void relayoutTags() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLabel.getLayoutParams();
        params.leftMargin = CPUtil.dip2px(getContext(), 15);
        service_ll.relayoutTags();
    }

}
