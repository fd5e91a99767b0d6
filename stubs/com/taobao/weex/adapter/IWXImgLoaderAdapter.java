// Stand-in for the Weex SDK's image loading adapter (no engine calls it).
package com.taobao.weex.adapter;

public interface IWXImgLoaderAdapter {
}
