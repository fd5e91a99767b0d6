/*
 * Embeds a camera barcode scanner in a fragment that does not close after a camera read:
 * handleDecode publishes each code as a local broadcast whose action comes from the flag passed to
 * getInstance. The camera opens once a preview surface exists, either at resume or in
 * surfaceCreated, and openCamera attaches a FragmentCaptureHandler that onStop quits. A gallery
 * image is decoded on a worker thread and reported through resultHandler, which finishes the host
 * activity with code 22 or shows the dialog from R.layout.dialog.
 */
package com.prisalin.ralvodex;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.widget.MessageDialog;
import com.prisalin.ralvodex.zxingfragment.camera.FragmentCameraManager;
import com.prisalin.ralvodex.zxingfragment.utils.FragmentImageUtils;
import com.prisalin.ralvodex.zxingfragment.decoding.FragmentCaptureHandler;
import com.prisalin.ralvodex.zxingfragment.decoding.FragmentImageDecoder;
import com.prisalin.ralvodex.zxingfragment.decoding.FragmentInactivityTimer;
import com.prisalin.ralvodex.zxingfragment.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * Initial the camera
 */
public class ScanFragment extends Fragment implements SurfaceHolder.Callback{
    /**
     * Created by openCamera, quit and nulled in onStop; getHandler returns it as is, null
     * included.
     */
    private FragmentCaptureHandler captureHandler;
    private boolean hasSurface;
    /**
     * Set to null on every resume and never assigned otherwise here, so each
     * FragmentCaptureHandler gets null for both this and characterSet.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private FragmentInactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    /**
     * Recomputed on each resume from the ringer mode; only normal mode lets the beep player be
     * created.
     */
    private boolean playBeep;
    private boolean vibrate;
    private ViewfinderView viewfinderView;

    private boolean cameraAvailable = true;
    private String imagePath;
    private Dialog dialog = null;
    /**
     * Chooses the broadcast action in handleDecode; read from the arguments in onCreate.
     */
    private String flag ;
    private SurfaceView previewView;
    private RelativeLayout noAuthLayout;
    /**
     * Built during construction, so it delivers worker results on the thread that created the
     * fragment.
     */
    private Handler resultHandler = new ScanFragmentResultHandler();
    /**
     * Stores the flag in the arguments bundle under FLAG, so onCreate can read it back, also after
     * the system recreates the fragment.
     */
    public static ScanFragment getInstance(String flag){
        ScanFragment scanFragment = new ScanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FLAG",flag);
        scanFragment.setArguments(bundle);
        return scanFragment;
    }
    /**
     * Expects the arguments bundle set by getInstance.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        flag = getArguments().getString("FLAG");
    }

    /**
     * findView fills previewView and noAuthLayout, which onResume and openCamera need later.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_capture_fragment,container,false);
        findView(view);
        initViews();
        return view;
    }

    private void findView(View view){
        viewfinderView = (ViewfinderView) view.findViewById(R.id.viewfinder_view);
        previewView = (SurfaceView) view.findViewById(R.id.preview_view);
        noAuthLayout = (RelativeLayout) view.findViewById(R.id.noAuth);
    }
    /**
     * Initialises the FragmentCameraManager singleton with the application context before any get
     * call; hasSurface starts false, so the first resume waits for surfaceCreated.
     */
    private void initViews() {
        FragmentCameraManager.init(getActivity().getApplication());
        hasSurface = false;
        inactivityTimer = new FragmentInactivityTimer(getActivity());
        dialog = new Dialog(getActivity(), R.style.loading_dialog);

    }


