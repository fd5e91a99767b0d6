package com.prisalin.ralvodex.function.newsign.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * 功能描述：两级可展开列表适配器，组下挂子项，点击组展开或收起
 *
 * @param <GroupBean>           组数据
 * @param <ChildBean>           子项数据
 * @param <GroupViewHolder>     组视图
 * @param <ChildViewHolder>     子项视图
 */
public abstract class BaseExpandableRecyclerViewAdapter<GroupBean extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<ChildBean>, ChildBean,
        GroupViewHolder extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder, ChildViewHolder extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    /**
     * 已展开的组
     */
    private final Set<GroupBean> mExpandGroupSet = new HashSet<>();
    private ExpandableRecyclerViewOnClickListener<GroupBean, ChildBean> mListener;

    public abstract int getGroupCount();

    public abstract GroupBean getGroupItem(int groupIndex);

    public abstract GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupViewType);

    public abstract void onBindGroupViewHolder(GroupViewHolder holder, GroupBean groupBean, boolean isExpand);

    public abstract ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childViewType);

    public abstract void onBindChildViewHolder(ChildViewHolder holder, GroupBean groupBean, ChildBean childBean);

    public void setListener(ExpandableRecyclerViewOnClickListener<GroupBean, ChildBean> listener) {
        mListener = listener;
    }

    public boolean isExpand(GroupBean groupBean) {
        return mExpandGroupSet.contains(groupBean);
    }

    public void expandGroup(GroupBean groupBean) {
        if (groupBean.isExpandable() && mExpandGroupSet.add(groupBean)) {
            notifyDataSetChanged();
        }
    }

    public void foldGroup(GroupBean groupBean) {
        if (mExpandGroupSet.remove(groupBean)) {
            notifyDataSetChanged();
        }
    }

    public void foldAll() {
        mExpandGroupSet.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            GroupBean groupBean = getGroupItem(i);
            count++;
            if (isExpand(groupBean)) {
                count += groupBean.getChildCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return translatePosition(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    /**
     * 列表位置转换为 {组位置, 子项位置}，子项位置为 -1 表示该位置是组
     */
    private int[] translatePosition(int position) {
        int groupCount = getGroupCount();
        int cursor = 0;
        for (int i = 0; i < groupCount; i++) {
            if (cursor == position) {
                return new int[]{i, -1};
            }
            cursor++;
            GroupBean groupBean = getGroupItem(i);
            if (isExpand(groupBean)) {
                int childCount = groupBean.getChildCount();
                if (position < cursor + childCount) {
                    return new int[]{i, position - cursor};
                }
                cursor += childCount;
            }
        }
        throw new IndexOutOfBoundsException("position " + position + " out of " + cursor);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            return onCreateGroupViewHolder(parent, viewType);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        int[] index = translatePosition(position);
        final GroupBean groupBean = getGroupItem(index[0]);
        if (index[1] < 0) {
            final GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            onBindGroupViewHolder(groupViewHolder, groupBean, isExpand(groupBean));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isExpand = isExpand(groupBean);
                    if (mListener == null || !mListener.onInterceptGroupExpandEvent(groupBean, isExpand)) {
                        if (groupBean.isExpandable()) {
                            if (isExpand) {
                                mExpandGroupSet.remove(groupBean);
                            } else {
                                mExpandGroupSet.add(groupBean);
                            }
                            groupViewHolder.onExpandStatusChanged(BaseExpandableRecyclerViewAdapter.this, !isExpand);
                            notifyDataSetChanged();
                        }
                    }
                    if (mListener != null) {
                        mListener.onGroupClicked(groupBean);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mListener != null && mListener.onGroupLongClicked(groupBean);
                }
            });
        } else {
            final ChildBean childBean = groupBean.getChildAt(index[1]);
            onBindChildViewHolder((ChildViewHolder) holder, groupBean, childBean);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onChildClicked(groupBean, childBean);
                    }
                }
            });
        }
    }

    /**
     * 组数据
     */
    public interface BaseGroupBean<ChildBean> {

        int getChildCount();

        ChildBean getChildAt(int childIndex);

        boolean isExpandable();
    }

    /**
     * 组视图，展开状态变化时回调
     */
    public static abstract class BaseGroupViewHolder extends RecyclerView.ViewHolder {

        public BaseGroupViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding);
    }

    /**
     * 点击回调
     */
    public interface ExpandableRecyclerViewOnClickListener<GroupBean extends BaseGroupBean, ChildBean> {

        boolean onGroupLongClicked(GroupBean groupItem);

        /**
         * @return true 拦截本次展开或收起
         */
        boolean onInterceptGroupExpandEvent(GroupBean groupItem, boolean isExpand);

        void onGroupClicked(GroupBean groupItem);

        void onChildClicked(GroupBean groupItem, ChildBean childItem);
    }
}
