/*
 * Lists question descriptions as text rows, each with a delete icon that appears only in custom
 * mode. Tapping the text and tapping the icon go to separate callback methods, both with the
 * position bound to the row. The mode comes from setType, and because setType does not rebind,
 * rows already shown keep their icon visibility until the list is refreshed.
 */
package com.prisalin.ralvodex.function.problemOrder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.QesTypeDesModel;
import com.prisalin.ralvodex.common.ui.view.BaseQuickAdapter;
import com.prisalin.ralvodex.common.ui.view.BaseViewHolder;

public class QesTypeDesAdapter extends BaseQuickAdapter<QesTypeDesModel> {
    private TypeCallback mTypeCallback;
    /**
     * Only 1 shows the delete icon; 0 and any other value hide it, and 0 is the default.
     */
    private int mType; // 0 系统 1 自定义

    public void setInterface(TypeCallback mTypeCallback) {
        this.mTypeCallback = mTypeCallback;
    }

    public interface TypeCallback {
        void onItemClicked(int pos);
        void onDeleteClicked(int pos);
    }

    public void setType(int type) {
        this.mType = type;
    }

    public QesTypeDesAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.item_string_delete;
    }

    @Override
    protected void convert(BaseViewHolder helper, final QesTypeDesModel item, final int position) {

        helper.getTextView(R.id.tv_txt).setText(getTxt(item.getQesDecContent()));

        // Only the text view takes the click here, not the whole row.
        helper.getView(R.id.tv_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, QesTypeDesAdapter.class);
                if (mTypeCallback != null) {
                    mTypeCallback.onItemClicked(position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        if (1 == mType) {
            helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
        } else {
            // The view is recycled, so the icon's visibility is set on both branches rather than
            // only shown.
            helper.getView(R.id.iv_delete).setVisibility(View.GONE);
        }

        // A GONE icon receives no taps, so this listener only fires in custom mode.
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, QesTypeDesAdapter.class);
                if (mTypeCallback != null) {
                    mTypeCallback.onDeleteClicked(position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Maps null or empty content to the empty string.
     */
    private String getTxt(String typeName) {
        if (TextUtils.isEmpty(typeName)) {
            return "";
        } else {
            return typeName;
        }
    }
}
