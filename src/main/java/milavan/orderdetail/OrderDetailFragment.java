/*
 * Fills the order detail panel from the Order passed in the fragment's arguments. After the
 * activity is created, it looks up every view first, then writes prices, reward, payment state,
 * timing, parcel and order id into them. Any exception on that path finishes the hosting activity.
 * The payment state decides what shows: unpaid orders get only a hint, while paid ones get prices,
 * reward and income. Timing, parcel and address are filled in either case.
 */
package milavan.orderdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import milavan.base.BaseFragment;
import milavan.cpsdk.R;
import milavan.module.Order;
import milavan.util.StringUtil;
import milavan.widget.OrderAddressItemView;

import java.text.SimpleDateFormat;

public class OrderDetailFragment extends BaseFragment {
    private TextView mRealIncome;
    private TextView mSendPrice;
    private TextView mReward;
    private TextView mApplyOrderTime;
    private TextView mTakePackageTime;
    private TextView mTotalCostTimeHour;
    private TextView mTotalCostTimeMinute;
    private TextView mCpAndMailNo;
    private TextView mOrderId;
    private OrderAddressItemView mOrderAddressItemView;
    private View mUnpayHint;
    private View mPayedInfoView;
    private TextView mPayStatusTitle;
    private TextView mRewardDesc;
    private TextView mRewardForWriteHelp;
    private TextView mRewardForWriteHelpDesc;
    private TextView mAddedPrice;
    private Order mOrderInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cn_order_detail_fragment_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs here and not in onCreateView, because initView calls getView, which is set only
        // after onCreateView returns.
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData, which writes into the fields it sets.
        initView();
        Bundle bundle = getArguments();
        try {
            if (bundle != null && bundle.containsKey(OrderDetailActivity.PARAMS_ORDER)) {
                mOrderInfo = bundle.getParcelable(OrderDetailActivity.PARAMS_ORDER);
                initData(mOrderInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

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
    }

    private void initData(Order order) {
        if (order != null) {
            // pay state: 0 unpaid, 1 paid online, 2 paid in cash
            boolean userNotPayedFinalFee = (order.getPayState() == 0);
            // Exactly one of the hint and the paid block is visible: state 0 shows the hint, and
            // every other state shows the paid block.
            mUnpayHint.setVisibility(userNotPayedFinalFee? View.VISIBLE:View.GONE);
            mPayedInfoView.setVisibility(userNotPayedFinalFee? View.GONE:View.VISIBLE);
            // Cleared first, so the income figure stays blank unless the pay state is 1.
            mRealIncome.setText("");
            if( userNotPayedFinalFee) {
                mPayStatusTitle.setText("用户尚未支付");
            } else {
                // A zero or negative price hides its whole row instead of showing 0.00. The added
                // price below works the same way.
                if (order.getRealPrice() > 0) {
                    // Two decimals with the yuan sign, so 12.5 gives 12.50元.
                    mSendPrice.setText(String.format("%.2f元", order.getRealPrice()));
                }else {
                    this.getView().findViewById(R.id.cn_order_detail_fragment_send_price_layout).setVisibility(View.GONE);
                }

                if (order.getAddedPrice() > 0) {
                    mAddedPrice.setText(String.format("%.2f元", order.getAddedPrice()));
                }else {
                    this.getView().findViewById(R.id.cn_order_detail_fragment_added_price_layout).setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(order.getRewardDesc())) {
                    // The reward text gets a bracketed status. It is the server's description when
                    // that is non-empty, else a fixed label for code 0 (invalid), 1 (being judged)
                    // or 2 (valid). Any other code adds nothing.
                    String text = String.valueOf(order.getRewardDesc());
                    String detailDesc = order.getValidateStatusDesc();
                    if(!StringUtil.isEmpty(detailDesc)){
                        text+="(" + detailDesc + ")";
                    }else {
                        if ("0".equals(order.getValidateStatusCode())) {
                            text+="(无效订单)";
                        } else if ("1".equals(order.getValidateStatusCode())) {
                            text+="(判定中)";
                        } else if ("2".equals(order.getValidateStatusCode())) {
                            text+="(有效订单)";
                        }
                    }
                    mRewardDesc.setText(text);
                }
                // An invalid order (code 0) shows zero reward whatever getReward returns.
                // Otherwise a positive reward shows with two decimals, and zero or less shows the
                // no-reward text.
                if ("0".equals(order.getValidateStatusCode())) {
                    mReward.setText("0元");
                } else if (order.getReward() > 0) {
                    mReward.setText(String.format("%.2f元", order.getReward()));
                } else {
                    mReward.setText("此单无奖励");
                }

                // State 1 puts the income in the figure and sets the title to just the unit. State
                // 2 shows a cash-paid title and no figure. Other non-zero states leave the title
                // as the layout set it.
                if(order.getPayState() == 1){
                    mRealIncome.setText(String.format("%.2f", order.getRealIncome()));
                    mPayStatusTitle.setText("元");
                }else if(order.getPayState() == 2){
                    mPayStatusTitle.setText("用户已现金支付");
                }
            }

            // Formats in the device's default time zone and locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            if (order.getTakePackageTime() != null) {
                mTakePackageTime.setText(simpleDateFormat.format(order.getTakePackageTime()));
            }
            if (order.getApplyOrderTime() != null) {
                mApplyOrderTime.setText(simpleDateFormat.format(order.getApplyOrderTime()));
            }
            if (order.getApplyOrderTime() != null && order.getTakePackageTime() != null) {
                // An apply time of 10:00 and a take time of 11:25 give 85 minutes, which is 1 hour
                // and 25 minutes. Integer division drops leftover seconds.
                long timeDiff = order.getTakePackageTime().getTime()
                        - order.getApplyOrderTime().getTime();
                long totalMinutes = timeDiff / 1000 / 60;
                long totalHours = totalMinutes / 60;
                long minutes = totalMinutes % 60;
                // An exact number of hours, or under a minute, would give 0 minutes; 1 is shown
                // instead. So 120 minutes shows as 2 hours 1 minute, and 30 seconds shows as 1
                // minute.
                if (minutes == 0) {
                    minutes = 1;
                }
                // The hour figure and its label appear only from one hour up. Below that only
                // minutes show.
                if (totalHours > 0) {
                    mTotalCostTimeHour.setText(String.valueOf(totalHours));
                    getView().findViewById(R.id.cn_order_detail_fragment_cost_time_hour_desc).setVisibility(View.VISIBLE);
                }
                // Only a take time earlier than the apply time fails here: the remainder keeps its
                // sign, so 5 minutes early gives -5, and neither figure is set.
                if (minutes > 0) {
                    mTotalCostTimeMinute.setText(String.valueOf(minutes));
                }
            }
            StringBuilder cpAndMailNoBuilder = new StringBuilder();
            cpAndMailNoBuilder.append(order.getPackageCpName());
            if (!TextUtils.isEmpty(order.getPackageMailNo())) {
                // A full-width colon joins the carrier name and the mail number. Without a number,
                // only the name is shown.
                cpAndMailNoBuilder.append("：").append(order.getPackageMailNo());
            }
            mCpAndMailNo.setText(cpAndMailNoBuilder.toString());
            mOrderId.setText(String.format("订单编号：%s", order.getOrderId()));
            mOrderAddressItemView.showUserInfo(true);
            mOrderAddressItemView.setValue(order, true, true);
        }
    }

}
