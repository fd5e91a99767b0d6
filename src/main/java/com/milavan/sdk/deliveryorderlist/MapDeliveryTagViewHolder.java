/*
 * Binds the header row of the map delivery order list. It shows the total order count as styled
 * text, forwards the mass-SMS button to the adapter, and asks the user to confirm before all
 * orders are marked delivered. The constructor looks up the three views and wires both click
 * handlers once, and setTagCount is then called with each new total. Confirming does not change
 * any order in this class; it only sends a broadcast with the action "all_order_finished".
 */
package com.milavan.sdk.deliveryorderlist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.deliverymap.domain.OrderGroup;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MapDeliveryTagViewHolder extends BaseViewHolder {
    private TextView orderCount, massMessage, allDelivered;
    /**
     * The Activity is kept because the confirmation dialog builder needs it; string and color
     * lookups go through the base class context.
     */
    private Activity context;

    public MapDeliveryTagViewHolder(View itemView, final MapDeliveryOrderListTabAdapter adapter, Activity context) {
        super(itemView);
        this.context = context;
        orderCount = (TextView) itemView.findViewById(R.id.order_count_tv);        //头部订单总数统计
        massMessage = (TextView) itemView.findViewById(R.id.mass_message);        //群发短信按钮
        allDelivered = (TextView) itemView.findViewById(R.id.all_delivered);    //全部妥投按钮
        massMessage.setOnClickListener(new View.OnClickListener() {//群发短信按钮事件绑定
            @Override
            public void onClick(View v) {
                // Each click handler sits between matching enter and exit trace calls, and any new
                // handler should keep that pairing around its work.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                adapter.sendMassSMS();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        allDelivered.setOnClickListener(new View.OnClickListener() {//全部妥投事件绑定
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The adapter's orderGroup is read at click time, so the dialog shows the
                // incomplete count as of the tap.
                confirmAllFinished(adapter.orderGroup);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 给ViewHolder传输数据
     */
    public void setTagCount(int totalCount) {
        //显示订单总量
        String orderStr = totalCount + "件";
        // A zero total hides the view rather than showing "0件"; for 5 the view is shown with "5件"
        // put into the string resource.
        if (totalCount == 0) {
            orderCount.setVisibility(View.GONE);
        } else {
            orderCount.setVisibility(View.VISIBLE);
            orderCount.setText(getFormatString(R.string.cn_order_count_without_phone, orderStr, R.color.map_text_count_color));
        }
    }

    private SpannableStringBuilder getFormatString(int resId, String count, int resColorId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(getContext().getString(resId, count));
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(resColorId));
        // Both spans cover the first count.length() characters of the formatted text. For "12件"
        // that is the first three characters, which get the color and a size of 12 dp, because the
        // true flag makes the size density-independent.
        ssb.setSpan(fcs, 0, count.length(), 0);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ssb.setSpan(ass, 0, String.valueOf(count).length(), 0);
        return ssb;
    }

    private void confirmAllFinished(OrderGroup orderGroup) {
        // The incomplete count fills the format string, and because touching outside cannot close
        // the dialog, the user must pick a button.
        CustomDialog deliveredDialog = new CustomDialog.Builder(context).setNoTitlebar(true)
                .setMessage(String.format(getResources().getString(R.string.map_finish_all_orders_tips), orderGroup.unCompleteCount))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyAllOrderFinished();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCanceledOnTouchOutside(false).create();

        deliveredDialog.show();
    }

    private void notifyAllOrderFinished() {
        Intent intent = new Intent("all_order_finished");
        getContext().sendBroadcast(intent);
    }
}
