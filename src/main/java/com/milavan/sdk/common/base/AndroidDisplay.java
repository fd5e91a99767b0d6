/*
 * Acts as the Display for one ActionBarActivity, covering action bar title, subtitle and up
 * navigation, the toolbar, status bar colour, fragment back stack, finishing the activity and a
 * single progress dialog. The activity is held only weakly, so each method first checks that it is
 * still reachable and quietly does nothing otherwise. The colour scheme, toolbar and primary-dark
 * colour are shared state: setColorScheme and setSupportActionBar both feed setToolbarBackground,
 * and setStatusBarColor reads the primary-dark colour that the constructor or setColorScheme last
 * stored. Pressing back while the progress dialog shows cancels every request in the SDK queue
 * tagged "cancel".
 */
package com.milavan.sdk.common.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.model.ColorScheme;
import com.milavan.sdk.common.util.ColorUtils;

import java.lang.ref.WeakReference;

public class AndroidDisplay implements Display {
    /**
     * A WeakReference does not keep the activity from being collected, so get() can return null at
     * any call and every use is guarded.
     */
    private final WeakReference<ActionBarActivity> wrActivity;
    private ProgressDialog progressDialog;
    private final DrawerLayout mDrawerLayout;
    private int mColorPrimaryDark;
    private ColorScheme mColorScheme;
    private boolean mCanChangeToolbarBackground;
    /**
     * One TypedValue is shared by all instances; the constructor copies its data right after
     * resolving into it, so later reuse cannot change a stored colour.
     */
    private static final TypedValue sTypedValue = new TypedValue();
    private Toolbar mToolbar;

    /**
     * Display Constructor
     *
     * @param activity    host Activity
     * @param drawer_view DrawerLayout optional
     */
    public AndroidDisplay(ActionBarActivity activity, DrawerLayout drawer_view) {
        wrActivity = new WeakReference<>(activity);
        mDrawerLayout = drawer_view;
        // Resolves colorPrimaryDark from the activity theme; it becomes the starting point for
        // every status bar colour this display sets.
        activity.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, sTypedValue, true);
        mColorPrimaryDark = sTypedValue.data;
        // With a drawer, the status bar colour is painted by the DrawerLayout and not by the
        // window; setStatusBarColor follows the same rule.
        if (mDrawerLayout != null) {
            mDrawerLayout.setStatusBarBackgroundColor(mColorPrimaryDark);
        }
    }

    @Override
    public void setActionBarTitle(CharSequence title) {
        if (wrActivity.get() != null) {
            final ActionBar actionBar = wrActivity.get().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    @Override
    public void setActionBarSubtitle(CharSequence subTitle) {
        if (wrActivity.get() != null) {
            final ActionBar actionBar = wrActivity.get().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setSubtitle(subTitle);
            }
        }

    }

    @Override
    public boolean popEntireFragmentBackStack() {
        boolean bHasFragment = false;
        if (wrActivity.get() != null) {
            final FragmentManager fragmentManager = wrActivity.get().getSupportFragmentManager();
            // The count is read before popping because popBackStack only queues a pop; calling it
            // count times clears the whole stack, and the result is true only if at least one
            // entry was there.
            int backStackEntryCount = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < backStackEntryCount; i++) {
                fragmentManager.popBackStack();
            }
            if (backStackEntryCount > 0) {
                bHasFragment = true;
            }
        }
        return bHasFragment;
    }


    @Override
    public void showUpNavigation(boolean show) {
        if (wrActivity.get() != null) {
            final ActionBar actionBar = wrActivity.get().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(show);
                actionBar.setHomeButtonEnabled(show);
            }
        }
    }

    @Override
    public void finishActivity() {
        if (wrActivity.get() != null) {
            wrActivity.get().finish();
        }

    }

    @Override
    public void setColorScheme(ColorScheme colorScheme) {
        // A null scheme, or one equal to the current one, is ignored, so repeated calls with the
        // same scheme do no work.
        if (colorScheme != null && !colorScheme.equals(mColorScheme)) {
            mColorScheme = colorScheme;
            setToolbarBackground(mColorScheme.primaryAccent);
            // The new dark colour is only stored here; the status bar changes on the next
            // setStatusBarColor call.
            mColorPrimaryDark = mColorScheme.secondaryAccent;
        }
    }

    private void startActivity(Intent intent, Bundle options) {
        if (wrActivity.get() != null) {
            ActivityCompat.startActivity(wrActivity.get(), intent, options);
        }
    }

    @Override
    public void setStatusBarColor(float scrolled) {
        // scrolled is handed to blendColors as the mix amount between the stored primary-dark
        // colour and 0x000000.
        int c = ColorUtils.blendColors(mColorPrimaryDark, 0x000000, scrolled);
        if(mDrawerLayout != null) {
            mDrawerLayout.setStatusBarBackgroundColor(c);
            return ;
        }

        // Without a drawer, the window status bar colour is set only on Lollipop and later; on
        // older versions the call changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (wrActivity.get() != null) {
                wrActivity.get().getWindow().setStatusBarColor(c);
            }

        }

    }
    @Override
    public void setSupportActionBar(Toolbar toolbar, boolean canChangeBackground) {
        // Both fields are stored before setToolbarBackground runs, because that method reads them
        // to decide whether to paint the toolbar.
        this.mToolbar = toolbar;
        this.mCanChangeToolbarBackground = canChangeBackground;
        if (mColorScheme != null) {
            setToolbarBackground(mColorScheme.primaryAccent);
        }
        if (wrActivity.get() != null) {
            if (mToolbar != null) {
                wrActivity.get().setSupportActionBar(mToolbar);
                wrActivity.get().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                mToolbar.setTitleTextColor(Color.WHITE);
                // The toolbar's navigation icon behaves like the back key, routed through the
                // activity's onBackPressed.
                this.mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       if(wrActivity.get() != null) {
                           wrActivity.get().onBackPressed();
                       }
                    }
                });
            }

            // With a drawer, the home button is also enabled, so the navigation icon can be
            // tapped.
            if (null != mDrawerLayout && mToolbar != null) {
                final ActionBar actionBar = wrActivity.get().getSupportActionBar();
                if (actionBar != null) {
                   actionBar.setDisplayHomeAsUpEnabled(true);
                   actionBar.setHomeButtonEnabled(true);
                }
            }
        }

    }

    private void setToolbarBackground(int mColor) {
        if (mCanChangeToolbarBackground && null != mToolbar) {
            mToolbar.setBackgroundColor(mColor);
        }
    }

    @Override
    public void showProgressDialog(String message) {
        if (wrActivity.get() != null) {
            // The dialog is created once and reused until it is dismissed; making it
            // non-cancelable keeps back presses from closing it without going through
            // onKeyListener.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(wrActivity.get());
                progressDialog.setCancelable(false);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // The listener and message are applied on every call, so a dialog that is already
            // showing still gets the new message.
            progressDialog.setOnKeyListener(onKeyListener);
            progressDialog.setMessage(message);
        }
    }

    @Override
    public boolean isShowProgressDialog() {
        return null != progressDialog ? progressDialog.isShowing() : false;
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Dropping the reference makes the next showProgressDialog build a new dialog on
            // whichever activity is reachable then.
            progressDialog = null;
        }
    }

    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the back key's ACTION_DOWN reacts, so one press cancels the tagged requests
            // once rather than again on key up.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                CourierSDK.instance().requestQueue().cancelAll("cancel");
                dismissProgressDialog();
            }
            // Returning false leaves the key event unconsumed for any other handler.
            return false;
        }
    };

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }
}
