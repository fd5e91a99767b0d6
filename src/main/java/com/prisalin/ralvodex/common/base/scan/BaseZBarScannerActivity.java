/*
 * Base activity that drives the ZBar camera scanner. It asks for camera permission and toggles the
 * camera on and off when the user taps the click overlay. It also runs the scan-line animation and
 * switches the torch from a flash checkbox. Subclasses call setClickScanView,
 * setClickScanTextView, setScanViewConfig and setFlashCheckBox to wire their layout. The private
 * flag records whether the camera is on. switchOnCamera and switchOffCamera keep it, the overlay
 * colour, the prompt text and the animation in step, and handle the extra onResume/onPause calls
 * and the deferred surface id that M7 devices need. Lifecycle methods close the camera on pause
 * and release the scanner on destroy.
 */
package com.prisalin.ralvodex.common.base.scan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.app.enumeration.ZBarScanType;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.permission.PermissionListener;
import com.prisalin.ralvodex.common.permission.PermissionUtils;
import com.prisalin.ralvodex.common.permission.XPermission;
import com.prisalin.ralvodex.common.scanner.zbar.ZBarScanner;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.MediaplayerUtils;

public class BaseZBarScannerActivity extends BaseScannerActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * true while the camera is switched on; switchCameraStatus flips it and
     * switchOnCamera/switchOffCamera set it explicitly so all paths agree.
     */
    private boolean flag = false;
    /**
     * 相机权限
     * zbar监听摄像头
     */
    private boolean isOpenCameraPermission = false;

    public CheckBox flash_cb;
    public FrameLayout fl_click_view;
    /**
     * 点击提示标语
     */
    public TextView tv_click_scan;
    protected ImageView iv_scanner;
    /**
     * 扫描线
     */
    private TranslateAnimation mAnimation;
    /**
     * surfaceView的id
     */
    private int surfaceViewId;


    /**
     * A tap on the overlay toggles the camera through switchCameraStatus, which also handles the
     * missing-permission case.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, BaseZBarScannerActivity.class);
            switchCameraStatus();
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // mZBarScanner must exist before getCameraPermission runs, because the success callback
        // may release its camera.
        mZBarScanner = new ZBarScanner(this, this);
        mZBarScanner.onCreate(savedInstanceState);
        mZBarScanner.setZBar(true);
        // 请求使用相机权限
        getCameraPermission();
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    //申请使用相机权限
    private void getCameraPermission() {
        new XPermission(this).permissions(Manifest.permission.CAMERA).request(new PermissionListener() {
            @Override
            public void onSucceed() {
                isOpenCameraPermission = true;
                LogUtils.i("isOpenCameraPermission",isOpenCameraPermission+"");
                if (mZBarScanner != null) {
                    // Once permission is granted, the camera is released so the next
                    // switchOnCamera starts from a closed camera.
                    mZBarScanner.releaseCamera();
                }
            }

            @Override
            public void onFailed() {
                isOpenCameraPermission = false;
                LogUtils.i("isOpenCameraPermission",isOpenCameraPermission+"");

            }
        });
    }

    public void isHasCameraPermission() {
        // Reads the current grant state directly instead of trusting the last request callback.
        isOpenCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        LogUtils.i("isOpenStoragePermission3", isOpenCameraPermission+"");
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        isHasCameraPermission();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        // Pausing always turns the camera off, so after returning the user must tap again to
        // resume scanning.
        if (mZBarScanner != null) {
            switchOffCamera();
        }
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();

        if (mZBarScanner != null) {
            mZBarScanner.onStop();
        }
    }
    /**
     * 设置扫描点的TextView
     *
     * @param tv
     */
    public void setClickScanTextView(View tv) {
        tv_click_scan = (TextView) tv;
    }

    /**
     * 设置点击扫描的点
     *
     * @param clickViewId
     */
    public void setClickScanView(View clickViewId) {
        // The view passed in must be a FrameLayout containing R.id.iv_scanner, since it is cast
        // and searched without checks.
        fl_click_view = (FrameLayout) clickViewId;
        iv_scanner = (ImageView) clickViewId.findViewById(R.id.iv_scanner);
        fl_click_view.setOnClickListener(mListener);
    }

    /**
     * 设置一些Zbar的参数
     *
     * @param surfaceViewId
     * @param scanViewId
     */
    public void setScanViewConfig(int surfaceViewId, int scanViewId) {
        if (mZBarScanner == null) {
            return;
        }
        // The scan view id is set for every device type; the surface id below depends on mDevType.
        // A null mDevType leaves the surface id unset.
        mZBarScanner.setScanViewId(scanViewId);
        if (mDevType == null) {
            return;
        }
        switch (mDevType) {
            case I6200S:
            case Mobile:
                mZBarScanner.setSurfaceViewId(surfaceViewId);
                break;
            case M7:
                // M7 gets the surface id later: switchOnCamera passes it to the scanner just
                // before calling onResume.
                this.surfaceViewId = surfaceViewId;
                break;
            default:
                break;
        }
    }

    /**
     * 设置扫描类型
     *
     * @param scanType
     */
    public void setScanType(ZBarScanType scanType) {
        if (mZBarScanner == null) {
            return;
        }
        mZBarScanner.setScanType(scanType);
    }

    /**
     * 切换扫一扫的状态
     */
    public void switchCameraStatus() {
        if(isOpenCameraPermission) {
            if (flash_cb != null) {
                // Tagging the checkbox "normalscan" makes onCheckedChanged use the ZBar camera
                // manager for the torch rather than FastScanManager.
                flash_cb.setTag("normalscan");
            }
            flag = !flag;
            if (flag) {
                if (flash_cb != null) {
                    flash_cb.setEnabled(true);
                }
                switchOnCamera();
                if(MediaplayerUtils.isPlaying()){
                    MediaplayerUtils.stopPlay();
                    MediaplayerUtils.release();
                }
            } else {
                if (flash_cb != null) {
                    flash_cb.setEnabled(false);
                    // Unchecking fires onCheckedChanged with false, which calls closeHandlers, so
                    // the torch is turned off before the camera is closed.
                    flash_cb.setChecked(false);
                }
                // Blocks the calling thread for 200 ms between turning off the torch and closing
                // the camera.
                SystemClock.sleep(200);
                switchOffCamera();
            }
        } else {
            // Without camera permission the toggle does nothing except show this dialog; flag is
            // not flipped.
            PermissionUtils.showAlertDialog(mContext,"使用相机权限被拒绝","权限管理-->请打开相机权限,否则不能使用扫描");
        }
    }

    /**
     * 关闭摄像头
     */
    public void switchOffCamera() {
        // setIsRepeat("") runs even when the debounce below returns early.
        setIsRepeat("");
        // When isFastDoubleClick(1000, "basezbar") reports true while the camera is already off,
        // the method returns here, leaving the camera, animation, prompt and flag as they were.
        // This can happen when onPause and onDestroy both call this method in quick succession.
        if(CommonUtil.isFastDoubleClick(1000,"basezbar") && !flag){
            LogUtils.d("switchOffCamera");
            return ;
        }
        if (mDevType != null) {
            switch (mDevType) {
                case I6200S:
                    break;
                case Mobile:
                    break;
                case M7:
                    if (mZBarScanner != null) {
                        // M7 needs an explicit scanner onPause before the camera is closed; I6200S
                        // and Mobile do not.
                        mZBarScanner.onPause();
                    }
                    break;
                default:break;
            }
        }
        cancelScannerAnim();
        if (mZBarScanner != null) {
            mZBarScanner. closeCamera();
            if (mDevType == DeviceType.Mobile) {
                // Only Mobile devices are put back into processing state after closing, which
                // stops further results from being handled until switchOnCamera clears it.
                setProcessing(true);
            }
        }
        if (tv_click_scan != null) {
            tv_click_scan.setVisibility(View.VISIBLE);
             // fl_click_view is used whenever tv_click_scan is set, so both setClickScanView and
             // setClickScanTextView must have been called together.
             fl_click_view.setBackgroundColor(ContextCompat.getColor(this,R.color.black));
        }
        flag = false;
    }

    /**
     * 打开识别
     */
    public void switchOnCamera() {
        startScannerAnim();
        if (mDevType != null) {
            switch (mDevType) {
                case I6200S:
                    break;
                case Mobile:
                    break;
                case M7:
                    if (mZBarScanner != null) {
                        // Applies the surface id stored by setScanViewConfig; M7 needs it set
                        // again before each onResume.
                        mZBarScanner.setSurfaceViewId(surfaceViewId);
                        mZBarScanner.onResume();
                    }
                    break;
                default:
                    break;
            }
        }
        if (mZBarScanner != null) {
            mZBarScanner.startCamera();
            // Clearing the processing state after startCamera lets decoded results be handled
            // again.
            setProcessing(false);
        }
        if (tv_click_scan != null) {
            tv_click_scan.setVisibility(View.INVISIBLE);
            // The overlay turns transparent so the live preview shows through; switchOffCamera
            // paints it black again.
            fl_click_view.setBackgroundColor(ContextCompat.getColor(this,R.color.color_transparent));
        }
        flag = true;
    }

    /**
     * 打开识别(不带扫描框动画)
     */
    public void switchOnCameraNoAnim(){
        // Only restarts the M7 scanner lifecycle; it neither starts the camera nor changes flag,
        // the prompt or the animation.
        if (mDevType != null) {
            switch (mDevType) {
                case I6200S:
                    break;
                case Mobile:
                    break;
                case M7:
                    if (mZBarScanner != null) {
                        mZBarScanner.setSurfaceViewId(surfaceViewId);
                        mZBarScanner.onResume();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 关闭识别(不带扫描框动画)
     */
    public void switchOffCameraNoAnim(){
        // Counterpart of switchOnCameraNoAnim: it only pauses the M7 scanner and leaves camera
        // state and flag unchanged.
        if (mDevType != null) {
            switch (mDevType) {
                case I6200S:
                    break;
                case Mobile:
                    break;
                case M7:
                    if (mZBarScanner != null) {
                        mZBarScanner.onPause();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 开始扫描动画
     */
    public void startScannerAnim() {
        // The animation is built once and reused. It keeps x fixed and moves y from -0.1 to 1.0 of
        // the parent height: with a 500 px parent the line goes from -50 px to 500 px every 3000
        // ms, repeating forever at a constant speed.
        if (mAnimation == null) {
            mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                    -0.1f, Animation.RELATIVE_TO_PARENT, 1f);
            mAnimation.setDuration(3000);
            mAnimation.setInterpolator(new LinearInterpolator());
            mAnimation.setRepeatCount(Animation.INFINITE);
        }
        // With no iv_scanner the animation object is still created but nothing moves.
        if (iv_scanner != null) {
            iv_scanner.startAnimation(mAnimation);
        }
    }

    /**
     * 取消以前的扫描动画
     */
    public void cancelScannerAnim() {
        if (mAnimation != null) {
            // Cancels the shared animation instance, which stops it on whichever view it was
            // started on.
            mAnimation.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mZBarScanner != null) {
            // switchOffCamera runs before the scanner's own onDestroy, and the field is then
            // nulled. Every later call in this class checks for null and becomes a no-op.
            switchOffCamera();
            mZBarScanner.onDestroy();
            mZBarScanner = null;
        }
    }

    /**
     * 连续扫描
     */
    public void continuousScanning() {
        if (mZBarScanner != null) {
            // Restarts the camera by closing and reopening it, with processing cleared in between,
            // so the next code can be read without a user tap. flag is not changed.
            mZBarScanner.closeCamera();
            setProcessing(false);
            mZBarScanner.startCamera();
            if(MediaplayerUtils.isPlaying()){
                MediaplayerUtils.stopPlay();
                MediaplayerUtils.release();
            }
        }
    }

    /**
     * 设置开关灯的view
     */
    public void setFlashCheckBox(View flashView) {
        flash_cb = (CheckBox) flashView;
        // Starts disabled; switchCameraStatus enables it only while the camera is on.
        flash_cb.setEnabled(false);
        flash_cb.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // A "fastscan" tag routes the torch through FastScanManager. Any other tag, including
        // "normalscan" or none, uses the ZBar camera manager.
        if (flash_cb !=null && "fastscan".equals(flash_cb.getTag())) {
            FastScanManager.getInstance().setFlash(isChecked);
        } else if (isChecked) {
            if (mZBarScanner != null && mZBarScanner.getCameraManager() != null) {
                try {
                    // Exceptions from the camera manager are only printed, so a failed torch
                    // switch leaves the checkbox state out of step with the light.
                    mZBarScanner.getCameraManager().flashHandlers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (mZBarScanner != null && mZBarScanner.getCameraManager() != null) {
                try {
                    mZBarScanner.getCameraManager().closeHandlers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

}
