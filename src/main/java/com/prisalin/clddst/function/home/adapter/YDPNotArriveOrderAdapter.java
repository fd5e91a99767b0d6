/*
 * Turns each not-yet-arrived order row into a list card. getLayoutId supplies the item layout, and
 * getViewHolder wraps each inflated view in NotArriveOrderHolder, whose constructor finds the
 * fields once. bindData then fills those views from one RowsBean: the goods label, addresses,
 * receiver phone and name, remark, service type, prices, a countdown or appointment time, and a
 * waybill strip chosen by order source. The contact, no-contact and arrive views all report clicks
 * through mOnViewClickListener with the row position, so the receiver tells them apart by the view
 * it gets. isNumeric decides whether the contact or the no-contact view is shown.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseViewHolder;
import com.prisalin.clddst.basecommon.ui.adapter.YDPCommonRecycleViewAdapter;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.common.ui.widget.tagview.YDPOrderTimeTextView;
import com.prisalin.clddst.common.util.MapUIUtils;
import com.prisalin.clddst.function.home.net.YDPNotArriveOrderListRes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 描述 未到达订单列表的适配器
 * 包含联系客户、暂不联系和到达的点击
 */
public class YDPNotArriveOrderAdapter extends YDPCommonRecycleViewAdapter<YDPNotArriveOrderListRes.RowsBean> {

    public YDPNotArriveOrderAdapter(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ydp_list_item_arriver_order;
    }

    @Override
    public YDPBaseViewHolder getViewHolder(Context context, View view) {
        return new NotArriveOrderHolder(context, view);
    }

    /**
     * A holder is reused for many rows, so bindData must set every view it touches on each call
     * rather than rely on earlier state.
     */
    public class NotArriveOrderHolder extends YDPBaseViewHolder<YDPNotArriveOrderListRes.RowsBean> {
        TextView tv_contact_customer; //联系客户
        TextView tv_arrive; //到达
        LinearLayout ll_arrive; //联系客户和到达的外部包裹布局
        TextView tv_send_shop_name; //发货方商铺名
        TextView tv_send_address; // 发货方地址
        TextView tv_receiver_name; //收货人姓名
        TextView tv_receiver_address; //收货人地址
        TextView tv_receiver_mobile; //收货人电话
        TextView tv_receiver_distance; //收货人距离
        TextView tv_remark; //订单备注
        TextView tv_price; //总价
        TextView tv_product_type; // 订单服务类型
        TextView tv_third_way_bill; // 运单号
        TextView tv_order_from; //三方
        TextView tv_away; // 三方间距 （非必售）

        TextView tv_no_contact; // 暂不联系
        TextView tv_count_time; //时间
        TextView tv_develiry_pay; //客户付费
        ImageView tv_appointment; //如果是预约,显示预约标示,隐藏tv_count_down,显示tv_count_time
        YDPOrderTimeTextView tv_count_down; //如果是及时,显示倒计时,隐藏tv_count_time,隐藏预约标示

        LinearLayout ll_waybill_status; // 三方出现的布局

