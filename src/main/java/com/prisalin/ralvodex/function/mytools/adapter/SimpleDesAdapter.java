/*
 * Shows a list of problem ids as tappable rows. Each row is labelled 问题件 plus its zero-based
 * position, not with the id itself. The constructor keeps the caller's list, and setNewData
 * refills that list in place and notifies. A tap passes the row's id and position to the
 * registered SimpleClickItemListener.
 */
package com.prisalin.ralvodex.function.mytools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleDesAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private SimpleClickItemListener mListener;
    /**
     * Shared with whoever passed it to the constructor, because setNewData clears and refills this
     * same object. If it is null, getItemCount reports 0 until setNewData creates a list.
     */
    private List<String> mTList;

    public SimpleDesAdapter(Context context, List<String> desList) {
        this.mContext = context;
        this.mTList = desList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.itme_just_textview, parent, false);
        return new SimpleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final String problemId = mTList.get(position);
        SimpleHolder mSimpleHolder = (SimpleHolder) holder;
        // The label comes from the position, so the third row reads 问题件2; the id only reaches the
        // host through the click.
        mSimpleHolder.mTv_des.setText("问题件"+position);
        mSimpleHolder.mTv_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SimpleDesAdapter.class);
                // Without a listener, a tap does nothing beyond the click instrumentation.
                if (mListener != null) {
                    mListener.simpleClickItem(problemId,position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTList != null ? mTList.size() : 0;
    }

    public void setNewData(List<String> dataList) {
        if (mTList == null) {
            mTList = new ArrayList<>();
        }
        // Clearing before addAll turns this into a replacement of the contents; a null dataList
        // makes addAll throw.
        if (mTList != dataList) {
            mTList.clear();
            mTList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public class SimpleHolder extends RecyclerView.ViewHolder {
        public TextView mTv_des;

        public SimpleHolder(View itemView) {
            super(itemView);
            mTv_des = (TextView) itemView.findViewById(R.id.tv_des);
        }
    }

    public void setClickListener(SimpleClickItemListener listener) {
        this.mListener = listener;
    }

    public interface SimpleClickItemListener {
        void simpleClickItem(String problemId, int position);
    }
}
