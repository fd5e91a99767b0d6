package com.milavan.sdk.deliveryorderlist;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.milavan.sdk.delivery.R;
import com.milavan.sdk.common.util.StringUtil;

public class DeliveryOrderFinder extends LinearLayout {

    public interface Controller {
        void gotoScan();
        void findWith(String keyword);
    }

    private Controller mController;

    private EditText mInput;
    private View mScanner;

    public DeliveryOrderFinder(Context context) {
        super(context);
        setupUI(context);
    }

    public DeliveryOrderFinder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI(context);
    }

    private void setupUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cn_delivery_order_finder, this, true);
        mInput = (EditText) findViewById(R.id.finder_input);
        mScanner = findViewById(R.id.finder_scanner);
        mScanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController != null) {
                    mController.gotoScan();
                }
            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(mController != null) {
                    mController.findWith(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setController(Controller controller) {
        this.mController = controller;
    }

    public void setText(String text) {
        mInput.setText(text);
        if(!StringUtil.isEmpty(text)) {
            mInput.setSelection(text.length());
        }

    }

    public EditText getEditText() {
        return mInput;
    }
}
