/*
 * Binds SmsAutoSendSiteBean rows: the collect point name, an optional type tag, a one-line
 * address, and voice and SMS indicators. Taps on the two indicator containers are registered for
 * the item-child click listener.
 */
package com.prisalin.ralvodex.function.mine.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.bean.model.SmsAutoSendSiteBean

/**
 * 类的介绍:代收点得到适配器
 */
class SmsAutoSendCollectPointAdapter(data: MutableList<SmsAutoSendSiteBean>) :
    BaseQuickAdapter<SmsAutoSendSiteBean, BaseViewHolder>(
        R.layout.item_sms_auto_send_collect_point,
        data
    ) {
    override fun convert(helper: BaseViewHolder?, item: SmsAutoSendSiteBean?) {
        item?.let {
            helper?.setText(R.id.tv_name, it.collectName)
            // A null or empty collectType hides tv_des entirely instead of showing a blank tag.
            if (TextUtils.isEmpty(it.collectType)) {
                helper?.setVisible(R.id.tv_des, false)
            } else {
                helper?.setVisible(R.id.tv_des, true)
                helper?.setText(R.id.tv_des, it.collectType)
            }

            // Province and city are joined without a space, and county and street follow after
            // spaces. For example, city "A" and street "B" with the others null gives "A  B". If
            // all four are null, the leading "  " is trimmed to an empty string.
            helper?.setText(
                R.id.tv_address_detail,
                "${it.provinceName ?: ""}${it.cityName ?: ""} ${it.countyName ?: ""} ${it.street ?: ""}".trimStart()
            )

            // Only the exact value "1" marks the indicator selected; null or any other value
            // leaves it unselected.
            helper?.getView<TextView>(R.id.tv_voice_notify_img)?.isSelected =
                it.voiceFlag == "1"
            helper?.getView<TextView>(R.id.tv_sms_notify_img)?.isSelected = it.smsFlag == "1"

            helper?.addOnClickListener(R.id.ll_voice_notify)
            helper?.addOnClickListener(R.id.ll_sms_notify)
        }
    }
}
