/*
 * Shows the settled details of one order and its penalty history. The host passes an Order parcel
 * under "order" and penalty JSON under "params_punish". Once the activity is created, the fragment
 * binds its views and then fills them from those arguments. The host can later push fresh data
 * through updateData, which repeats the same fill steps. Payment state decides which price and
 * income rows appear, and reward text is built from the order's validation fields. The
 * apply-to-take span is shown as hours and minutes, and each penalty entry becomes a row inserted
 * into the penalty layout.
 */
package com.milavan.sdk.taking.orderdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.sdk.common.base.BaseFragment;
import com.milavan.sdk.common.helper.WVNavhelper;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.common.model.OrderDetail;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.widget.OrderAddressItemView;
import com.milavan.sdk.user.profile.fragment.UserWebUrls;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.SimpleDateFormat;
import java.util.List;

public class OrderDetailFragment extends BaseFragment {

    private TextView mRealIncome;
    private TextView mSendPrice;
    private TextView mAddedPrice;

    private TextView mTakePackageTime;
    private TextView mApplyOrderTime;

    private TextView mTotalCostTimeHour;
    private TextView mTotalCostTimeMinute;

    private TextView mCpAndMailNo;
    private TextView mOrderId;
    private OrderAddressItemView mOrderAddressItemView;
    private Order mOrderInfo;
    private View mPayedInfoView;
    private TextView mPayStatusTitle;
    private View mUnpayHint;
    private TextView mPrint;
    private LinearLayout mPunishLayout;

    private TextView mReward;
    private TextView mRewardDesc;
    private TextView mRewardForWriteHelp;
    private TextView mRewardForWriteHelpDesc;

