/*
 * Lists problem-report messages; each row shows the reporter, the creation time and a problem
 * summary, with the replies in a nested list below them. setData replaces the shared list and
 * notifies the RecyclerView, and onBindViewHolder then reads that list by position. For every
 * bound row it builds a fresh MessageBeanAdapter for that row's replies. Text fields that
 * StringUtils.isEmpty reports empty fall back to blanks or to bare labels.
 */
package com.prisalin.ralvodex.function.mytools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mytools.net.LeaveMessageRes;

import java.util.List;

public class LeaveMessageAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LeaveMessageClickListener LeaveMessageClickListener;
    /**
     * Null until setData is called, and getItemCount reports 0 while it is null.
     */
    private List<LeaveMessageRes.LeaveMessageResponse.DataBean.ProblemMessageListBean> problemMessageListDTOS;

    public LeaveMessageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_leave_message_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder mMyHolder = (MyHolder) holder;
        LeaveMessageRes.LeaveMessageResponse.DataBean.ProblemMessageListBean problemMessageListDTO = problemMessageListDTOS.get(position);
        String userNameLeft;
        String userCodeLeft = "";
        String userName1 = problemMessageListDTO.getUserName();
        if (StringUtils.isEmpty(userName1)) {
            userNameLeft = "";
        } else {
            userNameLeft = userName1;
        }
        // The company and user number goes in parentheses after the name, so name A with number 12
        // shows as A(12). Either part can be blank on its own, which leaves only the other part.
        String companyAndUserNo = problemMessageListDTO.getCompanyAndUserNo();
        if (StringUtils.isEmpty(companyAndUserNo)) {
            userCodeLeft = "";
        } else {
            userCodeLeft = "(" + companyAndUserNo + ")";
        }

        String userLeft = userNameLeft + userCodeLeft;
        mMyHolder.tv_leave_name.setText(userLeft);
        String createTime1 = problemMessageListDTO.getCreateTime();
        String createTime = "";
        if (!StringUtils.isEmpty(createTime1)) {
            createTime = createTime1;
        }
        mMyHolder.tv_leave_time.setText(createTime);
        String orderType1 = problemMessageListDTO.getOrderType();
        // The summary joins type and reason. Type X and reason Y give 问题类型“X”; followed by
        // 问题原因“Y”, while missing values leave only the labels, as 问题类型; 问题原因.
        String problemType = "";
        if (StringUtils.isEmpty(orderType1)) {
            problemType = "问题类型;";
        } else {
            problemType = "问题类型“" + orderType1 + "”; ";
        }
        String reason1 = problemMessageListDTO.getReason();
        String problemYuanyin = "";
        if (StringUtils.isEmpty(reason1)) {
            problemYuanyin = " 问题原因";
        } else {
            problemYuanyin = " 问题原因“" + reason1 + "”";
        }
        mMyHolder.tv_leave_content.setText(problemType + problemYuanyin);
        List<LeaveMessageRes.LeaveMessageResponse.DataBean.ProblemMessageListBean.MessageBean> message = problemMessageListDTO.getMessage();
        // A new inner adapter and layout manager are set on every bind. This way a recycled row
        // shows the replies of its current item, not those of the item it held before.
        MessageBeanAdapter mMessageBeanAdapter=new MessageBeanAdapter(message);
        mMyHolder.rv_adapter.setLayoutManager(new LinearLayoutManager(mContext));
        mMyHolder.rv_adapter.setAdapter(mMessageBeanAdapter);
    }

    @Override
    public int getItemCount() {
        return problemMessageListDTOS != null ? problemMessageListDTOS.size() : 0;
    }


    public void setData(List<LeaveMessageRes.LeaveMessageResponse.DataBean.ProblemMessageListBean> problemMessageListDTOS) {
        this.problemMessageListDTOS = problemMessageListDTOS;
        // notifyDataSetChanged rebinds every visible row, which also rebuilds each row's nested
        // reply list.
        notifyDataSetChanged();

    }

    /**
     * Caches the header views and the nested RecyclerView that holds the replies.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_leave_name;
        private TextView tv_leave_time;
        private TextView tv_leave_content;
        private TextView tv_reply_name;
        private TextView tv_reply_time;
        private TextView tv_reply_content;
        private RecyclerView rv_adapter;


        public MyHolder(View itemView) {
            super(itemView);
            tv_leave_name = (TextView) itemView.findViewById(R.id.tv_leave_name);
            tv_leave_time = (TextView) itemView.findViewById(R.id.tv_leave_time);
            tv_leave_content = (TextView) itemView.findViewById(R.id.tv_leave_content);
            tv_reply_name = (TextView) itemView.findViewById(R.id.tv_reply_name);
            tv_reply_time = (TextView) itemView.findViewById(R.id.tv_reply_time);
            tv_reply_content = (TextView) itemView.findViewById(R.id.tv_reply_content);
            rv_adapter = (RecyclerView) itemView.findViewById(R.id.rv_adapter);
        }
    }

    public void setLeaveMessageClickListener(LeaveMessageClickListener LeaveMessageClickListener) {
        this.LeaveMessageClickListener = LeaveMessageClickListener;
    }

    public interface LeaveMessageClickListener {
        void onPictureClick();

        void onImChatClick(int position);
    }
}
