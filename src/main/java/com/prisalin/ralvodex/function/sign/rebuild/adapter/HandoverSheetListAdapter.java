/*
 * Binds each DistributeModel to an item_handover_sheet_list row showing its serial number, mail
 * number and receiver street.
 */
package com.prisalin.ralvodex.function.sign.rebuild.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.util.List;

public class HandoverSheetListAdapter extends BaseQuickAdapter<DistributeModel, BaseViewHolder> {

    public HandoverSheetListAdapter(List<DistributeModel> data) {
        super(R.layout.item_handover_sheet_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistributeModel item) {
        helper.setText(R.id.tv_num,String.format("%s、",item.getSerialNumber()));
        helper.setText(R.id.tv_mail_no, item.getMailNo());
        // When the receiver street is null a fixed no-address text is set, so a recycled row never
        // keeps the previous item's address.
        helper.setText(R.id.tv_address,CommonUtil.notNull(item.getRecStreet())? item.getRecStreet() : "暂无地址");
    }
}
