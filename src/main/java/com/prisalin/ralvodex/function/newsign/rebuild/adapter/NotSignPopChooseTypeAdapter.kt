/*
 * Binds a list of type labels into rows with two display modes chosen by showSetting. In setting
 * mode, the row at selectedPosition is coloured orange and has its iv_choose view enabled, while
 * iv_setting_choose is hidden on every row. In normal mode, the highlight follows
 * normalSelectPosition instead, and iv_setting_choose marks the selectedPosition row. convert
 * reads these fields only when a row binds, so changes show only after the adapter rebinds.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.utils.UIUtils

class NotSignPopChooseTypeAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_not_sign_type, data) {
    var selectedPosition = 0
        set(value) {
            // Out-of-range values fall back to 0: with 3 items, setting 5 gives 0, and with an
            // empty list any value gives 0.
            field = if (value < 0 || value >= data.size) 0 else value
            // Only the first assignment is copied, so later selectedPosition changes leave the
            // normal-mode highlight in place.
            if (normalSelectPosition == -1) {
                normalSelectPosition = field
            }
        }

    // 是否显示设置界面
    var showSetting = false

    // 普通模式下的选中位置，首次设置 selectedPosition 时同步
    var normalSelectPosition = -1

    override fun convert(helper: BaseViewHolder, item: String?) {
        item?.let {
            helper.setText(R.id.tv_type, it)
            // iv_choose is visible only in setting mode, yet its enabled state is still updated in
            // both branches.
            helper.setGone(R.id.iv_choose, showSetting)
            if (showSetting) { // 设置模式
                helper.setGone(R.id.iv_setting_choose, false)
                if (helper.adapterPosition == selectedPosition) {
                    helper.setTextColor(R.id.tv_type, UIUtils.getColor(R.color.color_FD8904))
                    helper.getView<TextView>(R.id.iv_choose).isEnabled = true
                } else {
                    helper.setTextColor(R.id.tv_type, UIUtils.getColor(R.color.color_22))
                    helper.getView<TextView>(R.id.iv_choose).isEnabled = false
                }
            } else { // 普通模式
                if (helper.adapterPosition == normalSelectPosition) {
                    helper.setTextColor(R.id.tv_type, UIUtils.getColor(R.color.color_FD8904))
                    helper.getView<TextView>(R.id.iv_choose).isEnabled = true
                } else {
                    helper.setTextColor(R.id.tv_type, UIUtils.getColor(R.color.color_22))
                    helper.getView<TextView>(R.id.iv_choose).isEnabled = false
                }
                if (helper.adapterPosition == selectedPosition) {
                    helper.setGone(R.id.iv_setting_choose, true)
                } else {
                    helper.setGone(R.id.iv_setting_choose, false)
                }
            }
        }
    }
}
