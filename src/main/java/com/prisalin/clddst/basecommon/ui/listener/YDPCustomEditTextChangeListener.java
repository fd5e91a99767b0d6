/*
 * TextWatcher that marks a bound view as selected while the EditText holds text and, for the money
 * and weight types, rewrites the text to keep it within mPointSize decimal places and the range
 * mMin to mMax (defaults 2, 0 and 60). Both types run the same checks. Each correction calls
 * setText, which fires onTextChanged again, so fixes repeat on the new text until it passes.
 * Corrections need mEditText to be set. The no-argument constructor leaves the type at TYPE_NORMAL
 * and both views null, so the listener then does nothing.
 */
package com.prisalin.clddst.basecommon.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;

/**
 * <p>
 * 描述：自定义EditText监听类<br/>
 */

public class YDPCustomEditTextChangeListener implements TextWatcher {

    private static final String TAG = YDPCustomEditTextChangeListener.class.getSimpleName();


    /**
     * 绑定的View
     */
    private View mBindView;

    /**
     * EditText
     */
    private EditText mEditText;

    /**
     * 类型
     */
    private int mCheckType;

    /**
     * 小数的位数
     */
    private int mPointSize = DEFAULT_POINT_SIZE;

    /**
     * 最大值
     */
    private double mMax = DEFAULT_MAX;

    /**
     * 最小值
     */
    private double mMin = DEFAULT_MIN;

    /**
     * 默认小数位数
     */
    public static final int DEFAULT_POINT_SIZE = 2;

    /**
     * 默认最大值
     */
    public static final int DEFAULT_MAX = 60;

    /**
     * 默认最小值
     */
    public static final int DEFAULT_MIN = 0;

    /**
     * 金钱类型
     */
    public static final int TYPE_MONEY = 1;
    /**
     * 正常类型
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * 重量类型
     */
    public static final int TYPE_WEIGHT = 2;

    /**
     * 设置EditText、绑定的View和检测类型
     *
     * @param editText  监听的EditText
     * @param view      绑定的View
     * @param checkType 检测类型
     */
    public YDPCustomEditTextChangeListener(EditText editText, View view, int checkType) {
        mEditText = editText;
        mBindView = view;
        mCheckType = checkType;
    }

    public YDPCustomEditTextChangeListener() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String txt = s.toString();
        if (YDPStringUtils.isEmpty(txt)) {
            if (mBindView != null) {
                mBindView.setSelected(false);
            }
        } else {
            if (mBindView != null) {
                mBindView.setSelected(true);
            }
        }
        // Any type other than TYPE_MONEY or TYPE_WEIGHT does no checking, the same as TYPE_NORMAL.
        switch (mCheckType) {
            case TYPE_MONEY:
                // checkMoney's boolean result is ignored here; corrections happen only as side
                // effects on mEditText.
                checkMoney(txt);
                break;
            case TYPE_WEIGHT:
                checkWeight(txt);
                break;
            case TYPE_NORMAL:
                break;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 检测金额
     *
     * @param txt 输入的字符串
     */
    private boolean checkMoney(String txt) {
        boolean isLegal = false;
        if (!YDPStringUtils.isEmpty(txt)) {
            // Both checks get the original txt even when checkPointLimit has already rewritten the
            // field, so checkRange may act on stale text; the nested onTextChanged from setText
            // re-checks the new text.
            checkPointLimit(txt, mPointSize);
            checkRange(txt, mMin, mMax);
            isLegal = true;
        } else {
            isLegal = false;
        }
        return isLegal;
    }

    /**
     * 检测重量
     *
     * @param txt 输入的字符串
     */
    private boolean checkWeight(String txt) {
        boolean isLegal = false;
        if (!YDPStringUtils.isEmpty(txt)) {
            checkPointLimit(txt, mPointSize);
            checkRange(txt, mMin, mMax);
            isLegal = true;
        } else {
            isLegal = false;
        }
        return isLegal;
    }

    /**
     * 核查小数点过滤
     *
     * @param txt  输入的字符串
     * @param size 小数位数
     * @return 是否执行了小数处理
     */
    private boolean checkPointLimit(String txt, int size) {
        boolean isLegal = true;
        if (YDPStringUtils.isEmpty(txt) || (mEditText == null)) {
            isLegal = false;
        } else if (txt.contains(".") && ((txt.length() - 1) - txt.indexOf(".")) > size) {
            txt = txt.substring(0, txt.indexOf(".") + size + 1);
            mEditText.setText(txt);
            mEditText.setSelection(mEditText.length());
        } else if (".".equals(txt.trim().substring(0))) {
            txt = "0" + txt;
            mEditText.setText(txt);
            mEditText.setSelection(txt.length());
        } else if (txt.startsWith("0") && txt.trim().length() > 1 && !txt.substring(1, 2).equals(".")) {
            mEditText.setText(txt.substring(0, 1));
            mEditText.setSelection(1);
        } else {
            // A return of false means no rewrite was made.
            isLegal = false;
        }
        return isLegal;
    }

    /**
     * 核查取值范围过滤
     *
     * @param txt  输入的字符串
     * @param min  最小值
     * @param max  最大值
     * @return 是否在范围内
     */
    private boolean checkRange(String txt, double min, double max) {
        boolean isLegal = false;
        if (!YDPStringUtils.isEmpty(txt)) {
            double doubleValue = 0.0;
            try {
                // If parsing fails, doubleValue stays 0.0, which lies inside the default range, so
                // the text is kept unchanged.
                doubleValue = Double.valueOf(txt);
            } catch (Exception e) {
                YDPLogUtils.e(TAG, "double parse error", e);
            }

            // Both bounds are inclusive, so 0 and 60 pass with the defaults.
            if (min <= doubleValue && max >= doubleValue) {
                isLegal = true;
            } else if (mEditText != null) {
                // Only the last character is dropped: "61" with max 60 becomes "6". The setText
                // triggers another check, so "605" first becomes "60", which is in range.
                mEditText.setText(txt.substring(0, txt.length() - 1));
                mEditText.setSelection(mEditText.length());
            }
        }
        return isLegal;
    }

    /**
     * 获取绑定的View
     *
     * @return 绑定的View
     */
    public View getBindView() {
        return mBindView;
    }

    /**
     * 设置绑定的View
     *
     * @param bindView 绑定的View
     */
    public void setBindView(View bindView) {
        mBindView = bindView;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    public int getCheckType() {
        return mCheckType;
    }

    public void setCheckType(int checkType) {
        mCheckType = checkType;
    }

    public int getPointSize() {
        return mPointSize;
    }

    public void setPointSize(int pointSize) {
        mPointSize = pointSize;
    }

    public double getMax() {
        return mMax;
    }

    public void setMax(double max) {
        mMax = max;
    }

    public double getMin() {
        return mMin;
    }

    public void setMin(double min) {
        mMin = min;
    }
}
