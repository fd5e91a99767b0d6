/*
 * Turns RowsBean order rows into items of the ydp_list_item_abnormal_order layout. getViewHolder
 * hands each inflated view to a FinishedOrderHolder. Its constructor looks up the text views once,
 * and its bindData fills them for a row: cargo line, sender and receiver addresses, remark,
 * complaint badge, distances, order type, overtime tag and price. Most text fields fall back to a
 * placeholder such as 暂无 or 其他 when the row leaves them null or empty.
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

/**
 * 异常的订单适配器
 */
public class YDPAbnormalOrderAdapter extends YDPCommonRecycleViewAdapter<YDPJobSummaryListRes.RowsBean> {



    public YDPAbnormalOrderAdapter(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ydp_list_item_abnormal_order;
    }

    @Override
    public YDPBaseViewHolder getViewHolder(Context context, View view) {
        return new FinishedOrderHolder(context,view);
    }

    /**
     * Caches the item's views in the constructor so that bindData does no view lookups per row.
     */
    public class FinishedOrderHolder extends YDPBaseViewHolder<YDPJobSummaryListRes.RowsBean> {

        TextView tv_abnormal;
        TextView tv_count_down;
        TextView tv_send_name;
        TextView tv_address;
        TextView tv_receiver_name;
        TextView tv_remark;
        TextView tv_complaint_state;
        TextView tv_send_distance;
        TextView tv_receiver_distance;
        TextView tv_product_type;
        TextView tv_is_overtime;
        TextView tv_price;

        public FinishedOrderHolder(Context context,View view) {
            super(context,view);
            tv_abnormal = (TextView)view.findViewById(R.id.tv_abnormal);
            tv_send_name = (TextView)view.findViewById(R.id.tv_send_name);
            tv_address = (TextView)view.findViewById(R.id.tv_address);
            tv_receiver_name = (TextView)view.findViewById(R.id.tv_receiver_name);
            tv_remark = (TextView)view.findViewById(R.id.tv_remark);
            tv_complaint_state = (TextView)view.findViewById(R.id.tv_complaint_state);
            tv_send_distance = (TextView)view.findViewById(R.id.tv_send_distance);
            tv_receiver_distance = (TextView)view.findViewById(R.id.tv_receiver_distance);
            tv_product_type = (TextView)view.findViewById(R.id.tv_product_type);
            tv_is_overtime = (TextView)view.findViewById(R.id.tv_is_overtime);
            tv_price = (TextView)view.findViewById(R.id.tv_price);
        }

        @Override
        public void bindData(YDPJobSummaryListRes.RowsBean item, int position) {

            //物品
            if(item.getCargoType()!=null&&!item.getCargoType().equals("")){
                // For type 其他, non-empty getOrderInfm text replaces the type name. A weight of "5"
                // prints 小于5KG, any other non-empty weight prints the value plus KG, and a missing
                // weight adds nothing. For example, type 其他, info 文件, weight 5 gives 物品：文件 小于5KG,
                // while type 食品, weight 3 gives 物品：食品 3KG.
                if(item.getCargoType().equals("其他")){
                    if(item.getOrderInfm()!=null&&!item.getOrderInfm().equals("")){
                        if(item.getCargoWeight()!=null&&!item.getCargoWeight().equals("")){
                            // The match is on the exact string "5", so a weight written as 5.0
                            // goes to the else branch and prints 5.0KG.
                            if(item.getCargoWeight().equals("5")){
                                tv_send_name.setText("物品："+item.getOrderInfm()+" "+"小于5KG");
                            }else{
                                tv_send_name.setText("物品："+item.getOrderInfm()+" "+item.getCargoWeight()+"KG");
                            }

                        }else{
                            tv_send_name.setText("物品："+item.getOrderInfm());
                        }
                    }else{
                        if(item.getCargoWeight()!=null&&!item.getCargoWeight().equals("")){
                            if(item.getCargoWeight().equals("5")){
                                tv_send_name.setText("物品："+"其他"+" "+"小于5KG");
                            }else{
                                tv_send_name.setText("物品："+"其他"+" "+item.getCargoWeight()+"KG");
                            }

                        }else{
                            tv_send_name.setText("物品："+"其他");
                        }
                    }

                }else{
                    if(item.getCargoWeight()!=null&&!item.getCargoWeight().equals("")){
                        if(item.getCargoWeight().equals("5")){
                            tv_send_name.setText("物品："+item.getCargoType()+" "+"小于5KG");
                        }else{
                            tv_send_name.setText("物品："+item.getCargoType()+" "+item.getCargoWeight()+"KG");
                        }

                    }else{
                        tv_send_name.setText("物品："+item.getCargoType());
                    }
                }

            }else{
                // With no cargo type at all the text is just 其他, without the 物品： prefix used by
                // every other branch.
                tv_send_name.setText("其他");
            }

            // Addresses that YDPStringUtils.isEmpty reports as empty show 暂无 instead.
            tv_address.setText(YDPStringUtils.isEmpty(item.getSenderAddress()) ? "暂无" : item.getSenderAddress());
            tv_receiver_name.setText(YDPStringUtils.isEmpty(item.getReceiverAddress()) ? "暂无" : item.getReceiverAddress());
            tv_remark.setText("备注: " + YDPStringUtils.checkString(item.getOrderRemark()));
            // isComplaint 0 hides the complaint badge and any other value shows it. The row is
            // read here through getItem(position) rather than item.
            tv_complaint_state.setVisibility(getItem(position).getIsComplaint() == 0 ? View.GONE : View.VISIBLE);

            tv_receiver_distance.setText(MapUIUtils.convertCountToText(item.getReceiverDistance()));
            tv_send_distance.setText(MapUIUtils.convertCountToText(item.getSenderDistance()));


            if(item.getOrderType()!=null&&!item.getOrderType().equals("")){
                // Order type "0" reads 帮我送 and "4" reads 帮我取; null, empty or any other code shows
                // 其他.
                if(item.getOrderType().equals("0")){
                    tv_product_type.setText("帮我送");
                }else if(item.getOrderType().equals("4")){
                    tv_product_type.setText("帮我取");
                }else{
                    tv_product_type.setText("其他");
                }
            }else{
                tv_product_type.setText("其他");
            }

        //判断是否超时
            if ("0".equals(item.getIsOvertime())) {
                tv_is_overtime.setVisibility(View.GONE);
            } else {
                tv_is_overtime.setVisibility(View.VISIBLE);
                tv_is_overtime.setText("超时");
            }

            // A non-empty deliveryTotal must parse as a double, since Double.valueOf throws
            // NumberFormatException otherwise. A null or empty total shows a fixed 0.0. Either way
            // the amount is red and enlarged, followed by 元.
            if(item.getDeliveryTotal()!=null&&!item.getDeliveryTotal().equals("")){
                tv_price.setText(Html.fromHtml("<font color='#ff0000'><big>"+YDPStringUtils.toDoubleBit(Double.valueOf(item.getDeliveryTotal()))+"</big></font>元"));
            }else{
                tv_price.setText(Html.fromHtml("<font color='#ff0000'><big>0.0</big></font>元"));
            }
        }
    }
}
