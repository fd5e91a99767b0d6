package com.prisalin.ralvodex.function.mine.liveness;

import android.os.Environment;
import android.widget.TextView;

import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;
import com.prisalin.ralvodex.function.mine.liveness.camera.SenseCamera;
import com.prisalin.ralvodex.function.mine.liveness.camera.SenseCameraPreview;
import com.prisalin.ralvodex.function.mine.liveness.view.FaceFrameView;

import java.util.List;

/**
 * 动作活体检测页面基类：保存检测用的控件、相机和参数，按页面生命周期开关相机预览，并保存检测图片。
 */
public abstract class AbstractCommonMotionLivingActivity extends BaseActivity {

    /** 模型和授权文件目录 */
    public static final String FILES_PATH = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
    /** 检测结果目录 */
    public static final String RESULT_PATH = FILES_PATH + "interactive_liveness/";

    /** 动作序列：0 眨眼，1 张嘴，2 摇头，3 点头 */
    protected int[] mSequences = new int[]{0, 1, 2, 3};
    /** 当前提示的动作在 mSequences 中的位置 */
    protected int mCurrentMotionIndex;
    protected int mDifficulty;
    protected boolean mIsVoiceOn;
    /** 为 true 时才把相机帧交给检测 */
    protected boolean startInputData;

    protected FaceFrameView ffv;
    protected TextView tvHintMsg;
    protected SenseCamera mSenseCamera;
    protected SenseCameraPreview mCameraPreviewView;

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraPreviewView != null && mSenseCamera != null) {
            mCameraPreviewView.start(mSenseCamera);
        }
    }

    @Override
    protected void onPause() {
        if (mCameraPreviewView != null) {
            mCameraPreviewView.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mCameraPreviewView != null) {
            mCameraPreviewView.release();
        }
        super.onDestroy();
    }

    /**
     * 保存检测图片，依次命名为 0.jpg、1.jpg ...
     */
    protected void saveImages(List<byte[]> images, String dir) {
        if (images == null) {
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            FileUtil.saveDataToFile(images.get(i), dir + i + ".jpg");
        }
    }
}
