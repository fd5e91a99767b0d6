/*
 * Shows a grid of type choices, one text cell per YDPTypeBean, and styles each cell by the bean's
 * selected flag. The adapter keeps no selection state of its own, so the highlight follows
 * whatever isSelected returns when a cell is bound.
 */
package com.prisalin.clddst.function.wallet.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseViewHolder;
import com.prisalin.clddst.basecommon.ui.adapter.YDPCommonRecycleViewAdapter;
import com.prisalin.clddst.function.wallet.bean.YDPTypeBean;

public class RecordTypeAdapter extends YDPCommonRecycleViewAdapter<YDPTypeBean> {



    public RecordTypeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ydp_grid_item_type;
    }

    @Override
    public YDPBaseViewHolder getViewHolder(Context mContext, View view) {
        // Each row view gets its own holder, which keeps the tv_types reference found once in its
        // constructor.
        return new NotRobOrderHolder(mContext, view);
    }

    public class NotRobOrderHolder extends YDPBaseViewHolder<YDPTypeBean> {
        TextView tv_types;

        public NotRobOrderHolder(Context context, View itemView) {
            super(context, itemView);
            tv_types=itemView.findViewById(R.id.tv_types);
        }

        @Override
        public void bindData(YDPTypeBean dataEntity, int position) {
            tv_types.setText(dataEntity.getType());
            // Both branches set the background and the text color, because a reused cell may still
            // carry the other state's styling.
            if(dataEntity.isSelected()){
                tv_types.setBackgroundResource(R.drawable.ydp_btn_ok_border_blue_radius_transpant);
                // Colors are resolved through the adapter's mContext field, which comes from the
                // base class, rather than through the holder's own context.
                tv_types.setTextColor(ContextCompat.getColor(RecordTypeAdapter.this.mContext, R.color.bg_main_blue_light));
            }else {
                tv_types.setBackgroundResource(R.drawable.ydp_btn_next_border_gray_radius_five);
                tv_types.setTextColor(ContextCompat.getColor(RecordTypeAdapter.this.mContext, R.color.prisalin_text_important));
            }
        }
    }


}
