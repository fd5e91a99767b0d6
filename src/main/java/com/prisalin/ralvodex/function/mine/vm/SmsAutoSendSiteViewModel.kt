/*
 * Loads the courier's automatic SMS and voice notification settings for each collection site from
 * the server, caches them locally and exposes them to the UI through LiveData. querySiteSmsList
 * fetches the whole configuration, publishes it and saves the site lists and force flag into the
 * two DAOs. searchSiteListByKeyWord reads only from that local store, so it returns sites only
 * after a successful query has been saved. updateSiteFlag toggles one site's voice or SMS flag and
 * derives the matching all-sites flag from the cache; on success it writes the server's answer
 * back to the DAO and LiveData. myTabSelected is shared state that picks which cached list is read
 * and which sendFrom code is sent.
 */
package com.prisalin.ralvodex.function.mine.vm

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.prisalin.ralvodex.common.bean.model.SmsAutoSendSiteBean
import com.prisalin.ralvodex.common.db.SmsAutoSendForceStateDao
import com.prisalin.ralvodex.common.db.SmsAutoSendSiteDao
import com.prisalin.ralvodex.common.net.okhttp.HttpTask
import com.prisalin.ralvodex.common.utils.CommonUtil
import com.prisalin.ralvodex.common.utils.LogUtils
import com.prisalin.ralvodex.common.utils.rx.RxUtils
import com.prisalin.ralvodex.function.mine.net.SmsAutoSendCollectSignBean
import com.prisalin.ralvodex.function.mine.net.SmsAutoSendData
import com.prisalin.ralvodex.function.mine.net.SmsQueryRequestBean
import com.prisalin.ralvodex.function.mine.net.SmsQueryRequestData
import com.prisalin.ralvodex.function.mine.net.SmsQueryResponseBean
import com.prisalin.ralvodex.function.mine.net.SmsSiteUpdateResponseBean
import com.prisalin.ralvodex.function.mine.net.SmsSiteUpdateSmsRequestBean
import com.prisalin.ralvodex.function.mine.net.SmsSiteUpdateVoiceFlagRequestData
import io.reactivex.Observable

class SmsAutoSendSiteViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {

    var clickPosition: Int = 0
    var smsAutoSendSiteClickBean: SmsAutoSendSiteBean? = null

    var refreshing: Boolean = false

    /**
     * Read once when the view model is created; every request below takes dev1, mobile, company
     * and empid from this same object.
     */
    private var userInfo = CommonUtil.getCurrentUser()

    /**
     * Set to true whenever querySiteSmsList ends, by success, failure or error, so the UI can
     * always stop its refresh indicator.
     */
    var refreshFinish = MutableLiveData<Boolean>()
    var smsAutoSendData = MutableLiveData<SmsAutoSendData>()
    var siteData = MutableLiveData<SmsAutoSendCollectSignBean>()
    var siteList = MutableLiveData<List<SmsAutoSendSiteBean>>()
    var updateVoiceChangeData = MutableLiveData<String>()       // 单个站点语音开关变化
    var allVoiceChangeData = MutableLiveData<String>()          // 全部站点语音开关变化
    var updateSmsChangeData = MutableLiveData<String>()         // 单个站点短信开关变化
    var allSmsChangeData = MutableLiveData<String>()            // 全部站点短信开关变化
    /**
     * Set to true whenever an updateSiteFlag request ends, whatever the outcome, so a loading
     * dialog can always be closed.
     */
    var updateLoadingDismiss = MutableLiveData<Boolean>()

    /**
     * When true, searches read type "2" from the DAO and updates send sendFrom "3"; when false,
     * searches read type "3" and updates send "2".
     */
    var myTabSelected: Boolean = true

    /**
     * Lazy, so the DAO is built only when a method first touches the cache.
     */
    private val siteDao by lazy {
        SmsAutoSendSiteDao()
    }

    private val forceDao by lazy {
        SmsAutoSendForceStateDao()
    }

