/*
 * Shows a list of strings, one tappable text per row, and a tap reports the row's position and
 * string to the OnClickLister. setDatas replaces the whole list and redraws. getItemCount returns
 * 0 when CommonUtil.notNull rejects the list. The listener lives in a field of the adapter that the
 * holder reads when a row is tapped.
 */
package com.prisalin.ralvodex.function.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.util.List;

public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.PickerHolder> {

    private final Context mContext;
    private List<String> mDatas;

    public PickerAdapter(Context context) {
        mContext = context;
    }

    public List<String> getDatas() {
        return mDatas;
    }

    public void setDatas(List<String> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public PickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_todo_task_end_time, parent, false);
        PickerHolder holder = new PickerHolder(view, mContext);
        holder.mAdapter = this;
        return holder;

    }

    @Override
    public void onBindViewHolder(PickerHolder holder, int position) {
        // The string is looked up by the holder's adapter position, while the click reports the
        // position argument passed to bindData.
        int adapterPosition = holder.getAdapterPosition();
        String dataBean = mDatas.get(adapterPosition);
        holder.bindData(dataBean, position);
    }

    @Override
    public int getItemCount() {
        return CommonUtil.notNull(mDatas) ? mDatas.size() : 0;
    }
        /**
         * Set through setOnClickTagLister for this adapter, and it stays set until it is
         * replaced.
         */
        private OnClickLister lister;

        public interface OnClickLister {
        void onClickTag(int position, String tag);
    }

    public void setOnClickTagLister(OnClickLister lister) {
        this.lister = lister;
    }

    public static class PickerHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private TextView tv_end_time;
        private RelativeLayout rl_end_time;
        private TextView tv_select;
        private PickerAdapter mAdapter;

        public PickerHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            rl_end_time = (RelativeLayout) itemView.findViewById(R.id.rl_end_time);
            tv_end_time = (TextView) itemView.findViewById(R.id.tv_end_time);
            tv_select = (TextView) itemView.findViewById(R.id.tv_select);
        }

        /**
         * When dataBean fails notNull, the text and click listener are left as an earlier bind set
         * them.
         */
        public void bindData(final String dataBean, final int position) {
            if (CommonUtil.notNull(dataBean)) {
                tv_end_time.setText(dataBean);
                // position and dataBean are captured at bind time, and the callback reports those
                // values until the row is bound again.
                rl_end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, PickerAdapter.class);
                        if (mAdapter != null && mAdapter.lister != null) {
                            mAdapter.lister.onClickTag(position, dataBean);
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }
        }
    }
}
