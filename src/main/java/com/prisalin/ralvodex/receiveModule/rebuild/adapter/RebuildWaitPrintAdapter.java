/*
 * Renders a list of OrderDataBean orders as rows. Each row shows destination city and receiver,
 * freight, waybill number, goods and weight, a batch-selection check icon, an optional marking
 * code and a "DF" badge. The isPrinted value fixed at construction decides how a tap on the check
 * icon is handled. When it is 0, orders whose markings contain "DF" are refused with a toast;
 * otherwise every tap is passed through. Selection state lives in each bean's isCheck field: the
 * adapter only draws it and reports taps through OnItemClickLister, so the host has to change
 * isCheck and rebind. setData swaps the list and redraws all rows.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CommonUtilRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;

import java.util.List;

/**
 * 功能描述: 打印订单列表
 */
public class RebuildWaitPrintAdapter extends RecyclerView.Adapter<RebuildWaitPrintAdapter.ViewHolder> {

    /**
     * The list is held by reference. While it is null, getItemCount returns zero.
     */
    private List<OrderDataBean> mDataBeanXList;
    private Context mContext;
    /**
     * The listener is optional. Both handlers check it with CommonUtil.notNull, so without it a
     * tap does nothing beyond the tracking calls.
     */
    private OnItemClickLister lister;
    /**
     * Fixed at construction. The value 0 selects the mode in which "DF" orders cannot be
     * batch-selected.
     */
    private  final int isPrinted;

    public RebuildWaitPrintAdapter(Context context, int isPrinted) {
        this.mContext = context;
        this.isPrinted= isPrinted;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_wait_print_rebuild, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderDataBean orderDataBean = mDataBeanXList.get(position);
        String toCity = orderDataBean.getReceiverCity();
        String name = orderDataBean.getReceiverName();
        String goodName = orderDataBean.getGoodsName();
        double weight = orderDataBean.getWeight();

        // Replacing an empty name with "" keeps the text null from appearing in the destination
        // line built below.
        if (StringUtils.isEmpty(name)) {
            name = "";
        }
        String city = "";
        // Any exception while extracting the city is swallowed and leaves city empty. The row
        // still renders as "发往    (name)" with the city missing.
        try {
            if (toCity.contains("，")) {
                toCity = toCity.replace("，", ",");
            }
            // The city is the part of toCity between the positions CommonUtilRebuild.getPosition
            // returns for 1 and 2.
            city = toCity.substring(CommonUtilRebuild.getPosition(toCity, 1), CommonUtilRebuild.getPosition(toCity, 2));
        } catch (Exception e) {
        }

        holder.tv_order_info.setText("发往  " + city + "  (" + name + ")");
        // Freight goes through transDouble with an empty unit and is prefixed with the yuan sign.
        holder.tv_freight.setText("￥" + CommonUtilRebuild.transDouble(orderDataBean.getFreight(), ""));
        holder.tv_mail_no_rebuild.setText("运单号  " + orderDataBean.getMailno());
        // With no goods name only the weight is shown; otherwise the text is "goods,weight".
        if (StringUtils.isEmpty(goodName)) {
            // The primitive weight is turned into a string before formatting. For example, 1.5 is
            // passed as "1.5" with unit "kg".
            holder.tv_good.setText(CommonUtilRebuild.transDouble("" + weight, "kg"));
        } else {
            holder.tv_good.setText(goodName + "," + CommonUtilRebuild.transDouble("" + weight, "kg"));
        }
        //批量状态
        if (1 == orderDataBean.getIsCheck()) {
            holder.iv_single_check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rebuild_select));
        } else {
            holder.iv_single_check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rebuild_unselect));
        }
        //标记码
        String ysbBjm = orderDataBean.getYsbBjm();
        // Holders are recycled, so visibility must be set in both branches. Otherwise a hidden or
        // shown label would carry over from a previous order.
        if (StringUtils.isEmpty(ysbBjm)) {
            holder.tv_ysbBjm.setVisibility(View.GONE);
        } else {
            holder.tv_ysbBjm.setVisibility(View.VISIBLE);
            holder.tv_ysbBjm.setText("标记码：" + ysbBjm);
        }

        //点击勾选
        holder.iv_single_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildWaitPrintAdapter.class);
                if (CommonUtil.notNull(lister)) {
                    // The "DF" check applies only in pending-print mode; with any other isPrinted
                    // value such orders can be toggled.
                    if(isPrinted ==0 ){//待打印
                        if(StringUtils.isContains(orderDataBean.getMarkingTypes(),"DF")){//到付订单不支持批量操作
                            UIUtils.showToastSafe("到付订单不支持批量操作!");
                            // The early return repeats the end and tracking calls, so a refused
                            // tap is reported the same way as an accepted one.
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                    // The bean itself is passed so the host can flip its isCheck and rebind.
                    lister.onSingleClick(position, orderDataBean);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击条目
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildWaitPrintAdapter.class);
                if (CommonUtil.notNull(lister)) {
                    // A tap on the row body passes only the receiveOrderId, not the bean.
                    lister.onSingleItemClick(position, orderDataBean.getReceiveOrderId());
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //到付订单
        if(StringUtils.isContains(orderDataBean.getMarkingTypes(),"DF")){
            holder.iv_to_pay_icon.setVisibility(View.VISIBLE);
        }else{
            holder.iv_to_pay_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataBeanXList != null ? mDataBeanXList.size() : 0;
    }

    public void setOnItemClickLister(OnItemClickLister lister) {
        this.lister = lister;
    }

    public interface OnItemClickLister {
        void onSingleClick(int position, OrderDataBean dataBeanX);

        void onSingleItemClick(int position, String receiveOrderId);
    }

    public void setData(List<OrderDataBean> dataBeanXList) {
        this.mDataBeanXList = dataBeanXList;
        notifyDataSetChanged();
    }

    /**
     * The marking-code label is found under the id tv_item_wait_print_bjm, not an id named after
     * the field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_single_check;//批量操作
        private ImageView iv_to_pay_icon;//到付订单
        private TextView tv_order_info;//发往
        private TextView tv_freight;//运费
        private TextView tv_good;//商品
        private TextView tv_mail_no_rebuild;//运单号
        private RelativeLayout rl_item;//主布局
        private TextView tv_ysbBjm;//标记码

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_single_check = itemView.findViewById(R.id.iv_single_check);
            iv_to_pay_icon = itemView.findViewById(R.id.iv_to_pay_icon);
            tv_order_info = itemView.findViewById(R.id.tv_order_info);
            tv_freight = itemView.findViewById(R.id.tv_freight);
            tv_good = itemView.findViewById(R.id.tv_good);
            tv_mail_no_rebuild = itemView.findViewById(R.id.tv_mail_no_rebuild);
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_ysbBjm = itemView.findViewById(R.id.tv_item_wait_print_bjm);
        }
    }
}
