/*
 * Lets the user pick an existing picture from the gallery and sends it as an image message.
 * onClick asks for SD-card permission, then opens the system picker with the feature's fixed id 1
 * as the request code. onActivityResult reads the chosen image's width, height and MIME type
 * through ImageStrategy. It then resolves the image's file path with a MediaStore query and hands
 * all four values to the message sender.
 */
package com.milavan.wireless.im.ui.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.support.Action;
import com.milavan.wireless.im.support.strategy.ImageStrategy;
import com.milavan.wireless.im.util.FileUtil;
import com.milavan.wireless.im.util.PermissionUtil;

public class ImageFeature extends FeatureItem implements OnActivityResultListener {
    public ImageFeature(final Bitmap icon) {
        super(1, icon, "图 片");
    }

    @Override
    public void onClick(final FeatureContext context, final View view) {
        // Nothing happens until PermissionUtil calls this Action back; without writable storage,
        // only a toast asking for an SD card is shown.
        PermissionUtil.requestSDCardPermission(context.getContext(), new Action<Object>() {
            @Override
            public void done(Object o) {
                if (FileUtil.isSDStorageWritable()) {
                    final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images
                            .Media.EXTERNAL_CONTENT_URI);
                    context.getFragment().startActivityForResult(intent, ImageFeature.this
                            .getId());
                    IMServiceEngine.getInstance().getStatisticsModule()
                            .ctrlClick("Page_CustomerInteraction_IMConversation",
                                    "Page_CustomerInteraction_IMConversation-photos");
                } else {
                    Toast.makeText(context.getContext(), "请插入sd卡", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final FeatureContext context, final Intent
            intent) {
        if (null != intent && requestCode == Activity.RESULT_OK) {
            // The picker returns the chosen content Uri as the intent's data.
            final Uri imageUri = intent.getData();
            BitmapFactory.Options options = ImageStrategy.getInstance().readBounds(context
                    .getContext(), imageUri);
            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;
            String imgType = options.outMimeType;
            String path = getRealPathFromURI(context.getContext(), imageUri);
            context.getMessageSender().sendImageMessage(path, imgWidth, imgHeight, imgType);
        }
    }

    /**
     * Queries the DATA column of the Uri to get a file path and closes the cursor before
     * returning. If the resolver returns no cursor, the path part of the Uri itself is returned as
     * it is.
     */
    private String getRealPathFromURI(Context context, Uri contentUri) {
        String result;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            result = cursor.getString(column_index);
            cursor.close();
        } else {
            result = contentUri.getPath();
        }
        return result;
    }
}
