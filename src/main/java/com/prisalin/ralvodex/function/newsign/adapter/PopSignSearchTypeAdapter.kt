/*
 * Lists SignSearchType names in a popup and highlights at most one row, the one whose layout
 * position equals selectedPosition.
 */
package com.prisalin.ralvodex.function.newsign.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.function.newsign.rebuild.bean.SignSearchType

/**
 * desc:补充分件码条件筛选
 */
class PopSignSearchTypeAdapter(data: MutableList<SignSearchType>) : BaseQuickAdapter<SignSearchType, BaseViewHolder>(
    R.layout.item_pop_sign_search, data) {

    /**
     * -1 means nothing is selected. Assigning the current value again clears it, so from 2,
     * setting 2 gives -1 while setting 3 gives 3. Rows redraw only when they are rebound.
     */
    var selectedPosition = -1
    set(value) {
        field = if(field==value) -1 else value
    }

    override fun convert(helper: BaseViewHolder, item: SignSearchType?) {
        item?.let {
            helper.setText(R.id.tv_sign_search_type, item.name)
            // Unselected rows get an explicit transparent colour, so a recycled row does not keep
            // an earlier highlight.
            if (selectedPosition ==helper.layoutPosition) {
                helper.setBackgroundRes(R.id.tv_sign_search_type, R.drawable.white_corner_2)
            } else {
                helper.getView<TextView>(R.id.tv_sign_search_type).setBackgroundColor(Color.argb(0, 0, 0, 0));
            }
        }
    }


}
