/*
 * Shows a refreshable list of SMS auto-send settings for either normal sign-off (type "1") or
 * custom sign-off (type "3"), and lets the user toggle each row's SMS and voice flags. The type
 * arrives through the arguments bundle built by newInstance and is read in initContentView.
 * initView and initObserve branch on it to pick the template text, the adapter mode and which
 * LiveData list to show. A row click stores the tapped bean and position in the view model and
 * requests an update; the view model posts the new flag back, and the observers patch that row in
 * place. Loading and refresh indicators close on one-shot boolean LiveData that the fragment
 * resets to false.
 */
package com.prisalin.ralvodex.function.mine.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.base.YDBaseFragment
import com.prisalin.ralvodex.common.bean.model.SmsAutoSendNormalBean
import com.prisalin.ralvodex.common.utils.UIUtils
import com.prisalin.ralvodex.databinding.FragmentSmsAutoSendNoramlBinding
import com.prisalin.ralvodex.function.mine.adapter.SmsAutoSendNormalAdapter
import com.prisalin.ralvodex.function.mine.vm.SmsAutoSendNormalViewModel

/*
 * @项目名： RALVODEX
 * @包名： com.prisalin.ralvodex.function.mine.fragment
 * @描述： 短信自动发送一般签收/自定义签收
 */
class SmsAutoSendNormalFragment : YDBaseFragment<FragmentSmsAutoSendNoramlBinding, SmsAutoSendNormalViewModel>() {

    /**
     * Created in initView and null until then, so every later use goes through a safe call.
     */
    private var smsAutoSendNormalAdapter: SmsAutoSendNormalAdapter? = null
    //签收短信类型 1: 一般签收 3:自定义签收
    private var smsAutoSendType = "1"

    override fun init() {}

    override fun initContentView(): Int {
        // A missing bundle or missing key falls back to "1", the normal sign-off type.
        smsAutoSendType = arguments?.getString("sms_type", "1") ?: "1"
        return R.layout.fragment_sms_auto_send_noraml
    }

    companion object {
        /**+
         * @param type 1: 一般签收 3:自定义签收
         */
        @JvmStatic
        fun newInstance(type:String): SmsAutoSendNormalFragment{
            val fragment = SmsAutoSendNormalFragment()
            val args = Bundle()
            // This key must match the one read in initContentView, or every instance falls back to
            // type "1".
            args.putString("sms_type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        // Without a context nothing is set up here; initListener still runs, but with a null
        // adapter it registers nothing.
        context?.let { content ->
            //查看短信模板
            view?.findViewById<TextView>(R.id.tv_title)?.setOnClickListener {
                // Any type other than "1" or "3" shows no template, but the click is still
                // tracked.
                when (smsAutoSendType) {
                    "1" -> viewModel.showSmsTemplate(content, it, R.string.normal_sign_message)
                    "3" -> viewModel.showSmsTemplate(content, it, R.string.other_sign_message)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.rvSmsAutoSendNormal.layoutManager = LinearLayoutManager(content)
            // The second argument marks the list as normal sign-off; the list starts empty and is
            // filled by the observed LiveData.
            smsAutoSendNormalAdapter = SmsAutoSendNormalAdapter(ArrayList(), ("1" == smsAutoSendType))
            //空布局
            smsAutoSendNormalAdapter!!.setEmptyView(R.layout.layout_sms_auto_send_empty, binding.rvSmsAutoSendNormal)
            binding.rvSmsAutoSendNormal.adapter = smsAutoSendNormalAdapter
            // Pull-to-refresh reruns the same query, and the refreshFinish observer closes the
            // spinner.
            binding.smsAutoSendNormalRefresh.setOnRefreshListener { viewModel.queryNormalSmsList(content, smsAutoSendType) }
            viewModel.queryNormalSmsList(content, smsAutoSendType)
        }
        initListener()
    }

    override fun initObserve() {
        //刷新收回
        viewModel.refreshFinish.observe(this, Observer {
            // Resetting to false keeps a redelivered true from finishing the refresh again.
            if (it == true) {
                binding.smsAutoSendNormalRefresh.finishRefresh()
                viewModel.refreshFinish.value = false
            }
        })
        //加载短信自动发送开关列表数据
        if ("1" == smsAutoSendType) {
            viewModel.normalData.observe(this) { list ->
                smsAutoSendNormalAdapter?.setNewData(list)
            }
        } else {
            viewModel.customData.observe(this) { list ->
                smsAutoSendNormalAdapter?.setNewData(list)
            }
        }
        // Hides the loading dialog that the click handler opened, then resets the flag.
        viewModel.updateLoadingDismiss.observe(this) {
            if (it == true) {
                hideLoading()
                viewModel.updateLoadingDismiss.value = false
            }
        }
        // The emitted value is the new SMS flag. It is written to the stored bean and to the row
        // at clickPosition, and only that row is redrawn.
        viewModel.updateSmsChangeData.observe(this){
            smsAutoSendNormalAdapter?.data?.let {list ->
                viewModel.normalBean?.smsFlag = it
                list[viewModel.clickPosition].smsFlag = it
                smsAutoSendNormalAdapter?.notifyItemChanged(viewModel.clickPosition)
            }
        }
        viewModel.updateVoiceChangeData.observe(this){
            smsAutoSendNormalAdapter?.data?.let {list ->
                viewModel.normalBean?.voiceFlag = it
                list[viewModel.clickPosition].voiceFlag = it
                smsAutoSendNormalAdapter?.notifyItemChanged(viewModel.clickPosition)
            }
        }
    }
    /**
     * 初始化监听
     */
    private fun initListener() {
        // Bean and position are stored first, so the update observers know which row to patch.
        smsAutoSendNormalAdapter?.setOnItemChildClickListener { adapter, view, position ->
            viewModel.normalBean = adapter.getItem(position) as SmsAutoSendNormalBean
            viewModel.clickPosition = position
            when (view.id) {
                R.id.ll_sms_notify -> {
                    val isNormalSign = ("1" == smsAutoSendType)
                    // If the server data forces normal sign-off SMS on, the toggle is refused with
                    // a tip and no update is sent.
                    if (isNormalSign && "1" == viewModel.smsAutoSendData.value?.normalSignForceSmsFlag) {
                        UIUtils.showToastSafe(context?.getString(R.string.sms_auto_send_force_open_tip))
                    } else if (("3" == smsAutoSendType && "1" == viewModel.smsAutoSendData.value?.customSignForceFlag)) {
                        UIUtils.showToastSafe(context?.getString(R.string.sms_auto_send_force_open_tip))
                    } else if (isNormalSign || "3" == smsAutoSendType) {
                        viewModel.normalBean?.let {
                            // This loading dialog is closed when updateLoadingDismiss becomes
                            // true.
                            showLoading("数据更新中...")
                            viewModel.updateSmsStatus(this.context, it, smsAutoSendType)
                        }
                    }
                }
                // The voice toggle has no forced-on check and updates for either type.
                R.id.ll_voice_notify ->{
                    viewModel.normalBean?.let {
                        showLoading("数据更新中...")
                        viewModel.updateVoiceStatus(this.context, it, smsAutoSendType)
                    }
                }
            }
        }
    }
}
