/*
 * Runs a screen that looks up express parcels. Scan results from the base scanning activity are
 * passed to a hosted query fragment. It hides the Bluetooth row and puts the fragment in the
 * container during initView. On phones without a PDA scanner it turns the camera on at each
 * resume, and the fragment can also switch the camera through openOrCloseCamera.
 */
package com.prisalin.ralvodex.function.mytools.activity

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout

import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.app.enumeration.DeviceType
import com.prisalin.ralvodex.function.mytools.fragment.FragmentExpressScan
import com.prisalin.ralvodex.function.sign.rebuild.base.RebuildBaseScanVoiceInputSignScanActivity

/**
 * 快件查询
 */
class ExpressInquiryActivity : RebuildBaseScanVoiceInputSignScanActivity() {

    /**
     * This stays null until initView runs, so earlier scan results are dropped by the safe call.
     */
    private var fragmentExpressScan: FragmentExpressScan? = null

    override fun init() {
        super.init()
    }

    override fun initActionBar() {
        super.initActionBar()
        setActionBar(R.layout.common_top_bar)
        setTopTitleAndLeft("快件查询")
    }

    override fun initView() {
        super.initView()
        findViewById<RelativeLayout>(R.id.rl_bluetooth).visibility = View.GONE

        val supportFragmentManager = supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()
        fragmentExpressScan = FragmentExpressScan()
        // replace swaps out any fragment already in fragment_container. addToBackStack lets Back
        // pop the fragment before the activity closes.
        transaction.replace(R.id.fragment_container, fragmentExpressScan!!)
        transaction.addToBackStack(null)
        transaction.commit()
        bottomContainer!!.setBackgroundColor(Color.parseColor("#F3F5F7"))

    }

    override fun onResume() {
        // These tracing calls bracket the whole resume sequence, including super.onResume, so the
        // end call must stay last.
        com.bonree.agent.android.engine.external.ActivityInfo.resumeActivity(javaClass.name)
        super.onResume()
        // 手机无蓝牙pda扫描 需打开相机扫描
        if (DeviceType.getType() === DeviceType.Mobile) {
            // 设置相机状态为可用状态
            switchOnCamera()
        }
        com.bonree.agent.android.engine.external.ActivityInfo.endResumeTrace(javaClass.name)
    }

    /**
     * 真实扫描结果回调,结果不为空时交给查询页面处理
     */
    override fun realScanResult(
        isKY: Boolean, isYD: Boolean, result: String?, data: ByteArray?,
        rect: IntArray?, type: String?
    ) {
        super.realScanResult(isKY, isYD, result, data, rect, type)
        // The base handling still runs for null results. Only non-null text reaches the fragment's
        // query.
        if (result == null) return
        fragmentExpressScan?.query(result)
    }

    /**
     * 相机打开或关闭
     *
     * @param open true或false
     */
    fun openOrCloseCamera(open: Boolean) {
        if (open) {
            switchOnCamera()
        } else {
            switchOffCamera()
        }
    }

}
