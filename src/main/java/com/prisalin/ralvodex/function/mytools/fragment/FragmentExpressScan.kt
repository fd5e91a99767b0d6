/*
 * Runs the tap-to-scan screen of the express inquiry flow: it wires the scan, flash and query
 * controls to the owning ExpressInquiryActivity and lists past searches. A typed or tapped waybill
 * goes through query, which shows a loading dialog, asks the view model to search, and tells the
 * activity to stop handling scan results in the meantime. The view model answers through LiveData:
 * dialogFinish turns result handling back on and hides the dialog, clearText empties the input,
 * and searchHistoryModelList refills the adapter. History is reloaded on every resume, so searches
 * saved while the detail screen was open show up on return.
 */
package com.prisalin.ralvodex.function.mytools.fragment

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.app.constant.ToastTip
import com.prisalin.ralvodex.common.base.YDBaseFragment
import com.prisalin.ralvodex.common.helper.CheckHelper
import com.prisalin.ralvodex.common.utils.CommonUtil
import com.prisalin.ralvodex.common.utils.UIUtils
import com.prisalin.ralvodex.databinding.FragmentExpressScanBinding
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils
import com.prisalin.ralvodex.function.main.info.CommItemDecoration
import com.prisalin.ralvodex.function.mytools.activity.ExpressInquiryActivity
import com.prisalin.ralvodex.function.mytools.adapter.ExpressInquiryAdapter
import com.prisalin.ralvodex.function.mytools.db.SearchHistoryModel
import com.prisalin.ralvodex.function.mytools.vm.ExpressInquiryViewModel

/**
 * 点击扫描
 */
class FragmentExpressScan : YDBaseFragment<FragmentExpressScanBinding, ExpressInquiryViewModel>() {
    override fun initContentView(): Int {
        return R.layout.fragment_express_scan
    }

    private var expressInquiryViewModel: ExpressInquiryViewModel?=null
    private var expressInquiryActivity: ExpressInquiryActivity? = null
    private var expressInquiryAdapter: ExpressInquiryAdapter? = null


    /**
     * 初始化其他ViewModel
     */
    override fun initOtherViewModel() {
        super.initViewModel()
        expressInquiryViewModel = createViewModel(this, ExpressInquiryViewModel::class.java)
    }

    override fun init() {
        // The cast throws if the fragment is attached to any other activity; every later activity
        // call goes through this reference with safe calls.
        expressInquiryActivity = activity as ExpressInquiryActivity
    }

    override fun initView() {
        val clickFlash: View = binding.ivSwitchFlash
        //点击布局相应扫码
        expressInquiryActivity?.setClickScanView(binding.flClickView, binding.tvClickScan,false)
        expressInquiryActivity?.setFlashCheckBox(clickFlash)
        binding.flClickView.setOnClickListener {
            // Tapping the area while the prompt label is hidden calls openOrCloseCamera(false),
            // and tapping the label calls it with true, so the label's visibility decides which
            // call a tap makes.
            if (binding.tvClickScan.visibility != View.VISIBLE) {
                expressInquiryActivity?.openOrCloseCamera(false)
            }

        }
        binding.tvClickScan.setOnClickListener {
            expressInquiryActivity?.openOrCloseCamera(true)
        }
        binding.tvQuery.setOnClickListener {
            // The checks run in order: empty input, then a one-second double-click guard keyed by
            // a fixed tag, then the barcode format check. Only input that passes all three reaches
            // query.
            val waybill = binding.etWaybill.text.toString()
            if (TextUtils.isEmpty(waybill)) {
                UIUtils.showToastSafeCenter("请输入运单号")
                return@setOnClickListener
            }
            if (CommonUtil.isFastDoubleClick(1000, "tv_test_img")) {
                UIUtils.showToastSafeCenter(ToastTip.FAST_DOUBLE_CLICK)
                return@setOnClickListener
            }
            if (CheckHelper.checkBarCode(waybill)) {
                query(waybill)
            } else {
                UIUtils.showToastSafeCenter(ToastTip.TIP_MAIL_NO_ERROR)
            }

        }
        binding.rvAll.addItemDecoration(CommItemDecoration.createVertical(context, resources.getColor(R.color.color_D6D6), 2))
        binding.rvAll.layoutManager = LinearLayoutManager(context)

        // The adapter starts with an empty list and shows the empty layout until the history
        // LiveData delivers records.
        expressInquiryAdapter = ExpressInquiryAdapter(ArrayList())
        expressInquiryAdapter?.setEmptyView(R.layout.layout_sms_auto_send_empty, binding.rvAll)
        binding.rvAll.adapter = expressInquiryAdapter
        // Tapping a history row re-runs query with that row's stored mail number, the same path as
        // a typed waybill.
        expressInquiryAdapter!!.setOnItemClickListener { adapter, _, position ->
            val searchHistoryModel = adapter.getItem(position) as SearchHistoryModel
            query(searchHistoryModel.mailNo)
        }
        binding.apply {
            ivDelete.setOnClickListener {
                RebuildDialogUtils.creatDialog(activity, "温馨提示", "确定清空全部记录吗？", "确定", "取消", {
                    // History is cleared only after the user confirms. The view model then posts
                    // an empty list, which the observer turns into the empty view.
                    viewModel.deleteHistory()
                }, {

                }).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.getHistory()
    }

    override fun initObserve() {
        viewModel.clearText.observe(this, Observer{
            binding.etWaybill.setText("")
        })
        viewModel.dialogFinish.observe(this, Observer{
            // The failure, error and success callbacks all post dialogFinish, so scan results are
            // accepted again and the dialog closes on each of these outcomes.
            expressInquiryActivity?.setCanDealResult(true)
            hideDialog()
        })
        viewModel.searchHistoryModelList.observe(this, Observer{ list ->
            expressInquiryAdapter?.setNewData(list)
        })
    }

    /**
     * 查询运单
     */
    fun query(waybill: String) {
        // The dialog opens before the request starts and is closed only by the dialogFinish
        // observer.
        showDialog(ToastTip.TIP_QUERYING)
        context?.let { viewModel.doSearch(waybill, it) }
        expressInquiryActivity?.setCanDealResult(false)
    }
}
