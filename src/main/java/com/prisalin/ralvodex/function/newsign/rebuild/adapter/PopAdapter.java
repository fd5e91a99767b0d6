/*
 * A popup list of strings in which the row equal to the current value gets a highlight text color
 * and every other row a plain one. setValue must be called before rows bind, because convert calls
 * equals on that value.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;

import java.util.List;

public class PopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String value;

    public PopAdapter(List<String> data) {
        super(R.layout.sign_spinner_item, data);
    }

    /**
     * Redraws all rows so the highlight moves to the new value at once.
     */
    public void setValue(String value) {
        this.value = value;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView view = helper.getView(R.id.spinner_item_name);
        view.setText(item);

        // Exact, case-sensitive string equality; every row equal to value is highlighted,
        // duplicates included.
        if (value.equals(item)) {//选中
            view.setTextColor(Color.parseColor("#FD8904"));
        } else {
            view.setTextColor(Color.parseColor("#222222"));
        }

    }

}
