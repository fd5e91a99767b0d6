/*
 * Adapter for a single-choice list: each row is built through CommonViewHolder and the subclass's
 * convert, and the row at the selected position is highlighted. setSelectItem only records the
 * position, so callers must call notifyDataSetChanged afterwards for the rows to redraw.
 */
package com.prisalin.ralvodex.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.prisalin.ralvodex.R;

import java.util.List;

public abstract class SelectableAdapter<T> extends BaseAdapter implements SectionIndexer {

    protected Context context;

    /**
     * -1 means no row is selected; any other value is compared with each row's position in
     * getView.
     */
    private int selectedPosition = -1;
    private List<T> items;
    private int layoutId;

    public SelectableAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public abstract void convert(CommonViewHolder holder, T item , final int position);

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, layoutId, position);
        T item = items.get(position);
        convert(holder, item, position);
        // Only layouts that contain R.id.iv_choose are styled, and both branches set the
        // background and icon because a recycled row may still show the previous row's state.
        // After setSelectItem(2), row 2 gets the orange background and a visible icon, and every
        // other row gets white with the icon invisible.
        if((selectedPosition != -1 && selectedPosition == position)&& holder.getView(R.id.iv_choose) != null){
            holder.getConvertView().setBackgroundResource(R.color.prisalin_orange_pressed);
            holder.getView(R.id.iv_choose).setVisibility(View.VISIBLE);
        }else if(holder.getView(R.id.iv_choose) != null){
            holder.getConvertView().setBackgroundResource(R.color.white);
            holder.getView(R.id.iv_choose).setVisibility(View.INVISIBLE);
        }
        return holder.getConvertView();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    public void setSelectItem(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }

}
