/*
 * Generic list adapter over a list the caller owns. getView gets a recycled or new CommonViewHolder
 * for the fixed layout, lets the subclass fill it through convert, and then draws the selection
 * state. The row chosen through setSelectItem gets the pressed-orange background and a visible
 * iv_choose view. Other rows get white and a hidden iv_choose, but only in layouts that contain
 * that view. The section methods return fixed values, so there are no sections.
 */
package com.prisalin.ralvodex.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.prisalin.ralvodex.R;

import java.util.List;

/**
 * CommonAdapter抽象基类
 *
 * @param <T>
 */
public abstract class ViewCommonAdapter<T> extends BaseAdapter implements SectionIndexer
{
    protected Context mContext;
    private List<T> mDatas;
    private int mLayoutId;
    /**
     * -1 means no row is selected. Any position outside the list has the same effect.
     */
    private int selectPostion = -1;

    public ViewCommonAdapter(Context context, List<T> mDatas, int layoutId)
    {
        super();
        this.mContext = context;
        this.mDatas = mDatas;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount()
    {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // 获取ViewHolder对象
        CommonViewHolder viewHolder = CommonViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(viewHolder, mDatas.get(position), position);

        // Selection styling runs after convert, so it replaces any background the subclass set on
        // the row.
        if (selectPostion != -1 && selectPostion == position)
        {
            if (viewHolder.getView(R.id.iv_choose) != null)
            {
                // 设置选中状态
                viewHolder.getConvertView().setBackgroundResource(R.color.prisalin_orange_pressed);
                viewHolder.getView(R.id.iv_choose).setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (viewHolder.getView(R.id.iv_choose) != null)
            {
                viewHolder.getConvertView().setBackgroundResource(R.color.white);
                viewHolder.getView(R.id.iv_choose).setVisibility(View.INVISIBLE);
            }
        }

        return viewHolder.getConvertView();
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    /**
     * 选中的位置
     */
    public void setSelectItem(int i)
    {
        // Takes effect when rows are next drawn. Call notifyDataSetChanged to restyle rows already
        // on screen.
        this.selectPostion = i;
    }

    public abstract void convert(CommonViewHolder helper, T item, int position);

    @Override
    public int getPositionForSection(int section)
    {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position)
    {
        return 0;
    }

    @Override
    public Object[] getSections()
    {
        return null;
    }
}
