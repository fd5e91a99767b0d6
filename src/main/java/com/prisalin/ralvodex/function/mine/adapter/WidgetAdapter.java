/*
 * Shows each RebuildApplyTable as an icon and name cell. At bind time the icon is looked up by
 * using getImgRes as the name of a mipmap resource in the app's own package. The list comes only
 * from setList, which replaces the whole list and redraws every row.
 */
package com.prisalin.ralvodex.function.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;

import java.util.List;

public class WidgetAdapter extends RecyclerView.Adapter<WidgetAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts null, so setList must run before the RecyclerView asks for getItemCount or binds a
     * row.
     */
    private List<RebuildApplyTable> applyTableList;

    public WidgetAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<RebuildApplyTable> list) {
        this.applyTableList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_widget_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RebuildApplyTable rebuildApplyTable = applyTableList.get(position);
        int iconId = context.getResources().getIdentifier(rebuildApplyTable.getImgRes(), "mipmap", context.getPackageName());
        // getIdentifier returns 0 when no mipmap has that name, and the image view is then left as
        // it was.
        if (iconId != 0) {
            holder.iv_home_icon.setImageResource(iconId);
        }
        holder.tv_home_text.setText(rebuildApplyTable.getName());
    }

    @Override
    public int getItemCount() {
        return applyTableList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_home_icon;
        TextView tv_home_text;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_home_icon = itemView.findViewById(R.id.iv_home_icon);
            tv_home_text = itemView.findViewById(R.id.tv_home_text);
        }
    }
}
