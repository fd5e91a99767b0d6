/*
 * Binds SmsAutoSendNormalBean rows with the type name and voice and SMS indicators. It registers
 * both indicator containers for child clicks. The normal flag, fixed for all rows at construction,
 * picks the SMS label: "短信通知" when true, "自动发短信" otherwise.
 */
package com.prisalin.ralvodex.function.mine.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.bean.model.SmsAutoSendNormalBean

/**
 * 类的介绍:自动发送短信展示内容的适配器
 */
class SmsAutoSendNormalAdapter(data: MutableList<SmsAutoSendNormalBean>, normal: Boolean) :
    BaseQuickAdapter<SmsAutoSendNormalBean, BaseViewHolder>(R.layout.item_sms_auto_send_normal, data) {
    /**
     * 正常
     */
    var normal = false

    init {
        this.normal = normal
    }

    override fun convert(helper: BaseViewHolder?, item: SmsAutoSendNormalBean?) {
        item?.let {
            helper?.setText(R.id.tv_name, item.typeName)
            // Indicators are selected only when the flag equals "1".
            helper?.getView<TextView>(R.id.tv_voice_notify_img)?.isSelected = it.voiceFlag == "1"
            helper?.getView<TextView>(R.id.tv_sms_notify_img)?.isSelected = it.smsFlag == "1"

            helper?.addOnClickListener(R.id.ll_voice_notify)
            helper?.addOnClickListener(R.id.ll_sms_notify)

            // Every row reads the same flag, so changing normal relabels all rows on their next
            // bind.
            if (normal) {
                helper?.setText(R.id.tv_sms_notify_name, "短信通知")
            } else {
                helper?.setText(R.id.tv_sms_notify_name, "自动发短信")
            }
        }
    }
}
