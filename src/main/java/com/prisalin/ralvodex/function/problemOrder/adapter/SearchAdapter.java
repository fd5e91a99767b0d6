/*
 * Shows either search history or search results, chosen for the whole list by mType rather than
 * per row. In history mode each row shows the item's order resource text; in result mode rows
 * repeat the order layout with number, time, type and coloured status. getItemViewType returns
 * mType for every position and setLayoutRes reads it directly, so all rows share one layout.
 * Switching modes needs setType followed by a full refresh so that holders are rebuilt with the
 * other layout.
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

public class SearchAdapter extends BaseQuickAdapter<ListBean> {

    /**
     * Mode values for setType; any value other than HISTOTY_ITEM is treated as result mode.
     */
    public static int HISTOTY_ITEM = 0;
    public static int SEARCH_ITEM = 1;

    private TypeCallback mTypeCallback;
    /**
     * Defaults to 0, which equals HISTOTY_ITEM, so a new adapter starts in history mode.
     */
    private int mType; //  搜索历史 或 搜索结果

    public void setInterface(TypeCallback mTypeCallback) {
        this.mTypeCallback = mTypeCallback;
    }

    public interface TypeCallback {
        void onItemClicked(int pos);
    }

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes(int viewType) {
        // The viewType argument is not used; the current mode decides the layout.
        int type = getType();
        if (HISTOTY_ITEM == type) {
            return R.layout.item_string;
        } else {
            return R.layout.item_problem_order;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final ListBean item, final int position) {
        int type = getType();
        if (HISTOTY_ITEM == type) {
            // Null or empty resource text shows as blank.
            helper.getTextView(R.id.tv_txt).setText(getTxt(item.getOrderResource()));

            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, SearchAdapter.class);
                    if (mTypeCallback != null) {
                        mTypeCallback.onItemClicked(position);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            helper.getTextView(R.id.tv_mail).setText("点单号：" + item.getOrderNo());

            String createTime = item.getCreateTime();
            helper.getTextView(R.id.tv_time).setText(createTime);
            helper.getTextView(R.id.tv_address).setText(item.getOrderType());

            // 投诉状态: 待回复, 已转发, 投诉处理中 等
            String orderStatus = item.getOrderStatus();
            orderStatusShow(orderStatus, helper.getTextView(R.id.tv_status));

            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, SearchAdapter.class);
                    if (mTypeCallback != null) {
                        mTypeCallback.onItemClicked(position);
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

    @Override
    public int getItemViewType(int position) {
        // Returns the same value for every position, so the recycler never mixes history and
        // result holders within one mode.
        return mType;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        // Does not rebind; call a refresh afterwards so existing rows switch layout.
        this.mType = type;
    }

    private String getTxt(String strName) {
        if (TextUtils.isEmpty(strName)) {
            return "";
        } else {
            return strName;
        }
    }
}
