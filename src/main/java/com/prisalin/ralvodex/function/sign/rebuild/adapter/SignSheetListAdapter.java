/*
 * Binds each ScanModel to the same item_handover_sheet_list row used for DistributeModel, showing
 * its serial number, its ship id as the mail number, and its receiver street.
 */
package com.prisalin.ralvodex.function.sign.rebuild.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.util.List;

public class SignSheetListAdapter extends BaseQuickAdapter<ScanModel,BaseViewHolder> {

    public SignSheetListAdapter(List<ScanModel> data) {
        super(R.layout.item_handover_sheet_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanModel item) {
        helper.setText(R.id.tv_num,String.format("%s、",item.getSerialNumber()));
        helper.setText(R.id.tv_mail_no, item.getShipID());
        // A null receiver street shows the fixed no-address text instead.
        helper.setText(R.id.tv_address,CommonUtil.notNull(item.getRecStreet())? item.getRecStreet() : "暂无地址");
    }

}
