/*
 * Picks one of two upload back ends and wraps the result in one handle. uploadFile takes the
 * UploaderV1 path when Config.x is 1. Otherwise it builds an UpFileItem from the extra, wraps the
 * caller's listener to log elapsed time and file size and to report to PerfLogger, and queues the
 * item on the UploadManager singleton. The handle records which path was taken, and
 * commitStreaming later dispatches on that record. The second path reports parameter or file
 * errors through the listener and returns null, so callers must allow for a null handle.
 */
package com.selrovel.protocol.upload;

import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.protocol.Config;
import com.selrovel.protocol.log.PerfLogger;
import com.selrovel.protocol.log.b;
import com.selrovel.protocol.log.d;
import com.selrovel.protocol.log.e;

import java.io.File;
import java.util.Map;

public class Uploader {

    static d logger = e.b();

    private UpFileItem upFileItem;
    /**
     * True when this handle holds an UploaderV1. False when it holds an UpFileItem queued on the
     * UploadManager.
     */
    private boolean closeV2;
    private UploaderV1 uploaderV1;

    public Uploader(UpFileItem upFileItem, UploaderV1 uploaderV1,boolean closeV2) {
        this.upFileItem = upFileItem;
        this.closeV2 = closeV2;
        this.uploaderV1 = uploaderV1;
    }

    /**
     * Synchronized on the class, so concurrent callers choose a path and queue items one at a
     * time.
     */
    public static synchronized Uploader uploadFile(final String filePath,final long broadcastId , final boolean isStreamming, final UploaderExtra extra, final OnFileUploadListener listener){
        if (Config.x == 1) {
            return uploadFileV1(filePath, broadcastId, isStreamming, extra, listener);
        } else {
            return uploadFileV2(filePath, broadcastId, isStreamming, extra, listener);
        }
    }

    public static Uploader uploadFileV1(final String filePath,final long broadcastId , final boolean isStreamming, final UploaderExtra extra, final OnFileUploadListener listener){
        UploaderV1 uv1=UploaderV1.uploadFile(filePath, broadcastId,isStreamming, extra, listener,false);
        return new Uploader(null, uv1, true);
    }

    /**
     * Always goes through UploaderV1 whatever Config.x is, passing a null path, broadcast id 0 and
     * the usenet flag.
     */
    public static Uploader uploadFileWifiOnly(final boolean isStreamming, final UploaderExtra extra, final OnFileUploadListener listener, final boolean usenet){
        UploaderV1 uv1=UploaderV1.uploadFile(null,0,isStreamming, extra, listener, usenet);
        return new Uploader(null, uv1, true);
    }

