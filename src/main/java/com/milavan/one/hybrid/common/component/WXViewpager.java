package com.milavan.one.hybrid.common.component;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * cnc-viewpager：可左右滑动的分页容器，翻页时发出 change 事件（index）
 */
public class WXViewpager extends WXVContainer<ViewPager> {

    public WXViewpager(WXSDKInstance instance, WXDomObject dom, WXVContainer<?> parent) {
        super(instance, dom, parent);
    }

    @Override
    protected ViewPager initComponentHostView(Context context) {
        ViewPager pager = new ViewPager(context);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Map<String, Object> params = new HashMap<>();
                params.put("index", position);
                fireEvent("change", params);
            }
        });
        return pager;
    }
}
