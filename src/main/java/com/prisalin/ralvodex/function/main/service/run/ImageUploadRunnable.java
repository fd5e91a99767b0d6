/*
 * Starts an image upload through ImageUpManagerNew unless one is still running, and posts an
 * EventBus message when the manager reports it has finished.
 */
package com.prisalin.ralvodex.function.main.service.run;

import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.manager.ImageUpManagerNew;
import com.prisalin.ralvodex.common.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class ImageUploadRunnable implements Runnable, ImageUpManagerNew.PicUpCallBack {

    private ImageUpManagerNew imageUpManagerNew = new ImageUpManagerNew();
    /**
     * Set before upImageScan and cleared only in uploadImgFinish, so runs in between just log; the
     * callback is registered again on every run.
     */
    private boolean isUploadImg = false;

    @Override
    public void run() {
        imageUpManagerNew.setCallBack(this);
        if (!isUploadImg) {
            isUploadImg = true;
            imageUpManagerNew.upImageScan();
        } else {
            LogUtils.d("图片数据正在上传");
        }
    }

    @Override
    public void uploadImgFinish() {
        isUploadImg = false;
        EventBus.getDefault().post(new MessageEvent<String>("uploadImgFinish", "uploadImgFinish"));
    }
}
