/*
 * Face captcha screen. On creation it lays out the preview, merges intent extras and auth params
 * into the captcha request, and wires a surface listener that hands every preview frame to the
 * captcha service. Each resume first checks the environment; if the check passes, it shows a start
 * dialog whose OK button starts the captcha. When preview starts, fitInView places the camera view
 * at a random vertical offset behind the circle mask and gives the service a matching display
 * rectangle in preview coordinates, and adaptDevice records rotation and preview size. Service
 * callbacks update the prompt, report success or failure, and finish the activity.
 */
package com.alibaba.security.biometrics.face.auth;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.auth.processor.FaceCaptchaProcessor;
import com.alibaba.security.biometrics.face.auth.camera.CameraMgr;
import com.alibaba.security.biometrics.face.auth.model.captcha.FaceCaptchaData;
import com.alibaba.security.biometrics.face.auth.model.captcha.FaceCaptchaState;
import com.alibaba.security.biometrics.face.auth.service.captcha.FaceCaptchaService;
import com.alibaba.security.biometrics.face.auth.service.enviroment.Inspector;
import com.alibaba.security.biometrics.face.auth.service.enviroment.InspectorImpl;
import com.alibaba.security.biometrics.face.auth.service.media.IMediaService;
import com.alibaba.security.biometrics.face.auth.service.media.MediaService;
import com.alibaba.security.biometrics.face.auth.util.DisplayUtil;
import com.alibaba.security.biometrics.face.auth.widget.CameraSurfaceView;
import com.alibaba.security.biometrics.face.auth.widget.CircleMaskFrameLayout;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Random;

public class FaceCaptchaActivity extends FaceBaseActivity implements FaceCaptchaService.FaceCaptchaServiceCallback {

    protected FaceCaptchaData faceCaptchaData;
    protected FaceCaptchaState faceCaptchaState;
    protected FaceCaptchaService faceCaptchaService;

    protected CameraSurfaceView cameraSurfaceView;
    protected CircleMaskFrameLayout circleMaskFrameLayout;
    protected RelativeLayout authPreviewRelativeLayout;

    protected ImageView logoImageView;
    protected TextView titleTextView;

    protected ImageView blueScanRectImageView;
    protected ImageView greenScanRectImageView;
    protected ImageView scanLineImageView;
    private Animation scanAnitamtion;


    /**
     * Fraction of the camera view's width that the circle mask exposes; fitInView uses it to size
     * the view on screen and also to size the display rectangle in preview coordinates.
     */
    protected float displayRectRatio = 0.8f;

    protected IMediaService mediaService;
    private Animation animAlphaRepeater;

    protected FaceCaptchaProcessor processor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮

        setContentView(R.layout.face_auth_activity);

        mediaService = new MediaService(this);

        initTitleBar();


        authPreviewRelativeLayout = (RelativeLayout) findViewById(R.id.face_auth_preview_layout);
        titleTextView = (TextView) findViewById(R.id.face_captcha_title_textview);
        logoImageView = (ImageView) findViewById(R.id.face_logo);

        scanLineImageView = (ImageView) findViewById(R.id.face_auth_scan_line);
        blueScanRectImageView = (ImageView) findViewById(R.id.face_auth_scan_rect_blue);
        greenScanRectImageView = (ImageView) findViewById(R.id.face_auth_scan_rect_green);


        faceCaptchaData = new FaceCaptchaData();
        // Intent extras go in first and auth params second, so a key present in both ends up with
        // the auth params value; SDK_TYPE is written last and overrides both.
        if (null != getIntent().getExtras())
            faceCaptchaData.getReqeust().putAll(getIntent().getExtras());

        if (authContext != null) {
            faceCaptchaData.getReqeust().putAll(authContext.getAuthParams());
        }
        faceCaptchaData.getReqeust().putInt("SDK_TYPE", 1);

        faceCaptchaState = new FaceCaptchaState();
        faceCaptchaService = new FaceCaptchaService(this, faceCaptchaData, faceCaptchaState);
        // Registers this activity to receive onSuccess, onFailed, onMessage and onError from the
        // service.
        faceCaptchaService.setCallback(this);

