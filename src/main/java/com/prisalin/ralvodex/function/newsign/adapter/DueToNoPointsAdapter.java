package com.prisalin.ralvodex.function.newsign.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.function.newsign.net.DueToNoPointsRes;

import java.util.List;

/**
 * 功能描述：应派未派列表：运单号，批量模式下显示勾选框
 */
public class DueToNoPointsAdapter extends BaseQuickAdapter<DueToNoPointsRes.Response.DataBean.ShipListBean, BaseViewHolder> {

    /**
     * 是否可批量选择
     */
    private final boolean canSelect;

    public DueToNoPointsAdapter(List<DueToNoPointsRes.Response.DataBean.ShipListBean> data, boolean canSelect) {
        super(R.layout.item_due_to_no_points, data);
        this.canSelect = canSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, DueToNoPointsRes.Response.DataBean.ShipListBean item) {
        helper.setText(R.id.tv_waybill, SignCheckHelper.formatMailno(item.getShipId()));
        helper.setGone(R.id.iv_message, canSelect);
        helper.setImageResource(R.id.iv_message, item.isCheck() ? R.drawable.common_check_highlight : R.drawable.common_check_normal);
        helper.addOnClickListener(R.id.iv_message);
    }
}
