package com.prisalin.sms_sdk.msg.base.view;

import android.content.Context;
import android.widget.EditText;

/**
 * 带一个输入框的提示框，getMessage 取输入内容。
 */
public class EditDialog extends MaterialDialog {

    private final EditText mEditText;

    public EditDialog(Context context) {
        super(context);
        mEditText = new EditText(context);
        setContentView(mEditText);
    }

    @Override
    public void setMessage(CharSequence message) {
        mEditText.setText(message);
    }

    public String getMessage() {
        return mEditText.getText().toString().trim();
    }
}