    /**
     * Penalty wrapper parsed from the "params_punish" argument; stays null when that JSON yields
     * nothing.
     */
    private OrderDetail.PunishListWrapper mPunishWrapper;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cn_order_detail_fragment_layout, container, false);
    }


    /**
     * This runs after onCreateView, so getView() is non-null here. initView must come before
     * parseArguments because initData writes straight into the bound views.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        parseArguments();
    }

    /**
     * Acts only when the arguments hold "order", and parses the penalty JSON alongside it; a null
     * wrapper just skips the penalty rows. Any exception thrown while parsing or filling views
     * finishes the host activity, if one is still attached.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {

            try {
                if (bundle.containsKey("order")) {
                    mOrderInfo = bundle.getParcelable("order");
                    mPunishWrapper = JSON.parseObject(bundle.getString("params_punish"),
                            OrderDetail.PunishListWrapper.class);

                    initData(mOrderInfo);

                    if (mPunishWrapper != null) {
                        updatePunishHistory(mPunishWrapper.punishList);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Looks up each view once from the inflated layout. The send, added and reward rows and the
     * hour label are fetched later by id in initData, because only their visibility changes. The
     * rule link gets a listener that opens the penalty rules page.
     */
    private void initView() {

        mRealIncome = (TextView) getView().findViewById(R.id.cn_order_detail_fragment_income_price);
        mSendPrice = (TextView) getView().findViewById(R.id.cn_order_detail_fragment_send_price);

        mReward = (TextView) getView().findViewById(R.id.cn_order_detail_fragment_reward);
        mRewardDesc = (TextView) getView().findViewById(R.id.cn_order_detail_fragment_reward_desc);
        mRewardForWriteHelpDesc = (TextView) getView().findViewById(R.id.cn_order_detail_fragment_reward_write_help_desc);
        mRewardForWriteHelp = (TextView) getView().findViewById(R.id.cn_order_detail_fragment_reward_write_help);

        mAddedPrice = (TextView) getView().findViewById(R.id.cn_order_detail_fragment_added_price);

        mTakePackageTime = (TextView) getView().findViewById(R.id.cn_order_detail_fragment_take_package_time);
        mApplyOrderTime = (TextView) getView().findViewById(R.id.cn_order_detail_fragment_apply_order_time);

        mTotalCostTimeHour = (TextView) getView().findViewById(R.id.cn_order_detail_fragment_cost_time_hour);
        mTotalCostTimeMinute = (TextView) getView().findViewById(R.id.cn_order_detail_fragment_cost_time_minute);

        mCpAndMailNo = (TextView) getView().findViewById(R.id.cn_order_detail_fragment_cp_and_mailno);
        mOrderId = (TextView) getView().findViewById(R.id.cn_order_detail_fragment_id);
        mOrderAddressItemView = (OrderAddressItemView) getView().findViewById(R.id.cn_order_detail_fragment_address_info_view);

        mPayStatusTitle = (TextView) getView().findViewById(R.id.cn_order_detail_fragment_unpayed_title);
        mUnpayHint = getView().findViewById(R.id.cn_order_detail_fragment_unpayed_hint);
        mPayedInfoView = getView().findViewById(R.id.cn_order_detail_fragment_payed_info);

        mPrint = (TextView) getView().findViewById(R.id.print_tv);

        mPunishLayout = (LinearLayout) getView().findViewById(R.id.cn_view_punish_history_layout);
        getView().findViewById(R.id.cn_rule_punish).setOnClickListener(onPunishRuleClick());
    }

    /**
     * A null order leaves every view untouched. Pay state 0 counts as unpaid: the unpaid hint
     * shows, the paid block hides and only the title is set, so the price, reward and income steps
     * are skipped. The time, package, id and address sections below are filled for every pay
     * state.
     */
    private void initData(Order orderInfo) {

        if (orderInfo != null) {

            boolean unpayed = orderInfo.getPayState() == 0;

            mUnpayHint.setVisibility(unpayed ? View.VISIBLE : View.GONE);
            mPayedInfoView.setVisibility(unpayed ? View.GONE : View.VISIBLE);

            // Income is cleared first, so only pay state 1 leaves a number in it; for state 2 or
            // any other state it stays blank.
            mRealIncome.setText("");
            if (unpayed) {
                mPayStatusTitle.setText("用户尚未支付");
            } else {
                // A zero or negative amount hides the whole row instead of showing 0.00. Positive
                // amounts print with two decimals, for example 12.5 becomes 12.50.
                if (orderInfo.getRealPrice() > 0) {
                    mSendPrice.setText(String.format("%.2f元", orderInfo.getRealPrice()));
                } else {
                    getView().findViewById(R.id.cn_order_detail_fragment_send_price_layout).setVisibility(View.GONE);
                }

                if (orderInfo.getAddedPrice() > 0) {
                    mAddedPrice.setText(String.format("%.2f元", orderInfo.getAddedPrice()));
                } else {
                    getView().findViewById(R.id.cn_order_detail_fragment_added_price_layout).setVisibility(View.GONE);
                }

                // getShowReward returns a Boolean, so the null check avoids unboxing a missing
                // flag.
                if (orderInfo.getShowReward() != null && orderInfo.getShowReward()) {
                    if (!TextUtils.isEmpty(orderInfo.getRewardDesc())) {
                        String rewardDesc = String.valueOf(orderInfo.getRewardDesc());
                        // A non-empty status description wins. Otherwise codes "0", "1" and "2"
                        // each add a fixed suffix, and any other code leaves the description bare.
                        String rewardStatusDesc = orderInfo.getValidateStatusDesc();
                        if (!StringUtil.isEmpty(rewardStatusDesc)) {
                            rewardDesc = rewardDesc + "(" + rewardStatusDesc + ")";
                        } else if ("0".equals(orderInfo.getValidateStatusCode())) {
                            rewardDesc = rewardDesc + "(无效订单)";
                        } else if ("1".equals(orderInfo.getValidateStatusCode())) {
                            rewardDesc = rewardDesc + "(判定中)";
                        } else if ("2".equals(orderInfo.getValidateStatusCode())) {
                            rewardDesc = rewardDesc + "(有效订单)";
                        }
                        mRewardDesc.setText(rewardDesc);
                    }
                    // Code "0" forces the zero-reward text even when getReward is positive.
                    // Otherwise a positive reward prints with two decimals, and zero or less
                    // prints the no-reward text.
                    if ("0".equals(orderInfo.getValidateStatusCode())) {
                        mReward.setText("0裹米");
                    } else if (orderInfo.getReward() > 0) {
                        mReward.setText(String.format("%.2f裹米", orderInfo.getReward()));
                    } else {
                        mReward.setText("此单无奖励");
                    }
                } else {
                    getView().findViewById(R.id.cn_order_detail_fragment_reward_price_layout).setVisibility(View.GONE);
                }

                // State 1 puts the income figure in mRealIncome and reuses the title view for the
                // currency unit. State 2 shows the cash-payment title, and any other paid state
                // keeps the title from the layout.
                if (orderInfo.getPayState() == 1) {
                    mRealIncome.setText(String.format("%.2f", orderInfo.getRealIncome()));
                    mPayStatusTitle.setText("元");
                } else if (orderInfo.getPayState() == 2) {
                    mPayStatusTitle.setText("用户已现金支付");
                }
            }

            // Each date is formatted on its own, so a missing date leaves only its own view as
            // laid out.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            if (orderInfo.getTakePackageTime() != null) {
                mTakePackageTime.setText(dateFormat.format(orderInfo.getTakePackageTime()));
            }
            if (orderInfo.getApplyOrderTime() != null) {
                mApplyOrderTime.setText(dateFormat.format(orderInfo.getApplyOrderTime()));
            }

            long minutes = 0;
            if (orderInfo.getApplyOrderTime() != null && orderInfo.getTakePackageTime() != null) {
                // The span is whole minutes from apply to take, truncated. For example, 125
                // minutes gives hour 2 and minute 5, while exactly 60 minutes gives hour 1 and a
                // remainder of 0, which becomes 1. A take time earlier than the apply time gives a
                // negative remainder, so neither field is set.
                minutes = (orderInfo.getTakePackageTime().getTime() - orderInfo.getApplyOrderTime().getTime()) / 1000 / 60;

                long hour = minutes / 60;
                long minute = minutes % 60;

                // a zero remainder is shown as one minute
                minutes = (minute == 0) ? 1 : minute;

                // The hour value and its label are shown only when at least one full hour passed.
                if (hour > 0) {
                    mTotalCostTimeHour.setText(String.valueOf(hour));
                    getView().findViewById(R.id.cn_order_detail_fragment_cost_time_hour_desc).setVisibility(View.VISIBLE);
                }
                if (minutes > 0) {
                    mTotalCostTimeMinute.setText(String.valueOf(minutes));
                }
            }

            // The separator and mail number are appended only when a number is present, so
            // otherwise the carrier name stands alone.
            StringBuilder sb = new StringBuilder();
            sb.append(orderInfo.getPackageCpName());
            if (!TextUtils.isEmpty(orderInfo.getPackageMailNo()))
            {
                sb.append("：");
                sb.append(orderInfo.getPackageMailNo());
            }
            mCpAndMailNo.setText(sb.toString());
            mOrderId.setText(String.format("订单编号：%s", orderInfo.getOrderId()));

            mOrderAddressItemView.showUserInfo(true);
            mOrderAddressItemView.showSource(true);
            mOrderAddressItemView.setValue(orderInfo, true, true);
        }
    }

    /**
     * A null list hides the whole penalty section, while an empty list shows it with no rows. Each
     * row is inserted just before the layout's last child, so rows keep list order and that final
     * child stays at the bottom. With an empty layout the index is -1, which appends.
     */
    private void updatePunishHistory(List<OrderDetail.PunishListWrapper.PunishHistory> list) {
        if (list != null) {
            mPunishLayout.setVisibility(View.VISIBLE);
            for (OrderDetail.PunishListWrapper.PunishHistory his : list) {
                PunishHistoryViewHolder itemHolder = new PunishHistoryViewHolder(getContext());
                itemHolder.bindData(his);
                int index = mPunishLayout.getChildCount() - 1;
                mPunishLayout.addView(itemHolder.getView(), index);
            }
        } else {
            mPunishLayout.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            mPrint.setOnClickListener(null);
            mPrint.setText(R.string.cn_printing);
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Builds a new listener on each call; initView attaches one to the rule link, and it opens the
     * penalty rules URL in the web view.
     */
    public View.OnClickListener onPunishRuleClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                WVNavhelper.gotoWVWebView(getContext(), UserWebUrls.punish());
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }

    /**
     * Lets the host refresh the screen with new data. Unlike parseArguments it has no exception
     * handling, and a null wrapper leaves the current penalty rows as they are.
     */
    public void updateData(final Order order, OrderDetail.PunishListWrapper punishWrapper) {
        initData(order);

        if (punishWrapper != null) {
            updatePunishHistory(punishWrapper.punishList);
        }
    }
}
