// Stands in for the app's backend at .../appserver/interface.do and its scan-image platform: the key
// and address a courier uploads scan photos with (C067: an "upload" pair, the key made for the courier
// and kept, and a "download" pair), and the upload itself (POST <base>/scanimage/upload, one image
// as the multipart part "multipartFile", its descriptor in the header "param": the descriptor's JSON
// RC4-encrypted with the courier's upload key, in hex). A descriptor that no issued key opens, or
// whose digest (MD5 of outletsCode, waybill, scanTime, type, tpSource and imageNumber joined) does not
// match, is refused (code 103/102); an accepted image is kept under its waybill, type and number
// (a later one replaces it) and answered with code 101. The download (POST <base>/scanimage/download,
// the descriptor in the header "param" likewise, its digest also over jjdtpCode) answers code 200 with
// the waybill's images of the asked type and the picture of the handover sheet it names (jjdtpCode),
// as imageCode (type and Base64), or 102/103 as above, 104 for none.
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class PhotoActions extends Area {
    static final String UPLOAD_PATH = "/scanimage/upload";
    static final String DOWNLOAD_PATH = "/scanimage/download";
    /** 各业务员（公司编号/工号）的图片上传密钥 */
    private final Map<String, String> uploadKeys = new HashMap<>();
    /** 收下的图片，键为运单号/类型/图片编号 */
    private final Map<String, JSONObject> photos = new LinkedHashMap<>();
    /** 收下的图片内容（Base64），键同上 */
    private final Map<String, String> images = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    PhotoActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C067");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        if (!"C067".equals(action)) {
            throw new IllegalArgumentException(action);
        }
        JSONObject me = session.account;
        if (!me.getString("companyNo").equals(data.getString("companyNo")) || !me.getString("userNo").equals(data.getString("userNo"))) {
            return refused("权限错误：不是登录的业务员");
        }
        String key = uploadKeys.computeIfAbsent(owner(me), k -> Crypto.hex("MD5", k + random.nextLong()).substring(0, 16));
        JSONArray list = new JSONArray();
        list.add(new JSONObject().fluentPut("type", "upload").fluentPut("key", key).fluentPut("url", backend.baseUrl + UPLOAD_PATH));
        list.add(new JSONObject().fluentPut("type", "download").fluentPut("key", key).fluentPut("url", backend.baseUrl + DOWNLOAD_PATH));
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "").fluentPut("data", list);
    }

    /** 图片上传：param 为描述的密文，image 为图片内容 */
    synchronized JSONObject upload(String param, byte[] image) {
        JSONObject dto = descriptor(param);
        if (dto == null) {
            return new JSONObject().fluentPut("success", true).fluentPut("code", 103).fluentPut("msg", "参数解密失败");
        }
        String digest = Crypto.hex("MD5", text(dto.getString("outletsCode")) + text(dto.getString("waybill")) + text(dto.getString("scanTime"))
                + text(dto.getString("type")) + text(dto.getString("tpSource")) + dto.getIntValue("imageNumber"));
        if (!digest.equals(dto.getString("digest")) || image == null || image.length == 0) {
            return new JSONObject().fluentPut("success", true).fluentPut("code", 102).fluentPut("msg", "签名校验失败或图片为空");
        }
        String id = dto.getString("waybill") + "/" + dto.getString("type") + "/" + dto.getIntValue("imageNumber");
        photos.remove(id);
        photos.put(id, dto.fluentPut("size", image.length).fluentPut("uploadTime", now()));
        images.put(id, Base64.getEncoder().encodeToString(image));
        return new JSONObject().fluentPut("success", true).fluentPut("code", 101).fluentPut("msg", "上传成功");
    }

    /** 图片下载：param 为描述（运单号、类型、jjdtpCode ...）的密文；答复该运单该类型的图片，及 jjdtpCode 不为 "0" 时该交接单的图（jjdtp），按图片编号 */
    synchronized JSONObject download(String param) {
        JSONObject dto = descriptor(param);
        if (dto == null) {
            return new JSONObject().fluentPut("code", 103).fluentPut("msg", "参数解密失败");
        }
        String digest = Crypto.hex("MD5", text(dto.getString("outletsCode")) + text(dto.getString("waybill")) + text(dto.getString("scanTime"))
                + text(dto.getString("type")) + text(dto.getString("tpSource")) + dto.getIntValue("imageNumber") + text(dto.getString("jjdtpCode")));
        if (!digest.equals(dto.getString("digest"))) {
            return new JSONObject().fluentPut("code", 102).fluentPut("msg", "签名校验失败");
        }
        JSONArray found = new JSONArray();
        String sheet = text(dto.getString("jjdtpCode"));
        photos.entrySet().stream().filter(e -> e.getValue().getString("waybill").equals(dto.getString("waybill"))
                        && e.getValue().getString("type").equals(dto.getString("type"))
                        || !sheet.equals("0") && e.getValue().getString("waybill").equals(sheet) && e.getValue().getString("type").equals("jjdtp"))
                .sorted(java.util.Comparator.comparingInt(e -> e.getValue().getIntValue("imageNumber")))
                .forEach(e -> found.add(new JSONObject().fluentPut("type", e.getValue().getString("type")).fluentPut("image", images.get(e.getKey()))));
        if (found.isEmpty()) {
            return new JSONObject().fluentPut("code", 104).fluentPut("msg", "暂无图片");
        }
        return new JSONObject().fluentPut("code", 200).fluentPut("imageCode", found);
    }

    /** 用发出的某个密钥解开的描述，都解不开时为 null */
    private JSONObject descriptor(String param) {
        for (String key : uploadKeys.values()) {
            try {
                String plain = new String(rc4(key, hexToBytes(param)), StandardCharsets.UTF_8);
                if (plain.startsWith("{")) {
                    return JSON.parseObject(plain);
                }
            } catch (Exception ignored) {
                // 换下一个密钥
            }
        }
        return null;
    }

    /** 收下的图片（按上传先后），每条为其描述及 size（字节数）、uploadTime */
    synchronized JSONArray photos() {
        return new JSONArray(new ArrayList<>(photos.values()));
    }

    private static byte[] rc4(String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("ARCFOUR");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "ARCFOUR"));
        return cipher.doFinal(data);
    }

    private static byte[] hexToBytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
