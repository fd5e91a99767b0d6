/*
 * Lists HandoverSheetUser entries in a popup and marks the selected one with an icon.
 */
package com.prisalin.ralvodex.function.sign.rebuild.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.sign.db.HandoverSheetUser;

import java.util.List;

public class PopupUserAdapter extends BaseQuickAdapter<HandoverSheetUser,BaseViewHolder> {

    public PopupUserAdapter(List<HandoverSheetUser> data) {
        super(R.layout.item_pop_user,data);
    }

    /**
     * Index of the selected row; the start value -1 matches no row, so no icon shows.
     */
    private int pos = -1;

    public void setPos(int pos) {
        this.pos = pos;
        // Rebinds every row so that the previously marked row also hides its icon.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, HandoverSheetUser sheetUser) {
        holder.setText(R.id.tv_word,sheetUser.getWord());
        ImageView iv = holder.getView(R.id.iv_icon);
        if (holder.getAdapterPosition() == pos) {
            iv.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when
            // the selection changes.
            iv.setVisibility(View.INVISIBLE);
        }
    }
}
