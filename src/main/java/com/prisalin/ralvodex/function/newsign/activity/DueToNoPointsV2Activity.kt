/*
 * Shows two tabs, each paging to a DueToNoPointsFragmentV2 built with "1" or "5", and keeps a
 * count badge on each tab current. Choosing a tab sets the view model's current type to the
 * matching string and queries the counts again. The view model's todayNum and otherNum LiveData
 * fill badges 0 and 1. Every DueToNoPointsData event from EventBus goes to the view model's
 * countNum while the activity is registered, from onCreate to onDestroy.
 */
package com.prisalin.ralvodex.function.newsign.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bonree.agent.android.engine.external.ActivityInfo
import com.flyco.tablayout.listener.OnTabSelectListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.base.YDBaseActivity
import com.prisalin.ralvodex.databinding.ActivityDueToNoPointsV2Binding
import com.prisalin.ralvodex.databinding.CommonTopBarBinding
import com.prisalin.ralvodex.function.mine.adapter.SmsAutoSendAdapter
import com.prisalin.ralvodex.function.newsign.bean.DueToNoPointsData
import com.prisalin.ralvodex.function.newsign.fragment.DueToNoPointsFragmentV2
import com.prisalin.ralvodex.function.newsign.vm.DueToNoPointsV2ViewModel
import com.prisalin.sms_sdk.msg.util.ScreenUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DueToNoPointsV2Activity :
    YDBaseActivity<CommonTopBarBinding, ActivityDueToNoPointsV2Binding, DueToNoPointsV2ViewModel>() {

    /**
     * The adapter pairs titles with fragments by index, so this order must match the order in
     * which fragments are added in initView.
     */
    private val titles = listOf("今天", "前两天")
    private val fragments: MutableList<Fragment> = mutableListOf()
    private lateinit var smsAutoSendAdapter: SmsAutoSendAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(this.javaClass.name)
        super.onCreate(savedInstanceState)
        // Registration comes after super.onCreate, and events arrive on the main thread until
        // onDestroy unregisters.
        EventBus.getDefault().register(this)
        ActivityInfo.endTraceActivity(this.javaClass.name)
    }

    override fun initActionBar() {
        super.initActionBar()
        titleBinding!!.tvTitle.text = "应到未分"
        titleBinding!!.ivLeft.setOnClickListener {
            this.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    override fun initContentView(savedInstanceState: Bundle?) =
        R.layout.activity_due_to_no_points_v2

    override fun initView() {
        super.initView()
        // These type strings must match the ones set in onTabSelect: position 0 is "1", position 1
        // is "5".
        fragments.add(DueToNoPointsFragmentV2.getInstance("1"))
        fragments.add(DueToNoPointsFragmentV2.getInstance("5"))

        binding!!.dueToNoPointsTab.setTabMargin(ScreenUtil.dp2px(this, 200f))
        binding!!.dueToNoPointsTab.setTabType(2)
        smsAutoSendAdapter = SmsAutoSendAdapter(supportFragmentManager, titles, fragments)
        binding!!.vpContent.setAdapter(smsAutoSendAdapter)
        binding!!.dueToNoPointsTab.setViewPager(binding!!.vpContent)
        binding!!.vpContent.currentItem = 0
        // With two pages and a limit of 1, the page that is not shown is kept alive, so both
        // fragments stay created.
        binding!!.vpContent.offscreenPageLimit = 1
        //这里需要先把订单数量信息查询出来
        viewModel.queryNum(this)
        binding!!.dueToNoPointsTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                if (position == 0) {
                    viewModel.currentType = "1"
                } else {
                    viewModel.currentType = "5"
                }
                // The type is set before the query so that the counts reflect the tab just chosen.
                viewModel.queryNum(this@DueToNoPointsV2Activity)
            }

            override fun onTabReselect(position: Int) {
            }
        })

    }

    override fun initObserve() {
        viewModel.todayNum.observe(this, Observer {
            // Badge index 0 shows todayNum and index 1 shows otherNum, following the tab order.
            binding!!.dueToNoPointsTab.getCountView(0).text = it.toString()
        })
        viewModel.otherNum.observe(this, {
            binding!!.dueToNoPointsTab.getCountView(1).text = it.toString()
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: DueToNoPointsData) {
        viewModel.countNum(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the default EventBus instance would keep a reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    override fun initTitleView(savedInstanceState: Bundle?) = R.layout.common_top_bar

}
