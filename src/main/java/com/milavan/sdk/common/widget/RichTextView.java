package com.milavan.sdk.common.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.milavan.sdk.common.model.SmsTemplateAttribute;

/**
 * Shows an SMS template: each "${name}" is replaced by the parameter's value (or its description
 * while it has none) in the highlight colour.
 */
public class RichTextView extends TextView {

    private static final int DEFAULT_HIGHLIGHT = 0xFFFA641F;

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRichText(String content, SmsTemplateAttribute[] attributes) {
        setRichText(content, attributes, DEFAULT_HIGHLIGHT, getCurrentTextColor(), true);
    }

    /**
     * @param highlightColor colour of a filled-in value (RGB; opaque when no alpha is given)
     * @param emptyColor     colour of a description shown in place of a missing value
     * @param showEmpty      whether a missing value shows its description (else nothing)
     */
    public void setRichText(String content, SmsTemplateAttribute[] attributes, int highlightColor, int emptyColor,
                            boolean showEmpty) {
        if (content == null) {
            setText(null);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(content);
        if (attributes != null) {
            for (SmsTemplateAttribute attribute : attributes) {
                if (attribute == null || attribute.getTitle() == null) {
                    continue;
                }
                String key = "${" + attribute.getTitle() + "}";
                boolean hasValue = attribute.getValue() != null && attribute.getValue().length() > 0;
                String value = hasValue ? attribute.getValue()
                        : (showEmpty && attribute.getDesp() != null ? attribute.getDesp() : "");
                int color = opaque(hasValue ? highlightColor : emptyColor);
                int index;
                while ((index = text.toString().indexOf(key)) >= 0) {
                    text.replace(index, index + key.length(), value);
                    text.setSpan(new ForegroundColorSpan(color), index, index + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        setText(text);
    }

    private static int opaque(int color) {
        return (color & 0xFF000000) == 0 ? color | 0xFF000000 : color;
    }
}
