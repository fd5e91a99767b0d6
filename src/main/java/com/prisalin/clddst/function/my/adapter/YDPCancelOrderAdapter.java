/*
 * Renders RowsBean order rows as items of the ydp_list_item_cancel_order layout. getViewHolder
 * wraps each inflated item view in a FinishedOrderHolder, whose constructor finds the text views
 * once. Its bindData, called per row, writes the cargo line, both addresses, the remark, the
 * complaint badge, the two distances, the order type, the price and the overtime tag. Most text
 * fields fall back to a placeholder such as 暂无 or 其他 when the row leaves them null or empty.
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
 * 取消订单适配器
 */
public class YDPCancelOrderAdapter extends YDPCommonRecycleViewAdapter<YDPJobSummaryListRes.RowsBean> {



    public YDPCancelOrderAdapter(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ydp_list_item_cancel_order;
    }

    @Override
    public YDPBaseViewHolder getViewHolder(Context context, View view) {
        return new FinishedOrderHolder(context,view);
    }

    /**
     * Keeps the item's views found in the constructor, so binding a recycled row needs no further
     * lookups.
     */
    public class FinishedOrderHolder extends YDPBaseViewHolder<YDPJobSummaryListRes.RowsBean> {

        TextView tv_cancel;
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
            tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);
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
                // When the type is 其他, non-empty getOrderInfm text is shown in place of the type.
                // A weight of exactly "5" prints 小于5KG, other non-empty weights print the value
                // plus KG, and no weight prints nothing extra. For example, type 其他, no info,
                // weight 8 gives 物品：其他 8KG.
                if(item.getCargoType().equals("其他")){
                    if(item.getOrderInfm()!=null&&!item.getOrderInfm().equals("")){
                        if(item.getCargoWeight()!=null&&!item.getCargoWeight().equals("")){
                            // Matching is on the exact string "5", so a weight written as 5.0 goes
                            // to the else branch and prints 5.0KG.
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
                // An empty or null cargo type yields plain 其他, the only branch without the 物品：
                // prefix.
                tv_send_name.setText("其他");
            }


            // Null or empty addresses, as judged by YDPStringUtils.isEmpty, show 暂无.
            tv_address.setText(YDPStringUtils.isEmpty(item.getSenderAddress()) ? "暂无" : item.getSenderAddress());
            tv_receiver_name.setText(YDPStringUtils.isEmpty(item.getReceiverAddress()) ? "暂无" : item.getReceiverAddress());
            tv_remark.setText("备注: " + YDPStringUtils.checkString(item.getOrderRemark()));
            // The badge is hidden only for isComplaint 0 and shown for any other value. It reads
            // the row through getItem(position) instead of item.
            tv_complaint_state.setVisibility(getItem(position).getIsComplaint() == 0 ? View.GONE : View.VISIBLE);

            tv_receiver_distance.setText(MapUIUtils.convertCountToText(item.getReceiverDistance()));
            tv_send_distance.setText(MapUIUtils.convertCountToText(item.getSenderDistance()));


            if(item.getOrderType()!=null&&!item.getOrderType().equals("")){
                // Code "0" is labelled 帮我送 and "4" is labelled 帮我取; any other code, empty or null,
                // is labelled 其他.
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

            // A non-empty deliveryTotal must be numeric, since Double.valueOf throws
            // NumberFormatException otherwise. Null or empty shows a fixed 0.0. The amount is
            // always red and enlarged and followed by 元.
            if(item.getDeliveryTotal()!=null&&!item.getDeliveryTotal().equals("")){
                tv_price.setText(Html.fromHtml("<font color='#ff0000'><big>"+YDPStringUtils.toDoubleBit(Double.valueOf(item.getDeliveryTotal()))+"</big></font>元"));
            }else{
                tv_price.setText(Html.fromHtml("<font color='#ff0000'><big>0.0</big></font>元"));
            }



            //判断是否超时
            if ("0".equals(item.getIsOvertime())) {
                tv_is_overtime.setVisibility(View.GONE);
            } else {
                tv_is_overtime.setVisibility(View.VISIBLE);
                tv_is_overtime.setText("超时");
            }
        }
    }
}
