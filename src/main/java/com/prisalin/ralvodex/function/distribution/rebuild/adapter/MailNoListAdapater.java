/*
 * Binds each MailListBean into an item_scan_list row, showing the formatted mail number, a sign
 * status label, photo and delete icons, an upload marker and a check image. One shared flag picks
 * a light or dark palette for every row. The check, delete and photo views are registered as child
 * clicks, so the hosting screen handles them through the adapter's child-click listener rather
 * than here.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.MailListBean;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;

import java.util.List;

public class MailNoListAdapater extends BaseQuickAdapter<MailListBean, BaseViewHolder> {

    /**
     * When true, text is white and the "_n" or "_w" drawable variants are used; when false, text
     * is dark and the other variants are used. It starts false.
     */
    private boolean isWhiteColor = false;

    public MailNoListAdapater(List<MailListBean> data) {
        super(R.layout.item_scan_list, data);
    }

    /**
     * The flag is only read in convert, so rows already on screen keep their old colours until
     * they are rebound, for example by notifyDataSetChanged.
     */
    public void setIsWhiteColor(boolean isWhiteColor) {
        this.isWhiteColor = isWhiteColor;
    }

    private int white = Color.parseColor("#ffffff");
    private int black = Color.parseColor("#111111");

    @Override
    protected void convert(BaseViewHolder helper, MailListBean item) {
        helper.setText(R.id.tv_num, SignCheckHelper.formatMailno(item.getMailNo()));
        helper.setTextColor(R.id.tv_num, isWhiteColor ? white : black);
        helper.setVisible(R.id.iv_show_pic, item.isHasPhoto());
        helper.setBackgroundRes(R.id.iv_show_pic, isWhiteColor ? R.drawable.img_pic_show_n : R.drawable.img_pic_show_h);
        helper.setImageResource(R.id.iv_delete, isWhiteColor ? R.drawable.close_pop_n : R.drawable.close_pop);
        helper.setTextColor(R.id.tv_hasUpload, isWhiteColor ? white : black);
        // Only status "1" and "2" get fixed labels; any other value, including null, clears the
        // text.
        if (StringUtils.equals("1", item.getStatus())) {
            helper.setText(R.id.tv_status, "已签收");
        } else if (StringUtils.equals("2", item.getStatus())) {
            helper.setText(R.id.tv_status, "异常签收");
        } else {
            helper.setText(R.id.tv_status, "");
        }
        // Visibility depends only on whether the status is empty, so an unmatched non-empty status
        // such as "3" leaves a visible but blank label.
        helper.setVisible(R.id.tv_status, !StringUtils.isEmpty(item.getStatus()));
        helper.setTextColor(R.id.tv_status, isWhiteColor ? white : black);
        // The delete icon shows only for type 2 items, and the upload marker shows only when
        // getIsUpload() is 0.
        helper.setGone(R.id.iv_delete, item.getType() != 2);
        helper.setGone(R.id.tv_hasUpload, item.getIsUpload() != 0);

        // A checked item always uses the highlight image, whatever the palette.
        if (item.isCheck()) {
            helper.setImageResource(R.id.ck_message, R.drawable.common_check_highlight);
        } else {
            helper.setImageResource(R.id.ck_message, isWhiteColor ? R.drawable.common_check_normal_w
                    : R.drawable.common_check_normal);
        }
        helper.addOnClickListener(R.id.ck_message);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_show_pic);
    }

}
