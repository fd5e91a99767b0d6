/*
 * Shows a non-cancelable bottom sheet listing waybills for one big-mail value and date, both read
 * from the fragment arguments. onCreateDialog sets up the sheet in a fixed order: it inflates the
 * layout, initView wires the views and adapter, then the view model is fetched, initObserver
 * subscribes to frequencyBigData, and only after that is queryBigPackDetail called. Each emission
 * rebuilds the adapter list with yourList first and otherList after, and flags the first item of
 * each group. A sheet callback snaps the sheet to expanded or hidden and keeps the iv icon in
 * step. Tapping a waybill passes its number to LongClickManager.
 */
package com.prisalin.ralvodex.function.newsign.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bonree.agent.android.engine.external.MethodInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX
import com.prisalin.ralvodex.common.utils.LogUtils
import com.prisalin.ralvodex.common.utils.LongClickManager
import com.prisalin.ralvodex.function.mine.net.FrequencyListBean
import com.prisalin.ralvodex.function.newsign.adapter.DueToNoPointsV2BigDetailAdapter
import com.prisalin.ralvodex.function.newsign.vm.DueToNoPointsListV2ViewModel
import com.prisalin.sms_sdk.msg.util.ScreenUtil

class DueToNoPointsBigMailBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {


    var iv: ImageView? = null
    private var rvContent: RecyclerView? = null
    private var tvBigMail: TextView? = null
    private var tvDetail: TextView? = null
    private var ivClose: ImageView? = null

    private var adapter: DueToNoPointsV2BigDetailAdapter? = null

    private var bigMail: String? = ""
    private var bigDate: String? = ""

    private var dueToNoPointsListV2ViewModel: DueToNoPointsListV2ViewModel? = null

