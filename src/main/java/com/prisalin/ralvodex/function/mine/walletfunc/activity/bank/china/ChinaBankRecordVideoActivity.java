/*
 * Records a short video for the wallet flow and returns its file path to the caller. The
 * SurfaceView's holder is wired to a CameraManager, so preview starts when the surface is sized.
 * Tapping start disables both buttons and runs doRecStart, which hands the unlocked camera to a
 * MediaRecorder writing one fixed MP4 path. A delayed Handler task, or any setup exception, calls
 * doRecStop, which releases the recorder, re-enables start and, on success, enables submit. Submit
 * puts the path in the result intent under "fileName" and finishes with RESULT_OK.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity.bank.china;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.activity.WalletBaseActivity;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.io.File;

public class ChinaBankRecordVideoActivity extends WalletBaseActivity implements View.OnClickListener {
    private SurfaceView               videoView;
    private TextView                  startRecordView;
    private TextView                  submitRecordView;
    /**
     * External-storage folder; clearRecordFile creates it and builds the single output path from
     * it, so each recording replaces the last.
     */
    private final String FILES_VIDEO_PATH                = Environment.getExternalStorageDirectory().getPath() + "/CaptureVideo/";
    private final String FILE_TOTAL_VIDEO_EXTENSION = "boc_info.mp4";
    private String fileName;
    private String folderName;

    CameraManager   mCamMgr                              = null;
    CameraManager.Size mVideoSize                        = null;
    MediaRecorder   mMediaRecorder                       = null;
    /**
     * Used as a postDelayed delay in milliseconds, so recording stops after 4500 ms.
     */
    static final int MAX_RECORD_TIME_SEC = 45 * 100;
    boolean mIsRecStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_china_bank_record_video);

    }

    @Override
    protected void initView() {
        super.initView();
        setCenterTitle("中行钱包");

        videoView = (SurfaceView) findViewById(R.id.surfaceView);
        mCamMgr = new CameraManager(this);
        // Registering the manager as the holder callback lets surface events start the preview
        // without further calls here.
        videoView.getHolder().addCallback(mCamMgr);

        startRecordView = (TextView) findViewById(R.id.startRecordView);//开始录像
        submitRecordView = (TextView) findViewById(R.id.submitRecordView);//提交

        if (startRecordView != null) {
            startRecordView.setOnClickListener(this);
        }
        if (submitRecordView != null) {
            submitRecordView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.startRecordView://开始录像
                // Both buttons stay disabled until doRecStop runs, so a second recording cannot
                // start and submit waits for a finished file.
                startRecordView.setEnabled(false);
                startRecordView.setBackgroundColor(Color.parseColor("#fcbd71"));
                submitRecordView.setEnabled(false);
                submitRecordView.setBackgroundColor(Color.parseColor("#fcbd71"));
                startRecordView();
                break;
            case R.id.submitRecordView://提交
                finishRecordView();
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * 开始录像
     */
    private void startRecordView() {
        UIUtils.showToastSafe("录像开始");
        doRecStart();
    }
    /**
     * 结束录像
     */
    private void finishRecordView() {
        Intent resultIntent = new Intent();
        // fileName is set only by clearRecordFile during a recording attempt.
        resultIntent.putExtra("fileName", fileName);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * 开始录像
     */
    public void doRecStart() {
        try {
            //获取相机句柄
            if (mCamMgr.getCamera() == null) {
                mCamMgr.startPreview();
            }
            // The camera must be unlocked before MediaRecorder.setCamera can take it over.
            mCamMgr.getCamera().lock(); //锁定相机
            //解锁相机供录像使用
            mCamMgr.getCamera().unlock();
            clearRecordFile();//清除原有视频文件
            // Null if no preview was configured; the setVideoSize call below then throws and the
            // catch reports failure.
            mVideoSize = mCamMgr.getVideoSize();
            //创建
            mMediaRecorder = new MediaRecorder();
            // 重置
            mMediaRecorder.reset();
            // 配置录像使用的camera
            mMediaRecorder.setCamera(mCamMgr.getCamera());
            //如果是前置的摄像头  录播矫正
            if (mCamMgr.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // The id compared here is the facing value held in the front slot, so 270 applies
                // whenever a front-facing camera was found.
                mMediaRecorder.setOrientationHint(270); //设置视频旋转
            } else {
                mMediaRecorder.setOrientationHint(90);
            }
            //设置一些参数
            CamcorderProfile isaveProfile = CamcorderProfile.get(mCamMgr.getCameraId(), CamcorderProfile.QUALITY_LOW);
            // 按照之前获取的Camera.Parameters 参数设置Recorder  setVideoSource 这个地方 参数定义要和你Camera定义的一致
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Sources come before the output format and encoders after it, the order MediaRecorder
            // requires; reordering throws IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            //设置视频录制的分辨率。必须放在设置编码和格式的后面，否则报错
            mMediaRecorder.setVideoSize(mVideoSize.getWidth(), mVideoSize.getHeight());
            // The bit rate set next is width times two times height, so 640x480 gives 614400 bps.
            LogUtils.d(TAG,"录制尺寸:" + mVideoSize.getWidth() + " x " + mVideoSize.getHeight());

            //视频比特率
            mMediaRecorder.setVideoEncodingBitRate(mVideoSize.getWidth() * 2 * mVideoSize.getHeight());
            //设置录制的声道 ，  1 单声道  2立体声
            mMediaRecorder.setAudioChannels(1);
            //设置音频的采样率，
            mMediaRecorder.setAudioSamplingRate(isaveProfile.audioSampleRate);
            //音频的编码比特率，单位bps
            mMediaRecorder.setAudioEncodingBitRate(isaveProfile.audioBitRate);
            //设置音频编码格式
            mMediaRecorder.setAudioEncoder(isaveProfile.audioCodec);
            // 设置预览画面
            mMediaRecorder.setPreviewDisplay(mCamMgr.getSurfaceHolder().getSurface());
            // 设置视频文件输出的路径
            mMediaRecorder.setOutputFile(fileName);
            //准备录制
            mMediaRecorder.prepare();
            //开始录制
            mMediaRecorder.start();
            // Set only after start succeeds.
            mIsRecStarted = true;
            //定时结束录制
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the thread that created the Handler, here the click thread, once the
                    // fixed delay has passed.
                    doRecStop(true);
                }
            }, MAX_RECORD_TIME_SEC);
        } catch (Exception e) {
            LogUtils.d(TAG,"录制异常:" + e.toString());
            // Any setup failure releases the recorder and shows the failure toast; submit stays
            // disabled.
            doRecStop(false);
        }
    }

    /**
     * 清楚录像文件
     */
    private void clearRecordFile() {
        // The path is fixed, so only one recording exists at a time.
        fileName = FILES_VIDEO_PATH + FILE_TOTAL_VIDEO_EXTENSION;
        folderName = FILES_VIDEO_PATH;
        File folder = new File(folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        //删除中行录像文件
        File recordVideoFileToDelete = new File(fileName);
        // Deleting first keeps an old file from remaining under the name that submit returns.
        if (recordVideoFileToDelete.exists()) {
            recordVideoFileToDelete.delete();
        }
    }

    /**
     * 录像结束
     *
     * @param isOk
     */
    private void doRecStop(boolean isOk) {
        // Start is re-enabled in both outcomes so the user can retry.
        startRecordView.setEnabled(true);
        startRecordView.setBackgroundColor(Color.parseColor("#f29100"));
        if (mCamMgr.getCamera() == null) {
            mCamMgr.stopPreview();
        }
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                //录制未成功开始时stop会抛出异常
                isOk = false;
            }
            // Release runs even when stop threw, and nulling the field makes a repeated call skip
            // this block.
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        // Only a successful stop enables submit.
        if (isOk) {
            submitRecordView.setEnabled(true);
            submitRecordView.setBackgroundColor(Color.parseColor("#f29100"));
            UIUtils.showToastSafe("录像完成，请确认提交");
        } else {
            UIUtils.showToastSafe("录像失败，请稍后重试");
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving by back sets no result here, unlike submit.
        UIUtils.showToastSafe("录像提交失败");
    }
}
