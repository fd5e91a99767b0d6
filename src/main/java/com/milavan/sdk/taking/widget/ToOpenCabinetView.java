/*
 * Inflates a fixed layout holding a code text and an open-cabinet button, then lets the caller set
 * the code and a click listener. The constructor attaches the layout and onFinishInflate finds
 * both views, so the two setters need an instance inflated from XML.
 */
package com.milavan.sdk.taking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.sdk.taking.R;

public class ToOpenCabinetView extends LinearLayout {

    private Button openCabinetButton;
    private TextView tvOpenCabinetCode;

    public ToOpenCabinetView(Context context) {
        this(context, null);
    }

    public ToOpenCabinetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToOpenCabinetView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cn_to_open_cabinet, this, true);
    }

    /**
     * Finds the code text and the button once; until this runs both fields are null.
     */
    @Override
    protected void onFinishInflate() {
        tvOpenCabinetCode = (TextView) findViewById(R.id.tv_open_cabinet_code);
        openCabinetButton = (Button) findViewById(R.id.cn_open_cabinet_confirm_button);
    }

    /**
     * The code is shown exactly as given, with no formatting or check.
     */
    public void setOpenCabinetCode(String code) {
        tvOpenCabinetCode.setText(code);
    }

    public void onOpenCabinet(View.OnClickListener onClickListener) {
        openCabinetButton.setOnClickListener(onClickListener);
    }
}
