/*
 * Starts the home screen's background work. Two one-off jobs run synchronously on the caller's
 * thread, then five repeating timers start. Each timer uses Observable.interval, which ticks on
 * RxJava's computation scheduler, and observeOn moves every tick to the Android main thread, so
 * all runnables and the DAO call run there. The returned Disposables are not kept, so nothing here
 * stops a timer once task has run, and calling task twice starts a second set.
 */
package com.prisalin.ralvodex.function.main

import android.annotation.SuppressLint
import android.content.Context

import com.prisalin.ralvodex.common.db.SPController
import com.prisalin.ralvodex.function.main.service.run.DeleteSevenDataRunnable
import com.prisalin.ralvodex.function.main.service.run.DotBarcodeRulesRunnable
import com.prisalin.ralvodex.function.main.service.run.GpsRunnable
import com.prisalin.ralvodex.function.main.service.run.ImageUploadRunnable
import com.prisalin.ralvodex.function.main.service.run.UploadRunnable
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao
import com.prisalin.ralvodex.function.user.DailyTaskManager
import com.prisalin.ralvodex.function.user.net.GetDailyTaskRes

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

object HomeTask {
    fun task(
        context: Context,
        imgStreamModelDao: ImgStreamModelDao,
        imageUploadRunnable: ImageUploadRunnable,
        uploadRunnable: UploadRunnable,
        gpsRunnable: GpsRunnable,
        instance: DailyTaskManager
    ) {
        // Both one-off jobs are plain run() calls, so they finish before any timer is subscribed.
        deleteSevenData()
        DotBarcodeRulesRunnable(context).run()
        changeImage(imgStreamModelDao)
        startImage(imageUploadRunnable)
        startUpload(uploadRunnable)
        startGps(gpsRunnable)
        praiseTask(instance)
    }

    fun deleteSevenData() {
        val deleteSevenDataRunnable = DeleteSevenDataRunnable()
        deleteSevenDataRunnable.run()
    }

    @SuppressLint("CheckResult")
    fun changeImage(imgStreamModelDao: ImgStreamModelDao) {
        // The first tick comes after 2 minutes, then one every 40 minutes.
        Observable.interval(2, 40, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                imgStreamModelDao.changeUpload()
            }
    }

    @SuppressLint("CheckResult")
    fun startImage(imageUploadRunnable: ImageUploadRunnable) {
        // With an initial delay of 0, the first upload runs at once, then once per minute.
        Observable.interval(0, 1, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                imageUploadRunnable.run()
            }

    }

    @SuppressLint("CheckResult")
    fun startUpload(uploadRunnable: UploadRunnable) {
        Observable.interval(0, 1, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                uploadRunnable.run()
            }
    }

    @SuppressLint("CheckResult")
    fun startGps(gpsRunnable: GpsRunnable) {
        val spController = SPController.getInstance()
        // The stored string is used as the period in minutes, and the first tick comes after one
        // minute. With the default "1", GPS runs every minute; a non-numeric stored value makes
        // toLong throw here.
        val seconds = spController.getValue("is_gps_time", "1")
        Observable.interval(1, seconds.toLong(), TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                gpsRunnable.run()
            }
    }

    @SuppressLint("CheckResult")
    fun praiseTask(instance: DailyTaskManager) {
        // Checks at once and then hourly. A failed check is ignored and the next tick simply tries
        // again.
        Observable.interval(0, 60, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                instance.check(object : DailyTaskManager.GetInfoListener {
                    override fun success(list: MutableList<GetDailyTaskRes.Response.DataBean.TaskBean>?) {
                        instance.showDialog(list)
                    }

                    override fun fail() {
                    }
                })
            }
    }

}
