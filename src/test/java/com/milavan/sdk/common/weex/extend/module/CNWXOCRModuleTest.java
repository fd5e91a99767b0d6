package com.milavan.sdk.common.weex.extend.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.milavan.sdk.ocr.CNSecurity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ocrcloud.OcrCloud;

/**
 * The courier SDK's "ocr" weex module as a page calls it: the ID card photo at the page's path is sent
 * to the cloud OCR's ID-card recognition (its stand-in reads the card's text from a QR code on the
 * picture) and the page gets the card's fields; without the app's OCR key, or on a side the picture
 * does not show, the page is told it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class CNWXOCRModuleTest {
    private OcrCloud ocr;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ocr = new OcrCloud(7199);
        ocr.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ocr.stop();
    }

    private File card(String text) throws Exception {
        Bitmap picture = Bitmap.createBitmap(400, 260, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(100 + x, 30 + y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(app.getFilesDir(), "idcard.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> recognize(File photo, boolean face) throws Exception {
        Map<String, Object>[] answer = new Map[1];
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                answer[0] = (Map<String, Object>) data;
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        };
        new CNWXOCRModule().recognize("{\"url\":\"file://" + photo.getPath() + "\",\"face\":" + face + "}", callback);
        CourierLogin.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void anIdCardPhotoIsReadIntoItsFields() throws Exception {
        File photo = card("姓名张三\n民族汉\n住址上海市浦东新区世纪大道1号\n公民身份号码310115199001011234");
        // the app's manifest gives no OCR key: the module refuses at once
        Map<String, Object> answer = recognize(photo, true);
        assertEquals(false, answer.get("success"));
        assertEquals("参数错误", answer.get("error"));

        // with the key the host app is given (test code puts it in the manifest's meta-data)
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData.putString(CNSecurity.META_OCR_APP_KEY, "24680135");
        info.applicationInfo.metaData.putString(CNSecurity.META_OCR_APP_SECRET, "ocr-secret");
        answer = recognize(photo, true);
        assertEquals(String.valueOf(answer.get("error")), true, answer.get("success"));
        JSONObject card = (JSONObject) answer.get("data");
        assertEquals("张三", card.getString("name"));
        assertEquals("310115199001011234", card.getString("num"));
        assertEquals("19900101", card.getString("birth"));
        assertEquals("男", card.getString("sex"));
        assertEquals("上海市浦东新区世纪大道1号", card.getString("address"));

        // the back of the card asked for, but the photo shows no validity
        answer = recognize(photo, false);
        assertEquals(false, answer.get("success"));
        assertEquals("信息识别失败", answer.get("error"));
    }
}
