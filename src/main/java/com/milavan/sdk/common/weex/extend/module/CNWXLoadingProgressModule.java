/*
 * Shows and hides one loading dialog for Weex pages that cannot be cancelled. The same dialog is
 * reused across show calls until dismiss releases it.
 */
package com.milavan.sdk.common.weex.extend.module;

import com.milavan.one.hybrid.common.view.LoadingProgressDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

@SuppressWarnings("unused")
public class CNWXLoadingProgressModule extends WXModule {

    public static final String TAG = "CNWXLoadingProgressModule";

    /**
     * Created lazily by show and set back to null by dismiss after hiding it, so the next show
     * builds a fresh dialog on the instance's current context.
     */
    private LoadingProgressDialog mLoadingDialog;

    @JSMethod
    public void show() {

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingProgressDialog(mWXSDKInstance.getContext());
            mLoadingDialog.setCancelable(false);
        }

        if (!mLoadingDialog.isShowing())
            mLoadingDialog.show();

    }

    @JSMethod
    public void dismiss() {
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
