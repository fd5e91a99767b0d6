/*
 * Binds one FrequencyListBean to a row of the item_due_to_no_points_big_mail_detail layout.
 * convert runs each time a row is bound and sets text, colour and visibility from the bean's
 * string fields. Each tag view is shown only when its field passes StringUtils.strNotNull. Rows
 * are recycled, so most blocks reset visibility in their else branches instead of relying on
 * layout defaults. The last step reads back the visibility of the FlowLayout's children, so it
 * must stay after every call that shows or hides a tag.
 */
package com.prisalin.ralvodex.function.newsign.adapter

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.annotation.RequiresApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.utils.StringUtils
import com.prisalin.ralvodex.common.utils.UIUtils
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper
import com.prisalin.ralvodex.function.mine.net.FrequencyListBean
import com.prisalin.ralvodex.receiveModule.view.flowlayout.FlowLayout

/**
 * 描述：大件老未达签收改版明细-中间列表item适配器
 **/
class DueToNoPointsV2BigDetailAdapter(data: MutableList<FrequencyListBean>)
    : BaseQuickAdapter<FrequencyListBean, BaseViewHolder>(
        R.layout.item_due_to_no_points_big_mail_detail,
        data) {

    @RequiresApi(Build.VERSION_CODES.N)
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: FrequencyListBean?) {
        // A null item leaves the recycled row untouched. In this holder, setGone(id, true) makes a
        // view VISIBLE and setGone(id, false) makes it GONE, so every visibility call below reads
        // as "show when true".
        item?.let {
            // mineStart takes priority over otherStart when both are set; with neither set, the
            // tv_mine label is hidden.
            if (item.mineStart) {
                helper.setGone(R.id.tv_mine, true)
                helper.setText(R.id.tv_mine, "我的件")
            } else if (item.otherStart) {
                helper.setGone(R.id.tv_mine, true)
                helper.setText(R.id.tv_mine, "其他人的件")
            } else {
                helper.setGone(R.id.tv_mine, false)
            }
            helper.setText(R.id.tv_waybill, SignCheckHelper.formatMailno(item.waybillNo))
            // A null or empty recAddr shows a fixed fallback text instead of a blank line.
            helper.setText(R.id.tv_address, if (TextUtils.isEmpty(item.recAddr)) "未知地址" else item.recAddr)
            // Only the exact string "1" counts as the first state. A null or any other value gets
            // the second label and colour.
            if ("1" == item.distributeFlg) {
                helper.setText(R.id.tv_des, "已分发")
                helper.setTextColor(R.id.tv_des, UIUtils.getColor(R.color.color_99))
            } else {
                helper.setText(R.id.tv_des, "未分发")
                helper.setTextColor(R.id.tv_des, UIUtils.getColor(R.color.color_22))
            }
            // The time line appears only for a non-empty outCenterTm, and is hidden otherwise.
            if (TextUtils.isEmpty(item.outCenterTm)) {
                helper.setGone(R.id.tv_time, false)
            } else {
                helper.setGone(R.id.tv_time, true)
                // TextUtils.isEmpty gives the compiler no null guarantee, so the value is
                // unwrapped again here. Strings longer than five characters lose their first five
                // before dashes become slashes, e.g. a value shaped YYYY-MM-DD hh:mm is shown as
                // MM/DD hh:mm followed by the suffix.
                item.outCenterTm?.let { outCenterTm ->
                    if (outCenterTm.length > 5) {
                        val substring = outCenterTm.substring(5)
                        helper.setText(R.id.tv_time, substring.replace("-", "/") + " 发出")
                    } else {
                        // Strings of five characters or fewer are kept whole, with only their
                        // dashes replaced.
                        helper.setText(R.id.tv_time, outCenterTm.replace("-", "/") + " 发出")
                    }
                }
            }
            // Taps on the waybill text go to the adapter's item-child click listener rather than
            // the row click.
            helper.addOnClickListener(R.id.tv_waybill)
            // Each tag is decided on its own field alone, so any number of them can be visible at
            // once for one item.
            helper.setGone(R.id.tv_zcw,StringUtils.strNotNull(item.fastExp))
            helper.setGone(R.id.tv_ydd,StringUtils.strNotNull(item.priorityArrNew))
            helper.setGone(R.id.tv_yxz,StringUtils.strNotNull(item.priorityChange))
            helper.setGone(R.id.tv_ybd,StringUtils.strNotNull(item.mustArr))
            helper.setGone(R.id.tv_ydd_plus,StringUtils.strNotNull(item.priorityArr))
            helper.setGone(R.id.tv_ybj,StringUtils.strNotNull(item.insured))
            helper.setGone(R.id.tv_qdfh,StringUtils.strNotNull(item.signBack))
            helper.setGone(R.id.tv_qdfhpz,StringUtils.strNotNull(item.signBackPhoto))
            helper.setGone(R.id.tv_ysmd,StringUtils.strNotNull(item.privacyBill))
            helper.setGone(R.id.tv_dptp,StringUtils.strNotNull(item.sameMatch))
            helper.setGone(R.id.tv_xcyzj,StringUtils.strNotNull(item.countrySta))
            helper.setGone(R.id.tv_yzzps,StringUtils.strNotNull(item.changeEms))
            helper.setGone(R.id.tv_jzp,StringUtils.strNotNull(item.precise))
            helper.setGone(R.id.tv_fbap,StringUtils.strNotNull(item.nonRecordProd))
            helper.setGone(R.id.tv_bap,StringUtils.strNotNull(item.recordProd))
            helper.setGone(R.id.tv_dtj,StringUtils.strNotNull(item.today))
            helper.setGone(R.id.tv_ccd,StringUtils.strNotNull(item.nextMorning))
            helper.setGone(R.id.tv_crd,StringUtils.strNotNull(item.nestDay))
            helper.setGone(R.id.tv_grd,StringUtils.strNotNull(item.twoDay))
            helper.setGone(R.id.tv_srd,StringUtils.strNotNull(item.threeDay))
            helper.setGone(R.id.tv_shsm,StringUtils.strNotNull(item.deliveryHome))
            helper.setGone(R.id.tv_qsmqs,StringUtils.strNotNull(item.signCode))
            helper.setGone(R.id.tv_fdsd,StringUtils.strNotNull(item.site))
            helper.setGone(R.id.tv_dmsk,StringUtils.strNotNull(item.faceToFacePay))
            helper.setGone(R.id.tv_pzqs,StringUtils.strNotNull(item.photoSign))
            helper.setGone(R.id.tv_pzhc,StringUtils.strNotNull(item.photoBack))
            helper.setGone(R.id.tv_jtg,StringUtils.strNotNull(item.forbidCabinet))
            helper.setGone(R.id.tv_qdhj,StringUtils.strNotNull(item.signSendBack))
            helper.setGone(R.id.tv_fkdg,StringUtils.strNotNull(item.cabinet))
            helper.setGone(R.id.tv_jpslbbd,StringUtils.strNotNull(item.onlyListMobile))
            helper.setGone(R.id.tv_jpslbdx,StringUtils.strNotNull(item.onlyListMes))
            // topay takes precedence over cod. The value is put after "¥ " as a raw string with no
            // numeric parsing, e.g. "12.5" shows "¥ 12.5". With neither field set, the ll_dshk_df
            // container is hidden.
            if (StringUtils.strNotNull(item.topay)) {
                helper.setGone(R.id.ll_dshk_df, true)
                helper.setText(R.id.tv_dshk,"到付")
                var finalTopay: String = "¥ %s".format(item.topay)
                helper.setText(R.id.tv_dshk_money,finalTopay)
            } else if (StringUtils.strNotNull(item.cod)) {
                helper.setGone(R.id.ll_dshk_df, true)
                helper.setText(R.id.tv_dshk,"代收货款")
                var finalCod: String = "¥ %s".format(item.cod)
                helper.setText(R.id.tv_dshk_money,finalCod)
            } else{
                helper.setGone(R.id.ll_dshk_df, false)
            }
            // The checks run in priority order: back, rejectDeli or trackNoOrder first, then
            // changeAddr, outletsSusp and interceptNoBack. Only the first match sets the tv_ljj
            // label, and both the container and the label are hidden when nothing matches.
            if (StringUtils.strNotNull(item.back) || StringUtils.strNotNull(item.rejectDeli)|| StringUtils.strNotNull(item.trackNoOrder)) {
                helper.setGone(R.id.ll_ljj, true)
                helper.setGone(R.id.tv_ljj, true)
                helper.setText(R.id.tv_ljj,"退回件")
            } else if (StringUtils.strNotNull(item.changeAddr)) {
                helper.setGone(R.id.ll_ljj, true)
                helper.setGone(R.id.tv_ljj, true)
                helper.setText(R.id.tv_ljj,"改地址件")
            } else if (StringUtils.strNotNull(item.outletsSusp)) {
                helper.setGone(R.id.tv_ljj, true)
                helper.setText(R.id.tv_ljj,"网点暂停")
                helper.setGone(R.id.ll_ljj, true)
            } else if (StringUtils.strNotNull(item.interceptNoBack)) {
                helper.setGone(R.id.ll_ljj, true)
                helper.setGone(R.id.tv_ljj, true)
                helper.setText(R.id.tv_ljj,"拦截不退回")
            } else{
                helper.setGone(R.id.ll_ljj, false)
                helper.setGone(R.id.tv_ljj, false)
            }
            // The freezer line needs coldChain plus at least one of freezerCode or
            // freezerFetchCode, and both codes go into one formatted string. coldChain without any
            // code shows tv_ll instead. Without coldChain, both tv_ll and ll_freezer are hidden.
            if (StringUtils.strNotNull(item.coldChain)) {
                if (StringUtils.strNotNull(item.freezerCode)
                        || StringUtils.strNotNull(item.freezerFetchCode)) {
                    helper.setGone(R.id.ll_freezer,true)
                    helper.setGone(R.id.tv_ll, false)
                    var finalFreezerCode: String = "柜号%s 取件码%s".format(
                            item.freezerCode ?: "",
                            item.freezerFetchCode ?: "")
                    helper.setText(R.id.tv_freezerCode,finalFreezerCode)
                } else{
                    helper.setGone(R.id.tv_ll, true)
                    helper.setGone(R.id.ll_freezer, false)
                }
            } else{
                helper.setGone(R.id.tv_ll, false)
                helper.setGone(R.id.ll_freezer, false)
            }
            // mobileNotDistrub "1" with mobileCompli empty, "0" or "1" shows the first label.
            // Otherwise, a non-empty moblieBefore shows that same label when mobileCompli is "1",
            // and the second label when it is "0" or empty. Any other mix, such as
            // mobileNotDistrub "1" with mobileCompli "2" and no moblieBefore, hides iv_call.
            if (StringUtils.equals("1", item.mobileNotDistrub) && (StringUtils.isEmpty(item.mobileCompli) || StringUtils.equals("0", item.mobileCompli))) {
                helper.setText(R.id.iv_call,"电话勿扰")
                helper.setGone(R.id.iv_call,true)
            } else if (StringUtils.equals("1", item.mobileNotDistrub) && StringUtils.equals("1", item.mobileCompli)) {
                helper.setText(R.id.iv_call,"电话勿扰")
                helper.setGone(R.id.iv_call,true)
            } else if (!StringUtils.isEmpty(item.moblieBefore) && StringUtils.equals("1", item.mobileCompli)) {
                helper.setText(R.id.iv_call,"电话勿扰")
                helper.setGone(R.id.iv_call,true)
            } else if (!StringUtils.isEmpty(item.moblieBefore) && StringUtils.equals("0", item.mobileCompli)) {
                helper.setText(R.id.iv_call,"派前电联")
                helper.setGone(R.id.iv_call,true)
            } else if (!StringUtils.isEmpty(item.moblieBefore) && StringUtils.isEmpty(item.mobileCompli)) {
                helper.setText(R.id.iv_call,"派前电联")
                helper.setGone(R.id.iv_call,true)
            } else {
                helper.setGone(R.id.iv_call,false)
            }
            // This scan must run after every tag setGone above, so it sees this item's visibility
            // rather than the previous item bound to the recycled row.
            val fl_content = helper.getView(R.id.fl_content) as FlowLayout
            //遍历所有child，有一个child为可见则显示整个flow对象，全部不可见则隐藏

            val childs = fl_content.childCount
            // needvisible stays false for a FlowLayout with no children, so an empty layout is
            // hidden.
            var needvisible = false
            if (childs > 0) {
                var index = 0
                // The loop stops at the first VISIBLE child, and INVISIBLE and GONE children both
                // count as hidden. For example, with three children where only the second is
                // visible, index 0 fails, then index 1 sets the flag and breaks.
                while (true) {
                    if (fl_content.getChildAt(index).visibility == View.VISIBLE) {
                        needvisible = true
                        break
                    }
                    index++
                    if (!(index < childs)) break
                }
            }
            // The whole flow is hidden when no child is visible, so an item with no tags leaves no
            // empty gap.
            helper.setGone(R.id.fl_content,needvisible)


        }
    }

}
