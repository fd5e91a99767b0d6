/*
 * Fills one list row from an Order: sender and receiver addresses, package type, a service-time
 * tag, a reward tag and the distance to the sender. setupViews looks up each view once in the
 * constructor, and setOrder or setValue refill them each time the adapter binds the row. Every
 * tag's visibility is set on each bind, so a recycled row never keeps a tag from its last order.
 * getPickOrderView hands the pick button to the adapter, which tags it and attaches the click
 * listener.
 */
package milavan.pickorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import milavan.base.BaseViewHolder;
import milavan.cpsdk.R;
import milavan.module.Custom;
import milavan.module.Order;
import milavan.util.DistanceUtil;

public class PickOrderViewHolder extends BaseViewHolder {

    private TextView mSenderAddress;
    private TextView mReceiverAddress;
    private TextView mPackageType;
    private TextView mTimeType;
    private TextView mAddPrice;
    private TextView mDistance;
    private View mPickOrderLayout;

    public PickOrderViewHolder(Context context, ViewGroup parent, int layoutResId) {
        super(context, parent, layoutResId);
        setupViews();
    }

    private void setupViews() {
        mSenderAddress = (TextView) findViewById(R.id.cn_order_info_sender_address_textview);
        mReceiverAddress = (TextView) findViewById(R.id.cn_order_info_receiver_address_textview);
        mPackageType = (TextView) findViewById(R.id.cn_order_info_tag_package_type);
        mTimeType = (TextView) findViewById(R.id.cn_order_info_tag_time_type);
        mAddPrice = (TextView) findViewById(R.id.cn_order_info_tag_add_price);
        mDistance = (TextView) findViewById(R.id.cn_order_info_tag_distance);
        mPickOrderLayout = findViewById(R.id.cn_pick_order_btn_layout);

    }

    public void setOrder(Order order) {
        setValue(order);
    }

    public View getPickOrderView() {
        return mPickOrderLayout;
    }

    public void setValue(Order order) {
        // A null order leaves the row showing whatever it held before.
        if (null == order) {
            return;
        }
        String sender;
        Custom senderCustom = order.getSender();
        // Hidden first and shown only when the sender has a valid position.
        mDistance.setVisibility(View.GONE);
        if (senderCustom != null) {
            sender = senderCustom.getAddress();
            if (senderCustom.isPositionOk()) {
                mDistance.setVisibility(View.VISIBLE);
                mDistance.setText(DistanceUtil.getDisntaceDescByLatestLocation(senderCustom.getLatitude(), senderCustom.getLongitude()));
            }
        } else {
            // With no sender object the plain source address is shown and no distance is given.
            sender = order.getSourceAddress();
        }
        mSenderAddress.setText(sender);
        String receiver;
        Custom receiverCustom = order.getReceiver();
        if (receiverCustom != null) {
            receiver = receiverCustom.getAddress();
        } else {
            receiver = order.getReceiverAddress();
        }
        mReceiverAddress.setText(receiver);
        // 是否展示物品类型标签
        if (TextUtils.isEmpty(order.getPackageType())) {
            mPackageType.setVisibility(View.GONE);
        } else {
            mPackageType.setVisibility(View.VISIBLE);
            mPackageType.setText(order.getPackageType());
        }
        // 是否展示限时标签
        if (order.getServiceType() == 0) {
            mTimeType.setVisibility(View.VISIBLE);
            mTimeType.setText("30分钟内极速上门");
        } else if (order.getServiceType() == 1) {
            mTimeType.setVisibility(View.VISIBLE);
            mTimeType.setText("2小时内快速上门");
        } else {
            mTimeType.setVisibility(View.GONE);
        }

        // 是否展示加价标签
        double price = order.getReward() + order.getAddedPrice();
        // The reward tag stays hidden unless reward plus added price is above zero.
        mAddPrice.setVisibility(View.GONE);

        if (price > 0d) {
            try {
                String formatPrice;
                // Whole sums print without decimals, for example 5.0 gives "5"; others get two
                // places, for example 3.456 gives "3.46".
                if (price == Math.floor(price) && !Double.isInfinite(price)) {
                    formatPrice = String.valueOf((int) price);
                } else {
                    formatPrice = String.format("%.2f", price);
                }
                mAddPrice.setVisibility(View.VISIBLE);
                mAddPrice.setText(String.format("奖赏%s元", formatPrice));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }
}
