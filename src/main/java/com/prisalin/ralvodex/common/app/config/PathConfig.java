package com.prisalin.ralvodex.common.app.config;

import android.content.Context;

/**
 * 与 AppPathConfig 为同一个目录配置，供以此名引用的调用方使用
 */
public class PathConfig extends AppPathConfig {

    protected PathConfig(Context context) {
        super(context);
    }
}
