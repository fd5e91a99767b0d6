/*
 * Base activity for face authentication screens. On creation it builds face parameters from the
 * inherited auth params, and it forwards the activity lifecycle to an optional camera operator.
 * The operator is resumed after the superclass resumes, but paused and closed before the
 * superclass pauses or is destroyed. Dialogs shown through alert or iconAlert record their index,
 * so callers can later ask which kind of dialog was last displayed.
 */
package com.alibaba.security.biometrics.face.auth;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;

import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.auth.processor.AuthActivity;
import com.alibaba.security.biometrics.face.auth.widget.ConfirmDialog;

public class FaceBaseActivity extends AuthActivity {


    public static final int WHAT_NO_DETECTED_FACE = 20001;



    /**
     * 点击ALERT之后的返回处理界面类型
     */
    public static final int DIALOG_RESUME_INDEX = 10001;
    /**
     * Indexes run from 10001 to 10014 and then from 10020 to 10022; the value passed to alert or
     * iconAlert is what getDialogTypeIndex later returns.
     */
    public static final int DIALOG_TIMEOUT_INDEX = 10002;
    public static final int DIALOG_RESAMPLE_INDEX = 10003;
    public static final int DIALOG_INTERRUPT_INDEX = 10004;
    public static final int DIALOG_DEVICES_UNSUPPORT_INDEX = 10005;
    public static final int DIALOG_SYSTEM_ORROR_INDEX = 10006;
    public static final int DIALOG_NETWORK_TIMEOUT_INDEX = 10007;
    public static final int DIALOG_UPLOAD_FAIL_INDEX = 10008;
    /** 质量不达标 */
    public static final int DIALOG_QUALITY_NO_STANDARD_INDEX = 10009;
    public static final int DIALOG_ALGORITHM_INIT_FAIL_INDEX = 10010;
    public static final int DIALOG_CAMERA_INIT_FAIL_INDEX = 10011;
    public static final int DIALOG_CAMERA_NO_PERMISSION_INDEX = 10012;
    public static final int DIALOG_CAMERA_CONFIGURATION_NOFRONT_INDEX = 10013;
    public static final int DIALOG_CAMERA_CONFIGURATION_CPU_LOW_INDEX = 10014;
    public static final int DIALOG_WINDOW_CLOSE_INDEX = 10020;
    public static final int DIALOG_WINDOW_COMPLETE = 10021;
    public static final int DIALOG_RETRY_OVERTOP_INDEX = 10022;

    /**
     * Camera操作接口，用于控制Camera的恢复，暂停和关闭
     */
    public interface CameraOperator {
        void resume();

        void pause();

        void close();
    }



    /**
     * Set in onCreate through initParams, so getFaceParams returns null until onCreate has run.
     */
    protected FaceParamsHelper faceParamsHelper;

    public FaceParamsHelper getFaceParams() {
        return faceParamsHelper;
    }

    /**
     * Returns the index of the most recent alert or iconAlert that actually showed a dialog; it is
     * 0 until then, and -1 after the start dialog, which is shown with that index.
     */
    public int getDialogTypeIndex() {
        return mDialogTypeIndex;
    }


    /**
     * Stays null until setCameraOperator is called, and every lifecycle hook checks it before
     * forwarding.
     */
    private CameraOperator mCameraOperator;
    private int mDialogTypeIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a subclass that calls super.onCreate first can use
        // faceParamsHelper in the rest of its own onCreate.
        initParams();
    }

    /**
     * 初始化认证参数
     */
    protected void initParams() {
        faceParamsHelper = FaceParamsHelper.explain(getAuthParams());
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraOperator != null) {
            mCameraOperator.resume();
        }
    }

    @Override
    protected void onPause() {

        // The operator is paused before super.onPause, which reverses the order used in onResume.
        if (mCameraOperator != null) {
            mCameraOperator.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mCameraOperator != null) {
            mCameraOperator.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }


    protected ConfirmDialog alert(int dialogIndex, String title,
                                  String text, String positiveButtonText,
                                  DialogInterface.OnClickListener positiveButtonListener,
                                  String negativeButtonText,
                                  DialogInterface.OnClickListener negativeButtonListener,
                                  boolean cancelableOnTouchOutside) {
        ConfirmDialog dialog = null;
        // While the activity is finishing, no dialog is built and null is returned, so callers
        // must handle a null result.
        if (this != null && !isFinishing()) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
            if (title != null) {
                // The title becomes the builder's first message and the text its second; either
                // one is skipped when null.
                builder.setMessage(title);
            }
            if (text != null) {
                builder.setMessage2(text);
            }


            // A button is added only when its label is non-null.
            if (positiveButtonText != null) {
                builder.setPositiveButton(positiveButtonText, positiveButtonListener);
            }
            if (negativeButtonText != null) {
                builder.setNegativeButton(negativeButtonText, negativeButtonListener);
            }

            builder.showIcons(false);
            mDialogTypeIndex = dialogIndex;
            dialog = builder.show();
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            // Back-key cancellation is always off, whatever cancelableOnTouchOutside says, so the
            // dialog closes only through its buttons or, when allowed, an outside touch.
            dialog.setCancelable(false);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        return dialog;
    }


    /**
     * Works like alert, but takes a single text, which goes in as the builder's first message, and
     * tells the builder to show icons.
     */
    protected ConfirmDialog iconAlert(int dialogIndex, String icontitle,
                                      String positiveButtonText,
                                      DialogInterface.OnClickListener positiveButtonListener,
                                      String negativeButtonText,
                                      DialogInterface.OnClickListener negativeButtonListener,
                                      boolean cancelableOnTouchOutside) {
        ConfirmDialog dialog = null;
        if (this != null && !isFinishing()) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
            if (icontitle != null) {
                builder.setMessage(icontitle);
            }


            if (positiveButtonText != null) {
                builder.setPositiveButton(positiveButtonText, positiveButtonListener);
            }
            if (negativeButtonText != null) {
                builder.setNegativeButton(negativeButtonText, negativeButtonListener);
            }

            builder.showIcons(true);
            mDialogTypeIndex = dialogIndex;
            dialog = builder.show();
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            dialog.setCancelable(false);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        return dialog;
    }


    void setCameraOperator(CameraOperator mCameraOperator) {
        this.mCameraOperator = mCameraOperator;
    }
}
