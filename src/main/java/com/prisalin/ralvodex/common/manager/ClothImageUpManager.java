package com.prisalin.ralvodex.common.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Base64;

import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.bean.info.ImageInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 工服抽检照片上传：用 STS 临时凭证（updateProvider）把照片 PUT 到对象存储
 * （ConfigReader 中的 OssEndpoint、OssBucket），成功后带上照片地址与最近的位置回调
 */
public class ClothImageUpManager {

    /**
     * 上传结果回调
     */
    public interface PicUpCallBack {
        void upCheckClothPicSuccess(String picUrl, String gpsX, String gpsY, String address);

        void upCheckClothFail(String str);

        void onPicUpSuccess(boolean uploadResult);

        void onPicUpFail(ImageInfo imgInfo, boolean isChangeToken);
    }

    private static ClothImageUpManager instance;
    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private PicUpCallBack callBack;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    private ClothImageUpManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ClothImageUpManager getInstance(Context context) {
        if (instance == null) {
            instance = new ClothImageUpManager(context);
        }
        return instance;
    }

    public void setCallBack(PicUpCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 更新 STS 临时凭证
     */
    public void updateProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    /**
     * 上传工服抽检照片，对象名为 公司编号+工号+抽检号.jpg（即工服页报给服务器的照片名），地址为 OssEndpoint/OssBucket/对象名
     */
    public void upCheckClothPic(String photoPath, String company, String empid, String checkId) {
        String endpoint = ConfigReader.getConfig("OssEndpoint");
        String bucket = ConfigReader.getConfig("OssBucket");
        File file = photoPath == null ? null : new File(photoPath);
        if (file == null || !file.exists() || isEmpty(endpoint) || isEmpty(bucket) || isEmpty(accessKeyId)) {
            fail("上传参数不完整");
            return;
        }
        String objectKey = company + empid + checkId + ".jpg";
        final String url = endpoint + "/" + bucket + "/" + objectKey;
        String contentType = "image/jpeg";
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String stringToSign = "PUT\n\n" + contentType + "\n" + date + "\n"
                + "x-oss-security-token:" + securityToken + "\n/" + bucket + "/" + objectKey;
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes("UTF-8"), "HmacSHA1"));
            signature = Base64.encodeToString(mac.doFinal(stringToSign.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            fail(e.getMessage());
            return;
        }
        Request request = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse(contentType), file))
                .header("Date", date)
                .header("x-oss-security-token", securityToken)
                .header("Authorization", "OSS " + accessKeyId + ":" + signature)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                if (!ok) {
                    fail("HTTP " + response.code());
                    return;
                }
                Location location = lastLocation();
                if (callBack != null) {
                    callBack.upCheckClothPicSuccess(url,
                            location == null ? "" : String.valueOf(location.getLongitude()),
                            location == null ? "" : String.valueOf(location.getLatitude()), "");
                }
            }
        });
    }

    private void fail(String message) {
        if (callBack != null) {
            callBack.upCheckClothFail(message);
        }
    }

    @SuppressLint("MissingPermission")
    private Location lastLocation() {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
