/*
 * Supplies a two-level FAQ list to BaseExpandableRecyclerViewAdapter, with each QuestionGroupBean
 * as a question row and String children as answer rows. The arrow image is set twice: at bind,
 * from the group's expand state, and again in onExpandStatusChanged whenever the base adapter
 * reports a toggle.
 */
package com.prisalin.ralvodex.function.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.newsign.adapter.BaseExpandableRecyclerViewAdapter;
import com.prisalin.ralvodex.function.user.bean.QuestionGroupBean;

import java.util.List;

public class CommonQuestionAdpater extends BaseExpandableRecyclerViewAdapter<QuestionGroupBean, String, CommonQuestionAdpater.GroupVH, CommonQuestionAdpater.ChildVH> {

    Context mContext;

    /**
     * Kept by reference from the constructor; a null list makes getGroupCount report zero groups.
     */
    private List<QuestionGroupBean> firstData;


    public CommonQuestionAdpater(Context mContext, List<QuestionGroupBean> questionGroupBeans) {
        this.mContext = mContext;
        firstData = questionGroupBeans;
    }

    @Override
    public int getGroupCount() {
        return firstData == null ? 0 : firstData.size();
    }

    @Override
    public QuestionGroupBean getGroupItem(int groupPosition) {
        // Indexes the list directly, so the position must be below getGroupCount.
        return firstData.get(groupPosition);
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup parent, int groupType) {
        // Inflated with attachToRoot false so that RecyclerView attaches the view itself, while
        // parent still supplies the layout params.
        View childView = LayoutInflater.from(mContext).inflate(R.layout.item_comm_que_first, parent, false);
        return new GroupVH(childView);
    }

    @Override
    public void onBindGroupViewHolder(GroupVH holder, QuestionGroupBean group, boolean isExpand) {
        holder.tv_que_des.setText(group.getQuesDes());
        // A collapsed group shows arrow_down, the same image onExpandStatusChanged uses for a
        // collapsed group.
        if (!isExpand) {
            holder.parentImageViw.setBackgroundResource(R.drawable.arrow_down);
        } else {
            holder.parentImageViw.setBackgroundResource(R.drawable.arrow_up);
        }
    }


    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup parent, int childType) {
        View childView = LayoutInflater.from(mContext).inflate(R.layout.item_comm_que_child, parent, false);
        return new ChildVH(childView);
    }

    @Override
    public void onBindChildViewHolder(ChildVH holder, QuestionGroupBean group, String child) {
        // The child string is the answer text, shown unchanged.
        holder.tv_que_ans.setText(child);

    }


    class GroupVH extends BaseGroupViewHolder {

        TextView tv_que_des; //问题
        ImageView parentImageViw; //箭头

        public GroupVH(View itemView) {
            super(itemView);
            parentImageViw = itemView.findViewById(R.id.parentImageViw);
            tv_que_des = itemView.findViewById(R.id.tv_que_des);
        }

        /**
         * 根据展开状态切换箭头
         */
        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter adapter, boolean expand) {
            // Expanded shows arrow_up and collapsed shows arrow_down, replacing whatever the bind
            // set.
            if (expand) {
                parentImageViw.setBackgroundResource(R.drawable.arrow_up);
            } else {
                parentImageViw.setBackgroundResource(R.drawable.arrow_down);
            }

        }
    }

    class ChildVH extends RecyclerView.ViewHolder {
        TextView tv_que_ans;  //答案
        public ChildVH(View itemView) {
            super(itemView);
            tv_que_ans = itemView.findViewById(R.id.tv_que_ans);
        }
    }
}
