/*
 * Binds application tiles to an icon resolved from a drawable name, a name, and a corner image
 * whose meaning depends on the edit flag. With edit false, tiles in state 1 hide the corner image
 * and the others show an add icon. With edit true, which is the default, only tile "2016" shows a
 * "new" image, and only while the user's has_click_leave preference is "0". Taps on rl_add go to
 * BaseQuickAdapter's child-click callback.
 */
package com.prisalin.ralvodex.function.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;

import java.util.List;

/**
 * 应用表适配器
 */
public class RebuildApplyAdapter extends BaseQuickAdapter<RebuildApplyTable, BaseViewHolder> {

    private boolean edit = true;
    private Context context;
    /**
     * Captured once at construction; its mobile number keys the preference reads made during bind.
     */
    private final UserInfo userInfo;

    public boolean isEdit() {
        return edit;
    }

    /**
     * Redraws every tile so the corner images switch mode.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    public RebuildApplyAdapter(List<RebuildApplyTable> data, Context context) {
        super(R.layout.home_item_more_adapter,data);
        this.context=context;
        userInfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected void convert(BaseViewHolder helper, RebuildApplyTable item) {
        ImageView imgView = helper.getView(R.id.iv_channel_logo);
        String imageName = item.getImgRes();
        int resID = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        if (resID != 0) {
            imgView.setImageResource(resID);
        }
        helper.setText(R.id.tv_channel_name, item.getName());
        if (!edit) {
            helper.setVisible(R.id.iv_add, true);
            if (1 == item.getState()) {
                helper.setVisible(R.id.iv_add, false);
            } else {
                helper.setImageResource(R.id.iv_add, R.drawable.home_tooledit_add_icon);
            }
        } else {
                String had_feng_chao_print = ShaPreHelper.readShaPre(userInfo.getMobile(), "had_feng_chao_print", "0");
                // Read on each bind from a store keyed by the user's mobile number, with "0"
                // returned when unset.
                String has_click_leave = ShaPreHelper.readShaPre(userInfo.getMobile(), "has_click_leave", "0");
                if ("0".equals(has_click_leave) && "2016".equals(item.getId())) {
                    helper.setVisible(R.id.iv_add, true);
                    helper.setImageResource(R.id.iv_add, R.mipmap.home_adapter_new);
                } else {
                    helper.setVisible(R.id.iv_add, false);
                }
        }

        helper.addOnClickListener(R.id.rl_add);
    }
}
