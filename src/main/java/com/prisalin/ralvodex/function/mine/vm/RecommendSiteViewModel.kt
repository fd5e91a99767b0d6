/*
 * Backs the recommended collection point settings: it loads and updates two server-side switches,
 * shows the per-waybill recommendation dialog, and records the user's choice for the day.
 * querySetting and updateSetting send asynchronous HttpTask requests and set dismissLoading on
 * every outcome. On success they push the returned values into the LiveData fields and copy them
 * into SPController. Every stored key is prefixed with the current user's mobile number. The
 * getters read those keys back with fixed defaults, so they work before any request has finished.
 */
package com.prisalin.ralvodex.function.mine.vm

import android.app.Application
import android.content.Context
import android.text.Html
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.db.SPController
import com.prisalin.ralvodex.common.net.okhttp.HttpTask
import com.prisalin.ralvodex.common.ui.view.MaterialDialog
import com.prisalin.ralvodex.common.utils.CommonUtil
import com.prisalin.ralvodex.common.utils.DateUtil
import com.prisalin.ralvodex.databinding.DialogRecommendSiteSettingBinding
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper
import com.prisalin.ralvodex.function.mine.bean.RecommendLocalData
import com.prisalin.ralvodex.function.mine.net.CommonRequestBean
import com.prisalin.ralvodex.function.mine.net.CommonRequestData
import com.prisalin.ralvodex.function.mine.net.CommonResponseData
import com.prisalin.ralvodex.function.mine.net.RecommendSiteResponseBean
import com.prisalin.ralvodex.function.mine.net.RecommendSiteResponseData
import com.prisalin.ralvodex.function.mine.net.RecommendSiteUpdate
import com.prisalin.ralvodex.function.mine.net.SignStandard
import com.prisalin.ralvodex.receiveModule.utils.UIUtils
import com.prisalin.ralvodex.receiveModule.view.dialog.ResetRecommendSiteDialog

/**
 * 推荐网点设置 ViewModel层
 */
class RecommendSiteViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Read once when the ViewModel is created; every request identity field and every stored key
     * comes from this object.
     */
    var userInfo = CommonUtil.getCurrentUser()

    /**
     * Choice codes passed to the dialog callback and stored by saveUseRecommendSiteSetting; -1 is
     * used separately to mean no choice is recorded for today.
     */
    companion object {
        const val TYPE_USE_ONCE = 0//使用此次
        const val TYPE_USE_AUTO = 1//用于以后的单号
        const val TYPE_NOT_USE_ONCE = 2 //此次不使用
        const val TYPE_NOT_USE_AUTO = 3//以后的单号不使用
    }

    //推荐快递网点总开关设置
    var recommendCollectionPointSwitch: MutableLiveData<Boolean> = MutableLiveData()

    //半脱敏开关
    var halfDesensitizeSwitch: MutableLiveData<Boolean> = MutableLiveData()

    //请求结束后关闭加载框
    var dismissLoading: MutableLiveData<Boolean> = MutableLiveData()


    /**
     * 查询推荐寄件网点大功能配置
     */
    fun querySetting(cxt: Context) {
        // Builds the query from the user's company, device, mobile and employee number only; the
        // request carries no setting values.
        val commonRequestBean = CommonRequestBean<CommonRequestData>()
        val requestData = CommonRequestData()
        requestData.companyNo = userInfo.company
        requestData.deviceNo = userInfo.dev1
        requestData.mobile = userInfo.mobile
        requestData.userNo = userInfo.empid
        commonRequestBean.data = requestData
        object : HttpTask<CommonRequestBean<CommonRequestData>,
                RecommendSiteResponseBean>(cxt) {
            override fun onTrueMsg(request: CommonRequestBean<CommonRequestData>?,
                                   response: RecommendSiteResponseBean?) {
                // Set before the result check, so the loading indicator closes even when the body
                // is missing or its result flag is false.
                dismissLoading.value = true
                // A null response or body makes responseBody null, and then neither the LiveData
                // nor storage is touched.
                val responseBody = response?.let { it.body }
                responseBody?.takeIf { it.result }?.apply {
                    // The LiveData fields get the raw nullable values, while the stored copies
                    // below replace null with a default (false for the main switch, true for half
                    // desensitization).
                    recommendCollectionPointSwitch.value = this.data?.recommendCollectionPointSwitch
                    halfDesensitizeSwitch.value = this.data?.halfDesensitizeSwitch
                    saveSetting("${userInfo.mobile}_user_recommond_site_open", this.data?.recommendCollectionPointSwitch
                            ?: false)
                    saveSetting("${userInfo.mobile}_user_hal_desensitize_switch", this.data?.halfDesensitizeSwitch
                            ?: true)
                    // Stored as fastjson text under the _signStandard key; getSignStandardValue
                    // parses it back with Gson.
                    saveSetting("${userInfo.mobile}_signStandard",
                            this.data?.signStandard?.let { JSON.toJSONString(it) } ?: "")
                }
            }

            override fun onFalseMsg(request: CommonRequestBean<CommonRequestData>?,
                                    response: RecommendSiteResponseBean?) {
                super.onFalseMsg(request, response)
                dismissLoading.value = true
            }

            override fun onErrorMsg(request: CommonRequestBean<CommonRequestData>?) {
                super.onErrorMsg(request)
                dismissLoading.value = true
            }
        }.sendPostJsonAsyncRequest("C525", commonRequestBean, true)
    }


    /**
     * 更新寄件推荐网点设置
     * @param currentStatus 当前状态
     * @param cxt 上下文
     * @param halfDesensitize 半脱敏开关
     */
    fun updateSetting(cxt: Context, currentStatus: Boolean?, halfDesensitize: Boolean?) {
        // Only the arguments that are non-null are copied into the request. For example,
        // updateSetting(cxt, null, false) sends only the half-desensitize switch.
        val commonRequestBean = CommonRequestBean<RecommendSiteUpdate>()
        val requestData = RecommendSiteUpdate()
        currentStatus?.let { requestData.recommendCollectionPointSwitch = it }
        halfDesensitize?.let { requestData.halfDesensitizeSwitch = it }
        requestData.companyNo = userInfo.company
        requestData.deviceNo = userInfo.dev1
        requestData.mobile = userInfo.mobile
        requestData.userNo = userInfo.empid
        commonRequestBean.data = requestData
        object : HttpTask<CommonRequestBean<RecommendSiteUpdate>,
                RecommendSiteResponseBean>(cxt) {
            override fun onTrueMsg(request: CommonRequestBean<RecommendSiteUpdate>?,
                                   response: RecommendSiteResponseBean?) {
                dismissLoading.value = true
                val responseBody = response?.let { it.body }
                // On success only the switches that were sent are refreshed, and they take the
                // server's returned values rather than the arguments. A call with only
                // halfDesensitize therefore leaves recommendCollectionPointSwitch and its stored
                // key unchanged.
                responseBody?.takeIf { it.result }?.apply {
                    currentStatus?.let {
                        recommendCollectionPointSwitch.value = this@apply.data?.recommendCollectionPointSwitch
                        saveSetting("${userInfo.mobile}_user_recommond_site_open",
                                this@apply.data?.recommendCollectionPointSwitch ?: false)
                    }
                    halfDesensitize?.let {
                        halfDesensitizeSwitch.value = this@apply.data?.halfDesensitizeSwitch
                        saveSetting("${userInfo.mobile}_user_hal_desensitize_switch", this@apply.data?.halfDesensitizeSwitch
                                ?: true)
                    }
                }
            }

            override fun onFalseMsg(request: CommonRequestBean<RecommendSiteUpdate>?,
                                    response: RecommendSiteResponseBean?) {
                super.onFalseMsg(request, response)
                dismissLoading.value = true
            }

            override fun onErrorMsg(request: CommonRequestBean<RecommendSiteUpdate>?) {
                super.onErrorMsg(request)
                dismissLoading.value = true
            }
        }.sendPostJsonAsyncRequest("C524", commonRequestBean, true)

    }

    /**
     * 推荐站点弹框
     */
    fun showRecommendSiteDialog(cxt: Context,
                                siteName: String,
                                recommendSite: String,
                                signScanMailNo: String,
                                block: ((Int) -> Unit)? = null) {
        // The dialog cannot be cancelled by back or an outside touch, so it closes only through
        // one of the four buttons below.
        val view = UIUtils.inflate(R.layout.dialog_recommend_site_setting)
        val dialog = MaterialDialog(cxt).apply {
            setContentView(view)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        val binding = DialogRecommendSiteSettingBinding.bind(view)
        // The mail number is formatted by SignCheckHelper, and the site name is wrapped in a font
        // tag so Html.fromHtml renders it in orange.
        binding.tvOne.text =
                Html.fromHtml("推荐此单${SignCheckHelper.formatMailno(signScanMailNo)}使用<br>" +
                        "代收点：" + "<font color='#FD8904'>$siteName</font>" + "进行签收")
        binding.tvAddress.text = "地址：$recommendSite"
        // Every button runs the same steps in the same order: notify the caller with its type
        // code, store that code with today's date, dismiss, then report the click to Sensors
        // analytics.
        binding.tvUse.setOnClickListener {
            block?.invoke(TYPE_USE_ONCE)
            saveUseRecommendSiteSetting(TYPE_USE_ONCE)
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The two "from now on" choices also show a toast saying the prompt can be set again
        // through the bottom recommend button.
        binding.tvUseAuto.setOnClickListener {
            block?.invoke(TYPE_USE_AUTO)
            UIUtils.showToastSafe("可以通过底部推荐按钮重新设置弹框提示")
            saveUseRecommendSiteSetting(TYPE_USE_AUTO)
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvNotUse.setOnClickListener {
            block?.invoke(TYPE_NOT_USE_ONCE)
            saveUseRecommendSiteSetting(TYPE_NOT_USE_ONCE)
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvNotUseAuto.setOnClickListener {
            block?.invoke(TYPE_NOT_USE_AUTO)
            UIUtils.showToastSafe("可以通过底部推荐按钮重新设置弹框提示")
            saveUseRecommendSiteSetting(TYPE_NOT_USE_AUTO)
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        dialog.show()
    }

    /**
     * 推荐站点配置重置提醒弹框
     */
    fun showResetDialog(cxt: Context) {
        // cxt must be a FragmentActivity, or the cast throws a ClassCastException.
        val dialog = ResetRecommendSiteDialog()
        dialog.show((cxt as FragmentActivity).supportFragmentManager)
        // Resetting stores -1 with today's date, so getUseRecommendSiteSetting returns -1, exactly
        // as if nothing had been chosen.
        dialog.reset = {//重置
            saveUseRecommendSiteSetting(-1)
        }
    }

    /**
     * 保存推荐网点设置
     */
    fun saveSetting(key: String, open: Boolean) {
        // Boolean overload, used for the two switches; the String overload below stores the sign
        // standard JSON.
        SPController.getInstance().setBooleanValue(key, open)
    }

    fun saveSetting(key: String, open: String) {
        SPController.getInstance().setValue(key, open)
    }

    /**
     * 获取推荐网点设置
     */
    fun getSetting(): Boolean {
        // Returns false when the key has never been written, so the recommendation feature counts
        // as off until a query succeeds.
        return SPController.getInstance().getBooleanValue("${userInfo.mobile}_user_recommond_site_open", false)

    }

    /**
     * 获取半脱敏开关
     */
    fun halfDesensitizeSwitchStatus(): Boolean {
        // Returns true when the key has never been written, so half desensitization counts as on
        // by default.
        return SPController.getInstance().getBooleanValue("${userInfo.mobile}_user_hal_desensitize_switch", true)
    }

    /**
     * 获取签收标准配置
     */
    fun getSignStandardValue(): SignStandard? {
        // An empty or missing value returns null; any other value is parsed by Gson into a
        // SignStandard.
        val value = SPController.getInstance().getValue("${userInfo.mobile}_signStandard", "")
        return if (TextUtils.isEmpty(value)) {
            null
        } else {
            Gson().fromJson(value, SignStandard::class.java)
        }
    }

    /**
     * 保存当前推荐配置
     */
    fun saveUseRecommendSiteSetting(type: Int) {
        // Stores a RecommendLocalData holding today's date and the type as JSON, replacing any
        // earlier choice whatever its date.
        SPController.getInstance().setValue("${userInfo.mobile}_user_use_recommond_site",
                JSON.toJSONString(RecommendLocalData(DateUtil.getCurrentToday(), type)))
    }

    /**
     * 获取当前推荐配置
     */
    fun getUseRecommendSiteSetting(): Int {
        // The stored type is returned only if its date equals today's, so even the "auto" choices
        // last only one day. For example, TYPE_USE_AUTO saved today returns 1 now but -1 tomorrow.
        // An empty value, or JSON that Gson parses to null, also returns -1.
        val value = SPController.getInstance().getValue("${userInfo.mobile}_user_use_recommond_site", "")
        return if (TextUtils.isEmpty(value)) {
            -1
        } else {
            val data = Gson().fromJson(value, RecommendLocalData::class.java)
            if (data != null && DateUtil.getCurrentToday() == data.date) {
                data.type
            } else {
                -1
            }
        }

    }

}
