/*
 * Binds group entries to rows of item_show_group_content, showing each entry's group name and
 * marking the row whose name equals the group name given to the constructor.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.newsign.rebuild.net.GetGroupRes;

import java.util.List;

/**
 * 功能描述: 内容邮件的groupAdapter
 */
public class ShowGroupContentAdapter extends BaseQuickAdapter<GetGroupRes.Response.DataBean,BaseViewHolder> {

    private String groupName;

    public ShowGroupContentAdapter(List<GetGroupRes.Response.DataBean> data, String groupName) {
        super(R.layout.item_show_group_content, data);
        this.groupName = groupName;
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGroupRes.Response.DataBean item) {
        holder.setText(R.id.tv_name,item.getGroupName());
        // Both branches set the marker's visibility, because a recycled row would otherwise keep
        // the marker left by an earlier item.
        if(StringUtils.equals(groupName,item.getGroupName())){
            holder.setVisible(R.id.iv_select_parcel,true);
        }else {
            holder.setVisible(R.id.iv_select_parcel,false);
        }
    }
}
