/*
 * Shows collection points with per-point voice and SMS notification toggles, split into two tabs,
 * with "all" toggles, keyword search and pull-to-refresh. SmsAutoSendSiteViewModel's siteData and
 * siteList feed the adapter. Row taps go to its updateSiteFlag, and the "all" taps go to
 * SmsAutoSendNormalViewModel's updateVoiceStatus or updateSmsStatus. initObserve handles the
 * results: it patches the row at clickPosition, or it starts an auto refresh that reloads
 * everything. The tab choice is kept in viewModel.myTabSelected, and viewModel.refreshing is
 * shared by the refresh listener, the search text watcher and the search button so that no search
 * starts while a reload is running.
 */
package com.prisalin.ralvodex.function.mine.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bonree.agent.android.engine.external.MethodInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.base.YDBaseFragment
import com.prisalin.ralvodex.common.bean.model.SmsAutoSendNormalBean
import com.prisalin.ralvodex.common.bean.model.SmsAutoSendSiteBean
import com.prisalin.ralvodex.common.utils.UIUtils
import com.prisalin.ralvodex.databinding.FragmentSmsAutoSendCollectPointBinding
import com.prisalin.ralvodex.function.mine.adapter.SmsAutoSendCollectPointAdapter
import com.prisalin.ralvodex.function.mine.net.SmsAutoSendCollectSignBean
import com.prisalin.ralvodex.function.mine.vm.SmsAutoSendNormalViewModel
import com.prisalin.ralvodex.function.mine.vm.SmsAutoSendSiteViewModel

/**
 * The fragment's own view model is the site view model. The fragment is also the click listener
 * for both tabs, the two "all" toggles and the search button.
 */
