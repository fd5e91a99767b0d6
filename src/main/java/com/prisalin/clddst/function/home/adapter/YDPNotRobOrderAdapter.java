/*
 * Shows one list row per order that is still open to grab, filling the ydp_list_item_rob_order
 * layout from a YDPNotRobOrderListRes row. As in the pickup list, the base adapter gets the layout
 * from getLayoutId and holders from getViewHolder. Each holder caches its views once, and bindData
 * refills them for every reused row. For immediate orders the remaining time is static text built
 * by secToTime and unitFormat, not a running countdown. The grab button sends its click and the
 * row position to the inherited mOnViewClickListener.
 */
package com.prisalin.clddst.function.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseViewHolder;
import com.prisalin.clddst.basecommon.ui.adapter.YDPCommonRecycleViewAdapter;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.common.util.MapUIUtils;
import com.prisalin.clddst.function.home.net.YDPNotRobOrderListRes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @描述 待抢单的 适配器类型
 */
public class YDPNotRobOrderAdapter extends YDPCommonRecycleViewAdapter<YDPNotRobOrderListRes.RowsBean> {

    /**
     * Keeps no state of its own; the context goes straight to the base adapter.
     */
    public YDPNotRobOrderAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        // Every rob-list row uses this layout, and the holder's view ids must exist in it.
        return R.layout.ydp_list_item_rob_order;
    }

    @Override
    public YDPBaseViewHolder getViewHolder(Context _context, View view) {
        return new NotRobOrderHolder(_context, view);
    }

    public class NotRobOrderHolder extends YDPBaseViewHolder<YDPNotRobOrderListRes.RowsBean> {
        /**
         * In bindData, tv_send_distance shows driverDistance and tv_receiver_name is filled from
         * receiverAddress.
         */
        TextView tv_send_name, tv_send_distance, tv_address;
        TextView tv_receiver_distance, tv_receiver_name;
        TextView tv_price, tv_product_type, tv_remark, tv_rob;
        /**
         * A plain TextView here, so the immediate-order time is set once per bind and does not
         * tick down.
         */
        TextView tv_count_down;
        TextView tv_develiry_pay;

        TextView tv_count_time;
        ImageView tv_appointment;

        public NotRobOrderHolder(Context context, View itemView) {
            super(context, itemView);
            tv_rob = (TextView) itemView.findViewById(R.id.tv_rob);

            tv_send_name = (TextView) itemView.findViewById(R.id.tv_send_name);
            //商品类别。 物品： 然后就是商品的重量
            tv_send_distance = (TextView) itemView.findViewById(R.id.tv_send_distance);
            //这个是寄件人的距离 ，后面是寄件人的地址
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);

            tv_receiver_name = (TextView) itemView.findViewById(R.id.tv_receiver_name);
            tv_receiver_distance = (TextView) itemView.findViewById(R.id.tv_receiver_distance);

            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);

            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_product_type = (TextView) itemView.findViewById(R.id.tv_product_type);

            tv_count_down = (TextView) itemView.findViewById(R.id.tv_count_down);
            tv_count_time = (TextView) itemView.findViewById(R.id.tv_count_time);
            tv_appointment = (ImageView) itemView.findViewById(R.id.tv_appointment);

            tv_develiry_pay = (TextView) itemView.findViewById(R.id.tv_develiry_pay);

        }


        /**
         * Holders are reused, so each view this touches is set again on every call; position is
         * final so the grab listener reports the row bound last.
         */
        @Override
        public void bindData(YDPNotRobOrderListRes.RowsBean item, final int position) {

            // Same goods label rules as the pickup list. Example: cargoType "Fruit" with weight
            // "5" gives "物品：Fruit 小于5KG", and with an empty weight gives "物品：Fruit".
            if (item.getCargoType()==null ||item.getCargoType().equals("")) {

                tv_send_name.setText("其他");
            } else {
                if (item.getCargoType().equals("其他")) {
                    if (item.getOrderInfm() ==null || item.getOrderInfm().equals("")) {
                        if (item.getCargoWeight()==null || item.getCargoWeight().equals("")) {

                            tv_send_name.setText("物品：其他");
                        } else {
                            if (item.getCargoWeight().equals("5")) {
                                tv_send_name.setText("物品：" + "其他" + " 小于5KG");
                            } else {
                                tv_send_name.setText("物品：" + "其他" + " " + item.getCargoWeight() + "KG");
                            }

                        }
                    } else {
                        if (item.getCargoWeight()==null || item.getCargoWeight().equals("")) {
                            tv_send_name.setText("物品：" + item.getOrderInfm());

                        } else {
                            if (item.getCargoWeight().equals("5")) {
                                tv_send_name.setText("物品：" + item.getOrderInfm() + " 小于5KG");
                            } else {
                                tv_send_name.setText("物品：" + item.getOrderInfm() + " " + item.getCargoWeight() + "KG");
                            }

                        }
                    }
                } else {
                    if (item.getCargoWeight() ==null || item.getCargoWeight().equals("")) {
                        tv_send_name.setText("物品：" + item.getCargoType());

                    } else {
                        if (item.getCargoWeight().equals("5")) {
                            tv_send_name.setText("物品：" + item.getCargoType() + " 小于5KG");
                        } else {
                            tv_send_name.setText("物品：" + item.getCargoType() + " " + item.getCargoWeight() + "KG");
                        }

                    }

                }
            }

            // The first distance comes from driverDistance, and MapUIUtils formats it the same way
            // as the receiver distance.
            String distanceStr = MapUIUtils.convertCountToText(item.getDriverDistance());
            tv_send_distance.setText(distanceStr);
            tv_address.setText(YDPStringUtils.isEmpty(item.getSenderAddress()) ? "暂无" : item.getSenderAddress());
            tv_receiver_distance.setText(MapUIUtils.convertCountToText(item.getReceiverDistance()));

            tv_develiry_pay.setText("配送费需线下收取");

            // Only receiverFee picks the branch. The filled branch shows deliveryTotal as the red
            // price and receiverFee in the note, both through Double.valueOf, so both must be
            // numeric.
            if (item.getReceiverFee()==null|| item.getReceiverFee().equals("")) {
                tv_price.setText(Html.fromHtml("<font color='#ff0000'><big>" + "0.0" + "</big></font>" + "元"));
                tv_develiry_pay.setText("请在取件时当面向用户收取配送费" + "0.0" + "元");

            } else {
                tv_price.setText(Html.fromHtml("<font color='#ff0000'><big>" + YDPStringUtils.toDoubleBit(Double.valueOf(item.getDeliveryTotal())) + "</big></font>" + "元"));
                tv_develiry_pay.setText("请在取件时当面向用户收取配送费" + YDPStringUtils.toDoubleBit(Double.valueOf(item.getReceiverFee())) + "元");

            }


            // "0" maps to "帮我送" and "4" to "帮我取"; null, empty and every other code show "其他".
            if (item.getOrderType()==null || item.getOrderType().equals("")) {
                tv_product_type.setText("其他");

            } else {
                if (item.getOrderType().equals("0")) {
                    tv_product_type.setText("帮我送");

                } else if (item.getOrderType().equals("4")) {
                    tv_product_type.setText("帮我取");
                } else {
                    tv_product_type.setText("其他");

                }
            }

            // isTimely "0" shows the remaining-time text and "1" the scheduled deadline; any other
            // value leaves the three time views as an earlier bind left them.
            String estimatedArriveTime = item.getEstimatedArriveTime();//预计送达时间
            String isTimely = item.getIsTimely();//0-及时单
            String leftTime = item.getLeftTime();//剩余送达时间

            if ("0".equals(isTimely)) {
                tv_count_down.setVisibility(View.VISIBLE);
                tv_count_time.setVisibility(View.GONE);
                tv_appointment.setVisibility(View.GONE);

                if (leftTime != null) {
                    // Integer.parseInt throws NumberFormatException for anything that is not an
                    // int, including values above 2147483647.
                    int timesDate = Integer.parseInt(leftTime);
                    if (timesDate<=0) {
                        tv_count_down.setText("超时");
                    } else {
                        // Only positive seconds reach secToTime; for example, 3900 gives
                        // "要求01小时05分内送达".
                        String times = secToTime(timesDate);
                        tv_count_down.setText("要求" + times + "内送达");
                    }
                } else {
                    tv_count_down.setText("及时配送时间暂无");
                }

            } else if ("1".equals(isTimely)) {

                tv_count_down.setVisibility(View.GONE);
                tv_count_time.setVisibility(View.VISIBLE);
                tv_appointment.setVisibility(View.VISIBLE);
                Date date = null;
                String time = null;
                if (estimatedArriveTime != null) {
                    SimpleDateFormat time1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        date = time1.parse(estimatedArriveTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A failed parse is printed and leaves date null, so both ternaries fall back
                    // to "预约配送时间暂无"; a good parse is reformatted to "MM/dd HH:mm".
                    SimpleDateFormat time2 = new SimpleDateFormat("MM/dd HH:mm");
                    time = date == null ? null : time2.format(date);

                    tv_count_time.setText(date == null ? "预约配送时间暂无" : "要求" + time + "送达");
                } else {
                    tv_count_time.setText("预约配送时间暂无");
                }

            }



            /**
             * @desc 抢单
             */
            tv_rob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trace enter and exit calls wrap the forwarded click; the listener gets
                    // the grab button as v and this row's position.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mOnViewClickListener.onViewClick(v, position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // Hidden when receiverAddress is null or empty, otherwise shows that address.
            if (item.getReceiverAddress() ==null||item.getReceiverAddress().equals("")) {
                tv_receiver_name.setVisibility(View.GONE);
            } else {
                tv_receiver_name.setVisibility(View.VISIBLE);
                tv_receiver_name.setText(YDPStringUtils.checkString(item.getReceiverAddress()));
            }

            // The remark is hidden when empty and otherwise prefixed with "备注: ".
            if (item.getOrderRemark() ==null ||item.getOrderRemark().equals("")) {
                tv_remark.setVisibility(View.GONE);
            } else {
                tv_remark.setVisibility(View.VISIBLE);
                tv_remark.setText("备注: " + YDPStringUtils.checkString(item.getOrderRemark()));
            }






        }

    }

    /**
     * Turns seconds into a minutes or hours-and-minutes label and drops any leftover seconds.
     * Under 60 minutes only minutes show: 1800 gives "30分" and 59 gives "00分". At 60 minutes or
     * more, 3900 seconds is 65 minutes, giving "01小时05分". Zero or less returns the fixed
     * "最迟00小时00分送达" label.
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        if (time <= 0)
            return "最迟00小时00分送达";
        else {
            // Integer division truncates, so 119 seconds counts as 1 minute.
            minute = time / 60;
            if (minute < 60) {


                timeStr = unitFormat(minute) + "分";
                return timeStr;
            } else {
                hour = minute / 60;

                // Hours have no upper limit: 360000 seconds is 6000 minutes, which is 100 hours,
                // giving "100小时00分".
                minute = minute % 60;

                timeStr = unitFormat(hour) + "小时" + unitFormat(minute) + "分";
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with one leading zero, so 5 becomes "05"; 10 and above, and negative values,
     * print as they are, so -3 stays "-3".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}
