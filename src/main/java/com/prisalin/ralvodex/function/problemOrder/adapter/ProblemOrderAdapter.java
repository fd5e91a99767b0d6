/*
 * Binds complaint orders into a list with two kinds of row: rows with an empty insert time use the
 * plain order layout, and rows with an insert time use a layout that adds a title showing that
 * time above the same order fields. getItemViewType decides the kind and, as a side effect,
 * records the insert time of any title row it checks in mLastTime, which callers read through
 * getmLastTime. Row taps are forwarded to the registered ListCallback with the bound position, and
 * orderStatusShow colours the status text by its value.
 */
package com.prisalin.ralvodex.function.problemOrder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.BaseQuickAdapter;
import com.prisalin.ralvodex.common.ui.view.BaseViewHolder;
import com.prisalin.ralvodex.function.problemOrder.net.ListBean;

public class ProblemOrderAdapter extends BaseQuickAdapter<ListBean> {

    private final int TYPE_SIGN = 0;  //标志
    private final int TYPE_TITLE = 1; // 标题

    /**
     * Optional; when unset, row taps are ignored.
     */
    private ListCallback mListCallback;

    public void setInterface(ListCallback mListCallback) {
        this.mListCallback = mListCallback;
    }

    /**
     * Empty until a title row is queried, then holds the insert time of the most recently queried
     * title row, which depends on layout order rather than list order.
     */
    private String mLastTime = "";

    public String getmLastTime() {
        return mLastTime;
    }

    public interface ListCallback {
        void ItemCilek(int posit);
    }

    public ProblemOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes(int viewType) {
        if (viewType == TYPE_SIGN) {
            return R.layout.item_problem_order;
        } else {
            return R.layout.item_problem_order_title;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Whether the insert time is empty decides the row kind, so it also decides which layout
        // setLayoutRes returns.
        ListBean data = mData.get(position);
        String insertTime = data.getInsertTime();
        if (TextUtils.isEmpty(insertTime)) {
            return TYPE_SIGN;
        } else {
            mLastTime = insertTime;
            return TYPE_TITLE;
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ListBean item, final int position) {
        // Calling getItemViewType again here also refreshes mLastTime for this row.
        if (getItemViewType(position) == TYPE_SIGN) {
            helper.getTextView(R.id.tv_mail).setText("运单号：" + item.getOrderNo());

            String createTime = item.getCreateTime();
            helper.getTextView(R.id.tv_time).setText(createTime);
            helper.getTextView(R.id.tv_address).setText(item.getOrderType());

            // 投诉状态: 待回复, 已转发, 投诉处理中 等
            String orderStatus = item.getOrderStatus();
            orderStatusShow(orderStatus, helper.getTextView(R.id.tv_status));

            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, ProblemOrderAdapter.class);
                    if (mListCallback != null) {
                        // Reports the position captured at bind time.
                        mListCallback.ItemCilek(position);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            // Title rows add the insert time as a header, then fill the same order fields as plain
            // rows.
            helper.getTextView(R.id.tv_title).setText(item.getInsertTime());

            helper.getTextView(R.id.tv_mail).setText("运单号：" + item.getOrderNo());

            String createTime = item.getCreateTime();
            helper.getTextView(R.id.tv_time).setText(createTime);
            helper.getTextView(R.id.tv_address).setText(item.getOrderType());
            orderStatusShow(item.getOrderStatus(), helper.getTextView(R.id.tv_status));

            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, ProblemOrderAdapter.class);
                    if (mListCallback != null) {
                        mListCallback.ItemCilek(position);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    private void orderStatusShow(String orderStatus, TextView tv_statues) {
        // 待回复 and 已转发 share one colour, 投诉处理中 has another, and any other value, including null,
        // takes the gray colour.
        if ("待回复".equals(orderStatus) || "已转发".equals(orderStatus)) {
            tv_statues.setTextColor(mContext.getResources().getColor(R.color.FD8904));
        } else if ("投诉处理中".equals(orderStatus)) {
            tv_statues.setTextColor(mContext.getResources().getColor(R.color.delete));
        } else {
            tv_statues.setTextColor(mContext.getResources().getColor(R.color.prisalin_gray3));
        }
        tv_statues.setText(orderStatus);
    }

}
