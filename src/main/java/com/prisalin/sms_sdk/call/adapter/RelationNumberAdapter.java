/*
 * Shows a list of callback numbers. The currently selected number carries a tick; every other
 * number gets a delete button that hands the row's position back to RelationNumberActivity.
 */
package com.prisalin.sms_sdk.call.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.activity.RelationNumberActivity;
import com.prisalin.sms_sdk.msg.base.view.MyBaseAdapter;

import java.util.List;

public class RelationNumberAdapter extends MyBaseAdapter<String> {
    private String selectNumber = "";
    private RelationNumberActivity activity;

    public RelationNumberAdapter(Context context) {
        super(context);
        // The context must be a RelationNumberActivity; any other context fails this cast at
        // construction.
        activity = (RelationNumberActivity) context;
    }

    public void setData(List<String> list, String selectNumber) {
        // The selection is stored before the list is handed on, so it is in place whenever the
        // rows are bound.
        this.selectNumber = selectNumber;
        setData(list);
    }

    public void setSelectNumber(String number) {
        selectNumber = number;
        // Rebinds every row so the tick and the delete buttons move to match the new selection.
        notifyDataSetChanged();
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.rh_adapter_relation_number;
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView ivDelete = convertView.findViewById(R.id.iv_delete);
        TextView tvCallbackNumber = convertView.findViewById(R.id.tv_callback_number);
        ImageView ivSelect = convertView.findViewById(R.id.iv_select);
        String s = mList.get(position);
        // Matching uses TextUtils.equals, so the selected number never shows a delete button. Only
        // the other rows get a delete listener, and each listener captures its row's position at
        // bind time.
        if (TextUtils.equals(s, selectNumber)) {
            ivDelete.setVisibility(View.INVISIBLE);
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
            ivSelect.setVisibility(View.INVISIBLE);

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, RelationNumberAdapter.class);
                    activity.deleteItem(position);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        tvCallbackNumber.setText(s);
        return convertView;
    }
}