    fun querySiteSmsList(cxt: Context) {

        val smsQueryRequestBean = SmsQueryRequestBean()

        smsQueryRequestBean.data = SmsQueryRequestData(userInfo.dev1, userInfo.mobile, userInfo.company, userInfo.empid, "2")

        object : HttpTask<SmsQueryRequestBean, SmsQueryResponseBean>(cxt) {
            override fun onTrueMsg(request: SmsQueryRequestBean?, response: SmsQueryResponseBean?) {
                LogUtils.d("======")
                // Set before the body is checked, so a response whose result is false still ends
                // the refresh.
                refreshFinish.value = true
                val httpBody = response?.body
                httpBody?.apply {
                    if (result) {
                        smsAutoSendData.value = data
                        siteData.value = data?.collectSignSmsObject

                        // 保存站点数据
                        val myCollectList = data?.collectSignSmsObject?.myCollectList
                        val companyCollectList = data?.collectSignSmsObject?.companyCollectList
                        // Both lists go into one DAO call; either can be null, because the
                        // safe-call chain yields null when the server omits it.
                        siteDao.insertMyList(myCollectList, companyCollectList)

                        // 保存强制开启标志，缺省为 "0"
                        forceDao.updateSiteForce(data?.collectSignForceSmsFlag ?: "0")
                    }
                }
            }

            override fun onFalseMsg(request: SmsQueryRequestBean?, response: SmsQueryResponseBean?) {
                super.onFalseMsg(request, response)
                LogUtils.d("======")
                refreshFinish.value = true
            }

            override fun onErrorMsg(request: SmsQueryRequestBean?) {
                super.onErrorMsg(request)
                LogUtils.d("======")
                refreshFinish.value = true
            }

        }.sendPostJsonAsyncRequest("C516", smsQueryRequestBean, true)
    }

    /**
     * 更新网点语音或短信的状态
     */
    fun updateSiteFlag(cxt: Context?, smsAutoSendSiteBean: SmsAutoSendSiteBean, voice: Boolean) {

        val updateSmsRequestBean = SmsSiteUpdateSmsRequestBean()

        val voiceFlag: String?

        val smsFlag: String?

        val allVoiceFlag: String

        val allSmsFlag: String

        // Only the chosen flag is flipped and the other keeps its current value. Example: with
        // voice true and voiceFlag "1", voiceFlag "0" and allVoiceFlag "0" are sent. With
        // voiceFlag "0", voiceFlag "1" is sent, and allVoiceFlag is "1" only if
        // queryIsAllVoiceFlagShouldOpen returns true. The other all-flag is read unchanged from
        // the cache, so the cache must already be filled.
        if (voice) {
            voiceFlag = if (smsAutoSendSiteBean.voiceFlag == "1") "0" else "1"
            smsFlag = smsAutoSendSiteBean.smsFlag
            allVoiceFlag = if (voiceFlag == "1" && siteDao.queryIsAllVoiceFlagShouldOpen()) "1" else "0"
            allSmsFlag = siteDao.queryAllSmsFlag()
        } else {
            voiceFlag = smsAutoSendSiteBean.voiceFlag
            smsFlag = if (smsAutoSendSiteBean.smsFlag == "1") "0" else "1"
            allSmsFlag = if (smsFlag == "1" && siteDao.queryIsAllSmsFlagShouldOpen()) "1" else "0"
            allVoiceFlag = siteDao.queryAllVoiceFlag()
        }

        val sendFrom = if (myTabSelected) "3" else "2"

        // Relies on siteData holding the configuration loaded by querySiteSmsList; if it is null,
        // the id and typeCode are sent as null.
        val requestData = SmsSiteUpdateVoiceFlagRequestData(userInfo.dev1, userInfo.mobile, userInfo.company, userInfo.empid, siteData.value?.id?.toLong(), siteData.value?.typeCode, allVoiceFlag, allSmsFlag, smsAutoSendSiteBean.id, smsAutoSendSiteBean.collectCode, voiceFlag, smsFlag, sendFrom)

        updateSmsRequestBean.data = requestData

        object : HttpTask<SmsSiteUpdateSmsRequestBean, SmsSiteUpdateResponseBean>(cxt) {
            override fun onTrueMsg(request: SmsSiteUpdateSmsRequestBean?, response: SmsSiteUpdateResponseBean?) {
                LogUtils.d("======")
                val httpBody = response?.body
                httpBody?.apply {
                    // The cache and LiveData take the flags the server returns, not the ones
                    // computed before the request, so local state follows the server's answer.
                    if (result) {
                        if (voice) {
                            siteDao.updateVoiceFlagSync(data?.autoSmsCollectItem?.voiceFlag, smsAutoSendSiteBean.collectCode)
                            updateVoiceChangeData.value = data?.autoSmsCollectItem?.voiceFlag
                            allVoiceChangeData.value = data?.autoSmsCollectAll?.allVoiceFlag
                            siteData.value?.allVoiceFlag = data?.autoSmsCollectAll?.allVoiceFlag ?: "0"
                        } else {
                            siteDao.updateSmsFlagSync(data?.autoSmsCollectItem?.smsFlag, smsAutoSendSiteBean.collectCode)
                            updateSmsChangeData.value = data?.autoSmsCollectItem?.smsFlag
                            allSmsChangeData.value = data?.autoSmsCollectAll?.allSmsFlag
                            siteData.value?.allSmsFlag = data?.autoSmsCollectAll?.allSmsFlag ?: "0"
                        }
                    }
                }
                // Runs after the body is handled, including when result is false.
                updateLoadingDismiss.value = true
            }

            override fun onFalseMsg(request: SmsSiteUpdateSmsRequestBean?, response: SmsSiteUpdateResponseBean?) {
                super.onFalseMsg(request, response)
                LogUtils.d("======")
                updateLoadingDismiss.value = true
            }

            override fun onErrorMsg(request: SmsSiteUpdateSmsRequestBean?) {
                super.onErrorMsg(request)
                LogUtils.d("======")
                updateLoadingDismiss.value = true
            }

        }.sendPostJsonAsyncRequest("C515", updateSmsRequestBean, true)
    }


