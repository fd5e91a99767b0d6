/*
 * Shows custom collect point words in a RecyclerView, each row with a tappable label and a delete
 * icon. Both taps go to the one OnClickItemListener registered through setListener. The list is
 * held by reference and swapped as a whole by setData, which posts the refresh onto the UI thread.
 * Each tap is also reported to the analytics helper after the listener runs.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.CustomCollectPointModel;

import java.util.List;

public class CustomCollectPointAdapter extends RecyclerView.Adapter<CustomCollectPointAdapter.MyHolder> {
    private OnClickItemListener mListener;
    private Context context;
    private List<CustomCollectPointModel> customCollectPointList;

    public CustomCollectPointAdapter(Context context, List<CustomCollectPointModel> customCollectPointList) {
        this.customCollectPointList = customCollectPointList;
        this.context = context;
    }

    /**
     * The refresh is posted through runOnUiThread, so the context given to the constructor must be
     * an Activity or the cast throws ClassCastException.
     */
    public void setData(List<CustomCollectPointModel> customCollectPointList) {
        this.customCollectPointList = customCollectPointList;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.questype_selectd_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder myHolder, int i) {
        myHolder.tv.setText(customCollectPointList.get(i).getDefinewords());
        // The listener receives only the word text, not the model or its position.
        myHolder.tv.setOnClickListener(view -> {
            // The listener is optional; with none set, a tap is still tracked but does nothing
            // else.
            if (mListener != null) {
                mListener.selectCollectPoint(customCollectPointList.get(i).getDefinewords());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Delete passes both the bound position and the word, and the listener removes the entry
        // from the data itself, because this adapter never changes its list here.
        myHolder.iv_delete.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.delete(i, customCollectPointList.get(i).getDefinewords());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public int getItemCount() {
        return customCollectPointList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv_delete;

        public MyHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    public void setListener(OnClickItemListener l) {
        mListener = l;
    }

    public interface OnClickItemListener {
        void selectCollectPoint(String point);
        void delete(int pos, String point);
    }
}
