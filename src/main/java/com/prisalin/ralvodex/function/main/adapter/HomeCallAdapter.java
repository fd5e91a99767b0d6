/*
 * Lists HomeCallBean entries as rows of a name and a number, and shows "-" in place of the number
 * whenever it equals -1, so such entries never display a count.
 */
package com.prisalin.ralvodex.function.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.main.info.HomeCallBean;

import java.util.List;

public class HomeCallAdapter extends BaseQuickAdapter<HomeCallBean, BaseViewHolder> {
    public HomeCallAdapter(List<HomeCallBean> data) {
        super(R.layout.home_item_call_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCallBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_num, -1 != item.getNum() ? String.valueOf(item.getNum()) : "-");
    }
}
