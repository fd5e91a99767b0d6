/*
 * Lists abnormal-type tags as selectable items and highlights the one whose type code matches the
 * tag set through setSelectType. Taps are reported through BaseQuickAdapter's child-click
 * mechanism on tv_item.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.receiveModule.TypeTag;

import java.util.List;

public class AbnormalTypeAdapter extends BaseQuickAdapter<TypeTag, BaseViewHolder> {

    private TypeTag type;

    /**
     * Every item is rebound so the old highlight clears as the new one appears.
     */
    public void setSelectType(TypeTag type) {
        this.type = type;

        notifyDataSetChanged();
    }

    public AbnormalTypeAdapter(List<TypeTag> list) {
        super(R.layout.abnormal_feedback_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeTag item) {
        TextView tv_item = helper.getView(R.id.tv_item);

        tv_item.setText(item.getTitle());

        // Items match on type-code equality rather than object identity. A null selection
        // highlights nothing; item.getType() must not be null.
        if (type != null && item.getType().equals(type.getType())) {
            tv_item.setSelected(true);
            tv_item.setBackgroundColor(Color.parseColor("#FABE00"));
        } else {
            tv_item.setBackgroundColor(Color.parseColor("#F3F5F7"));
            tv_item.setSelected(false);
        }

        // Registers tv_item for child-click callbacks on each bind.
        helper.addOnClickListener(R.id.tv_item);
    }
}
