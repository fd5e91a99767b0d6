/*
 * Callback a sign-upload batch invokes after its records are marked uploaded.
 */
package com.prisalin.ralvodex.function.upload;

public interface UploadFinishListener {
    void uploadFinish();
}
