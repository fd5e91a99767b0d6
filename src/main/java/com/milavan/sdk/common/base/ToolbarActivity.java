/*
 * Base activity that builds a toolbar-based screen from a subclass layout, colours the status bar
 * and reports page appear and disappear events for UT page tracking. It manages one reusable
 * progress dialog and one loading dialog, and supplies dialog builders and toasts. It also shows
 * any order dialog that OrderMonitor has pending when the activity restarts. Account data and
 * local broadcasts come from the CourierSDK singleton.
 */
package com.milavan.sdk.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.one.hybrid.common.view.LoadingProgressDialog;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.helper.OrderMonitor;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.entity.Session;
import com.milavan.sdk.user.entity.User;
import com.milavan.sdk.user.entity.UserInfo;
import com.ut.mini.IUTPageTrack;

import java.util.HashMap;
import java.util.Map;

public abstract class ToolbarActivity extends ActionBarActivity implements IUTPageTrack {
    private ProgressDialog progressDialog;
    protected Toolbar toolbar;
    private TextView toolbarTitle;
    private Display mDisplay;
    private LoadingProgressDialog loadingProgressDialog;
    /**
     * Lets anonymous inner classes in subclasses refer to the activity without a qualified this.
     */
    protected Activity activity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDisplay = new AndroidDisplay(this, null);
        // The layout must be set before findViewById, and it must contain a Toolbar with id
        // toolbar, or the following calls fail.
        setContentView(getLayoutResource());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mDisplay.setSupportActionBar(toolbar, false);

        if (!hasCustomNavigationIcon()) {
            toolbar.setNavigationIcon(R.drawable.cn_icon_white_back);
        }
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        // When the layout has its own title TextView, the action bar's built-in title is hidden
        // and onTitleChanged writes into this view instead.
        if (toolbarTitle != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        setStatusBarColor();
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    protected boolean hasCustomNavigationIcon() {
        return false;
    }

    protected Bundle getBundleFromDialog() {
        return getIntent().getBundleExtra("dialog_extra_data");
    }

    //是否在Activity的生命周期内
    public boolean isActivityRunning() {
        return !isFinishing();
    }

    private void setStatusBarColor() {
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //clear the translucent status flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //set status bar Color
            window.setStatusBarColor(getResources().getColor(R.color.cn_color_primary_dark));

        }
    }

    protected void setActionBarIcon(int iconRes) {
        mDisplay.getToolbar().setNavigationIcon(iconRes);
    }

    protected Toolbar getToolbar() {
        return mDisplay != null ? mDisplay.getToolbar() : null;
    }

    public void hideToolbarTitle() {
        toolbarTitle.setVisibility(View.GONE);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    public Display getDisplayHelper() {
        return mDisplay;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with pageAppear in onResume, so every visible period is reported to statistics.
        CNStatisticHelper.pageDisAppear(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CNStatisticHelper.pageAppear(this, getPageName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A dialog queued while the activity was stopped is shown once the user comes back.
        if (OrderMonitor.getInstance().hasDialog()) {
            OrderMonitor.getInstance().showDialogImmediately(this, OrderMonitor.getInstance().getDialog());
        }
    }

    public void showProgressDialog(int messageId) {
        showProgressDialog(getString(messageId));
    }


    public void showProgressDialog(String message) {
        if (!isFinishing()) {
            // The dialog is created on first use and is not cancelable, so it stays until
            // dismissProgressDialog is called.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
            }

            progressDialog.setMessage(message);
            // If the dialog is already showing, only its message changes.
            if (!progressDialog.isShowing())
                progressDialog.show();
        }
    }

    public boolean isShowProgressDialog() {
        if (!isFinishing() && progressDialog != null) {
            return progressDialog.isShowing();
        }
        return false;
    }


    public void dismissProgressDialog() {
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // The reference is dropped, so the next show creates a new dialog.
            progressDialog = null;
        }
    }


    protected String getIntentStringValueFromParam(Intent intent, String key) {
        String value = "";
        try {
            value = intent.getStringExtra(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(value)) {
            if (intent.getData() != null) {
                value = intent.getData().getQueryParameter(key);
            }
        }
        return value == null ? "" : value;
    }

    @Override
    public String getPageName() {
        // Named after the runtime subclass, so each screen is reported under its own class name.
        return ToolbarActivity.this.getClass().getSimpleName();
    }

    @Override
    public String getReferPage() {
        return null;
    }

    @Override
    public Map<String, String> getPageProperties() {
        // The company name and user ID are added only when an account or session is loaded;
        // otherwise the map is empty.
        Map<String, String> params = new HashMap<>();

        UserInfo info = CourierSDK.instance().accountService().userInfo();
        if (info != null && !TextUtils.isEmpty(info.getCompany())) {
            params.put("cp_name", info.getCompany());
        }
        Session session = CourierSDK.instance().accountService().session();
        if (session != null) {
            params.put("userId", session.getCnUserID());
        }

        return params;
    }

    /** A dialog with a title and message and no top image. */
    public CustomDialog.Builder dialogBuilder(String title, String message) {
        // Passing 0 as titleIcon gives a dialog with no top image.
        return createDialogBuilder(0, title, message);
    }

    public CustomDialog.Builder createDialogBuilder(int titleIcon/*top image*/, String title, String message) {
        return new CustomDialog.Builder(this).setTitleIcon(titleIcon).setTitle(title).setMessage(message);
    }

    public void showLoadingProgress() {
        if (!isFinishing()) {
            if (loadingProgressDialog == null) {
                loadingProgressDialog = new LoadingProgressDialog(this);
            }
            if (!loadingProgressDialog.isShowing()) {
                loadingProgressDialog.show();
            }
        }
    }

    public void dismissLoadingProgress() {
        // Unlike the progress dialog, the loading dialog is kept and reused after it is dismissed.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }

    /**
     * The logged-in courier.
     */
    protected User userInfo() {
        return CourierSDK.instance().accountService().userInfo();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(int msgId) {
        toast(getString(msgId));
    }

    protected void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        CourierSDK.instance().registerLocalReceiver(receiver, filter);
    }

    protected void unregisterLocalReceiver(BroadcastReceiver receiver) {
        CourierSDK.instance().unregisterReceiver(receiver);
    }

}
