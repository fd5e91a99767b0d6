/*
 * Loads counts of items still waiting to be dispatched for two date ranges, "1" for today and "5"
 * for earlier days, and splits each range by attempt count into buckets of one, two and three.
 * Each count is kept as a plain Long field and mirrored into a LiveData for the UI. queryNum
 * fetches a range at most once, using the hasToday and hasOtherDay flags, and fills that range's
 * fields. countNum then adjusts one bucket from a DueToNoPointsData message and recomputes the
 * range total from the Long fields. countNum does nothing until a successful queryNum has set
 * dateNum.
 */
package com.prisalin.ralvodex.function.newsign.vm

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.prisalin.ralvodex.common.bean.info.UserInfo
import com.prisalin.ralvodex.common.bean.model.UserProfileModel
import com.prisalin.ralvodex.function.mine.net.FrequencyCountData
import com.prisalin.ralvodex.function.newsign.bean.DueToNoPointsData
import com.prisalin.ralvodex.function.user.db.UserProfileDao

import io.reactivex.Observable

/**
 * <p>
 * 应派未派(新版)
 */
class DueToNoPointsV2ViewModel(application: Application) : AndroidViewModel(application) {

    var userInfo: UserInfo? = null //当前用户的信息
    /**
     * Chooses which range queryNum requests and which flag it sets on success, so set it before
     * calling queryNum; countNum also reads it to decide whether the earlier-days total may be
     * overwritten.
     */
    var currentType: String = DATE_TYPE_TODAY  //当前选中的日期类型 1-当天 5-之前
    /**
     * Once true, queryNum returns early for the today range; nothing in this class sets it back to
     * false.
     */
    var hasToday: Boolean = false //之前是否请求过当天的数据
    var hasOtherDay: Boolean = false //之前是否请求过其他天的数据
    private var userProfileByUserID: UserProfileModel? = null //当前用户的个人档案信息
    /**
     * Set to true on success, on a business failure and on a network error, so the loading dialog
     * closes on every outcome.
     */
    var dismissLoading: MutableLiveData<Boolean> = MutableLiveData() //隐藏加载弹框

    var dateNum: MutableLiveData<FrequencyCountData> = MutableLiveData() //时间操作数
    var dateNumClone: MutableLiveData<FrequencyCountData> = MutableLiveData() //时间操作数
    /**
     * todayNumData and otherNumData are both filled from the today response; the earlier-days
     * response does not change otherNumData.
     */
    var todayNumData: Long = 0L
    var otherNumData: Long = 0L
    var todayNum :MutableLiveData<Long> = MutableLiveData() //未派当天数
    var otherNum :MutableLiveData<Long> = MutableLiveData() //未派其它天数

    /**
     * Bucket counts that countNum reads and rewrites; each one must stay equal to its LiveData
     * below.
     */
    var todayOneNumData: Long = 0L
    var todayTwoNumData : Long = 0L
    var todayThreeNumData : Long = 0L
    var otherOneNumData : Long = 0L
    var otherTwoNumData : Long = 0L
    var otherThreeNumData : Long = 0L
    var todayOneNum : MutableLiveData<Long> = MutableLiveData()
    var todayTwoNum : MutableLiveData<Long> = MutableLiveData()
    var todayThreeNum : MutableLiveData<Long> = MutableLiveData()
    var otherOneNum : MutableLiveData<Long> = MutableLiveData()
    var otherTwoNum : MutableLiveData<Long> = MutableLiveData()
    var otherThreeNum : MutableLiveData<Long> = MutableLiveData()

    init {
        // The profile lookup runs only when a current user with a non-null empid exists; queryNum
        // dereferences userInfo with !!, so it needs a logged-in user.
        userInfo = com.prisalin.ralvodex.common.utils.CommonUtil.getCurrentUser()
        userInfo?.let {
            if(it.empid != null) {
                userProfileByUserID = UserProfileDao().getUserProfileByUserID(it.empid)
            }
        }
    }

