/*
 * Shows the introduction screen that comes before face liveness detection, and opens
 * FaceLivenessActivity when the start button is tapped. onCreate makes the window fullscreen and
 * keeps the screen on, fetches the shared auth context and hands it to RecordService, logs the
 * media volume and two entry events, then wires three buttons. The sound toggle keeps soundOn and
 * the auth params' K_SOUNDON entry in step, so the choice made here is carried in the shared
 * context. The system back key reports error 159 through the inherited sendResponseError, while
 * starting detection records event 10002 and finishes this screen.
 */
package com.alibaba.security.biometrics.face.auth.view;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.security.biometrics.auth.processor.AuthActivityProcessor;
import com.alibaba.security.biometrics.face.auth.FaceBaseActivity;
import com.alibaba.security.biometrics.face.auth.FaceContext;
import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.alibaba.security.biometrics.face.auth.model.RecordService;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class FaceLivenessNavActitity extends FaceBaseActivity {

    /**
     * Defaults to on; it is replaced by the auth params' K_SOUNDON value only when that key is
     * present, then flipped by each tap on the sound button.
     */
    protected boolean soundOn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which runs further down in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The context is looked up under the liveness activity's class name, not this class's, and
        // may be null, which the sound handling below checks for.
        authContext = AuthActivityProcessor.getAuthContext(FaceLivenessActivity.class.getName());
        RecordService.i().setAuthContext(authContext);
        // 获取系统媒体音量
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Here K_SOUNDON is read from the face params with a default of true; when it is on, the
        // current music-stream volume is recorded as text, otherwise "0".
        if (getFaceParams().getParams().getBoolean("K_SOUNDON", true)) {
            FaceContext.i().getRecordData().putString("vol_s", String.valueOf(streamVolume));
        } else {
            FaceContext.i().getRecordData().putString("vol_s", "0");
        }
        Bundle recordParams = new Bundle();
        recordParams.putString("nav", "" + 1);
        RecordService.i().record("10000", recordParams);
        RecordService.i().record("10001", null);

        setContentView(R.layout.face_nav_activity);
        Button backButton = (Button) findViewById(R.id.face_nav_title_bar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // This title-bar button only finishes the activity; it neither records an event
                // nor calls sendResponseError.
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        Button soundButton = (Button) findViewById(R.id.face_nav_title_bar_sound_button);

        if (null != authContext && authContext.getAuthParams().containsKey("K_SOUNDON")) {
            soundOn = authContext.getAuthParams().getBoolean("K_SOUNDON");
        }

        if (soundOn) {
            soundButton.setBackgroundResource(R.drawable.face_top_sound_on);
        } else {
            soundButton.setBackgroundResource(R.drawable.face_top_sound_off);
        }
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (view instanceof Button) {
                    Button button = (Button) view;
                    soundOn = !soundOn;
                    // When the context exists, the toggle is written back under K_SOUNDON, so code
                    // that reads the auth params later sees the user's choice.
                    if (null != authContext) {
                        authContext.getAuthParams().putBoolean("K_SOUNDON", soundOn);
                    }

                    if (soundOn) {
                        button.setBackgroundResource(R.drawable.face_top_sound_on);
                    } else {
                        button.setBackgroundResource(R.drawable.face_top_sound_off);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        Button button = (Button) findViewById(R.id.abface_nav_start);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                gotoLivenessActivity();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int windowWidth = display.getWidth();          //获取屏幕宽度
        int windowHeight = display.getHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
        // Scales a 230 px margin laid out for a 1334 px tall screen: a 1920 px display gives 1920
        // * 230 / 1334 = 331 with integer division, and multiplying first keeps the precision that
        // dividing first would lose.
        params.bottomMargin = windowHeight * 230 / 1334;
        button.setLayoutParams(params);
    }

    /**
     * 调活体检测页面
     */
    private void gotoLivenessActivity() {
        // Starts FaceLivenessActivity with a copy of every extra this screen received, then
        // finishes this screen so it is removed from the back stack.
        RecordService.i().record("10002", null);
        Context context = getApplicationContext();
        Intent activityIntent = new Intent();
        activityIntent.setClassName(context, FaceLivenessActivity.class.getName());
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putAll(getIntent().getExtras());
        activityIntent.putExtras(bundle);
        startActivity(activityIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                LogUtil.i("KeyEvent.KEYCODE_BACK");
                // Reports code 159 on key down, before the superclass sees the key; the superclass
                // result is still returned, so the back key is not consumed here.
                sendResponseError(159, null);
                break;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Records event 10002, the same id logged when detection starts, and reports code 159
        // after the superclass back handling has run.
        RecordService.i().record("10002", null);
        sendResponseError(159, null);
    }
}
