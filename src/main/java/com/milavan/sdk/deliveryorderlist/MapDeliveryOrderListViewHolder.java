/*
 * A list-row view holder that shows one delivery order on the delivery map list and runs the
 * courier's actions on it: select, view details, text, call, add a phone number, resend a failed
 * SMS and finish the order. setData binds an order to the row's views and must run before any
 * click handler, since every handler reads mDeliveryOrder and mPosition. Network work goes through
 * CPJsonObjectRequest on the SDK's shared request queue, and phone updates go through the
 * DeliveryOrderContract presenter, which reports back through onUpdatePhoneSuccess or
 * onUpdatePhoneFailed. Results that other screens care about, such as a check change, a finished
 * order or a new phone number, are broadcast as Intents rather than returned.
 */
package com.milavan.sdk.deliveryorderlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.milavan.sdk.common.util.DisplayUtils;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.deliverydatasource.DeliveryOrderContract;
import com.milavan.sdk.deliverydatasource.DeliveryOrderPresenter;
import com.milavan.sdk.deliverymap.domain.MapMarkerIndexPair;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.module.OrderLabel;
import com.milavan.sdk.taking.widget.AddPhoneDialog;
import com.milavan.sdk.util.SendMessageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Implements the contract's View side, so the presenter calls back into this row when a phone
 * update finishes.
 */
public class MapDeliveryOrderListViewHolder extends BaseViewHolder implements DeliveryOrderContract.View {
    /**
     * Entrance types that pick which analytics page a tap is counted under; only TYPE_FROM_ORDER
     * is tested, so any other value is counted as the scan page.
     */
    public static final int TYPE_FROM_ORDER = 1;
    public static final int TYPE_FROM_SCAN = 2;

    private static final String TAG = MapDeliveryOrderListViewHolder.class.getSimpleName();

    /**
     * Kept as an Activity because the detail screen is started with startActivityForResult; the
     * constructor casts the given Context, so a non-Activity context throws ClassCastException.
     */
    private Activity mContext;

    private TextView mReceiverName;
    private TextView mReceiverAddress;
    private TextView mDistance;
    private ImageView mCheckState;
    private TextView mLabel;
    private TextView order_number;
    private TextView mNotifyCount;
    private TextView waitLabel;
    private ImageView promiseIcon;
    private RelativeLayout actionLayout;
    private TextView cabinetTagTv;
    private TextView timeOutTagTv;

    /**
     * Assigned only through setPresenter; the add-phone flow calls updatePhone on it, so it must
     * be set before that dialog reports an update.
     */
    private DeliveryOrderContract.Presenter mPresenter;
    /**
     * The order currently bound by setData; rows are rebound, so async callbacks compare against
     * it before touching the views.
     */
    private DeliveryOrder mDeliveryOrder;
    private Dialog mAddPhoneDialog;

    private View mOrderCell;
    private View mCategoryLayout;
    private TextView mCategory;

    /**
     * Adapter position of the bound order, passed to the detail screen so its result can be
     * matched back to this row.
     */
    private int mPosition;
    private boolean isCanLongClick = true;

    private TextView sms_send_status;
    private TextView resend_tv;
    private View mSendMessageAction;
    private View mMakePhoneCallAction;
    private View mAddPhone;

    /**
     * Supplies the group position sent in the phone-updated broadcast, so it must be non-null when
     * a phone update succeeds.
     */
    private MapMarkerIndexPair mMapMarkerIndexPair;

    /**
     * When false, showCategory and hideCategory do nothing, and setItemEnabled leaves the name,
     * address, action alpha and check icon alone.
     */
    private boolean isNeedShowCategory = true;
    private int entranceType;

    private LinearLayout itemView;
    private ImageView userMessageImageView;
    private TextView userMessageTextView;
    private ImageView expireTimeImageview;
    private LinearLayout userMessageLinearLayout;

    private LinearLayout checkStateLl;

    public MapDeliveryOrderListViewHolder(Context context, ViewGroup parent, int
            resId, MapMarkerIndexPair mapMarkerIndexPair) {
        // The views must exist before setupViews looks them up, so the super call that inflates
        // resId comes first.
        super(context, parent, resId);
        mContext = (Activity) context;
        mMapMarkerIndexPair = mapMarkerIndexPair;
        setupViews();

        // The presenter is built with this view but not kept here; mPresenter is filled only when
        // setPresenter is called.
        new DeliveryOrderPresenter(this);
    }