    /**
     * 请求未派件数
     */
    fun queryNum(cxt: Context) {
        // For example, after a successful fetch with currentType "1", a second call with "1" sends
        // nothing, while switching to "5" still sends one request.
        if (hasToday && currentType == DATE_TYPE_TODAY) {
            return
        } else if (hasOtherDay && currentType == DATE_TYPE_OTHER) {
            return
        }
        val bean = com.prisalin.ralvodex.function.mine.net.CommonRequestBean<com.prisalin.ralvodex.function.mine.net.FrequencyCountRequest>()
        val request = com.prisalin.ralvodex.function.mine.net.FrequencyCountRequest()
        request.companyNo = userInfo!!.company
        request.deviceNo = userInfo!!.dev1
        request.mobile = userInfo!!.mobile
        request.userNo = userInfo!!.empid
        request.dateType = currentType
        // Falls back to an empty string when no profile was loaded.
        request.threeTierCode = userProfileByUserID?.deliveryCode ?: ""
        bean.data = request

        object : com.prisalin.ralvodex.common.net.okhttp.HttpTask<com.prisalin.ralvodex.function.mine.net.CommonRequestBean<com.prisalin.ralvodex.function.mine.net.FrequencyCountRequest>,
                com.prisalin.ralvodex.function.mine.net.FrequencyCountResponse>(cxt) {
            override fun onTrueMsg(requestBean: com.prisalin.ralvodex.function.mine.net.CommonRequestBean<com.prisalin.ralvodex.function.mine.net.FrequencyCountRequest>?,
                                   responseBean: com.prisalin.ralvodex.function.mine.net.FrequencyCountResponse?) {
                dismissLoading.value = true
                responseBean?.body?.let {
                    // The counts change only when result is true; otherwise the only effect is
                    // closing the loading dialog.
                    if (it.result) {
                        dateNum.value = it.data
                        if (request.dateType == DATE_TYPE_TODAY) {
                            hasToday = true
                            todayNumData = dateNum.value?.todayCount?.count ?: 0
                            todayNum.value = todayNumData
                            // The today response also carries the earlier-days total, so otherNum
                            // is shown before range "5" is requested; the earlier-days buckets
                            // stay at zero until then.
                            otherNumData = dateNum.value?.twoDaysBeforeCount?.count ?: 0
                            otherNum.value = otherNumData

                            todayOneNumData = dateNum.value?.todayCount?.oneFrequency ?: 0L
                            todayOneNum.value = todayOneNumData
                            todayTwoNumData = dateNum.value?.todayCount?.twoFrequency ?: 0L
                            todayTwoNum.value = todayTwoNumData
                            todayThreeNumData = dateNum.value?.todayCount?.threeFrequency ?: 0L
                            todayThreeNum.value = todayThreeNumData
                        } else {
                            // The earlier-days total is left as the today response set it; only
                            // its three buckets are filled here.
                            hasOtherDay = true
                            otherOneNumData = dateNum.value?.twoDaysBeforeCount?.oneFrequency ?: 0L
                            otherOneNum.value = otherOneNumData

                            otherTwoNumData = dateNum.value?.twoDaysBeforeCount?.twoFrequency ?: 0L
                            otherTwoNum.value = otherTwoNumData

                            otherThreeNumData = dateNum.value?.twoDaysBeforeCount?.threeFrequency ?: 0L
                            otherThreeNum.value  = otherThreeNumData
                        }
                    }
                }
            }

            override fun onFalseMsg(requestBean: com.prisalin.ralvodex.function.mine.net.CommonRequestBean<com.prisalin.ralvodex.function.mine.net.FrequencyCountRequest>?,
                                    responseBean: com.prisalin.ralvodex.function.mine.net.FrequencyCountResponse?) {
                // The superclass handling runs first, then the loading dialog is closed.
                super.onFalseMsg(requestBean, responseBean)
                dismissLoading.value = true
            }

            override fun onErrorMsg(bean: com.prisalin.ralvodex.function.mine.net.CommonRequestBean<com.prisalin.ralvodex.function.mine.net.FrequencyCountRequest>?) {
                super.onErrorMsg(bean)
                dismissLoading.value = true
            }
        }.sendPostJsonAsyncRequest("C526", bean, true)
    }

