// Stands in for the app's backend at .../appserver/interface.do and its object storage (OSS, at
// OssEndpoint in res/raw/*config.properties, here <this server>/oss): the work-clothes check. The
// site orders a check of a courier (orderClothesCheck); C322 tells the courier his latest check
// (check_id, check_status "0" while no photo was reported, else the status reported; no data when
// none was ordered). C323 hands out temporary storage credentials (accessKeyId, accessKeySecret,
// securityToken). With them the photo is PUT to /oss/<bucket>/<object>, signed the storage's way
// (Authorization "OSS id:signature", the HMAC-SHA1 of "PUT\n<Content-MD5>\n<Content-Type>\n<Date>\n
// x-oss-security-token:<token>\n/<bucket>/<object>" with the secret, Base64); a request no issued
// credentials sign is refused with 403. C324 reports the photo of a pending check of the courier
// (photoUrl the object's name, checkStatus 2 recognised, 1 not, the time and place it was taken); a
// photo not in the storage, another's check or one already reported is refused.
package appserver;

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

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class ClothesCheckActions extends Area {
    /** 各业务员（公司编号/工号）的抽检，先下的在前 */
    private final Map<String, List<JSONObject>> checks = new HashMap<>();
    /** 发出的临时凭证：accessKeyId → {secret, token} */
    private final Map<String, String[]> credentials = new HashMap<>();
    /** 存储中的对象：bucket/对象名 → 内容 */
    private final Map<String, byte[]> objects = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int checkSeq;

    ClothesCheckActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C322", "C323", "C324");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        JSONObject me = session.account;
        switch (action) {
            case "C322":
                return latestCheck(me, data);
            case "C323":
                return newCredentials();
            case "C324":
                return reportPhoto(me, data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** 网点给业务员下一次工服抽检，返回抽检编号 */
    synchronized String orderCheck(String companyNo, String userNo) {
        String id = "CK" + (1000 + ++checkSeq);
        checks.computeIfAbsent(companyNo + "/" + userNo, k -> new ArrayList<>())
                .add(new JSONObject().fluentPut("check_id", id).fluentPut("check_status", "0"));
        return id;
    }

    /** 该业务员的各次抽检（编号、状态，已报的另有照片名、拍照时间、经纬度、地址及存储中照片的字节数） */
    synchronized List<JSONObject> checks(String companyNo, String userNo) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject check : checks.getOrDefault(companyNo + "/" + userNo, new ArrayList<>())) {
            byte[] photo = storedPhoto(text(check.getString("photoUrl")));
            list.add(photo == null ? check : new JSONObject(new LinkedHashMap<>(check)).fluentPut("photoSize", photo.length));
        }
        return list;
    }

    /** 存储中名为 name 的对象（任一 bucket），没有时为 null */
    private byte[] storedPhoto(String name) {
        for (Map.Entry<String, byte[]> object : objects.entrySet()) {
            if (!name.isEmpty() && object.getKey().endsWith("/" + name)) {
                return object.getValue();
            }
        }
        return null;
    }

    /** C322 本人最近的一次抽检 */
    private synchronized JSONObject latestCheck(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("branchId")) || !me.getString("userNo").equals(data.getString("ywyId"))) {
            return refused("权限错误：不是登录的业务员");
        }
        List<JSONObject> mine = checks.getOrDefault(owner(me), new ArrayList<>());
        if (mine.isEmpty()) {
            return result(null);
        }
        JSONObject check = mine.get(mine.size() - 1);
        return result(new JSONObject().fluentPut("check_id", check.getString("check_id")).fluentPut("check_status", check.getString("check_status")));
    }

    /** C323 存储的临时凭证 */
    private synchronized JSONObject newCredentials() {
        String id = "STS." + Crypto.hex("MD5", "id" + random.nextLong()).substring(0, 16);
        String secret = Crypto.hex("MD5", "secret" + random.nextLong());
        String token = Crypto.hex("SHA-256", "token" + random.nextLong());
        credentials.put(id, new String[]{secret, token});
        return result(new JSONObject().fluentPut("accessKeyId", id).fluentPut("accessKeySecret", secret).fluentPut("securityToken", token));
    }

    /** PUT /oss/<bucket>/<对象名>：返回 HTTP 状态码（200 存下，403 签名不对） */
    synchronized int putObject(String path, Map<String, String> headers, byte[] content) {
        String authorization = text(headers.get("authorization"));
        String token = text(headers.get("x-oss-security-token"));
        int colon = authorization.indexOf(':');
        if (!authorization.startsWith("OSS ") || colon < 0) {
            return 403;
        }
        String[] issued = credentials.get(authorization.substring(4, colon));
        if (issued == null || !issued[1].equals(token)) {
            return 403;
        }
        String toSign = "PUT\n" + text(headers.get("content-md5")) + "\n" + text(headers.get("content-type")) + "\n" + text(headers.get("date"))
                + "\nx-oss-security-token:" + token + "\n/" + path;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(issued[0].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
            if (!signature.equals(authorization.substring(colon + 1))) {
                return 403;
            }
        } catch (Exception e) {
            return 403;
        }
        objects.put(path, content);
        return 200;
    }

    /** C324 报抽检照片：抽检须是本人待报的，照片须已存入存储 */
    private synchronized JSONObject reportPhoto(JSONObject me, JSONObject data) {
        if (!me.getString("companyNo").equals(data.getString("branchId")) || !me.getString("userNo").equals(data.getString("ywyId"))) {
            return refused("权限错误：不是登录的业务员");
        }
        JSONObject check = null;
        for (JSONObject c : checks.getOrDefault(owner(me), new ArrayList<>())) {
            check = c.getString("check_id").equals(data.getString("checkId")) ? c : check;
        }
        if (check == null) {
            return refused("抽检不存在: " + data.getString("checkId"));
        }
        if (!"0".equals(check.getString("check_status"))) {
            return refused("该抽检已提交");
        }
        String photo = text(data.getString("photoUrl"));
        if (storedPhoto(photo) == null) {
            return refused("照片未上传: " + photo);
        }
        if (!"1".equals(data.getString("checkStatus")) && !"2".equals(data.getString("checkStatus"))) {
            return refused("识别状态错误: " + data.getString("checkStatus"));
        }
        check.fluentPut("check_status", data.getString("checkStatus")).fluentPut("photoUrl", photo).fluentPut("photoTime", data.getString("photoTime"))
                .fluentPut("longitude", data.getString("longitude")).fluentPut("latitude", data.getString("latitude"))
                .fluentPut("address", data.getString("address"));
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "提交成功");
    }
}