    public void setNeedShowCategory(boolean needShowCategory) {
        isNeedShowCategory = needShowCategory;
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
     * Looks up every child view once and wires the click handlers; each handler reads the bound
     * order at click time, not at setup time.
     */
    private void setupViews() {
        expireTimeImageview = (ImageView) findViewById(R.id.expire_time_imageview);
        waitLabel = (TextView) findViewById(R.id.wait_label);
        promiseIcon = (ImageView) findViewById(R.id.promise_icon);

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
        timeOutTagTv = (TextView) findViewById(R.id.time_out_tag_tv);
        cabinetTagTv = (TextView) findViewById(R.id.cabinet_tag_tv);

        sms_send_status = (TextView) findViewById(R.id.sms_send_status);
        resend_tv = (TextView) findViewById(R.id.resend_tv);
        // Resend is offered only after a failed SMS, since onSmsSendFail is the only place that
        // makes this button visible.
        resend_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler is wrapped in an enter and exit pair from the NBS trace engine so
                // the click is recorded as one traced event.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                reSendMessage();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        order_number = (TextView) findViewById(R.id.order_number);

        actionLayout = (RelativeLayout) findViewById(R.id.action_relativelayout);

        userMessageImageView = (ImageView) findViewById(R.id.user_message_imageview);
        userMessageTextView = (TextView) findViewById(R.id.user_message_textview);
        userMessageLinearLayout = (LinearLayout) findViewById(R.id.user_message_linearlayout);

        // Tapping the check area flips the order's selection, after the validity check in
        // checkOrderStatus.
        checkStateLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                checkOrderStatus(true);
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList","singleSelect");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mOrderCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "PackageList_details_click");
                // Opens the order detail route, passing the mail number and position both as query
                // parameters and as Intent extras, and starts it for result with request code 1002
                // only if the route yields a non-null Intent.
                Phoenix.navigation(getContext(), "delivery_order_detail")
                        .appendQueryParameter("mail_number", mDeliveryOrder.getMailNo())
                        .appendQueryParameter("orderPosition", String.valueOf(mPosition))
                        .thenExtra()
                        .putString("mail_number", mDeliveryOrder.getMailNo())
                        .putInt("orderPosition", mPosition)
                        .ifIntentNonNullSendTo(new IntentReceiver() {
                            @Override
                            public void onReceived(@NonNull Intent intent) {
                                mContext.startActivityForResult(intent, 1002);
                            }
                        });

                // The close-fragment broadcast goes out right after the navigation call, whether
                // or not an Intent was produced.
                Intent intent = new Intent("intent.action.close.fragment");
                mContext.sendBroadcast(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mOrderCell.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press so no normal click follows it; finished
                // orders cannot reach this, because setItemEnabled(false) turns long-clicking off.
                if (isCanLongClick) {
                    CNStatisticHelper.customHit("Page_CNDDeliverSDK_List", "singledeliver");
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
                String mailnumber = mDeliveryOrder.getMailNo();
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
        // This listener is set on mAddPhone after the earlier one, and a view keeps only its last
        // click listener, so this is the one that runs.
        mAddPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (getEntranceType() == TYPE_FROM_ORDER) {
                    CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "addPhone");
                }
                // When the dialog returns the edited order, a progress dialog is shown and the
                // presenter uploads the phone; the result arrives in onUpdatePhoneSuccess or
                // onUpdatePhoneFailed.
                AddPhoneDialog.OnOrderUpdatedListener listener = new AddPhoneDialog.OnOrderUpdatedListener() {
                    @Override
                    public void onUpdated(DeliveryOrder order) {
                        showProgressDialog("上传中...");
                        mPresenter.updatePhone(order);
                    }
                };
                // The dialog is kept in mAddPhoneDialog so onUpdatePhoneSuccess can dismiss it.
                mAddPhoneDialog = new AddPhoneDialog(v.getContext())
                        .setOrder(mDeliveryOrder)
                        .setOnOrderUpdatedListener(listener)
                        .show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Resends the last failed SMS for the bound order, using the failed SMS id from
     * getResendParams.
     */
    private void reSendMessage() {
        // The order is captured in a final local because the row may be rebound to another order
        // before the response arrives.
        final DeliveryOrder order = mDeliveryOrder;
        JsonObjectRequest request = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_sms_sendrepeat_response", getResendParams(), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                // The row's views are updated only if it still shows the same order, by reference;
                // the order's status is saved either way, so a later setData sees the result.
                if (mDeliveryOrder == order) {
                    onSmsSendSuccess();
                }
                // Status codes as setData reads them: 0 sending, 1 sent, 3 failed; 2 or a negative
                // value hides the SMS status.
                order.setLastSmsStatus(1);
            }

            @Override
            public void onResponseFailed(SimpleMsg errorMsg) {
                if (mDeliveryOrder == order) {
                    onSmsSendFail();
                }
                order.setLastSmsStatus(3);
            }
        });
        // Caching is turned off so a repeated resend is always sent to the server and never
        // answered from cache.
        request.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(request);
        // The order is marked as sending (0) right after the request is queued, before any
        // response can arrive.
        mDeliveryOrder.setLastSmsStatus(0);
    }

