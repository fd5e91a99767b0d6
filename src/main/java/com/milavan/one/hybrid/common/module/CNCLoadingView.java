/*
 * Shows and hides a modal loading dialog for Weex and H5 pages, holding it in mLoadingDialog. show
 * first calls dismiss, so a dialog that is showing is closed and replaced by a new one with the
 * new message. The dialog's dismiss listener clears the field, including when the user cancels
 * with back, so a later show builds afresh. Exceptions from either method are passed to
 * handleCommonException.
 */
package com.milavan.one.hybrid.common.module;

import android.content.DialogInterface;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.view.LoadingProgressDialog;
import com.taobao.weex.annotation.JSMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * desc :加载条
 */
@CNCHybridModule
public class CNCLoadingView extends BaseCNCHybridModule {

    public static final String TAG = "CNCLoadingView";

    private static final String ACTION_SHOW = "show";
    private static final String ACTION_DISMISS = "dismiss";

    /**
     * The current dialog, or null; cleared both by dismiss and by the dialog's own dismiss
     * listener.
     */
    private LoadingProgressDialog mLoadingDialog;

    @JSMethod
    public void show(String message) {
        try{
            // Closing first means a second show with a different message builds a new dialog
            // rather than keeping the old text.
            dismiss();
            if(mLoadingDialog == null){
                mLoadingDialog = new LoadingProgressDialog(getActivity(), message);
                mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Covers dismissals that do not go through dismiss(), such as a back-press
                        // cancel, which setCancelable(true) allows.
                        mLoadingDialog = null;
                    }
                });
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.setCancelable(true);
            }
            if(!mLoadingDialog.isShowing()){
                mLoadingDialog.show();
            }
        }catch (Exception e){
            handleCommonException(e);
        }

    }

    @JSMethod
    public void dismiss(){
        try {
            // Does nothing when there is no dialog or it is not showing.
            if(mLoadingDialog != null && mLoadingDialog.isShowing()){
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }catch (Exception e){
            handleCommonException(e);
        }
    }



    @Override
    public List<String> geH5PluginActions() {
        List<String> actions = new ArrayList<>();
        actions.add(ACTION_SHOW);
        actions.add(ACTION_DISMISS);
        return actions;
    }

    @Override
    protected boolean onH5Event(H5Event event, H5BridgeContext bridgeContext) {
        switch (getH5Method(event)){
            case ACTION_SHOW:
                // The H5 path passes no message to the dialog.
                show(null);
                break;
            case ACTION_DISMISS:
                dismiss();
                break;
        }
        // Returns true for every method name; unrecognised ones do nothing.
        return true;
    }
}
