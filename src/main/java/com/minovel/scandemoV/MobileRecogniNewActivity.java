package com.minovel.scandemoV;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intsig.exp.sdk.ExpScannerCardUtil;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.util.ToastUtils;

import java.io.IOException;

/**
 * 类名: MobileRecogniNewActivity
 * 功能: 手机号识别基类，上方相机预览扫描手机号，下方由子类通过addResultView放入自己的界面，
 * 识别出的号码交给onResult
 */
@SuppressWarnings("deprecation")
public class MobileRecogniNewActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private FrameLayout previewLayout;// 预览区域
    private TextView clickScanText;// 点击扫描
    private SurfaceView surfaceView;
    private PhoneScanOverlayView overlayView;
    private Camera camera;
    private ExpScannerCardUtil recognizer;// 号码识别库
    private boolean recognizerReady = false;// 识别库是否授权成功
    private int[] border = new int[4];// 识别区域 {top, left, bottom, right}，预览帧坐标
    private String lastPhone = "";// 上次识别的号码，连续相同的只回调一次

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.exp_activity_samll_current_scan);
    }

    @Override
    protected void initView() {
        super.initView();
        previewLayout = (FrameLayout) findViewById(R.id.fl_click_view);
        clickScanText = (TextView) findViewById(R.id.tv_click_scan);
        clickScanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (surfaceView == null) {
                    onScanPhone();
                } else {
                    offScanPhone();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recognizer = new ExpScannerCardUtil();
        int code = recognizer.initRecognizer(getApplication(), "YOUR_APP_KEY");
        recognizerReady = code == 0;
        if (!recognizerReady) {
            // 授权失败：界面照常使用，只是不能扫描识别
            clickScanText.setText("手机号识别不可用,错误码:" + code);
            ToastUtils.showToastSafe("手机号识别不可用,错误码:" + code);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onScanPhone();
    }

    @Override
    protected void onPause() {
        offScanPhone();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        offScanPhone();
        if (recognizerReady) {
            recognizer.releaseRecognizer();
            recognizerReady = false;
        }
        super.onDestroy();
    }

    /**
     * 把子类的界面放到扫描区域下方
     */
    protected void addResultView(int resId) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(resId, null);
        LinearLayout llResultContent = (LinearLayout) findViewById(R.id.ll_result_content);
        llResultContent.addView(viewGroup);
    }

    /**
     * 打开相机扫描手机号，识别库未授权时不打开
     */
    protected void onScanPhone() {
        if (!recognizerReady || surfaceView != null) {
            return;
        }
        surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        previewLayout.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        clickScanText.setText("点击关闭扫描");
    }

    /**
     * 关闭扫描，释放相机
     */
    protected void offScanPhone() {
        releaseCamera();
        if (surfaceView != null) {
            previewLayout.removeView(surfaceView);
            surfaceView = null;
        }
        if (overlayView != null) {
            previewLayout.removeView(overlayView);
            overlayView = null;
        }
        if (recognizerReady) {
            clickScanText.setText("点击扫描手机号");
        }
    }

    /**
     * 识别出手机号后回调
     * @param text 手机号
     */
    protected void onResult(String text) {
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {// 相机不可用
            releaseCamera();
            ToastUtils.showToastSafe("相机打开失败");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        Camera.Parameters parameters = camera.getParameters();
        // 竖屏预览，预览帧为横向，所以宽高对调后找最合适的尺寸
        Camera.Size size = CameraImageUtils.getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), height, width);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);// 预览界面旋转90度
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        // 扫描框与PhoneScanOverlayView所画一致（视图坐标），再换算到横向的预览帧坐标
        int left = width / 20;
        int top = height / 20;
        int right = width - left;
        int bottom = top + width / 5;
        border[0] = previewSize.height - right * previewSize.height / width;
        border[1] = top * previewSize.width / height;
        border[2] = previewSize.height - left * previewSize.height / width;
        border[3] = bottom * previewSize.width / height;
        if (overlayView == null) {
            overlayView = new PhoneScanOverlayView(this, width, height);
            previewLayout.addView(overlayView);
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        String result = recognizer.commonRecognizeExpBox(data, size.width, size.height, border);
        if (result == null) {
            return;
        }
        String phone;
        switch (recognizer.getRecognizeType()) {
            case 1:// 只有手机号
                phone = result;
                break;
            case 2:// 条码和手机号，第二行为手机号
                String[] lines = result.split("\n");
                phone = lines.length > 1 ? lines[1] : "";
                break;
            default:
                return;
        }
        phone = phone.replaceAll("\\s*", "");
        if (phone.length() == 0 || phone.equals(lastPhone)) {
            return;
        }
        lastPhone = phone;
        onResult(phone);
    }
}
