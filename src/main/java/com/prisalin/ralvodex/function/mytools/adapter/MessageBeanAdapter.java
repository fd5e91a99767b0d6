/*
 * Fills one reply row per MessageBean, using the quick-adapter base class that inflates
 * item_message_bean and calls convert for each item. Each row shows the replier with their code,
 * the reply text and the reply time, and empty values fall back to blanks or a bare label.
 */
package com.prisalin.ralvodex.function.mytools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mytools.net.LeaveMessageRes;

import java.util.List;

public class MessageBeanAdapter extends BaseQuickAdapter<LeaveMessageRes.LeaveMessageResponse.DataBean.ProblemMessageListBean.MessageBean, BaseViewHolder> {
    public MessageBeanAdapter( List<LeaveMessageRes.LeaveMessageResponse.DataBean.ProblemMessageListBean.MessageBean> data) {
        super(R.layout.item_message_bean, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveMessageRes.LeaveMessageResponse.DataBean.ProblemMessageListBean.MessageBean item) {
        String createUser = item.getCreateUser();
        String userBm = item.getUserBm();
        String userR = "";
        String createUserR = "";
        if (StringUtils.isEmpty(createUser)) {
            createUserR = "";
        } else {
            createUserR = createUser;
        }
        // The code is appended after the name as (code)管理员, so user A with code 9 becomes A(9)管理员.
        // Without a code, only the name is shown.
        if (StringUtils.isEmpty(userBm)) {
            userR = "";
        } else {
            userR = "(" + userBm + ")" + "管理员";
        }
        String userRight = createUserR + userR;
        helper.setText(R.id.tv_reply_name, userRight);
        String message = item.getMessage();
        String message2 = "";
        // A missing reply shows the bare label 回复内容; while reply text T becomes 回复内容“T”.
        if (StringUtils.isEmpty(message)) {
            message2 = "回复内容;";
        } else {
            message2 = "回复内容“" + message + "”";
        }
        helper.setText(R.id.tv_reply_content, message2);
        String messageCreateTime = item.getMessageCreateTime();
        String messageCreateTime2 = "";
        if (!StringUtils.isEmpty(messageCreateTime)) {
            messageCreateTime2 = messageCreateTime;
        }
        helper.setText(R.id.tv_reply_time, messageCreateTime2);
    }
}
