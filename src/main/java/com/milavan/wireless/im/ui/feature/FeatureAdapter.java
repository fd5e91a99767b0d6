/*
 * Feeds a list of FeatureItem objects to an AdapterView, one cell per item showing its icon and
 * label. bindData copies the given list into the adapter's own list and refreshes the view.
 * getView then inflates or reuses cells and fills them through a view holder kept in each cell's
 * tag. getItemByFeatureId lets callers map an id, such as a request code, back to its item.
 */
package com.milavan.wireless.im.ui.feature;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.im.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FeatureAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * The adapter's own copy of the items; bindData replaces its contents rather than keeping the
     * caller's list.
     */
    private List<FeatureItem> itemList = new ArrayList<>();

    public FeatureAdapter(final Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void bindData(final List<FeatureItem> itemList) {
        this.itemList.clear();
        this.itemList.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Linear search that returns the first item with the given id, or null when none matches; with
     * duplicate ids, the later items are never found.
     */
    public FeatureItem getItemByFeatureId(final int id) {
        FeatureItem result = null;
        for (FeatureItem featureItem : itemList) {
            if (featureItem.getId() == id) {
                result = featureItem;
                break;
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so after bindData the same id may belong to a different item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        FeatureItemViewHolder holder = null;
        // A cell is inflated only when there is nothing to recycle; recycled cells already carry
        // their holder in the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.feature_item_layout, parent, false);
            holder = new FeatureItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FeatureItemViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);

        return convertView;
    }

    private void onBindViewHolder(final FeatureItemViewHolder holder, final int position) {
        final FeatureItem featureItem = itemList.get(position);
        holder.icon.setImageBitmap(featureItem.getIcon());
        holder.label.setText(featureItem.getLabel());
    }

    class FeatureItemViewHolder {
        public ImageView icon;
        public TextView label;
        public View container;

        public FeatureItemViewHolder(final View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.feature_item_icon);
            label = (TextView) itemView.findViewById(R.id.feature_item_label);
            this.container = itemView;
        }
    }
}
