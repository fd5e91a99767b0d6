/*
 * Renders a red-packet message as a tip line on a side-specific background. When tapped, it shows
 * a cancelable progress dialog while a listener set from outside handles the message. The left and
 * right inflate hooks differ only in layout, content layout id and background, and both fill
 * contentView and tipTextView, which bindModel needs. The dialog closes when the listener calls
 * back through the Action, or at once if no listener is set.
 */
package com.milavan.wireless.im.ui.viewholder;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.creator.RedPacketMessageContent;
import com.milavan.wireless.im.support.Action;
import com.milavan.wireless.im.ui.MessageReSendProxy;
import com.milavan.wireless.im.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class RedPacketViewHolder extends UserViewHolder {
    private View contentView;
    private View contentLayout;
    private TextView tipTextView;
    private OnRedPacketClickListener onRedPacketClickListener;

    public RedPacketViewHolder(View messageView, ViewDirection direction, MessageReSendProxy messageReSendProxy) {
        super(messageView, direction, messageReSendProxy);
    }

    /**
     * Returning false asks the base class not to offer a cancel menu for red-packet messages.
     */
    @Override
    protected boolean isShowCancelMenu() {
        return false;
    }

    @Override
    protected void inflateLeftView(View messageView, ViewStub msgContentStub) {
        inflateView(msgContentStub, R.layout.im_message_red_packet_left);
        // Left and right bubbles get different backgrounds, and the single contentLayout field
        // holds whichever side was inflated.
        contentLayout = messageView.findViewById(R.id.left_content_layout);
        contentLayout.setBackgroundResource(R.drawable.im_red_packet_bg_left);
    }

    @Override
    protected void inflateRightView(View messageView, ViewStub msgContentStub) {
        inflateView(msgContentStub, R.layout.im_message_red_packet_right);
        contentLayout = messageView.findViewById(R.id.right_content_layout);
        contentLayout.setBackgroundResource(R.drawable.im_red_packet_bg_right);
    }

    private void inflateView(ViewStub msgContentStub, int resId) {
        msgContentStub.setLayoutResource(resId);
        contentView = msgContentStub.inflate();
        tipTextView = (TextView)contentView.findViewById(R.id.txtTip);
    }

    @Override
    protected void bindModel(final Message message) {
        RedPacketMessageContent redPacketMessage = message.getMessageContent(RedPacketMessageContent.class);
        tipTextView.setText(redPacketMessage.getTip());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The arguments are indeterminate false and cancelable true, so the back key can
                // cancel the dialog. That cancel reaches the listener's onCancel instead of
                // waiting for the action to finish.
                final ProgressDialog dialog= ProgressDialog.show(v.getContext(),"","请稍后",false,true);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if(onRedPacketClickListener != null){
                            onRedPacketClickListener.onCancel();
                        }
                    }
                });
                dialog.show();
                if(onRedPacketClickListener != null) {
                    // The listener owns the work and must call done on the Action to dismiss the
                    // dialog. The Boolean is ignored, so success and failure both just close it.
                    onRedPacketClickListener.onClick(message, new Action<Boolean>() {
                        @Override
                        public void done(Boolean success) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    dialog.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener onRedPacketClickListener) {
        this.onRedPacketClickListener = onRedPacketClickListener;
    }

    public interface OnRedPacketClickListener {
        public void onClick(Message message, Action<Boolean> action);
        public void onCancel();
    }

}
