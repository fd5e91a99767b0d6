// Stand-in for the older Weex SDK's DOM node a component is built from.
package com.taobao.weex.dom;

public class WXDomObject {
}
