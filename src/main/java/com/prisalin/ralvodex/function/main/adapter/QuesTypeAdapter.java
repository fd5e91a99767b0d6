/*
 * Lists QuestionType choices as text buttons and highlights the one whose code matches the
 * selected type with the orange-stroke drawable and its own text color, while the others get the
 * white drawable. Tapping a choice passes it to the OnClickItemListener. The adapter never changes
 * the selection itself, so the caller updates it through setSelectedCode and redraws.
 */
package com.prisalin.ralvodex.function.main.adapter;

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

/**  
 * @Description: 问题类型适配器  
 */ 
public class QuesTypeAdapter extends RecyclerView.Adapter {
    List<QuestionType> mData;
    Context mContext;

    /**
     * Must be set before the first bind, because onBindViewHolder calls selected.getCode() for
     * every row.
     */
    QuestionType selected ;//示已选择的问题类型

    //设置已经选择的问题类型Code
    public void setSelectedCode(QuestionType selectedCode) {
        this.selected = selectedCode;
    }

    public QuesTypeAdapter(Context context, List<QuestionType> data){
        mContext = context;
        mData = data;
    }

    public interface OnClickItemListener{
        void select(QuestionType select);
    }

    OnClickItemListener mListener;
    public void setListener(OnClickItemListener listener){
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.questype_selectd_item,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final QuestionType questionType = mData.get(position);
        MyHolder h = (MyHolder)holder;
        String type = questionType.getCode();
        String des = questionType.getDes();
        h.tv.setText(des);
        // Matches by code rather than by object, so a different QuestionType instance with the
        // same code still shows as selected; each row's code must be non-null.
        if(type.equals(selected.getCode())){
            h.tv.setBackground(mContext.getResources().getDrawable(R.drawable.btn_bg_orange_stork));
            h.tv.setTextColor(Color.parseColor("#FC9026"));
        }else{
            h.tv.setTextColor(Color.parseColor("#744C22"));
            h.tv.setBackground(mContext.getResources().getDrawable(R.drawable.btn_bg_white));
        }
        // A new listener on each bind, capturing this row's QuestionType.
        h.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, QuesTypeAdapter.class);
                if(mListener != null){
                    mListener.select(questionType);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public int getItemCount() {
            // A null list counts as no rows.
            return mData ==null?0:mData.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder{
            TextView tv ;

            public MyHolder(View itemView) {
                super(itemView);
                tv = (TextView)itemView.findViewById(R.id.tv);
            }
        }
}
