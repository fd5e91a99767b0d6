package com.milavan.sdk.common.base;

import android.support.v7.widget.Toolbar;

import com.milavan.sdk.common.model.ColorScheme;

/**
 * What a screen shows around its content: the toolbar and its titles, the status bar colour and a
 * progress dialog.
 */
public interface Display {

    void setActionBarTitle(CharSequence title);

    void setActionBarSubtitle(CharSequence subTitle);

    boolean popEntireFragmentBackStack();

    void showUpNavigation(boolean show);

    void finishActivity();

    void setColorScheme(ColorScheme colorScheme);

    void setStatusBarColor(float scrolled);

    void setSupportActionBar(Toolbar toolbar, boolean canChangeBackground);

    void showProgressDialog(String message);

    boolean isShowProgressDialog();

    void dismissProgressDialog();

    Toolbar getToolbar();
}
