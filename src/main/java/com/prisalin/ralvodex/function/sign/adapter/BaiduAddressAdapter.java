/*
 * Lists map POI search results, each showing name and address, with a single checkbox marking the
 * chosen row. The selected index is kept in one field and changed through setSelectPosition.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.widget.CheckBox;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;

import java.util.List;

public class BaiduAddressAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    /**
     * Starts at 0, so the first result shows as checked until another position is set.
     */
    private int selectPosition = 0;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public int getSelectPositon() {
        return selectPosition;
    }

    public BaiduAddressAdapter(List<PoiInfo> data) {
        super(R.layout.item_address_info, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_message, item.getAddress());
        CheckBox cb = (CheckBox) helper.getView(R.id.checkBox);
        // Checks are set on every bind, both on and off, so recycled rows never keep a stale
        // checked state.
        if (helper.getAdapterPosition() == selectPosition) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
    }
}
