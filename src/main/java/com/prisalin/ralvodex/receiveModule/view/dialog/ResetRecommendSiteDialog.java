/*
 * Builds a bottom dialog from the dialog_recommend_site_reset layout with reset and cancel
 * buttons. Unlike the other dialogs here, it dismisses itself on either click.
 */
package com.prisalin.ralvodex.receiveModule.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;

public class ResetRecommendSiteDialog extends BaseDialog {
    private TextView tvReset;
    private TextView tvCancel;

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_recommend_site_reset;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        dialog.setShowBottom(true);
        // The dialog cannot be cancelled with the back key or an outside touch, so only the two
        // buttons close it.
        dialog.setCancelable(false);
        dialog.setOutCancel(false);
        tvReset = holder.getView(R.id.tv_reset);
        tvCancel = holder.getView(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The reset callback runs before dismissal, so the callback can still use the dialog's
        // state.
        tvReset.setOnClickListener(v -> {
            if (reset != null) {
                reset.onReset();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Optional; if unset, reset just closes the dialog.
     */
    private IReset reset;

    public void setReset(IReset reset) {
        this.reset = reset;
    }

    public IReset getReset() {
        return reset;
    }

    public interface IReset {
        void onReset();
    }
}