    /**
     * Opens the camera straight away only if the surface outlived the last stop; otherwise this
     * fragment registers as the surface callback and surfaceCreated opens it.
     */
    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        // Only RINGER_MODE_NORMAL keeps beeping on.
        playBeep = true;
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    /**
     * Quitting and dropping the handler lets the next openCamera build a fresh one; the driver is
     * closed even when no handler was made.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        FragmentCameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Broadcasts each camera result locally instead of returning it; the bitmap is unused. A code
     * that fails BarCodeUtils.checkBarCode shows a toast and is sent as an empty Barcode extra,
     * while a valid one is sent as is. The action follows the flag, for example RECEIVE gives
     * com.prisalin.SET_BARCODE_RECEIVE. A flag matching none of the six values leaves the intent
     * without an action, but it is still sent.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        String result = rawResult.getText().trim();
        Intent intentBarCode = new Intent();
        if (!BarCodeUtils.checkBarCode(result))
        {
            Toast.makeText(getActivity(), getString(R.string.scan_fail),
                    Toast.LENGTH_SHORT).show();
            intentBarCode.putExtra("Barcode", "");
        }else
        {
            intentBarCode.putExtra("Barcode", result);
        }
        if(flag.equals("SIGN"))
            intentBarCode.setAction("com.prisalin.SET_BARCODE_SIGN");
        else if(flag.equals("ABSIGN"))
            intentBarCode.setAction("com.prisalin.SET_BARCODE_ABSIGN");
        else if(flag.equals("RECEIVE"))
            intentBarCode.setAction("com.prisalin.SET_BARCODE_RECEIVE");
        else if(flag.equals("DIS"))
            intentBarCode.setAction("com.prisalin.SET_BARCODE_DIS");
        else if(flag.equals("CABINET"))
            intentBarCode.setAction("com.prisalin.SET_BARCODE_CABINET");
        else if(flag.equals("ORDINARY_SINGLE_EMBRACE_PARTS"))
            intentBarCode.setAction("com.prisalin.SET_BARCODE_ORDINARY_SINGLE_EMBRACE_PARTS");
        // LocalBroadcastManager delivers only to receivers registered with it inside this app's
        // process.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentBarCode);
    }

    /**
     * An IOException returns before any handler exists. A RuntimeException marks the camera
     * unavailable and shows noAuthLayout, and any other exception shows a MessageDialog; both of
     * those paths still go on to create the handler.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        try {
            FragmentCameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            cameraAvailable = false;
            noAuthLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            final MessageDialog messageDialog = new MessageDialog(getActivity());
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
            captureHandler = new FragmentCaptureHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The hasSurface guard stops a second open for the same surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    /**
     * Only resets the flag; the camera is closed in onStop.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Null before the first openCamera and after onStop.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Builds the single beep player once per fragment while beeping is enabled. It loads the raw
     * beep resource at a tenth of full volume on the music stream and prepares it synchronously.
     * An IOException leaves beepPlayer null, so the next resume tries again.
     */
    private void initBeepSound() {
        if (playBeep && beepPlayer == null) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(0.10f, 0.10f);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }

    /**
     * Rewinds a finished beep to the start so it can play again.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Ignores replies without a data intent and never checks resultCode. Request 100 decodes the
     * picked image's file path, and request 11 either shows the dialog for "nores" or finishes the
     * host activity with code 22 and the result extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 100) {
                Cursor cursor = getActivity().getContentResolver().query(data.getData(),
                        null, null, null, null);
                // If the cursor has no rows or no path column, imagePath keeps its previous value.
                int pathIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (cursor.moveToFirst() && pathIndex >= 0) {
                    imagePath = cursor.getString(pathIndex);
                }
                cursor.close();
                // Not cancellable, so it stays up until the worker thread dismisses it.
                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("正在扫描...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Decoding runs on a new thread and reports through resultHandler: what 200
                // carries the parsed text, and 300 means nothing was found.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        Bitmap compressBitmap = FragmentImageUtils
                                .getCompressedBitmap(imagePath);
                        Result result = new FragmentImageDecoder(getActivity())
                                .getRawResult(compressBitmap);
                        if (result != null) {
                            Message m = resultHandler.obtainMessage();
                            m.what = 200;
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
                    getActivity().setResult(22, resultIntent);
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Reuses the one dialog from initViews, replacing its content with a fresh inflate each time.
     * The width is set after show, so a 1080-pixel-wide screen gives 880.
     */
    @SuppressLint("InflateParams")
    public void showRes() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog, null);

        // 将自定义的布局文件设置给dialog
        dialog.setContentView(view);
        dialog.show();
        // 获取当前屏幕
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // 宽度设置为屏幕宽度减200
        p.width = d.getWidth() - 200;
        dialog.getWindow().setAttributes(p);
    }


    /**
     * Handles the worker's outcome on the thread that created the fragment. Code 200 sets result
     * code 22 with the text on the host activity and finishes it, 300 shows the dialog, and other
     * codes only reach the default handling.
     */
    class ScanFragmentResultHandler extends Handler {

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
                    getActivity().setResult(22, resultIntent);
                    getActivity().finish();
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
     * Finishes the host activity without setting a result here.
     */
    public void doBack(View v) {
        getActivity().finish();
    }



}
