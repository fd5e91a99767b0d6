package com.milavan.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 带进度对话框的 Activity 基类
 */
public class BaseActivity extends Activity {

    private ProgressDialog progressDialog;

    /**
     * 显示进度对话框；已显示时只更新文字
     */
    public void showProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
