/*
 * Binds each HandoverSheet to an item_handover_pic row, showing its serial number and mail number.
 */
package com.prisalin.ralvodex.function.sign.rebuild.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.sign.rebuild.bean.HandoverSheet;

import java.util.List;

public class HandoverPicAdapter extends BaseQuickAdapter<HandoverSheet, BaseViewHolder> {

    public HandoverPicAdapter(List<HandoverSheet> data) {
        super(R.layout.item_handover_pic,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HandoverSheet item) {
        // The serial number is followed by the list separator 、, so serial number 3 is shown as
        // 3、.
        helper.setText(R.id.tv_num, item.getSerialNumber() + "、");
        helper.setText(R.id.tv_mail_no, item.getMailNo());
    }

}
