/*
 * A two-level appointment-time picker: each parent row shows a period's time above a three-column
 * grid of child slots from AppointChildAdapter. Across all the data, at most one parent and one
 * child are selected. updateUi keeps this rule by clearing every flag, setting the tapped pair,
 * and then refreshing this adapter and every child adapter it has created. getStartAndEndTime
 * reads the selected pair back as a formatted range.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.AppointTimeBean;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.AppointTimeChild;

import java.util.ArrayList;
import java.util.List;

public class AppointTimeAdapter extends RecyclerView.Adapter {
    /**
     * Holds every child adapter currently attached to a holder, so updateUi can refresh all of
     * them; one entry is kept per holder that has an adapter.
     */
    List<RecyclerView.Adapter> adapters = new ArrayList<>();

    Context context;
    List<AppointTimeBean> data;

    public static class MyParentVh extends RecyclerView.ViewHolder {
        public RecyclerView rv_childList;
        public TextView tv_parent_time;

        public MyParentVh(@NonNull View itemView) {
            super(itemView);
            rv_childList = itemView.findViewById(R.id.rv_childList);
            tv_parent_time = itemView.findViewById(R.id.tv_parent_time);
            // Child slots are laid out three per row.
            GridLayoutManager childLayoutMgr = new GridLayoutManager(itemView.getContext(), 3);
            rv_childList.setLayoutManager(childLayoutMgr);
        }
    }

    public AppointTimeAdapter(Context context, List<AppointTimeBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<AppointTimeBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Takes start from the selected parent and end from the last selected child inside it. If
     * either is missing, it returns an empty string; for example, a selected parent with no
     * selected child gives "".
     */
    public String getStartAndEndTime() {
        String start = null;
        String end = null;

        for (AppointTimeBean parent : data) {
            if (parent.isSelected()) {
                start = parent.getTime();
                for (AppointTimeChild child : parent.getChildren()) {
                    if (child.isSelected()) {
                        end = child.getTime();
                    }
                }
            }
        }

        if (StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
            return "";
        } else {
            return DateFormatUtils.getStartAndEndTime(start, end);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.change_appointtime_item, parent, false);
        MyParentVh holder = new MyParentVh(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MyParentVh parentVh = (MyParentVh) holder;
        AppointTimeBean timeBean = data.get(position);
        parentVh.tv_parent_time.setText(timeBean.getTime());

        // Any child adapter from an earlier bind is released first, so each holder has exactly
        // one adapter, for this position's children, and one entry in adapters.
        if (parentVh.rv_childList.getAdapter() != null) {
            adapters.remove(parentVh.rv_childList.getAdapter());
            parentVh.rv_childList.setAdapter(null);
        }
        if (parentVh.rv_childList.getAdapter() == null) {
            AppointChildAdapter childAdapter = new AppointChildAdapter(context, timeBean.getChildren());
            adapters.add(childAdapter);
            // A child tap forwards this bind's parent position and the child's index to updateUi.
            childAdapter.setListener(((child, childPosition) -> {
                updateUi(parentVh.rv_childList.getAdapter(), position, childPosition);
            }));
            parentVh.rv_childList.setAdapter(childAdapter);
        }

    }

    /**
     * Toggles the tapped slot. If it was selected, everything ends up cleared; otherwise only it
     * and its parent end up selected. Example: parent 0 child 2 is selected and the user taps
     * parent 1 child 0; all flags are cleared, then parent 1 and its child 0 are set.
     */
    private void updateUi(RecyclerView.Adapter oldAdapter, int parentPosition, int position) {
        AppointTimeBean parent = data.get(parentPosition);
        AppointTimeChild child = parent.getChildren().get(position);

        // Must be read before the clearing loop, which would otherwise make it always false.
        boolean isSelected = child.isSelected();

        //取消
        for (AppointTimeBean parentTmp : data) {
            parentTmp.setSelected(false);
            for (AppointTimeChild childTmp : parentTmp.getChildren()) {
                childTmp.setSelected(false);
            }
        }

        if (isSelected) {
            child.setSelected(false);
            parent.setSelected(false);
        } else {
            child.setSelected(true);
            parent.setSelected(true);
        }

        // The parent and every child adapter are notified so that all slots redraw.
        notifyDataSetChanged();

        for (RecyclerView.Adapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }
}
