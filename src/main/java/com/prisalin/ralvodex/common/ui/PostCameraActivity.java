/*
 * Runs a full-screen camera preview that scans an identity card and hands the recognized name and
 * number to the rest of the app. onCreate opens the camera on a worker thread and waits for it. It
 * then sizes the SurfaceView to the largest scaled preview that fits the screen and registers for
 * surface callbacks. Once the surface is ready, a chain of Handler messages drives focusing, frame
 * capture and recognition: 206 requests focus or a frame, 200 carries a frame to OcrManager, and
 * 201 reports success. The result is posted as a sticky EventBus RealNameMessage and the activity
 * closes, with every exit path releasing the camera.
 */
package com.prisalin.ralvodex.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import cn.aiqy.util.InitialEnv;
import cn.aiqy.util.MResource;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.YDToastUtils;
import com.yunmai.cc.idcard.controler.CameraManager;
import com.yunmai.cc.idcard.controler.OcrManager;
import com.yunmai.cc.idcard.view.ViewfinderView;
import com.yunmai.cc.idcard.vo.IdCardInfo;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements SurfaceHolder.Callback so the preview is attached only while a surface exists; the
 * CancelAdapt marker from the autosize library opts this screen out of its density adaptation.
 */
public class PostCameraActivity extends Activity implements SurfaceHolder.Callback, CancelAdapt {
    /**
     * 控件
     */
    private SurfaceView sv_preview;
    private SurfaceHolder surfaceHolder;
    private ViewfinderView finderView;
    /**
     * Viewfinder area in camera-preview coordinates, computed once when the first frame arrives
     * and reused for every recognition call.
     */
    private Rect rect;
    private Button btnFlash;
    private Button btnCancel;
    private final String TAG = "cc_smart";
    /**
     * 相关类
     */
    private CameraManager cameraManager;
    /**
     * True until the first 206 message is handled, and again once the surface goes away; that
     * first pass only focuses and starts the periodic focus timer instead of requesting a frame.
     */
    private boolean autoFoucs = true;
    /**
     * Written by the opening thread or by a failed join; onCreate reads it only after join
     * returns, so the worker's write is visible there.
     */
    private boolean cameraError = false;