    private static Uploader uploadFileV2(final String filePath,final long broadcastId, final boolean isStreamming, final UploaderExtra extra, final OnFileUploadListener listener) {
        // elapsedRealtime is monotonic, so the elapse logged in the callbacks is not skewed by
        // wall-clock changes.
        final long startTime = SystemClock.elapsedRealtime();
        Uploader uploader = null;
        // The failure is delivered synchronously before null is returned, so listener must be
        // non-null even on bad input.
        if (extra == null || TextUtils.isEmpty(extra.getFilePath())) {
            listener.onFailed(extra, ErrorMsg.UPLOAD_PARAMETER_EMPTY);
            logger.d("[uploader] Upload file parameters empty");
        } else {
            File file = new File(extra.getFilePath());
            // && binds tighter than ||, so this fails when the file is missing, or when it is
            // empty and not streaming. For example, an existing empty file passes if isStreamming
            // is true but gets FILE_SIZE_ZERO if it is false.
            if (!file.exists() || !isStreamming && file.length() == 0) {
                listener.onFailed(extra, ErrorMsg.FILE_SIZE_ZERO);
                logger.d("[uploader] Upload file not exist or length zero: " + extra.getFilePath());
            } else {
                String filePath2 = extra.getFilePath();
                UploadManager uploadManager = UploadManager.getInstance();
                final MediaType mediaType = UploadTools.getMediaType(filePath2);
                UpFileItem upFileItem = new UpFileItem(filePath2, mediaType);
                upFileItem.loadFromExtra(extra);
                upFileItem.isStreamming = isStreamming;
                upFileItem.isWebpToJpg = extra.isWebpToJpg();
                final File finalFile = file;
                upFileItem.addOnFileUploadListener(new com.selrovel.protocol.upload.OnFileUploadListener() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        long irid = SystemClock.elapsedRealtime() - startTime;
                        // Length is read when the callback runs, so a streamed file reports its
                        // size at completion, not at start.
                        long fileSize = finalFile.length();
                        logger.d("[uploader] onSuccess, file " + finalFile.getName() + ", size " + fileSize + ", elapse " + irid);
                        PerfLogger.a(mediaType.getValue(), fileSize, irid, true);
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onFailed(UploaderExtra extra, ErrorMsg.EStatus errorMsg) {
                        long irid = SystemClock.elapsedRealtime() - startTime;
                        long fileSize = finalFile.length();
                        logger.d("[uploader] onFailed, file " + finalFile.getName() + ", size " + fileSize + ", elapse " + irid);
                        logger.d("[uploader] onFailed " + errorMsg.toString() + "," + errorMsg.reason());
                        PerfLogger.a(mediaType.getValue(), fileSize, irid, false);
                        b.a("Uploader",errorMsg.toString()+ "," + errorMsg.reason());
                        listener.onFailed(extra, errorMsg);
                    }

                    @Override
                    public void onUploadProcess(UploaderExtra extra, int now, int total) {
                        listener.onUploadProcess(extra, now, total);
                    }
                });
                // The listener is attached before the item is queued, so every callback from the
                // manager passes through the wrapper.
                uploadManager.addUpFileItem(upFileItem);
                logger.c("[uploader] uploadFile " + filePath2);
                uploader = new Uploader(upFileItem, null, false);
            }
        }
        return uploader;
    }

    /**
     * Dispatches on closeV2 rather than Config.x, so a handle keeps the back end it was created
     * with even if the config changes later.
     */
    public void commitStreaming(final long streamingIrid, final OnFileUploadListener listener) {
        if (closeV2) {
            uploaderV1.commitStreaming(streamingIrid,listener);
        } else {
            commitStreammingV2(streamingIrid, listener);
        }
    }

    private void commitStreammingV2(final long streamingIrid, final OnFileUploadListener listener) {
        logger.c("[uploader] commitStreaming %s", upFileItem.getFileName());
        UploadManager uploadManager = UploadManager.getInstance();
        // This wrapper logs only the item's name and length and records no PerfLogger timing,
        // unlike the one installed in uploadFileV2.
        upFileItem.updateUploadListener(new com.selrovel.protocol.upload.OnFileUploadListener() {
            @Override
            public void onSuccess(Map<String, String> result) {
                logger.d("[uploader] stream onSuccess, file " + upFileItem.getFileName() + ", size " + upFileItem.getFileLen());
                listener.onSuccess(result);
            }

            @Override
            public void onFailed(UploaderExtra extra, ErrorMsg.EStatus errorMsg) {
                logger.d("[uploader] stream onFailed, file " + upFileItem.getFileName() + ", size " + upFileItem.getFileLen());
                listener.onFailed(extra, errorMsg);
            }

            @Override
            public void onUploadProcess(UploaderExtra extra, int now, int total) {
                listener.onUploadProcess(extra, now, total);
            }
        });
        // The commit comes after the listener update, so the final result reaches the stream
        // wrapper.
        uploadManager.commitUploadStream(upFileItem);
    }

    public void setPrivate(boolean isPrivate) {
        upFileItem.isPrivate = isPrivate;
    }

    /**
     * Callback contract shared by both back ends. now and total report upload progress.
     */
    public interface OnFileUploadListener {
        void onSuccess(Map<String, String> result);

        void onFailed(UploaderExtra extra, ErrorMsg.EStatus errorMsg);

        void onUploadProcess(UploaderExtra extra, int now, int total);
    }
}
