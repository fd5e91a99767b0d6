/*
 * Shows the time slots of one appointment period as selectable cells, colouring each from its own
 * AppointTimeChild.isSelected flag. The selection state lives in the child objects, not in this
 * adapter. A tap only reports the child and its position to ChildClickListener, which changes the
 * flags and refreshes the view.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.AppointTimeChild;

import java.util.List;

public class AppointChildAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Kept by reference; setData and the caller's own edits change this same list.
     */
    List<AppointTimeChild> data;
    private ChildClickListener listener;

    public static class MyChildVh extends RecyclerView.ViewHolder {
        public TextView tv_item;

        public MyChildVh(@NonNull View itemView) {
            super(itemView);
            tv_item = itemView.findViewById(R.id.tv_item);
        }
    }

    public AppointChildAdapter(Context context, List<AppointTimeChild> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Empties the held list and copies the new elements into it, so the list object passed to the
     * constructor stays the backing list.
     */
    public void setData(List<AppointTimeChild> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.change_appointtime_item_child, parent, false);
        MyChildVh holder = new MyChildVh(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyChildVh vh = (MyChildVh) holder;
        AppointTimeChild child = data.get(position);
        vh.tv_item.setText(child.getTime());
        // The selected state and the background colour both follow the child's flag: a light
        // yellow background when selected, grey otherwise.
        vh.tv_item.setSelected(child.isSelected());

        if (child.isSelected()) {
            vh.tv_item.setBackgroundColor(Color.parseColor("#FFF1C0"));
        } else {
            vh.tv_item.setBackgroundColor(Color.parseColor("#F3F5F7"));
        }

        // A tap does not toggle selection here; the listener decides, and the change only shows
        // after it notifies.
        vh.tv_item.setOnClickListener(v -> {
            if (listener != null) {
                listener.childClick(child, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public void setListener(ChildClickListener listener) {
        this.listener = listener;
    }

    public interface ChildClickListener {
        void childClick(AppointTimeChild child, int position);
    }
}