    private var longClickManager: LongClickManager? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Back presses and taps outside the sheet do not dismiss it; the close icon dismisses it
        // directly.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // With no context nothing is inflated or queried, but the dialog is still sized and
        // returned.
        context?.let {
            val view = LayoutInflater.from(it).inflate(R.layout.fragment_due_to_no_points_big_mail, null)
            view?.let { v ->
                dialog.setContentView(v)
                initView(v)
            }

            // This is assigned after initView has installed the item click listener. That listener
            // reads it only when a click happens, so it is set by then.
            longClickManager = LongClickManager(it)

            dueToNoPointsListV2ViewModel = ViewModelProvider(
                this, ViewModelProvider.AndroidViewModelFactory.getInstance(
                    PrisaLinRALVODEX.getInstance()
                )
            ).get(DueToNoPointsListV2ViewModel::class.java)

            // Bundle.getString with a default gives "" when the key is absent or mapped to null. A
            // missing arguments bundle still leaves null.
            bigMail = arguments?.getString(BIG_MAIL, "")
            bigDate = arguments?.getString(BIG_DATE, "")

            tvBigMail?.text = bigMail

            // The observer is registered before the query is made so that it receives the query's
            // result.
            initObserver()

            dueToNoPointsListV2ViewModel?.queryBigPackDetail(it, bigMail, bigDate)
        }
        val parentView = dialog.findViewById<View>(R.id.design_bottom_sheet)
        if (parentView != null) {
            // The height is the screen height less 60F passed through ScreenUtil.dp2px. For
            // example, a 2400 screen with a converted value of 180 gives 2220.
            parentView.layoutParams.height = (ScreenUtil.getScreenH(parentView.context) - ScreenUtil.dp2px(parentView.context, 60F))
            val behavior = BottomSheetBehavior.from(parentView)
            parentView.setBackgroundColor(ContextCompat.getColor(parentView.context, R.color.transparent))
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // A drag that ends in the collapsed state is pushed back to expanded, so the
                    // sheet never rests collapsed.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Once the sheet is settling rather than being dragged, an offset below -0.1
                    // hides it and anything else re-expands it. For example, releasing at -0.05
                    // returns it to expanded.
                    if (slideOffset < -0.1) {
                        if (behavior.state != BottomSheetBehavior.STATE_DRAGGING) {
                            behavior.state = BottomSheetBehavior.STATE_HIDDEN
                        }
                    } else {
                        if (behavior.state != BottomSheetBehavior.STATE_DRAGGING) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                    // The icon is checked on every slide callback, so it follows the state as the
                    // state changes.
                    if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                        iv?.setImageResource(R.drawable.icon_due_to_no_points_down)
                    } else {
                        iv?.setImageResource(R.drawable.icon_due_to_no_points_normal)
                    }
                }
            })
        }
        // The sheet opens expanded. The icon is set here because no slide callback has fired yet.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        iv?.setImageResource(R.drawable.icon_due_to_no_points_down)
        return dialog
    }


    private fun initView(binding: View) {
        rvContent = binding.findViewById(R.id.rv_content)
        tvBigMail = binding.findViewById(R.id.tv_big_mail)
        tvDetail = binding.findViewById(R.id.tv_detail)
        ivClose = binding.findViewById(R.id.iv_close)
        iv = binding.findViewById(R.id.iv)

        ivClose?.setOnClickListener(this)

        context?.let {
            adapter = DueToNoPointsV2BigDetailAdapter(arrayListOf())
            rvContent?.layoutManager = LinearLayoutManager(it)
            rvContent?.adapter = adapter
            // This layout shows whenever setNewData receives an empty list.
            adapter?.setEmptyView(R.layout.layout_sms_auto_send_empty, rvContent)

            adapter?.setOnItemChildClickListener { adapter, view, position ->
                val id: Int = view.id
                if (id == R.id.tv_waybill) {
                    // The bounds check guards against a stale position. A ClassCastException from
                    // the cast below is caught and only logged.
                    if (adapter.data.size > position && position >= 0) {
                        try {
                            longClickManager?.setData(view, (adapter.data[position] as FrequencyListBean).waybillNo)
                            longClickManager?.doSearch((adapter.data[position] as FrequencyListBean).waybillNo)
                        } catch (e: Exception) {
                            LogUtils.e(e)
                        }
                    }
                }
            }

        }
    }

    private fun initObserver() {
        dueToNoPointsListV2ViewModel?.frequencyBigData?.observe(this, Observer {
            // Fills in count, yourCount and distributedCount from the emitted data.
            tvDetail?.text = "共${it.count}单（我有${it.yourCount}件）已分发${it.distributedCount}件"

            val list = arrayListOf<FrequencyListBean>()
            // 设置 分开悬浮头
            it.yourList?.apply {
                // ifEmpty turns an empty list into null so the let is skipped. A list with items
                // gets its first item flagged, and that flag is set on the emitted bean itself.
                // For example, yourList [a, b] with an empty otherList yields [a (mineStart), b].
                this.ifEmpty {
                    null
                }?.let {
                    it.first().mineStart = true
                    list.addAll(this)
                }
            }
            it.otherList?.apply {
                this.ifEmpty {
                    null
                }?.let {
                    it.first().otherStart = true
                    list.addAll(this)
                }
            }

            // Replaces all adapter data on each emission instead of appending to it.
            adapter?.setNewData(list)

        })
    }

    companion object {
        const val BIG_MAIL: String = "BIG_MAIL"
        const val BIG_DATE: String = "BIG_DATE"

        /**
         * JvmStatic lets Java callers call getInstance without going through Companion.
         */
        @kotlin.jvm.JvmStatic
        fun getInstance(bigMail: String?, bigDate: String?): DueToNoPointsBigMailBottomSheet {
            val fragment = DueToNoPointsBigMailBottomSheet()
            val bundle = Bundle()
            bundle.putString(BIG_MAIL, bigMail)
            bundle.putString(BIG_DATE, bigDate)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The click is wrapped between the enter and end tracking hooks. Only iv_close has an action.
     */
    override fun onClick(v: View?) {
        MethodInfo.onClickEventEnter(v, DueToNoPointsBigMailBottomSheet::class.java)
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
        }
        MethodInfo.onClickEventEnd()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