    fun searchSiteListByKeyWord(keyWord: String?) {

        // Locks on the class object, so the lock is shared by every instance of this view model.
        synchronized(SmsAutoSendSiteViewModel::class.java) {

            var list: List<SmsAutoSendSiteBean> = mutableListOf()

            // flatMap 接受数据 经 flatMap 遍历完成之后再返回一个 Observable
            Observable.just(keyWord).flatMap {
                // 查询数据库
                list = if (TextUtils.isEmpty(keyWord)) {
                    // A null or empty keyword lists every cached site of the current tab's type;
                    // any other keyword is passed to the DAO's keyword query with the same type
                    // code.
                    if (myTabSelected) {
                        siteDao.querySiteList("2")
                    } else {
                        siteDao.querySiteList("3")
                    }
                } else {
                    if (myTabSelected) {
                        siteDao.querySiteListByKeyWord(keyWord, "2")
                    } else {
                        siteDao.querySiteListByKeyWord(keyWord, "3")
                    }
                }
                // The query result is wrapped again so the chain can continue through the
                // thread-switching transformer.
                Observable.just(list)
            }
                .compose(RxUtils.applyIO2MainThread<List<SmsAutoSendSiteBean>>())
                .subscribe {
                    // Replaces the whole published list with the query result rather than merging
                    // into it.
                    siteList.value = it
                }
        }

    }

    /**
     * Changes only the local cache through the DAO; no request is sent to the server.
     */
    fun updateSiteSmsStatus(smsStatus: String) {
        siteDao.updateSiteSmsStatus(smsStatus)
    }

    /**
     * Like updateSiteSmsStatus, this changes only the local cache, and no request is sent.
     */
    fun updateSiteVoiceStatus(voiceStatus: String) {
        siteDao.updateSiteSmsStatus(voiceStatus)
    }

}
