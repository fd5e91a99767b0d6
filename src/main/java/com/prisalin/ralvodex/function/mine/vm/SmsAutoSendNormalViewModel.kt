/*
 * Backs a screen of automatic SMS and voice notification settings. It loads the setting lists from
 * the server, publishes them through LiveData and stores copies in three local DAOs. The query
 * methods post to service "C516" with a business type: "0" returns every list, while other types
 * refresh one list. The toggle methods post the inverted SMS or voice flag to "C514". On success,
 * private helpers take the flag the server returns, write it to the DAO row for that business type
 * and post it to change observers. Every network path ends by posting refreshFinish (queries) or
 * updateLoadingDismiss (toggles), so the UI can clear its progress indicator.
 */
package com.prisalin.ralvodex.function.mine.vm

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.bean.info.UserInfo
import com.prisalin.ralvodex.common.bean.model.SmsAutoSendForceStateBean
import com.prisalin.ralvodex.common.bean.model.SmsAutoSendNormalBean
import com.prisalin.ralvodex.common.db.SmsAutoSendForceStateDao
import com.prisalin.ralvodex.common.db.SmsAutoSendNormalDao
import com.prisalin.ralvodex.common.db.SmsAutoSendSiteDao
import com.prisalin.ralvodex.common.net.okhttp.HttpTask
import com.prisalin.ralvodex.common.utils.CommonUtil
import com.prisalin.ralvodex.common.utils.LogUtils
import com.prisalin.ralvodex.function.mine.net.SmsAutoSendData
import com.prisalin.ralvodex.function.mine.net.SmsNormalUpdateData
import com.prisalin.ralvodex.function.mine.net.SmsNormalUpdateResponseBean
import com.prisalin.ralvodex.function.mine.net.SmsNormalUpdateSmsFlagRequestData
import com.prisalin.ralvodex.function.mine.net.SmsNormalUpdateSmsRequestBean
import com.prisalin.ralvodex.function.mine.net.SmsNormalUpdateVoiceFlagRequestData
import com.prisalin.ralvodex.function.mine.net.SmsNormalUpdateVoiceRequestBean
import com.prisalin.ralvodex.function.mine.net.SmsQueryRequestBean
import com.prisalin.ralvodex.function.mine.net.SmsQueryRequestData
import com.prisalin.ralvodex.function.mine.net.SmsQueryResponseBean
import com.prisalin.sms_sdk.msg.util.ScreenUtil

/**
 * An AndroidViewModel, so it keeps the Application. Each request takes a Context for its HttpTask,
 * and the Context is used only while that request runs.
 */
