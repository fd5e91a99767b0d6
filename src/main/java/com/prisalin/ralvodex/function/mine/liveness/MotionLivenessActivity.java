/*
 * Runs an interactive face liveness check with the front camera. onCreate clears old results,
 * copies the model and license from assets into FILES_PATH, initialises InteractiveLivenessApi
 * with them and starts it with no motion sequence, then builds a 640x480 SenseCamera. The listener
 * drives the rest: onInitialized sets startInputData, onStatusUpdate writes face-position hints
 * into the FaceFrameView, onAligned restarts the API with mSequences, and onMotionSet prompts each
 * motion by text and optional voice. startInputData is cleared on error, on completion and for 500
 * ms after alignment. A successful run saves images and calls callBackData(true); any other result
 * opens FailActivity with the converted code.
 */
package com.prisalin.ralvodex.function.mine.liveness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceOcclusion;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.mine.liveness.camera.SenseCamera;
import com.prisalin.ralvodex.function.mine.liveness.camera.SenseCameraPreview;
import com.prisalin.ralvodex.function.mine.liveness.util.MediaController;
import com.prisalin.ralvodex.function.mine.liveness.view.FaceFrameView;

import java.io.File;
import java.util.List;

/**
 * Launch this activity to do motion liveness detection.<br/>
 *
 */
