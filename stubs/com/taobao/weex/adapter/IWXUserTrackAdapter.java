// Stand-in for the Weex SDK's tracking adapter (no engine calls it).
package com.taobao.weex.adapter;

public interface IWXUserTrackAdapter {
}
