/*
 * Lists the sub-shipments of a delivery with a read-only view. Each row shows a three-character
 * slice of the sub-shipment id, and the delete icon is always hidden. Rows are built with the
 * classic convertView and ViewHolder2 tag pattern. A null list is treated as empty by getCount, so
 * the other methods are not reached for it.
 */
package com.prisalin.ralvodex.function.express.exp_sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipModel;

import java.util.List;

/**
 *
 * Description: 配送子单Adapter
 */
public class SubShipAdapter extends BaseAdapter {

    private final List<SubShipModel> subShips;
    private Context context;

    public SubShipAdapter(Context context, List<SubShipModel> subShips){
        this.context = context;
        this.subShips = subShips;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list keeps the list view from calling getItem or getView, which
        // do not check for null.
        return subShips != null ? subShips.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Throws if position is outside the list; the list view only asks for positions below
        // getCount.
        return subShips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            // The view is inflated only when there is no recycled view, and its children are
            // cached in the holder so later binds skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.exp_distribution_child_item,null);
            holder.waybillView = (TextView) convertView.findViewById(R.id.tv_sub_waybill);
            holder.deleteView = (ImageView)convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        String fullId = subShips.get(position).getSubShipID();
        String shortId;
        // Shows characters at index 10 to 12. For example, a 15-character id "ABCDEFGHIJKLMNO"
        // displays "KLM", while any id shorter than 13 characters shows blank.
        if(fullId.length() >= 13) {
            shortId = fullId.substring(10, 13);
        } else {
            shortId = "";
        }
        holder.waybillView.setText(shortId);
        // This adapter never offers deletion, so the icon stays hidden but keeps its space.
        holder.deleteView.setVisibility(View.INVISIBLE);

        return convertView;
    }



    public class ViewHolder2 {
        TextView waybillView;
        ImageView deleteView;
    }
}
