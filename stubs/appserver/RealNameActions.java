// Stands in for the app's backend at .../appserver/interface.do: the customers' real-name records,
// one per phone number (name, ID number, certificate type, who registered it and when). Querying a
// sender's record (C432), registering or rewriting one (C438), and the sender's real name taken at
// collection (C233, JSON; the key=value C233 is another action, not answered here). Each courier's
// old-customer ID records: uploaded (C255 key=value; the JSON C255 is the universal scan's code
// lookup, HomeActions') and downloaded (C256) together with the real names the courier registered.
// Checking a name against an ID
// number (C424): an ID number whose check digit is wrong is refused; one a kept record holds is
// compared with that record's name (code 1000 when they agree, 1002 when not); any other needs the
// public-security verification service, which is not here, and is answered as not verifiable (code 500). The app encrypts ID numbers with
// the server's RSA public key (assets/public_key.der); the server's private key beside this file
// (idcard_key.der) decrypts them.
package appserver;

import static appserver.AppServer.GATEWAY;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

final class RealNameActions extends Area {
    /** 各手机号的实名记录 */
    private final Map<String, JSONObject> records = new HashMap<>();
    /** 各业务员（网点号/工号）上传的老客户证件信息，键为证件号 */
    private final Map<String, Map<String, JSONObject>> oldCustomers = new HashMap<>();
    private PrivateKey idCardKey;

    RealNameActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Arrays.asList("C432", "C438", "C424", GATEWAY + "C233", "C255", "C256");
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        switch (action) {
            case "C432":
                return query(data.getString("userMobile"));
            case "C438":
                return register(session.account, data, "1".equals(data.getString("reWriteStatus")));
            case GATEWAY + "C233":
                return register(session.account, data, true);
            case "C255":
                return uploadOldCustomers(session.account, data.getJSONArray("realname_infos"));
            case "C256":
                return downloadOldCustomers(session.account);
            case "C424":
                return verify(data);
            default:
                throw new IllegalArgumentException(action);
        }
    }

    /** 该手机号的实名记录，没有时为 null */
    synchronized JSONObject record(String mobile) {
        return records.get(text(mobile).trim());
    }

    /** C432 查询寄件人实名：有记录时 data 为 {name, idCard, idCardType, phone}，否则 result false */
    private JSONObject query(String mobile) {
        JSONObject record = record(mobile);
        if (record == null) {
            return refused("该客户未实名");
        }
        return result(answer(record));
    }

    private static JSONObject answer(JSONObject record) {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("name", record.getString("name")).fluentPut("idCard", record.getString("idCard"))
                .fluentPut("idCardType", record.getString("idCardType")).fluentPut("phone", record.getString("phone"));
    }

    /**
     * C438 实名登记：userMobile 须为 11 位手机号，idCardName 不为空，idCard 为以公钥加密（Base64）的证件号、解得出且不为空，
     * idCardType 不为空。该手机号已有记录时，reWriteStatus 为 "1" 才改写，否则不收。C233 揽收时寄件人当面实名，同样校验，
     * 已有的记录改写。
     */
    private JSONObject register(JSONObject me, JSONObject data, boolean rewrite) {
        String mobile = text(data.getString("userMobile")).trim();
        if (!mobile.matches("1\\d{10}")) {
            return refused("手机号有误");
        }
        String name = text(data.getString("idCardName")).trim();
        if (name.isEmpty()) {
            return refused("姓名不能为空");
        }
        String idCard;
        try {
            idCard = decryptIdCard(text(data.getString("idCard")));
        } catch (Exception e) {
            idCard = "";
        }
        if (idCard.isEmpty()) {
            return refused("证件号码有误");
        }
        if (text(data.getString("idCardType")).isEmpty()) {
            return refused("证件类型不能为空");
        }
        synchronized (this) {
            if (records.containsKey(mobile) && !rewrite) {
                return refused("该手机号已实名");
            }
            JSONObject record = new JSONObject(new LinkedHashMap<>());
            record.put("phone", mobile);
            record.put("name", name);
            record.put("idCard", idCard);
            record.put("idCardType", data.getString("idCardType"));
            record.put("address", text(data.getString("userAddress")) + text(data.getString("userAddressDetail")));
            record.put("encryptIdCard", data.getString("idCard"));
            record.put("registeredBy", owner(me));
            record.put("registerTime", now());
            records.put(mobile, record);
            return result(answer(record)).fluentPut("remark", "实名成功");
        }
    }

    /** C255 上传老客户证件信息：每条须有姓名与证件号，有一条不全则整批不收；同一证件号的以新上传的为准 */
    private JSONObject uploadOldCustomers(JSONObject me, JSONArray infos) {
        if (infos == null || infos.isEmpty()) {
            return refused("没有要上传的实名信息");
        }
        for (int i = 0; i < infos.size(); i++) {
            JSONObject info = infos.getJSONObject(i);
            if (text(info.getString("name")).trim().isEmpty() || text(info.getString("id_card")).trim().isEmpty()) {
                return refused("第" + (i + 1) + "条实名信息不全");
            }
        }
        synchronized (this) {
            Map<String, JSONObject> mine = oldCustomers.computeIfAbsent(owner(me), k -> new LinkedHashMap<>());
            for (int i = 0; i < infos.size(); i++) {
                mine.put(infos.getJSONObject(i).getString("id_card").trim(), infos.getJSONObject(i));
            }
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "上传成功").fluentPut("data", String.valueOf(infos.size()));
    }

    /** C256 下载老客户证件信息：该业务员上传过的，及其实名登记过的客户（证件号、末六位、客户端送来的密文） */
    private synchronized JSONObject downloadOldCustomers(JSONObject me) {
        Map<String, JSONObject> found = new LinkedHashMap<>(oldCustomers.getOrDefault(owner(me), new HashMap<>()));
        for (JSONObject record : records.values()) {
            String idCard = text(record.getString("idCard"));
            if (owner(me).equals(record.getString("registeredBy")) && !found.containsKey(idCard)) {
                found.put(idCard, new JSONObject(new LinkedHashMap<>()).fluentPut("name", record.getString("name")).fluentPut("id_card", idCard)
                        .fluentPut("id_card_type", record.getString("idCardType")).fluentPut("encrypt_id_card", text(record.getString("encryptIdCard")))
                        .fluentPut("finally_six_id_card", idCard.substring(Math.max(0, idCard.length() - 6))));
            }
        }
        return new JSONObject().fluentPut("result", true).fluentPut("remark", "").fluentPut("data", new JSONArray(new ArrayList<>(found.values())));
    }

    /**
     * C424 姓名与身份证号核验：证件号须解得出；大陆身份证号的校验位不对时 code 1001；实名记录中有该证件号时与其姓名
     * 比对（一致 code 1000，不一致 code 1002）；其余须经公安核验服务，此处没有，答复 code 500。
     */
    private synchronized JSONObject verify(JSONObject data) {
        String idCard;
        try {
            idCard = decryptIdCard(text(data.getString("idCard")));
        } catch (Exception e) {
            idCard = "";
        }
        if (idCard.isEmpty() || text(data.getString("name")).trim().isEmpty()) {
            return refused("姓名或证件号码为空");
        }
        if (idCard.length() == 18 && !idCard.substring(17).equalsIgnoreCase(checkDigit(idCard))) {
            return result(new JSONObject().fluentPut("code", "1001").fluentPut("msg", "身份证号码校验位错误"));
        }
        for (JSONObject record : records.values()) {
            if (idCard.equalsIgnoreCase(text(record.getString("idCard")))) {
                return text(data.getString("name")).trim().equals(record.getString("name"))
                        ? result(new JSONObject().fluentPut("code", "1000").fluentPut("msg", "姓名与身份证号码一致"))
                        : result(new JSONObject().fluentPut("code", "1002").fluentPut("msg", "姓名与身份证号码不一致"));
            }
        }
        return result(new JSONObject().fluentPut("code", "500").fluentPut("msg", "核验服务不可用"));
    }

    /** 18 位身份证号的校验位（GB 11643） */
    private static String checkDigit(String idCard) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            if (!Character.isDigit(idCard.charAt(i))) {
                return "";
            }
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return String.valueOf("10X98765432".charAt(sum % 11));
    }

    /** 以服务端私钥解开客户端加密的证件号（客户端以无填充的 RSA 加密，解出的前导零字节去掉） */
    private String decryptIdCard(String base64) throws Exception {
        if (base64.isEmpty()) {
            return "";
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, idCardKey());
        byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(base64));
        int start = 0;
        while (start < plain.length && plain[start] == 0) {
            start++;
        }
        return new String(plain, start, plain.length - start, StandardCharsets.UTF_8).trim();
    }

    private synchronized PrivateKey idCardKey() throws Exception {
        if (idCardKey == null) {
            File file = new File("stubs/appserver/idcard_key.der");
            byte[] der;
            if (file.isFile()) {
                der = Files.readAllBytes(file.toPath());
            } else {
                try (InputStream in = RealNameActions.class.getResourceAsStream("idcard_key.der")) {
                    der = in.readAllBytes();
                }
            }
            idCardKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        }
        return idCardKey;
    }

    /** 加一条实名记录（证件号为明文） */
    synchronized void addRecord(String mobile, String name, String idCard, String idCardType) {
        records.put(mobile, new JSONObject(new LinkedHashMap<>()).fluentPut("phone", mobile).fluentPut("name", name)
                .fluentPut("idCard", idCard).fluentPut("idCardType", idCardType).fluentPut("registerTime", now()));
    }

    /** 该业务员（网点号/工号）上传的老客户证件信息，JSON 数组文本 */
    synchronized String oldCustomers(String owner) {
        return new JSONArray(new ArrayList<>(oldCustomers.getOrDefault(owner, new HashMap<>()).values())).toJSONString();
    }

    /** 该手机号的实名记录（JSON 文本），没有时为 null */
    synchronized String recordText(String mobile) {
        return records.containsKey(mobile) ? records.get(mobile).toJSONString() : null;
    }
}
