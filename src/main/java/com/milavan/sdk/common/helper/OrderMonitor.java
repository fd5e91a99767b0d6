package com.milavan.sdk.common.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.milavan.sdk.common.model.DialogModel;
import com.milavan.sdk.user.push.ACCSPushManager;
import com.milavan.sdk.user.push.IACCSListener;

import org.json.JSONObject;

/**
 * Keeps the notice pushed about the courier's orders (a push with a "dialog" object: title, msg,
 * url) until a page of the SDK comes to the front and shows it.
 */
public class OrderMonitor implements IACCSListener {

    private static OrderMonitor instance;

    private DialogModel dialog;

    public static synchronized OrderMonitor getInstance() {
        if (instance == null) {
            instance = new OrderMonitor();
            ACCSPushManager.registerListener(instance);
        }
        return instance;
    }

    @Override
    public void onData(String data, String subData) throws Exception {
        JSONObject json = new JSONObject(data).optJSONObject("dialog");
        if (json != null) {
            DialogModel model = new DialogModel();
            model.title = json.optString("title");
            model.msg = json.optString("msg");
            model.url = json.optString("url");
            model.PositiveButtonText = json.optString("positive", "查看");
            model.NegativeButtonText = json.optString("negative", "取消");
            dialog = model;
        }
    }

    public boolean hasDialog() {
        return dialog != null;
    }

    public DialogModel getDialog() {
        return dialog;
    }

    /**
     * Shows the notice on the activity now; it is then no longer kept.
     */
    public void showDialogImmediately(final Activity activity, final DialogModel model) {
        dialog = null;
        if (model == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(model.title).setMessage(model.msg)
                .setNegativeButton(model.NegativeButtonText, null);
        if (!TextUtils.isEmpty(model.url)) {
            builder.setPositiveButton(model.PositiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.url)));
                }
            });
        }
        builder.show();
    }
}
