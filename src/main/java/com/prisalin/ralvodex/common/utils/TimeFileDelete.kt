/*
 * Deletes entries of a directory that are five or more whole days old. removeFileByTime runs
 * delete on a new thread. delete looks only at the directory's direct children, sorted oldest
 * first, and measures each child's age in days. Children that are old enough go to deleteFile,
 * which empties a folder recursively before removing the folder itself.
 */
package com.prisalin.ralvodex.common.utils

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date

object TimeFileDelete {
    private const val FIVE_DAY: Long = 5

    @SuppressLint("CheckResult")
    fun removeFileByTime(dirPath: String) {
        Observable.create<Any> { delete(dirPath) }. observeOn(Schedulers.newThread())
            . subscribeOn (Schedulers.newThread()).subscribe()
    }

    /**
     * 删除目录下最后修改时间距今五天及以上的文件
     */
    fun delete(dirPath: String) {
        val fileList = getDirAllFile(File(dirPath))
        // Formatting and reparsing with this minute pattern drops seconds and milliseconds from
        // both timestamps, so ages are compared to the minute. If this parse fails, sysTime keeps
        // the untruncated current time.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        var sysTime = Date(System.currentTimeMillis())
        try {
            sysTime = simpleDateFormat.parse(
                simpleDateFormat.format(
                    Date(
                        System.currentTimeMillis()
                    )
                )
            )
        } catch (e: java.lang.Exception) {
        }
        for (file in fileList) {
            // Any exception for one file skips only that file, and the loop goes on to the next.
            try {
                val fileTime =
                    simpleDateFormat.parse(simpleDateFormat.format(Date(file.lastModified())))
                // Integer division by the milliseconds in a day floors the age. For example, 4
                // days 23 hours gives 4 and the file stays, while 5 days 10 minutes gives 5 and
                // the file is deleted.
                val restTime: Long = (sysTime!!.time - fileTime!!.time) / 86400000
                if (FIVE_DAY <= restTime) {
                    deleteFile(file)
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * 删除文件
     */
    fun deleteFile(file: File) {
        // Children are removed first because File.delete does not remove a directory that still
        // has contents.
        if (file.isDirectory) {
            val files = file.listFiles()
            for (i in files.indices) {
                deleteFile(files[i])
            }
            file.delete()
        } else if (file.exists()) {
            file.delete()
        }
    }

    fun getDirAllFile(file: File): List<File> {
        val list = ArrayList<File>()
        val files = file.listFiles() ?: return list
        for (child in files) {
            list.add(child)
        }
        fileSortByTime(list)
        return list
    }

    fun fileSortByTime(fileList: List<File>) {
        Collections.sort(fileList) { file1, file2 -> file1.lastModified().compareTo(file2.lastModified()) }
    }
}
