/*
 * Shows QuestionType options as tags. The one whose code matches the selected type gets an
 * orange-outline background and one text colour, and the others a white background and another
 * colour. A tap only reports the type to OnClickItemListener and never changes the adapter's own
 * selection, so the caller must call setSelectedCode and then refresh the adapter to move the
 * highlight.
 */
package com.prisalin.ralvodex.function.newsign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.main.info.QuestionType;

import java.util.List;

public class TagTypeAdapter extends RecyclerView.Adapter {
    Context mContext;
    List<QuestionType> mData;
    /**
     * Must be set through setSelectedCode before the first bind, because binding reads its code.
     * The match is by code, not by object, so a different object with the same code still counts
     * as selected.
     */
    QuestionType selected;
    OnClickItemListener mListener;

    public TagTypeAdapter(Context context, List<QuestionType> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setSelectedCode(QuestionType questionType) {
        selected = questionType;
    }

    public void setListener(OnClickItemListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tagtype_selectd_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final QuestionType questionType = mData.get(position);
        MyHolder myHolder = (MyHolder) holder;
        String code = questionType.getCode();
        String des = questionType.getDes();
        myHolder.tv.setText(des);
        // Each item's code must be non-null because equals is called on it. Both branches set the
        // colour and the background, so a recycled tag loses an earlier highlight.
        if (code.equals(selected.getCode())) {
            myHolder.tv.setBackground(mContext.getResources().getDrawable(R.drawable.btn_bg_orange_stork));
            myHolder.tv.setTextColor(Color.parseColor("#FC9026"));
        } else {
            myHolder.tv.setTextColor(Color.parseColor("#744C22"));
            myHolder.tv.setBackground(mContext.getResources().getDrawable(R.drawable.btn_bg_white));
        }

        myHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, TagTypeAdapter.class);
                // With no listener set, a tap does nothing besides the tracking calls.
                if (mListener != null)
                    mListener.select(questionType);
                MethodInfo.onClickEventEnd();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface OnClickItemListener {
        void select(QuestionType type);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public MyHolder(View itemView) {
            super(itemView);
            tv =  itemView.findViewById(R.id.tv);
        }
    }
}