    private long lasttime = System.currentTimeMillis();
    private OcrManager ocrManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(getApplication(), "layout", "ocr_camera"));
        initView(); // 初始化界面

        // Must be assigned before the thread starts, because the thread's run method reads this
        // field; the handler lets the camera layer post messages back to the main thread.
        cameraManager = new CameraManager(this.getBaseContext(), mHandler);
        mCameraOpenThread.start(); // 打开照相机

        try {
            // join blocks the main thread until openCamera returns, so setParameters below never
            // races the opening; the field is cleared because a Thread can be started only once.
            mCameraOpenThread.join(); //阻塞等待加载构件完成
            mCameraOpenThread = null;
        } catch (Exception e) {
            e.printStackTrace();
            cameraError = true;
        }
        if (cameraError) {
            YDToastUtils.showShort("照相机未启动！");
            finish();
            return;
        }
        setParameters(); // 设置相机的分辨率及相关参数

        // InitialEnv reports whether the recognition environment loaded; if it did not, the screen
        // closes with a toast.
        if (!InitialEnv.getInitRes()) {
            YDToastUtils.showShort("初始化失败！");
            finish();
        }

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Turns the flash off, picks a preview size, then scales that size by whole percentages so the
     * SurfaceView keeps the preview's aspect ratio while filling as much of the display as fits.
     * The chosen size goes to the view, its holder and the viewfinder overlay, and this is where
     * the activity registers for surface callbacks. Any exception is caught and reported with a
     * toast rather than thrown.
     */
    private void setParameters() {
        try {

            cameraManager.setCameraFlashModel(Camera.Parameters.FLASH_MODE_OFF);   //设置闪光灯模式
            cameraManager.setPreviewSize(); // 设置预览

            int pWidth = cameraManager.getPreviewWidth();
            int pHeight = cameraManager.getPreviewHeight();

            WindowManager wManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wManager.getDefaultDisplay();
            int wWidth = display.getWidth();
            int wHeight = display.getHeight();
            // One specific manufacturer and model pair has its display height overridden with a
            // fixed 800.
            if (Build.MANUFACTURER.equals("Lenovo") && Build.MODEL.equals("IdeaTabS2110AH")) {
                wHeight = 800;
            }
            Log.d(TAG, wWidth + "<--------W----WindowManager-----H------->" + wHeight);
            // Scale factor in percent; 100 means the raw preview size.
            float x = 100;
            int tempWidth,tempHeidht;
            // Preview smaller than the screen in both directions: grow in 1% steps. Example: a
            // 640x480 preview on a 1080x1920 display grows to 168%, giving 1075x806; at 169% the
            // width 1081 no longer fits, so the loop breaks and keeps the previous size.
            if (wWidth > pWidth && wHeight > pHeight) {
                tempWidth = pWidth;
                tempHeidht = pHeight;
                // 逐步放大，保留最后一个仍能放进屏幕的尺寸
                while (wWidth > tempWidth && wHeight > tempHeidht) {
                    x = x + 1;
                    Log.d(TAG, "---xx----->" + x / 100.0);
                    int nextWidth = (int) ((pWidth * x) / 100.0);
                    int nextHeight = (int) ((pHeight * x) / 100.0);
                    if (wWidth > nextWidth && wHeight > nextHeight) {
                        tempWidth = nextWidth;
                        tempHeidht = nextHeight;
                    } else {
                        break;
                    }
                }
                Log.d(TAG, "<------11--wWidth > pWidth && wHeight > pHeight------>");

            } else {
                // Otherwise shrink in 1% steps until both sides fit, equality allowed. Example: a
                // 1920x1080 preview on a 1080x1920 display stops at 56%, giving 1075x604, because
                // 57% still gives a width of 1094. Each step truncates to int.
                tempWidth = pWidth;
                tempHeidht = pHeight;
                while (tempWidth > wWidth || tempHeidht > wHeight) {
                    x = x - 1;
                    Log.d(TAG, "---xx----->" + x / 100.0);
                    tempWidth = (int) ((pWidth * x) / 100.0);
                    tempHeidht = (int) ((pHeight * x) / 100.0);
                }
                Log.d(TAG, "<-----22---tempWidth > wWidth || tempHeidht > wHeight------>");

            }
            pWidth = tempWidth;
            pHeight = tempHeidht;


            Log.d(TAG, pWidth + "<--------W----setParameters-----H------->" + pHeight);
            ViewGroup.LayoutParams lp = sv_preview.getLayoutParams();
            lp.width = pWidth;
            lp.height = pHeight;
            // Layout params and the holder's fixed size are both set, so the surface buffer
            // matches the view exactly and the preview is not stretched.
            sv_preview.getHolder().setFixedSize(pWidth, pHeight);
            sv_preview.setLayoutParams(lp);
            surfaceHolder = sv_preview.getHolder();
            // Surface callbacks begin from here; surfaceChanged is the one that starts the message
            // loop.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);    //surfaceview不维护自己的缓冲区，等待屏幕的渲染引擎将内容推送到用户面前
            // The overlay gets the same size as the surface, so viewfinder coordinates line up
            // with the preview.
            finderView.initFinder(pWidth, pHeight, mHandler); // 显示取景框

        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToastSafe("启动照相机失败，请检查设备并打开权限，或者关闭其他占用摄像或拍照的应用，谢谢！");
        }
    }


    /**
     * Opens the camera off the main thread; any exception is recorded in cameraError rather than
     * propagated, since onCreate learns of a failure only through that flag.
     */
    private Thread mCameraOpenThread = new Thread(new Runnable() {
        public void run() {
            try {
                cameraManager.openCamera(); // 打开照相机
            } catch (Exception e) {
                e.printStackTrace();
                cameraError = true;
            }
        }
    });

    /**
     * Looks up views by resource name through MResource instead of generated R ids. Cancel
     * finishes with result code 998, and the flash button toggles the light.
     */
    private void initView() {
        this.sv_preview = (SurfaceView) this
                .findViewById(MResource.getIdByName(getApplication(), "id", "camera_sv"));
        finderView = (ViewfinderView) this
                .findViewById(MResource.getIdByName(getApplication(), "id", "camera_finderView"));
        btnCancel = (Button) this
                .findViewById(MResource.getIdByName(getApplication(), "id", "bt_cancel"));
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PostCameraActivity.class);
                setResult(998);
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnFlash = (Button) this
                .findViewById(MResource.getIdByName(getApplication(), "id", "bt_flash"));
        btnFlash.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PostCameraActivity.class);
                // The icon and isFlashOn change only when closeFlashlight or openFlashlight
                // returns true, so on failure both stay as they were and the flag keeps following
                // the camera layer.
                if (isFlashOn == true) {
                    if (cameraManager.closeFlashlight() == true) {
                        btnFlash.setBackgroundDrawable(getResources().getDrawable(
                                MResource.getIdByName(getApplication(), "drawable", "img_distribute_flash")));
                        isFlashOn = false;
                    }
                } else {
                    if (cameraManager.openFlashlight() == true) {
                        btnFlash.setBackgroundDrawable(getResources().getDrawable(
                                MResource.getIdByName(getApplication(), "drawable", "img_distribute_flash_orange")));
                        isFlashOn = true;
                    }
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //闪光灯开关
    private boolean isFlashOn = false;

    /**
     * Reopens the camera and reapplies sizing only when it is closed, which is the state
     * surfaceDestroyed leaves it in.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
        if (cameraManager.cameraOpened() == false) {
            cameraManager.openCamera(); // 打开照相机
            setParameters();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Without a surface there is nothing to attach the preview to, so the scan loop is not
        // started.
        if (holder.getSurface() == null) {
            Log.d(TAG, "holder.getSurface() == null");
            return;
        }
        Log.v(TAG, "surfaceChanged. w=" + width + ". h=" + height);
        surfaceHolder = holder;
        // Attaches the preview to the current holder, then starts the scan loop by posting 206
        // with a 500 ms delay.
        cameraManager.setPreviewDisplay(holder);
        cameraManager.initDisplay();
        mHandler.sendEmptyMessageDelayed(206, 500);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera as soon as the surface goes away; surfaceCreated reopens it if a
        // surface comes back. The focus messages stop with it; the 206 that surfaceChanged sends
        // when the surface comes back focuses once and starts them again.
        holder.removeCallback(this);
        Log.d(TAG, "surfaceDestroyed");
        cameraManager.closeCamera();
        mHandler.removeMessages(202);
        mHandler.removeMessages(206);
        autoFoucs = true;
        surfaceHolder = null;
    }

    /**
     * Guarded because cameraManager is assigned only in onCreate.
     */
    private void finishAll() {
        if (cameraManager != null)
            cameraManager.closeCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending delayed message of the scan loop, including the self-repeating 202,
        // so none reaches the camera after it is closed below.
        mHandler.removeMessages(200);
        mHandler.removeMessages(201);
        mHandler.removeMessages(202);
        mHandler.removeMessages(203);
        mHandler.removeMessages(204);
        mHandler.removeMessages(205);
        mHandler.removeMessages(206);
        mHandler.removeMessages(207);
        finishAll();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }


    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }


    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // Registers again after surfaceDestroyed removed the callback, so surfaceCreated can
        // reopen the camera when the surface comes back.
        sv_preview.getHolder().addCallback(this);
        ActivityInfo.endResumeTrace(getClass().getName());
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

    /**
     * Created on the main thread with that thread's looper, so frame handling, focusing and UI
     * updates run one at a time and never overlap.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 200: // 识别预览帧
                    // OcrManager and the viewfinder rectangle are created lazily on the first
                    // frame, after the overlay has received its size in setParameters.
                    if (ocrManager == null) {
                        ocrManager = new OcrManager(mHandler, PostCameraActivity.this);
                        try {
                            rect = cameraManager.getViewfinder(finderView.getFinder());
                        } catch (Exception e) {
                            LogUtils.i("PostCameraAcitivity", "失败" + e.toString());
                            ocrManager = null;
                            mHandler.sendEmptyMessageDelayed(206, 500);
                            return;
                        }
                    }

                    byte[] image = (byte[]) message.obj;
                    if (image != null && image.length > 0) {
                        try {
                            // Recognition uses the raw preview dimensions, not the scaled view
                            // size, with rect locating the card; 206 is reposted after 100 ms to
                            // request the next frame, so the loop keeps going until 201 removes
                            // it.
                            ocrManager.recognBC(image, cameraManager.getPreviewWidth(), cameraManager.getPreviewHeight(), rect);
                            mHandler.sendEmptyMessageDelayed(206, 100);
                        } catch (Exception e) {
                            LogUtils.i("PostCameraAcitivity", "失败1" + e.toString());
                            mHandler.sendEmptyMessageDelayed(206, 100);
                            return;
                        }

                    } else {
                        // An empty or missing frame resets the scan line, warns the user and
                        // retries after 500 ms.
                        finderView.setLineRect(0);
                        YDToastUtils.showShort("相机出现问题，请重启手机！");
                        mHandler.sendEmptyMessageDelayed(206, 500);
                    }
                    break;
                case 201: // 识别成功
                    // Stops further frame requests before the result is read.
                    mHandler.removeMessages(200);
                    mHandler.removeMessages(206);

                    String imgPath = PostCameraActivity.this.getIntent().getStringExtra("imgPath");
                    String headPath = PostCameraActivity.this.getIntent().getStringExtra("headPath");

                    // Missing extras become empty strings before they are passed to getResult.
                    imgPath = imgPath == null ? "" : imgPath;
                    headPath = headPath == null ? "" : headPath;
                    IdCardInfo idCardInfo = ocrManager.getResult(imgPath, headPath);
                    try {
                        // The engine's character output is GBK-encoded JSON whose Name and Num
                        // entries are themselves JSON strings holding a value field.
                        String idCardInfoString = new String(idCardInfo.getCharInfo(), "gbk").trim();
                        JSONObject idCardInfoJson = new JSONObject(idCardInfoString);
                        String userName = new JSONObject(idCardInfoJson.getString("Name")).getString("value");
                        String cardNo = new JSONObject(idCardInfoJson.getString("Num")).getString("value");
                        RealNameMessage realNameMessage = new RealNameMessage();
                        realNameMessage.setIdCard(cardNo);
                        // Numbers starting with 81, 82 or 83 get the residence-permit card type
                        // and all others the mainland ID-card type; for example, a number
                        // beginning 830 gets the former.
                        if (cardNo.startsWith("81") || cardNo.startsWith("82") || cardNo.startsWith("83")) {
                            realNameMessage.setCardType("港澳台居民居住证");
                        } else {
                            realNameMessage.setCardType("大陆居民身份证");
                        }
                        realNameMessage.setUserName(userName);
                        realNameMessage.setInputType(userName == null && cardNo == null ? "keyboard" : "scan");
                        // Sticky posting keeps the message for subscribers that register after it
                        // is sent.
                        EventBus.getDefault().postSticky(realNameMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached even when parsing throws, so the screen always closes after a 201
                    // message; in that case no event is posted.
                    finish();
                    break;
                case 202: // 定时自动对焦
                    cameraManager.autoFoucs();
                    // Reschedules itself every 2000 ms, so focusing repeats until the surface
                    // goes away or onDestroy removes it.
                    mHandler.sendEmptyMessageDelayed(202, 2000);
                    break;
                case 203: // 引擎过期
                    YDToastUtils.showShort("引擎过期，请尽快更新！");
                    finish();
                    break;
                case 204: // 授权失败
                    YDToastUtils.showShort("授权失败！");
                    finish();
                    break;
                case 205: // 引擎初始化失败
                    YDToastUtils.showShort("引擎初始化失败！");
                    finish();
                    break;
                case 206: // 对焦并获取预览帧
                    // The first pass (also the first after the surface comes back) only focuses,
                    // then schedules the first frame request 500 ms later and the 202 focus timer
                    // 1500 ms later; every later pass asks the camera for focus plus a preview
                    // frame.
                    if (autoFoucs) {
                        cameraManager.autoFoucs();
                        autoFoucs = false;
                        mHandler.sendEmptyMessageDelayed(206, 500);
                        mHandler.sendEmptyMessageDelayed(202, 1500);
                    } else {
                        cameraManager.autoFocusAndPreviewCallback();
                    }
                    break;
                case 207: // 更新取景框扫描线
                    // obj carries the scan-line position as a boxed Integer, which the cast
                    // unboxes.
                    int line = (int) message.obj;
                    finderView.setLineRect(line);
                    break;
                default:
                    // Any unknown code restarts the display and the frame loop and shows the code
                    // in a toast.
                    cameraManager.initDisplay();
                    mHandler.sendEmptyMessageDelayed(206, 500);
                    YDToastUtils.showShort("<>" + message.what);
                    break;
            }
        }
    };
}
