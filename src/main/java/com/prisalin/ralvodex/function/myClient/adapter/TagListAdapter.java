/*
 * Tag list adapter whose rows show a tag name, a round avatar and a swipe-out delete button.
 * getView binds a reused row to one CustomerBrief. The delete button passes the item to the
 * OnItemDeleteListener set through setOnItemDeteteListener, then closes the swipe menu and
 * refreshes. The adapter itself removes nothing from the list; that is left to the listener.
 */
package com.prisalin.ralvodex.function.myClient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.StringUtils;
import com.prisalin.ralvodex.common.ui.view.CircleTextImageView;
import com.prisalin.ralvodex.common.ui.view.SwipeMenuLayout;
import com.prisalin.ralvodex.function.myClient.model.CustomerBrief;

import java.util.List;

/**
 * <p>功能描述：标签分组列表适配器</p>
 */
public class TagListAdapter extends BaseAdapter {
    private Context context = null;
    private List<CustomerBrief> tags = null;

    public TagListAdapter(Context context, List<CustomerBrief> tags) {
        this.context = context;
        this.tags = tags;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<CustomerBrief> tags) {
        // Besides swapping the list, this calls notifyDataSetChanged, so the new list shows at
        // once.
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return tags.size();
    }

    @Override
    public CustomerBrief getItem(int position) {

        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final CustomerBrief tag = tags.get(position);
        // View lookups run only when a row is first inflated; reused rows read the holder back
        // from the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_edit_tag_item, null);
            viewHolder.photoView = (CircleTextImageView) convertView
                    .findViewById(R.id.ctiv_UserPhoto);
            viewHolder.swipeLayout = (SwipeMenuLayout) convertView.findViewById(R.id.sml);
            viewHolder.tagName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.deleteButton = (TextView) convertView.findViewById(R.id.tv_delete);
            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tagName.setText(tag.getName());
        String colorhead = tag.getHeadColor();
        // An empty head color uses a fixed fill; otherwise a # is added in front, and
        // Color.parseColor throws IllegalArgumentException on an invalid result.
        if (StringUtils.isEmpty(colorhead)) {
            viewHolder.photoView.setFillColor(Color.parseColor("#dec663"));
        } else {
            colorhead = "#" + colorhead;
            viewHolder.photoView.setFillColor(Color.parseColor(colorhead));
        }
        // Names of three or more characters show their last two on the avatar, so ABCD gives CD
        // and ABC gives BC; shorter names show in full.
        if (tag.getName().length() >= 4) {
            viewHolder.photoView.setText(tag.getName().substring(tag.getName().length() - 2, tag.getName().length()));
        } else if (tag.getName().length() >= 3 && tag.getName().length() < 4) {
            viewHolder.photoView.setText(tag.getName().substring(1, 3));

        } else {
            viewHolder.photoView.setText(tag.getName());
        }
        final ViewHolder clickHolder = viewHolder;
        // The listener captures this bind's position and calls tags.get(position) only at click
        // time, so it reads whatever list the adapter holds then.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // With no listener set the click does nothing: the menu stays open and no refresh
                // runs.
                if (null != itemDeleteListener) {
                    itemDeleteListener.onItemDelete(v, tags.get(position));
                    // The menu closes after the listener returns, then notifyDataSetChanged
                    // redraws the rows from whatever list the listener left.
                    clickHolder.swipeLayout.smoothClose();
                    notifyDataSetChanged();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * Null until setOnItemDeteteListener is called; passing null clears it again.
     */
    private OnItemDeleteListener itemDeleteListener = null;

    public void setOnItemDeteteListener(OnItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }


    public interface OnItemDeleteListener {
        public void onItemDelete(View v, CustomerBrief tag);
    }

    static final class ViewHolder {
        SwipeMenuLayout swipeLayout;
        TextView tagName;
        TextView deleteButton;
        CircleTextImageView photoView;
        LinearLayout contentLayout;
    }
}
