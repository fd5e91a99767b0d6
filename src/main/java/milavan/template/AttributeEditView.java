/*
 * Shows one template attribute as a label plus an input box and reports each edit to a listener.
 * The two child views are looked up in onFinishInflate, so the view must be inflated from a layout
 * holding them before setAttribute is called. setAttribute fills the label, hint, input type and
 * current value, then passes the full text on every change along with the attribute's title, which
 * the listener uses as the key.
 */
package milavan.template;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import milavan.cpsdk.R;
import milavan.module.SmsTemplateAttribute;

public class AttributeEditView extends LinearLayout {

    public AttributeEditView(Context context) {
        this(context, null);
    }

    public AttributeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView mAttributeNameTV;
    private EditText mAttributeInfoET;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAttributeNameTV = (TextView) findViewById(R.id.attribute_name_tv);
        mAttributeInfoET = (EditText) findViewById(R.id.attribute_info_et);
    }

    public void setAttribute(final SmsTemplateAttribute smsTemplateAttribute, final OnAttributeChangedListener listener) {
        mAttributeNameTV.setText(smsTemplateAttribute.getDesp());
        mAttributeInfoET.setHint(smsTemplateAttribute.getSuffix());
        // Only VALUETYPE_NUMBER switches to a numeric keyboard; any other value type, including
        // null, gets plain text input.
        if (SmsTemplateAttribute.VALUETYPE_NUMBER.equals(smsTemplateAttribute.getValueType())) {
            mAttributeInfoET.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            mAttributeInfoET.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // The value is set before the watcher is attached, so filling in the stored value does not
        // notify the listener.
        mAttributeInfoET.setText(smsTemplateAttribute.getValue());

        mAttributeInfoET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                listener.onAttributeChanged(s.toString(), smsTemplateAttribute.getTitle());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
