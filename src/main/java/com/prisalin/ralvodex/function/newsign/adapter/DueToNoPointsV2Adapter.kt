/*
 * Binds FrequencyListBean rows into the item_due_to_no_points_v2 layout for a RecyclerView through
 * BaseQuickAdapter. The adapter calls convert for each bound row. convert reads two public
 * properties that callers set, distributePermission and otherDay, and two reference date strings
 * fixed once in init. A row with the same bigPackNo as the row above is drawn without a top gap,
 * so rows with equal values show as one block only when they are adjacent. Each service flag on
 * the item toggles one tag view, and a final pass hides the tag container when none of its
 * children is visible. Clicks on the select and big-package areas go to the adapter's item-child
 * click listener.
 */
package com.prisalin.ralvodex.function.newsign.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.utils.DateUtil
import com.prisalin.ralvodex.common.utils.StringUtils
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper
import com.prisalin.ralvodex.function.mine.net.FrequencyListBean
import com.prisalin.ralvodex.receiveModule.view.flowlayout.FlowLayout
import com.prisalin.sms_sdk.msg.util.ScreenUtil

/**
 * The otherDay constructor argument only sets the mutable property of the same name, so callers
 * can change it later.
 */
class DueToNoPointsV2Adapter(data: MutableList<FrequencyListBean>, otherDay:Boolean): BaseQuickAdapter<FrequencyListBean, BaseViewHolder>(R.layout.item_due_to_no_points_v2,data) {

    /**
     * When true, ll_select is made VISIBLE, and when false it is GONE. This value is read on every
     * bind, so a change only reaches rows after they are rebound.
     */
    var distributePermission:Boolean = false

    /**
     * Drives tv_date through setVisible, which switches between VISIBLE and INVISIBLE, so the date
     * slot keeps its space while hidden.
     */
    var otherDay:Boolean = otherDay;

    /**
     * Compared by exact string equality with item.frequencyDate, so a row gets a day label only
     * when both use the same text format.
     */
    private var nextOneDay = ""
    private var nextTwoDay = ""

    init {
        nextOneDay = ""
        nextTwoDay = ""
        // Evaluated once, when the adapter is constructed, with offsets -1 and -2. They are not
        // recomputed per bind.
        nextOneDay = DateUtil.getTheNextDay(-1)
        nextTwoDay = DateUtil.getTheNextDay(-2)
    }

