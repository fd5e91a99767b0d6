/*
 * Shows third-party brands as chips, each marked selected from its own check flag. One pos value,
 * set from outside, decides whether every chip shows its delete icon, and taps on that icon go to
 * the adapter's child-click listener.
 */
package com.prisalin.ralvodex.function.newsign.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.ThirdBrandModel;

import java.util.List;

public class ThreeCommonTypeAdapter extends BaseQuickAdapter<ThirdBrandModel, BaseViewHolder> {
    /**
     * Only compared against -1: -1 hides the delete icons, and any other value shows them on all
     * rows.
     */
    private int pos = -1;
    public ThreeCommonTypeAdapter(List< ThirdBrandModel > data) {
        super(R.layout.item_three_common_type, data);
    }



    public void setPos(int pos){
        this.pos = pos;
    }

    @Override
    protected void convert(BaseViewHolder helper, ThirdBrandModel item) {
        TextView tvContent = helper.getView(R.id.tv_keyword);
        LinearLayout llCommon = helper.getView(R.id.ll_common);
        tvContent.setText(item.getExternalName());
        llCommon.setSelected(item.isCheck());
        helper.getView(R.id.iv_delete).setVisibility(-1 == pos ? View.GONE : View.VISIBLE);
        // Registers the delete icon with the base adapter, so its child-click listener receives
        // the tap and the row position.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
