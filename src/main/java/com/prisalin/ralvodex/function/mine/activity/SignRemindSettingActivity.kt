/*
 * Screen for turning the sign reminder on and off and setting its three reminder times. The list
 * field is the adapter's data: it starts with three empty rows and is later rebuilt from the view
 * model's signRemindData. Rows keep a fixed order of first, second and third frequency, which
 * onClick relies on when it reads list[0] to list[2]. Queries run on start and on pull-to-refresh,
 * and the view model's refreshFinish and showLoading flags drive the refresh header and the
 * loading dialog.
 */
package com.prisalin.ralvodex.function.mine.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

import com.bonree.agent.android.engine.external.MethodInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.base.YDBaseActivity
import com.prisalin.ralvodex.databinding.ActivitySignRemindSettingBinding
import com.prisalin.ralvodex.databinding.CommonTopBarBinding
import com.prisalin.ralvodex.function.mine.adapter.SignRemindAdapter
import com.prisalin.ralvodex.function.mine.bean.SignRemindData
import com.prisalin.ralvodex.function.mine.vm.SignRemindViewModel

class SignRemindSettingActivity :
    YDBaseActivity<CommonTopBarBinding, ActivitySignRemindSettingBinding, SignRemindViewModel>(),
    View.OnClickListener {
    private val list = mutableListOf<SignRemindData>()
    private var signRemindAdapter: SignRemindAdapter? = null
    override fun initActionBar() {
        super.initActionBar()
        titleBinding.tvTitle.text = "签收提醒设置"
    }

    override fun initView() {
        super.initView()
        list.clear()
        // Placeholder rows with empty times let the three labels show before the query returns.
        list.add(SignRemindData("一频次提醒时间", ""))
        list.add(SignRemindData("二频次提醒时间", ""))
        list.add(SignRemindData("三频次提醒时间", ""))
        signRemindAdapter = SignRemindAdapter(list, false)
        binding.rvRemind.layoutManager = LinearLayoutManager(this)
        binding.rvRemind.adapter = signRemindAdapter
        binding.rlTitle.setOnClickListener(this)
        titleBinding.ivLeft.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Times can be picked only while the switch is on. The view model receives the shared list
        // and the tapped position.
        signRemindAdapter?.setOnItemChildClickListener { _, _, position ->
            if (binding.tvSignRemindImg.isSelected) {
                viewModel.showTimePick(this, list, position)
            }
        }
        binding.refreshRemind.setOnRefreshListener {
            viewModel.querySetting(this)
        }
        showLoading("数据更新中...")
        viewModel.querySetting(this)
    }

    override fun initObserve() {
        viewModel.refreshFinish.observe(this, {
            if (it == true) {
                binding.refreshRemind.finishRefresh()
                hideLoading()
                // Each flag is reset to false after handling, so LiveData does not replay an old
                // true to an observer that attaches again.
                viewModel.refreshFinish.value = false
            }
        })
        viewModel.showLoading.observe(this, {
            if (it == true) {
                viewModel.showLoading.value = false
                showLoading("数据更新中...")
            }
        })
        viewModel.signRemindData.observe(this, { data ->
            if (data != null) {
                binding.tvSignRemindImg.isSelected = data.frequencyTipSwitch
                list.clear()
                list.add(SignRemindData("一频次提醒时间", data.frequencyTime1))
                list.add(SignRemindData("二频次提醒时间", data.frequencyTime2))
                list.add(SignRemindData("三频次提醒时间", data.frequencyTime3))
                // The adapter gets the switch state through setOpen before setNewData redraws the
                // rebuilt rows.
                signRemindAdapter?.open = data.frequencyTipSwitch
                signRemindAdapter?.setNewData(list)
            }
        })
    }

    override fun onClick(v: View?) {
        MethodInfo.onClickEventEnter(v, this)
        when (v?.id) {
            R.id.rl_title -> {
                // The switch flips on screen at once, before the update is sent. The request
                // carries the new state together with the three times now in the rows, which are
                // still empty strings if no query has filled them.
                binding.tvSignRemindImg.isSelected = !binding.tvSignRemindImg.isSelected
                signRemindAdapter?.open = binding.tvSignRemindImg.isSelected
                signRemindAdapter?.notifyDataSetChanged()
                viewModel.updateSetting(
                    this,
                    binding.tvSignRemindImg.isSelected,
                    list[0].remindTime,
                    list[1].remindTime,
                    list[2].remindTime
                )
            }
        }
        MethodInfo.onClickEventEnd()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_sign_remind_setting
    }

    override fun initTitleView(savedInstanceState: Bundle?): Int {
        return R.layout.common_top_bar
    }
}
