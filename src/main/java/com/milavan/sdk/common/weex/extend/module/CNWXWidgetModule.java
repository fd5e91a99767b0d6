/*
 * Shows full-screen image popups and a loading dialog for Weex pages. Each popup and the dialog is
 * kept in a field, so repeated calls reuse it rather than build a new one. The image methods size
 * the popup to the display and show it centred on the host container. They dim the window to alpha
 * 0.2 and set it back to 1 on dismiss. The host context must be a WXContainerActivity. showLoading
 * and hideLoading work as a pair, and hiding drops the dialog so the next show builds a new one.
 */
package com.milavan.sdk.common.weex.extend.module;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.weex.base.WXContainerActivity;
import com.milavan.one.hybrid.common.view.LoadingProgressDialog;
import com.milavan.sdk.common.widget.ViewImagePopWindow;
import com.milavan.sdk.common.widget.ViewPicturePopupWindow;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CNWXWidgetModule extends WXModule {

    public static final String TAG = "CNWXWidgetModule";

    /**
     * Created on the first showLoading and set to null again by hideLoading.
     */
    private LoadingProgressDialog mLoadingDialog;

    /**
     * Built on the first presentImages call and refilled through updateData after that.
     * dismissPresentImagesWindow keeps it for reuse.
     */
    private ViewImagePopWindow mImagePopWindow;

    /**
     * Built on the first presentImage call and refilled through updateData on later calls.
     */
    private ViewPicturePopupWindow mViewPicturePopupWindow;

    /**
     * @param data : the url of the image
     * @Description: present the image in a full-screen popup window
     */
    @JSMethod
    public void presentImage(String data) {
        if (mWXSDKInstance.getContext() != null) {
            if (mViewPicturePopupWindow == null) {
                // The first call builds the popup with the url; later calls only swap in the new
                // url.
                mViewPicturePopupWindow = new ViewPicturePopupWindow(mWXSDKInstance.getContext(), data);
            } else {
                mViewPicturePopupWindow.updateData(data);
            }
            // The cast fails for any host that is not a WXContainerActivity.
            final WXContainerActivity activity = ((WXContainerActivity) mWXSDKInstance.getContext());
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Width and height come from the default display, so the popup covers the whole
            // screen.
            int width = windowManager.getDefaultDisplay().getWidth();
            int height = windowManager.getDefaultDisplay().getHeight();
            mViewPicturePopupWindow.setWidth(width);
            mViewPicturePopupWindow.setHeight(height);

            mViewPicturePopupWindow.setOutsideTouchable(true);
            // Anchored to the activity container and centred with zero offset.
            mViewPicturePopupWindow.showAtLocation(
                    activity.getContainer(),
                    Gravity.CENTER, 0, 0);
            //在显示的时候设置背景为半透明
            WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
            // The whole activity window is dimmed to 0.2 alpha behind the popup.
            lp.alpha=0.2f;
            activity.getWindow().setAttributes(lp);
            //弹窗关闭时设置背景色为原色
            mViewPicturePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
                    lp.alpha=1f;
                    activity.getWindow().setAttributes(lp);
                }
            });
        }
    }

    /**
     * Present a group of images in a full-screen popup window
     * @param data like {"current" : 2,"data" : ["xx1", "xx2", "xx3", "xx4", "xx5", "xx6", "xx7"]}
     *             the url of image ,this string can be used in image component's src property
     * "data" : image list
     * "current" : the index of the image which will display initially of the showing
     */
    @JSMethod
    public void presentImages(String data) {
        try {
            // A string that is not valid JSON, or a missing "data" array, throws JSONException. It
            // is caught below, and nothing is shown.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
            JSONArray array = jsonObject.getJSONArray("data");
            // Example: {"current":2,"data":["a","b","c"]} gives three urls, and the popup opens on
            // the third. "current" defaults to 0.
            int currentPosition = jsonObject.optInt("current", 0);
            String[] urls = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                urls[i] = (String)array.get(i);
            }
            // An empty "data" array shows nothing and leaves any existing window as it is.
            if (urls != null && urls.length > 0) {
                if (mImagePopWindow == null) {

                    Context context = mWXSDKInstance.getContext();
                    mImagePopWindow = new ViewImagePopWindow(context, urls, currentPosition);
                } else {
                    mImagePopWindow.updateData(urls, currentPosition);
                }

                final WXContainerActivity activity = ((WXContainerActivity) mWXSDKInstance.getContext());

                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                int width = windowManager.getDefaultDisplay().getWidth();
                int height = windowManager.getDefaultDisplay().getHeight();
                mImagePopWindow.setWidth(width);
                mImagePopWindow.setHeight(height);

                mImagePopWindow.setOutsideTouchable(true);
                // Shown the same way as in presentImage: full-screen, centred on the container,
                // with the window dimmed until dismiss.
                mImagePopWindow.showAtLocation(
                        activity.getContainer(),
                        Gravity.CENTER, 0, 0);
                //在显示的时候设置背景为半透明
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 0.2f;
                activity.getWindow().setAttributes(lp);
                //弹窗关闭时设置背景色为原色
                mImagePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.alpha = 1f;
                        activity.getWindow().setAttributes(lp);
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel present image group window which was created via {@link CNWXWidgetModule#presentImages(String)}
     */
    @JSMethod
    public void dismissPresentImagesWindow() {
        // Does nothing if presentImages has never built a window.
        if (mImagePopWindow != null) {
            mImagePopWindow.dismiss();
        }
    }

    /**
     *
     * @Description: show a progress dialog, the dialog is cancelable only if the
     * SDK is in debug mode
     */
    @WXModuleAnno
    public void showLoading() {
        if (mWXSDKInstance.getContext() != null) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingProgressDialog(mWXSDKInstance.getContext());
                // Cancelability is fixed when the dialog is built, following the debug flag at
                // that moment.
                mLoadingDialog.setCancelable(CourierSDK.instance().isDebug());
            }
            // The isShowing check keeps repeated calls from showing the same dialog again.
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }

    /**
     *
     * @Description: hide the progress dialog show by {@link CNWXWidgetModule#showLoading()}
     */
    @WXModuleAnno
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // Dismissing and clearing the field means the next showLoading builds a new dialog and
            // reads the debug flag again.
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

}