class SmsAutoSendNormalViewModel(application: Application) : AndroidViewModel(application),
    LifecycleObserver {

    /**
     * The current user is read once, when the view model is created. Every request sends this
     * snapshot's dev1, mobile, company and empid.
     */
    private var userInfo: UserInfo = CommonUtil.getCurrentUser()
    /**
     * Built by showSmsTemplate and reused while the caller's context stays the same. Its text is
     * set on every call.
     */
    private var popupWindow: PopupWindow? = null

    //当前点击的位置
    var clickPosition = 0

    //当前记录的bean
    var normalBean: SmsAutoSendNormalBean? = null

    // 刷新完成回调
    var refreshFinish: MutableLiveData<Boolean> = MutableLiveData()

    // 发送的数据统计
    var smsAutoSendData: MutableLiveData<SmsAutoSendData> = MutableLiveData()

    // 正常件和通知签收单数据
    var normalData: MutableLiveData<List<SmsAutoSendNormalBean>> = MutableLiveData()

    // 自定义短信数据
    var customData: MutableLiveData<List<SmsAutoSendNormalBean>> = MutableLiveData()

    // 修改后需要加载的加载框消失
    var updateLoadingDismiss: MutableLiveData<Boolean> = MutableLiveData()

    // 单个语音修改数据回调
    var updateVoiceChangeData: MutableLiveData<String> = MutableLiveData()

    // 单个短信修改数据回调
    var updateSmsChangeData: MutableLiveData<String> = MutableLiveData()

    // 页面整个语音修改数据回调
    var updateAllVoiceChangeData: MutableLiveData<String> = MutableLiveData()

    // 页面整个短信修改数据回调
    var updateAllSmsChangeData: MutableLiveData<String> = MutableLiveData()

    /**
     * The DAOs are created lazily, so no database object exists until the first successful
     * response or toggle needs one.
     */
    private val normalDao: SmsAutoSendNormalDao by lazy {
        SmsAutoSendNormalDao()
    }

    /**
     * Holds the collect-sign lists. Only the full query writes to it.
     */
    private val siteDao: SmsAutoSendSiteDao by lazy {
        SmsAutoSendSiteDao()
    }

    /**
     * Holds the three force flags. The full query replaces them as one bean, and single-type
     * queries update one flag at a time.
     */
    private val forceDao: SmsAutoSendForceStateDao by lazy {
        SmsAutoSendForceStateDao()
    }

    /**
     * These business-type codes travel in the request's type field, and the response and toggle
     * handlers branch on them. "0" asks for every list at once.
     */
    companion object {
        const val SMS_LIST_QUERY_ALL = "0"

        // 正常件和通知签收单
        const val SMS_LIST_QUERY_NORMAL = "1"

        // 集单签收单
        const val SMS_LIST_QUERY_SITE = "2"

        // 自定义短信
        const val SMS_LIST_QUERY_CUSTOM = "3"

        // 短信列表类型
        const val SMS_TYPE = "sms_type"
    }

    /**
     * 展示短信内容
     */
    fun showSmsTemplate(cxt: Context, target: View, content: Int) {
        // The first call, or a call from a new context, inflates the layout. Later calls from the
        // same context skip this block and show the existing window again.
        if (popupWindow == null || popupWindow!!.contentView?.context !== cxt) {
            val view = LayoutInflater.from(cxt).inflate(R.layout.pop_sms_auto_send_msg, null)
            (view.findViewById<View>(R.id.tv_content) as TextView).setText(content)

            // The transparent background is set together with outside-touchable and focusable, so
            // a tap outside the popup or the back key closes it.
            popupWindow = PopupWindow(view, WRAP_CONTENT, WRAP_CONTENT)
            popupWindow!!
                .setBackgroundDrawable(
                    cxt.getResources().getDrawable(R.drawable.bg_transparent)
                )
            popupWindow!!.setOutsideTouchable(true)
            popupWindow!!.setFocusable(true)
            popupWindow!!.setTouchable(true)
        }
        (popupWindow!!.contentView.findViewById<View>(R.id.tv_content) as TextView).setText(content)

        // Anchored below the target view. The 8dp vertical offset is converted to pixels for the
        // current screen density.
        popupWindow!!
            .showAsDropDown(
                target, 0, ScreenUtil.dp2px(cxt, 8f)
            )
    }

    /**
     * Refreshes every list in one request and replaces the cached normal, custom and site lists
     * and the force flags.
     */
    fun queryAllSmsList(cxt: Context) {
        val request = SmsQueryRequestBean()
        request.data = SmsQueryRequestData(
            userInfo.dev1, userInfo.mobile, userInfo.company, userInfo.empid,
            SMS_LIST_QUERY_ALL
        )

        val task: HttpTask<SmsQueryRequestBean?, SmsQueryResponseBean?> =
            object : HttpTask<SmsQueryRequestBean?, SmsQueryResponseBean?>(
                cxt
            ) {
                override fun onTrueMsg(
                    request: SmsQueryRequestBean?,
                    response: SmsQueryResponseBean?
                ) {
                    LogUtils.d("======")

                    // Posted before the body is checked, so the refresh indicator stops even when
                    // the body is missing or its result is false.
                    refreshFinish.value = true

                    // Data is published and stored only when response, body and body.result are
                    // all present and true. Inside takeIf, `it` refers to the body.
                    response?.let {
                        it.body?.let { it1 ->
                            it1.takeIf {
                                it.result
                            }?.let {
                                // The whole data object is published first, so observers of the
                                // statistics see it before the normal list is posted.
                                smsAutoSendData.value = it.data
                                normalData.value = it.data?.normalSignSmsList
                                // The normal and custom lists go to the DAO together. Null lists
                                // are passed through unchanged.
                                normalDao.insertAllList(it.data?.normalSignSmsList, it.data?.customSignList)
                                siteDao.insertMyList(it.data?.collectSignSmsObject?.myCollectList, it.data?.collectSignSmsObject?.companyCollectList)
                                // The three force flags are copied into one bean, which is then
                                // stored as a single record.
                                val smsForce = SmsAutoSendForceStateBean()
                                smsForce.normalSignForceSmsFlag = it.data?.normalSignForceSmsFlag
                                smsForce.customSignForceFlag = it.data?.customSignForceFlag
                                smsForce.collectSignForceSmsFlag = it.data?.collectSignForceSmsFlag
                                forceDao.insertForceData(smsForce)
                            }
                        }
                    }
                }

                override fun onFalseMsg(
                    request: SmsQueryRequestBean?,
                    response: SmsQueryResponseBean?
                ) {
                    super.onFalseMsg(request, response)
                    LogUtils.d("======")

                    // Failure paths only stop the refresh. The LiveData and the stored tables keep
                    // their previous contents.
                    refreshFinish.value = true
                }

                override fun onErrorMsg(request: SmsQueryRequestBean?) {
                    super.onErrorMsg(request)
                    LogUtils.d("======")

                    refreshFinish.value = true
                }

            }
        // Uses the same service code as queryNormalSmsList. Only the type field in the request
        // data tells the two apart.
        task.sendPostJsonAsyncRequest("C516", request, true)
    }

    /**
     * Refreshes a single list. Only the NORMAL and CUSTOM types update a list and a DAO. Any other
     * type publishes smsAutoSendData and stores nothing.
     */
    fun queryNormalSmsList(cxt: Context, businessType: String) {
        val request = SmsQueryRequestBean()
        request.data = SmsQueryRequestData(
            userInfo.dev1, userInfo.mobile, userInfo.company, userInfo.empid,
            businessType
        )

        val task: HttpTask<SmsQueryRequestBean?, SmsQueryResponseBean?> =
            object : HttpTask<SmsQueryRequestBean?, SmsQueryResponseBean?>(
                cxt
            ) {
                override fun onTrueMsg(
                    request: SmsQueryRequestBean?,
                    response: SmsQueryResponseBean?
                ) {
                    LogUtils.d("======")

                    refreshFinish.value = true

                    response?.let {
                        it.body?.let { it1 ->
                            it1.takeIf {
                                it.result
                            }?.let {
                                smsAutoSendData.value = it.data
                                when (businessType) {
                                    SMS_LIST_QUERY_NORMAL -> {
                                        normalData.value = it.data?.normalSignSmsList
                                        normalDao.insertNormalList(it.data?.normalSignSmsList)
                                        // A missing force flag is stored as "0". For example, a
                                        // null normalSignForceSmsFlag becomes
                                        // updateNormalForce("0").
                                        forceDao.updateNormalForce(it.data?.normalSignForceSmsFlag?:"0")
                                    }
                                    SMS_LIST_QUERY_CUSTOM -> {
                                        customData.value = it.data?.customSignList
                                        normalDao.insertCustomList(it.data?.customSignList)
                                        forceDao.updateCustomForce(it.data?.customSignForceFlag?:"0")
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onFalseMsg(
                    request: SmsQueryRequestBean?,
                    response: SmsQueryResponseBean?
                ) {
                    super.onFalseMsg(request, response)
                    LogUtils.d("======")

                    refreshFinish.value = true
                }

                override fun onErrorMsg(request: SmsQueryRequestBean?) {
                    super.onErrorMsg(request)
                    LogUtils.d("======")

                    refreshFinish.value = true
                }

            }
        task.sendPostJsonAsyncRequest("C516", request, true)
    }

    /**
     * 修改语音播报状态，voiceFlag自动取反
     */
    fun updateVoiceStatus(
        cxt: Context?,
        smsAutoSendNormalBean: SmsAutoSendNormalBean,
        businessType: String
    ) {
        val request = SmsNormalUpdateVoiceRequestBean()
        // The request carries the opposite of the item's current flag. "1" becomes "0", and any
        // other value, including null or "0", becomes "1".
        val voiceFlag = if (smsAutoSendNormalBean.voiceFlag == "1") "0" else "1"
        request.data = SmsNormalUpdateVoiceFlagRequestData(
            userInfo.dev1,
            userInfo.mobile,
            userInfo.company,
            userInfo.empid,
            smsAutoSendNormalBean.id,
            smsAutoSendNormalBean.typeCode,
            voiceFlag
        )

        val task: HttpTask<SmsNormalUpdateVoiceRequestBean?, SmsNormalUpdateResponseBean?> =
            object : HttpTask<SmsNormalUpdateVoiceRequestBean?, SmsNormalUpdateResponseBean?>(
                cxt
            ) {
                override fun onTrueMsg(
                    request: SmsNormalUpdateVoiceRequestBean?,
                    response: SmsNormalUpdateResponseBean?
                ) {
                    LogUtils.d("======")

                    response?.let {
                        it.body?.let { it1 ->
                            it1.takeIf {
                                it.result
                            }?.let {
                                // The run block below fires whenever this chain yields null: a
                                // null response, a null body, or a false result. In each of those
                                // cases the loading dialog is dismissed. When the result is true,
                                // the helper returns Unit and is responsible for dismissing the
                                // dialog itself.
                                updateNormalVoiceStatus(smsAutoSendNormalBean, it.data, businessType)
                            }
                        }
                    } ?: kotlin.run {
                        updateLoadingDismiss.value = true
                    }
                }

                override fun onFalseMsg(
                    request: SmsNormalUpdateVoiceRequestBean?,
                    response: SmsNormalUpdateResponseBean?
                ) {
                    super.onFalseMsg(request, response)
                    LogUtils.d("======")

                    updateLoadingDismiss.value = true
                }

                override fun onErrorMsg(request: SmsNormalUpdateVoiceRequestBean?) {
                    super.onErrorMsg(request)
                    LogUtils.d("======")

                    updateLoadingDismiss.value = true
                }

            }
        // Same service code as the SMS toggle. The request bean type decides which flag the server
        // changes.
        task.sendPostJsonAsyncRequest("C514", request, true)
    }

    /**
     * 修改短信播报状态，smsFlag自动取反
     */
    fun updateSmsStatus(
        cxt: Context?,
        smsAutoSendNormalBean: SmsAutoSendNormalBean,
        businessType: String
    ) {
        val request = SmsNormalUpdateSmsRequestBean()
        // Inverts in the same way as the voice toggle: "1" becomes "0", and anything else becomes
        // "1".
        val smsFlag = if (smsAutoSendNormalBean.smsFlag == "1") "0" else "1"
        request.data = SmsNormalUpdateSmsFlagRequestData(
            userInfo.dev1,
            userInfo.mobile,
            userInfo.company,
            userInfo.empid,
            smsAutoSendNormalBean.id,
            smsAutoSendNormalBean.typeCode,
            smsFlag
        )

        val task: HttpTask<SmsNormalUpdateSmsRequestBean?, SmsNormalUpdateResponseBean?> =
            object : HttpTask<SmsNormalUpdateSmsRequestBean?, SmsNormalUpdateResponseBean?>(
                cxt
            ) {
                override fun onTrueMsg(
                    request: SmsNormalUpdateSmsRequestBean?,
                    response: SmsNormalUpdateResponseBean?
                ) {
                    LogUtils.d("======")
                    response?.let {
                        it.body?.let { it1 ->
                            it1.takeIf {
                                it.result
                            }?.let {
                                // As in updateVoiceStatus, a null response, null body or false
                                // result falls through to the run block, which dismisses the
                                // loading dialog.
                                updateNormalSmsStatus(smsAutoSendNormalBean, it.data, businessType)
                            }
                        }
                    } ?: kotlin.run {
                        updateLoadingDismiss.value = true
                    }
                }

                override fun onFalseMsg(
                    request: SmsNormalUpdateSmsRequestBean?,
                    response: SmsNormalUpdateResponseBean?
                ) {
                    super.onFalseMsg(request, response)
                    LogUtils.d("======")

                    updateLoadingDismiss.value = true
                }

                override fun onErrorMsg(request: SmsNormalUpdateSmsRequestBean?) {
                    super.onErrorMsg(request)
                    LogUtils.d("======")

                    updateLoadingDismiss.value = true
                }

            }
        task.sendPostJsonAsyncRequest("C514", request, true)
    }

    /**
     * 根据业务类型更新短信开关状态
     */
    private fun updateNormalSmsStatus(
        smsAutoSendNormalBean: SmsAutoSendNormalBean,
        bean: SmsNormalUpdateData?,
        businessType: String
    ) {
        // Uses the flag echoed by the server, not the value that was sent. If the data or its
        // smsFlag is null, the method returns before posting any LiveData.
        var smsFlag: String? = bean?.smsFlag ?: return
        smsFlag?.let {
            // NORMAL and CUSTOM write the flag to the DAO row matching the item's typeCode, and
            // the write is skipped when typeCode is null. SITE tells page-wide observers instead,
            // because its rows are not kept in this DAO.
            when(businessType) {
                SMS_LIST_QUERY_NORMAL-> {
                    smsAutoSendNormalBean.typeCode?.let {
                        normalDao.updateNormalSmsFlag(smsFlag, it)
                    }
                }
                SMS_LIST_QUERY_CUSTOM-> {
                    smsAutoSendNormalBean.typeCode?.let {
                        normalDao.updateCustomSmsFlag(smsFlag, it)
                    }
                }
                SMS_LIST_QUERY_SITE-> updateAllSmsChangeData.value = it
            }
            // Posted for every business type, after the type-specific step.
            updateSmsChangeData.value = it
            updateLoadingDismiss.value = true
        }
    }

    /**
     * 根据业务类型更新语音开关状态
     */
    private fun updateNormalVoiceStatus(
        smsAutoSendNormalBean: SmsAutoSendNormalBean,
        bean: SmsNormalUpdateData?,
        businessType: String
    ) {
        // Returns early, without posting anything, when the server sends no voiceFlag.
        var voiceFlag: String? = bean?.voiceFlag ?: return
        voiceFlag?.let {
            // Updates the caller's bean in place, so the next toggle on the same item inverts the
            // new value. For example, after "0" comes back, the next request sends "1".
            smsAutoSendNormalBean.voiceFlag = it
            when(businessType) {
                SMS_LIST_QUERY_NORMAL-> {
                    smsAutoSendNormalBean.typeCode?.let {
                        normalDao.updateNormalVoiceFlag(voiceFlag, it)
                    }
                }
                SMS_LIST_QUERY_CUSTOM-> {
                    smsAutoSendNormalBean.typeCode?.let {
                        normalDao.updateCustomVoiceFlag(voiceFlag, it)
                    }
                }
                // The site type has no per-row DAO update here. The page-wide voice observers
                // receive the flag instead.
                SMS_LIST_QUERY_SITE-> updateAllVoiceChangeData.value = it
            }
            // Posted for every business type. The loading dialog is dismissed last, after all
            // change notifications are out.
            updateVoiceChangeData.value = it
            updateLoadingDismiss.value = true
        }
    }
}
