/*
 * Turns finished delivery orders (YDPJobSummaryListRes.RowsBean rows) into list rows for a
 * recycler list. The adapter supplies one item layout and creates a FinishedOrderHolder for each
 * item view. The holder looks up its TextViews once in its constructor. bindData then fills them
 * for each row: cargo description, addresses, remark, distances, order type, overtime and
 * complaint labels, and a red settlement amount in yuan.
 */
package com.prisalin.clddst.function.my.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseViewHolder;
import com.prisalin.clddst.basecommon.ui.adapter.YDPCommonRecycleViewAdapter;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.common.util.MapUIUtils;
import com.prisalin.clddst.function.my.net.YDPJobSummaryListRes;

public class YDPFinishedOrderAdapter extends YDPCommonRecycleViewAdapter<YDPJobSummaryListRes.RowsBean> {

    public YDPFinishedOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // Every row inflates this layout, so each ID looked up in the holder constructor must
        // exist in it; otherwise findViewById returns null and the later setText calls in bindData
        // fail.
        return R.layout.ydp_list_item_finished_order;
    }

    @Override
    public YDPBaseViewHolder getViewHolder(Context context, View view) {
        return new FinishedOrderHolder(context, view);
    }

    /**
     * Declared as an inner, non-static class so bindData can reach the enclosing adapter's getItem
     * for the complaint flag.
     */
    public class FinishedOrderHolder extends YDPBaseViewHolder<YDPJobSummaryListRes.RowsBean> {

        TextView tv_count_down;
        //已完成
        TextView tv_finished;
        //简单描述
        TextView tv_send_name;
        //发货地址
        TextView tv_address;
        //收货地址
        TextView tv_receiver_name;
        //备注
        TextView tv_remark;
        TextView tv_complaint_state;
        //商家取货距离
        TextView tv_send_distance;
        //客户送货距离
        TextView tv_receiver_distance;
        //产品类型
        TextView tv_product_type;
        //是否超时
        TextView tv_is_overtime;
        //实际结算
        TextView tv_price;

        public FinishedOrderHolder(Context context, View itemView) {
            super(context, itemView);
            tv_finished = (TextView) itemView.findViewById(R.id.tv_finished);
            tv_send_name = (TextView) itemView.findViewById(R.id.tv_send_name);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_receiver_name = (TextView) itemView.findViewById(R.id.tv_receiver_name);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            tv_complaint_state = (TextView) itemView.findViewById(R.id.tv_complaint_state);
            tv_send_distance = (TextView) itemView.findViewById(R.id.tv_send_distance);
            tv_receiver_distance = (TextView) itemView.findViewById(R.id.tv_receiver_distance);
            tv_product_type = (TextView) itemView.findViewById(R.id.tv_product_type);
            tv_is_overtime = (TextView) itemView.findViewById(R.id.tv_is_overtime);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        }

        @Override
        public void bindData(YDPJobSummaryListRes.RowsBean data, int position) {
            String deliveryTotal;
            //物品描述：货物类型（"其他"时优先用订单信息）加货物重量
            if (data.getCargoType() != null && !data.getCargoType().equals("")) {

                // For the "其他" type, non-empty order info takes the type's place in the text, so
                // "其他" with info "文件" and weight "2" shows "物品：文件 2KG".
                if (data.getCargoType().equals("其他")) {
                    if (data.getOrderInfm() != null && !data.getOrderInfm().equals("")) {

                        if (data.getCargoWeight() != null && !data.getCargoWeight().equals("")) {
                            // A weight of exactly "5" is shown as "小于5KG" rather than "5KG"; every
                            // other non-empty weight is shown as given, followed by "KG".
                            if (data.getCargoWeight().equals("5")) {
                                tv_send_name.setText("物品：" + data.getOrderInfm() + " 小于5KG");
                            } else {
                                tv_send_name.setText("物品：" + data.getOrderInfm() + " " + data.getCargoWeight() + "KG");
                            }
                        } else {
                            tv_send_name.setText("物品：" + data.getOrderInfm());

                        }
                    } else {
                        if (data.getCargoWeight() != null && !data.getCargoWeight().equals("")) {
                            if (data.getCargoWeight().equals("5")) {
                                tv_send_name.setText("物品：" + "其他" + " 小于5KG");
                            } else {
                                tv_send_name.setText("物品：" + "其他" + " " + data.getCargoWeight() + "KG");
                            }
                        } else {
                            tv_send_name.setText("物品：" + "其他");

                        }

                    }
                } else {
                    if (data.getCargoWeight() != null && !data.getCargoWeight().equals("")) {
                        if (data.getCargoWeight().equals("5")) {
                            tv_send_name.setText("物品：" + data.getCargoType() + " 小于5KG");
                        } else {
                            tv_send_name.setText("物品：" + data.getCargoType() + " " + data.getCargoWeight() + "KG");
                        }
                    } else {
                        tv_send_name.setText("物品：" + data.getCargoType());
                    }

                }
            } else {
                // With no cargo type at all, only "其他" is shown, without the "物品：" prefix or any
                // weight.
                tv_send_name.setText("其他");
            }


            // Null or empty addresses, as YDPStringUtils.isEmpty judges them, show the placeholder
            // "暂无".
            tv_address.setText(YDPStringUtils.isEmpty(data.getSenderAddress()) ? "暂无" : data.getSenderAddress());
            tv_receiver_name.setText(YDPStringUtils.isEmpty(data.getReceiverAddress()) ? "暂无" : data.getReceiverAddress());

            tv_remark.setText("备注: " + YDPStringUtils.checkString(data.getOrderRemark()));

            // The complaint label is hidden only when the adapter's item at this position has an
            // isComplaint of 0; any other value shows it.
            tv_complaint_state.setVisibility(YDPFinishedOrderAdapter.this.getItem(position).getIsComplaint() == 0 ? View.GONE : View.VISIBLE);

            tv_receiver_distance.setText(MapUIUtils.convertCountToText(data.getReceiverDistance()));

            tv_send_distance.setText(MapUIUtils.convertCountToText(data.getSenderDistance()));

            // Only order types "0" and "4" have labels; a null, empty or other code falls back to
            // "暂无".
            if (data.getOrderType() != null && !data.getOrderType().equals("")) {
                if (data.getOrderType().equals("0")) {
                    tv_product_type.setText("帮我送");
                } else if (data.getOrderType().equals("4")) {
                    tv_product_type.setText("帮我取");
                } else {
                    tv_product_type.setText("暂无");
                }

            } else {
                tv_product_type.setText("暂无");
            }


            // Only the exact string "0" hides the overtime label; null or any other value shows
            // "超时".
            if ("0".equals(data.getIsOvertime())) {
                tv_is_overtime.setVisibility(View.GONE);
            } else {
                tv_is_overtime.setVisibility(View.VISIBLE);
                tv_is_overtime.setText("超时");
            }
            if (data.getDeliveryTotal() != null && !data.getDeliveryTotal().equals("")) {
                deliveryTotal = data.getDeliveryTotal();
                tv_price.setText(Html.fromHtml("<font color='#ff0000'><big>" + YDPStringUtils.toDoubleBit(Double.valueOf(deliveryTotal)) + "</big></font>" + "元"));

            } else {
                // With no total, the row shows the fixed text 0.0 in the same red, large style.
                tv_price.setText(Html.fromHtml("<font color='#ff0000'><big>0.0</big></font>元"));
            }


        }
    }
}
