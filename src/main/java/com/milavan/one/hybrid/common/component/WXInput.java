package com.milavan.one.hybrid.common.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.milavan.one.hybrid.common.base.Consts;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * cnc-input：输入框，内容变化时发出 input 事件（value），获得/失去焦点时发出 focus / blur
 */
public class WXInput extends WXComponent<EditText> {

    public WXInput(WXSDKInstance instance, WXDomObject dom, WXVContainer<?> parent) {
        super(instance, dom, parent);
    }

    @Override
    protected EditText initComponentHostView(Context context) {
        EditText editText = new EditText(context);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Map<String, Object> params = new HashMap<>();
                params.put("value", s.toString());
                fireEvent("input", params);
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                fireEvent(hasFocus ? Consts.Input.FOCUS : "blur");
            }
        });
        return editText;
    }
}
