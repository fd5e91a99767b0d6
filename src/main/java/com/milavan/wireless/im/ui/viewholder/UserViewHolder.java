package com.milavan.wireless.im.ui.viewholder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageStatus;
import com.milavan.wireless.im.message.rpc.MessageRevokeRPC;
import com.milavan.wireless.im.ui.MessageReSendProxy;
import com.milavan.wireless.im.ui.R;

/**
 * 用户消息：对方的在左侧、自己的在右侧。内容区为所在侧内容布局中的 ViewStub，由子类填充。
 * 长按自己的消息：发送失败时可重发，否则在 isShowCancelMenu 为 true 时可撤回
 */
public abstract class UserViewHolder extends MessageViewHolder {

    public enum ViewDirection {
        LEFT, RIGHT
    }

    protected final View parentView;

    protected final ViewDirection direction;

    protected final MessageReSendProxy messageReSendProxy;

    public UserViewHolder(View view, ViewDirection direction, MessageReSendProxy messageReSendProxy) {
        super(view);
        this.parentView = view;
        this.direction = direction;
        this.messageReSendProxy = messageReSendProxy;
    }

    @Override
    public void inflateStub() {
        boolean left = direction == ViewDirection.LEFT;
        View other = parentView.findViewById(left ? R.id.right_content_layout : R.id.left_content_layout);
        if (other != null) {
            other.setVisibility(View.GONE);
        }
        View layout = parentView.findViewById(left ? R.id.left_content_layout : R.id.right_content_layout);
        layout.setVisibility(View.VISIBLE);
        ViewStub stub = findStub(layout);
        if (left) {
            inflateLeftView(parentView, stub);
        } else {
            inflateRightView(parentView, stub);
        }
    }

    private static ViewStub findStub(View view) {
        if (view instanceof ViewStub) {
            return (ViewStub) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewStub stub = findStub(group.getChildAt(i));
                if (stub != null) {
                    return stub;
                }
            }
        }
        return null;
    }

    @Override
    public void bindData(final Message message) {
        bindModel(message);
        if (direction != ViewDirection.RIGHT) {
            return;
        }
        View layout = parentView.findViewById(R.id.right_content_layout);
        layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (message.getStatus() == MessageStatus.SEND_FAIL && messageReSendProxy != null) {
                    showMenu(v, "重新发送", new Runnable() {
                        @Override
                        public void run() {
                            messageReSendProxy.reSend(message);
                        }
                    });
                    return true;
                }
                if (message.getStatus() == MessageStatus.SEND_SUCCESS && isShowCancelMenu()) {
                    showMenu(v, "撤回", new Runnable() {
                        @Override
                        public void run() {
                            revoke(message);
                        }
                    });
                    return true;
                }
                return false;
            }
        });
    }

    private void showMenu(View v, String item, final Runnable action) {
        new AlertDialog.Builder(v.getContext())
                .setItems(new String[]{item}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action.run();
                    }
                })
                .show();
    }

    private void revoke(Message message) {
        MessageRevokeRPC rpc = IMServiceEngine.getInstance().getRevokeRPC();
        if (rpc == null) {
            return;
        }
        rpc.revoke(message, new MessageRevokeRPC.RevokeRPCListener() {
            @Override
            public void onSuccess(boolean revoked, Message message) {
                if (revoked) {
                    message.setStatus(MessageStatus.REVOKED);
                } else {
                    Toast.makeText(parentView.getContext(), "撤回失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Toast.makeText(parentView.getContext(), "撤回失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 是否提供撤回菜单
     */
    protected boolean isShowCancelMenu() {
        return true;
    }

    protected abstract void inflateLeftView(View containerView, ViewStub stub);

    protected abstract void inflateRightView(View containerView, ViewStub stub);

    protected abstract void bindModel(Message message);
}
