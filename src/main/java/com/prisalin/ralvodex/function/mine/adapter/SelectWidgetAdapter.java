/*
 * Binds each RebuildApplyTable as a row showing its name and one action button. The button's label
 * and colour depend on the mode fixed at construction: "选择" with color_FABE00 when isShowDel is
 * true, otherwise "移除" with prisalin_gray3. Button taps are registered as child clicks with
 * BaseQuickAdapter, and drag callbacks reorder the rows.
 */
package com.prisalin.ralvodex.function.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.receiveModule.view.RvItemDragListener;

import java.util.Collections;
import java.util.List;

public class SelectWidgetAdapter extends BaseQuickAdapter<RebuildApplyTable, BaseViewHolder> implements RvItemDragListener {
    private List<RebuildApplyTable> mDataList;
    private Context mContext;
    private boolean mIsShowDel;

    public SelectWidgetAdapter(List<RebuildApplyTable> dataList, Context context, boolean isShowDel) {
        super(R.layout.item_widget_select, dataList);
        this.mContext = context;
        this.mDataList = dataList;
        this.mIsShowDel = isShowDel;
    }

    @Override
    protected void convert(BaseViewHolder helper, RebuildApplyTable item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView textView = helper.getView(R.id.tv_del_or_add);
        if (mIsShowDel) {
            helper.setText(R.id.tv_del_or_add, "选择");
            textView.setTextColor(mContext.getResources().getColor(R.color.color_FABE00));
        } else {
            helper.setText(R.id.tv_del_or_add, "移除");
            textView.setTextColor(mContext.getResources().getColor(R.color.prisalin_gray3));
        }
        helper.setText(R.id.tv_name, item.getName());
        helper.addOnClickListener(R.id.tv_del_or_add);
    }

    @Override
    public void onItemDragChange(int srcPos, int targePos) {
        // Swaps the entries in the list passed to the constructor, then notifyItemMoved moves the
        // row without rebinding the rest; both indexes must be valid, or Collections.swap throws.
        Collections.swap(mDataList, srcPos, targePos);
        notifyItemMoved(srcPos, targePos);
    }
}