        circleMaskFrameLayout = (CircleMaskFrameLayout) findViewById(R.id.face_circle_mask_framelayout);
        cameraSurfaceView = (CameraSurfaceView) findViewById(R.id.face_circle_surfaceview);
        cameraSurfaceView.setSurfaceViewListener(new CameraSurfaceView.Listener() {
            @Override
            public void surfaceCreated() {

            }

            @Override
            public void surfaceChanged() {
                LogUtil.d("=surfaceChanged");
            }

            @Override
            public void surfaceDestroyed() {
                // The captcha stops whenever the surface is destroyed; in this code it restarts
                // only through the start dialog's OK button.
                if (null != faceCaptchaService)
                    faceCaptchaService.stopCaptcha();

            }

            @Override
            public void onStartPreviewed() {
                LogUtil.d("=surfaceChanged");
                //开始预览后必须设置Preview尺寸并调整控件位置
                fitInView();
                // adaptDevice runs after fitInView and writes the current preview size into the
                // request, even when fitInView skipped its layout because the preview width was
                // still 0.
                adaptDevice();
                blueScanRectImageView.setVisibility(View.VISIBLE);
                greenScanRectImageView.setVisibility(View.INVISIBLE);
                titleTextView.setTextColor(getResources().getColor(R.color.faceCaptchaTip));
            }

            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // Every frame is passed straight to the service, with no throttling here.
                if (null != faceCaptchaService)
                    faceCaptchaService.doDetect(data, camera);
            }

            @Override
            public void onSurfaceError(int errorCode) {

            }
        });

        //提示文字闪烁动画
        animAlphaRepeater = AnimationUtils.loadAnimation(this, R.anim.anim_face_alpha_repeater);
        // A repeat count of 2 makes the blink play three times in all each time it starts.
        animAlphaRepeater.setRepeatCount(2);

        //扫描线
        scanAnitamtion = AnimationUtils.loadAnimation(this, R.anim.anim_face_scan_line_trans);


    }

    @Override
    protected void onResume() {
        super.onResume();

        Inspector inspector = new InspectorImpl(this);
        // If the environment check fails, the inspector's error code is reported and the activity
        // finishes before the start dialog can appear.
        if (!inspector.checkEnvironment(this.authContext.getAuthParams())) {
            sendResponseError(inspector.getErrorCode(), faceCaptchaData.getResponse());
            safeExit();
            return;
        }

        //尚未完成
        if (faceCaptchaState.getCurrentPhase() < FaceCaptchaState.PHASE_FINISH) {

            // On that one model the camera view is forced visible, and only while the captcha has
            // not reached its finish phase.
            if ("M040".equals(Build.MODEL)) {
                cameraSurfaceView.setVisibility(View.VISIBLE);

            }
        }

        // The start dialog is shown on every resume that passes the environment check.
        showDialog();

    }

    protected void showDialog() {

        String dialogtile = this.getResources().getString(R.string.face_detect_auth_begin_title);
        String dialogContent = this.getResources().getString(R.string.face_detect_auth_begin_text);
        String negativeBtnTitle = this.getResources().getString(R.string.face_detect_auth_begin_cancel);

        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (faceCaptchaService != null) {
                    faceCaptchaService.startCaptcha();
                }else{
                    safeExit();
                }
            }

        };
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                safeExit();
            }
        };

        String okButtonTitle = this.getResources().getString(R.string.face_detect_auth_begin_ok);
        // Index -1 lies outside the dialog index constants. The dialog cannot be closed with back
        // or an outside touch, so the user must press OK, which starts the captcha (or exits if
        // there is no service), or cancel, which exits.
        alert(-1, dialogtile, dialogContent,
                okButtonTitle, dialogListener, negativeBtnTitle, cancelListener, false);


    }


    private void initTitleBar() {

        RelativeLayout backView = (RelativeLayout) findViewById(R.id.face_nav_title_bar_back_layout);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The title-bar back button sends error code 159 unconverted and then exits.
                sendResponseError(159, faceCaptchaData.getResponse());
                safeExit();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        Button soundButton = (Button) findViewById(R.id.face_nav_title_bar_sound_button);
        //若有其他需要自定义的部分，添加标题栏代码
        /**
         * 声音开关按钮
         */
        if (mediaService.isMute()) {
            // The button's first icon matches the media service's current mute state.
            soundButton.setBackgroundResource(R.drawable.face_top_sound_off);
        } else {
            soundButton.setBackgroundResource(R.drawable.face_top_sound_on);
        }

        //设置点击事件
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Each tap flips the mute flag and swaps the icon to match the new state.
                if (view instanceof Button) {
                    Button button = (Button) view;
                    if (mediaService.isMute()) {
                        mediaService.setMute(false);
                        button.setBackgroundResource(R.drawable.face_top_sound_on);
                    } else {
                        mediaService.setMute(true);
                        button.setBackgroundResource(R.drawable.face_top_sound_off);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Stores the rotation angle and preview size under K_ANGLE, K_PREVIEW_WIDTH and
     * K_PREVIEW_HEIGHT, reading them again each time preview starts, so later values overwrite
     * earlier ones.
     */
    private void adaptDevice() {
        int type = DisplayUtil.getRotationAngle();
        faceCaptchaData.getReqeust().putInt("K_ANGLE", type);
        faceCaptchaData.getReqeust().putInt("K_PREVIEW_WIDTH", CameraMgr.getInstance().getPreviewWidth());
        faceCaptchaData.getReqeust().putInt("K_PREVIEW_HEIGHT", CameraMgr.getInstance().getPreviewHeight());
    }

    /**
     * Static, so the last accepted ratio is shared by every instance of this activity in the
     * process. At -1, the first draw in [0, 1) is always accepted.
     */
    protected static float lastRandomRatio = -1;

    private void fitInView() {

        LogUtil.d("==fitInView");

        // The layout step is skipped entirely while either view is missing or the camera manager
        // reports a preview width of 0.
        if (null != circleMaskFrameLayout && null != cameraSurfaceView && null != CameraMgr.getInstance() && CameraMgr.getInstance().getPreviewWidth() > 0) {

            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            LogUtil.d("screen, w=" + display.getWidth() + ",h=" + display.getHeight());
            int screenWidth = display.getWidth();
            int screenheight = display.getHeight();

            //调整相对位置
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) authPreviewRelativeLayout.getLayoutParams();
            // Offsets scale from a 1280-pixel-high reference: on a 1920-pixel screen the preview
            // block gets a 270 px top margin and the prompt gets 570 px.
            rp.topMargin= screenheight*180/1280;
            authPreviewRelativeLayout.setLayoutParams(rp);

            RelativeLayout.LayoutParams prt = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
            prt.topMargin= screenheight*380/1280;
            titleTextView.setLayoutParams(prt);

            //开始动画
            scanLineImageView.startAnimation(scanAnitamtion);

            //调整能露出头像的裁剪区域
            int circleFramewidth = circleMaskFrameLayout.getWidth();
            int circleFrameheight = circleMaskFrameLayout.getHeight();
            int circleFrameTopMargin = circleMaskFrameLayout.getTop();
            int circleFrameLeftMargin = circleMaskFrameLayout.getLeft();

            LogUtil.d("circleMaskFrameLayout, w=" + circleFramewidth + ",h=" + circleFrameheight+ ",topMargin=" + circleFrameTopMargin + ",leftMargin=" + circleFrameLeftMargin);


            int previewFrameW = CameraMgr.getInstance().getPreviewWidth();
            int previewFrameH = CameraMgr.getInstance().getPreviewHeight();


            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cameraSurfaceView.getLayoutParams();

            //时刻记住宽是长边
            params.width = (int) (circleFramewidth / displayRectRatio);
            // The view is made wide enough that the mask shows displayRectRatio of it, and its
            // height follows the preview aspect. A 400 px mask gives width 500, and a 640x480
            // preview then gives height 500*640/480 = 666.
            params.height = params.width * previewFrameW / previewFrameH;

            // Overhang on each side: (int)(500*0.2/2+0.5) = 50, so a left margin of -50 centers
            // the 500 px view on the 400 px mask.
            int margin = (int) (params.width * (1.0f - displayRectRatio) / 2.0f + 0.5f);

            int leftMargin = -1 * margin;

            int maxLeftMargin =  -1 * margin;
            // The top margin ranges from -50, where 50 px of view sits above the mask, to
            // -(666-400-50) = -216, where 50 px is left below the mask's bottom, taking the mask
            // height to equal its width.
            int minLeftMargin = (params.height - circleFramewidth-margin)*-1;

            //最多取50次随机数，尽量使本次随机数与上次相距45%以上
            Random r=new Random();
            float randomRatio = r.nextFloat();
            // Up to 50 draws look for a ratio at least 0.45 away from the last one, and an
            // accepted draw is saved. If every check fails, the final draw is used unchecked and
            // lastRandomRatio stays the same.
            for(int i=0;i<50;i++){
                if(Math.abs(randomRatio - lastRandomRatio) < 0.45f){
                    randomRatio = r.nextFloat();
                }else{
                    lastRandomRatio = randomRatio;
                    break;
                }
            }

            LogUtil.d("randomRadio=" + randomRatio);

            // Interpolates between the two bounds: with ratio 0.5, topMargin = -50 +
            // (int)(-166*0.5) = -133.
            int topMargin = maxLeftMargin + (int)((minLeftMargin-maxLeftMargin) * randomRatio);
            params.topMargin = topMargin;
            params.leftMargin = leftMargin;

            cameraSurfaceView.setLayoutParams(params);

            LogUtil.d("cameraSurfaceViewParam, w=" + params.width + ",h=" + params.height +","+ "topMargin=" + params.topMargin + ",leftMargin=" + params.leftMargin);


            //设置displayRect，使其与预览区域的随机位置对应
            Rect displayRect = new Rect();
            // Preview coordinates, with previewFrameH spanning left to right: for 640x480, the
            // side is (int)(480*0.8+0.5) = 384 and the margin is 48, giving left 48 and right 432.
            int longEdge = previewFrameH;
            int width = (int) (longEdge * displayRectRatio + 0.5f);
            margin = (longEdge - width) / 2;
            displayRect.left = margin;
            displayRect.right = longEdge - displayRect.left;

            // Top slides with the same ratio as the view, from 48 up to 48+(640-384-96) = 208. A
            // ratio of 0.5 gives top 128 and bottom 512, a 384-pixel square.
            displayRect.top = (int) ((previewFrameW - width - margin - margin) * randomRatio) + margin;
            displayRect.bottom = displayRect.top + displayRect.width();
            LogUtil.d("displayRect=" + displayRect);
            // The service gets a new rectangle each time preview starts and fitInView runs.
            faceCaptchaService.setDisplayRect(displayRect);
        }
    }


    /////////////////////////////////////////////////////////////////////////////////
    // 流程
    /////////////////////////////////////////////////////////////////////////////////

    /**
     * 停止扫描动画并退出
     */
    protected void safeExit() {
        if (scanLineImageView != null) {
            scanLineImageView.clearAnimation();
        }
        finish();
    }


    /**
     * 按键处理：流程已经结束时屏蔽返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag = false;

        LogUtil.i("KEYCODE" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                LogUtil.i("KeyEvent.KEYCODE_BACK");
                flag = true;
                break;
            default:
                break;
        }

        if (flag) {
            // Back is swallowed only after the captcha reaches its finish phase; in any earlier
            // phase, and for every other key, the default handling applies.
            if (faceCaptchaState.getCurrentPhase() == FaceCaptchaState.PHASE_FINISH) {
                //已经做完了，返回事件阻塞掉
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);

    }


    @Override
    public void onSuccess(FaceCaptchaData data) {
        // The green frame replaces the blue one and the pass prompt is set before the response is
        // sent and the activity finishes.
        greenScanRectImageView.setVisibility(View.VISIBLE);
        blueScanRectImageView.setVisibility(View.INVISIBLE);


        titleTextView.setText(R.string.face_detect_auth_pass);
        titleTextView.setTextColor(getResources().getColor(R.color.faceCaptchaTipSuccess));

        if (mediaService != null) {
            mediaService.play(R.raw.face_ding);
        }
        sendResponseSuccess(data.getResponse());
        safeExit();
    }

    @Override
    public void onFailed(int errorCode, FaceCaptchaData data) {
        LogUtil.e("onFailed:" + errorCode);
        // Unlike the title-bar back button, this path converts the service's error code with
        // FaceDetect.toResultCode before sending it.
        sendResponseError(FaceDetect.toResultCode(errorCode), data.getResponse());
        safeExit();
    }

    /**
     * Resource id of the last prompt set by onMessage; it is 0 until the first mapped message
     * arrives.
     */
    private int titleTextViewLastResID;

    @Override
    public void onMessage(int messageCode) {
        int resId = -1;
        // Only codes 1007, 1008 and 1002 map to prompts; any other code leaves resId at -1 and
        // changes nothing.
        if (messageCode == 1007) {
            //不能太近
            resId = R.string.face_detect_toast_too_close;
        } else if (messageCode == 1008) {
            //不能太远
            resId = R.string.face_detect_toast_too_far;
        }

        if (messageCode == 1002) {
            //把脸移到圈里
            resId = R.string.face_detect_action_movein_circle;
        }


        //只在提示改变时刷新
        if (resId > 0 && titleTextViewLastResID != resId) {
            // A repeated message neither resets the text nor restarts the blink; both happen only
            // when the prompt changes.
            titleTextViewLastResID = resId;
            titleTextView.setText(resId);

            titleTextView.startAnimation(animAlphaRepeater);

        }
    }

    /**
     * Errors reported here change nothing on screen; results reach the caller only through
     * onSuccess and onFailed.
     */
    @Override
    public void onError(int errorCode) {

    }


}
