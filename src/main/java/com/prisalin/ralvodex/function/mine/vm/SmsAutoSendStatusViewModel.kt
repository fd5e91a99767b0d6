/*
 * Decides whether automatic sign-off SMS or voice notices are on for a sign-off type. It combines
 * a force-state record with per-code, per-name, custom and site settings, all read synchronously
 * through three DAOs. SMS queries reload the force state first and return true when the matching
 * force flag is "1". Otherwise the DAO result pair decides, with first meaning SMS and second
 * meaning voice.
 */
package com.prisalin.ralvodex.function.mine.vm

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.prisalin.ralvodex.common.bean.model.SmsAutoSendForceStateBean
import com.prisalin.ralvodex.common.db.SmsAutoSendForceStateDao
import com.prisalin.ralvodex.common.db.SmsAutoSendNormalDao
import com.prisalin.ralvodex.common.db.SmsAutoSendSiteDao

class SmsAutoSendStatusViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val TYPE_NORMAL = "1" //1为常规签收
        const val TYPE_SITE_MY = "2"   //2为我的站点签收
        const val TYPE_SITE_OTHER = "3"   //3 为他人站点签收
        const val TYPE_CUSTOM = "4"   //4 为自定义签收
        const val SETTING_OPEN = "1"
        const val SETTING_CLOSE = "0"
    }


    /**
     * 签收短信强制状态
     */
    private var smsAutoSendForceStateBean: SmsAutoSendForceStateBean? = null
    /**
     * Each DAO is built on first use and then reused for the life of the ViewModel.
     */
    private val forceStatusDao: SmsAutoSendForceStateDao by lazy { SmsAutoSendForceStateDao() }
    private val siteDao: SmsAutoSendSiteDao by lazy { SmsAutoSendSiteDao() }
    private val normalDao: SmsAutoSendNormalDao by lazy { SmsAutoSendNormalDao() }

    /**
     * 查询短信强制状态
     */
    private fun queryForceStatus(): SmsAutoSendForceStateBean {
        // The raw result is stored in the field even when null, so callers read this field rather
        // than the returned default. A null record makes every force-flag comparison false, and
        // the per-type settings then decide.
        val smsAutoSendForceStateBean = forceStatusDao.queryForceState()
        this.smsAutoSendForceStateBean = smsAutoSendForceStateBean
        return smsAutoSendForceStateBean ?: SmsAutoSendForceStateBean()
    }

    fun querySmsStatusByMDCode(mdCode: String, type: String): Boolean {
        //先查询签收短信强制状态
        queryForceStatus()
        // TYPE_SITE_MY, TYPE_SITE_OTHER and any other unmatched string all take the site branch.
        // For example, type "3" with collectSignForceSmsFlag "0" returns the first value of the
        // site query for mdCode.
        return if (type == TYPE_NORMAL) {
            if (smsAutoSendForceStateBean?.normalSignForceSmsFlag == "1")
                true
            else {
                normalDao.queryNormalStatusByMDCodeSync(mdCode).first//常规签收短信
            }
        } else if (type == TYPE_CUSTOM) {
            // Custom sign-off ignores mdCode and reads one global custom setting.
            if (smsAutoSendForceStateBean?.customSignForceFlag == "1")
                true
            else {
                normalDao.queryCustomStatusSync().first//自定义签收短信
            }
        } else {
            if (smsAutoSendForceStateBean?.collectSignForceSmsFlag == "1") {
                true
            } else {
                siteDao.querySiteStatusByMDCodeSync(mdCode).first//代收签收短信
            }
        }

    }

    fun querySmsStatusByName(name: String, type: String): Boolean {
        // This matches querySmsStatusByMDCode, except that normal sign-off is looked up by name
        // and the site branch passes name as its key.
        queryForceStatus()
        return if (type == TYPE_NORMAL) {
            if (smsAutoSendForceStateBean?.normalSignForceSmsFlag == "1")
                true
            else {
                normalDao.queryNormalStatusByNameSync(name).first
            }
        } else if (type == TYPE_CUSTOM) {
            if (smsAutoSendForceStateBean?.customSignForceFlag == "1")
                true
            else {
                normalDao.queryCustomStatusSync().first//自定义签收短信
            }
        } else {
            if (smsAutoSendForceStateBean?.collectSignForceSmsFlag == "1")
                true
            else {
                siteDao.querySiteStatusByMDCodeSync(name).first
            }
        }
    }

    /**
     * Voice status never consults force flags, so a forced SMS says nothing about voice. Only the
     * second value of each DAO pair is used.
     */
    fun queryVoiceStatusByMDCode(mdCode: String, type: String): Boolean {
        return if (type == TYPE_NORMAL) {
            normalDao.queryNormalStatusByMDCodeSync(mdCode).second//常规签收语音
        } else if (type == TYPE_CUSTOM) {
            normalDao.queryCustomStatusSync().second
        } else {
            siteDao.querySiteStatusByMDCodeSync(mdCode).second//代收签收语音
        }
    }

    fun queryVoiceStatusByName(name: String, type: String): Boolean {
        return if (type == TYPE_NORMAL) {
            normalDao.queryNormalStatusByNameSync(name).second
        } else if (type == TYPE_CUSTOM) {
            normalDao.queryCustomStatusSync().second
        } else {
            siteDao.querySiteStatusByMDCodeSync(name).second
        }
    }

    fun querySmsForceHasOpen(): Boolean {
        queryForceStatus()
        // This is true if any one of the three force flags is "1", whichever sign-off type the
        // caller cares about.
        if (smsAutoSendForceStateBean?.normalSignForceSmsFlag == "1" ||
            smsAutoSendForceStateBean?.collectSignForceSmsFlag == "1" ||
            smsAutoSendForceStateBean?.customSignForceFlag == "1"
        ) {
            return true
        }
        return false
    }

    fun queryAnySmsHasOpen(): Boolean {
        // The || stops at the first enabled source, in this order: custom SMS, then normal SMS,
        // then the site-wide flag. Site flags are strings and count as on only when equal to "1".
        return normalDao.queryCustomStatusSync().first || normalDao.queryNormalSmsStatusSync() ||
                siteDao.queryAllSmsFlag() == "1"
    }

    fun queryNormalSmsHasOpen(): Boolean {
        return normalDao.queryNormalSmsStatusSync()
    }

    fun queryNormalVoiceHasOpen(): Boolean {
        return normalDao.queryNormalVoiceStatusSync()
    }

    fun querySiteSmsHasOpen(): Boolean {
        return siteDao.queryAllSmsFlag() == "1"
    }

    fun querySiteVoiceHasOpen(): Boolean {
        return siteDao.queryAllVoiceFlag() == "1"
    }

}
