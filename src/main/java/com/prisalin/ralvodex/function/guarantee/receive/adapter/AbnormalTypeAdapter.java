/*
 * Adapts a list of checkable messages into a single-choice list of abnormal types. Each row shows
 * the message with an orange checked icon or a gray unchecked one. Tapping a row clears every
 * item, checks the tapped one and redraws the list. While binding, the checked row writes its
 * position to checkedPosition, which getPosition returns; for example, tapping row 2 redraws the
 * list, and binding row 2 sets checkedPosition to 2.
 */
package com.prisalin.ralvodex.function.guarantee.receive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.function.guarantee.receive.util.CheckableMessage;

import java.util.List;

/**
 * <p>
 * 功能描述：
 * 异常类型的适配器
 */
public class AbnormalTypeAdapter extends BaseListAdapter<CheckableMessage> {

    private final Context mContext;

    public AbnormalTypeAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_abnormal_type;
    }

    @Override
    protected View bindView(final int position, View convertView, ViewGroup parent, ViewHolder2 holder) {
        //显示类型的文字信息
        TextView tvType = holder.findView(convertView, R.id.tv_type);

        //显示选中了哪个类型的图片
        ImageView ivChoose = holder.findView(convertView, R.id.iv_choose);

        //未选中时的图片
        ImageView ivNormal = holder.findView(convertView, R.id.iv_normal);

        //设置异常类型item的点击事件
        RelativeLayout llMlayout = holder.findView(convertView, R.id.ll_mlayout);

        // The adapter's own list is captured by the click listener below, so a tap changes the
        // items themselves and not a copy.
        final List<CheckableMessage> list = getData();

        tvType.setText(list.get(position).getMsg());

        if (list.get(position).isChecked()) {
            ivChoose.setVisibility(View.VISIBLE);
            ivNormal.setVisibility(View.GONE);
            tvType.setTextColor(mContext.getResources().getColor(R.color.orange1));
            //记录点击的哪个目前点击的哪个
            setPosition(position);
        } else {
            ivChoose.setVisibility(View.GONE);
            ivNormal.setVisibility(View.VISIBLE);
            tvType.setTextColor(mContext.getResources().getColor(R.color.bg_gray_text));
        }

        llMlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Clearing every item before checking the tapped one keeps at most one item
                // checked.
                for (CheckableMessage cs : list) {
                    cs.setChecked(false);
                }
                list.get(position).setChecked(true);
                notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        return convertView;
    }


    /**
     * Starts at 0 and keeps its last value while no checked row is bound.
     */
    private int checkedPosition;

    public void setPosition(int position) {
        checkedPosition = position;
    }

    public int getPosition() {
        return checkedPosition;
    }
}
