/*
 * Binds SignRemindData rows to a title and a time. Both TextViews take their selected state from
 * the shared open flag, which is the same for every row. It registers cl_root so row taps reach
 * the item-child click listener.
 */
package com.prisalin.ralvodex.function.mine.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.function.mine.bean.SignRemindData

/**
 * 签到提醒adapter
 */
class SignRemindAdapter(
    data: MutableList<SignRemindData>,
    open: Boolean
) :
    BaseQuickAdapter<SignRemindData, BaseViewHolder>(R.layout.item_sign_remind, data) {

    var open = false

    init {
        this.open = open
    }

    override fun convert(helper: BaseViewHolder, item: SignRemindData?) {
        // Selection is set before the null check, so it applies even when the item is null.
        helper.getView<TextView>(R.id.tv_remind_title).isSelected = open
        helper.getView<TextView>(R.id.tv_time).isSelected = open

        item?.apply {
            helper.setText(R.id.tv_remind_title, remindTitle)
            // A null remindTime shows as an empty text rather than "null".
            helper.setText(R.id.tv_time, remindTime?:"")
        }

        helper.addOnClickListener(R.id.cl_root)
    }

}