        public NotArriveOrderHolder(Context context, View view) {
            super(context, view);
            tv_contact_customer = (TextView) view.findViewById(R.id.tv_contact_customer);
            tv_arrive = (TextView) view.findViewById(R.id.tv_arrive);
            ll_arrive = (LinearLayout) view.findViewById(R.id.ll_arrive); // 联系客户和到达的外部包裹布局
            tv_contact_customer = (TextView) view.findViewById(R.id.tv_contact_customer); //联系客户
            tv_send_shop_name = (TextView) view.findViewById(R.id.tv_send_shop_name); //发货方商铺名
            tv_send_address = (TextView) view.findViewById(R.id.tv_send_address); // 发货方地址
            tv_receiver_name = (TextView) view.findViewById(R.id.tv_receiver_name); //收货人姓名
            tv_receiver_address = (TextView) view.findViewById(R.id.tv_receiver_address); //收货人地址
            tv_receiver_mobile = (TextView) view.findViewById(R.id.tv_receiver_mobile); //收货人电话
            tv_receiver_distance = (TextView) view.findViewById(R.id.tv_receiver_distance); //收货人距离
            tv_remark = (TextView) view.findViewById(R.id.tv_remark); //订单备注
            tv_price = (TextView) view.findViewById(R.id.tv_price); //总价
            tv_product_type = (TextView) view.findViewById(R.id.tv_product_type); // 订单服务类型
            tv_third_way_bill = (TextView) view.findViewById(R.id.tv_third_way_bill); // 运单号
            tv_order_from = (TextView) view.findViewById(R.id.tv_order_from); //三方
            tv_away = (TextView) view.findViewById(R.id.tv_away); // 三方间距 （非必售）

            tv_no_contact = (TextView) view.findViewById(R.id.tv_no_contact); // 暂不联系
            tv_count_time = (TextView) view.findViewById(R.id.tv_count_time); //时间
            tv_develiry_pay = (TextView) view.findViewById(R.id.tv_develiry_pay); //客户付费
            tv_appointment = (ImageView) view.findViewById(R.id.tv_appointment); //如果是预约,显示预约标示,隐藏tv_count_down,显示tv_count_time
            tv_count_down = (YDPOrderTimeTextView) view.findViewById(R.id.tv_count_down); //如果是及时,显示倒计时,隐藏tv_count_time,隐藏预约标示

            ll_waybill_status = (LinearLayout) view.findViewById(R.id.ll_waybill_status); // 三方出现的布局
        }

