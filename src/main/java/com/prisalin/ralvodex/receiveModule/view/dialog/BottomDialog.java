/*
 * Builds a dialog from the dialog_other layout with a back icon, an OK button and a text field.
 * BaseDialog calls convertView with a ViewHolder over the inflated layout. convertView attaches
 * click handlers that forward to an optional OnClickLister. Each click is bracketed by MethodInfo
 * enter/end calls and reported to SensorsData tracking, whether or not a listener is set. The
 * dialog never dismisses itself, so closing is up to the listener.
 */
package com.prisalin.ralvodex.receiveModule.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;

/**
 * 其他
 */
public class BottomDialog extends BaseDialog {

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_other;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        dialog.setShowBottom(true);
        // These are final because the anonymous listeners capture them.
        final ImageView iv_back = holder.getView(R.id.iv_back);
        TextView tvOk = holder.getView(R.id.tv_ok);
        final EditText et_other = holder.getView(R.id.et_other);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, BottomDialog.class);
                // Without a listener the click is only tracked, and the dialog stays as it is.
                if (null != lister) {
                    lister.onClickIvBack(dialog, iv_back);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, BottomDialog.class);
                if (null != lister) {
                    // The text is trimmed, so input of only spaces reaches the listener as an
                    // empty string.
                    lister.onClickTvOk(dialog, et_other.getText().toString().trim());
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * The listener is read at click time, so it may be set before or after convertView runs.
     */
    private OnClickLister lister;

    public void setOnClickTvOkLister(OnClickLister lister) {
        this.lister = lister;
    }

    public interface OnClickLister {
        void onClickIvBack(BaseDialog dialog, ImageView iv);

        void onClickTvOk(BaseDialog dialog, String other);
    }

}
