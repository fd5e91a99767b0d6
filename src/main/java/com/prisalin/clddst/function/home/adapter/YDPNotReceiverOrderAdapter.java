/*
 * Shows one list row per order that is waiting for pickup or a home visit, filling the
 * ydp_list_item_receiver_order layout from a YDPNotReceiverOrderListRes row bean. The base adapter
 * gets the row layout from getLayoutId and a holder from getViewHolder. Each holder looks up its
 * child views once in its constructor, and bindData then refills them for whichever row the holder
 * is reused for. Text, visibility and icons come from the bean's string and int fields, with
 * placeholders where values are null or empty. Taps on the action area and the contact area are
 * passed, with the row position, to the inherited mOnViewClickListener, which tells them apart by
 * the clicked view.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseViewHolder;
import com.prisalin.clddst.basecommon.ui.adapter.YDPCommonRecycleViewAdapter;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.common.ui.widget.tagview.YDPOrderTimeTextView;
import com.prisalin.clddst.common.util.MapUIUtils;
import com.prisalin.clddst.function.home.net.YDPNotReceiverOrderListRes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @描述 待取货与已上门订单
 */
public class YDPNotReceiverOrderAdapter extends YDPCommonRecycleViewAdapter<YDPNotReceiverOrderListRes.Response.RowsBean> {

