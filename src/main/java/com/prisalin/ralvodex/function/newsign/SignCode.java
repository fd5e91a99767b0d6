/*
 * Collects a short numeric code through a hidden EditText that empties itself after each change
 * and appends the typed chunk to a list. The list is shown one entry per box across four
 * TextViews. Each change pops or pushes one entry, redraws the boxes and tells the listener. The
 * listener gets onSuccess with the joined code once exactly four entries exist, and onInput
 * otherwise. The delete key removes the last entry, and a four-character paste is split into
 * single characters.
 */
package com.prisalin.ralvodex.function.newsign;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;

import java.util.ArrayList;
import java.util.List;

public class SignCode extends RelativeLayout {
    private Context context;
    private TextView tv_code1, tv_code2, tv_code3, tv_code4;
    private EditText et_code;
    /**
     * Each entry is the whole text that arrived in one change, usually one character;
     * afterTextChanged caps the list at four entries.
     */
    private List<String> codes = new ArrayList<>();
    private OnInputListener onInputListener;
    private InputMethodManager imm;

    public interface OnInputListener {
        void onSuccess(String code);

        void onInput();
    }


    public SignCode(Context context) {
        super(context);
        this.context = context;
        loadView();
    }

    public SignCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadView();
    }

    /**
     * The layout is inflated straight into this view, so the child ids looked up in initView must
     * exist in sign_code.
     */
    private void loadView() {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.sign_code, this);
        this.initView(view);
        initEvent();

    }

    private void initView(View view) {
        tv_code1 = view.findViewById(R.id.tv_code1);
        tv_code2 = view.findViewById(R.id.tv_code2);
        tv_code3 = view.findViewById(R.id.tv_code3);
        tv_code4 = view.findViewById(R.id.tv_code4);
        et_code = view.findViewById(R.id.et_code);
    }

    private void initEvent() {
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field fires afterTextChanged again with empty text, which this
                // length check skips, so each keystroke arrives as a fresh chunk.
                if (s != null && s.length() > 0) {
                    et_code.setText("");
                    // A four-character chunk replaces what was typed, so showCode can split it.
                    if (s.length() == 4) {
                        codes.clear();
                    }
                    // Input beyond four entries is dropped without notice, and the boxes are not
                    // redrawn.
                    if (codes.size() < 4) {
                        codes.add(s.toString());
                        showCode();
                    }
                }

            }
        });
        // 监听删除键
        et_code.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press removes one entry. When the list is
                // empty, false is returned and the EditText handles the key itself.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (codes.size() > 0) {
                        codes.remove(codes.size() - 1);
                        showCode();
                        return true;
                    }
                }
                return false;
            }
        });
    }


    private void showCode() {
        String code1 = "";
        String code2 = "";
        String code3 = "";
        String code4 = "";
        String code5 = "";
        String code6 = "";
        // Positions with no entry stay as empty strings, so their boxes are blanked.
        if (codes.size() >= 1) {
            code1 = codes.get(0);
        }
        if (codes.size() >= 2) {
            code2 = codes.get(1);
        }
        if (codes.size() >= 3) {
            code3 = codes.get(2);
        }
        if (codes.size() >= 4) {
            code4 = codes.get(3);
        }
        if (codes.size() >= 5) {
            code5 = codes.get(4);
        }
        if (codes.size() >= 6) {
            code6 = codes.get(5);
        }
        // 一次输入了四位时拆分成单个字符
        if (4 == code1.length()) {
            code2 = code1.substring(1, 2);
            code3 = code1.substring(2, 3);
            code4 = code1.substring(3, 4);
            code1 = code1.substring(0, 1);
            codes.clear();
            codes.add(code1);
            codes.add(code2);
            codes.add(code3);
            codes.add(code4);
        }
        tv_code1.setText(code1);
        tv_code2.setText(code2);
        tv_code3.setText(code3);
        tv_code4.setText(code4);
        this.callBack();
    }


    /**
     * 输入回调
     */
    private void callBack() {
        if (onInputListener == null) {
            return;
        }
        // Success needs exactly four entries; fewer make the listener get onInput.
        if (codes.size() == 4) {
            onInputListener.onSuccess(this.getPhoneCode());
        } else {
            onInputListener.onInput();
        }
    }

    /**
     * 设置回调
     */
    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    /**
     * 显示虚拟键盘
     */
    public void showSoftInput() {
        if (imm != null && et_code != null) {
            // The keyboard request is posted 200 ms later rather than made at once.
            et_code.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(et_code, 0);
                }
            }, 200);

        }
    }

    /**
     * 获取已输入的内容
     */
    public String getPhoneCode() {
        // Entries are joined in input order; with an empty list the result is an empty string.
        StringBuilder sb = new StringBuilder();
        for (String s : codes) {
            sb.append(s);
        }
        return sb.toString();
    }


    /**
     * Resets the list and boxes without calling callBack, so the listener is not told; the setText
     * on et_code fires afterTextChanged with empty text, which is ignored.
     */
    public void clear() {
        codes.clear();
        tv_code1.setText("");
        tv_code2.setText("");
        tv_code3.setText("");
        tv_code4.setText("");
        et_code.setText("");

    }
}
