/*
 * Renders a template text message as a chat bubble. The left and right inflate hooks each fill the
 * ViewStub with that side's text layout, keep the inflated TextView, and look up that side's
 * content layout in parentView. bindModel then reads SmsTemplateMessageContent from the message
 * and shows its text.
 */
package com.milavan.sdk.im.template;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.milavan.sdk.user.R;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.ui.MessageReSendProxy;
import com.milavan.wireless.im.ui.viewholder.UserViewHolder;

public class SmsTemplateViewHolder extends UserViewHolder {

    private TextView contentTextView;
    private View contentLayout;

    public SmsTemplateViewHolder(View view, ViewDirection
                                 direction, MessageReSendProxy messageReSendProxy) {
        super(view, direction, messageReSendProxy);
    }

    @Override
    protected void inflateLeftView(View containerView, ViewStub stub) {
        stub.setLayoutResource(R.layout.im_message_text_left);

        contentTextView = (TextView) stub.inflate();

        contentLayout = parentView.findViewById(R.id.left_content_layout);

    }

    @Override
    protected void inflateRightView(View containerView, ViewStub stub) {
        stub.setLayoutResource(R.layout.im_message_text_right);

        contentTextView = (TextView) stub.inflate();

        contentLayout = parentView.findViewById(R.id.right_content_layout);
    }

    @Override
    protected void bindModel(Message msg) {
        // bindModel relies on one of the inflate hooks having run first, because contentTextView
        // is only assigned there.
        SmsTemplateMessageContent messageContent = msg.getMessageContent
                (SmsTemplateMessageContent.class);
        contentTextView.setText(messageContent.getText());
    }
}
