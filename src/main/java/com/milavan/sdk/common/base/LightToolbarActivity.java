/*
 * Toolbar activity base that reports a custom navigation icon and, after the parent's onCreate,
 * sets the black back arrow on the toolbar.
 */
package com.milavan.sdk.common.base;

import android.os.Bundle;

import com.milavan.sdk.user.R;

public abstract class LightToolbarActivity extends ToolbarActivity {
    @Override
    protected boolean hasCustomNavigationIcon() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setNavigationIcon(R.drawable.cn_icon_black_back);
    }
}