    /**
     * Keeps no state of its own; the context goes straight to the base adapter.
     */
    public YDPNotReceiverOrderAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Every row uses this one layout, so every holder finds the same view ids in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.ydp_list_item_receiver_order;
    }

    /**
     * Called by the base adapter for each new row view; the holder binds to the view it is given.
     */
    @Override
    public YDPBaseViewHolder getViewHolder(Context _context, View view) {
        return new NotReceiverOrderHolder(_context, view);
    }

    /**
     * @描述 返回各个条目中的布局文件数据
     */
    public class NotReceiverOrderHolder extends YDPBaseViewHolder<YDPNotReceiverOrderListRes.Response.RowsBean> {
        /**
         * The click listeners go on ll_receiver_click and ll_contact_customer, not on these
         * labels; tv_receiver_click only carries the text and icon chosen from deliveryStatus.
         */
        TextView tv_receiver_click, tv_contact_customer;
        LinearLayout ll_receiver_click, ll_contact_customer;
        TextView tv_send_shop_name, tv_send_distance, tv_send_address;
        TextView tv_receiver_distance, tv_receiver_address;
        TextView tv_receiver_name, tv_product_type, tv_price;

        /**
         * Custom view that receives the remaining time for immediate orders; for scheduled orders
         * tv_count_time and tv_appointment are shown instead.
         */
        YDPOrderTimeTextView tv_count_down;
        TextView tv_count_time;
        ImageView tv_appointment;
        TextView tv_receiver_mobile, tv_remark;

        TextView tv_develiry_pay;

        /**
         * Each cast must match the widget type in the row layout, or creating the holder throws
         * ClassCastException.
         */
        public NotReceiverOrderHolder(Context context, View itemView) {
            super(context, itemView);
            tv_receiver_click = (TextView) itemView.findViewById(R.id.tv_receiver_click);
            tv_contact_customer = (TextView) itemView.findViewById(R.id.tv_contact_customer);

            ll_receiver_click = (LinearLayout) itemView.findViewById(R.id.ll_receiver_click);
            ll_contact_customer = (LinearLayout) itemView.findViewById(R.id.ll_contact_customer);

            tv_send_shop_name = (TextView) itemView.findViewById(R.id.tv_send_shop_name);
            tv_send_distance = (TextView) itemView.findViewById(R.id.tv_send_distance);
            //下面这个是寄件人的地址
            tv_send_address = (TextView) itemView.findViewById(R.id.tv_send_address);
            //收件人的距离，然后就是收件人的地址了

            tv_receiver_distance = (TextView) itemView.findViewById(R.id.tv_receiver_distance);
            tv_receiver_address = (TextView) itemView.findViewById(R.id.tv_receiver_address);
//            收件人的姓名 的商品类别
            tv_receiver_name = (TextView) itemView.findViewById(R.id.tv_receiver_name);
            tv_product_type = (TextView) itemView.findViewById(R.id.tv_product_type);


            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_count_down = (YDPOrderTimeTextView) itemView.findViewById(R.id.tv_count_down);
            tv_count_time = (TextView) itemView.findViewById(R.id.tv_count_time);
            tv_appointment = (ImageView) itemView.findViewById(R.id.tv_appointment);

            tv_receiver_mobile = (TextView) itemView.findViewById(R.id.tv_receiver_mobile);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);

            tv_develiry_pay = (TextView) itemView.findViewById(R.id.tv_develiry_pay);


        }


        /**
         * Holders are reused, so every view this touches must be set again here or it keeps the
         * previous row's value; position is final so both click listeners report the row bound
         * last.
         */
        @Override
        public void bindData(YDPNotReceiverOrderListRes.Response.RowsBean item, final int position) {
            // Builds the goods label from cargoType, orderInfm and cargoWeight. A null or empty
            // cargoType shows just "其他". When cargoType is "其他", a non-empty orderInfm is used as
            // the name instead. Example: cargoType "其他", orderInfm "Books", weight "3" gives
            // "物品：Books 3KG", and an empty weight gives "物品：Books".
            if (item.getCargoType() == null||item.getCargoType().equals("")) {
                tv_send_shop_name.setText("其他");
            } else {
                if (item.getCargoType().equals("其他")) {
                    if (item.getOrderInfm() == null || item.getOrderInfm().equals("")) {
                        if (item.getCargoWeight() == null || item.getCargoWeight().equals("")) {
                            tv_send_shop_name.setText("物品：其他");

                        } else {
                            // Only the exact string "5" gets the "小于5KG" wording; "5.0" goes to
                            // the other branch and shows "5.0KG".
                            if (item.getCargoWeight().equals("5")) {
                                tv_send_shop_name.setText("物品：其他 小于5KG");
                            } else {
                                tv_send_shop_name.setText("物品：其他 " + item.getCargoWeight() + "KG");
                            }

                        }
                    } else {
                        if (item.getCargoWeight() == null || item.getCargoWeight().equals("")) {
                            tv_send_shop_name.setText("物品：" + item.getOrderInfm());
                        } else {
                            if (item.getCargoWeight().equals("5")) {
                                tv_send_shop_name.setText("物品：" + item.getOrderInfm() + " 小于5KG");
                            } else {
                                tv_send_shop_name.setText("物品：" + item.getOrderInfm() + " " + item.getCargoWeight() + "KG");
                            }


                        }
                    }
                } else {
                    if (item.getCargoWeight() == null || item.getCargoWeight().equals("")) {
                        tv_send_shop_name.setText("物品：" + item.getCargoType());
                    } else {
                        if (item.getCargoWeight().equals("5")) {
                            tv_send_shop_name.setText("物品：" + item.getCargoType() + " 小于5KG");
                        } else {
                            tv_send_shop_name.setText("物品：" + item.getCargoType() + " " + item.getCargoWeight() + "KG");
                        }

                    }

                }
            }
            // The raw sender distance is passed unchanged; MapUIUtils does all the formatting.
            String sendDistance = MapUIUtils.convertCountToText(item.getSenderDistance());
            tv_send_distance.setText(sendDistance);

            // YDPStringUtils.isEmpty decides when "暂无" stands in for the sender address, the
            // receiver phone and the receiver address.
            tv_send_address.setText(YDPStringUtils.isEmpty(item.getSenderAddress()) ? "暂无" : item.getSenderAddress());

            tv_receiver_mobile.setText(YDPStringUtils.isEmpty(item.getReceiverPhone()) ? "暂无" : item.getReceiverPhone());

            tv_receiver_address.setText(YDPStringUtils.isEmpty(item.getReceiverAddress()) ? "暂无" : item.getReceiverAddress());

            tv_receiver_distance.setText(MapUIUtils.convertCountToText(item.getReceiverDistance()));

            tv_remark.setText("备注: " + YDPStringUtils.checkString(item.getOrderRemark()));

            tv_develiry_pay.setText("配送费需线下收取");
            // Only receiverFee picks the branch. In the filled branch, the large red price shows
            // deliveryTotal and the note shows receiverFee, each through Double.valueOf, so both
            // must be numeric strings or NumberFormatException is thrown.
            if (item.getReceiverFee() == null||item.getReceiverFee().equals("")) {
                // Html.fromHtml turns the font and big tags into spans, so only the amount is red
                // and enlarged and "元" follows in plain style.
                tv_price.setText(Html.fromHtml("<font color='#ff0000'><big>" + "0.0" + "</big></font>" + "元"));
                tv_develiry_pay.setText("请在取件时当面向用户收取配送费" + "0.0" + "元");
            } else {
                tv_price.setText(Html.fromHtml("<font color='#ff0000'><big>" + YDPStringUtils.toDoubleBit(Double.valueOf(item.getDeliveryTotal())) + "</big></font>" + "元"));
                tv_develiry_pay.setText("请在取件时当面向用户收取配送费" + YDPStringUtils.toDoubleBit(Double.valueOf(item.getReceiverFee())) + "元");
            }

            // isTimely "0" means an immediate order with a countdown and "1" a scheduled order
            // with a fixed deadline; any other value touches none of the three time views, so they
            // keep what an earlier bind set.
            String estimatedArriveTime = item.getEstimatedArriveTime();//预计送达时间
            String isTimely = item.getIsTimely();//0-及时单
            String leftTime = item.getLeftTime();//剩余送达时间

            if ("0".equals(isTimely)) {
                tv_count_down.setVisibility(View.VISIBLE);
                tv_count_time.setVisibility(View.GONE);
                tv_appointment.setVisibility(View.GONE);
                // A non-null leftTime must be a whole number, or Long.parseLong throws
                // NumberFormatException. Zero or negative shows "超时" instead of starting the
                // countdown.
                if (leftTime != null) {
                    if (Long.parseLong(leftTime) <= 0) {
                        tv_count_down.setText("超时");

                    } else {
                        // Only positive values reach the countdown view.
                        tv_count_down.setTimes(Long.valueOf(leftTime));
                    }

                } else {
                    tv_count_down.setText("及时配送时间暂无");
                }
            } else if ("1".equals(isTimely)) {
                // Only the deadline text and the appointment icon stay visible for scheduled
                // orders.
                tv_count_down.setVisibility(View.GONE);
                tv_count_time.setVisibility(View.VISIBLE);
                tv_appointment.setVisibility(View.VISIBLE);
                Date date = null;
                String time = null;

                if (estimatedArriveTime != null) {
                    // The server time must match this pattern exactly. A ParseException is printed
                    // and leaves date null, which leads to the "预约配送时间暂无" placeholder below.
                    SimpleDateFormat time1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        date = time1.parse(estimatedArriveTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (date != null) {
                        // Dropping year and seconds makes the label read "要求MM/dd HH:mm送达".
                        SimpleDateFormat time2 = new SimpleDateFormat("MM/dd HH:mm");
                        time = time2.format(date);
                        tv_count_time.setText("要求" + time + "送达");
                    } else {
                        tv_count_time.setText("预约配送时间暂无");
                    }
                } else {
                    tv_count_time.setText("预约配送时间暂无");
                }

            }


            // orderType "0" shows "帮我送" and "4" shows "帮我取"; null, empty and every other code show
            // "其他".
            if (item.getOrderType() == null||item.getOrderType().equals("")) {
                tv_product_type.setText("其他");
            } else {
                if (item.getOrderType().equals("0")){
                    tv_product_type.setText("帮我送");

                } else {
                    if (item.getOrderType().equals("4")) {
                        tv_product_type.setText("帮我取");

                    } else {
                        tv_product_type.setText("其他");
                    }
                }
            }

            // An empty receiver name hides the view, so the row shows no blank line.
            if (item.getReceiverName() == null||item.getReceiverName().equals("")) {
                tv_receiver_name.setVisibility(View.GONE);
            } else {
                tv_receiver_name.setVisibility(View.VISIBLE);
                tv_receiver_name.setText(YDPStringUtils.checkString(item.getReceiverName()));
            }

            // Hidden when empty, otherwise prefixed with "备注: "; this replaces the remark text set
            // earlier in the method.
            if (item.getOrderRemark() == null||item.getOrderRemark().equals("")) {
                tv_remark.setVisibility(View.GONE);
            } else {
                tv_remark.setVisibility(View.VISIBLE);
                tv_remark.setText("备注: " + YDPStringUtils.checkString(item.getOrderRemark()));
            }

            // deliveryStatus 0 shows "上门" with the store icon and 1 shows "取件" with the pickup
            // icon; any other value leaves the label and icon from the last bind.
            switch (item.getDeliveryStatus()) {
                case 0:
                    tv_receiver_click.setText("上门");
                    tv_receiver_click.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ydp_homepage_tothestore_cion, 0, 0, 0);
                    break;
                case 1:
                    tv_receiver_click.setText("取件");
                    tv_receiver_click.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ydp_homepage_pickup_cion, 0, 0, 0);
                    break;
            }


            /**
             * @desc 上门和取件
             */
            ll_receiver_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The NBSEventTraceEngine enter and exit calls wrap the forwarded click, so
                    // the listener call must stay between them.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mOnViewClickListener.onViewClick(v, position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            /**
             * @desc 联系客户
             */
            ll_contact_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Sends the same position as the action area, so the listener must use v to
                    // tell contact from pickup.
                    mOnViewClickListener.onViewClick(v, position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });


        }
    }
}
