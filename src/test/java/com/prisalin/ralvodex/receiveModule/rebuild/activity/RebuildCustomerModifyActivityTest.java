package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.sign.db.ReceiveSensitiveWordsDao;
import com.prisalin.ralvodex.function.sign.db.ReceiveSensitiveWordsModel;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildReceiveModel;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import appserver.AppServer;
import ocrcloud.OcrCloud;

/**
 * Receiver edit: a photo of the address is cropped, and the cropped part is
 * read by the cloud OCR (its stand-in, which reads the text a QR code on the picture carries) into the
 * form; a picture with no writing it can read fills nothing and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildCustomerModifyActivityTest {
    private OcrCloud ocr;

    @Before
    public void setUp() throws Exception {
        ocr = new OcrCloud(7199);
        ocr.start();
    }

    @After
    public void tearDown() {
        ocr.stop();
    }

    /** A 400 x 300 photo, white, with the text as a QR code in its middle when there is one. */
    private static File photo(File dir, String name, String text) throws Exception {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 180, 180,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int x = 0; x < 180; x++) {
                for (int y = 0; y < 180; y++) {
                    picture.setPixel(110 + x, 60 + y, code.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The camera screen returns the photo, the user accepts the crop screen's frame; the screen gets the cropped part. */
    private static void photographAndCrop(RebuildCustomerModifyActivity screen, File photo) {
        screen.onActivityResult(124, Activity.RESULT_OK, new Intent().putExtra("isPhotoed", true).putExtra("photoPathss", photo.getPath()));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);

        // On the crop screen the frame starts inset a tenth on each side; the user accepts it.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        View frame = root.getChildAt(0);
        frame.draw(new Canvas(Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888)));
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        screen.onActivityResult(crop.requestCode, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
    }

    @Test
    public void croppedPhotoIsReadIntoTheReceiverForm() throws Exception {
        UserInfo user = new UserInfo();
        user.setMobile("13800000001");
        user.setEmpid("1001");
        CommonUtil.saveCurrentUser(user);
        RebuildCustomerModifyActivity screen = Robolectric.buildActivity(RebuildCustomerModifyActivity.class,
                new Intent().putExtra("mReceiveModel", new RebuildReceiveModel())).setup().get();

        // a label with nothing the service can read: the service's answer is told, the form stays empty
        photographAndCrop(screen, photo(screen.getFilesDir(), "blank.jpg", null));
        CourierLogin.waitFor(() -> "没有识别到图片中的相关文字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) screen.findViewById(R.id.et_phone)).getText().toString());

        photographAndCrop(screen, photo(screen.getFilesDir(), "label.jpg", "李明 13912345678 江苏省南京市鼓楼区中山路1号"));
        CourierLogin.waitFor(() -> ((EditText) screen.findViewById(R.id.et_phone)).getText().length() > 0);
        assertEquals("李明", ((EditText) screen.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13912345678", ((EditText) screen.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("江苏省 南京市 鼓楼区", ((EditText) screen.findViewById(R.id.et_address)).getText().toString());
        assertEquals("中山路1号", ((EditText) screen.findViewById(R.id.et_detail_address)).getText().toString());
    }

    @Test
    public void aReceiverWithASensitiveWordIsNotSaved() throws Exception {
        AppServer server = new AppServer(7196);
        server.start();
        try {
            CourierLogin.logIn("13800000001", "123456");
            ReceiveSensitiveWordsModel word = new ReceiveSensitiveWordsModel();
            word.setSensitive("枪支");
            ReceiveSensitiveWordsDao.getInstance().addList(Collections.singletonList(word));
            RebuildCustomerModifyActivity screen = Robolectric.buildActivity(RebuildCustomerModifyActivity.class,
                    new Intent().putExtra("mReceiveModel", new RebuildReceiveModel())).setup().get();
            ((EditText) screen.findViewById(R.id.et_name)).setText("枪支店李明");
            ((EditText) screen.findViewById(R.id.et_phone)).setText("13912345678");
            ((EditText) screen.findViewById(R.id.et_address)).setText("江苏省,南京市,鼓楼区");
            ((EditText) screen.findViewById(R.id.et_detail_address)).setText("中山路1号");
            screen.findViewById(R.id.btn_save).performClick();
            assertEquals("您的输入内容包含敏感词，请检查。", ShadowToast.getTextOfLatestToast());
            long settled = System.currentTimeMillis() + 1500; // the address check would have answered by now
            CourierLogin.waitFor(() -> System.currentTimeMillis() > settled);
            assertFalse(screen.isFinishing());
        } finally {
            server.stop();
        }
    }
}
