package com.milavan.wireless.im.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavan.wireless.im.message.Message;

/**
 * 会话列表中的一条消息：先 inflateStub 填充内容区，再 bindData 绑定数据
 */
public abstract class MessageViewHolder extends RecyclerView.ViewHolder {

    public MessageViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void inflateStub();

    public abstract void bindData(Message message);
}