class SmsAutoSendCollectPointFragment : YDBaseFragment<FragmentSmsAutoSendCollectPointBinding?, SmsAutoSendSiteViewModel>(),
    View.OnClickListener {
    private var smsAutoSendCollectPointAdapter: SmsAutoSendCollectPointAdapter? = null

    /**
     * Created in initOtherViewModel and used for the title template and the bulk voice and SMS
     * updates. Its results only trigger a reload here, so every use goes through a null-safe call.
     */
    private var normalViewModel: SmsAutoSendNormalViewModel? = null
    /**
     * Request for a bulk toggle; it is replaced with a fresh instance on each tap, so no field
     * from an earlier request carries over.
     */
    private var bean = SmsAutoSendNormalBean()

    override fun init() {
    }

    override fun initContentView(): Int {
        return R.layout.fragment_sms_auto_send_collect_point
    }

    override fun initOtherViewModel() {
        super.initOtherViewModel()
        // Scoped to this fragment, like the main view model. It stays null until this runs.
        normalViewModel = createViewModel(this, SmsAutoSendNormalViewModel::class.java)
    }

    override fun initView() {
        // When the fragment has no context, all list, tab and refresh setup is skipped, but
        // initListener below still runs.
        val context = context
        if (context != null) {
            val llTransform = view?.findViewById<TextView>(R.id.tv_title)
            // Tapping the title shows the SMS template through the normal view model, using the
            // other_sign_message text.
            llTransform?.setOnClickListener(View.OnClickListener { v ->
                normalViewModel?.showSmsTemplate(
                    context, v, R.string.other_sign_message
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            })

            binding!!.rvSmsAutoSendNormal.layoutManager = LinearLayoutManager(context)
            smsAutoSendCollectPointAdapter =
                SmsAutoSendCollectPointAdapter(ArrayList<SmsAutoSendSiteBean>())
            // The empty layout appears whenever the adapter holds no items, including before the
            // first query returns.
            smsAutoSendCollectPointAdapter?.setEmptyView(
                R.layout.layout_sms_auto_send_empty, binding!!.rvSmsAutoSendNormal
            )
            binding!!.rvSmsAutoSendNormal.adapter = smsAutoSendCollectPointAdapter
            // onClick reads these selected states to ignore taps on the tab that is already
            // active.
            binding!!.tvTabOne.isSelected = true
            binding!!.tvTabTwo.isSelected = false
            binding!!.ivTabOne.visibility = View.VISIBLE
            binding!!.ivTabTwo.visibility = View.GONE
            binding!!.tvTabOne.setBackgroundResource(R.drawable.bg_sms_auto_send_collect_tab_yellow)
            binding!!.tvTabTwo.setBackgroundResource(R.drawable.bg_sms_auto_send_collect_tab_default)
            // refreshing is set before the search text is cleared, because setText fires
            // afterTextChanged and the flag makes that watcher skip its delayed search. The
            // refreshFinish observer clears the flag again.
            binding!!.smsAutoSendNormalRefresh.setOnRefreshListener {
                viewModel.refreshing = true
                binding!!.etSmsAutoSendSearch.setText("")
                viewModel.querySiteSmsList(context)
            }
            // First load when the view is set up; the list stays empty until siteData emits.
            viewModel.querySiteSmsList(context)
        }
        initListener()
    }

    private fun initListener() {
        binding!!.tvTabOne.setOnClickListener(this)
        binding!!.tvTabTwo.setOnClickListener(this)
        binding!!.llVoiceNotifyAll.setOnClickListener(this)
        binding!!.llSmsNotifyAll.setOnClickListener(this)
        binding!!.tvSmsAutoSendSearch.setOnClickListener(this)
        if (smsAutoSendCollectPointAdapter != null) {
            // The tapped item and its position are saved in the view model, because the update
            // observers later use them to patch the right row.
            smsAutoSendCollectPointAdapter!!.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>?, view1: View?, position: Int ->
                viewModel.smsAutoSendSiteClickBean =
                    adapter!!.getItem(position) as SmsAutoSendSiteBean
                viewModel.clickPosition = position
                val i = view1!!.id
                if (i == R.id.ll_sms_notify) {
                    // A forced-SMS flag of "1" blocks the per-row SMS toggle with a toast. The
                    // voice toggle has no such check.
                    if (viewModel.smsAutoSendData.value?.collectSignForceSmsFlag == "1") {
                        UIUtils.showToastSafe(context?.getString(R.string.sms_auto_send_force_open_tip))
                        return@setOnItemChildClickListener
                    }
                    if (viewModel.smsAutoSendSiteClickBean != null) {
                        showLoading("数据更新中...")
                        // The third argument is false for the SMS toggle and true for the voice
                        // toggle; the reply arrives through updateSmsChangeData or
                        // updateVoiceChangeData.
                        viewModel.updateSiteFlag(
                            context,
                            viewModel.smsAutoSendSiteClickBean!!,
                            false
                        )
                    }
                } else if (i == R.id.ll_voice_notify) {
                    if (viewModel.smsAutoSendSiteClickBean != null) {
                        showLoading("数据更新中...")
                        viewModel.updateSiteFlag(
                            context,
                            viewModel.smsAutoSendSiteClickBean!!,
                            true
                        )
                    }
                }
            }
        }
        binding!!.etSmsAutoSendSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Search shortly after typing, unless a refresh is running
                if (!viewModel.refreshing) {
                    // Each edit posts its own 200 ms task with no cancelling. The task reads s
                    // when it runs, so typing "a" then "b" quickly fires two searches, both for
                    // "ab". refreshing is checked only when the task is posted.
                    binding!!.etSmsAutoSendSearch.postDelayed({
                        // Both empty and null text are sent as an empty keyword.
                        if (TextUtils.isEmpty(s)) {
                            viewModel.searchSiteListByKeyWord("")
                        } else {
                            viewModel.searchSiteListByKeyWord(s.toString())
                        }
                    }, 200)
                }
            }
        })
    }

    override fun initObserve() {
        // Only true finishes the refresh: it stops the spinner and clears refreshing, so text and
        // button searches work again.
        viewModel.refreshFinish.observe(this) { aBoolean: Boolean? ->
            if (aBoolean == true) {
                binding!!.smsAutoSendNormalRefresh.finishRefresh()
                viewModel.refreshFinish.value = false
                viewModel.refreshing = false
            }
        }

        // The two "all" indicators are lit only when their flags equal "1". The list then shows
        // the tab chosen in myTabSelected.
        viewModel.siteData.observe(this) { smsAutoSendSiteListBean: SmsAutoSendCollectSignBean? ->
            binding!!.tvVoiceNotifyImg.isSelected = smsAutoSendSiteListBean?.allVoiceFlag == "1"
            binding!!.tvSmsNotifyImg.isSelected = smsAutoSendSiteListBean?.allSmsFlag == "1"
            if (viewModel.myTabSelected) {
                smsAutoSendCollectPointAdapter?.setNewData(smsAutoSendSiteListBean?.myCollectList)
            } else {
                smsAutoSendCollectPointAdapter?.setNewData(smsAutoSendSiteListBean?.companyCollectList)
            }
        }
        // A separate list, such as the search result, that replaces whatever the current tab is
        // showing.
        viewModel.siteList.observe(this) { smsAutoSendSiteListBeans: List<SmsAutoSendSiteBean>? ->
            smsAutoSendCollectPointAdapter?.setNewData(smsAutoSendSiteListBeans)
        }
        // The returned flag is written into the row at clickPosition and into the saved item, and
        // only that row is redrawn. clickPosition has to index the same list that was showing when
        // the row was tapped.
        viewModel.updateVoiceChangeData.observe(this) { aBoolean: String? ->
            hideLoading()
            val data = smsAutoSendCollectPointAdapter?.data
            if (data != null) {
                data[viewModel.clickPosition]?.voiceFlag = aBoolean
                viewModel.smsAutoSendSiteClickBean?.voiceFlag = aBoolean
                smsAutoSendCollectPointAdapter?.notifyItemChanged(viewModel.clickPosition)
            }
        }
        // This only updates the indicator; the list rows are refreshed through the auto refresh
        // below.
        viewModel.allVoiceChangeData.observe(this) { aBoolean: String? ->
            binding!!.tvVoiceNotifyImg.isSelected = aBoolean == "1"
        }
        viewModel.updateSmsChangeData.observe(this) { aBoolean: String? ->
            hideLoading()
            val data = smsAutoSendCollectPointAdapter?.data
            if (data != null) {
                data[viewModel.clickPosition]?.smsFlag = aBoolean
                viewModel.smsAutoSendSiteClickBean?.smsFlag = aBoolean
                smsAutoSendCollectPointAdapter?.notifyItemChanged(viewModel.clickPosition)
            }
        }
        viewModel.allSmsChangeData.observe(this) { aBoolean: String? ->
            binding!!.tvSmsNotifyImg.isSelected = aBoolean == "1"
        }
        // Any bulk result starts an auto refresh, which goes through the refresh listener and
        // reloads the list, so each row shows the new flags.
        normalViewModel?.updateAllSmsChangeData?.observe(this) { _: String? -> binding!!.smsAutoSendNormalRefresh.autoRefresh() }
        normalViewModel?.updateAllVoiceChangeData?.observe(this) { _: String? -> binding!!.smsAutoSendNormalRefresh.autoRefresh() }
        // Either view model can end the loading dialog, matching which one handled the request.
        viewModel.updateLoadingDismiss.observe(this) { hideLoading() }
        normalViewModel?.updateLoadingDismiss?.observe(this) { hideLoading() }
    }

    /**
     * View的click回调方法
     *
     * @param v View
     */
    override fun onClick(v: View?) {
        // Starts the click tracking span; onClickEventEnd closes it after the when block.
        MethodInfo.onClickEventEnter(
            v, SmsAutoSendCollectPointFragment::class.java
        )
        when (v?.id) {
            R.id.tv_tab_one -> {
                if (!binding!!.tvTabOne.isSelected) {
                    // Clearing the search text goes through the watcher, which schedules a search
                    // with an empty keyword 200 ms later unless a refresh is running.
                    binding!!.etSmsAutoSendSearch.setText("")
                    viewModel.myTabSelected = true
                    binding!!.tvTabOne.isSelected = true
                    binding!!.tvTabTwo.isSelected = false
                    binding!!.tvTabOne.setBackgroundResource(R.drawable.bg_sms_auto_send_collect_tab_yellow)
                    binding!!.tvTabTwo.setBackgroundResource(R.drawable.bg_sms_auto_send_collect_tab_default)
                    binding!!.ivTabOne.visibility = View.VISIBLE
                    binding!!.ivTabTwo.visibility = View.GONE
                    if (smsAutoSendCollectPointAdapter != null) {
                        // The cached siteData list is shown with no new request; it is null if
                        // nothing has loaded yet.
                        smsAutoSendCollectPointAdapter!!.setNewData(viewModel.siteData.value?.myCollectList)
                    }
                }
            }

            R.id.tv_tab_two -> {
                if (!binding!!.tvTabTwo.isSelected) {
                    binding!!.etSmsAutoSendSearch.setText("")
                    viewModel.myTabSelected = false
                    binding!!.tvTabTwo.isSelected = true
                    binding!!.tvTabOne.isSelected = false
                    binding!!.tvTabTwo.setBackgroundResource(R.drawable.bg_sms_auto_send_collect_tab_yellow)
                    binding!!.tvTabOne.setBackgroundResource(R.drawable.bg_sms_auto_send_collect_tab_default)
                    binding!!.ivTabTwo.visibility = View.VISIBLE
                    binding!!.ivTabOne.visibility = View.GONE
                    if (smsAutoSendCollectPointAdapter != null) {
                        smsAutoSendCollectPointAdapter!!.setNewData(viewModel.siteData.value?.companyCollectList)
                    }
                }
            }

            R.id.ll_voice_notify_all -> {
                // A bulk toggle needs at least one row in the current list; otherwise only a toast
                // is shown.
                val data = smsAutoSendCollectPointAdapter?.data
                if (data == null || data.isEmpty()) {
                    UIUtils.showToastSafe(context?.getString(R.string.sms_auto_send_empty))
                } else {
                    showLoading("数据更新中...")
                    bean = SmsAutoSendNormalBean()
                    // The request takes id and typeCode from siteData and the current
                    // allVoiceFlag. All three are null if siteData has not loaded.
                    bean.id = viewModel.siteData.value?.id
                    bean.typeCode = viewModel.siteData.value?.typeCode
                    bean.voiceFlag = viewModel.siteData.value?.allVoiceFlag
                    normalViewModel?.updateVoiceStatus(context, bean, "2")
                }
            }

            R.id.ll_sms_notify_all -> {
                val data = smsAutoSendCollectPointAdapter?.data
                if (data == null || data.isEmpty()) {
                    UIUtils.showToastSafe(context?.getString(R.string.sms_auto_send_empty))
                } else if (viewModel.smsAutoSendData.value?.collectSignForceSmsFlag == "1") {
                    UIUtils.showToastSafe(context?.getString(R.string.sms_auto_send_force_open_tip))
                } else {
                    showLoading("数据更新中...")
                    bean = SmsAutoSendNormalBean()
                    bean.id = viewModel.siteData.value?.id
                    bean.typeCode = viewModel.siteData.value?.typeCode
                    bean.smsFlag = viewModel.siteData.value?.allSmsFlag
                    normalViewModel?.updateSmsStatus(context, bean, "2")
                }
            }

            R.id.tv_sms_auto_send_search -> {
                // The button is ignored during a refresh or when the box is empty, so it never
                // sends an empty keyword, unlike the watcher.
                if (!viewModel.refreshing && !TextUtils.isEmpty(binding!!.etSmsAutoSendSearch.text.toString())) {
                    viewModel.searchSiteListByKeyWord(binding!!.etSmsAutoSendSearch.text.toString())
                }
            }
        }
        MethodInfo.onClickEventEnd()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        @JvmStatic
        fun getInstance(): SmsAutoSendCollectPointFragment {
            // Each call returns a new instance with no arguments; all state comes from the view
            // models once the view is set up.
            return SmsAutoSendCollectPointFragment()
        }
    }
}
