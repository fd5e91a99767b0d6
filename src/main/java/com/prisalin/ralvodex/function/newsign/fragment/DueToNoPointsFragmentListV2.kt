/*
 * Shows one page of waybills in a refreshable list, lets the user select rows one by one or all at
 * once, and hands the selection to the view model for distribution. The arguments set by
 * getInstance are read in initView and passed to the view model before the first list request. The
 * view model holds the shared state: the page counter, the selected rows in chooseData, and the
 * live data that initObserve watches. Pull-to-refresh sets the counter to 1 and load-more raises
 * it, and the observers use that counter to choose between replacing and appending adapter data
 * and to pick which loading animation to stop.
 */
package com.prisalin.ralvodex.function.newsign.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bonree.agent.android.engine.external.MethodInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.base.YDBaseFragment
import com.prisalin.ralvodex.common.utils.LogUtils
import com.prisalin.ralvodex.common.utils.LongClickManager
import com.prisalin.ralvodex.common.utils.UIUtils
import com.prisalin.ralvodex.common.utils.rx.RxUtils
import com.prisalin.ralvodex.databinding.FragmentDueToNoPointsListV2Binding
import com.prisalin.ralvodex.function.mine.net.FrequencyListBean
import com.prisalin.ralvodex.function.newsign.adapter.DueToNoPointsV2Adapter
import com.prisalin.ralvodex.function.newsign.vm.DueToNoPointsListV2ViewModel
import com.prisalin.sms_sdk.msg.util.ScreenUtil
import io.reactivex.Observable

/**
 * Besides the list, the fragment is the click listener for the select-all row and the distribute
 * button, both handled in onClick.
 */
class DueToNoPointsFragmentListV2 : YDBaseFragment<FragmentDueToNoPointsListV2Binding, DueToNoPointsListV2ViewModel>(), View.OnClickListener{
    /**
     * Created in initView only when a context is available, so it stays null until then and every
     * use is a safe call.
     */
    private var longClickManager: LongClickManager? = null
    /**
     * The adapter's data list is the same list that the selection code changes in place and the
     * load-more code appends to.
     */
    private var dueToNoPointsV2Adapter: DueToNoPointsV2Adapter? = null

    companion object {
        @JvmStatic
        fun getInstance(
            type: String,
            frequency: String
        ): DueToNoPointsFragmentListV2 {
            // The keys written here are read back in initView, where "1" is the fallback for each.
            return DueToNoPointsFragmentListV2().apply {
                val bundle = Bundle()
                bundle.putString("DATE_TYPE",type)
                bundle.putString("FREQUENCY_TYPE",frequency)
                arguments = bundle
            }
        }
    }

    override fun initContentView(): Int {
        return R.layout.fragment_due_to_no_points_list_v2
    }

    override fun init() {

    }

