/*
 * Lists question types as single text rows and reports the tapped position to an optional
 * callback; the callback receives the position captured when the row was bound, so the caller maps
 * it back to its own data.
 */
package com.prisalin.ralvodex.function.problemOrder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.QesTypeModel;
import com.prisalin.ralvodex.common.ui.view.BaseQuickAdapter;
import com.prisalin.ralvodex.common.ui.view.BaseViewHolder;

public class QesTypeAdapter extends BaseQuickAdapter<QesTypeModel> {

    /**
     * Null until setInterface is called; taps before that are ignored.
     */
    private TypeCallback mTypeCallback;

    public void setInterface(TypeCallback mTypeCallback) {
        this.mTypeCallback = mTypeCallback;
    }

    public interface TypeCallback {
        void onItemClicked(int pos);
    }

    public QesTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.item_string;
    }

    @Override
    protected void convert(BaseViewHolder helper, final QesTypeModel item, final int position) {
        // Null or empty names show as blank text.
        helper.getTextView(R.id.tv_txt).setText(getTxt(item.getQesTypeName()));

        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, QesTypeAdapter.class);
                if (mTypeCallback != null) {
                    mTypeCallback.onItemClicked(position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Returns the empty string for null or empty input and the name unchanged otherwise, so a
     * missing name never reaches setText.
     */
    private String getTxt(String typeName) {
        if (TextUtils.isEmpty(typeName)) {
            return "";
        } else {
            return typeName;
        }
    }
}
