package com.milavan.sdk.locker.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The free boxes of one size of a locker: "free/total", or the free count alone while the total
 * (hint) is -1.
 */
public class RemainderInfoView extends TextView {

    private int activated;
    private int hint = -1;

    public RemainderInfoView(Context context) {
        this(context, null);
    }

    public RemainderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setActivated(int activated) {
        this.activated = activated;
        show();
    }

    /** The total boxes of the size; -1 while unknown. */
    public void setHintCount(int hint) {
        this.hint = hint;
        show();
    }

    private void show() {
        setText(hint < 0 ? String.valueOf(activated) : activated + "/" + hint);
    }
}
