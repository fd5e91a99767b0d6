/*
 * Binds a two-level list of groups and the region piles inside each group. Each group row shows
 * its name, or the fixed label "其他" for groupId 0, and has a swipe menu with add, edit and delete.
 * Its child RecyclerView lists the regions and expands or collapses when the row is tapped. Every
 * action goes to the GroupManagementBack set through `setGroupManagementBack`; until one is set,
 * taps do nothing and the swipe menu stays open. The `move` flag from the constructor is passed to
 * each child list, where 1 shows the move button. GroupId 0 acts as the ungrouped bucket: its
 * regions have no delete button, and moving into them is refused with a toast.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.SwipeMenuLayout;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.newsign.rebuild.net.GroupManagementRes;

import java.util.List;

public class GroupManagementAdapter extends BaseQuickAdapter<GroupManagementRes.Response.DataBean.GroupRegionBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Passed unchanged to every child adapter; only the value 1 makes the move button visible.
     */
    private int move;

    public GroupManagementAdapter(List<GroupManagementRes.Response.DataBean.GroupRegionBean> data, Context mContext,int move) {
        super(R.layout.item_group_manage, data);
        this.mContext = mContext;
        this.move = move;
    }

    /**
     * The click listeners read the field when clicked, so setting the callback after rows are
     * bound still takes effect.
     */
    public void setGroupManagementBack(GroupManagementBack groupManagementBack) {
        this.groupManagementBack = groupManagementBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupManagementRes.Response.DataBean.GroupRegionBean item) {
        // GroupId 0 has no real group behind it, so a fixed label replaces the name.
        if (item.getGroupId() == 0) {
            helper.setText(R.id.tv_name,"其他");
        } else {
                helper.setText(R.id.tv_name,item.getGroupName());
        }

        RecyclerView rv_all = helper.getView(R.id.rv_all);
        SwipeMenuLayout swipe_layout = helper.getView(R.id.swipe_layout);
        TextView tv_edit = helper.getView(R.id.tv_edit);
        TextView tv_add = helper.getView(R.id.tv_add);
        TextView tv_delete = helper.getView(R.id.tv_delete);
        // Listeners are attached again on every bind, so the captured item always matches the data
        // now bound to the recycled row.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GroupManagementAdapter.class);
                if (groupManagementBack != null) {
                    groupManagementBack.add(item);
                    // The swipe menu closes only after a callback has handled the action.
                    swipe_layout.smoothClose();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GroupManagementAdapter.class);
                if (groupManagementBack != null) {
                    groupManagementBack.groupEdit(item);
                    swipe_layout.smoothClose();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GroupManagementAdapter.class);
                if (groupManagementBack != null) {
                    // Group delete passes only the id, while the other callbacks receive the whole
                    // bean.
                    groupManagementBack.groupDelete(item.getGroupId());
                    swipe_layout.smoothClose();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A new child adapter is built on every bind from the group's region list, and the group
        // itself is passed so child actions can report their parent.
        GroupChildAdapter groupChildAdapter = new GroupChildAdapter(item.getRegionInfoResps(),item,move);
        rv_all.setLayoutManager(new LinearLayoutManager(mContext));
        rv_all.setAdapter(groupChildAdapter);

        RelativeLayout rl_item = helper.getView(R.id.rl_item);
        // Tapping the group header toggles the child list between VISIBLE and GONE; the state
        // lives only on the view, not in the data.
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GroupManagementAdapter.class);
                if (rv_all.getVisibility() == View.VISIBLE) {
                    rv_all.setVisibility(View.GONE);
                } else {
                    rv_all.setVisibility(View.VISIBLE);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * An inner, non-static class so its click handlers can reach the outer adapter's
     * groupManagementBack; each callback receives the parent group together with the region.
     */
    public class GroupChildAdapter extends BaseQuickAdapter<GroupManagementRes.Response.DataBean.GroupRegionBean.regionInfoRespsBean, BaseViewHolder> {
        private GroupManagementRes.Response.DataBean.GroupRegionBean groupRegionBean;
        /**
         * A copy of the outer move flag, taken from the constructor argument.
         */
        private int move;

        public GroupChildAdapter(List<GroupManagementRes.Response.DataBean.GroupRegionBean.regionInfoRespsBean> data, GroupManagementRes.Response.DataBean.GroupRegionBean groupRegionBean, int move) {
            super(R.layout.item_parcel_pile, data);
            this.groupRegionBean = groupRegionBean;
            this.move = move;
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupManagementRes.Response.DataBean.GroupRegionBean.regionInfoRespsBean item) {
            helper.setText(R.id.tv_name, item.getRegionName());
            TextView tv_move = helper.getView(R.id.tv_move);
            // INVISIBLE keeps the button's space, so region names line up whether or not moving is
            // enabled.
            tv_move.setVisibility(move == 1 ? View.VISIBLE : View.INVISIBLE);
            TextView tv_edit = helper.getView(R.id.tv_edit);
            TextView tv_delete = helper.getView(R.id.tv_delete);
            SwipeMenuLayout swipe_layout = helper.getView(R.id.swipe_layout);
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracking hook records the outer adapter class, not GroupChildAdapter.
                    MethodInfo.onClickEventEnter(v, GroupManagementAdapter.class);
                    if (groupManagementBack != null) {
                        groupManagementBack.childEdit(groupRegionBean,item);
                        swipe_layout.smoothClose();
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, GroupManagementAdapter.class);
                    if (groupManagementBack != null) {
                        groupManagementBack.childDelete(groupRegionBean,item);
                        swipe_layout.smoothClose();
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_move.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, GroupManagementAdapter.class);
                    if (groupManagementBack != null) {
                        // Moving is allowed only into a real group; for the ungrouped bucket a
                        // centred toast says the pile must first be linked to a group before
                        // waybills can be moved in.
                        if (groupRegionBean.getGroupId() != 0) {
                            groupManagementBack.move(groupRegionBean, item);
                        } else {
                            UIUtils.showToastSafeCenter("该包裹堆还没有关联到组中，需要先关联一个组才能移入运单");
                        }
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Both branches set delete visibility and move colour, so a recycled row never keeps
            // the styling of its previous group: grey for groupId 0, orange otherwise.
            if (groupRegionBean.getGroupId() == 0) {
                tv_delete.setVisibility(View.GONE);
                tv_move.setTextColor(Color.parseColor("#999999"));
            } else {
                tv_delete.setVisibility(View.VISIBLE);
                tv_move.setTextColor(Color.parseColor("#FD8904"));
            }
        }
    }

    /**
     * Implemented by the host screen; each method receives what is needed to act on a group or on
     * one of its regions.
     */
    public interface GroupManagementBack {
        void add(GroupManagementRes.Response.DataBean.GroupRegionBean bean);
        void groupEdit(GroupManagementRes.Response.DataBean.GroupRegionBean bean);
        void groupDelete(long id);
        void childEdit(GroupManagementRes.Response.DataBean.GroupRegionBean groupRegionBean, GroupManagementRes.Response.DataBean.GroupRegionBean.regionInfoRespsBean item);
        void childDelete(GroupManagementRes.Response.DataBean.GroupRegionBean groupRegionBean,GroupManagementRes.Response.DataBean.GroupRegionBean.regionInfoRespsBean item);
        void move(GroupManagementRes.Response.DataBean.GroupRegionBean groupRegionBean,GroupManagementRes.Response.DataBean.GroupRegionBean.regionInfoRespsBean item);
    }

    /**
     * Declared last but shared by both adapters; it stays null until setGroupManagementBack is
     * called, and every handler checks for that.
     */
    private GroupManagementBack groupManagementBack;
}
