/*
 * Dialog for entering a new phrase. It shows a live character count while typing. On OK it passes
 * the text to the registered listener unless the input is blank or contains a character matched by
 * the emoji pattern. The listener is read at click time, so setListener may come before or after
 * the dialog is shown. Cancel dismisses the dialog; OK does not dismiss it.
 */
package com.milavan.wireless.im.ui.phrase;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.im.ui.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddPhraseDialog extends AlertDialog implements TextWatcher {

    /**
     * Counter format; the trimmed input length fills the placeholder.
     */
    private final String formatTemplate = "%s/30";
    private OnOKClickListener listener;
    private EditText editText;
    private TextView txtCount;

    protected AddPhraseDialog(Context context) {
        super(context);
    }

    public void setListener(OnOKClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing these window flags lets the EditText inside an AlertDialog take focus and bring
        // up the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        setContentView(R.layout.im_phrase_add_dialog);

        editText = (EditText) findViewById(R.id.txtInput);
        editText.addTextChangedListener(this);

        txtCount = (TextView) findViewById(R.id.txtCount);

        View view = findViewById(R.id.txtOK);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, OK does nothing, not even the validation toasts.
                if (listener != null) {
                    String string = String.valueOf(editText.getText());
                    // Whitespace-only input counts as empty and shows a short toast. Valid input
                    // is passed on untrimmed.
                    if (TextUtils.isEmpty(string.trim())) {
                        Toast.makeText(getContext(), "输入的内容不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //限制输入emoji
                    if (isEmoji(string)) {
                        Toast.makeText(getContext(), "暂不支持添加该表情", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    listener.onClick(string);
                }
            }
        });

        view = findViewById(R.id.txtCancel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPhraseDialog.this.dismiss();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            String text = s.toString().trim();
            // Example: " hi " shows "2/30". The counter only displays the length and does not
            // limit input.
            txtCount.setText(String.format(formatTemplate, text.length()));
        } catch (Throwable e) {
        }
    }

    private static final Pattern emojiPattern = Pattern.compile(
            "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    /**
     * 检测是否有emoji表情
     */
    private boolean isEmoji(String source) {
        // find() stops at the first match, so one matching character anywhere rejects the whole
        // input.
        Matcher emoji = emojiPattern.matcher(source);
        return emoji.find();

    }

    /**
     * Receives the untrimmed text once it passes both checks.
     */
    public interface OnOKClickListener {
        void onClick(String content);
    }
}
