/*
 * Binds each stored PushModel to a row of the message list: time, content and title, plus an
 * unread marker. A tap on delete is handed to the listener set by the screen. The adapter never
 * removes the row itself, so the owner must delete the record and refresh the data.
 */
package com.prisalin.ralvodex.function.getui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.function.getui.db.PushModel;

public class MessageAdapter<P> extends MyBaseAdapter<PushModel> {

    private OnDelePushInfoLister lister;

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tvTime = holder.findView(convertView, R.id.tv_time);
        TextView tvTxt = holder.findView(convertView, R.id.tv_txt);
        TextView tvTitle = holder.findView(convertView, R.id.textView7);
        TextView tvDelete = holder.findView(convertView, R.id.tv_delete);
        ImageView isHasRead = holder.findView(convertView, R.id.iv_lifts);
        // The item is captured as final so the delete handler acts on this row's model even after
        // the view is recycled.
        final PushModel mInformation = getItem(position);
        //将大写时间戳转换成格式化日期
        tvTime.setText(DateFormatUtils.formatDateStr2Desc2(mInformation.getCreatetime()));
        tvTxt.setText(mInformation.getContent());
        tvTitle.setText(mInformation.getTitle());
        // Only isread 1 hides the marker. Any other value, such as 0 or an unset value, shows it
        // as unread.
        if (1 == mInformation.getIsread()) {
            isHasRead.setVisibility(View.INVISIBLE);
        } else {
            isHasRead.setVisibility(View.VISIBLE);
        }

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MessageAdapter.class);
                // Without a registered listener, tapping delete does nothing but the click
                // tracing.
                if (null != lister) {
                    lister.deletPushInfo(mInformation);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.listview_infomation_activity;
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one.
     */
    public void setOnDelePushInfo(OnDelePushInfoLister lister) {
        this.lister = lister;
    }

    /**
     * The interface is package-private, so only classes in this package can implement the delete
     * callback.
     */
    interface OnDelePushInfoLister {
        void deletPushInfo(PushModel mInformation);
    }

}
