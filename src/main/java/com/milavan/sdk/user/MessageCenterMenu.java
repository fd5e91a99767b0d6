package com.milavan.sdk.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.milavan.sdk.user.messagebox.MessageCenterManager;

/**
 * The message-box entry of a toolbar, with a red point while messages are unread.
 */
public class MessageCenterMenu extends FrameLayout {

    private final View redPoint;

    public MessageCenterMenu(Context context) {
        this(context, null);
    }

    public MessageCenterMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        redPoint = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redPoint.setBackgroundDrawable(dot);
        redPoint.setVisibility(GONE);
        addView(redPoint, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    /**
     * Shows the red point while the message box has unread messages.
     */
    public void showRedPoint() {
        redPoint.setVisibility(MessageCenterManager.getUnreadMessageCount() > 0 ? VISIBLE : GONE);
        redPoint.bringToFront();
    }
}
