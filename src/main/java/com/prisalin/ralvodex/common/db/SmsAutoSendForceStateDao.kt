/*
 * Keeps the forced-SMS state in a single row. All writes are queued on the RxJava io scheduler.
 * insertForceData clears the table and then creates the row. The update methods run raw SQL
 * through a database handle taken once, at construction. Because the writes are asynchronous, a
 * query made right after one may still see old data.
 */
package com.prisalin.ralvodex.common.db

import android.database.sqlite.SQLiteDatabase
import com.prisalin.ralvodex.common.bean.model.SmsAutoSendForceStateBean
import com.prisalin.ralvodex.common.utils.LogUtils
import io.reactivex.schedulers.Schedulers

/**
 * 强制短信自动发送状态dao类
 */
class SmsAutoSendForceStateDao : BaseDao<SmsAutoSendForceStateBean>() {
    private var database: SQLiteDatabase? = null

    init {
        try {
            // If this fails, the error is logged and database stays null, so the update methods
            // silently do nothing.
            database = DatabaseHelper.getHelper().readableDatabase
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    companion object {
        const val TABLE_NAME = "smsAutoSendForceState"
    }


    /*插入强制短信自动发送状态*/
    fun insertForceData(bean: SmsAutoSendForceStateBean) {
        Schedulers.io().scheduleDirect {
            // Deleting first leaves one row, so queryForceState's firstOrNull reads the latest
            // state.
            deleteAll()
            create(bean)
        }
    }

    /**
     * 更新普通件配置
     */
    fun updateNormalForce(normalForce: String) {
        // There is no WHERE clause, so every row is updated. If the table is empty, nothing
        // changes.
        val sql = "update $TABLE_NAME set normalSignForceSmsFlag = ?"

        Schedulers.io().scheduleDirect {
            database?.let {
                it.execSQL(sql, arrayOf<Any>(normalForce))
            }
        }

    }

    /**
     * 更新集包网点配置
     */
    fun updateSiteForce(siteForce: String) {
        val sql = "update $TABLE_NAME set collectSignForceSmsFlag = ?"
        Schedulers.io().scheduleDirect {
            database?.let {
                it.execSQL(sql, arrayOf<Any>(siteForce))
            }
        }

    }

    /**
     * 客户配置
     */
    fun updateCustomForce(customForce: String) {
        val sql = "update $TABLE_NAME set customSignForceFlag = ?"
        Schedulers.io().scheduleDirect {
            database?.let {
                it.execSQL(sql, arrayOf<Any>(customForce))
            }
        }

    }

    /*查询当前短信自动发送的状态*/
    fun queryForceState(): SmsAutoSendForceStateBean {
        val list = queryAll()
        // The result is never null. A null or empty list gives a new bean with all fields null.
        return list?.firstOrNull() ?: SmsAutoSendForceStateBean()
    }
}
