/*
 * Lets the user take a photo with the system camera and sends it as an image message. onClick gets
 * storage and camera permissions, inserts an empty MediaStore image row, makes sure its folder
 * exists, and starts the capture activity aimed at that row, using the feature id as the request
 * code. The row's Uri is kept in photoUri, the only state shared with onActivityResult, so onClick
 * must run before the result arrives. The result handler then reads the image bounds and either
 * removes the row if nothing was written or sends its path, size and MIME type, clearing photoUri
 * in both cases.
 */
package com.milavan.wireless.im.ui.feature;

import android.Manifest;
import android.content.ContentValues;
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

import java.io.File;

public class CameraFeature extends FeatureItem implements OnActivityResultListener {
    /**
     * Uri of the row made in onClick; null when no capture is pending, which makes
     * onActivityResult do nothing.
     */
    private Uri photoUri;

    public CameraFeature(final int id, final Bitmap icon, final String label, final int size) {
        super(id, icon, label, size);
    }

    public CameraFeature(final int id, final Bitmap icon, final String label) {
        super(id, icon, label);
    }

    @Override
    public void onClick(final FeatureContext context, final View view) {
        // The work continues in the callback passed to PermissionUtil together with the two
        // permissions listed at the end of the call.
        PermissionUtil.requestPermision(context.getContext(), new Action<Object>() {
            @Override
            public void done(Object o) {

                if (FileUtil.isSDStorageWritable()) {
                    final ContentValues values = new ContentValues();
                    // Inserting empty ContentValues yields a fresh image Uri for the camera to
                    // write into; it is stored in the field so the result handler can find the
                    // same row.
                    photoUri = context.getContext().getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    checkFileAndCreateDir(context.getContext(), photoUri);
                    final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // The feature id doubles as the request code, e.g. 3 for the instance built by
                    // CameraFeatureCreator.
                    context.getFragment().startActivityForResult(intent, CameraFeature.this
                            .getId());
                    IMServiceEngine.getInstance().getStatisticsModule()
                            .ctrlClick("Page_CustomerInteraction_IMConversation",
                                    "Page_CustomerInteraction_IMConversation-takePhoto");
                } else {
                    Toast.makeText(context.getContext(), "请插入sd卡", Toast.LENGTH_SHORT).show();
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Looks up the file path behind the inserted row and creates its parent directories if they
     * are missing, so the camera has a folder to write into. A null cursor or an empty result
     * leaves everything untouched, and the cursor is closed whenever one was returned.
     */
    private void checkFileAndCreateDir(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            File f = new File(path);
            File dir = new File(f.getParent());
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final FeatureContext context, final Intent
            intent) {
        // Whether a photo arrived is judged from the decoded bounds, not from requestCode or a
        // result code; a width of zero or less means the row holds no image.
        if (photoUri != null) {
            BitmapFactory.Options options = ImageStrategy.getInstance().readBounds(context
                    .getContext(), photoUri);
            if (options.outWidth <= 0) {
                // No photo was written into the inserted row, so the empty entry is removed.
                context.getContext().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
                return;
            }
            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;
            String imgType = options.outMimeType;
            String path = ImageStrategy.getInstance().getRealPathFromURI(context.getContext(), photoUri);
            context.getMessageSender().sendImageMessage(path, imgWidth, imgHeight, imgType);
            photoUri = null;
        }
    }
}
