// Stand-in for the Wukong IM SDK's push listener.
package com.alibaba.wukong.push;

import java.util.List;

public abstract class WKPushListener {

    public abstract void onReceived(List<CustomData> dataList);
}