    /**
     * Shows the in-progress text in gray and hides resend; it leaves the status view's own
     * visibility as it is.
     */
    private void onSmsSending() {
        sms_send_status.setText(R.string.cn_sms_sending);
        sms_send_status.setTextColor(getContext().getResources().getColor(R.color.cn_text_gray));
        resend_tv.setVisibility(View.GONE);
    }

    /**
     * Shows the sent text and hides resend, since nothing needs retrying.
     */
    private void onSmsSendSuccess() {
        sms_send_status.setText(R.string.cn_sms_send_success);
        sms_send_status.setTextColor(getContext().getResources().getColor(R.color.text_content));
        sms_send_status.setVisibility(View.VISIBLE);
        resend_tv.setVisibility(View.GONE);
    }

    /**
     * The failure state is the only one that shows the resend button.
     */
    private void onSmsSendFail() {
        sms_send_status.setText(R.string.cn_sms_send_fail);
        sms_send_status.setTextColor(getContext().getResources().getColor(R.color.cn_send_fail));
        sms_send_status.setVisibility(View.VISIBLE);
        resend_tv.setVisibility(View.VISIBLE);
    }

    /**
     * A TreeMap keeps the parameters sorted by key; the method name and the failed SMS id are all
     * the server call needs.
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
     * Hides the category header only when it is showing and categories are enabled for this list.
     */
    public void hideCategory() {
        if (isVisibleOf(mCategoryLayout) && isNeedShowCategory) {
            mCategoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when categories are disabled, so a caller may call it for every row.
     */
    public void showCategory(String category) {
        if (isNeedShowCategory) {
            mCategoryLayout.setVisibility(View.VISIBLE);
            mCategory.setText(category);
        }
    }

    /**
     * Binds an order to the row; the position is stored first because the detail click and result
     * depend on it.
     */
    public void setData(DeliveryOrder deliveryOrder, int position) {
        this.mPosition = position;
        this.mDeliveryOrder = deliveryOrder;

        // A name or address counts as missing when StringUtil.isEmpty says so, and each missing
        // part gets its own placeholder text.
        boolean isEmptyReceiverName = StringUtil.isEmpty(deliveryOrder.getReceiverName());
        boolean isEmptyReceiverAddress = StringUtil.isEmpty(deliveryOrder.getReceiverAddress());

        if (!isEmptyReceiverName) {
            mReceiverName.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams)mLabel.getLayoutParams()).leftMargin = DisplayUtils.dp2px(getContext(), 9.0F);
            mReceiverName.setText(deliveryOrder.getReceiverName());
        } else {
            mReceiverName.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams)mLabel.getLayoutParams()).leftMargin = DisplayUtils.dp2px(getContext(), 9.0F);
            mReceiverName.setText(getResources().getString(R.string.cn_empty_receiver_name));
        }

        if (!isEmptyReceiverAddress) {
            mReceiverAddress.setText(deliveryOrder.getReceiverAddress());
        } else {
            mReceiverAddress.setText(getResources().getString(R.string.cn_empty_receiver_address));
        }

        // When both are missing, one combined placeholder goes in the address line, the name view
        // is removed and the label's left margin goes to 0 so the label lines up on the left.
        if (isEmptyReceiverName && isEmptyReceiverAddress) {
            mReceiverAddress.setText(R.string.cn_empty_receiver_info);
            mReceiverName.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams)mLabel.getLayoutParams()).leftMargin = 0;
        }

        // Distances are in meters: 850 shows "850m", while 1234 becomes 1.234 and "#.#" formats it
        // as "1.2km"; 2000 shows "2km" because the pattern drops a trailing zero. Zero or below
        // shows nothing.
        if (deliveryOrder.getDistance() > 0) {
            if (deliveryOrder.getDistance() < 1000) {
                mDistance.setText(deliveryOrder.getDistance() + "m");
            } else {
                double distance = deliveryOrder.getDistance() / 1000.0;
                DecimalFormat df = new DecimalFormat("#.#");
                mDistance.setText(df.format(distance) + "km");
            }
        } else {
            mDistance.setText("");
        }


        // An order that cannot receive an SMS is forced to unchecked on every bind, so it never
        // stays selected.
        if(!deliveryOrder.canSendSMS()){
            deliveryOrder.setChecked(false);
        }

        if (deliveryOrder.isChecked()) {
            mCheckState.setImageResource(R.drawable.cn_icon_checked);
        } else {
            mCheckState.setImageResource(R.drawable.cn_icon_unchecked);
        }

        // A buyer's message takes priority; if there is none, the first receiver label is shown
        // instead; with neither, the row is removed.
        if (deliveryOrder.getUserWord() != null) {
            userMessageLinearLayout.setVisibility(View.VISIBLE);
            userMessageTextView.setText(deliveryOrder.getUserWord());
        } else if (deliveryOrder.receiverLabelList != null && deliveryOrder.receiverLabelList.labels != null && deliveryOrder.receiverLabelList.labels.size() > 0) {
            userMessageLinearLayout.setVisibility(View.VISIBLE);
            String receiverLabelWord = deliveryOrder.receiverLabelList.labels.get(0);
            userMessageTextView.setText(receiverLabelWord);
        } else {
            userMessageLinearLayout.setVisibility(View.GONE);
        }

        // Text and call are offered only when the order has a phone; otherwise the add-phone
        // action takes their place.
        toggleActions(!StringUtil.isEmpty(deliveryOrder.getReceiverPhone()));

        String cabinetLable = null;
        if (deliveryOrder.getOrderLabel() != null) {
            try {
                // The order label is stored as JSON text and parsed into OrderLabel; its type is
                // shown only for orders with status 1, and any parse error hides the label and is
                // logged.
                OrderLabel orderLabel = JSON.parseObject(deliveryOrder.getOrderLabel(), OrderLabel.class);
                cabinetLable = orderLabel.getType();
                if (deliveryOrder.getStatus() == 1) {
                    mLabel.setVisibility(View.VISIBLE);
                    mLabel.setText(cabinetLable);
                } else {
                    mLabel.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                mLabel.setVisibility(View.GONE);
                Log.e(TAG, e.getMessage());
            }
        } else {
            mLabel.setVisibility(View.GONE);
        }

        String expireLabel = null;
        if (!TextUtils.isEmpty(deliveryOrder.getExpireLabel())) {
            expireLabel = deliveryOrder.getExpireLabel();
        }

        // Taken together these branches show the expiry icon only when the order has an expire
        // label and its status is not 1; the cabinet label makes no difference.
        if (!TextUtils.isEmpty(expireLabel) && !TextUtils.isEmpty(cabinetLable)) {
            if (deliveryOrder.getStatus() != 1) {
                expireTimeImageview.setVisibility(View.VISIBLE);
            } else {
                expireTimeImageview.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(expireLabel) && TextUtils.isEmpty(cabinetLable)) {
            if (deliveryOrder.getStatus() != 1) {
                expireTimeImageview.setVisibility(View.VISIBLE);
            } else {
                expireTimeImageview.setVisibility(View.GONE);
            }
        } else if (TextUtils.isEmpty(expireLabel) && !TextUtils.isEmpty(cabinetLable)) {
            expireTimeImageview.setVisibility(View.GONE);
        } else {
            expireTimeImageview.setVisibility(View.GONE);
        }


        // Reads the SMS state saved on the order, which reSendMessage writes, and picks the
        // matching view state.
        final int smsStatus = deliveryOrder.getLastSmsStatus();
        if (smsStatus == 2 || smsStatus < 0) {

            sms_send_status.setVisibility(View.GONE);
            resend_tv.setVisibility(View.GONE);
        } else {
            if (smsStatus == 0) {
                onSmsSending();
            } else if (smsStatus == 1) {
                onSmsSendSuccess();
            } else if (smsStatus == 3) {
                onSmsSendFail();
            }
        }
        // Status 1 is the same value confirmToFinishOrder sends, so a finished order is greyed out
        // and loses its promise icon.
        if (mDeliveryOrder.getStatus() == 1) {
            setItemEnabled(false);
            promiseIcon.setVisibility(View.GONE);
        } else {
            setItemEnabled(true);

            // Unfinished orders show the promise icon only when the order reports an orange label.
            boolean isOlabel = deliveryOrder.isOrangeLabel();
            if (isOlabel) {
                promiseIcon.setVisibility(View.VISIBLE);
            } else {
                promiseIcon.setVisibility(View.GONE);
            }
        }
        hideCheckView();

        sms_send_status.setVisibility(View.GONE);
        resend_tv.setVisibility(View.GONE);

    }

    private void setLeftMargin(View view, int leftMargin) {
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        p.leftMargin = leftMargin;
    }


    /**
     * When the order has a phone, text and call are shown and add-phone is hidden; without a phone
     * it is the other way round.
     */
    private void toggleActions(boolean smsVisible) {
        if (!smsVisible) {
            setVisible(mAddPhone);
            setInvisible(mSendMessageAction);
            setInvisible(mMakePhoneCallAction);
        } else {
            setInvisible(mAddPhone);
            setVisible(mSendMessageAction);
            setVisible(mMakePhoneCallAction);
        }
    }

    /**
     * Changes visibility only when it differs, so repeated binds do not make needless layout
     * requests.
     */
    private void setVisible(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides with GONE, so a hidden action takes up no space in the row.
     */
    private void setInvisible(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Turning long-click off is what keeps a disabled row from offering the finish dialog; the
     * rest only changes looks.
     */
    public void setItemEnabled(boolean enabled) {
        mOrderCell.setLongClickable(enabled);

        if (isNeedShowCategory) {
            mReceiverName.setEnabled(enabled);
            mReceiverAddress.setEnabled(enabled);

            // View.setAlpha exists only from Honeycomb on, so older systems keep full opacity on
            // the actions.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                mSendMessageAction.setAlpha(enabled ? 1.0F : 0.5F);
                mMakePhoneCallAction.setAlpha(enabled ? 1.0F : 0.5F);
            }
            mCheckState.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

        actionLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // The message text and icon switch to gray variants when the row is disabled, and back to
        // orange when it is enabled.
        userMessageTextView.setTextColor(enabled ? getResources().getColor(R.color.delivery_user_message) : getResources().getColor(R.color.cn_delivery_order_list_item_primary_text_unable));
        userMessageImageView.setImageResource(enabled ? R.drawable.cn_icon_delivery_user_message_orange : R.drawable.cn_icon_delivery_user_message_gray);
    }

    /**
     * Zero or a negative count clears the text, so no count is shown for orders that were never
     * notified.
     */
    private void setNotification(int times) {
        if (times <= 0) {
            mNotifyCount.setText("");
        } else {
            mNotifyCount.setText("已通知" + times + "次");
        }
    }

    /**
     * Returns false and changes nothing when SendMessageUtils rejects the order; otherwise it
     * returns true, and only when updateStatus is set does it flip the check, redraw the icon and
     * broadcast.
     */
    private boolean checkOrderStatus(boolean updateStatus) {
        if (!SendMessageUtils.checkOrderFailed(getContext(), mDeliveryOrder)) {
            if (updateStatus) {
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
        return false;
    }

    /**
     * 通知选中状态发生变化
     */
    private void notifyCheckStateChanged() {
        Intent intent = new Intent("order_check_state_changed");
        getContext().sendBroadcast(intent);
    }

    /**
     * The broadcast is limited to this app's package, and carries the order id only when an order
     * is bound.
     */
    private void notifyOrderFinished() {   //完成订单后通知
        Intent intent = new Intent("order_finished");
        intent.setPackage(getContext().getPackageName());
        if (mDeliveryOrder != null) {
            intent.putExtra("order_id", mDeliveryOrder.getOrderId());

        }
        getContext().sendBroadcast(intent);
    }

    /**
     * Counts the tap under the list page and, by entrance type, under the package-list or scan
     * page, then hands the order to the host app to send a text.
     */
    private void sendMessage() {
        CNStatisticHelper.customHit("Page_CNDDeliverSDK_List", "singleSMS");
        if (getEntranceType() == TYPE_FROM_ORDER) {
            CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "singleSMS");
        } else {
            CNStatisticHelper.customHit("Page_CNDDeliverSDK_Scan", "singleSMS");
        }

        // With no bound order or no phone, the user gets a toast and nothing is sent.
        if (mDeliveryOrder == null || StringUtil.isEmpty(mDeliveryOrder.getReceiverPhone())) {
            Toast.makeText(getContext(), R.string.cn_empty_receiver_phone, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The map is keyed by order id and holds the receiver's phone; if no contact contract
            // is registered with the SDK, nothing happens after this.
            Map<String, String> mailnoPhones = new HashMap<String, String>();
            mailnoPhones.put(mDeliveryOrder.getOrderId(), mDeliveryOrder.getReceiverPhone());
            if (CourierSDK.instance().getOrderContactContract() != null) {
                CourierSDK.instance().getOrderContactContract().sendMessgaeOrCallPhone("sendMessage", mailnoPhones);
            }

        }
    }

    /**
     * Works the same way as sendMessage but asks the contact contract to place a call instead of
     * sending a text.
     */
    private void makePhoneCall() {
        CNStatisticHelper.customHit("Page_CNDDeliverSDK_List", "singlecall");
        if (getEntranceType() == TYPE_FROM_ORDER) {
            CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "call");
        } else {
            CNStatisticHelper.customHit("Page_CNDDeliverSDK_Scan", "singleCall");
        }

        if (mDeliveryOrder == null || StringUtil.isEmpty(mDeliveryOrder.getReceiverPhone())) {
            Toast.makeText(getContext(), R.string.cn_empty_receiver_phone, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Map<String, String> mailnoPhones = new HashMap<String, String>();
            mailnoPhones.put(mDeliveryOrder.getOrderId(), mDeliveryOrder.getReceiverPhone());
            if (CourierSDK.instance().getOrderContactContract() != null) {
                CourierSDK.instance().getOrderContactContract().sendMessgaeOrCallPhone("callPhone", mailnoPhones);
            }

        }
    }

    /**
     * Asks for confirmation first; the dialog can't be closed by touching outside it, and only the
     * positive button sends the finish request.
     */
    public void finishOrder() {
        new CustomDialog.Builder(getContext()).setNoTitlebar(true)
                .setMessage("是否完成订单?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        confirmToFinishOrder();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).setCanceledOnTouchOutside(false).create().show();

    }

    /**
     * Sends the status update for the bound order; success only broadcasts order_finished and
     * leaves updating the list to whoever receives it, while failure shows a network error toast.
     */
    private void confirmToFinishOrder() {
        JsonObjectRequest request = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_dispatch_order_status_update_response", getTakeMonetParams(), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                notifyOrderFinished();
            }

            @Override
            public void onResponseFailed(SimpleMsg errorReponse) {
                Toast.makeText(mContext, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
        request.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(request);
    }

    /**
     * Builds the finish request: the method name, the order id when an order is bound, and status
     * 1.
     */
    private TreeMap<String, String> getTakeMonetParams() {
        TreeMap<String, String> params = new TreeMap<>();

        params.put("method", "milavan.yima.dispatch.order.status.update");
        if (mDeliveryOrder != null) {
            params.put("order_id", mDeliveryOrder.getOrderId());
        }
        params.put("status", String.valueOf(1));
        return params;
    }

    @Override
    public void onUpdatePhoneSuccess(DeliveryOrder deliveryOrder) {
        mDeliveryOrder.setReceiverPhone(deliveryOrder.getReceiverPhone());
        mDeliveryOrder.setReceiverLabelList(deliveryOrder.receiverLabelList);

        mDeliveryOrder.setCanSendMessage(true);

        // Switches the row to text and call at once, without waiting for the list to rebind.
        toggleActions(true);
        dismissProgressDialog();
        if (mAddPhoneDialog != null) {
            mAddPhoneDialog.dismiss();
        }
        // Tells the map screen which group and order now have a phone, so it can update its count
        // of orders without one.
        Intent intent = new Intent("intent.action.update.no.phone.order.count");
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("group_position", mMapMarkerIndexPair.position);
        intent.putExtra("order_id", mDeliveryOrder.getOrderId());
        intent.putExtra("receiver_phone", deliveryOrder.getReceiverPhone());
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onUpdatePhoneFailed(String message) {
        dismissProgressDialog();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides only the check icon; the order's checked flag is not changed.
     */
    public void hideCheckView() {
        mCheckState.setVisibility(View.GONE);
    }


}
