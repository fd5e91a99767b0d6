/*
 * Shows two QR code images with explanatory text from string resources and saves either image to
 * the album on a long press. Every long press first checks the write-storage permission; the image
 * is saved, and the event consumed, only when the permission is granted.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.util.permission.PermissionUtils;

public class NotificationMethodActivity extends BaseActivity implements View.OnLongClickListener {

    private ImageView iv_yd_QR, iv_menber_QR;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("通知方式");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_notification_method);
        TextView tv_text1 = findViewById(R.id.tv_text1);
        TextView tv_text2 = findViewById(R.id.tv_text2);
        iv_yd_QR = findViewById(R.id.iv_yd_QR);
        iv_menber_QR = findViewById(R.id.iv_menber_QR);
        tv_text1.setText(String.format(mContext.getResources().getString(R.string.notification_method1)));
        tv_text2.setText(String.format(mContext.getResources().getString(R.string.notification_method2)));

        iv_yd_QR.setOnLongClickListener(this);
        iv_menber_QR.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // Tells Android whether the long press was consumed; it stays false when permission is
        // missing or another view was pressed.
        boolean flag = false;
        int viewId = v.getId();
        if (viewId == R.id.iv_yd_QR) {
            boolean isCheckPermission = PermissionUtils.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (isCheckPermission) {
                flag = true;
                // The cast requires the image view to hold a BitmapDrawable.
                saveImage(((BitmapDrawable) iv_yd_QR.getDrawable()).getBitmap());
            }
        } else if (viewId == R.id.iv_menber_QR) {
            boolean isCheckPermission = PermissionUtils.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (isCheckPermission) {
                flag = true;
                saveImage(((BitmapDrawable) iv_menber_QR.getDrawable()).getBitmap());
            }
        }
        return flag;
    }

    private void saveImage(Bitmap bitmap) {
        // A null bitmap is skipped without any message.
        if (bitmap != null) {
            // The file name is the current epoch time in milliseconds followed by ".jpg".
            UIUtils.save2Album(mContext, bitmap, System.currentTimeMillis() + ".jpg");
        }
    }
}
