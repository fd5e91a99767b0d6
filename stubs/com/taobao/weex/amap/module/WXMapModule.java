// Stand-in for the Weex AMap plugin's map module (only registered; it offers no JS methods).
package com.taobao.weex.amap.module;

import com.taobao.weex.common.WXModule;

public class WXMapModule extends WXModule {
}
