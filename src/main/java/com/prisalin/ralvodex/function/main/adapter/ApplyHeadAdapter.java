/*
 * RecyclerView adapter for the reorderable tool list. The edit flag, true by default, chooses the
 * display. When true, rows show badges and red dots from preferences on a white background. When
 * false, rows show a state icon on blue, and taps on rl_add go to DeleteItemLister. Drag callbacks
 * from ItemTouchHelperAdapter reorder mList in place and change the dragged row's background. Taps
 * on rl_model always pass the row's ApplyTable to ClickItemLister. setData must be called before
 * the RecyclerView asks for the item count, because mList starts unset.
 */
package com.prisalin.ralvodex.function.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.YDToastUtils;
import com.prisalin.ralvodex.function.main.callback.ItemTouchHelperAdapter;
import com.prisalin.ralvodex.function.main.info.ApplyTable;

import java.util.ArrayList;
import java.util.Collections;

/*
 * 拖拽排序
 */
public class ApplyHeadAdapter extends RecyclerView.Adapter implements
        ItemTouchHelperAdapter {
    /**
     * Shared by reference with the caller. getData returns this same list, so reorders made by
     * onItemMove are visible to whoever supplied it.
     */
    private ArrayList<ApplyTable> mList;
    private DeleteItemLister lister;
    private ClickItemLister clickItemLister;
    /**
     * True gives the normal display with badges. False gives the add/delete display with state
     * icons and delete callbacks.
     */
    private boolean edit = true;
    private Context context;

    /**
     * This context inflates rows and resolves colors and bitmaps for every bind.
     */
    public ApplyHeadAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyApplyHeadViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_grid_more, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyApplyHeadViewHolder viewHolder = (MyApplyHeadViewHolder) holder;
        final ApplyTable applyTable = mList.get(position);
        viewHolder.tv_channel_name.setText(applyTable.getName());
        // A bitmap is decoded from the resource on every bind rather than set by resource id.
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(),applyTable.getImgRes());
        viewHolder.iv_channel_logo.setImageBitmap(bitmap);
        if (!edit) {
            viewHolder.tv_count.setVisibility(View.GONE);
            viewHolder.iv_lifts.setVisibility(View.GONE);
            viewHolder.mLayout.setBackgroundColor(context.getResources().getColor(R.color.w_blue));
            viewHolder.iv_add.setVisibility(View.VISIBLE);
            // State 0 shows the grey delete icon and the item cannot be removed. State 1 shows the
            // delete icon, and any other state shows the add icon.
            if (applyTable.getState() == 0) {
                viewHolder.iv_add.setImageResource(R.drawable.tooledit_deletegary_icon3);
            } else if (1 == applyTable.getState()) {
                viewHolder.iv_add.setImageResource(R.drawable.tooledit_delete_icon);
            } else {
                viewHolder.iv_add.setImageResource(R.drawable.tooledit_add_icon);
            }

            // The position captured here is the one at bind time. notifyItemMoved does not rebind,
            // so after a drag it stays stale until onItemClear rebinds every row.
            viewHolder.rl_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ApplyHeadAdapter.class);
                    // State 0 items only show a toast, and the delete listener is never called for
                    // them.
                    if (applyTable.getState() == 0) {
                        YDToastUtils.showShort("不能删除" + applyTable.getName());
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (lister != null) {
                        // The state is passed as type, so the listener can tell a delete (1) from
                        // an add (any other value).
                        lister.onDeleteItem(v, position, applyTable.getState());
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // 1012,客户投诉, 显示未读投诉信息数量
            if (StringUtils.equals(applyTable.getId(), "1012")) {
                // The count is stored as a string under the current user's mobile and defaults to
                // "0". A stored value that is not numeric makes parseInt throw
                // NumberFormatException during bind.
                String number = ShaPreHelper.readShaPre(CommonUtil.getCurrentUser().getMobile(), "client_complaint", "0");
                int i = 0;
                i = Integer.parseInt(number);
                // 0 or less hides the badge, and 1 to 9 uses tip_1. For example, 15 shows "15" on
                // tip_2.
                if (i <= 0) {
                    viewHolder.tv_count.setVisibility(View.GONE);
                } else if (i < 10) {
                    viewHolder.tv_count.setVisibility(View.VISIBLE);
                    viewHolder.tv_count.setText(String.valueOf(i));
                    viewHolder.tv_count.setBackgroundResource(R.drawable.homecenter_tip_1);
                } else {
                    viewHolder.tv_count.setVisibility(View.VISIBLE);
                    viewHolder.tv_count.setText(String.valueOf(i));
                    viewHolder.tv_count.setBackgroundResource(R.drawable.homecenter_tip_2);
                }
            }else if (StringUtils.equals(applyTable.getId(), "1014")){
                // 1014 has no count of its own, so the badge is hidden as well
                viewHolder.tv_count.setVisibility(View.GONE);
            } else {
                // Every id other than 1012 hides the count. That resets the badge on holders
                // recycled from a 1012 row.
                viewHolder.tv_count.setVisibility(View.GONE);
            }
            // Each branch of this chain sets iv_lifts, so every id, including the final else, gets
            // a definite dot state on a recycled holder.
            if (StringUtils.equals(applyTable.getId(), "3003")) {
                boolean online_notify_no_click = SPController.getInstance().getBooleanValue("online_notify_no_click", false);
                if (online_notify_no_click) {//为true时显示红点
                    viewHolder.iv_lifts.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_lifts.setVisibility(View.GONE);
                }

            } else if (StringUtils.equals(applyTable.getId(), "3007")) {
                // An unset status reads as 99 and shows the dot. Only statuses 3 and 4 hide it.
                int insurance_status = SPController.getInstance().getValueint("insurance_status", 99);
                if (insurance_status == 3 || insurance_status == 4) {
                    viewHolder.iv_lifts.setVisibility(View.GONE);
                } else {
                    viewHolder.iv_lifts.setVisibility(View.VISIBLE);
                }
            } else if (StringUtils.equals(applyTable.getId(), "1009")) {
                boolean zhipao_notify_no_click = SPController.getInstance().getBooleanValue("zhipao_notify_no_click", false);
                if (zhipao_notify_no_click) {//为true时显示红点
                    viewHolder.iv_lifts.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_lifts.setVisibility(View.GONE);
                }
            }else if (StringUtils.equals(applyTable.getId(), "1008")) {
                // The flag is read per user: "transferOrder" followed by the current user's
                // mobile.
                boolean zhipao_notify_no_click = SPController.getInstance().getBooleanValue("transferOrder"+CommonUtil.getCurrentUser().getMobile(), false);
                if (zhipao_notify_no_click) {//为true时显示红点
                    viewHolder.iv_lifts.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_lifts.setVisibility(View.GONE);
                }
            } else {
                viewHolder.iv_lifts.setVisibility(View.GONE);
            }

            // Resetting the background and hiding the add icon clears what the other display left
            // on a recycled holder.
            viewHolder.mLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.iv_add.setVisibility(View.GONE);

        }
        // This is bound in both displays. The listener gets the ApplyTable itself rather than the
        // position, so it is not affected by a stale position after a drag.
        viewHolder.rl_model.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ApplyHeadAdapter.class);
                if (clickItemLister != null) {
                    clickItemLister.onClickItem(applyTable);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // mList is dereferenced directly, so setData must come before the adapter is attached.
        return mList.size();
    }

    public class MyApplyHeadViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_channel_name;
        private ImageView iv_channel_logo;
        private ImageView iv_add;
        private ImageView iv_lifts;
        private FrameLayout mLayout;
        private RelativeLayout rl_add, rl_model;
        private TextView tv_count;

        public MyApplyHeadViewHolder(View itemView) {
            super(itemView);
            iv_channel_logo = (ImageView) itemView.findViewById(R.id.iv_channel_logo);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
            tv_channel_name = (TextView) itemView.findViewById(R.id.tv_channel_name);
            tv_channel_name = (TextView) itemView.findViewById(R.id.tv_channel_name);
            // The holder's mLayout is the rl_root view, and its background is the one recoloured
            // for each display and during drags.
            mLayout = (FrameLayout) itemView.findViewById(R.id.rl_root);
            rl_add = itemView.findViewById(R.id.rl_add);
            rl_model = itemView.findViewById(R.id.rl_model);
            tv_count = itemView.findViewById(R.id.tv_count);
            iv_lifts = itemView.findViewById(R.id.iv_lifts);

        }
    }

    // 设置数据
    public void setData(ArrayList<ApplyTable> list) {
        // This does not notify the adapter, so the caller must refresh it after replacing the
        // list.
        mList = list;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        // Every row is rebound so each one switches display.
        notifyDataSetChanged();
    }

    public boolean getEdit() {
        return edit;
    }

    // 拖动时交换item的数据
    @Override
    public void onItemMove(RecyclerView.ViewHolder srcHolder,
                           int srcPosition, int targetPosition) {
        // Moving up uses adjacent swaps toward the target. For src 4 and target 1 it swaps (4,3),
        // (3,2), (2,1), so the item lands at 1 and items 1 to 3 shift down by one.
        if (srcPosition > targetPosition) {

            for (int i = 0; i < srcPosition - targetPosition; i++) {
                Collections.swap(mList, srcPosition - i, srcPosition - i - 1);
            }
        }
        if (srcPosition < targetPosition) {

            // Moving down is the mirror case. For src 1 and target 3 it swaps (1,2) then (2,3), so
            // the item lands at 3 and items 2 and 3 shift up.
            for (int i = 0; i < targetPosition - srcPosition; i++) {
                Collections.swap(mList, srcPosition + i, srcPosition + i + 1);
            }
        }
        // This only animates the move. Bound click listeners keep their old positions until
        // onItemClear.
        notifyItemMoved(srcPosition, targetPosition);
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
    }

    // 拖动选中item时
    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
        MyApplyHeadViewHolder holder = (MyApplyHeadViewHolder) viewHolder;
        // The dragged row is highlighted with gray_line until onItemClear restores white.
        holder.mLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_line));
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        MyApplyHeadViewHolder holder = (MyApplyHeadViewHolder) viewHolder;
        holder.mLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        // A full rebind after the drag ends refreshes the positions captured in the rl_add
        // listeners.
        notifyDataSetChanged();
    }

    public ArrayList<ApplyTable> getData() {
        return mList;
    }

    public void setDeleteItemLister(DeleteItemLister lister) {
        this.lister = lister;
    }

    public void setClickItemLister(ClickItemLister lister) {
        clickItemLister = lister;
    }

    public interface DeleteItemLister {
        /**
         * position is the row's position at its last bind, and type is the ApplyTable state.
         */
        void onDeleteItem(View v, int position, int type);
    }

    public interface ClickItemLister {
        void onClickItem(ApplyTable tabApply);
    }

}
