/*
 * Runs a front-camera screen that scans live frames for a face and then a logo, and returns the
 * outcome to the caller through the activity result. Each frame from CameraManager is converted to
 * RGBA and cached as a bitmap, then shrunk to 320x320 for face detection, and logo detection runs
 * only once a face is found. A "prisalin" match saves the cached bitmap and uploads it for remote
 * verification, and a positive reply ends with RESULT_SUCCESS. The volatile isEnd flag stops frame
 * processing while a save, upload or result is pending; a negative or failed upload clears it so
 * scanning resumes. A delayed timeout, a camera error or a denied permission also ends the screen.
 */
package com.yd.logo.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import cn.sskbskdrin.lib.face.FaceDetector;
import cn.sskbskdrin.lib.face.FaceLandmarker;
import cn.sskbskdrin.lib.yuv.YUVCache;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.yd.logo.lib.camera.CameraManager;
import com.yd.logo.lib.tf.Classifier;
import com.yd.logo.lib.tf.DetectorFactory;
import com.yd.logo.lib.util.HttpUtils;
import com.yd.logo.lib.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoActivity extends Activity implements CameraManager.CameraFrameListener {

    public static final String KEY_OPTION = "KEY_OPTION";
    public static final String KEY_MODE = "KEY_MODE";
    public static final String KEY_TIMEOUT = "KEY_TIMEOUT";
    private static final String TAG = "LogoActivity";

    private CameraManager cameraManager;
    private SurfaceView surfaceView;
    private View progressView;
    private DrawSurface drawView;
    private YUVCache factory = new YUVCache();
    private PermissionCallback mPermissionCallback;
    /**
     * Up to 10 face boxes of 4 ints each, filled by the face detector at 320x320 scale and drawn
     * when debugDraw is on.
     */
    private final int[] faceRect = new int[10 * 4];
    /**
     * Landmark output for up to 10 faces, 10 values each; reset to -1 before every frame so stale
     * points from an earlier frame are never drawn.
     */
    private final double[] points = new double[10 * 10];
    private final int[] recognitionRect = new int[10 * 4];
    private final boolean front = true;
    /**
     * Set by the take-picture button and read by onCameraFrame, so it is volatile to make the
     * click visible to the frame callback.
     */
    private volatile boolean isTake;

    private boolean mark = false;
    private Classifier logoDetector;
    private FaceDetector faceDetector;
    private FaceLandmarker faceLandmarker;
    private Bitmap cacheBitmap;
    /**
     * Gates onCameraFrame: set on a logo match, a manual take or a timeout, and cleared again when
     * remote verification fails so scanning continues.
     */
    private volatile boolean isEnd = false;
    private LogoManager.Option option;
    private boolean mode = false;
    /**
     * Timeout task posted in onCreate; it stops frame handling, saves whatever frame was cached
     * last and reports RESULT_TIMEOUT. If no frame has arrived yet, cacheBitmap is null and only
     * the target path is cleared.
     */
    private final Runnable cancel = new Runnable() {
        @Override
        public void run() {
            isEnd = true;
            saveBitmap2file(cacheBitmap);
            callback(LogoManager.RESULT_TIMEOUT);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yd_lib_ac_logo);
        option = getIntent().getParcelableExtra(KEY_OPTION);
        if (option == null) {
            option = new LogoManager.Option();
        }
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        progressView = findViewById(R.id.loading);
        drawView = (DrawSurface) findViewById(R.id.draw_surface);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Gives the preview a 3:4 portrait box; for example a 1080-pixel-wide screen gets a
        // 1440-pixel-tall preview and overlay.
        surfaceView.getLayoutParams().height = width * 4 / 3;
        drawView.getLayoutParams().height = width * 4 / 3;
        surfaceView.requestLayout();
        drawView.requestLayout();

        drawView.setVisibility(option.debugDraw ? View.VISIBLE : View.GONE);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, LogoActivity.class);
                onBackPressed();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mode = getIntent().getBooleanExtra(KEY_MODE, false);
        findViewById(R.id.take_picture).setVisibility(mode ? View.VISIBLE : View.GONE);
        findViewById(R.id.take_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, LogoActivity.class);
                isTake = true;
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The timeout is only armed in automatic mode; a value of zero or below disables it.
        if (!mode) {
            long timeout = option.timeout;
            if (timeout > 0) {
                surfaceView.postDelayed(cancel, timeout);
            }
        }
        // If the camera permission is missing, this starts a request and setup is deferred to
        // onRequestPermissions.
        if (checkPermission(2001, Manifest.permission.CAMERA)) {
            initView();
        }
        report();
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    /**
     * Builds the camera pipeline on the front camera, capped at the option's maximum frame size,
     * with this activity as the frame listener. A camera error ends the screen with
     * RESULT_EXCEPTION.
     */
    private void initView() {
        cameraManager = new CameraManager();
        cameraManager.setMaxFrameSize(option.cameraMaxWidth, option.cameraMaxHeight);
        cameraManager.init(this, surfaceView, false);
        cameraManager.setCameraFrameListener(this);
        cameraManager.setCameraId(front ? CameraManager.CameraId.FRONT : CameraManager.CameraId.BACK);
        cameraManager.setCameraStatusListener(new CameraManager.CameraStatusListener() {
            @Override
            public void onCameraStarted(int w, int h) {
            }

            @Override
            public void onCameraStopped() {
            }

            @Override
            public void onCameraError() {
                callback(LogoManager.RESULT_EXCEPTION);
            }
        });
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // cameraManager stays null until permission is granted, so onResume and onPause skip it
        // until then.
        if (cameraManager != null) {
            cameraManager.setEnabled(true);
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        if (cameraManager != null) {
            cameraManager.setEnabled(false);
        }
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    private void test() {
    }

    private void uploadCheck() {
    }

    /**
     * Per-frame pipeline: convert to RGBA, cache the full frame, then either wait for a manual
     * take or run face and logo detection at 320x320.
     */
    @Override
    public void onCameraFrame(byte[] y, byte[] u, byte[] v, int format, int w, int h,
                              boolean planar) {
        if (isEnd) {
            return;
        }
        long current = System.currentTimeMillis();
        int rotate = cameraManager != null ? cameraManager.getOrientation() : 0;
        // The camera orientation is offset by 180 degrees before conversion, and front is passed
        // so the conversion can mirror the frame.
        rotate += 180;
        int out = Math.min(w, h);
        if (planar) {
            factory.transformRGBA(y, u, v, null, w, h, rotate, front, true);
        } else {
            factory.transformRGBA(y, null, w, h, format, rotate, front, true);
        }
        if (cacheBitmap == null) {
            // Created once with width and height swapped, for example 480x640 for a 640x480 frame,
            // and reused for every later frame; copyPixelsFromBuffer needs the RGBA buffer to hold
            // at least that many pixels at 4 bytes each.
            cacheBitmap = Bitmap.createBitmap(h, w,
                    Bitmap.Config.ARGB_8888);
        }
        cacheBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(factory.getRGBA()));

        // In take-picture mode no detection runs; the frame is only cached until the button sets
        // isTake.
        if (mode) {
            if (isTake) {
                isEnd = true;
                uploadCheck();
            }
            return;
        }

        // Downscales the RGBA buffer in place, so every getRGBA call after this returns the
        // 320x320 image and not the full frame.
        factory.scaleRGBA(320, 320, 0);
        drawView.clean();
        if (option.debugDraw) {
            drawView.setSrcFrame(320, 320);
        }

        factory.toggleAlpha(true);
        if (faceDetector == null) {
            faceDetector = new FaceDetector(this);
            faceLandmarker = new FaceLandmarker(this);
        }
        Arrays.fill(points, -1);
        // Returns the number of faces found, at most 10, with their boxes written into faceRect.
        int faceCount = faceDetector.detect(factory.getRGBA(), 320, 320, faceRect, 10);
        if (option.debugDraw) {
            drawView.drawRect(faceRect, -2097152);
        }
        if (mark) {
            if (faceCount > 0) {
                faceLandmarker.mark(factory.getRGBA(), 320, 320, points, faceRect, faceCount);
            }
            if (option.debugDraw) {
                drawView.drawPoints(points, Color.GREEN);
            }
        }
        // The logo model is loaded lazily on the first frame with a face, and the option's
        // threshold overrides the detector's own only when it is positive.
        if (faceCount > 0) {
            if (logoDetector == null) {
                try {
                    logoDetector = DetectorFactory.getDetector(getAssets(),
                            "yolov5s-int8.tflite");
                    if (option.threshold > 0) {
                        logoDetector.setThresh(option.threshold);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            List<Classifier.Recognition> list = logoDetector.recognize(factory.getRGBA());
            for (Classifier.Recognition recognition : list) {
                if (option.debugDraw) {
                    drawView.drawRect(recognition.getLocation(), Color.CYAN);
                }
                // The first recognition titled "prisalin" wins: scanning is halted before the bitmap
                // is saved, so later frames are ignored while the upload is in flight.
                if ("prisalin".equals(recognition.getTitle())) {
                    isEnd = true;
                    verifyReality(saveBitmap2file(cacheBitmap));
                    break;
                }
            }
        }
        Logger.d("onCameraFrame: time=" + (System.currentTimeMillis() - current));
        if (option.debugDraw) {
            drawView.end();
        }
    }

    /**
     * Shows the progress view on the UI thread, then posts the saved image as "image". Only a JSON
     * reply with code 0 and result true counts as success; a null, unparseable or negative reply,
     * or a transport error, hides the progress view and clears isEnd so the next frame is scanned
     * again.
     */
    private void verifyReality(File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressView.setVisibility(View.VISIBLE);
            }
        });
        HttpUtils.openLog(Logger.open);
        HttpUtils.create("https://verify.example:8888/fas?upload=file&number=1").addParams("image", file).onSuccess(new HttpUtils.Callback<String>() {
            @Override
            public void call(String message, Exception e) {
                Logger.i("verify success: " + message);
                if (message == null) {
                    // A null body becomes "", which fails JSON parsing and falls through to the
                    // retry path below.
                    message = "";
                }
                try {
                    JSONObject object = new JSONObject(message);
                    if (object.optInt("code", -1) == 0) {
                        if (object.optBoolean("result")) {
                            callback(LogoManager.RESULT_SUCCESS);
                            return;
                        }
                    }
                } catch (JSONException ignore) {
                }
                isEnd = false;
                progressView.setVisibility(View.GONE);
            }
        }).onError(new HttpUtils.Callback<String>() {
            @Override
            public void call(String message, Exception e) {
                Logger.w("verify error: ", e);
                isEnd = false;
                progressView.setVisibility(View.GONE);
            }
        }).postFile();
    }

    /**
     * Finishes the screen with the given status in the result intent. The isFinishing check keeps
     * a second result from overwriting the first, and the pending timeout is removed so it cannot
     * report afterwards.
     */
    private void callback(final int status) {
        if (isFinishing()) {
            return;
        }
        surfaceView.removeCallbacks(cancel);
        // Posted to the view's handler so setResult and finish run on the UI thread even when
        // called from the frame or network callbacks.
        surfaceView.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra(LogoManager.RESULT_KEY_STATUS, status);
                // Only success and timeout carry the saved image path; RESULT_EXCEPTION returns
                // the status alone.
                if (status == LogoManager.RESULT_SUCCESS || status == LogoManager.RESULT_TIMEOUT) {
                    intent.putExtra(LogoManager.RESULT_KEY_FILE_PATH, option.saveImagePath);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @SuppressWarnings("all")
    private File saveBitmap2file(Bitmap bitmap) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (TextUtils.isEmpty(option.saveImagePath)) {
            option.saveImagePath = getCacheDir() + "/logo.jpg";
        }
        File file = new File(option.saveImagePath);
        if (file.exists()) {
            file.delete();
        }
        if (bitmap == null) return file;
        try {
            file.createNewFile();
            OutputStream fos = new FileOutputStream(file);
            bitmap.compress(format, option.imageQuality, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public interface PermissionCallback {

        void onRequestPermissions(int requestCode, List<String> permissions);
    }

    public boolean checkPermission(int requestCode, String... permissions) {
        return checkPermission(requestCode, null, permissions);
    }

    /**
     * Returns true when every permission is already granted, including before API 23, where
     * permissions are granted at install. Otherwise it requests the missing ones and returns
     * false; the outcome arrives in onRequestPermissionsResult. The given callback replaces any
     * earlier one, even when it is null.
     */
    public boolean checkPermission(int requestCode, PermissionCallback callback, String... permissions) {
        mPermissionCallback = callback;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> requestPermission = new ArrayList<>();
        for (String permission : permissions) {
            int permissionStatus = checkSelfPermission(permission);
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                requestPermission.add(permission);
            }
        }
        if (requestPermission.size() > 0) {
            String[] p = new String[requestPermission.size()];
            requestPermission.toArray(p);
            requestPermissions(p, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Collects only the denied permissions, so an empty list means every requested permission
        // was granted.
        List<String> permissionArray = new ArrayList<>();
        for (int index = 0; index < permissions.length; index++) {
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                permissionArray.add(permissions[index]);
            }
        }
        if (mPermissionCallback != null) {
            mPermissionCallback.onRequestPermissions(requestCode, permissionArray);
        } else {
            onRequestPermissions(requestCode, permissionArray);
        }
        // The callback serves one request only.
        mPermissionCallback = null;
    }

    /**
     * All granted: the camera is built and enabled here, because onResume has already run while
     * cameraManager was still null. Any denial shows a toast and finishes with RESULT_CANCELED.
     */
    protected void onRequestPermissions(int requestCode, List<String> permissions) {
        if (permissions.size() == 0) {
            initView();
            cameraManager.setEnabled(true);
        } else {
            Toast.makeText(this, "没有权限使用相机功能", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the timeout so it cannot fire after the activity is gone.
        surfaceView.removeCallbacks(cancel);
        super.onDestroy();
    }

    /**
     * Sends a one-off usage count with the platform, device model and a function code; only
     * success is logged.
     */
    private void report() {
        HttpUtils.create("https://stats.example:32217/count")
                .addParams("sdk_platform", 0)
                .addParams("sdk_model", Build.MODEL)
                .addParams("sdk_func", 3)
                .onSuccess(new HttpUtils.Callback<String>() {
                    @Override
                    public void call(String message, Exception e) {
                        Logger.i(TAG, "report success: " + message);
                    }
                })
                .postJson();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(LogoActivity.this, intent);
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
