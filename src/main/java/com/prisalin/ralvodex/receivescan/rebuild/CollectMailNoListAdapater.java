/*
 * Binds each MailListBean to one scan-list row: the formatted mail number, the uploaded label, and
 * the photo, delete and check icons. A single flag picks white or near-black text and the matching
 * light or dark drawables. The flag is read on every bind and setIsWhiteColor does not notify the
 * adapter, so the caller must refresh the list for existing rows to repaint. Taps on the check,
 * delete and photo views are routed to the adapter's child-click listener.
 */
package com.prisalin.ralvodex.receivescan.rebuild;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.MailListBean;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;

import java.util.List;

/**
 * <p>
 * 扫描界面运单列表adapter
 * </p>
 */
public class CollectMailNoListAdapater extends BaseQuickAdapter<MailListBean, BaseViewHolder> {
    /**
     * When true, rows use white text and the _n/_w drawable variants; the default false gives
     * near-black text.
     */
    private boolean isWhiteColor = false;

    private int black;
    private int white;

    public CollectMailNoListAdapater(List<MailListBean> data) {
        super(R.layout.rebuild_collect_item_scan_list, data);
        white = Color.parseColor("#ffffff");
        black = Color.parseColor("#111111");
    }

    public void setIsWhiteColor(boolean isWhiteColor) {
        this.isWhiteColor = isWhiteColor;
    }

    @Override
    protected void convert(BaseViewHolder helper, MailListBean item) {
        helper.setText(R.id.tv_num,
                SignCheckHelper.formatMailno(item.getMailNo()));
        helper.setTextColor(R.id.tv_num, isWhiteColor ? white : black);
        helper.setTextColor(R.id.tv_hasUpload, isWhiteColor ? white : black); //已上传文字颜色

        // setVisible hides with INVISIBLE, so the photo icon keeps its space, unlike the setGone
        // calls below.
        helper.setVisible(R.id.iv_show_pic, item.isHasPhoto());//显示图片
        helper.setBackgroundRes(R.id.iv_show_pic, isWhiteColor ? R.drawable.img_pic_show_n : R.drawable.img_pic_show_h);
        helper.setImageResource(R.id.iv_delete, isWhiteColor ? R.drawable.close_pop_n : R.drawable.close_pop);//删除图片
        // The flag means visible, so the delete icon is removed only for type 2.
        helper.setGone(R.id.iv_delete, item.getType() != 2);
        // The uploaded label shows for any non-zero isUpload value and is removed when it is 0.
        helper.setGone(R.id.tv_hasUpload, item.getIsUpload() != 0);
        if (item.isCheck()) { //设置勾选状态
            // A checked row uses the same highlight icon in both colour modes.
            helper.setImageResource(R.id.ck_message, R.drawable.common_check_highlight);
        } else {
            helper.setImageResource(R.id.ck_message, isWhiteColor ? R.drawable.common_check_normal_w : R.drawable.common_check_normal);
        }
        helper.addOnClickListener(R.id.ck_message);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_show_pic);
    }
}
