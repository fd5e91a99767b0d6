/*
 * Presents a system notice by revealing the sys_msg container in the shared message layout and
 * filling its text from TextMessageContent. It also logs a statistics click event each time a
 * notice is bound. No stub inflation is needed, so inflateStub is empty.
 */
package com.milavan.wireless.im.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.creator.TextMessageContent;
import com.milavan.wireless.im.ui.R;

public class SystemViewHolder extends MessageViewHolder {

    private View sysMsgContainer;
    private TextView content;


    public SystemViewHolder(View messageView) {
        super(messageView);
        sysMsgContainer = messageView.findViewById(R.id.sys_msg);
        sysMsgContainer.setVisibility(View.VISIBLE);
        content = messageView.findViewById(R.id.sys_msg_text);
    }

    @Override
    public void inflateStub() {

    }

    @Override
    public void bindData(final Message message) {
        TextMessageContent textMessageContent =  message.getMessageContent(TextMessageContent.class);
        // Null or empty text is replaced by an empty string, so a recycled view does not keep a
        // previous notice.
        if (!TextUtils.isEmpty(textMessageContent.getText())) {
            content.setText(textMessageContent.getText());
        } else {
            content.setText("");
        }

        IMServiceEngine.getInstance().getStatisticsModule().ctrlClick(
                "Page_CustomerInteraction_IMConversation",
                "Page_CustomerInteraction_IMConversation-guidenotreplydispaly"
        );
    }


}