public class MotionLivenessActivity extends AbstractCommonMotionLivingActivity {

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context,        MotionLivenessActivity.class);
        context.startActivity(intent);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        // Results from an earlier run are deleted first, so that stale files under RESULT_PATH are
        // not mixed with this run's output.
        FileUtil.deleteResultDir(AbstractCommonMotionLivingActivity.RESULT_PATH);

        setContentView(R.layout.activity_liveness_motion);
        ffv = (FaceFrameView) findViewById(R.id.ffv);

        tvHintMsg = (TextView) findViewById(R.id.hint_msg);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Navigation returns to OcrInActivity instead of reporting a result, then finishes this
        // screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,MotionLivenessActivity.class);
                Intent intent = new Intent(MotionLivenessActivity.this, OcrInActivity.class);

                intent.putExtra("","");
                MotionLivenessActivity.this.startActivity(intent);

                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Voice prompts are on and difficulty is fixed at 2; mDifficulty feeds both start calls,
        // so changing it here affects both the first run and the post-alignment run.
        mIsVoiceOn = true;
        mDifficulty = 2;

        mCameraPreviewView = (SenseCameraPreview) findViewById(R.id.camera_preview);

        // The directory must exist before the asset copies below, since they write their files
        // into it.
        File file = new File(AbstractCommonMotionLivingActivity.FILES_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }

        // The assets are copied to real files because init takes file paths; the same path strings
        // are passed to init below, so the names in both places must stay in step.
        FileUtil.copyAssetsToFile(this, "SenseID_Motion_Liveness.model", AbstractCommonMotionLivingActivity.FILES_PATH + "SenseID_Motion_Liveness.model");
        FileUtil.copyAssetsToFile(this, "SenseID_Liveness_Interactive.lic", AbstractCommonMotionLivingActivity.FILES_PATH + "SenseID_Liveness_Interactive.lic");


        // init must run after both copies. mLivenessListener is assigned by a field initialiser,
        // so it is already set when onCreate passes it here.
        InteractiveLivenessApi.init(this,
            AbstractCommonMotionLivingActivity.FILES_PATH + "SenseID_Liveness_Interactive.lic",
            AbstractCommonMotionLivingActivity.FILES_PATH + "SenseID_Motion_Liveness.model", mLivenessListener);

        // The first start passes no motion sequence; mSequences is only passed in onAligned, once
        // the face has been aligned.
        InteractiveLivenessApi.start(null, mDifficulty);
        // facing 1: front camera
        mSenseCamera = new SenseCamera.Builder(this)
            .setFacing(1)
            .setRequestedPreviewSize(640, 480)
            .build();

        // startInputData stays false here until onInitialized sets it to true.
        startInputData = false;
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private OnLivenessListener mLivenessListener = new OnLivenessListener() {

        // Time of the last hint shown, used to throttle onStatusUpdate. It starts at 0, so the
        // first update is never dropped.
        private long mLastStatusUpdateTime;

        @Override
        public void onInitialized() {
            startInputData = true;
        }

        @Override
        public void onStatusUpdate(int status, FaceOcclusion faceOcclusion, int tooClose) {
            // Updates within 300 ms of the previous shown one are dropped unless status is 0.
            // Example: a status 3 arriving 120 ms after the last hint is ignored, but a status 0
            // at that moment is shown at once.
            if((SystemClock.elapsedRealtime() - mLastStatusUpdateTime) < 300 && status != 0) {
                return;
            }

            // status 3: face found but covered; occlusion state 2: part is covered
            if (status == 3) {
                // Each covered part is appended to stringBuffer, but only shorterResultText
                // reaches the screen. That is the first covered part in the order brow, eye, nose,
                // mouth; for example, with the eye and mouth covered, the eye string is shown.
                StringBuffer stringBuffer = new StringBuffer();
                boolean hasOcclusion = false;

                String shorterResultText = "";
                if (faceOcclusion.getBrowOcclusionState() == 2) {
                    stringBuffer.append(getString(R.string.common_covered_brow));
                    shorterResultText = getString(R.string.common_covered_brow);
                    hasOcclusion = true;
                }

                if (faceOcclusion.getEyeOcclusionState() == 2) {
                    stringBuffer.append(getString(R.string.common_covered_eye));
                    if (TextUtils.isEmpty(shorterResultText)) {
                        shorterResultText = getString(R.string.common_covered_eye);
                    }
                    hasOcclusion = true;
                }

                if (faceOcclusion.getNoseOcclusionState() == 2) {
                    stringBuffer.append(hasOcclusion?"、":"").append(getString(R.string.common_covered_nose));
                    if (TextUtils.isEmpty(shorterResultText)) {
                        shorterResultText = getString(R.string.common_covered_nose);
                    }
                    hasOcclusion = true;
                }

                if (faceOcclusion.getMouthOcclusionState() == 2) {
                    stringBuffer.append(hasOcclusion?"、":"").append(getString(R.string.common_covered_mouth));
                    if (TextUtils.isEmpty(shorterResultText)) {
                        shorterResultText = getString(R.string.common_covered_mouth);
                    }
                }

                ffv.setText(getString(R.string.common_face_covered, shorterResultText));

            } else if (tooClose == -1) {
                ffv.setText(getString(R.string.common_face_too_close));
            } else if (tooClose == 1) {
                ffv.setText(getString(R.string.common_face_too_far));
            } else if (status == 0) {
                ffv.setText(getString(R.string.common_detecting));
            } else {
                ffv.setText(getString(R.string.common_tracking_missed));
            }
            // The timestamp is refreshed for every hint shown, including status 0 ones, so each
            // shown hint restarts the 300 ms window.
            mLastStatusUpdateTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onError(ResultCode code) {
            // The flag is cleared before finishing, and the converted code becomes the activity
            // result for the caller.
            startInputData = false;
            Log.e("onError", ""+ActivityUtils.convertResultCode(code));
            setResult(ActivityUtils.convertResultCode(code));
            finish();
        }

        @Override
        public void onDetectOver(ResultCode code, byte[] result, List<byte[]> images) {
            // Detection is over whether it passed or failed, so the flag is cleared before the
            // result is handled.
            startInputData = false;

            // The raw result is saved for any code, not only OK, as long as it is non-null and
            // non-empty.
            if (result != null && result.length > 0) {
                FileUtil.saveDataToFile(result, AbstractCommonMotionLivingActivity.RESULT_PATH + "motionLivenessResult");
            }
            switch (code) {
                case OK:
                    saveImages(images, AbstractCommonMotionLivingActivity.RESULT_PATH);
                    MotionLivenessActivity.this.callBackData(true);
                    break;
                default:
                    // Failures go to FailActivity with the converted code under "errorCode", which
                    // FailActivity maps to a toast message.
                    Intent startFailIntent = new Intent(MotionLivenessActivity.this, FailActivity.class);
                    startFailIntent.putExtra("errorCode", ActivityUtils.convertResultCode(code));
                    startActivity(startFailIntent);
                    finish();
                    break;
            }
        }

        @Override
        public void onAligned() {
            // The flag is cleared while the API restarts with the motion sequence and set again
            // 500 ms later on the main thread. The hint text is cleared so the last alignment hint
            // does not linger.
            startInputData = false;

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startInputData = true;
                }
            }, 500);

            InteractiveLivenessApi.start(mSequences, mDifficulty);
            ffv.setText("");
        }

        @Override
        public void onMotionSet(int index, int sequence) {
            // index picks the mSequences entry used for the voice prompt, while sequence picks the
            // on-screen text. Going by the strings chosen, 0 is blink, 1 mouth, 2 yaw and 3 nod;
            // any other value leaves the previous text in place.
            mCurrentMotionIndex = index;

            if (mIsVoiceOn) {
                MediaController.getInstance().playNotice(MotionLivenessActivity.this, mSequences[mCurrentMotionIndex]);
            }

            switch (sequence) {
                case 0:
                    tvHintMsg.setText(getString(R.string.common_blink));
                    break;
                case 1:
                    tvHintMsg.setText(getString(R.string.common_mouth));
                    break;
                case 2:
                    tvHintMsg.setText(getString(R.string.common_yaw));
                    break;
                case 3:
                    tvHintMsg.setText(getString(R.string.common_nod));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // After the default back handling, back behaves like toolbar navigation and returns to
        // OcrInActivity before finishing.
        super.onBackPressed();
        Intent intent = new Intent(MotionLivenessActivity.this, OcrInActivity.class);

        intent.putExtra("","");
        MotionLivenessActivity.this.startActivity(intent);

        finish();
    }
}
