/*
 * Lists third-party brands as toggleable text items that allow several selections. Each tap flips
 * the item's own check flag, writes it back at its adapter position and redraws the whole list, so
 * the selection lives in the models rather than in the views.
 */
package com.prisalin.ralvodex.function.newsign.adapter;

import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.ThirdBrandModel;

import java.util.List;

public class ThreeDeliveryTypeAdapter extends BaseQuickAdapter< ThirdBrandModel, BaseViewHolder > {
    public ThreeDeliveryTypeAdapter(List< ThirdBrandModel > data) {
        super(R.layout.item_content_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThirdBrandModel item) {
        TextView tvContent = helper.getView(R.id.tv_content);

        tvContent.setText(item.getExternalName());
        // The selected drawable state follows the model flag, so a recycled view shows the correct
        // state after rebinding.
        tvContent.setSelected(item.isCheck());


        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ThreeDeliveryTypeAdapter.class);
                item.setCheck(!item.isCheck());
                // The flipped item is stored back at its current position, then the full refresh
                // redraws all rows so the new selection shows.
                getData().set(helper.getAdapterPosition(), item);
                notifyDataSetChanged();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
