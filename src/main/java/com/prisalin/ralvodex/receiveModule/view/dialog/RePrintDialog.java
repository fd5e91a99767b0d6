/*
 * Builds a reprint confirmation dialog from the dialog_reprint layout with cancel and OK buttons.
 * convertView turns off outside cancelling and sets a margin of 50. It then forwards each click to
 * an optional OnClickLister, bracketed by MethodInfo enter/end calls and SensorsData tracking. The
 * dialog is passed to the listener, which must dismiss it, since neither button does so here.
 */
package com.prisalin.ralvodex.receiveModule.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;

public class RePrintDialog extends BaseDialog {
    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_reprint;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        dialog.setOutCancel(false);
        dialog.setMargin(50);
        TextView tvCancel = holder.getView(R.id.tv_cancel);
        TextView tvOk = holder.getView(R.id.tv_ok);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, RePrintDialog.class);
                // Without a listener the click only gets tracked and the dialog remains shown.
                if (null != lister) {
                    lister.onClickCancel(dialog);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, RePrintDialog.class);
                if (null != lister) {
                    // The same dialog instance given to convertView is passed back, so the
                    // listener can dismiss it.
                    lister.onClickOk(dialog);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * The listener is read when a button is clicked, not when convertView runs.
     */
    private OnClickLister lister;

    public void setOnClickLister(OnClickLister lister) {
        this.lister = lister;
    }

    public interface OnClickLister {
        void onClickCancel(BaseDialog dialog);

        void onClickOk(BaseDialog dialog);
    }
}
