// Stand-in for the Alibaba share framework's content to share (kept per share target).
package com.alibaba.android.shareframework.data;

public class ShareInfo {
}