    /**
     * Observable.just with no scheduler runs the map body synchronously on the calling thread, so
     * call this on the main thread, because it sets LiveData values directly; the ignored
     * subscribe result is why CheckResult is suppressed.
     */
    @SuppressLint("CheckResult")
    /**
     * 根据派件次数计算未派件数
     */
    fun countNum(msg: DueToNoPointsData) {
        // A null dateNum means no successful query yet, and then the message is dropped.
        dateNum.value?.let {
            Observable.just(it)
                    .map{
                        if(msg.fragmentType == DATE_TYPE_TODAY) {
                            when(msg.frequencyType) {
                                FREQUENCY_ONE -> {
                                    // With refresh the bucket restarts from msg.totalCount,
                                    // otherwise from its stored value. For example, stored 5 and
                                    // subtractNum 2 gives 3, and subtractNum 7 gives -2, which
                                    // becomes 0; refresh with totalCount 10 and subtractNum 1
                                    // gives 9.
                                    val data = (if(msg.refresh) msg.totalCount else todayOneNumData)-msg.subtractNum
                                    todayOneNumData = if (data > 0) data else 0L
                                    todayOneNum.value = todayOneNumData
                                }
                                FREQUENCY_TWO -> {
                                    val data = (if(msg.refresh) msg.totalCount else todayTwoNumData)-msg.subtractNum
                                    todayTwoNumData = if (data > 0) data else 0L
                                    todayTwoNum.value = todayTwoNumData
                                }
                                FREQUENCY_THREE -> {
                                    val data = (if(msg.refresh) msg.totalCount else todayThreeNumData)-msg.subtractNum
                                    todayThreeNumData = if (data > 0) data else 0L
                                    todayThreeNum.value = todayThreeNumData
                                }
                                else -> {
                                    // 未知的派件次数类型,当天总数置为0
                                    todayNum.value = 0L
                                    // Returns before the total is recomputed, so the buckets keep
                                    // their values while the shown total is 0.
                                    return@map
                                }
                            }
                            // The total becomes the sum of the buckets, which replaces the
                            // server's count.
                            todayNum.value = todayOneNumData+todayTwoNumData+todayThreeNumData
                        } else {
                            when(msg.frequencyType) {
                                FREQUENCY_ONE -> {
                                    val data = (if(msg.refresh) msg.totalCount else otherOneNumData)-msg.subtractNum
                                    otherOneNumData = if (data > 0) data else 0L
                                    otherOneNum.value = otherOneNumData
                                }
                                FREQUENCY_TWO -> {
                                    val data = (if(msg.refresh) msg.totalCount else otherTwoNumData)-msg.subtractNum
                                    otherTwoNumData = if (data > 0) data else 0L
                                    otherTwoNum.value = otherTwoNumData
                                }
                                FREQUENCY_THREE -> {
                                    val data = (if(msg.refresh) msg.totalCount else otherThreeNumData)-msg.subtractNum
                                    otherThreeNumData = if (data > 0) data else 0L
                                    otherThreeNum.value = otherThreeNumData
                                }
                                else -> {
                                    // 未知的派件次数类型,其它天总数置为0
                                    if(currentType != DATE_TYPE_TODAY || hasOtherDay) {
                                        otherNum.value = 0L
                                    }
                                    return@map
                                }
                            }
                            // While the today tab is current and range "5" was never fetched, the
                            // earlier-days buckets are still zero. Summing them would overwrite
                            // the total that came from the today response, so the empty branch
                            // keeps it.
                            if(currentType == DATE_TYPE_TODAY && !hasOtherDay) {
                            } else {
                                otherNum.value = otherOneNumData+otherTwoNumData+otherThreeNumData
                            }
                        }
                    }.subscribe()
        }
    }


    /**
     * DATE_TYPE_TODAY and FREQUENCY_ONE are both "1" but are compared against different fields:
     * fragmentType or currentType for the date type, and frequencyType for the attempt count.
     */
    companion object {
        const val FREQUENCY_TYPE = "FREQUENCY_TYPE"
        const val DATE_TYPE_TODAY = "1"
        const val DATE_TYPE_OTHER = "5"
        const val FREQUENCY_ONE = "1"
        const val FREQUENCY_TWO = "2"
        const val FREQUENCY_THREE = "3"
        const val DATE_TYPE = "DATE_TYPE"
    }
}
