/*
 * Screen with one toggle for the recommended collection point setting. On start it shows a loading
 * dialog and asks the view model to query the setting. The view model's
 * recommendCollectionPointSwitch drives the toggle's selected state, and its dismissLoading flag
 * closes the dialog. Tapping the row requests the opposite of the state currently shown, through
 * updateSetting.
 */
package com.prisalin.ralvodex.function.mine.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer

import com.bonree.agent.android.engine.external.MethodInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.base.YDBaseActivity
import com.prisalin.ralvodex.databinding.ActivityRecommendSiteSettingBinding
import com.prisalin.ralvodex.databinding.CommonTopBarBinding
import com.prisalin.ralvodex.function.mine.vm.RecommendSiteViewModel

class RecommendSiteSettingActivity :
    YDBaseActivity<CommonTopBarBinding, ActivityRecommendSiteSettingBinding, RecommendSiteViewModel>(),
    View.OnClickListener {
    override fun initActionBar() {
        super.initActionBar()
        titleBinding.tvTitle.text = "推荐代收点设置"
        titleBinding.ivLeft.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun initView() {
        super.initView()
        binding.rlTitle.setOnClickListener(this)
        showLoading("查询中...")
        viewModel.querySetting(this)
    }

    override fun initObserve() {
        // This observer is the only place the icon changes. After a tap, the icon keeps its old
        // state until the view model emits a new value.
        viewModel.recommendCollectionPointSwitch.observe(this, { isOpen ->
            binding.tvRecommendSiteImg.isSelected = isOpen
        })
        viewModel.dismissLoading.observe(this, Observer {
            if (it == true) {
                // Resetting to false before hiding means a new observer, for example after the
                // activity is recreated, gets false from LiveData. It therefore does not act on
                // the old true again.
                viewModel.dismissLoading.value = false
                hideLoading()
            }
        })
    }

    override fun onClick(v: View?) {
        MethodInfo.onClickEventEnter(v, this)
        when (v?.id) {
            R.id.rl_title -> {
                showLoading("更新中...")
                viewModel.updateSetting(this, !binding.tvRecommendSiteImg.isSelected, null)
            }
        }
        MethodInfo.onClickEventEnd()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_recommend_site_setting
    }

    override fun initTitleView(savedInstanceState: Bundle?): Int {
        return R.layout.common_top_bar
    }
}
