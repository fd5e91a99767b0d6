package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.orc.OCRRequest;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildReceiveModel;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** Receiver edit (jobs §5): a photo of the address is cropped, and the cropped part is read by OCR into the form. */
@RunWith(RobolectricTestRunner.class)
public class RebuildCustomerModifyActivityTest {

    @Test
    public void croppedPhotoIsReadIntoTheReceiverForm() throws Exception {
        UserInfo user = new UserInfo();
        user.setMobile("13800000001");
        user.setEmpid("1001");
        CommonUtil.saveCurrentUser(user);
        // The OCR service is outside; it stands here as an answer to the request the screen sends.
        AtomicReference<String> sentImage = new AtomicReference<>();
        ocrAnswers(sentImage, "{\"result\":{\"words_block_list\":[{\"words\":\"李明 13912345678\"}],\"extracted_data\":{\"contact_info\":"
                + "{\"name\":\"李明\",\"phone\":\"13912345678\",\"province\":\"江苏省\",\"city\":\"南京市\",\"district\":\"鼓楼区\",\"detail_address\":\"中山路1号\"}}}}");

        RebuildCustomerModifyActivity screen = Robolectric.buildActivity(RebuildCustomerModifyActivity.class,
                new Intent().putExtra("mReceiveModel", new RebuildReceiveModel())).setup().get();
        File photo = new File(screen.getFilesDir(), "label.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera screen returns its photo.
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
        for (int i = 0; i < 50 && ((EditText) screen.findViewById(R.id.et_name)).getText().length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(sentImage.get());
        byte[] sent = Base64.decode(sentImage.get(), Base64.DEFAULT);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(sent, 0, sent.length, bounds);
        assertEquals(320, bounds.outWidth);
        assertEquals(240, bounds.outHeight);
        assertEquals("李明", ((EditText) screen.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13912345678", ((EditText) screen.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("江苏省 南京市 鼓楼区", ((EditText) screen.findViewById(R.id.et_address)).getText().toString());
        assertEquals("中山路1号", ((EditText) screen.findViewById(R.id.et_detail_address)).getText().toString());
    }

    private static void ocrAnswers(AtomicReference<String> sentImage, String answer) throws Exception {
        OCRRequest.OCRTOKEN = "token";
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            sentImage.set(JSON.parseObject(body.readUtf8()).getString("image"));
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), answer)).build();
        }).build();
        Field field = OCRRequest.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(null, client);
    }
}
