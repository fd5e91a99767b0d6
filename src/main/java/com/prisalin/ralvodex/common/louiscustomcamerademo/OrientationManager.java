package com.prisalin.ralvodex.common.louiscustomcamerademo;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 监听设备方向。状态 0 为竖屏，1、2、3 为其他三个方向（设备转角约 270、90、180 度），
 * 拍出的照片需在竖屏基础上再转 270、90、180 度
 */
public class OrientationManager {

    private static OrientationManager instance;
    private final OrientationEventListener listener;
    private int orientationState = 0;

    private OrientationManager(Context context) {
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int angle) {
                if (angle == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (angle >= 315 || angle < 45) {
                    orientationState = 0;
                } else if (angle < 135) {
                    orientationState = 2;
                } else if (angle < 225) {
                    orientationState = 3;
                } else {
                    orientationState = 1;
                }
            }
        };
    }

    public static OrientationManager init(Context context) {
        if (instance == null) {
            instance = new OrientationManager(context.getApplicationContext());
        }
        return instance;
    }

    public void start(Activity activity) {
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void stop() {
        listener.disable();
    }

    public int getOrientationState() {
        return orientationState;
    }
}
