/*
 * Stores auto-send SMS settings rows in one SQLite table and tags each row with a type value that
 * splits the rows into a normal group and a custom group. Writes run on the RxJava io scheduler
 * and return at once, so a caller can't tell when they finish. Reads named with Sync run on the
 * calling thread. Bulk inserts first clear the rows they replace and then write the new list. Flag
 * updates change one typeCode within one group, and flags are strings where "1" reads as on.
 */
package com.prisalin.ralvodex.common.db

import android.database.sqlite.SQLiteDatabase
import com.prisalin.ralvodex.common.bean.model.SmsAutoSendNormalBean
import com.prisalin.ralvodex.common.utils.LogUtils
import io.reactivex.schedulers.Schedulers

class SmsAutoSendNormalDao : BaseDao<SmsAutoSendNormalBean>() {
    /**
     * Opened once in init. It stays null if opening throws, and every flag update is then skipped
     * by the ?. call.
     */
    private var database: SQLiteDatabase? = null

    init {
        try {
            database = DatabaseHelper.getHelper().readableDatabase
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    /**
     * Replaces the whole table: deleteAll runs before either list is written, inside the same io
     * task, so both groups come only from these lists. A null or empty list leaves that group with
     * no rows. The type field of every bean passed in is overwritten before insert.
     */
    fun insertAllList(normalList: List<SmsAutoSendNormalBean>?, customList: List<SmsAutoSendNormalBean>?) {
        Schedulers.io().scheduleDirect {
            deleteAll()

            if (normalList != null) {
                normalList.forEach { it.type = TYPE_NORMAL }
                if (normalList.isNotEmpty()) {
                    createList(normalList)
                }
            }

            if (customList != null) {
                customList.forEach { it.type = TYPE_CUSTOM }
                if (customList.isNotEmpty()) {
                    createList(customList)
                }
            }
        }
    }

    /**
     * Clears only rows of the normal type, so custom rows survive. A null or empty list leaves the
     * normal group empty.
     */
    fun insertNormalList(normalList: List<SmsAutoSendNormalBean>?) {
        Schedulers.io().scheduleDirect {
            deleteNormal()

            if (normalList != null) {
                normalList.forEach { it.type = TYPE_NORMAL }
                if (normalList.isNotEmpty()) {
                    createList(normalList)
                }
            }
        }
    }

    private fun deleteNormal() {
        deleteByParams(mapOf("type" to TYPE_NORMAL))
    }

    /**
     * Same steps as insertNormalList, applied to the custom type.
     */
    fun insertCustomList(customList: List<SmsAutoSendNormalBean>?) {

        Schedulers.io().scheduleDirect {
            deleteCustom()

            if (customList != null) {
                customList.forEach { it.type = TYPE_CUSTOM }
                if (customList.isNotEmpty()) {
                    createList(customList)
                }
            }
        }
    }

    private fun deleteCustom() {
        deleteByParams(mapOf("type" to TYPE_CUSTOM))
    }

    /**
     * The update is only queued, so a read made right after this returns may still see the old
     * value. The group is fixed in the SQL text, so only rows of the normal group with this
     * typeCode change.
     */
    fun updateNormalVoiceFlag(voiceFlag: String, typeCode: String) {
        Schedulers.io().scheduleDirect {
            database?.execSQL("update $TABLE_NORMAL set voiceFlag = ? where typeCode = ? and type = '$TYPE_NORMAL'", arrayOf<Any>(voiceFlag, typeCode))
        }
    }

    fun updateCustomVoiceFlag(voiceFlag: String, typeCode: String) {
        Schedulers.io().scheduleDirect {
            database?.execSQL("update $TABLE_NORMAL set voiceFlag = ? where typeCode = ? and type = '$TYPE_CUSTOM'", arrayOf<Any>(voiceFlag, typeCode))
        }
    }

    fun updateNormalSmsFlag(smsFlag: String, typeCode: String) {
        Schedulers.io().scheduleDirect {
            database?.execSQL("update $TABLE_NORMAL set smsFlag = ? where typeCode = ? and type = '$TYPE_NORMAL'", arrayOf<Any>(smsFlag, typeCode))
        }
    }

    fun updateCustomSmsFlag(smsFlag: String, typeCode: String) {
        Schedulers.io().scheduleDirect {
            database?.execSQL("update $TABLE_NORMAL set smsFlag = ? where typeCode = ? and type = '$TYPE_CUSTOM'", arrayOf<Any>(smsFlag, typeCode))
        }
    }

    /**
     * Returns true when no normal row has smsFlag "0". An empty normal group also gives true, so a
     * missing group reads as all on.
     */
    fun queryNormalSmsStatusSync(): Boolean {
        val list = queryByParams(mapOf("type" to TYPE_NORMAL, "smsFlag" to "0"))
        return list.isNullOrEmpty()
    }

    fun queryNormalVoiceStatusSync(): Boolean {
        val list = queryByParams(mapOf("type" to TYPE_NORMAL, "voiceFlag" to "0"))
        return list.isNullOrEmpty()
    }

    /**
     * Both lookups take the first normal row matching typeCode. The pair is (sms on, voice on),
     * and no matching row gives (false, false).
     */
    fun queryNormalStatusByMDCodeSync(typeCode: String): Pair<Boolean, Boolean> {
        val smsBean = queryFristByParams(mapOf("type" to TYPE_NORMAL, "typeCode" to typeCode))
        val voiceBean = queryFristByParams(mapOf("type" to TYPE_NORMAL, "typeCode" to typeCode))

        return Pair(smsBean?.smsFlag == "1", voiceBean?.voiceFlag == "1")
    }

    fun queryNormalStatusByNameSync(name: String): Pair<Boolean, Boolean> {
        val smsBean = queryFristByParams(mapOf("type" to TYPE_NORMAL, "typeName" to name))
        val voiceBean = queryFristByParams(mapOf("type" to TYPE_NORMAL, "typeName" to name))

        return Pair(smsBean?.smsFlag == "1", voiceBean?.voiceFlag == "1")
    }

    fun queryCustomStatusByMDCodeSync(typeCode: String): Pair<Boolean, Boolean> {
        val smsBean = queryFristByParams(mapOf("type" to TYPE_CUSTOM, "typeCode" to typeCode))
        val voiceBean = queryFristByParams(mapOf("type" to TYPE_CUSTOM, "typeCode" to typeCode))

        return Pair(smsBean?.smsFlag == "1", voiceBean?.voiceFlag == "1")
    }

    fun queryCustomStatusByNameSync(name: String): Pair<Boolean, Boolean> {
        val smsBean = queryFristByParams(mapOf("type" to TYPE_CUSTOM, "typeName" to name))
        val voiceBean = queryFristByParams(mapOf("type" to TYPE_CUSTOM, "typeName" to name))

        return Pair(smsBean?.smsFlag == "1", voiceBean?.voiceFlag == "1")
    }

    /**
     * Reads the first custom row found, whatever its typeCode. An empty custom group gives (false,
     * false).
     */
    fun queryCustomStatusSync(): Pair<Boolean, Boolean> {
        val smsBean = queryFristByParams(mapOf("type" to TYPE_CUSTOM))
        val voiceBean = queryFristByParams(mapOf("type" to TYPE_CUSTOM))

        return Pair(smsBean?.smsFlag == "1", voiceBean?.voiceFlag == "1")
    }

    companion object {
        const val TABLE_NORMAL = "smsAutoSendNormal"
        /**
         * Values stored in the type column that separate the two groups inside TABLE_NORMAL.
         */
        private const val TYPE_NORMAL = "1"
        private const val TYPE_CUSTOM = "4"
    }
}
