/*
 * Runs a camera barcode scanner screen and returns what it reads to the activity that started it.
 * The camera opens only once a preview surface exists: onResume opens it at once if the surface
 * survived, otherwise surfaceCreated does, and openCamera then attaches a CaptureHandler that
 * onStop quits and drops. Camera results arrive in handleDecode and finish the screen with
 * RESULT_OK. A picked gallery image is decoded on a worker thread that reports back through
 * resultHandler, which finishes with code 22 or shows the dialog from R.layout.dialog. The
 * enterNum button finishes with code 44 and no data.
 */
package com.prisalin.ralvodex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.widget.MessageDialog;
import com.prisalin.ralvodex.zxing.camera.CameraManager;
import com.prisalin.ralvodex.zxing.utils.ImageUtils;
import com.prisalin.ralvodex.zxing.decoding.CaptureHandler;
import com.prisalin.ralvodex.zxing.decoding.ImageDecoder;
import com.prisalin.ralvodex.zxing.decoding.InactivityTimer;
import com.prisalin.ralvodex.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * Initial the camera
 */
public class ScanActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Created by openCamera and quit in onStop, so it is null before the first camera open and
     * after each stop.
     */
    private CaptureHandler captureHandler;
    /**
     * True while the preview surface exists; decides whether onResume opens the camera itself or
     * waits for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Set to null on every resume and never assigned otherwise here, so each CaptureHandler
     * receives null for both this and characterSet.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    /**
     * Both players are created lazily by initBeepSound and released in onDestroy.
     */
    private MediaPlayer beepPlayer;
    private MediaPlayer backupBeepPlayer;
    /**
     * Recomputed on each resume; decides whether initBeepSound creates the players.
     */
    private boolean playBeep;
    private boolean vibrate;
    private ViewfinderView viewfinderView;
    private LinearLayout openLightLayout;
    private LinearLayout albumLayout;
    private LinearLayout enterNumLayout;
    private TextView openLightText;
    /**
     * Cleared when openDriver throws a RuntimeException; after that the openlight and album
     * buttons do nothing.
     */
    private boolean cameraAvailable = true;
    /**
     * Path of the last picked gallery image, written on the main thread in onActivityResult and
     * read by the decoding worker thread.
     */
    private String imagePath;
    /**
     * A single dialog reused by showRes, which replaces its content view on each call.
     */
    private Dialog dialog = null;
    private LinearLayout understandLayout;

    /**
     * ActivityResultHandler
     */
    private Handler resultHandler = new ScanActivityResultHandler();

    /**
     * The layout must be set before initViews looks up its views, and bindEvent needs those views.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_capture);
        initViews();
        bindEvent();
    }

    /**
     * Initialises the CameraManager singleton before any CameraManager.get call from onResume or
     * the surface callbacks; hasSurface starts false, so the first resume waits for
     * surfaceCreated.
     */
    private void initViews() {
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        openLightLayout = (LinearLayout) findViewById(R.id.openlight);
        openLightText = (TextView) findViewById(R.id.openText);
        enterNumLayout = (LinearLayout) findViewById(R.id.enterNum);
        albumLayout = (LinearLayout) findViewById(R.id.album);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        dialog = new Dialog(ScanActivity.this, R.style.loading_dialog);

    }

    /**
     * Any non-null orderId extra hides the enterNum button; its value is not used otherwise.
     */
    private void bindEvent() {
        openLightLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        enterNumLayout.setOnClickListener(this);
        String orderId = getIntent().getStringExtra("orderId");
        if (orderId != null) {
            enterNumLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Dispatches by view id; the flash toggle and the album picker require cameraAvailable, while
     * enterNum always finishes with result code 44 and an empty intent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.openlight:
                if (cameraAvailable) {
                    CameraManager.get().flashHandler(openLightText);
                }
                break;
            case R.id.enterNum:
                setResult(44, new Intent());
                finish();
                break;
            case R.id.album:
                if (cameraAvailable) {
                    Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
                    innerIntent.setType("image/*");
                    Intent wrapperIntent = Intent.createChooser(innerIntent,
                            "选择二维码图片");
                    // Request code 100 routes the picked image to the gallery branch of
                    // onActivityResult.
                    startActivityForResult(wrapperIntent, 100);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The camera opens here only when the surface outlived the last stop; otherwise registering
     * this activity as the surface callback lets surfaceCreated open it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        // Only RINGER_MODE_NORMAL keeps beeping on; silent or vibrate mode turns it off before
        // initBeepSound runs.
        playBeep = true;
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    /**
     * Quitting and nulling the handler lets the next openCamera build a fresh one; the driver is
     * closed even when no handler was ever made.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    /**
     * Shuts down the inactivity timer and releases whichever beep players exist before the
     * superclass teardown.
     */
    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        if (backupBeepPlayer != null) {
            backupBeepPlayer.release();
            backupBeepPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Receives a decoded camera result; the bitmap is not used. After trimming, text shorter than
     * 13 characters, empty text included, shows a failure toast and closes the screen. Longer text
     * must also pass BarCodeUtils.checkBarCode to be returned as the result extra with RESULT_OK.
     * Example: an 11-character text finishes at once, while a 13-character text that fails the
     * check only shows the toast and leaves the screen open.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        String result = rawResult.getText().trim();
        if (result.equals("") || result.length() < 13) {
            Toast.makeText(this, getString(R.string.scan_fail),
                    Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            /** 验证条码是否正确 */
            if (BarCodeUtils.checkBarCode(result)) {
                bundle.putString("result", result);
                resultIntent.putExtras(bundle);
                setResult(RESULT_OK, resultIntent);
                finish();
            } else {
                Toast.makeText(this, getString(R.string.scan_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the camera driver on the given surface, then makes sure a CaptureHandler exists. An
     * IOException returns before any handler is made. A RuntimeException marks the camera
     * unavailable and shows the noAuth layout, and any other exception shows a MessageDialog. In
     * both of those cases the handler is still created.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            cameraAvailable = false;
            RelativeLayout noauthLayout = (RelativeLayout) findViewById(R.id.noAuth);
            noauthLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            final MessageDialog messageDialog = new MessageDialog(ScanActivity.this);
            messageDialog.setTitle(Constants.DIALOG_TITLE);
            messageDialog.setMessage("相机权限未开启,请手动设置,否则无法扫描");
            messageDialog.setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    messageDialog.dismiss();
                }
            });
            messageDialog.show();
        }
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The hasSurface check keeps the camera from being opened twice for the same surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    /**
     * Only the flag is reset; the camera itself is closed in onStop.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null before the first openCamera and again after onStop.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Creates each player at most once per activity, since later resumes find them non-null, and
     * only while beeping is enabled. Both use the music stream, which the volume keys are then
     * bound to, and share beepListener.
     */
    private void initBeepSound() {
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepListener);
        }
        if (playBeep && backupBeepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            backupBeepPlayer = new MediaPlayer();
            backupBeepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            backupBeepPlayer.setOnCompletionListener(beepListener);
        }
    }

    /**
     * Rewinds a finished player to the start so it can be played again.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Ignores replies without a data intent and never looks at resultCode. Request 100 resolves
     * the picked image's file path and decodes it off the main thread. Request 11 reads the result
     * extra and either shows the dialog for "nores" or finishes with code 22 carrying that value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 100) {
                Cursor cursor = getContentResolver().query(data.getData(),
                        null, null, null, null);
                // If the cursor has no rows or no path column, imagePath keeps its previous value.
                int pathIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (cursor.moveToFirst() && pathIndex >= 0) {
                    imagePath = cursor.getString(pathIndex);
                }
                cursor.close();
                // The progress dialog cannot be cancelled, so it stays up until the worker thread
                // dismisses it.
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在扫描...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Decoding runs on a new thread, and its outcome goes back through resultHandler
                // as what 200 with the parsed text or 300 when nothing was found, so the UI
                // changes happen on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        Bitmap compressBitmap = ImageUtils
                                .getCompressedBitmap(imagePath);
                        Result result = new ImageDecoder(ScanActivity.this)
                                .getRawResult(compressBitmap);
                        if (result != null) {
                            Message m = resultHandler.obtainMessage();
                            m.what = 200;
                            // The string form of the parsed result is what the caller finally
                            // receives.
                            m.obj = ResultParser.parseResult(result).toString();
                            resultHandler.sendMessage(m);
                        } else {
                            Message m = resultHandler.obtainMessage();
                            m.what = 300;
                            resultHandler.sendMessage(m);
                        }
                        progressDialog.dismiss();

                    }
                }).start();

            } else if (requestCode == 11) {
                Intent resultIntent = new Intent();
                String result = data.getExtras().getString("result");
                if ("nores".equals(result)) {
                    showRes();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("result", result);
                    resultIntent.putExtras(bundle);
                    setResult(22, resultIntent);
                    finish();
                }
            }
        }
    }


    /**
     * Shows the shared dialog with a fresh inflate of R.layout.dialog, whose understand view
     * dismisses it. The width is applied after show, so on a 1080-pixel-wide display it becomes
     * 880 pixels.
     */
    @SuppressLint("InflateParams")
    public void showRes() {
        LayoutInflater inflater = LayoutInflater.from(ScanActivity.this);
        View view = inflater.inflate(R.layout.dialog, null);
        understandLayout = (LinearLayout) view.findViewById(R.id.understand);
        understandLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 将自定义的布局文件设置给dialog
        dialog.setContentView(view);
        dialog.show();
        // 获取当前屏幕
        Display d = getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // 宽度设置为屏幕宽度减200
        p.width = d.getWidth() - 200;
        dialog.getWindow().setAttributes(p);
    }


    /**
     * Handles the decoding worker's outcome on the main thread. Code 200 finishes with result code
     * 22 and the text as the result extra, 300 shows the dialog, and any other code only reaches
     * the default handling.
     */
    class ScanActivityResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 二维码解析成功，结果在obj中
                case 200:
                    Intent resultIntent = new Intent();
                    String result = (String) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putString("result", result);
                    resultIntent.putExtras(bundle);
                    setResult(22, resultIntent);
                    finish();
                    break;
                // 二维码解析失败
                case 300:
                    showRes();
                    break;

            }
            super.handleMessage(msg);
        }
    }

    /**
     * Finishes without setting a result here, so the caller gets RESULT_CANCELED unless a result
     * was set earlier.
     */
    public void doBack(View v) {
        finish();
    }



}
