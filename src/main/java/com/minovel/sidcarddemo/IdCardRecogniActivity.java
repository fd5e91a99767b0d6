/*
 * Landscape, full-screen camera screen that passes each preview frame to a native ID-card
 * recognition engine and forwards the result to a confirmation screen. onCreate copies the bundled
 * license file to external storage, initializes the engine and builds the views. surfaceCreated
 * opens the camera, starts a periodic autofocus timer and configures the preview with this
 * activity as its frame callback. onPreviewFrame runs recognition; on a type-1 card it sends the
 * name and number to IdCardRecogniConfirmActivity, and after 15 seconds without success it opens
 * that screen with no data. surfaceDestroyed, the back key and onStop each release the camera, the
 * timer and (in the first two) the engine.
 */
package com.minovel.sidcarddemo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.minovel.SIDCard.SIDCardAPI;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppMessages;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.function.receive.activity.IdCardRecogniConfirmActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IdCardRecogniActivity extends Activity implements PreviewCallback,
        Callback {

    /**
     * Recognition engine, created lazily in onCreate or surfaceCreated; it is set back to null
     * after uninit so that a later surfaceCreated builds and initializes a fresh one.
     */
    private SIDCardAPI SIDCardAPI = null;
    /**
     * Preview width and height chosen in configurePreview; the recognizer reads each NV21 frame
     * with these dimensions, so they must match the size actually set on the camera.
     */
    private int picWidth = 0;
    private int picHeight = 0;
    private IdCardOverlayView ovlay = null;
    /**
     * True only after SIDCardKernalInit returned 0; it guards every SIDCardKernalUnInit call in
     * the teardown paths.
     */
    private boolean bInitSdk = false;
    private AlertDialog alertDialog = null;
    private String licensePath = "";
    /**
     * Blocks repeated handling of successful frames; it is cleared when a new 5-second window
     * opens in onPreviewFrame and in onPause.
     */
    private boolean recognized;
    private Toast toast;
    private ImageButton flashOnButton, flashOffButton;
    private Camera mCamera;
    private Timer focusTimer;
    private TimerTask focusTask;
    /**
     * Set when the activity object is constructed, so the 15-second fallback in onPreviewFrame
     * counts from creation, not from the first frame.
     */
    private long starttime = System.currentTimeMillis();
    /**
     * Starts at 0, so the first successful frame always opens a new 5-second window.
     */
    private long saoMiaoTime = 0;//扫描成功后第一次恢复时间
    /**
     * Snapshot of the last recognized frame; it is recycled in onRestart and onStop.
     */
    private Bitmap mPreBitmap;
    private CustomDialog2 warnDialog;//消息提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The license must be on external storage before SIDCardKernalInit below reads it from
        // licensePath; a copy failure is only logged.
        try {
            copyFile();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Right after this request the configuration can still report the old orientation; in that
        // case the engine is not initialized here, and surfaceCreated initializes it because
        // SIDCardAPI is still null.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        int screenOritentaion = getResources().getConfiguration().orientation;
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this).create();
        }
        if (screenOritentaion == Configuration.ORIENTATION_LANDSCAPE) {
            if (!bInitSdk) {
                if (SIDCardAPI == null)
                    SIDCardAPI = new SIDCardAPI();
    
    
                licensePath = Environment.getExternalStorageDirectory().toString() + "/" + "26FF2483EE7FDB6331B3"+".lic";
                TelephonyManager telephonyManager =
                        (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // A return of 0 means success; any other code shows a failure toast, logs the code
                // and leaves bInitSdk false.
                int nRet = SIDCardAPI.SIDCardKernalInit("",
                        licensePath, "26FF2483EE7FDB6331B3", 2, 2,
                        telephonyManager, this);
    
                if (nRet != 0) {
                    ToastUtils.showToastSafe(AppMessages.ID_CARD_INIT_FAILED);
                    System.out.print("nRet=" + nRet);
                    bInitSdk = false;
                } else {
                    System.out.print("nRet=" + nRet);
                    bInitSdk = true;
                    // The recognition type is set only after a successful init.
                    SIDCardAPI.SIDCardSetRecogType(0);
                }
    
            }
        }
    
        // Full screen plus keep-screen-on so the display does not dim while the user holds a card
        // in front of the camera.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_id_card_recogni1);
        initViews();

    }

    /**
     * Replaces any existing license file on external storage with the asset of the same name,
     * copying it in 1 KB chunks. A missing asset is caught and printed, so onCreate still
     * continues to the engine init.
     */
    private void copyFile() throws IOException {
        String licensePath = Environment.getExternalStorageDirectory().toString() + "/" + "26FF2483EE7FDB6331B3"+".lic";
        File desfile = new File(licensePath);
        if (desfile.exists()) {
            desfile.delete();
        }
        try {
            InputStream in = getAssets().open("26FF2483EE7FDB6331B3"+".lic");
            OutputStream out = new FileOutputStream(licensePath);
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
            out.close();
            in.close();
        }catch(Exception e)
        {
            System.out.println("26FF2483EE7FDB6331B3"+".licis not found");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onRestart() {
        // Drops the previous snapshot before the activity comes back to the foreground.
        if (mPreBitmap != null) {
            mPreBitmap.recycle();
            mPreBitmap = null;
        }
        super.onRestart();
    }

    private int screenWidth;
    private int screenHeight;

    /**
     * Sizes the controls as fractions of the screen, adds the overlay, wires the buttons and
     * registers this activity for the preview surface's lifecycle.
     */
    private void initViews() {
        SurfaceView surfaceViwe = (SurfaceView) findViewById(R.id.surfaceViwe);
        RelativeLayout re_c = (RelativeLayout) findViewById(R.id.re_c);
        ImageButton backButton = (ImageButton) findViewById(R.id.back);
        flashOnButton = (ImageButton) findViewById(R.id.flash);//打开闪光灯
        flashOffButton = (ImageButton) findViewById(R.id.nflash);//关闭闪光灯
        //设置返回按钮大小
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Square back button of 0.066796875 of the screen width: a 1280 px wide screen gives (int)
        // 85.5 = 85 px, a left margin of 42 px, and a top margin of 15% of the height.
        int backlength = (int) (screenWidth * 0.066796875);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                backlength, backlength * 1);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        backParams.leftMargin = backlength / 2;
        backParams.topMargin = (int) (screenHeight * 0.15);
        backButton.setLayoutParams(backParams);

        //设置闪光灯大小
        int flashLength = (int) (screenWidth * 0.066796875);
        // Same width as the back button, with height scaled by 69/106 in integer math: 85 * 69 /
        // 106 = 55. Both flash buttons share this one params object, so they sit in the same spot
        // and only one is visible at a time, starting with "on".
        RelativeLayout.LayoutParams flashParams = new RelativeLayout.LayoutParams(
                flashLength, flashLength * 69 / 106);
        flashParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        flashParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        flashParams.leftMargin = backlength / 2;
        flashParams.bottomMargin = (int) (screenHeight * 0.15);
        flashOnButton.setLayoutParams(flashParams);
        flashOffButton.setLayoutParams(flashParams);
        flashOffButton.setVisibility(View.INVISIBLE);

        int picLength = (int) (screenWidth * 0.125);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                picLength, (int) (picLength * 0.5));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        params.rightMargin = picLength / 24;
        params.bottomMargin = (int) (screenHeight * 0.15);


        // The overlay covers the whole screen and is added only once.
        if (ovlay == null) {
            ovlay = new IdCardOverlayView(IdCardRecogniActivity.this, screenWidth,
                    screenHeight);
            re_c.addView(ovlay);
        }


        // Uninitializes the engine and finishes only when SIDCardAPI is non-null; otherwise the
        // tap does nothing.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SIDCardAPI != null) {
                    SIDCardAPI.SIDCardKernalUnInit();
                    bInitSdk = false;
                    finish();
                }
            }
        });

        // Acts only when the camera is in torch mode. The buttons are swapped after the attempt
        // even if setParameters threw and a toast was shown.
        flashOffButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //关闭闪光灯
                Boolean isSupport = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
                if (!isSupport) {
                    ToastUtils.showToastSafe("当前设备不支持闪光灯");
                } else {
                    if (mCamera != null) {
                        Camera.Parameters parameters = mCamera.getParameters();
                        if (parameters.getFlashMode().equals(
                                Parameters.FLASH_MODE_TORCH)) {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            try {
                                mCamera.setParameters(parameters);
                            } catch (Exception e) {
                                ToastUtils.showToastSafe(AppMessages.FLASH_UNAVAILABLE);
                            }
                            flashOffButton.setVisibility(View.INVISIBLE);
                            flashOnButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });


        // Mirror of the off button: it sets torch mode only when torch is not already on, then
        // shows the off button in place of this one.
        flashOnButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //打开闪光灯
                Boolean isSupport = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
                if (!isSupport) {
                    ToastUtils.showToastSafe(AppMessages.FLASH_UNAVAILABLE);
                } else {
                    if (mCamera != null) {
                        Camera.Parameters parameters = mCamera.getParameters();
                        if (!parameters.getFlashMode().equals(
                                Parameters.FLASH_MODE_TORCH)) {
                            parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
                            try {
                            	mCamera.setParameters(parameters);
                            } catch (Exception e) {
                                ToastUtils.showToastSafe(AppMessages.FLASH_UNAVAILABLE);
                            }
                            flashOnButton.setVisibility(View.INVISIBLE);
                            flashOffButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // surfaceCreated and surfaceDestroyed on this activity drive the camera's lifetime. The
        // push-buffer type is needed for camera preview on older platform versions and is ignored
        // on newer ones.
        SurfaceHolder surfaceHolder_1 = surfaceViwe.getHolder();
        surfaceHolder_1.addCallback(this);
        surfaceHolder_1.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceViwe.setFocusable(true);
    }

    /**
     * The order matters: the camera is opened, given the surface, put on the autofocus timer, and
     * only then configured and started by configurePreview.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera == null) {
            openCamera();
        }
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
                // A new Timer is made each time. The task is reused only while non-null; onStop
                // nulls it so a fresh task is built, because a TimerTask instance can be scheduled
                // once.
                focusTimer = new Timer();
                if (focusTask == null) {
                    focusTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (mCamera != null) {
                                try {
                                    // Triggers autofocus 500 ms after start and then every 2500
                                    // ms. The focus result is ignored, and exceptions are printed
                                    // so the timer keeps running.
                                    mCamera.autoFocus(new AutoFocusCallback() {
                                        @Override
                                        public void onAutoFocus(boolean success, Camera camera) {

                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                }
                focusTimer.schedule(focusTask, 500, 2500);
                configurePreview();
            } catch (Exception exception) {
                exception.printStackTrace();
                releaseCamera();
                mCamera = null;
            }
        }
        // Initializes the engine again after surfaceDestroyed nulled it, with the same steps and
        // result handling as onCreate.
        if (SIDCardAPI == null) {
            SIDCardAPI = new SIDCardAPI();


            licensePath = Environment.getExternalStorageDirectory().toString() + "/" + "26FF2483EE7FDB6331B3"+".lic";
            TelephonyManager telephonyManager =
                    (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            int nRet = SIDCardAPI.SIDCardKernalInit("",
                    licensePath, "26FF2483EE7FDB6331B3", 2, 2,
                    telephonyManager, this);

            if (nRet != 0) {
                ToastUtils.showToastSafe(AppMessages.ID_CARD_INIT_FAILED);
                System.out.print("nRet=" + nRet);
                bInitSdk = false;
            } else {
                System.out.print("nRet=" + nRet);
                bInitSdk = true;
                SIDCardAPI.SIDCardSetRecogType(0);
            }


        }

        // Recreated here because surfaceDestroyed nulls the dialog.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this).create();
        }


    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    /**
     * Teardown that mirrors surfaceCreated: camera, engine (only if its init succeeded), toast,
     * timer and dialog.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
        if (bInitSdk) {
            SIDCardAPI.SIDCardKernalUnInit();
            bInitSdk = false;
            SIDCardAPI = null;
        }

        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        if (focusTimer != null) {
            focusTimer.cancel();
            focusTimer = null;
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog.cancel();
            alertDialog = null;
        }
    }

    /**
     * Back key runs the same teardown as surfaceDestroyed and finishes. It still returns the
     * superclass result, so default back handling also runs.
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            releaseCamera();
            if (bInitSdk) {
                SIDCardAPI.SIDCardKernalUnInit();
                bInitSdk = false;
                SIDCardAPI = null;
            }

            finish();


            if (toast != null) {
                toast.cancel();
                toast = null;
            }

            if (focusTimer != null) {
                focusTimer.cancel();
                focusTimer = null;
            }

            if (alertDialog != null) {
                alertDialog.cancel();
                alertDialog = null;
            }
        }
        return super.onKeyDown(keycode, event);
    }

    /**
     * Starts from the size closest to the screen, then among sizes with the same aspect ratio
     * (compared by cross-multiplication, so no floating point) takes the smallest height above
     * 700. For example, a start of 1920x1080 with 1280x720 also offered gives 1280x720, since
     * 1280*1080 == 720*1920. If only 1920x1080 and 640x480 exist, 1920x1080 stays.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void configurePreview() {
        Parameters params = mCamera.getParameters();
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        Camera.Size previewSize = chooseBestPreviewSize(sizes, screenWidth,
                screenHeight);

        int nSize = sizes.size();
        int nMaxWidth = previewSize.width;
        int bestWidth = nMaxWidth;
        int nMaxHeight = previewSize.height;
        int bestHeight = nMaxHeight;
        if (nSize == 1) {
            picWidth = nMaxWidth;
            picHeight = nMaxHeight;
        } else {
            for (int i = 0; i < nSize; i++) {
                Camera.Size tmpSize = sizes.get(i);
                if ((tmpSize.height > 700) && (tmpSize.height < nMaxHeight)
                        && (tmpSize.width * nMaxHeight == tmpSize.height
                        * nMaxWidth) && (tmpSize.height < bestHeight)) {
                    bestWidth = tmpSize.width;
                    bestHeight = tmpSize.height;
                }
            }

            picWidth = bestWidth;
            picHeight = bestHeight;
        }

        // All parameters are applied before startPreview. Registering the preview callback makes
        // every frame arrive in onPreviewFrame.
        params.setPictureFormat(ImageFormat.JPEG);
        params.setPreviewSize(picWidth, picHeight);

        List<String> focusModes = params.getSupportedFocusModes();
        // "auto" is the string value of FOCUS_MODE_AUTO.
        if (focusModes.contains("auto")) {
            params.setFocusMode(Parameters.FOCUS_MODE_AUTO);
        }

        //设置变焦
        if (params.isZoomSupported()) {
            // The zoom value is an index between 0 and getMaxZoom, not a magnification factor.
            params.setZoom(2);
        }

        // Orientation 0 matches the locked landscape screen.
        mCamera.setDisplayOrientation(0);
        mCamera.setPreviewCallback(this);
        mCamera.setParameters(params);
        mCamera.startPreview();
    }

    /**
     * Counts frames passed to the recognizer.
     */
    private int iFrameNum = 0;

    /**
     * A result code of 0 means the engine recognized a card in this frame; the 256-char buffer is
     * passed along with its length.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            int nResultCode = 0;
            char[] imageResult = new char[256];
            int nCardType = 0;
            nResultCode = SIDCardAPI.SIDCardRecognizeNV21(data,
                    picWidth, picHeight, imageResult, 256);
            iFrameNum++;

            if (nResultCode == 0) {

                //扫描成功，五秒内不在进入此方法
                if ((System.currentTimeMillis()) - saoMiaoTime > 5000) {
                    saoMiaoTime = System.currentTimeMillis();
                    recognized = false;

                }
                if (!recognized) {
                    Camera.Parameters params = mCamera.getParameters();
                    Vibrator vibrator = (Vibrator) getApplication()
                            .getSystemService(Context.VIBRATOR_SERVICE);

                    vibrator.vibrate(50);

                    // Converts the frame using the preview size read back from the camera, then
                    // wraps the pixels in an ARGB bitmap as the snapshot.
                    int[] colors = convertNv21ToPixels(data,
                            params.getPreviewSize().width, params.getPreviewSize().height);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inInputShareable = true;
                    options.inPurgeable = true;

                    mPreBitmap = Bitmap.createBitmap(colors,
                            params.getPreviewSize().width, params.getPreviewSize().height,
                            Bitmap.Config.ARGB_8888);

                    nCardType = SIDCardAPI.SIDCardGetRecogType();
                    // Result fields 5 and 0 are sent as the idNumber and idName extras. The
                    // activity finishes right after launching the confirmation screen.
                    if (1 == nCardType) {
                        String num = SIDCardAPI.SIDCardGetResult(5);
                        String name = SIDCardAPI.SIDCardGetResult(0);
                        Intent intent = new Intent(IdCardRecogniActivity.this, IdCardRecogniConfirmActivity.class);
                        intent.putExtra("idName", name);
                        intent.putExtra("idNumber", num);
                        startActivity(intent);
                        recognized = true;
                        finish();
                    }
                    // Other card types only show a toast and set recognized, which suppresses
                    // repeats for the rest of the 5-second window.
                    if (2 == nCardType) {
                        recognized = true;
                        ToastUtils.showToastSafe(AppMessages.ID_CARD_TYPE_INVALID);
                    }
                }
            } else {


                //超过15秒未识别成功则直接进入确认页面
                if (System.currentTimeMillis() - starttime > 15000) {
                    Intent intent = new Intent(IdCardRecogniActivity.this, IdCardRecogniConfirmActivity.class);
                    startActivity(intent);
                    releaseCamera();
                    finish();
                }


            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed so one bad frame does not stop later callbacks.
            e.printStackTrace();
        }
    }


    /**
     * Cancels and nulls the focus task and timer so that surfaceCreated can build fresh ones. The
     * dialog is dismissed but kept, and the snapshot and camera are released.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (focusTask != null) {
            focusTask.cancel();
            focusTask = null;
        }
        if (focusTimer != null) {
            focusTimer.cancel();
            focusTimer = null;
        }
        if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog.dismiss();
        }
        if (mPreBitmap != null) {
            mPreBitmap.recycle();
            mPreBitmap = null;
        }
        releaseCamera();
    }

    /**
     * NV21 holds a full-size Y plane of width*height bytes followed by interleaved V,U bytes at
     * quarter resolution, so each 2x2 block of Y shares one V,U pair. For width 4 and height 2
     * (frameSize 8): yp=0 fills pixels 0,1,4,5 with vu=0; yp=2 fills 2,3,6,7 with vu=2; then
     * (2+2)%4==0 moves yp to 6, and +2 makes it 8, ending the loop. Even width and height are
     * assumed.
     */
    private int[] convertNv21ToPixels(byte[] data, int width, int height) {
        final int frameSize = width * height;
        int[] rgb = new int[frameSize];
        int vu = 0;
        // 每次处理2x2像素块，行尾时跳过已处理的下一行
        for (int yp = 0; yp < frameSize; yp += 2) {
            int y1 = data[yp] & 0xff;
            int y2 = data[yp + 1] & 0xff;
            int y3 = data[width + yp] & 0xff;
            int y4 = data[width + yp + 1] & 0xff;

            int v = data[frameSize + vu] & 0xff;
            int u = data[frameSize + vu + 1] & 0xff;
            u = u - 128;
            v = v - 128;

            rgb[yp] = yuvToArgb(y1, u, v);
            rgb[yp + 1] = yuvToArgb(y2, u, v);
            rgb[width + yp] = yuvToArgb(y3, u, v);
            rgb[width + yp + 1] = yuvToArgb(y4, u, v);
            if (yp != 0 && (yp + 2) % width == 0) {
                yp += width;
            }
            vu += 2;
        }
        return rgb;
    }

    /**
     * Full-range YCbCr to RGB with the JPEG (BT.601) coefficients, each channel clamped to 0..255
     * and packed with opaque alpha. For example, y=128 with u=v=0 gives gray 0xff808080.
     */
    private int yuvToArgb(int y, int u, int v) {
        int r = y + (int) (1.402f * v);
        int g = y - (int) (0.344f * u + 0.714f * v);
        int b = y + (int) (1.772f * u);
        r = r > 255 ? 255 : r < 0 ? 0 : r;
        g = g > 255 ? 255 : g < 0 ? 0 : g;
        b = b > 255 ? 255 : b < 0 ? 0 : b;
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * Targets the screen's width/height ratio, e.g. 1280x720 gives 1.778. Among sizes within 0.1
     * of it, picks the one whose height is closest to the screen height, keeping the first on
     * ties. With 1920x1080 and 1280x720 offered, 1280x720 wins with a difference of 0. If no ratio
     * fits, any size is considered. It returns null only for a null list.
     */
    private Camera.Size chooseBestPreviewSize(List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLLERANCE = 0.1;
        double targetRatio = (double) w / h;
        if (sizes == null)
            return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLLERANCE)
                continue;
            if (Math.abs(size.height - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }

        return optimalSize;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a successful frame is handled again when the activity resumes.
        recognized = false;
    }

    // 打开相机
    private void openCamera() {
        try {
            // Opens the first back-facing camera. It returns null on devices without one; if it
            // throws, the permission dialog is shown. Either way mCamera stays null and
            // surfaceCreated skips preview setup.
            mCamera = Camera.open();
        } catch (Exception e) {
            warnDialog = new CustomDialog2(this);//没有相机权限的对话框
			warnDialog.setTitle(AppMessages.PROMPT_TITLE);
			warnDialog.setMessage("相机权限未开启,请手动设置,否则无法扫描");
			warnDialog.setNegativeButton("确定", new OnClickListener() {

				@Override
				public void onClick(View v) {
					warnDialog.dismiss();
				}
			});
			warnDialog.show();
		}
    }

    // 释放摄像头
    private void releaseCamera() {
        try {
            if (mCamera != null) {
                // 停止预览
                mCamera.stopPreview();
                // 取消原来摄像头的回调
                mCamera.setPreviewCallback(null);
                // 释放资源
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
        }
    }

}
