package com.prisalin.ralvodex.common.scanner.camera;

/**
 * 与 common.scan.camera.CameraManager 为同一个相机管理类，供以此名引用的调用方使用
 */
public class CameraManager extends com.prisalin.ralvodex.common.scan.camera.CameraManager {

    public CameraManager(android.content.Context context) {
        super(context);
    }
}
