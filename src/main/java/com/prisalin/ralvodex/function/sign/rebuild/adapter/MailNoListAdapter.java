/*
 * Binds each MailListBean to an item_sign_scan_list row: the formatted mail number, the sign type,
 * a photo icon when the item has a photo, and a check state. isWhiteColor picks one of two colour
 * and icon palettes.
 */
package com.prisalin.ralvodex.function.sign.rebuild.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.MailListBean;

import java.util.List;

public class MailNoListAdapter extends BaseQuickAdapter<MailListBean, BaseViewHolder> {

    private boolean isWhiteColor = false;

    public MailNoListAdapter(List<MailListBean> data) {
        super(R.layout.item_sign_scan_list, data);
    }

    private int white = Color.parseColor("#ffffff");
    private int black = Color.parseColor("#111111");

    /**
     * Only changes the flag; rows pick up the new palette on their next bind, so the caller must
     * refresh the adapter.
     */
    public void setIsWhiteColor(boolean isWhiteColor) {
        this.isWhiteColor = isWhiteColor;
    }

    @Override
    protected void convert(BaseViewHolder helper, MailListBean item) {
        helper.setText(R.id.tv_num, SignCheckHelper.formatMailno(item.getMailNo()));
        // Any exception from these styling calls is ignored, so the check icon and the click
        // listeners below are still set.
        try {
            helper.setText(R.id.tv_type, item.getSignType());
            helper.setTextColor(R.id.tv_num,isWhiteColor ? white : black);
            helper.setTextColor(R.id.tv_type,isWhiteColor ? white : black);
            helper.setVisible(R.id.iv_show_pic, item.isHasPhoto());
            helper.setBackgroundRes(R.id.iv_show_pic, isWhiteColor ? R.drawable.img_pic_show_n : R.drawable.img_pic_show_h);
            helper.setBackgroundRes(R.id.iv_delete, isWhiteColor ? R.drawable.close_pop_n :R.drawable.close_pop);
        }catch (Exception e){}

        // A checked item always uses the highlight icon; only the unchecked icon depends on the
        // palette.
        if (item.isCheck()) {
            helper.setImageResource(R.id.ck_message, R.drawable.common_check_highlight);
        } else {
            helper.setImageResource(R.id.ck_message, isWhiteColor ? R.drawable.common_check_normal_w : R.drawable.common_check_normal);
        }

        // Registers child clicks that reach the adapter's item-child click listener, which must
        // tell the three views apart by id.
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_show_pic);
        helper.addOnClickListener(R.id.ck_message);
    }
}
