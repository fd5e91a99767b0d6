/*
 * Starts Bugly crash reporting and tags reports with the signed-in user. init registers the
 * reporter first, then looks up the current user and passes it to setUserId. setUserId builds an
 * id of the form phone|empid|company and masks the middle of longer phone numbers. Any exception
 * on that path is itself posted to Bugly.
 */
package com.prisalin.ralvodex.common.app.Initialize

import android.app.Application
import android.text.TextUtils
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import com.prisalin.ralvodex.common.bean.info.UserInfo
import com.prisalin.ralvodex.common.utils.CommonUtil

object InitBugly {
    /**
     * 配置上报appid，提示：appid是各个app唯一的，每个产品需要提供各自的appid
     */
    private const val KEY_FOR_PRODUCT = "YOUR_BUGLY_APP_ID_PRODUCT"//生产
    private const val KEY_FOR_DEBUG = "YOUR_BUGLY_APP_ID_DEBUG"//测试

    /**
     * 初始化 Bugly，debugMode：若为 true 则会向 console 输出日志
     *
     * @param application
     */
    fun init(application: Application) {
        CrashReport.initCrashReport(application, KEY_FOR_PRODUCT, true)

        try {

            // The id is set only when a user exists and has a non-empty mobile.
            if (CommonUtil.getCurrentUser() != null && !TextUtils.isEmpty(CommonUtil.getCurrentUser().mobile)) {
                setUserId(CommonUtil.getCurrentUser())
            }
            BuglyLog.setCache(30 * 1024) // 补充信息大小
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }

    }

    /**
     * 设置自定义标示ID：手机号(脱敏)|工号|公司，用于查询bugly是具体哪个用户发生的
     */
    fun setUserId(user: UserInfo?) {
        user?.run {
            mobile?.run {
                // The 3+4 masking needs at least 7 characters, so shorter or already masked
                // numbers are sent as they are; for example 13812345678 becomes 138****5678.
                if (this.length < 7 || this.contains("*")) {
                    val userPhone = this
                    CrashReport.setUserId("$userPhone|${empid ?: ""}|${company ?: ""}")
                } else {
                    val h = mobile.substring(0, 3)
                    val e = "****"
                    val t = mobile.substring(mobile.length - 4)
                    CrashReport.setUserId("$h$e$t|${empid ?: ""}|${company ?: ""}")
                }
            }
        } ?: let {

            // Reached when user or its mobile is null, so missing parts become blanks; a null user
            // gives "||".
            val userPhone = user?.mobile ?: ""
            CrashReport.setUserId("${userPhone}|${user?.empid ?: ""}|${user?.company ?: ""}")

        }
    }
}