        @Override
        public void bindData(final YDPNotArriveOrderListRes.RowsBean bean, final int position) {

            //收货人距离
            double receiverDistance = bean.getReceiverDistance();
            //物品类型
            if (bean.getCargoType() != null && !bean.getCargoType().equals("")) {
                // For the type "其他", the free-text order info replaces the type word when present.
                // Weight "5" shows as "小于5KG", and any other non-empty weight gets "KG" appended:
                // info "文件" with weight "3" gives "物品：文件 3KG", and no info with weight "5" gives
                // "物品：其他 小于5KG".
                if (bean.getCargoType().equals("其他")) {
                    if (bean.getOrderInfm() != null && !bean.getOrderInfm().equals("")) {
                        if (bean.getCargoWeight() != null && !bean.getCargoWeight().equals("")) {
                            if (bean.getCargoWeight().equals("5")) {
                                tv_send_shop_name.setText("物品：" + bean.getOrderInfm() + " " + "小于5KG");
                            } else {
                                tv_send_shop_name.setText("物品：" + bean.getOrderInfm() + " " + bean.getCargoWeight() + "KG");
                            }
                        } else {
                            tv_send_shop_name.setText("物品：" + bean.getOrderInfm());
                        }

                    } else {
                        if (bean.getCargoWeight() != null && !bean.getCargoWeight().equals("")) {
                            if (bean.getCargoWeight().equals("5")) {
                                tv_send_shop_name.setText("物品：" + "其他" + " " + "小于5KG");
                            } else {
                                tv_send_shop_name.setText("物品：" + "其他" + " " + bean.getCargoWeight() + "KG");

                            }
                        } else {
                            tv_send_shop_name.setText("物品：" + "其他");
                        }

                    }

                } else {

                    // Other types show the type itself: type "食品" with weight "5" gives "物品：食品
                    // 小于5KG", and with no weight just "物品：食品".
                    if (bean.getCargoWeight() != null && !bean.getCargoWeight().equals("")) {
                        if (bean.getCargoWeight().equals("5")) {
                            tv_send_shop_name.setText("物品：" + bean.getCargoType() + " " + "小于5KG");

                        } else {
                            tv_send_shop_name.setText("物品：" + bean.getCargoType() + " " + bean.getCargoWeight() + "KG");

                        }
                    } else {
                        tv_send_shop_name.setText("物品：" + bean.getCargoType());

                    }
                }

            } else {
                // A null or empty cargo type shows "其他" without the "物品：" prefix used by every
                // other case.
                tv_send_shop_name.setText("其他");
            }
            //发货人地址
            tv_send_address.setText(YDPStringUtils.isEmpty(bean.getSenderAddress()) ? "暂无" : bean.getSenderAddress());
            //获得收件电话
            tv_receiver_mobile.setText(YDPStringUtils.isEmpty(bean.getReceiverPhone()) ? "暂无" : bean.getReceiverPhone());
            //获得收件地址
            tv_receiver_address.setText(YDPStringUtils.isEmpty(bean.getReceiverAddress()) ? "暂无" : bean.getReceiverAddress());
            //获得公里数距离
            tv_receiver_distance.setText(MapUIUtils.convertCountToText(receiverDistance));
            // orderFrom picks the waybill layout near the end of this method. It may be null, which
            // falls through to the default layout.
            final String orderFrom = (String) bean.getOrderFrom(); //对于三方（orderFrom不为空）
            //电话
            if (!YDPStringUtils.isEmpty(bean.getReceiverPhone())) {
                //判断是否是数字
                if (isNumeric(bean.getReceiverPhone())) {
                    // 有电话
                    tv_contact_customer.setVisibility(View.VISIBLE);
                    // A phone made only of digits shows the contact view and hides the no-contact
                    // view. Strings such as "12 34" or "+12" fail the check and get the no-contact
                    // view, as does an empty phone below.
                    tv_no_contact.setVisibility(View.GONE);
                } else {
                    // 如果不是数字隐藏电话
                    tv_contact_customer.setVisibility(View.GONE);
                    tv_no_contact.setVisibility(View.VISIBLE);
                }

            } else {
                // 无电话
                tv_contact_customer.setVisibility(View.GONE);
                tv_no_contact.setVisibility(View.VISIBLE);

            }
            // 获得收货人姓名
            tv_receiver_name.setText(YDPStringUtils.isEmpty(bean.getReceiverName()) ? "暂无" : bean.getReceiverName());
            //订单备注
            if (bean.getOrderRemark() != null && !bean.getOrderRemark().equals("")) {
                // Visibility is set in both branches so that a recycled card never keeps a remark
                // from a previous order.
                tv_remark.setVisibility(View.VISIBLE);

                tv_remark.setText("备注: " + YDPStringUtils.checkString(bean.getOrderRemark()));
            } else {
                tv_remark.setVisibility(View.GONE);
            }

            //订单服务类型
            if (bean.getOrderType() != null && !bean.getOrderType().equals("")) {
                // Codes "0" and "4" map to the two service names; every other code, and a null or
                // empty one, shows "其他".
                if (bean.getOrderType().equals("0")) {
                    tv_product_type.setText("帮我送");
                } else if (bean.getOrderType().equals("4")) {
                    tv_product_type.setText("帮我取");
                } else {
                    tv_product_type.setText("其他");
                }

            } else {
                tv_product_type.setText("其他");
            }
            //总价
            if (bean.getReceiverFee() != null && !bean.getReceiverFee().equals("")) {
                // Both amounts are parsed with Double.valueOf, which throws NumberFormatException
                // on non-numeric text. The emphasized total comes from deliveryTotal, and the
                // amount to collect comes from receiverFee.
                tv_price.setText(Html.fromHtml("<font color='#ff0000'><big>" + YDPStringUtils.toDoubleBit(Double.valueOf(bean.getDeliveryTotal())) + "</big></font>元"));
                tv_develiry_pay.setText("请在取件时当面向用户收取配送费" + YDPStringUtils.toDoubleBit(Double.valueOf(bean.getReceiverFee())) + "元");
            } else {
                // With no receiverFee, both the total and the amount to collect read "0.0".
                tv_price.setText(Html.fromHtml("<font color='#ff0000'><big>" + "0.0" + "</big></font>元"));
                tv_develiry_pay.setText("请在取件时当面向用户收取配送费" + "0.0" + "元");
            }

            //显示预约,及时显示
            //0,及时;1,预约
            String estimatedArriveTime = bean.getEstimatedArriveTime();
            String isTimely = bean.getIsTimely();
            String leftTime = bean.getLeftTime();
            // Only "0" and "1" are handled; for any other value, the countdown, time and
            // appointment views keep whatever visibility and text this holder last had.
            if ("0".equals(isTimely)) {  //及时

                tv_count_down.setVisibility(View.VISIBLE);
                tv_count_time.setVisibility(View.GONE);
                tv_appointment.setVisibility(View.GONE);
                if (leftTime != null) {

                    // leftTime must be a whole-number string, since Long.parseLong throws
                    // NumberFormatException otherwise. Zero or a negative value shows "超时" instead
                    // of starting the countdown.
                    if (Long.parseLong(leftTime) <= 0) {
                        tv_count_down.setText("超时");
                    } else {
                        tv_count_down.setTimes(Long.valueOf(leftTime));
                    }
                } else {
                    tv_count_down.setText("及时配送时间暂无");
                }

            } else if ("1".equals(isTimely)) { //预约
                tv_count_down.setVisibility(View.GONE);
                tv_count_time.setVisibility(View.VISIBLE);
                tv_appointment.setVisibility(View.VISIBLE);
                // The estimated time is expected as "yyyy-MM-dd HH:mm:ss" and is redisplayed as
                // "MM/dd HH:mm" inside "要求…送达", so the year and seconds are dropped.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                if (estimatedArriveTime != null) {
                    try {
                        // A string in any other layout throws ParseException, which is caught and
                        // printed, leaving date null so that the placeholder text below is shown.
                        date = format.parse(estimatedArriveTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (date != null) {
                        SimpleDateFormat formats = new SimpleDateFormat("MM/dd HH:mm");
                        String str = formats.format(date);
                        tv_count_time.setText("要求" + str + "送达");
                    } else {
                        tv_count_time.setText("预约配送时间暂无");
                    }
                } else {
                    tv_count_time.setText("预约配送时间暂无");
                }

            }

            // These views are reset before the source branch because the "third" case hides them;
            // without the reset, a recycled holder would keep them hidden for the next order.
            tv_away.setVisibility(View.VISIBLE);
            tv_send_address.setVisibility(View.VISIBLE);
            tv_receiver_address.setVisibility(View.VISIBLE);
            //对yd三方的布局更改
            if ("YD".equals(orderFrom) || "yd".equals(orderFrom) || "PRISALIN".equals(orderFrom) || "prisalin".equals(orderFrom)) {
                ll_waybill_status.setVisibility(View.VISIBLE);
                tv_order_from.setText("韵达速递");
                tv_third_way_bill.setText("运单号:" + bean.getOriginId());
                // 对其他三方的布局更改
            } else if ("third".equals(orderFrom)) {
                ll_waybill_status.setVisibility(View.VISIBLE);
                tv_send_address.setVisibility(View.GONE);
                tv_receiver_address.setVisibility(View.GONE);
                // This branch overwrites the goods, name, phone, distance and remark texts set
                // earlier in bindData, so it has to stay after them; the remark view's visibility
                // is left as set above.
                tv_send_shop_name.setText("见面单");
                tv_receiver_name.setText("见面单");
                tv_receiver_mobile.setText("");
                tv_receiver_distance.setText("");
                tv_remark.setText("");
                tv_away.setVisibility(View.GONE);
                tv_order_from.setText("其他快递");
                tv_third_way_bill.setText("运单号:" + bean.getOriginId());
                // 不是上述的布局，都隐藏
            } else {
                // Here the addresses and tv_away stay visible from the reset above.
                ll_waybill_status.setVisibility(View.GONE);
            }


            // Each bind attaches new listeners that capture this call's position.
            // mOnViewClickListener must be set by the adapter's owner before any click, since it
            // is called without a null check.
            tv_contact_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnViewClickListener.onViewClick(view, position);
                }
            });
            tv_no_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnViewClickListener.onViewClick(view, position);
                }
            });


            // The listener sits on the wrapping ll_arrive rather than on tv_arrive, so for an
            // arrive click the view passed on is the layout, and the receiver must match that
            // layout's id.
            ll_arrive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnViewClickListener.onViewClick(view, position);
                }
            });

        }
    }

    /**
     * Matches only when the whole string is digits. Because of "*", an empty string also matches,
     * and a null string throws NullPointerException, so callers check for empty first. The pattern
     * is compiled again on each call.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
