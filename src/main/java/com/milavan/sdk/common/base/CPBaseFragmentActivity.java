package com.milavan.sdk.common.base;

import android.support.v4.app.FragmentActivity;

import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.ut.mini.IUTPageTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * A full-screen page of the SDK without a toolbar, tracked as its page name.
 */
public abstract class CPBaseFragmentActivity extends FragmentActivity implements IUTPageTrack {

    @Override
    protected void onResume() {
        super.onResume();
        CNStatisticHelper.pageAppear(this, getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        CNStatisticHelper.pageDisAppear(this);
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getReferPage() {
        return null;
    }

    @Override
    public Map<String, String> getPageProperties() {
        return new HashMap<>();
    }
}
