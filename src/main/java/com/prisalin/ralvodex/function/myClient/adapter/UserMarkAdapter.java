/*
 * Shows tags as chips in a RecyclerView, where at most one tag is selected, matched by comparing
 * tag ids with selectedCode. Tapping a chip toggles it: choosing a tag replaces any earlier
 * choice, and tapping the chosen one clears it to an empty string. Either way the whole list is
 * redrawn, so the old chip loses its yellow background. Callers read the choice with
 * getSelectedCode and can preset it with setSelectedCode.
 */
package com.prisalin.ralvodex.function.myClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.myClient.bean.TagInfo;

import java.util.List;

/**
 * 我的客户-标记管理
 */
public class UserMarkAdapter extends RecyclerView.Adapter {

    private List<TagInfo> mData;
    private Context context;

    /**
     * Holds the id of the selected tag, "" after a deselect, and null until something sets it.
     */
    private String selectedCode;//选中的标签

    public String getSelectedCode() {
        return selectedCode;
    }

    public void setSelectedCode(String select_code) {
        this.selectedCode = select_code;
        // Redraws every row, because the row that was selected before must change colour as well.
        notifyDataSetChanged();
    }

    private int type;

    public UserMarkAdapter(Context context, List<TagInfo> data, int type) {
        this.context = context;
        this.mData = data;
        this.type = type;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView tv_mark;

        public MyHolder(View view) {
            super(view);
            tv_mark = view.findViewById(R.id.tv_mark);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_tag_textview, parent, false);
        UserMarkAdapter.MyHolder viewHolder = new UserMarkAdapter.MyHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        UserMarkAdapter.MyHolder myHolder = (UserMarkAdapter.MyHolder) holder;
        final TagInfo tagInfo = mData.get(position);
        myHolder.tv_mark.setText(tagInfo.getTagName());


        //设置选中效果
        if (StringUtils.equals(tagInfo.getId(), selectedCode)) {//选中
            myHolder.tv_mark.setBackground(context.getDrawable(R.drawable.shape_yellow_solide_nopadding));
        } else {
            myHolder.tv_mark.setBackground(context.getDrawable(R.drawable.shape_gray_solide_nopadding));
        }
        myHolder.tv_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, UserMarkAdapter.class);
                // Toggle example: with "5" selected, tapping tag 5 sets "", while tapping tag 7
                // sets "7".
                if (tagInfo.getId().equals(selectedCode)) {//取消选择
                    selectedCode = "";
                } else {
                    selectedCode = tagInfo.getId();
                }
                // A full refresh is needed because two rows change: the newly tapped one and the
                // one selected before.
                notifyDataSetChanged();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Null data shows zero rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }
}
