package com.milavan.one.hybrid.common.base;

import com.milavan.one.hybrid.common.module.CNCUploadFile;

/**
 * 文件（图片）上传适配器，由应用实现
 */
public interface IUploadImageAdapter {
    void upload(CNCUploadFile.UploadModel model, IHybridCallback callback);
}
