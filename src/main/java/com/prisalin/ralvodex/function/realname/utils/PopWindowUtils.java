/*
 * Shows one of three pickers for how identity data is captured: OCR camera, camera, GAT, QR code
 * and, in two of them, a client option. Each tap is forwarded to the listener registered for that
 * picker. showPopWindow drops a popup below an image and uses OnClickListener. showDialog shows an
 * AlertDialog and uses OnDialogClickListener. showRealNameDialog shows a full-width popup at the
 * bottom of a parent and uses OnRealNameDialogClickListener. The matching setter must be called
 * before the user taps, and each show method needs a BaseActivity context. Every show method also
 * requests the camera permission, and camera-based options recheck it on each tap, showing a
 * settings hint instead of proceeding when it is missing.
 */
package com.prisalin.ralvodex.function.realname.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.permission.PermissionListener;
import com.prisalin.ralvodex.common.permission.PermissionUtils;
import com.prisalin.ralvodex.common.permission.XPermission;
import com.prisalin.ralvodex.common.utils.LogUtils;

public class PopWindowUtils {
    /**
     * Each show method reads only its own listener: this one by showPopWindow, mListener by
     * showDialog and mRealNameListener by showRealNameDialog. The matching one must be set before
     * taps arrive.
     */
    private OnClickListener listener = null;
    private OnDialogClickListener mListener = null;
    private OnRealNameDialogClickListener mRealNameListener = null;
    /**
     * These fields belong to this instance. showPopWindow and showDialog replace
     * them each time they inflate a layout, and they are used only to attach the click handlers
     * right after lookup.
     */
    private LinearLayout open_ocr_camera, open_camera, get_GAT, get_qr, ll_choose_client;
    /**
     * Written both by isHasCameraPermission and by the asynchronous permission callback. The tap
     * handlers rely on the fresh value returned by isHasCameraPermission, not on this stored one.
     */
    private boolean mIsOpenCameraPermission;
    /**
     * Set by every show method and used for the permission check, the permission request and the
     * settings hint. A show method must therefore run before isHasCameraPermission or
     * setCameraPermission is called directly.
     */
    private Activity mContext;

