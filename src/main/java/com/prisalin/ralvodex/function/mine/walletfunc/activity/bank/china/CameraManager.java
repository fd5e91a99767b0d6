/*
 * Opens a device camera, picks a preview size offered for both preview and video, and drives the
 * preview from a SurfaceView's lifecycle callbacks. The constructor stores camera facing values.
 * Once surfaceChanged reports a sized surface, startPreview opens the camera, attaches the holder,
 * sets focus, then sizes and orients the preview before starting it. The chosen Size is kept in
 * mLaseSize, which stops repeat starts and is handed to a recorder through getVideoSize.
 * stopPreview releases the camera and clears the handle, so the next openCamera opens it again.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity.bank.china;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraManager implements SurfaceHolder.Callback {
    private static final String TAG = CameraManager.class.getSimpleName();
    private static final String FORMAT_STR = "%dx%d";
    Camera mCamera = null;
    Activity mActivity = null;
    SurfaceHolder mSurfaceHolder = null;
    /**
     * True only after surfaceChanged reports a positive width and height; startPreview configures
     * nothing while it is false.
     */
    boolean mIsSerfaceOk = false;
    int mFrontCameraId = -1;
    int mBackCameraId = -1;
    boolean mIsAutoMode = false;
    /**
     * Last preview size applied; null means no preview has been configured for the current
     * surface, which lets surfaceChanged start one.
     */
    Size mLaseSize = null;

    public CameraManager(Activity activity) {
        this.mActivity = activity;
        // Both slots are fixed at construction; -1 in the front slot later makes openCamera finish
        // the activity.
        Pair<Integer, Integer> camIds = findAvailableCameras();
        mFrontCameraId = camIds.first;
        mBackCameraId = camIds.second;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public int getCameraId() {
        // Camera.open, the orientation, the recorder profile and the orientation hint in the
        // activity all use this front slot.
        return mFrontCameraId;
    }

    /**
     * 获取前置后置摄像头id
     *
     * @return 摄像头ID
     */
    public static Pair<Integer, Integer> findAvailableCameras() {
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        int cnt = Camera.getNumberOfCameras();
        int front = -1;
        int back = -1;
        // Each slot ends up holding the id of a camera with that facing, or stays -1
        // when no camera matches.
        for (int i = 0; i < cnt; i++) {
            Camera.getCameraInfo(i, camInfo);
            if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                front = i;
            }
            if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                back = i;
            }
        }
        return Pair.create(front, back);
    }

    /**
     * 配置相机参数，相机回调
     *
     * @param cam    相机对象
     * @param camId  相机id
     * @param width  预览宽度
     * @param height 预览高度
     */
    public Size setCameraParametersForPreviewCallBack(Camera cam, int camId, int width, int height) {
        Camera.Parameters parameters = cam.getParameters();
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        List<Camera.Size> vp = parameters.getSupportedVideoSizes();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        List<Size> noAdList = new ArrayList<>();
        //如果VideoSize为空，用PreviewSize
        if (vp == null) {
            for (Camera.Size cz : sizes) {
                noAdList.add(new Size(cz.width, cz.height));
            }
        } else {
            // Keys like "1280x720" match each preview size to a video size by value, so only
            // preview sizes that are also offered for video reach the candidate list.
            Map<String, Camera.Size> map = new HashMap<>();
            for (Camera.Size cz : vp) {
                map.put(String.format(FORMAT_STR, cz.width, cz.height), cz);
            }
            for (Camera.Size cz : sizes) {
                Camera.Size m = map.get(String.format(FORMAT_STR, cz.width, cz.height));
                if (m != null) {
                    noAdList.add(new Size(cz.width, cz.height));
                }
            }
        }
        //获得最优分辨率
        Size iBestSize = getOptimalPreviewSize(noAdList, width, height);
        // For example, with 320x240 requested and no landscape candidate at least 640 wide, rz
        // falls back to 320x240 itself.
        Size rz = null;
        //如果有最优解析度，直接使用那个值，没有的话使用设置进来的值
        if (iBestSize != null) {
            rz = new Size(iBestSize.getWidth(), iBestSize.getHeight());
        } else {
            rz = new Size(width, height);
        }
        parameters.setPreviewSize(rz.width, rz.height);//设置预览分辨率
        parameters.setPreviewFormat(ImageFormat.NV21);//设置预览格式
        // Rotation is set on the camera before the parameters are written back; returning rz lets
        // the caller size a recorder to the same dimensions.
        cam.setDisplayOrientation(getDisplayOrientation(camId));
        cam.setParameters(parameters); //重新设置相机
        return rz;
    }

    /**
     * 获取最佳的camera尺寸
     * 选择宽大于高且宽不小于640的尺寸中宽度最小的一个
     *
     * @param sizes        可选的尺寸
     * @param preferWidth  优选宽度
     * @param preferHeight 优选高度
     * @return Camera尺寸对象，没有合适尺寸时返回null
     */
    private Size getOptimalPreviewSize(List<Size> sizes, int preferWidth, int preferHeight) {
        Size optimalSize = null;
        try {
            List<Size> canList = new ArrayList<>();
            for (Size size : sizes) {
                // For example, 1920x1080, 1280x720, 640x480, 480x640 and 352x288 leave the first
                // three, and the ascending sort picks 640x480.
                if (size.width > size.height && size.width >= 640) { //排除宽小于高的尺寸
                    canList.add(size);
                }
            }
            Collections.sort(canList, new PreviewComparator(preferWidth, preferHeight));
            // An empty candidate list makes get(0) throw; the catch swallows it so the method
            // returns null and the caller uses the requested size.
            Size maxSize = canList.get(0);
            return maxSize;

        } catch (Exception e) {
        }
        return optimalSize;
    }

    //尺寸排序比较器
    class PreviewComparator implements Comparator<Size> {
        int w, h;

        public PreviewComparator(int w, int h) {
            this.w = w;
            this.h = h;
        }

        //按宽度升序排列
        @Override
        public int compare(Size size, Size t1) {
            // Negative when the first width is smaller, giving ascending order; equal widths keep
            // their input order because Collections.sort is stable.
            int a = size.width - t1.width;
            return a;
        }
    }

    /**
     * 获取画面方向
     *
     * @param iCameraId 摄像头ID
     * @return 旋转角度
     */
    public int getDisplayOrientation(int iCameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int degrees = 0;
        Camera.getCameraInfo(iCameraId, info);
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();

        // Maps the display rotation constant to degrees; any other value leaves 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front example: sensor orientation 270 with rotation 0 gives (270+0)%360=270, then
            // (360-270)%360=90.
            degrees = (info.orientation + degrees) % 360;
            return (360 - degrees) % 360;  // compensate the mirror
        } else {  // back-facing
            // Back example: sensor orientation 90 with rotation 90 gives (90-90+360)%360=0; the
            // +360 keeps the result non-negative.
            return (info.orientation - degrees + 360) % 360;
        }
    }

    /**
     * 设置相机对焦模式
     *
     * @param isAutoMode 是否自动模式
     */
    public void setIsAutoFocusMode(boolean isAutoMode) {
        //获取Camera参数
        Camera.Parameters parameters = mCamera.getParameters();
        String focusMode = parameters.getFocusMode();
        List<String> modList = parameters.getSupportedFocusModes();
        // Sets the requested mode only when the camera lists it; otherwise the current mode stays.
        // mCamera must already be open.
        for (String mod : modList) {
            if (isAutoMode) {
                if (mod.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(mod);
                }
            } else {
                if (mod.equals(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                    parameters.setFocusMode(mod);
                }
            }

        }
        //设置Camera参数
        mCamera.setParameters(parameters);
    }

    /**
     * 开启相机
     *
     * @return true 摄像头打开成功，false 打开失败
     */
    public boolean openCamera() {
        // With no front camera found, the activity is closed before anything is opened.
        if (mFrontCameraId == -1) {
            mActivity.finish();
            return false;
        }
        // Reuses an already opened camera, so repeated calls do not open a second handle.
        if (mCamera == null) {
            mCamera = Camera.open(getCameraId());
        }
        if (mCamera == null) {
            return false;
        }
        return true;
    }

    /**
     * 开启预览模式
     */
    public Size startPreview() {
        boolean iOpen = openCamera();
        // Without a sized surface or an open camera nothing is configured, and the earlier size,
        // possibly null, is returned.
        if (mIsSerfaceOk && iOpen) {
            try {
                // The holder is attached and focus set before the size and orientation are
                // written, and preview starts last; any failure closes the activity and returns
                // null.
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.cancelAutoFocus();//取消自动对焦
                setIsAutoFocusMode(mIsAutoMode);//设置对焦模式
                mLaseSize = setCameraParametersForPreviewCallBack(mCamera, getCameraId(), 320, 240);
                mCamera.startPreview();
            } catch (Exception e) {
                mActivity.finish();
                return null;
            }
        }
        return mLaseSize;
    }

    public Size getVideoSize() {
        return mLaseSize;
    }

    /**
     * 停止预览并释放相机
     */
    public void stopPreview() {
        if (mCamera != null) {
            //释放相机
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public SurfaceHolder getSurfaceHolder() {
        return this.mSurfaceHolder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
        // A new surface has no size yet, so preview waits for surfaceChanged.
        mIsSerfaceOk = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        mSurfaceHolder = surfaceHolder;
        // Only a positive size counts as ready; the null check keeps later size changes from
        // reconfiguring a running preview.
        if (i1 > 0 && i2 > 0) {
            mIsSerfaceOk = true;
            if (mLaseSize == null) {
                mLaseSize = startPreview();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the size is cleared, so the next surfaceChanged starts preview again; the camera is
        // released only by stopPreview.
        mLaseSize = null;
    }

    //相机尺寸实体
    public class Size {
        private int width;
        private int height;

        public Size(int w, int h) {
            width = w;
            height = h;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        @Override
        public String toString() {
            return String.format(FORMAT_STR, width, height);
        }
    }
}
