/*
 * Started service that removes old stored records on a background thread and then stops itself.
 * onCreate builds the scan-info and real-name DAOs, then starts a worker thread that deletes scan
 * data older than 7 days and real-name data older than 5 days.
 */
package com.prisalin.ralvodex.common.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.function.receive.db.RealNameDao;
import com.prisalin.ralvodex.function.scan.db.ScanInfoDao;

public class DeleteSevenDatesService extends Service{

    /**
     * onDestroy only clears this reference; it does not stop a thread that is still running.
     */
    private Thread cleanupThread = null;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils2.i("delete", "delete7daydata-onCreate");
        final ScanInfoDao scanInfoDao = new ScanInfoDao(DeleteSevenDatesService.this);
        final RealNameDao realNameDao = new RealNameDao();
        if (cleanupThread == null) {
            cleanupThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // An exception from either delete also stops the service; if the scan delete
                    // throws, the real-name delete is skipped.
                    try
                    {
                        // The cutoffs are in milliseconds: 7 × 24 × 3600 × 1000 = 604800000 and 5
                        // × 86400000 = 432000000.
                        scanInfoDao.delete7daydata(604800000);// 7天
                        realNameDao.delete5daydata(432000000);// 5天
                        // The service stops itself after both deletions, or on a failure below.
                        stopSelf();
                    }
                    catch (Exception ex)
                    {
                        System.out.println("Caught in main:DeleteSevenDatesService ");
                        LogUtils2.i("delete", "delete7daydata-failed: " + ex);
                        stopSelf();
                    }
                }
            });
        }
        cleanupThread.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != cleanupThread){
            cleanupThread = null;
        }
    }

}
