/*
 * Shows one template attribute as a label plus an input field, and reports every edit of its value
 * to a listener. The child views are looked up in onFinishInflate, so this view has to come from a
 * layout holding attribute_name_tv and attribute_info_et before setAttribute is called.
 * setAttribute fills in the label, hint, keyboard type and current value, then forwards each text
 * change, tagged with the attribute's title, to the given listener.
 */
package com.milavan.sdk.common.template;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.sdk.common.model.SmsTemplateAttribute;
import com.milavan.sdk.common.util.EmojiFilter;
import com.milavan.sdk.user.R;

/**
 * 模板属性编辑控件
 * <p/>
 */
public class AttributeEditView extends LinearLayout {

    private TextView mAttributeNameTV;
    private EditText mAttributeInfoET;

    public AttributeEditView(Context context) {
        this(context, null);
    }

    public AttributeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mAttributeNameTV = (TextView) findViewById(R.id.attribute_name_tv);

        mAttributeInfoET = (EditText) findViewById(R.id.attribute_info_et);

        EmojiFilter emojiFilter = new EmojiFilter();
        // setFilters replaces the whole filter array, so the emoji filter is the field's only
        // input filter and any filters declared in the layout are dropped.
        mAttributeInfoET.setFilters(new InputFilter[] { emojiFilter });
    }

    public void setAttribute(final SmsTemplateAttribute attribute, final OnAttributeChangedListener listener) {
        mAttributeNameTV.setText(attribute.getDesp());

        mAttributeInfoET.setHint(attribute.getSuffix());

        // Only the number value type gets a digit keyboard; any other value type, including null,
        // falls back to plain text.
        if (SmsTemplateAttribute.VALUETYPE_NUMBER.equals(attribute.getValueType())) {
            mAttributeInfoET.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            mAttributeInfoET.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // The stored value is set before the watcher is attached, so loading it does not echo back
        // to the listener as an edit.
        mAttributeInfoET.setText(attribute.getValue());

        mAttributeInfoET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the whole current text on each change, not the changed part, so the
                // listener can simply overwrite the stored value.
                listener.onAttributeChanged(s.toString(), attribute.getTitle());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
