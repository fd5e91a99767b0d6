/*
 * Builds an upgrade-prompt dialog from the dialog_version_upgrade layout with a scrollable message
 * and cancel and confirm buttons. convertView sets the dialog options and the message scrolling.
 * It then forwards each button click to an optional OnClickLister, bracketed by MethodInfo
 * enter/end calls and SensorsData tracking. Neither button dismisses the dialog, so closing it or
 * keeping it open is up to the listener.
 */
package com.prisalin.ralvodex.receiveModule.view.dialog;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;

public class ForcedUpdateDialog extends BaseDialog {
    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_version_upgrade;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // Outside cancelling is turned off here, so the only way out is through the buttons and
        // the listener's handling of them.
        dialog.setOutCancel(false);
        dialog.setMargin(50);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvMessage = holder.getView(R.id.tv_message);
        TextView tvCancel = holder.getView(R.id.tv_cancel);
        TextView tvConfirm = holder.getView(R.id.tv_confirm);
        // Lets the message text scroll inside its TextView when it is longer than the view's
        // height.
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, ForcedUpdateDialog.class);
                // With no listener set, a click is only tracked and the dialog stays open.
                if (null != lister) {
                    lister.onClickCancel(dialog);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, ForcedUpdateDialog.class);
                if (null != lister) {
                    lister.onClickConfirm(dialog);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * The listener is read at click time, so setting it after the dialog is shown still takes
     * effect.
     */
    private OnClickLister lister;

    public void setOnClickLister(OnClickLister lister) {
        this.lister = lister;
    }

    public interface OnClickLister {
        void onClickCancel(BaseDialog dialog);

        void onClickConfirm(BaseDialog dialog);
    }
}
