/*
 * Binds region entries to rows of item_show_parcel_content, writing each entry's region name and
 * type name into two text views, with no state beyond the list handed to the base adapter.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.newsign.rebuild.net.GetParcelRes;

import java.util.List;

/**
 * 功能描述: 显示分区的adapter
 */
public class ShowParcelContentAdapter extends BaseQuickAdapter<GetParcelRes.Response.DataBean, BaseViewHolder> {

    public ShowParcelContentAdapter(List<GetParcelRes.Response.DataBean> data) {
        super(R.layout.item_show_parcel_content, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetParcelRes.Response.DataBean item) {
        holder.setText(R.id.tv_name,item.getRegionName())
        .setText(R.id.tv_type,item.getTypeName());
    }
}
