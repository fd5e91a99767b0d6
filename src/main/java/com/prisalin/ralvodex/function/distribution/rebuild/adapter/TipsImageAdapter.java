/*
 * Shows a list of Drawables, one per item_img_tips row, by setting each drawable onto that row's
 * image view.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;

import java.util.List;

public class TipsImageAdapter extends BaseQuickAdapter<Drawable, BaseViewHolder> {

    /**
     * Stored by the constructor; convert does not read it.
     */
    Context context;

    public TipsImageAdapter(List<Drawable> data, Context context) {
        super(R.layout.item_img_tips, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Drawable item) {
        helper.setImageDrawable(R.id.img, item);
    }
}
