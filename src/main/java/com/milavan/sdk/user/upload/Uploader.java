/*
 * Sends an InfoUploadRequest through the workflow library with no result handling; exceptions
 * thrown while building or starting it are logged, not rethrown.
 */
package com.milavan.sdk.user.upload;

import android.util.Log;

import workflow.Flow;

public class Uploader {

    public static void doUpload(boolean manual, boolean isNeedPageVersion) {
        try {
            Flow.make()
                    .sub(new InfoUploadRequest(manual, isNeedPageVersion).startAction())
                    .flow();
        }catch (Exception e) {
            Log.e("Uploader", Log.getStackTraceString(e));
        }
    }
}
