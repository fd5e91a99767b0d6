/*
 * Runs a portrait camera screen that opens the device camera, previews it and takes one JPEG
 * photo. The photo is rotated, scaled and saved to external storage, and its path is then reported
 * by local broadcast. A self-reposting handler message restarts preview and autofocus every two
 * seconds while capture is allowed. The canCapture flag keeps shutter presses and the focus loop
 * from overlapping a capture in progress. The lifecycle callbacks open the camera in onCreate and
 * onResume and release it in onPause and onDestroy, keeping the IS_TAKING_PHOTO preference true
 * only between those calls.
 */
package com.prisalin.ralvodex.common.louiscustomcamerademo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.AppConstants.AppMessages;
import com.prisalin.ralvodex.common.db.PreferenceHelper;
import com.prisalin.ralvodex.common.util.CollectionUtils;
import com.prisalin.ralvodex.common.util.LogUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.SafeHandler;
import com.prisalin.ralvodex.common.ui.view.TopBar;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/*
    Camera界面
 */

public class CameraActivity extends Activity implements Camera.PictureCallback, Camera.ShutterCallback
{
    
    private CameraPreview cameraPreview;
    private Camera camera;
    private View showView;
    /**
     * Created only when camera hardware is found, so the focus helpers below depend on onCreate
     * having taken that branch.
     */
    private SafeHandler messageHandler;
    
    private final int autoFocusMessage = 1001;
    private final int photoSavedMessage = 1002;
    /**
     * Delay in milliseconds between focus messages, so preview and autofocus are restarted about
     * every two seconds.
     */
    private final int focusDelay = 2000;
    
    /**
     * Cleared by capture once takePicture is called and set again in onPictureTaken, so at most
     * one picture is in flight.
     */
    private boolean canCapture = true;
    private String photoPath;
    private String photoId;
    
    private OrientationManager orientationManager;
    /**
     * Copied from the orientation manager when the picture arrives and read later by savePicture
     * on its worker thread.
     */
    private int orientation = 0;
    
    private Button shutterButton;
    private Button savedButton;
    private Button restartButton;
    private LinearLayout progressLayout;
    
