/*
 * Shows one image row per ImgStreamModel, decoding the model's Base64 image code into a bitmap
 * each time a row is bound.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;

import java.util.List;

/**
 * 运单详情图片适配器
 */
public class WaybillDetailAdapter extends BaseQuickAdapter<ImgStreamModel,BaseViewHolder> {
    public WaybillDetailAdapter(List<ImgStreamModel> data) {
        super(R.layout.item_waybill_detail_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgStreamModel item) {
        // Decoding runs on every bind, so a row scrolled back into view is decoded again.
        helper.setImageBitmap(R.id.iv_icon, Utils.Base64ToBitmap(item.getImageCode()));
    }
}
