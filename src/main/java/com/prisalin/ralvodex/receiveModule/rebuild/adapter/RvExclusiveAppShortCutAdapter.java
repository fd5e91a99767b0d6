/*
 * Shows a list of RebuildApplyTable entries as tappable icon-and-name tiles in a RecyclerView.
 * setData has to supply the list before the RecyclerView asks for the item count.
 * setItemClickListener has to be set before a tile is tapped, because both fields are read without
 * checks. A tap hands the tapped entry's id to the listener, and the entry's position plays no
 * part.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;

import java.util.ArrayList;

/**
 * 专属app图标RecylerView的adapter
 */
public class RvExclusiveAppShortCutAdapter extends
        RecyclerView.Adapter<RvExclusiveAppShortCutAdapter.ViewHolder> {
    private ArrayList<RebuildApplyTable> mSelectedWidget;
    private Activity mContext;
    private OnItemClickLister mOnItemClickLister;

    public RvExclusiveAppShortCutAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_exclus_app_short_cut, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The entry is captured as final so that the click listener made below reports this
        // entry's id when the holder is bound.
        final RebuildApplyTable rebuildApplyTable = mSelectedWidget.get(position);
        holder.tv_exclusive_name.setText(rebuildApplyTable.getName());
        // The icon is found by name among the app's drawable resources, so getImgRes must hold a
        // bare drawable name. getIdentifier returns 0 when no drawable has that name, and in that
        // case the image view is cleared.
        int resId = mContext.getResources().getIdentifier(rebuildApplyTable.getImgRes(), "drawable",
                mContext.getPackageName());
        if (resId != 0) {
            holder.iv_exclusive_icon.setImageResource(resId);
        } else {
            holder.iv_exclusive_icon.setImageDrawable(null);
        }
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener call is wrapped between the Bonree enter and end hooks, and the
                // Sensors Data click is recorded after them.
                MethodInfo.onClickEventEnter(v, RvExclusiveAppShortCutAdapter.class);
                mOnItemClickLister.setOnClick(rebuildApplyTable.getId());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSelectedWidget.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_exclusive_icon;
        private TextView tv_exclusive_name;
        private RelativeLayout rl_item;

        public ViewHolder(View view) {
            super(view);
            rl_item = view.findViewById(R.id.rl_item);
            iv_exclusive_icon = view.findViewById(R.id.iv_exclusive_icon);
            tv_exclusive_name = view.findViewById(R.id.tv_exclusive_name);
        }
    }

    /**
     * The list reference itself is kept, not a copy, and no notify call is made, so the caller has
     * to refresh the adapter afterwards.
     */
    public void setData(ArrayList<RebuildApplyTable> selectedWidget) {
        this.mSelectedWidget = selectedWidget;
    }

    /**
     * 设置专属app点击侦听器
     */
    public void setItemClickListener(OnItemClickLister onItemClickLister) {
        this.mOnItemClickLister = onItemClickLister;
    }

    /**
     * Receives the getId value of the tapped entry.
     */
    public interface OnItemClickLister {
        void setOnClick(String id);
    }
}