    /**
     * 弹出选择获取身份信息的popwindow
     *
     * @param context
     * @param ivIdentityImage
     */
    @SuppressWarnings("deprecation")
    public void showPopWindow(final Context context, ImageView ivIdentityImage) {
        // The cast throws ClassCastException unless the context is a BaseActivity; the same type
        // is needed later for backgroundAlpha.
        mContext = (BaseActivity)context;
        final ImageView iv = ivIdentityImage;
        final View choose_get_method = LayoutInflater.from(context).inflate(R.layout.choose_get_methed, null);
        // The final true makes the popup focusable. Together with the empty ColorDrawable
        // background and outside touch, this lets a tap outside the popup dismiss it.
        final PopupWindow mPopupWindow = new PopupWindow(choose_get_method, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        open_ocr_camera = (LinearLayout) choose_get_method.findViewById(R.id.open_ocr_camera);
        open_camera = (LinearLayout) choose_get_method.findViewById(R.id.open_camera);
        get_GAT = (LinearLayout) choose_get_method.findViewById(R.id.get_GAT);
        get_qr = (LinearLayout) choose_get_method.findViewById(R.id.get_qr);

        int xOff;

        int[] location = new int[2];
        iv.getLocationOnScreen(location);
        int dx = location[0];

        // measure(0, 0) passes an unspecified spec in both directions, so the content reports its
        // natural width before it is shown.
        choose_get_method.measure(0, 0);
        // This is the leftward shift applied in showAsDropDown below. For example, a 1080-pixel
        // screen, a 400-pixel-wide popup and an image at x = 900 give (1080 + 400 - 900) / 2 =
        // 290, so the popup opens 290 pixels left of the image's left edge.
        xOff = (getScreenWidth(context) + choose_get_method.getMeasuredWidth() - dx) / 2;

        ll_choose_client = (LinearLayout) choose_get_method.findViewById(R.id.ll_choose_client);
        open_ocr_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler is bracketed by MethodInfo.onClickEventEnter and onClickEventEnd
                // and ends with SensorsDataAutoTrackHelper.trackViewOnClick, which report the
                // click to those libraries. Every handler below repeats the same wrapping.
                MethodInfo.onClickEventEnter(view, PopWindowUtils.class);
                // Camera-based options go ahead only if the permission is granted at the moment of
                // the tap. Otherwise the hint dialog appears and the popup stays open for another
                // try.
                if (isHasCameraPermission()) {
                    // The listener receives the popup while it is still showing, and the popup is
                    // dismissed only after the listener returns.
                    listener.openOcrCamera(view, mPopupWindow);
                    mPopupWindow.dismiss();
                } else {
                    setCameraPermission();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        open_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PopWindowUtils.class);
                if (isHasCameraPermission()) {
                    listener.openCamera(view, mPopupWindow);
                    mPopupWindow.dismiss();
                } else {
                    setCameraPermission();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The GAT option and the client option need no camera, so they always forward the tap and
        // close the popup.
        get_GAT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PopWindowUtils.class);
                listener.getGAT(view, mPopupWindow);
                mPopupWindow.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        get_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PopWindowUtils.class);
                if (isHasCameraPermission()) {
                    listener.getQr(view, mPopupWindow);
                    mPopupWindow.dismiss();
                } else {
                    setCameraPermission();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ll_choose_client.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PopWindowUtils.class);
                listener.chooseRealNameClientInfo(view, mPopupWindow);
                mPopupWindow.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        final BaseActivity mActivity = (BaseActivity) context;
        // Dims the activity to half opacity while the popup is visible. The dismiss listener below
        // restores full opacity however the popup closes, whether by a choice or by an outside
        // tap.
        mActivity.backgroundAlpha(0.5f);
        // The negative x offset moves the popup left of the image by xOff; a y offset of 0 places
        // it directly below the image.
        mPopupWindow.showAsDropDown(iv, -xOff, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BaseActivity mActivity = (BaseActivity) context;
                mActivity.backgroundAlpha(1f);
            }
        });

        //请求相机权限
        getCameraPermission();
    }

    /**
     * Registers the receiver for showPopWindow's options; it must be set before any option in that
     * popup is tapped.
     */
    public void setOnOcrCameraClickLister(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Width of the default display in pixels, as reported by the deprecated Display API. It is
     * used only for the popup offset.
     */
    @SuppressWarnings("deprecation")
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    @SuppressWarnings("deprecation")
    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * Receives the showPopWindow choices together with the popup, which is still showing during
     * each call and is dismissed once the call returns.
     */
    public interface OnClickListener {
        public void openOcrCamera(View view, PopupWindow popupWindow);

        public void openCamera(View view, PopupWindow popupWindow);

        public void getGAT(View view, PopupWindow popupWindow);

        public void getQr(View view, PopupWindow popupWindow);

        public void chooseRealNameClientInfo(View view, PopupWindow popupWindow);
    }

    //弹出选择获取身份信息的对话框
    @SuppressWarnings("deprecation")
    public void showDialog(Context context) {
        // The same BaseActivity cast rule applies here. Unlike the popup, this dialog does not dim
        // the activity.
        mContext = (BaseActivity) context;
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        final View choose_method = LayoutInflater.from(context).inflate(R.layout.choose_methed, null);
        alertDialog.setView(choose_method);
        // show() returns the dialog already on screen. The lookups below work on the view it
        // displays, and each handler closes the dialog through this reference.
        final AlertDialog dialog = alertDialog.show();
        // Overwrites the view fields that showPopWindow may have filled earlier.
        open_ocr_camera = (LinearLayout) choose_method.findViewById(R.id.open_ocr_camera);
        open_camera = (LinearLayout) choose_method.findViewById(R.id.open_camera);
        get_GAT = (LinearLayout) choose_method.findViewById(R.id.get_GAT);
        get_qr = (LinearLayout) choose_method.findViewById(R.id.get_qr);
        ll_choose_client = (LinearLayout) choose_method.findViewById(R.id.ll_choose_client);

        open_ocr_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PopWindowUtils.class);
                if (isHasCameraPermission()) {
                    mListener.openOcrCamera(view);
                    dialog.dismiss();
                } else {
                    setCameraPermission();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        open_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PopWindowUtils.class);
                if (isHasCameraPermission()) {
                    mListener.openCamera(view);
                    dialog.dismiss();
                } else {
                    setCameraPermission();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        get_GAT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PopWindowUtils.class);
                mListener.getGAT(view);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        get_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PopWindowUtils.class);
                if (isHasCameraPermission()) {
                    mListener.getQr(view);
                    dialog.dismiss();
                } else {
                    setCameraPermission();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ll_choose_client.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PopWindowUtils.class);
                mListener.chooseRealNameClientInfo(view);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The permission request fires while the dialog is already visible. Its result only
        // updates mIsOpenCameraPermission, so the handlers above do not wait for it.
        getCameraPermission();
    }

    /**
     * Receives the showDialog choices. Unlike OnClickListener it gets no window reference, because
     * each handler dismisses the dialog itself after the call.
     */
    public interface OnDialogClickListener {
        public void openOcrCamera(View view);

        public void openCamera(View view);

        public void getGAT(View view);

        public void getQr(View view);

        public void chooseRealNameClientInfo(View view);
    }

    /**
     * Registers the receiver for showDialog's options; it must be set before any option in that
     * dialog is tapped.
     */
    public void setOnDialogClickLister(OnDialogClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 弹出实名制dialog
     *
     * @param context
     * @param parent
     */
    public void showRealNameDialog(final Context context, LinearLayout parent) {
        mContext = (BaseActivity)context;
        // Inflated with the application context. Unlike the other two pickers, this layout has no
        // client option and has a cancel entry.
        View contentView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.dialog_choose_real_name, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        // The same ids as in the other layouts, but looked up in dialog_choose_real_name, where
        // they are TextViews instead of LinearLayouts.
        TextView tv_open_ocr_camera = (TextView) contentView.findViewById(R.id.open_ocr_camera);
        TextView tv_open_camera = (TextView) contentView.findViewById(R.id.open_camera);
        TextView tv_get_GAT = (TextView) contentView.findViewById(R.id.get_GAT);
        TextView tv_get_qr = (TextView) contentView.findViewById(R.id.get_qr);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        tv_open_ocr_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PopWindowUtils.class);
                if (isHasCameraPermission()) {
                    mRealNameListener.openOcrCamera(view);
                    mPopupWindow.dismiss();
                } else {
                    setCameraPermission();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_open_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PopWindowUtils.class);
                if (isHasCameraPermission()) {
                    mRealNameListener.openCamera(view);
                    mPopupWindow.dismiss();
                } else {
                    setCameraPermission();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_get_GAT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PopWindowUtils.class);
                mRealNameListener.getGAT(view);
                mPopupWindow.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_get_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PopWindowUtils.class);
                if (isHasCameraPermission()) {
                    mRealNameListener.getQr(view);
                    mPopupWindow.dismiss();
                } else {
                    setCameraPermission();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Cancel only closes the popup and forwards nothing to the listener.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PopWindowUtils.class);
                mPopupWindow.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Anchored at the bottom centre of parent with no offset. Dimming starts after the popup
        // is shown, and the dismiss listener below undoes it.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        final BaseActivity mActivity = (BaseActivity) context;
        mActivity.backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BaseActivity mActivity = (BaseActivity) context;
                mActivity.backgroundAlpha(1f);
            }
        });
        // As in the other show methods, the camera request starts while the picker is already on
        // screen.
        getCameraPermission();
    }

    /**
     * Receives the showRealNameDialog choices. It has no client method because that layout offers
     * no such entry.
     */
    public interface OnRealNameDialogClickListener {
        public void openOcrCamera(View view);

        public void openCamera(View view);

        public void getGAT(View view);

        public void getQr(View view);
    }

    /**
     * Registers the receiver for showRealNameDialog; it must be set before any option in that
     * popup is tapped.
     */
    public void setOnRealNameDialogClickLister(OnRealNameDialogClickListener listener) {
        this.mRealNameListener = listener;
    }

    /**
     * Reads the current grant state on every call instead of trusting the stored flag, and saves
     * the result in mIsOpenCameraPermission as a side effect.
     */
    public boolean isHasCameraPermission() {
        mIsOpenCameraPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        LogUtils.i("isOpenStoragePermission3", mIsOpenCameraPermission + "");
        return mIsOpenCameraPermission;
    }

    /**
     * 请求相机权限
     */
    private void getCameraPermission() {
        // Asks for CAMERA through XPermission. The outcome arrives later in these callbacks, which
        // only record it in mIsOpenCameraPermission and log it.
        new XPermission(mContext).permissions(Manifest.permission.CAMERA).request(new PermissionListener() {

            @Override
            public void onSucceed() {
                // 成功通过的权限
                mIsOpenCameraPermission = true;
                LogUtils.i("mIsOpenCameraPermission", mIsOpenCameraPermission + "");
            }

            @Override
            public void onFailed() {
                mIsOpenCameraPermission = false;
                LogUtils.i("mIsOpenCameraPermission", mIsOpenCameraPermission + "");
            }
        });
    }

    /**
     * Shows a hint that the camera permission was refused and must be enabled in permission
     * management. It does not request the permission itself.
     */
    public void setCameraPermission() {
        PermissionUtils.showAlertDialog(mContext, "使用相机权限被拒绝", "权限管理-->请打开相机权限,否则不能使用扫描");
    }
}