    private final int restartMessage = 12;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_photo_new);
        // 置正在拍照状态为真
        PreferenceHelper.getInstance().setBooleanValue(PreferenceHelper.Keys.IS_TAKING_PHOTO, true);
        // 获取图片picId
        Bundle extras = this.getIntent().getExtras();
        if (extras != null)
        {
            // photoId stays null without extras and is then broadcast as null with the result.
            photoId = extras.getString("picID");
        }
        // 获取屏幕方向
        orientationManager = OrientationManager.init(this.getApplicationContext());
        // 判断设备是否有相机
        if (CameraUtils.checkCameraHardware(this.getApplicationContext()) == false)
        {
            ToastUtils.showToastSafe(AppMessages.CAMERA_NOT_AVAILABLE);
        }
        else
        {
            // 获取控件
            TopBar topbar = (TopBar) this.findViewById(R.id.topbar);
            RelativeLayout rlBack = (RelativeLayout) this.findViewById(R.id.rl_back);
            shutterButton = (Button) this.findViewById(R.id.id_iv_shutter);
            savedButton = (Button) this.findViewById(R.id.id_iv_saved);
            restartButton = (Button) this.findViewById(R.id.id_iv_restart);
            // 照片拍摄中动画
            progressLayout = (LinearLayout) this.findViewById(R.id.progress_layout);
            showView = this.findViewById(R.id.iv_showss);
            // 设置标题
            topbar.setTitle("拍照功能");
            rlBack.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    CameraActivity.this.finish();
                }
            });
            // 初始化信息处理器
            messageHandler = new SafeHandler(new Handler.Callback()
            {
                @Override
                public boolean handleMessage(android.os.Message message)
                {
                    // 自动对焦消息
                    if (message.what == autoFocusMessage)
                    {
                        if (camera != null && canCapture == true)
                        {
                            // The variable is named for focus, but it holds the flash mode, so
                            // preview and autofocus restart only when that string is non-empty.
                            String focusMode = camera.getParameters().getFlashMode();
                            if (!TextUtils.isEmpty(focusMode))
                            {
                                camera.startPreview();
                                camera.autoFocus(null);
                            }
                        }
                        // 发送下次消息
                        messageHandler.sendEmptyMessageDelayed(autoFocusMessage, focusDelay);
                    }
                    else if (message.what == photoSavedMessage)
                    {
                        if (message.obj == null)
                        {
                            // A saved-photo message without a path is consumed without changing
                            // the buttons, so shutter stays hidden.
                            return true;
                        }
                        String imageName = message.obj.toString();
                        photoPath = imageName;
                        savedButton.setVisibility(View.VISIBLE);
                        restartButton.setVisibility(View.VISIBLE);
                    }
                    // 重新拍照消息
                    else if (message.what == restartMessage)
                    {
                        if (camera != null && canCapture == true)
                        {
                            String focusMode = camera.getParameters().getFlashMode();
                            if (!TextUtils.isEmpty(focusMode))
                            {
                                camera.startPreview();
                                camera.autoFocus(null);
                            }
                        }
                        // 发送下次消息
                        messageHandler.sendEmptyMessageDelayed(autoFocusMessage, focusDelay);
                    }
                    // Every branch except the empty saved-photo message returns false.
                    return false;
                }
            });
            cameraPreview = (CameraPreview) this.findViewById(R.id.camera_preview);
            // Opens the camera and starts the focus loop. onResume calls initCamera again right
            // after, and the null check there stops a second open.
            initCamera();
        }
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        orientationManager.start(this);
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        orientationManager.stop();
    }
    
    /**
     * Dispatches by view id and switches which of the shutter, save and restart buttons are
     * visible, so only the actions valid in the current state can be pressed.
     */
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.id_iv_restart: // 重拍
                // 重新预览
                camera.startPreview();
                // Preview was stopped by the capture, so it is restarted here before the focus
                // loop resumes.
                scheduleAutoFocus();
                // 按钮背景设置
                shutterButton.setVisibility(View.VISIBLE);
                savedButton.setVisibility(View.GONE);
                restartButton.setVisibility(View.GONE);
                break;
            case R.id.id_iv_shutter: // 拍照
                // Stops the focus loop first so it cannot restart preview while the picture is
                // being taken.
                cancelAutoFocus();
                capture(null, null, this);
                shutterButton.setVisibility(View.GONE);
                showView.setVisibility(View.GONE);
                break;
            case R.id.id_iv_saved: // 上传
            {
                // The progress layout is shown before the path check, so it stays visible when the
                // toast reports that no photo was taken.
                progressLayout.setVisibility(View.VISIBLE);
                if (photoPath == null)
                {
                    ToastUtils.showToastSafe(AppMessages.NO_PHOTO_TAKEN);
                    return;
                }
                String is_photograph_finished = "FALSE";
                if (!TextUtils.isEmpty(photoPath) && new File(photoPath).exists())
                {
                    // The flag is "TRUE" only when the saved file is still present at that path.
                    is_photograph_finished = "TRUE";
                }
                Intent Intent = new Intent();
                Intent.putExtra("is_photograph_finish", is_photograph_finished);
                Intent.putExtra("PhotoPicID", photoId);
                Intent.putExtra("photoPathss", photoPath);
                Intent.setAction("com.prisalin.IS_PHOTOGRAPH_FINISHED");
                // LocalBroadcastManager delivers this only to receivers registered in the same
                // process for this action.
                LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(Intent);
                finish();
            }
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onResume()
    {
        // 初始化相机
        super.onResume();
        initCamera();
        PreferenceHelper.getInstance().setBooleanValue(PreferenceHelper.Keys.IS_TAKING_PHOTO, true);
    }
    
    /** 初始化相机 */
    private void initCamera()
    {
        // The null check makes repeated calls cheap: the camera is opened and configured only
        // after releaseCamera has cleared it.
        try
        {
            if (camera == null)
            {
                camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                parameters.setPictureFormat(ImageFormat.JPEG);
                // A factor of 1 compares candidate widths directly with the screen width.
                Camera.Size previewSize = findBestSize(parameters.getSupportedPreviewSizes(), 1);// 获取预览分辨率
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                Camera.Size pictureSize = findBestSize(parameters.getSupportedPictureSizes(), 1);// 获取图片分辨率
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                camera.setParameters(parameters);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ToastUtils.showToastSafe("启动照相机失败，请检查设备并打开权限，或者关闭其他占用摄像或拍照的应用，谢谢！");
        }
        // This runs even when opening failed, so the preview may be given a null camera.
        cameraPreview.setCamera(camera);
        scheduleAutoFocus();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // The focus loop is stopped before the camera is released, so no pending message touches a
        // released camera.
        cancelAutoFocus();
        releaseCamera(); // 释放相机
        PreferenceHelper.getInstance().setBooleanValue(PreferenceHelper.Keys.IS_TAKING_PHOTO, false);
    }
    
    private void scheduleAutoFocus()
    {
        // Removing any pending message first keeps a single focus chain; without it, each call
        // would start another self-reposting loop.
        cancelAutoFocus();
        messageHandler.sendEmptyMessageDelayed(autoFocusMessage, focusDelay);
    }
    
    private void cancelAutoFocus()
    {
        messageHandler.removeMessages(autoFocusMessage);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        PreferenceHelper.getInstance().setBooleanValue(PreferenceHelper.Keys.IS_TAKING_PHOTO, false);
        releaseCamera();
    }
    
    /** 释放相机资源. */
    private void releaseCamera()
    {
        // The preview is detached before release and the field is cleared, so later calls see no
        // camera and initCamera can reopen it.
        if (camera != null)
        {
            this.cameraPreview.setCamera(null);
            camera.release();
            camera = null;
        }
    }
    
    private void capture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg)
    {
        // A second press while canCapture is false is ignored, so takePicture is never called
        // twice at once.
        if (camera != null && this.canCapture == true)
        {
            camera.takePicture(shutter, raw, jpeg);
            this.canCapture = false;
        }
    }
    
    @Override
    public void onPictureTaken(final byte[] data, Camera camera)
    {
        // An empty result re-enables capture without saving anything.
        if (data != null && data.length > 0)
        {
            // The orientation is read at shutter time because the phone may be turned before the
            // worker thread rotates the image.
            orientation = orientationManager.getOrientationState();
            if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED))
            {
                Thread thread = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        savePicture(data);
                    }
                });
                thread.start();
                // Capture is re-enabled as soon as the worker starts, not when the file is
                // written. When storage is not mounted this flag is not reset, so capture keeps
                // refusing new pictures.
                this.canCapture = true;
            }
            else
            {
                ToastUtils.showToastSafe(AppMessages.SAVE_PHOTO_FAILED);
            }
        }
        else
        {
            this.canCapture = true;
        }
    }
    
    @Override
    public void onShutter()
    {// 此处仅记录log，防止遗忘  
        LogUtils.d("CameraSurfaceView", "CameraSurfaceView onShutter");
    }
    
    /**
     * Synchronized on the activity, so saves started by quick successive shots run one at a time.
     */
    private synchronized void savePicture(byte[] bytearray)
    {
        Bitmap bMap = CameraUtils.Bytes2Bitmap(bytearray);
        // The fixed 90-degree turn is applied first, and the screen orientation then adds more.
        // For example, orientation 3 adds 180 for 270 in all, and orientation 1 adds 270 for a
        // full 360.
        Bitmap bMapRotate = CameraUtils.rotate(bMap, 90);
        // 按拍照时的屏幕方向再次旋转
        switch (orientation)
        {
            case 1:
                bMapRotate = CameraUtils.rotate(bMapRotate, 270);
                break;
            case 2:
                bMapRotate = CameraUtils.rotate(bMapRotate, 90);
                break;
            case 3:
                bMapRotate = CameraUtils.rotate(bMapRotate, 180);
                break;
            default:
                break;
        }
        String fileName = saveBitmap(bMapRotate);
        // saveBitmap returns an empty string for every failure path, which is how failure is
        // detected here.
        if (fileName.equalsIgnoreCase(""))
        {
            ToastUtils.showToastSafe(AppMessages.SAVE_PHOTO_FAILED);
        }
        else
        {
            Message message = messageHandler.obtainMessage();
            message.what = this.photoSavedMessage;
            message.obj = fileName;
            // The message is handled on the handler's thread, which sets photoPath and shows the
            // save and restart buttons.
            message.sendToTarget();
            bMap.recycle();
            bMapRotate.recycle();
        }
    }
    
    /**
     * Returns the written file path, or an empty string when storage is unavailable or writing
     * fails.
     */
    private String saveBitmap(Bitmap bitmap)
    {
        String filePath = "";
        String status;
        try
        {
            status = Environment.getExternalStorageState();
        }
        catch (Exception e)
        {
            ToastUtils.showToastSafe(AppMessages.SAVE_PHOTO_FAILED);
            return "";
        }
        if (status.equalsIgnoreCase(Environment.MEDIA_MOUNTED))
        {
            try
            {
                // mkdir creates only the last folder, PrisaLin, under the external storage root.
                String filePathStr = Environment.getExternalStorageDirectory() + "/PrisaLin/";
                File file = new File(filePathStr);
                if (!file.exists())
                    file.mkdir();
                
                // The name is a millisecond timestamp, e.g. .../PrisaLin/<millis>.jpg. Two saves in
                // the same millisecond would write the same file.
                filePath = filePathStr + System.currentTimeMillis() + ".jpg";
                
                FileOutputStream fos = null;
                try
                {
                    fos = new FileOutputStream(filePath);
                    BufferedOutputStream bos = new BufferedOutputStream(fos);// 创建缓冲流，将流通过它处理
                    // The image is always scaled to exactly 600 by 800 pixels, whatever its aspect
                    // ratio, and without filtering.
                    Bitmap tmpBitmap = Bitmap.createScaledBitmap(bitmap, 600, 800, false);
                    // Quality 100 is the highest JPEG setting.
                    tmpBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    filePath = "";
                }
            }
            catch (ActivityNotFoundException anfe)
            {
                ToastUtils.showToastSafe(AppMessages.ACTIVITY_NOT_FOUND);
                return "";
            }
        }
        else
        {
            ToastUtils.showToastSafe(AppMessages.SAVE_PHOTO_FAILED);
            return "";
        }
        return filePath;
    }
    
    /** 选取宽度与屏幕宽度最接近的尺寸 */
    private Camera.Size findBestSize(List<Camera.Size> sizes, int w2h)
    {
        // An empty or missing list gives null, which the caller then dereferences.
        if(CollectionUtils.isEmpty(sizes))
            return null;
        
        int curSize = 0;
        int screenSize = ScreenUtils.getScreenWidth(this) * w2h;
        int[] deltaValues = new int[sizes.size()];
        int index = 0;
        for (Camera.Size size : sizes)
        {
            curSize = size.width;
            deltaValues[index] = Math.abs(curSize - screenSize);
            index++;
        }
        
        int minDeltaIndex=0,minDelta =0;
        for (int i = 0; i < deltaValues.length; i++)
        {
            if(i==0)
            {
                minDelta = deltaValues[i];
                minDeltaIndex = 0;
            }
            else if (deltaValues[i] < minDelta)
            {
                minDelta = deltaValues[i];
                minDeltaIndex = i;
            }
        }
        
        return sizes.get(minDeltaIndex);
    }
    
}
