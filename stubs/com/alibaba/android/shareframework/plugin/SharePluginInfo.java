// Stand-in for the Alibaba share framework's share target entry: its icon and name.
package com.alibaba.android.shareframework.plugin;

public class SharePluginInfo {

    public int mIconResource;
    public String mName;
}
