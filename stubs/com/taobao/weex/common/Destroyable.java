// Stand-in for the Weex SDK's interface of modules released with their page.
package com.taobao.weex.common;

public interface Destroyable {

    void destroy();
}
