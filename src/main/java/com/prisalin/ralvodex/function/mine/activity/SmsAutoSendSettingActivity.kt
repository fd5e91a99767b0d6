/*
 * Hosts the automatic SMS settings screen as three tabbed pages: SmsAutoSendNormalFragment with
 * argument "1", SmsAutoSendCollectPointFragment, then SmsAutoSendNormalFragment with argument "3".
 * The pages are paired by index with the three titles. initView registers the title bar clicks and
 * builds the pager, whose SmsAutoSendAdapter serves the fragments by position, so titles and
 * fragments must stay in the same order. onClick either closes the screen or opens an H5 page,
 * wrapped in click tracking.
 */
package com.prisalin.ralvodex.function.mine.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import com.bonree.agent.android.engine.external.MethodInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.base.YDBaseActivity
import com.prisalin.ralvodex.common.utils.CommonUtil
import com.prisalin.ralvodex.databinding.ActivitySmsAutoSendSettingBinding
import com.prisalin.ralvodex.databinding.CommonSmsAutoSendBarBinding
import com.prisalin.ralvodex.function.mine.adapter.SmsAutoSendAdapter
import com.prisalin.ralvodex.function.mine.fragment.SmsAutoSendCollectPointFragment
import com.prisalin.ralvodex.function.mine.fragment.SmsAutoSendNormalFragment
import com.prisalin.sms_sdk.msg.util.ScreenUtil

/**
 * 类的介绍: 设置自动发送短信
 */
class SmsAutoSendSettingActivity :
    YDBaseActivity<CommonSmsAutoSendBarBinding, ActivitySmsAutoSendSettingBinding, AndroidViewModel>(),
    View.OnClickListener {
    // tab标题显示的内容
    private val titles = listOf("正常","代收点","自定义")
    // 展示的内容，需要与标题对应
    private var fragments = mutableListOf<Fragment>()
    /**
     * Assigned only in initViewPager, so reading it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var smsAutoSendAdapter: SmsAutoSendAdapter

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_sms_auto_send_setting
    }

    override fun initTitleView(savedInstanceState: Bundle?): Int {
        return R.layout.common_sms_auto_send_bar
    }

    override fun initView() {
        super.initView()
        titleBinding.ivBack.setOnClickListener(this)
        titleBinding.tvRight.setOnClickListener(this)

        initViewPager()
    }

    /**
     * Appends to fragments, so it expects to run once per activity instance; the adapter count
     * comes from titles.
     */
    private fun initViewPager() {
        // 设置正常的
        fragments.add(SmsAutoSendNormalFragment.newInstance("1"))
        // 设置代收点的
        fragments.add(SmsAutoSendCollectPointFragment.getInstance())
        // 设置自定义的
        fragments.add(SmsAutoSendNormalFragment.newInstance("3"))
        // With three pages, a limit of 2 keeps every page alive from any position, e.g. from page
        // 0 both pages 1 and 2 are retained.
        binding.smsAutoSendTabContent.offscreenPageLimit = 2

        // 设置选项卡之间的距离
        titleBinding.smsAutoSendTab.setTabMargin(ScreenUtil.dp2px(this, 200f))
        // 设置Tab的样式
        titleBinding.smsAutoSendTab.setTabType(1)

        // 设置ViewPager的adapter
        smsAutoSendAdapter = SmsAutoSendAdapter(supportFragmentManager, titles, fragments)
        binding.smsAutoSendTabContent.adapter = smsAutoSendAdapter
        titleBinding.smsAutoSendTab.setViewPager(binding.smsAutoSendTabContent)
        binding.smsAutoSendTabContent.currentItem = 0
    }

    override fun initObserve() {

    }

    override fun onClick(v: View?) {
        // Tracking enter and end calls bracket the click handling; the view click is reported
        // after both.
        MethodInfo.onClickEventEnter(v, this)
        // A null view matches no branch, but it is still passed to the tracking calls.
        when (v?.id) {
            R.id.iv_back -> {
                this.finish()
            }
            R.id.tv_right -> {
                CommonUtil.GoH5NoEmp("ybx-projects-h5", "from", "autoSmsGuide")
            }
        }
        MethodInfo.onClickEventEnd()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
