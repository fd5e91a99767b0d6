/*
 * Full-screen camera screen that takes one photo, lets the user retake or confirm it, and reports
 * the saved file through a local broadcast. The surface callbacks own the Camera: surfaceCreated
 * opens it and attaches the preview, surfaceChanged and the cancel button configure it and start
 * preview through initCamera, and surfaceDestroyed stops and releases it. The capture button calls
 * takePicture only while previewing, and the JPEG callback stops the preview, then decodes and
 * rotates the frame into photoBitmap. Confirm writes photoBitmap as a scaled JPEG to external
 * storage, broadcasts the result with the picture id and path, then finishes.
 */
package com.prisalin.ralvodex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MyCameraActivity extends Activity implements Camera.AutoFocusCallback, SurfaceHolder.Callback {
    /**
     * Set true by initCamera after startPreview, and false when the JPEG callback or
     * surfaceDestroyed stops the preview; it gates capture and the stopPreview call in initCamera.
     */
    private boolean previewing = false; // 是否正在预览
    private SurfaceView previewSurface = null; // 预览图占位View
    private SurfaceHolder surfaceHolder = null; // 显示View
    private Button photoButton = null; // 拍照按钮
    private Camera camera = null; // 摄像头
    private Bitmap capturedBitmap = null; // 拍照获得的图片
    private Camera.AutoFocusCallback autoFocusCallback = null; // 自动对焦回调
    private Button cancelButton;//取消拍照确定不合适时按钮
    private Button okButton;//拍照图片确认保存按钮
    private ImageView backImage;//返回按钮图片
    private String picId;//拍照传递id
    /**
     * Rotated copy of capturedBitmap; null means no photo is pending, which the confirm button
     * checks and the cancel button restores.
     */
    private Bitmap photoBitmap;//拍照保存到图片
    /**
     * Set by saveJpeg before it writes, and carried across activity recreation through the saved
     * instance state.
     */
    private String filePath;//保存的图片路径

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Comes after requestWindowFeature and the fullscreen flags because window features must
        // be requested before content is added.
        setContentView(R.layout.mycamera_layout);
        // Returned unchanged in the finish broadcast under PhotoPicID.
        picId = getIntent().getExtras().getString("picID");
        // 获取预览图占位view
        previewSurface = (SurfaceView) findViewById(R.id.previewSV);
        // 获取显示surface
        surfaceHolder = previewSurface.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        // 设置surface回调
        surfaceHolder.addCallback(this);
        // Needed for camera preview on older Android versions; later versions set the type
        // automatically and ignore this call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        photoButton = (Button) findViewById(R.id.photoImgBtn);
        cancelButton = (Button) findViewById(R.id.camera_cancel);
        okButton = (Button) findViewById(R.id.camera_ok);
        backImage = (ImageView) findViewById(R.id.doBack);
        photoButton.setOnClickListener(new TakePictureListener());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discards the pending photo and calls initCamera, which restarts the preview that
                // the JPEG callback stopped, so the capture button works again.
                photoBitmap = null;
                initCamera();
            }
        });
        //返回按钮的点击事件
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //保存按钮的点击事件
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoBitmap == null) {
                    Toast.makeText(MyCameraActivity.this, "请先拍照", Toast.LENGTH_SHORT).show();
                } else {
                    // saveJpeg reports nothing back. Success is judged afterwards: isFinish
                    // becomes TRUE only when filePath is non-empty and a file exists at that path.
                    saveJpeg(photoBitmap);
                    String isFinish = "FALSE";
                    if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                        isFinish = "TRUE";
                    }
                    Intent taskAction = new Intent();
                    taskAction.putExtra("is_photograph_finish", isFinish);
                    taskAction.putExtra("PhotoPicID", picId);
                    taskAction.putExtra("photoPathss", filePath);
                    taskAction.setAction("com.prisalin.IS_PHOTOGRAPH_FINISHED");
                    // LocalBroadcastManager delivers only to receivers registered for this action
                    // inside the same app process.
                    LocalBroadcastManager.getInstance(MyCameraActivity.this).sendBroadcast(taskAction);
                    Toast.makeText(MyCameraActivity.this, "拍照完成", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    // surface发生改变
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("yan", "SurfaceHolder.Callback:surfaceChanged!");
        // Android calls surfaceChanged at least once after surfaceCreated, so this is where the
        // preview first starts; each later size change reconfigures it.
        initCamera(); // 实例化Camera
    }

    // surface被创建
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 打开摄像头
        camera = Camera.open();
        // Camera.open() returns null when the device has no back-facing camera; the screen then
        // stays without a preview, and initCamera and capture do nothing.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            Log.i("yan", "SurfaceHolder.Callback: surfaceCreated!");
        } catch (IOException e) {
            // Releasing and clearing the camera on failure makes initCamera skip configuration and
            // keeps capture disabled.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            e.printStackTrace();
        }
    }

    // surface被销毁
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("yan", "SurfaceHolder.Callback：Surface Destroyed");
        if (camera != null) {
            // The camera is cleared after release so later initCamera calls or capture clicks skip
            // it until surfaceCreated opens a new one.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
            camera.release();
            camera = null;
        }
    }

    // 初始化摄像头
    public void initCamera() {
        Camera.Parameters parameters;
        // The preview is stopped before parameters change because preview size cannot be changed
        // while a preview is running.
        if (previewing) {
            camera.stopPreview();
        }

        if (camera != null) {
            // 获取摄像头参数
            parameters = camera.getParameters();
            // 设置照片格式
            parameters.setPictureFormat(PixelFormat.JPEG);
            List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
            List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
            for (int i = 0; i < pictureSizeList.size(); i++) {
                Camera.Size size = pictureSizeList.get(i);
                Log.i("yan", ("initCamera:摄像头支持的pictureSizes: width = " + size.width + "height = " + size.height));
            }

            for (int i = 0; i < previewSizeList.size(); i++) {
                Camera.Size size = previewSizeList.get(i);
                Log.i("yan", ("initCamera:摄像头支持的previewSizes: width = " + size.width + "height = " + size.height));
            }

            // Each size is applied only if it is in the supported list, because setParameters
            // throws on an unsupported size; otherwise the camera default remains.
            if (hasSize(pictureSizeList, 1280, 960)) {
                parameters.setPictureSize(1280, 960); // 1280x960
            }
            if (hasSize(previewSizeList, 960, 720)) {
                parameters.setPreviewSize(960, 720); // 960x720
            }
            // Rotates only the on-screen preview; captured JPEG data is not rotated, so
            // jpegCallback rotates the bitmap by the same 90 degrees.
            camera.setDisplayOrientation(90); // 要显示的图片竖屏显示
            parameters.setJpegQuality(100); // 设置照片质量 100位无损质量，数值越小质量越低（最高100）

            List<String> focusModes = parameters.getSupportedFocusModes(); // 获取摄像头支持的“对焦模式”列表
            if (focusModes.contains("continuous-picture")) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            camera.cancelAutoFocus(); // 先要取消掉进程中所有的聚焦功能
            // Continuous-picture focus is preferred; continuous-video is used only when picture
            // mode is unsupported, and if neither is supported the focus mode is left unchanged.
            if (!focusModes.contains("continuous-picture") && focusModes.contains("continuous-video")) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO); // 设置聚焦模式，“连续视频对焦”
            }
            // All settings are applied in one call before the preview starts.
            camera.setParameters(parameters);
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * Requires an exact match of both dimensions in the given order, so 960x1280 does not match a
     * request for 1280x960; an empty list gives false.
     */
    private static boolean hasSize(List<Camera.Size> sizes, int width, int height) {
        for (Camera.Size size : sizes) {
            if (size.width == width && size.height == height) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    // 拍照事件监听器
    public class TakePictureListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // After a capture the preview stays stopped and previewing is false, so further clicks
            // do nothing until cancel restarts the preview.
            if (previewing && (camera != null)) {
                camera.takePicture(shutterCallback, null, jpegCallback);
            }
        }
    }

    // 快门按下的时候onShutter()被回调
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
            Log.i("yan", "myShutterCallback:onShutter...");
        }
    };

    // 要求将数据按照raw格式返回（没有被压缩、没有经过任何处理的数据）
    Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.i("yan", "myRawCallback:onPictureTaken...");
        }
    };

    // 要求将数据按照JPEG格式返回
    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.i("yan", "myJpegCallback:onPictureTaken...");
            if (data != null) {
                // The preview is stopped only when JPEG data arrived, so previewing turns false
                // only on an actual capture.
                capturedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length); // 生成图片
                MyCameraActivity.this.camera.stopPreview(); // 停止预览
                previewing = false;
            }
            // 将图片旋转90度
            Matrix matrix = new Matrix();
            // Rotating 90 degrees swaps the dimensions, so a 1280x960 capture becomes a 960x1280
            // portrait bitmap matching the rotated preview.
            matrix.postRotate(90);
            Bitmap canvasBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0, capturedBitmap.getWidth(), capturedBitmap.getHeight(), matrix, false);
            if (null != canvasBitmap) {
                photoBitmap = canvasBitmap;
            }
        }
    };

    //保存bitmap
    public void saveJpeg(Bitmap bm) {
        // 判断sdcard是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                //getExternalStorageDirectory:获取外部存储器，也可以是内置存储器,获取根目录文件夹
                String saveDirectory = Environment.getExternalStorageDirectory() + "/PrisaLin/";
                File file = new File(saveDirectory);
                if (!file.exists()) {
                    file.mkdir();
                }
                // 照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
                String jpegName = saveDirectory + System.currentTimeMillis() + ".jpg";
                // filePath is set before the write, so it still names the target path if the write
                // fails and the file is deleted.
                filePath = jpegName;
                Log.i("yan", "saveJpeg:jpegName--" + jpegName);

                // 采用压缩转档方法
                BufferedOutputStream bos = null;
                try {
                    FileOutputStream fos = new FileOutputStream(jpegName);
                    bos = new BufferedOutputStream(fos);
                    // Scales to exactly 600x800 regardless of the source shape. A rotated 960x1280
                    // photo keeps its 3:4 ratio (960/1280 = 600/800); photos of other proportions
                    // are stretched.
                    bm = Bitmap.createScaledBitmap(bm, 600, 800, false);
                    // 将图片压缩到流中
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                    Log.i("yan", "saveJpeg：存储完毕！");
                } catch (IOException e) {
                    Log.i("yan", "saveJpeg:存储失败！");
                    e.printStackTrace();
                    // Removes a partial file, so the confirm button's existence check yields
                    // FALSE.
                    new File(jpegName).delete();
                } finally {
                    // The finally block closes the stream even when scaling, compressing or
                    // flushing throws before the close call inside the try block.
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(MyCameraActivity.this, "没有找到储存目录", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(MyCameraActivity.this, "没有储存卡", Toast.LENGTH_LONG).show();
        }
    }

    // 屏幕旋转变化处理
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 系统销毁activity之前,保存成员变量到bundle中。
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "filePaths"; onRestoreInstanceState reads it back only when filePath is
        // still empty.
        outState.putString("filePaths", filePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (TextUtils.isEmpty(filePath)) {
            filePath = savedInstanceState.getString("filePaths");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
