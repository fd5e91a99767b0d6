/*
 * Lists saved pictures, one row each, showing the picture's number, a delete button and a tap
 * target for viewing the picture large. The owner supplies the list and a ClickListener;
 * setNewData replaces the contents in place and setNewSigleData appends one entry. Clicks go to
 * the listener, and a delete click first removes the row from the adapter's own list and then
 * reports the position.
 */
package com.prisalin.ralvodex.function.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.ImageInfo;

import java.util.List;

public class SavedPicAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Held by reference. setNewData clears and refills this same list, so the list must be mutable
     * and any caller holding it sees the change.
     */
    private List<ImageInfo> mList;
    ClickListener mListener;

    public SavedPicAdapter(Context context, List<ImageInfo> list) {
        this.mList = list;
        this.mContext = mContext;
    }


    public List<ImageInfo> getData() {
        return mList;
    }

    public void setListener(ClickListener listener) {
        mListener = listener;
    }

    public interface ClickListener {
        void clickDelete(int position);//删除图片

        void chickShowBig(String imgPath);//点击大图
    }

    /**
     * Clears the list before copying, so passing in the adapter's own list from getData would
     * empty it and leave nothing to copy.
     */
    public void setNewData(List<ImageInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setNewSigleData(ImageInfo info) {
        mList.add(info);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_pic_item, parent, false);
        MyHolder holder = new MyHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        ImageInfo info = mList.get(position);
        myHolder.emid.setText(info.getNo());
        // With no listener set, a delete click does nothing, and the row is not removed either.
        myHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MethodInfo and SensorsDataAutoTrackHelper wrap each click for the monitoring and
                // analytics SDKs; the app logic runs between them.
                MethodInfo.onClickEventEnter(v, SavedPicAdapter.class);
                if (mListener != null) {
                    // Removes the entry at the position captured when the row was bound, before
                    // clickDelete runs. The listener therefore receives an index whose entry is
                    // already gone from the list.
                    mList.remove(position);
                    notifyDataSetChanged();
                    mListener.clickDelete(position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final String path = info.getPath();
        myHolder.showBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SavedPicAdapter.class);
                if (mListener != null) {
                    mListener.chickShowBig(path);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView delete;
        TextView emid;
        ImageView showBig;

        public MyHolder(View itemView) {
            super(itemView);
            delete = itemView.findViewById(R.id.delete);
            emid = itemView.findViewById(R.id.tv_emid);
            showBig = itemView.findViewById(R.id.iv_bigimg);
        }
    }
}
