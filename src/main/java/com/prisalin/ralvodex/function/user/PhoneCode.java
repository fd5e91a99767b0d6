/*
 * Builds a six-slot verification code entry from one EditText and six TextViews, each with an
 * underline View. Each character typed into the EditText is moved into the codes list and the box
 * is cleared, while the delete key removes the last entry. Both paths then call showCode, which
 * redraws the six slots, recolours the underlines through setColor and notifies the listener
 * through callBack. The codes list is the only state these methods share, and getPhoneCode joins
 * it into the final string.
 */
package com.prisalin.ralvodex.function.user;

import android.content.Context;
import android.graphics.Color;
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

public class PhoneCode extends RelativeLayout {
    private Context context;
    private InputMethodManager imm;
    private TextView tv_code1, tv_code2, tv_code3, tv_code4, tv_code5, tv_code6;
    private EditText et_code;
    private View v1, v2, v3, v4, v5, v6;
    /**
     * Entered characters in order, at most six after showCode runs. Normally there is one
     * character per entry, but a pasted six-character string arrives as one entry and showCode
     * splits it.
     */
    private List<String> codes = new ArrayList<>();
    /**
     * May stay null, in which case callBack does nothing.
     */
    private OnInputListener onInputListener;

    public PhoneCode(Context context) {
        super(context);
        this.context = context;
        loadView();
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadView();
    }

    /**
     * Both constructors end here, so the layout is inflated with this view as its parent and every
     * listener is attached before any public method can run.
     */
    private void loadView() {
        //定义软键盘的服务
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.phone_code, this);
        initView(view);
        initEvent();
    }

    /**
     * 实例化控件
     *
     * @param view
     */
    private void initView(View view) {
        tv_code1 = (TextView) view.findViewById(R.id.tv_code1);
        tv_code2 = (TextView) view.findViewById(R.id.tv_code2);
        tv_code3 = (TextView) view.findViewById(R.id.tv_code3);
        tv_code4 = (TextView) view.findViewById(R.id.tv_code4);
        tv_code5 = (TextView) view.findViewById(R.id.tv_code5);
        tv_code6 = (TextView) view.findViewById(R.id.tv_code6);
        et_code = (EditText) view.findViewById(R.id.et_code);

        v1 = view.findViewById(R.id.v1);
        v2 = view.findViewById(R.id.v2);
        v3 = view.findViewById(R.id.v3);
        v4 = view.findViewById(R.id.v4);
        v5 = view.findViewById(R.id.v5);
        v6 = view.findViewById(R.id.v6);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box below fires this watcher again with empty text, and the length
                // check keeps that second call from adding anything.
                if (null != editable && editable.length() > 0) {
                    //清空输入框
                    et_code.setText("");
                    //验证码不能多余6个
                    if (codes.size() < 6) {
                        codes.add(editable.toString());     //添加验证码
                        showCode();
                    }
                }
            }
        });

        et_code.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only a key-down delete with something entered is consumed. With an empty list
                // the event is passed on by returning false, and key-up events are always passed
                // on.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && codes.size() > 0) {
                    codes.remove(codes.size() - 1);     //删除最后一个
                    //显示验证码
                    showCode();
                    //拦截事件
                    return true;
                } else {
                    //不拦截事件
                    return false;
                }

            }
        });
    }

    /**
     * 设置验证码
     */
    private void showCode() {
        // Positions not yet filled become empty strings, so unfilled boxes are blanked; this is
        // also what clears a box after a delete.
        String code1 = codes.size() >= 1 ? codes.get(0) : "";
        String code2 = codes.size() >= 2 ? codes.get(1) : "";
        String code3 = codes.size() >= 3 ? codes.get(2) : "";
        String code4 = codes.size() >= 4 ? codes.get(3) : "";
        String code5 = codes.size() >= 5 ? codes.get(4) : "";
        String code6 = codes.size() >= 6 ? codes.get(5) : "";

        // A six-character first entry is split into six single characters and the list is rebuilt
        // from them. For example, a pasted "123456" gives codes ["123456"], which becomes "1"
        // through "6". The size then reaches 6, and callBack reports success with "123456".
        if (6 == code1.length()) {
            code6 = code1.substring(5, 6);
            code5 = code1.substring(4, 5);
            code4 = code1.substring(3, 4);
            code3 = code1.substring(2, 3);
            code2 = code1.substring(1, 2);
            code1 = code1.substring(0, 1);


            codes.clear();
            codes.add(code1);
            codes.add(code2);
            codes.add(code3);
            codes.add(code4);
            codes.add(code5);
            codes.add(code6);
        }


        tv_code1.setText(code1);
        tv_code2.setText(code2);
        tv_code3.setText(code3);
        tv_code4.setText(code4);
        tv_code5.setText(code5);
        tv_code6.setText(code6);

        //设置颜色
        setColor();
        callBack();
    }

    /**
     * 设置颜色
     */
    private void setColor() {
        int defaultColor = Color.parseColor("#B4B1AE");
        int currentColor = Color.parseColor("#111111");
        v1.setBackgroundColor(defaultColor);
        v2.setBackgroundColor(defaultColor);
        v3.setBackgroundColor(defaultColor);
        v4.setBackgroundColor(defaultColor);
        v5.setBackgroundColor(defaultColor);
        v6.setBackgroundColor(defaultColor);

        // The underline of the next box to fill gets the dark colour. Size 0 marks v1 and size 2
        // marks v3, while both size 5 and a full list of 6 mark v6.
        if (codes.size() == 0) {
            v1.setBackgroundColor(currentColor);
        }
        if (codes.size() == 1) {
            v2.setBackgroundColor(currentColor);
        }
        if (codes.size() == 2) {
            v3.setBackgroundColor(currentColor);
        }
        if (codes.size() == 3) {
            v4.setBackgroundColor(currentColor);
        }
        if (codes.size() == 4) {
            v5.setBackgroundColor(currentColor);
        }
        if (codes.size() >= 5) {
            v6.setBackgroundColor(currentColor);
        }
    }

    /**
     * 回调函数
     */
    private void callBack() {
        if (null == onInputListener) {
            return;
        }

        // onSuccess fires only at exactly six entries, on every showCode that leaves the list
        // full. Every other change, including a delete from a full list, reports onInput.
        if (codes.size() == 6) {
            onInputListener.onSuccess(getPhoneCode());
        } else {
            //未完成
            onInputListener.onInput();
        }
    }

    /**
     * 设置回调函数
     * @param onInputListener
     */
    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /**
     * 显示软键盘
     */
    public void showSoftInput() {
        if (null != imm && null != et_code) {
            et_code.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //显示软键盘
                    imm.showSoftInput(et_code, 0);
                }
            }, 200);
        }
    }

    /**
     * 获取验证码
     * @return
     */
    public String getPhoneCode() {
        // Joins entries in list order. It returns an empty string when nothing is entered and can
        // be shorter than six characters before entry is complete.
        StringBuilder sBuilder = new StringBuilder();
        for (String code : codes) {
            sBuilder.append(code);
        }
        return sBuilder.toString();
    }

    /**
     * 自定义的接口
     */
    public interface OnInputListener {

        /**
         * 输入正在进行时
         * 当输入或删除验证码时回调
         */
        public void onInput();

        /**
         * 输入成功时
         * 输入完毕时回调
         */
        public void onSuccess(String code);
    }
}