    /**
     * View holders are recycled between rows, so most branches below set a view to both its shown
     * and its hidden state instead of relying on the layout defaults.
     */
    override fun convert(helper: BaseViewHolder, item: FrequencyListBean?) {
        helper.let {

            // A null item leaves the recycled view exactly as the previous row left it.
            item?.let { item ->

                if (helper.layoutPosition == 0) {
                    (helper.getView<ConstraintLayout>(R.id.cl_root).layoutParams as RecyclerView.LayoutParams).setMargins(0, ScreenUtil.dp2px(helper.getView<ConstraintLayout>(R.id.cl_root).context,12.0f), 0, 0);
                } else {
                    // Position 0 always gets a 12dp top margin. Any later row gets 0 when its
                    // bigPackNo equals the previous data item's, and 12dp otherwise. For example,
                    // bigPackNo values A, A, B give margins of 12dp, 0 and 12dp. Two null values
                    // also count as equal.
                    try {
                        if (helper.layoutPosition > 0 ) {
                            if (item.bigPackNo == data[helper.layoutPosition - 1].bigPackNo)
                                (helper.getView<ConstraintLayout>(R.id.cl_root).layoutParams as RecyclerView.LayoutParams).setMargins(0, 0, 0, 0);
                            else
                                (helper.getView<ConstraintLayout>(R.id.cl_root).layoutParams as RecyclerView.LayoutParams).setMargins(0, ScreenUtil.dp2px(helper.getView<ConstraintLayout>(R.id.cl_root).context,12.0f), 0, 0);
                        }
                    } catch (e:Exception) {

                    }

                }

                it.setGone(R.id.ll_select,distributePermission)
                it.setVisible(R.id.tv_date, otherDay)

                // The selection state is stored on the item itself, so changing item.selected and
                // rebinding the row is what updates the tv_select indicator.
                it.getView<TextView>(R.id.tv_select).isSelected = item.selected
                it.setText(R.id.tv_waybill, SignCheckHelper.formatMailno(item.waybillNo))

                // At most one of the big-package row and the weight label is shown, and bigPackNo
                // wins. With both bigPackNo and maxWeight "3" set, the number is shown and "3kg"
                // stays hidden.
                if (!TextUtils.isEmpty(item.bigPackNo)) {
                    it.setText(R.id.tv_big_mail,item.bigPackNo)
                    it.setGone(R.id.ll_big_mail,true)
                    it.setGone(R.id.tv_big_mail_kg,false)
                } else if (!TextUtils.isEmpty(item.maxWeight)) {
                    it.setText(R.id.tv_big_mail_kg,item.maxWeight + "kg")
                    it.setGone(R.id.ll_big_mail,false)
                    it.setGone(R.id.tv_big_mail_kg,true)
                } else {
                    it.setGone(R.id.ll_big_mail,false)
                    it.setGone(R.id.tv_big_mail_kg,false)
                }

                // Only these two dates set a label here. For other dates the text of tv_date is
                // cleared.
                if (item.frequencyDate == nextOneDay) {
                    it.setText(R.id.tv_date, "昨天");
                } else if (item.frequencyDate == nextTwoDay) {
                    it.setText(R.id.tv_date, "前天");
                } else {
                    it.setText(R.id.tv_date, "");
                }

                // An empty or null address shows a fixed placeholder text instead.
                if (TextUtils.isEmpty(item.recAddr)) {
                    it.setText(R.id.tv_address,"未知地址")
                } else {
                    it.setText(R.id.tv_address,item.recAddr)
                }

                if (TextUtils.isEmpty(item.outCenterTm)) {
                    it.setGone(R.id.tv_time,false)
                } else {
                    it.setGone(R.id.tv_time,true)
                    // Drops the first five characters and swaps dashes for slashes. A value shaped
                    // like YYYY-MM-DD hh:mm becomes MM/DD hh:mm followed by the sent suffix.
                    // Values of five characters or fewer are kept whole.
                    item.outCenterTm?.let { tm ->
                        if (tm.length > 5) {
                            it.setText(R.id.tv_time,tm.substring(5).replace("-","/") + " 发出")
                        } else {
                            it.setText(R.id.tv_time,tm.replace("-","/") + " 发出")
                        }
                    }

                }

                // Registered on every bind so that taps on these child views reach the adapter's
                // OnItemChildClickListener along with the row position.
                it.addOnClickListener(R.id.ll_select)
                it.addOnClickListener(R.id.ll_big_mail)

                // Each tag is shown exactly when StringUtils.strNotNull accepts its field. The
                // tags are independent of each other, so any number of them can appear together.
                it.setGone(R.id.tv_zcw,StringUtils.strNotNull(item.fastExp))
                it.setGone(R.id.tv_ydd,StringUtils.strNotNull(item.priorityArrNew))
                it.setGone(R.id.tv_yxz,StringUtils.strNotNull(item.priorityChange))
                it.setGone(R.id.tv_ybd,StringUtils.strNotNull(item.mustArr))
                it.setGone(R.id.tv_ydd_plus,StringUtils.strNotNull(item.priorityArr))
                it.setGone(R.id.tv_ybj,StringUtils.strNotNull(item.insured))
                it.setGone(R.id.tv_qdfh,StringUtils.strNotNull(item.signBack))
                it.setGone(R.id.tv_qdfhpz,StringUtils.strNotNull(item.signBackPhoto))
                it.setGone(R.id.tv_ysmd,StringUtils.strNotNull(item.privacyBill))
                it.setGone(R.id.tv_dptp,StringUtils.strNotNull(item.sameMatch))
                it.setGone(R.id.tv_xcyzj,StringUtils.strNotNull(item.countrySta))
                it.setGone(R.id.tv_yzzps,StringUtils.strNotNull(item.changeEms))
                it.setGone(R.id.tv_jzp,StringUtils.strNotNull(item.precise))
                it.setGone(R.id.tv_fbap,StringUtils.strNotNull(item.nonRecordProd))
                it.setGone(R.id.tv_bap,StringUtils.strNotNull(item.recordProd))
                it.setGone(R.id.tv_dtj,StringUtils.strNotNull(item.today))
                it.setGone(R.id.tv_ccd,StringUtils.strNotNull(item.nextMorning))
                it.setGone(R.id.tv_crd,StringUtils.strNotNull(item.nestDay))
                it.setGone(R.id.tv_grd,StringUtils.strNotNull(item.twoDay))
                it.setGone(R.id.tv_srd,StringUtils.strNotNull(item.threeDay))
                it.setGone(R.id.tv_shsm,StringUtils.strNotNull(item.deliveryHome))
                it.setGone(R.id.tv_qsmqs,StringUtils.strNotNull(item.signCode))
                it.setGone(R.id.tv_fdsd,StringUtils.strNotNull(item.site))
                it.setGone(R.id.tv_dmsk,StringUtils.strNotNull(item.faceToFacePay))
                it.setGone(R.id.tv_pzqs,StringUtils.strNotNull(item.photoSign))
                it.setGone(R.id.tv_pzhc,StringUtils.strNotNull(item.photoBack))
                it.setGone(R.id.tv_jtg,StringUtils.strNotNull(item.forbidCabinet))
                it.setGone(R.id.tv_qdhj,StringUtils.strNotNull(item.signSendBack))
                it.setGone(R.id.tv_fkdg,StringUtils.strNotNull(item.cabinet))
                it.setGone(R.id.tv_jpslbbd,StringUtils.strNotNull(item.onlyListMobile))
                it.setGone(R.id.tv_jpslbdx,StringUtils.strNotNull(item.onlyListMes))

                // topay takes precedence over cod. Both fill the same row, with the amount printed
                // after a yuan sign, so "12" becomes "¥ 12".
                if (StringUtils.strNotNull(item.topay)) {
                    it.setGone(R.id.ll_dshk_df,true)
                    it.setText(R.id.tv_dshk,"到付")
                    it.setText(R.id.tv_dshk_money,String.format("¥ %s", item.topay))
                } else if (StringUtils.strNotNull(item.cod)) {
                    it.setGone(R.id.ll_dshk_df,true)
                    it.setText(R.id.tv_dshk,"代收货款")
                    it.setText(R.id.tv_dshk_money,String.format("¥ %s", item.cod))
                } else {
                    it.setGone(R.id.ll_dshk_df,false)
                }

                // Only one label is shown, chosen in this order: the back, rejectDeli or
                // trackNoOrder flags, then changeAddr, then outletsSusp, then interceptNoBack.
                if (StringUtils.strNotNull(item.back) || StringUtils.strNotNull(item.rejectDeli) || StringUtils.strNotNull(item.trackNoOrder)) {
                    it.setGone(R.id.ll_ljj,true)
                    it.setGone(R.id.tv_ljj,true)
                    it.setText(R.id.tv_ljj,"退回件")
                } else if (StringUtils.strNotNull(item.changeAddr)) {
                    it.setGone(R.id.ll_ljj,true)
                    it.setGone(R.id.tv_ljj,true)
                    it.setText(R.id.tv_ljj,"改地址件")
                } else if (StringUtils.strNotNull(item.outletsSusp)) {
                    it.setGone(R.id.tv_ljj,true)
                    it.setText(R.id.tv_ljj,"网点暂停")
                    it.setGone(R.id.ll_ljj,true)
                } else if (StringUtils.strNotNull(item.interceptNoBack)) {
                    it.setGone(R.id.ll_ljj,true)
                    it.setGone(R.id.tv_ljj,true)
                    it.setText(R.id.tv_ljj,"拦截不退回")
                } else {
                    it.setGone(R.id.ll_ljj,false)
                    it.setGone(R.id.tv_ljj,false)
                }

                // The freezer row needs coldChain plus at least one of the two codes. coldChain
                // alone only makes tv_ll visible.
                if (StringUtils.strNotNull(item.coldChain) && (StringUtils.strNotNull(item.freezerCode) || StringUtils.strNotNull(item.freezerFetchCode))) {
                    it.setGone(R.id.ll_freezer,true)
                    it.setText(R.id.tv_freezerCode,String.format("柜号%s 取件码%s", item.freezerCode ?: "", item.freezerFetchCode ?: ""))
                } else if (StringUtils.strNotNull(item.coldChain)) {
                    it.setGone(R.id.tv_ll,true)
                    it.setGone(R.id.ll_freezer,false)
                } else {
                    it.setGone(R.id.tv_ll,false)
                    it.setGone(R.id.ll_freezer,false)
                }

                // The do-not-disturb label outranks the pre-call label. When mobileNotDistrub is
                // "1", it shows whenever mobileCompli is empty, "0" or "1". Otherwise a non-empty
                // moblieBefore shows the pre-call label for those same three mobileCompli values.
                // Any other mobileCompli value hides iv_call.
                if (StringUtils.equals("1", item.mobileNotDistrub) && (StringUtils.isEmpty(item.mobileCompli) || StringUtils.equals("0", item.mobileCompli))) {
                    it.setText(R.id.iv_call, "电话勿扰")
                    it.setGone(R.id.iv_call, true)
                } else if (StringUtils.equals("1", item.mobileNotDistrub) && StringUtils.equals("1", item.mobileCompli)) {
                    it.setText(R.id.iv_call, "电话勿扰")
                    it.setGone(R.id.iv_call, true)
                } else if (!StringUtils.isEmpty(item.moblieBefore) && StringUtils.equals("1", item.mobileCompli)) {
                    it.setText(R.id.iv_call, "派前电联")
                    it.setGone(R.id.iv_call, true)
                } else if (!StringUtils.isEmpty(item.moblieBefore) && StringUtils.equals("0", item.mobileCompli)) {
                    it.setText(R.id.iv_call, "派前电联")
                    it.setGone(R.id.iv_call, true)
                } else if (!StringUtils.isEmpty(item.moblieBefore) && StringUtils.isEmpty(item.mobileCompli)) {
                    it.setText(R.id.iv_call, "派前电联")
                    it.setGone(R.id.iv_call, true)
                } else {
                    it.setGone(R.id.iv_call, false)
                }

                // Runs after all the visibility toggles above, so it sees this bind's state for
                // any of those views inside the container. The container stays visible only if at
                // least one direct child is VISIBLE. With no children, or only hidden ones, it is
                // made GONE and takes no space.
                val mFlowLayout = it.getView<FlowLayout>(R.id.fl_content)
                var isChildViewVisible = false
                val childCount = mFlowLayout.childCount
                if (childCount > 0) {
                    for (i in 0 until childCount) {
                        val childView: View = mFlowLayout.getChildAt(i)
                        if (childView.visibility == View.VISIBLE) {
                            isChildViewVisible = true
                            break
                        }
                    }
                }
                if (isChildViewVisible) {
                    it.setGone(R.id.fl_content,true)
                } else {
                    it.setGone(R.id.fl_content,false)
                }

            }

        }
    }

}
