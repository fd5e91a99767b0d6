/*
 * Makes a TextView whose long press copies its whole current text to the system clipboard and
 * shows a short toast. Each constructor calls init, which registers the view as its own long-click
 * listener, and onLongClick then picks the clipboard API by platform level.
 */
package com.milavan.sdk.common.widget;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 一个可以支持长按复制的TextView
 */
public class CopyableTextView extends TextView implements View.OnLongClickListener{

    public CopyableTextView(Context context) {
        super(context);
        init();
    }

    public CopyableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CopyableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by every constructor, so the copy behavior exists whether the view is inflated from
     * XML or built in code.
     */
    private void init() {
        setLongClickable(true);
        setOnLongClickListener(this);
    }

    /**
     * Any failure while reaching the clipboard is caught and logged under the tag cpsdk, and then
     * no toast is shown. Returning false leaves the long press unconsumed, so the view's default
     * long-press handling can still follow.
     */
    @Override
    public boolean onLongClick(View v) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                copyToClipboard(getContext(), getText().toString());
            } else {
                copyToClipboardUnderAPI11(getContext(), getText().toString());
            }
            Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("cpsdk", "clipboard error");
        }
        return false;
    }

    /**
     * Path for platforms below API 11, using the older text-only clipboard class.
     */
    private static void copyToClipboardUnderAPI11(Context context, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(content);
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void copyToClipboard(Context context, String content) {
        android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Wraps the text in one plain-text item labelled data, which becomes the primary clip.
        ClipData.Item clipItem = new ClipData.Item(content);
        String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData clipData = new ClipData("data", mimeTypes, clipItem);
        clipboardManager.setPrimaryClip(clipData);
    }

}