    override fun initView() {
        // If there are no arguments or a key is absent, both types fall back to "1".
        viewModel.fragmentType = arguments?.getString("DATE_TYPE","1") ?: "1"
        viewModel.frequencyType = arguments?.getString("FREQUENCY_TYPE","1") ?: "1"
        context?.let {context->
            if (viewModel.distributePermission){
                // When distribution is allowed, the bottom bar is shown and the list gets a 56dp
                // bottom margin so its last rows are not covered by the bar. Otherwise the bar is
                // gone and the margin is reset to zero.
                binding.clDistributeRoot.visibility = View.VISIBLE
                val params = binding.refreshDue.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(0, 0, 0, ScreenUtil.dp2px(context, 56f))
                binding.refreshDue.layoutParams = params
            }else{
                binding.clDistributeRoot.visibility = View.GONE
                val params = binding.refreshDue.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(0, 0, 0, 0)
                binding.refreshDue.layoutParams = params
            }
            longClickManager = LongClickManager(context)
            // The adapter's second flag is true only when the fragment type is "5".
            dueToNoPointsV2Adapter = DueToNoPointsV2Adapter(ArrayList(),viewModel.fragmentType == "5")
            dueToNoPointsV2Adapter?.distributePermission = viewModel.distributePermission
            // With no item animator, notifyItemChanged after a selection toggle redraws the row
            // without a change animation.
            binding.rvDueTo.itemAnimator = null
            binding.rvDueTo.layoutManager = LinearLayoutManager(context)
            dueToNoPointsV2Adapter?.setEmptyView(R.layout.layout_sms_auto_send_empty, binding.rvDueTo)
            binding.rvDueTo.adapter = dueToNoPointsV2Adapter
            // This loading indicator is hidden by the dismissLoading observer once the request
            // reports back.
            showLoading()
            viewModel.getList(context)
        }
        //设置刷新加载监听
        binding.refreshDue.setOnRefreshListener {
            // The counter is reset before the request, so the observers treat the response as a
            // first page and replace the data rather than append to it.
            viewModel.currentPageSize = 1
            context?.let { it1 ->
                viewModel.getList(it1)
                // The selection and the select-all label are cleared along with the refresh,
                // because the list is about to be replaced.
                viewModel.chooseData.clear()
                binding.tvSelectAll.isSelected = false
                binding.tvSelectAllNum.text = "全选（已选0）"
            }
        }
        binding.refreshDue.setOnLoadMoreListener {
            // The counter is raised before the request, so a value above 1 makes the data observer
            // append the response.
            viewModel.currentPageSize += 1
            context?.let { it1 ->
                viewModel.getList(it1)
            }
        }
        binding.llSelectAll.setOnClickListener(this)
        binding.tvDistribute.setOnClickListener(this)
        dueToNoPointsV2Adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                when (view?.id) {
                    com.prisalin.ralvodex.R.id.ll_select -> {
                        val bean: FrequencyListBean? =
                            dueToNoPointsV2Adapter?.data?.takeIf { it.size > position }?.get(position)
                        bean?.let {
                            // This flips the flag: false becomes true and true becomes false.
                            it.selected = it.selected == false
                            if (it.selected) {
                                // The contains check keeps duplicates out of chooseData.
                                if (!viewModel.chooseData.contains(it)) {
                                    viewModel.chooseData.add(it)
                                }
                            } else {
                                viewModel.chooseData.remove(it)
                            }
                            dueToNoPointsV2Adapter?.notifyItemChanged(position)
                            // Select-all is marked only when every row is chosen. For example, 3
                            // of 3 rows marks it and 2 of 3 clears it.
                            binding.tvSelectAll.isSelected = (viewModel.chooseData.size == dueToNoPointsV2Adapter?.data?.size)
                            binding.tvSelectAllNum.text = "全选（已选${viewModel.chooseData.size}）"
                        }
                    }
                    com.prisalin.ralvodex.R.id.ll_big_mail -> {
                        fragmentManager?.let { manager->
                            val bean: FrequencyListBean? =
                                dueToNoPointsV2Adapter?.data?.takeIf { it.size > position }?.get(position)
                            bean?.let {
                                // Big-pack details open only when the row has a non-empty big pack
                                // number.
                                if (!TextUtils.isEmpty(bean.bigPackNo)) {
                                    viewModel.showBigMailDetail(bean.bigPackNo, bean.frequencyTm, manager)
                                }
                            }
                        }
                    }
                }

            }
        })
        dueToNoPointsV2Adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View?,
                position: Int
            ) {
                // Rows are looked up only for a position inside the data, and any exception from
                // the cast or the long-click manager is logged instead of thrown.
                if (adapter.data.size > position && position >= 0) {
                    try {
                        longClickManager?.setData(
                            view,
                            ((adapter.data[position] as FrequencyListBean).waybillNo)
                        )
                        longClickManager?.doSearch((adapter.data[position] as FrequencyListBean).waybillNo)
                    } catch (e: Exception) {
                        LogUtils.e(e)
                    }
                }
            }
        })
    }

    override fun initObserve() {
        viewModel.dismissLoading.observe(this){
            // Only a true value is handled, and the flag is set back to false at the end, so each
            // signal stops the loading indicator and the matching refresh or load-more animation
            // once.
            if (it){
                hideLoading()
                if (viewModel.currentPageSize == 1){
                    binding.refreshDue.finishRefresh()
                }else{
                    binding.refreshDue.finishLoadMore()
                }
                val isEmpty = dueToNoPointsV2Adapter?.data?.isEmpty() == true
                // A later page that finishes while the list is empty also stops the refresh
                // header.
                if (isEmpty && viewModel.currentPageSize > 1){
                    binding.refreshDue.finishRefresh()
                }
                viewModel.dismissLoading.value = false
            }
        }
        viewModel.needRefreshList.observe(this){
            if (it){
                // autoRefresh shows the header and fires the refresh listener, which reloads page
                // 1 and clears the selection. The flag is then reset so this runs once per
                // request.
                viewModel.currentPageSize = 1
                binding.refreshDue.autoRefresh()
                viewModel.needRefreshList.value = false
            }
        }
        viewModel.dueToNoPointData.observe(this){
            // The animation stopped here depends on the counter that was set before the request:
            // page 1 stops the refresh, later pages stop load-more.
            if (viewModel.currentPageSize == 1){
                binding.refreshDue.finishRefresh()
            }else{
                binding.refreshDue.finishLoadMore()
            }
            it?.let { bean->
                bean.list?.let {item ->
                    if (viewModel.currentPageSize > 1){
                        if (item.isNotEmpty()){
                            val size = dueToNoPointsV2Adapter?.data?.size ?: 0
                            // A non-empty later page is appended in place and select-all is
                            // cleared, because it was set for the shorter list. An empty later
                            // page marks the end of the data instead.
                            dueToNoPointsV2Adapter?.data?.addAll(item)
                            dueToNoPointsV2Adapter?.notifyItemRangeInserted(size, item.size)
                            binding.tvSelectAll.isSelected = false
                        }else{
                            binding.refreshDue.setNoMoreData(true)
                        }
                    }else{
                        // A first page replaces the adapter data as a whole.
                        dueToNoPointsV2Adapter?.setNewData(item)
                    }
                }
            } ?: kotlin.run {
                // A null response empties the list and resets the select-all mark and the "已选0"
                // count.
                binding.tvSelectAll.isSelected = false
                binding.tvSelectAllNum.text = "全选（已选0）"
                dueToNoPointsV2Adapter?.setNewData(ArrayList())
            }
        }
    }

    override fun onClick(v: View?) {
        // Every way out of this method, including the early returns, calls onClickEventEnd and
        // trackViewOnClick, so the tracking calls always come in pairs.
        MethodInfo.onClickEventEnter(v, DueToNoPointsFragmentListV2::class.java)
        when (v?.id) {
            R.id.tv_distribute -> {
                activity?.let {activity->
                    if (viewModel.chooseData.isEmpty()){
                        UIUtils.showToastSafe("请先选择运单后进行分发")
                        //记录onClick结束
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    showLoading("正在分发")
                    viewModel.distribute(activity)
                }
            }
            R.id.ll_select_all -> { //是否已选中
                // With no rows, select-all only shows a toast and the mark stays as it was.
                if (dueToNoPointsV2Adapter?.data?.isEmpty() == true){
                    UIUtils.showToastSafe("暂无数据可选")
                    //记录onClick结束
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // The mark's current state decides the action: if it is set, the tap clears
                // everything, and if not, it selects every row.
                if (binding.tvSelectAll.isSelected) {
                    viewModel.chooseData.clear()
                    binding.tvSelectAll.isSelected = false
                    binding.tvSelectAllNum.text = "全选（已选0）"
                    showLoading("请稍后") // 取消全选
                    // The value 1 is only a carrier. The row flags are changed in map off the main
                    // thread on a copy of the rows, and the list is redrawn on the main thread in
                    // subscribe.
                    val data = ArrayList<FrequencyListBean>(dueToNoPointsV2Adapter?.data ?: emptyList<FrequencyListBean>())
                    Observable.just(1).map {
                        if (data.isNotEmpty()) {
                            for (item: FrequencyListBean in data) {
                                item.selected = false
                            }
                        }
                    }.compose(RxUtils.applyIO2MainThread())
                        .subscribe {
                            hideLoading()
                            dueToNoPointsV2Adapter?.notifyDataSetChanged()
                        }
                } else {
                    binding.tvSelectAll.isSelected = true
                    showLoading("请稍后") //全选
                    // chooseData is emptied before it is refilled with the whole list, so rows
                    // picked one by one earlier are not added twice. For example, 20 rows give
                    // "已选20".
                    viewModel.chooseData.clear()
                    val rows = ArrayList<FrequencyListBean>(dueToNoPointsV2Adapter?.data ?: emptyList<FrequencyListBean>())
                    Observable.just(1).map {
                        rows.let {
                            if (it.isNotEmpty()) {
                                for (item: FrequencyListBean in it) {
                                    item.selected = true
                                }
                            }
                        }
                    }.compose(
                        RxUtils.applyIO2MainThread()
                    ).subscribe {
                        hideLoading()
                        viewModel.chooseData.addAll(rows)
                        binding.tvSelectAllNum.text = "全选（已选${viewModel.chooseData.size}）"
                        dueToNoPointsV2Adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        //记录onClick结束
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
