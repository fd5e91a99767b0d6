/*
 * Shows the keyword of each saved search-history entry, with a delete icon whose visibility
 * depends on pos. Taps on that icon go to the base adapter's child-click callback, which the owner
 * handles.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.newsign.rebuild.db.SignSearchHistoryModel;

import java.util.List;

/**
 * 类描述：签收搜索历史记录
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<SignSearchHistoryModel, BaseViewHolder> {
    /**
     * -1 hides the delete icon on every row. Any other value shows it on all rows, not only on the
     * row at pos.
     */
    private int pos = -1;

    public SearchHistoryAdapter(List<SignSearchHistoryModel> data) {
        super(R.layout.item_sign_search_history, data);
    }

    /**
     * Does not notify, so the new value only shows on rows bound afterwards.
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignSearchHistoryModel item) {
        helper.setText(R.id.tv_keyword, item.getKeyWord());
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
        // the icon appears.
        helper.getView(R.id.iv_delete).setVisibility((-1 == pos) ? View.INVISIBLE : View.VISIBLE);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
