/*
 * Runs the shared UploadDataRealNew upload with the argument 3, but only when CommonUtil reports
 * that auto upload is enabled.
 */
package com.prisalin.ralvodex.function.main.service.run;

import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.upload.activity.UploadDataRealNew;

public class UploadRunnable implements Runnable {

    private UploadDataRealNew mUploadData = new UploadDataRealNew();

    public UploadRunnable() {
    }

    @Override
    public void run() {
        if (!CommonUtil.isEnableAutoUpload()) {
            return;
        }
        mUploadData.doUpload(3);
    }
}
