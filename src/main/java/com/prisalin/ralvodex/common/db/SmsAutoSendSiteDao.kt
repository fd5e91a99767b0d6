/*
 * Keeps a local table of pickup sites, each tagged with type "2" (my pickup points) or type "3"
 * (company pickup points), together with their SMS and voice reminder flags. insertMyList replaces
 * both groups on a background thread. The update methods change flags one site at a time or for
 * every row, either on the caller's thread or on the RxJava io scheduler. The query methods work
 * out whether every flag is "1", and whether a single toggle would bring all rows to one state.
 * All members share the database handle and DAO opened once in init.
 */
package com.prisalin.ralvodex.common.db

import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.dao.Dao
import com.prisalin.ralvodex.common.bean.model.SmsAutoSendSiteBean
import com.prisalin.ralvodex.common.utils.LogUtils
import io.reactivex.schedulers.Schedulers
import java.sql.SQLException

class SmsAutoSendSiteDao : BaseDao<SmsAutoSendSiteBean>() {
    private var database: SQLiteDatabase? = null
    private var dao: Dao<SmsAutoSendSiteBean, Int>? = null
    companion object {
        const val TABLE_SITE = "smsAutoSendSite"
    }
    /**
     * If the helper throws, both fields stay null, and every later method quietly does nothing or
     * returns its default value.
     */
    init {
        try {
            database = DatabaseHelper.getHelper().readableDatabase
            dao = DatabaseHelper.getHelper().getDao(SmsAutoSendSiteBean::class.java) as Dao<SmsAutoSendSiteBean, Int>
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    /**
     * 插入我的收件点列表(type 2)和公司收件点列表(type 3)，插入前先清空原有数据
     */
    fun insertMyList(myList: List<SmsAutoSendSiteBean>?, companyCollectList: List<SmsAutoSendSiteBean>?) {
        // The work runs on the io scheduler and the method returns at once, with no completion
        // signal, so a query made straight after may still see the old rows.
        Schedulers.io().scheduleDirect {
            // Both types are deleted even when a list is null, so passing null clears that group
            // and nothing new is written for it.
            deleteMyList()
            deleteSiteList()
            // The type is set on the caller's own bean objects, so the caller's lists also carry
            // "2" or "3" afterwards.
            myList?.let {
                (0..it.size - 1).forEach { i ->
                    it.get(i).type = "2"
                }
            }
            myList?.let {
                if (it.isNotEmpty()) {
                    createList(it)
                }
            }
            companyCollectList?.let {
                (0..it.size - 1).forEach { i ->
                    it.get(i).type = "3"
                }
            }
            companyCollectList?.let {
                if (it.isNotEmpty()) {
                    createList(it)
                }
            }
        }
    }

    private fun deleteMyList() {
        val deleteMap = LinkedHashMap<String, Any>()
        deleteMap["type"] = "2"
        deleteByParams(deleteMap)
    }

    private fun deleteSiteList() {
        val deleteMap = LinkedHashMap<String, Any>()
        deleteMap["type"] = "3"
        deleteByParams(deleteMap)
    }

    /**
     * 修改当前收件站点短信推送提醒
     *
     * @param smsFlag 短信提醒开关
     * @param typeCode 站点code
     */
    fun updateSmsFlagSync(smsFlag: String?, typeCode: String?){
        // Runs on the calling thread, unlike the scheduleDirect variants below, so it should not
        // be called on the main thread.
        val sql = "update $TABLE_SITE set smsFlag = ? where collectCode = ?"
        database?.execSQL(sql, arrayOf<Any>("$smsFlag", "$typeCode"))
    }

    /**
     * 修改当前收件站点语音电话提醒
     *
     * @param smsFlag 语音提醒开关
     * @param typeCode 站点code
     */
    fun updateVoiceFlagSync(smsFlag: String?, typeCode: String?){
        val sql = "update $TABLE_SITE set voiceFlag = ? where collectCode = ?"
        database?.execSQL(sql, arrayOf<Any>("$smsFlag", "$typeCode"))
    }

    /**
     * 修改我的收件点语音是否通知
     *
     * @param voiceFlag 语音提醒开关
     * @param typeCode 站点code
     */
    fun updateMyVoiceFlag(voiceFlag: String, typeCode: String) {
        val sql = "update $TABLE_SITE set voiceFlag = ? where collectCode = ?"
        database?.execSQL(sql, arrayOf<Any>(voiceFlag, typeCode))
    }

    /**
     * 异步修改某个站点的语音是否通知
     * @param voiceFlag 语音提醒开关
     * @param typeCode 站点code
     */
    fun updateSiteVoiceFlag(voiceFlag: String, typeCode: String) {
        // Each call is scheduled on its own, so two calls for the same site have no guaranteed
        // order.
        Schedulers.io().scheduleDirect {
            val sql = "update $TABLE_SITE set voiceFlag = ? where collectCode = ?"
            database?.execSQL(sql, arrayOf<Any>(voiceFlag, typeCode))
        }
    }

    /**
     * 异步修改我的收件点是否短信通知
     * @param smsFlag 短信提醒开关
     * @param typeCode 站点code
     */
    fun updateMySmsFlagFlag(smsFlag: String, typeCode: String) {
        Schedulers.io().scheduleDirect {
            val sql = "update $TABLE_SITE set smsFlag = ? where collectCode = ?"
            database?.execSQL(sql, arrayOf<Any>(smsFlag, typeCode))
        }
    }

    /**
     * 异步修改某个站点是否短信通知
     * @param smsFlag 短信提醒开关
     * @param typeCode 站点code
     */
    fun updateSiteSmsFlagFlag(smsFlag: String, typeCode: String) {
        Schedulers.io().scheduleDirect {
            val sql = "update $TABLE_SITE set smsFlag = ? where collectCode = ?"
            database?.execSQL(sql, arrayOf<Any>(smsFlag, typeCode))
        }
    }

    /**
     * 查询
     */
    fun queryAllVoiceFlag(): String {
        // Returns "1" only when no row has voiceFlag "0", and an empty table counts as all on.
        // Returns "0" if the DAO never opened.
        val builder = dao?.queryBuilder() ?: return "0"
        val done = builder.where().eq("voiceFlag", "0").query()
        return if (done.isEmpty()) "1" else "0"
    }

    @Throws(SQLException::class)
    fun queryAllVoiceOpen():Boolean {
        val builder = dao?.queryBuilder() ?: return false
        val flagList = builder.where().eq("voiceFlag", "0").query()
        return flagList.isEmpty()
    }

    /**
     * True when at most one row is still off. With 0 or 1 such rows it gives true, and with 2 it
     * gives false, so turning a single site on is enough to make all sites on.
     */
    fun queryIsAllVoiceFlagShouldOpen(): Boolean {
        val builder = dao?.queryBuilder() ?: return false
        val done = builder.where().eq("voiceFlag", "0").query()
        return done.size <= 1
    }

    /**
     * This mirrors the check above: it is true when at most one row has voiceFlag "1", so turning
     * that one off leaves all sites off.
     */
    @Throws(SQLException::class)
    fun queryIsAllVoiceFlagShouldClose(): Boolean {
        val builder = dao?.queryBuilder() ?: return false
        val done = builder.where().eq("voiceFlag", "1").query()
        return done.size <= 1
    }

    @Throws(SQLException::class)
    fun queryAllSmsOpen(): Boolean {
        val builder = dao?.queryBuilder() ?: return false
        val flagList = builder.where().eq("smsFlag", "0").query()
        return flagList.isEmpty()
    }

    /**
     * Same rule as queryAllVoiceFlag, applied to smsFlag.
     */
    fun queryAllSmsFlag(): String {
        val builder = dao?.queryBuilder() ?: return "0"
        val done = builder.where().eq("smsFlag", "0").query()
        return if (done.isEmpty()) "1" else "0"
    }

    /**
     * At most one row with smsFlag "0" gives true. For example, rows with flags "1","1","0" give
     * true.
     */
    fun queryIsAllSmsFlagShouldOpen(): Boolean {
        val builder = dao?.queryBuilder() ?: return false
        val done = builder.where().eq("smsFlag", "0").query()
        return done.size <= 1
    }

    @Throws(SQLException::class)
    fun queryIsAllSmsFlagShouldClose(): Boolean {
        val builder = dao?.queryBuilder() ?: return false
        val done = builder.where().eq("smsFlag", "1").query()
        return done.size <= 1
    }


    /**
     * 查询站点短信和语音提醒状态
     */
    fun querySiteStatusByMDCodeSync(collectCode: String): Pair<Boolean, Boolean>{
        // Both lookups use the same map, and a site that is not found gives (false, false).
        val findMap = LinkedHashMap<String, Any>()
        findMap["collectCode"] = collectCode
        val firstDoneVoice = queryFristByParams(findMap)
        val firstDoneSms = queryFristByParams(findMap)
        // The first value is the SMS state and the second is the voice state. Each is true only
        // for the exact string "1".
        return Pair(firstDoneSms?.smsFlag == "1", firstDoneVoice?.voiceFlag == "1")
    }

    /**
     * 根据关键词查找列表
     */
    @Throws(SQLException::class)
    fun querySiteListByKeyWord(keyWord: String?, type: String): List<SmsAutoSendSiteBean> {
        val beanList = ArrayList<SmsAutoSendSiteBean>()
        val builder = dao?.queryBuilder()
        builder?.let {
            val list = builder.where().eq("type", type)
                    .and().like("collectName", "%$keyWord%").or().like("provinceName", "%$keyWord%")
                    .or().like("cityName", "%$keyWord%").or().like("countyName", "%$keyWord%")
                    .or().like("street", "%$keyWord%").or().like("collectCode", "%$keyWord%").query()
            (0..list.size - 1).forEach { i ->
                if (list[i].type == type) {
                    beanList.add(list[i])
                }
            }
            // Either way a fresh list is returned; it is empty when the DAO is null or nothing
            // matches.
            return beanList
        }
        return beanList
    }

    /**
     * 查询某一类收件点列表
     */
    @Throws(SQLException::class)
    fun querySiteList(type: String): List<SmsAutoSendSiteBean> {
        val beanList = ArrayList<SmsAutoSendSiteBean>()
        val builder = dao?.queryBuilder()
        builder?.let {
            val list = builder.where().eq("type", type).query()
            beanList.addAll(list)
            return beanList
        }
        return beanList
    }

    /**
     * 更新所有站点短信提醒开关状态
     */
    fun updateSiteSmsStatus(smsStatus: String) {
        Schedulers.io().scheduleDirect {
            // Having no WHERE clause, the statement sets the flag on every row of both types.
            val sql = "update $TABLE_SITE set smsFlag = ?"
            database?.execSQL(sql, arrayOf<Any>(smsStatus))
        }
    }

    /**
     * 更新所有站点语音提醒开关状态
     */
    fun updateSiteVoiceStatus(voiceStatus: String) {
        Schedulers.io().scheduleDirect {
            val sql = "update $TABLE_SITE set voiceFlag = ?"
            database?.execSQL(sql, arrayOf<Any>(voiceStatus))
        }
    }

    /**
     * 根据收件点编码获取收件点，查不到时返回空对象
     */
    fun queryCollectPointByMDCode(mdCode: String): SmsAutoSendSiteBean {
        // The method never returns null. A missing code or a null DAO yields a new default bean,
        // so callers have to check its fields instead.
        return dao?.queryBuilder()?.where()?.eq("collectCode",mdCode)?.queryForFirst() ?: SmsAutoSendSiteBean()
    }
}
