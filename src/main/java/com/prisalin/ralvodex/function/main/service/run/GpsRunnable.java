/*
 * Each run asks the one UploadDataRealNew instance created with this object to upload the user's
 * GPS information.
 */
package com.prisalin.ralvodex.function.main.service.run;

import com.prisalin.ralvodex.function.upload.activity.UploadDataRealNew;

public class GpsRunnable implements Runnable {

    private UploadDataRealNew mUploadData = new UploadDataRealNew();

    @Override
    public void run() {
        mUploadData.uploadUserGpsInfo();
    }
}
