/*
 * Binds function-entry tiles to a grid layout and lets the user reorder them by dragging, through
 * the ItemTouchHelperAdapter callbacks. convert fills each tile from its RebuildApplyTable, and
 * the edit flag decides whether a corner add/delete badge appears; setEdit flips the flag and
 * rebinds every tile. During a drag, onItemSelect greys the held tile, onItemMove runs repeatedly
 * as it travels and reorders the backing list in place, and onItemClear restores the white
 * background on release and rebinds everything.
 */
package com.prisalin.ralvodex.function.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.main.callback.ItemTouchHelperAdapter;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;

import java.util.Collections;
import java.util.List;

/**
 * 功能描述:重建申请动能adapter
 */
public class RebuildApplyHeadAdapter extends BaseQuickAdapter<RebuildApplyTable, BaseViewHolder> implements ItemTouchHelperAdapter {
    /**
     * When false, convert shows the iv_add badge on every tile; when true the badge is hidden.
     * Starts as true, so tiles appear without badges until setEdit(false) is called.
     */
    private boolean edit = true;//是否为编辑模式，true: 编辑已显示;false:新增显示
    private Context context;


    public RebuildApplyHeadAdapter(List<RebuildApplyTable> data, Context context) {
        super(R.layout.home_item_more_adapter, data);
        this.context = context;
    }


    /**
     * 设置模式
     *
     * @param edit
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    /**
     * 获取模式
     *
     * @return
     */
    public boolean isEdit() {
        return edit;
    }


    @Override
    protected void convert(BaseViewHolder helper, RebuildApplyTable item) {
        ImageView logoview = helper.getView(R.id.iv_channel_logo);
        ImageView iv_new_icon = helper.getView(R.id.iv_new_icon);
        // Looks up the drawable by its name string. getIdentifier returns 0 when no drawable of
        // that name exists, and in that case the logo image is left as it was.
        int channelId = context.getResources().getIdentifier(item.getImgRes(),
                "drawable", context.getPackageName());
        if (channelId != 0) {
            logoview.setImageResource(channelId);
        }
        helper.setText(R.id.tv_channel_name, item.getName());
        if (edit == false) {
            helper.setVisible(R.id.iv_add, true);
            // State 1 gets the delete badge; any other state gets the add badge.
            if (1 == item.getState()) {
                helper.setImageResource(R.id.iv_add, R.drawable.home_tooledit_delete_icon);
            } else {
                helper.setImageResource(R.id.iv_add, R.drawable.home_tooledit_add_icon);
            }
        } else {
            helper.setVisible(R.id.iv_add, false);
        }

        // Clicks on rl_add go to the base adapter's child-click listener, so the owning screen
        // decides what adding or removing a tile means.
        helper.addOnClickListener(R.id.rl_add);
        // The "new" marker appears only on the one item whose name equals this literal, only while
        // the isFirstFC preference is still false, and only when the app's version code equals the
        // value compared here. Every other tile hides the marker.
        boolean isVisit = SPController.getInstance().getBooleanValue("isFirstFC", false);
        if (StringUtils.equals("丰巢打单", item.getName())) {
            if (!isVisit && CommonUtil.getVersionCode() == 8340) {
                iv_new_icon.setVisibility(View.VISIBLE);
            } else {
                iv_new_icon.setVisibility(View.GONE);
            }
        } else {
            iv_new_icon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition) {
        // Moves the item one slot at a time so that every item between the two positions shifts by
        // one. For example, a move from 4 to 1 swaps (4,3), (3,2), (2,1), which leaves the dragged
        // item at 1 and the old items 1–3 at 2–4.
        if (fromPosition > toPosition) {
            int offset = fromPosition - toPosition;
            for (int i = 0; i < offset; i++) {
                Collections.swap(getData(), fromPosition - i, fromPosition - i - 1);
            }
        }

        if (fromPosition < toPosition) {
            int offset = toPosition - fromPosition;
            for (int i = 0; i < offset; i++) {
                Collections.swap(getData(), fromPosition + i, fromPosition + i + 1);
            }
        }
        // Only the single-move notification is sent here; the full rebind waits for onItemClear.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {

        viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.gray_line));

    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        notifyDataSetChanged();
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
    }
}
