// Stands in for the cloud OCR services the app's OCR clients post to, which can't be had: the
// logistics-screenshot recognition with its account service (common/orc/OCRRequest: a token from
// POST /v3/auth/tokens, given in the X-Subject-Token header, then POST /v1.0/screenshot with it in
// X-Auth-Token) and the API gateway's ID-card recognition (com.milavan.sdk.ocr.AliYunOCR through
// HttpApiClientPicAnalytics: POST /rest/160601/ocr/ocr_idcard.json). An HTTP server on this machine.
// It has no character recogniser: the only writing it reads in a picture is a QR code printed on
// it (zxing), so a photo of handwriting or print is answered as a picture with no text in it. From
// the text read it extracts what the service would: a contact (name, mobile, province, city,
// district, detail address), or the fields of an ID card's face (name, sex and birth from the ID
// number, nationality, address) or back (issuing office, validity). A token is given for a
// password login with a user name and password, and the recognition refuses any other token; the
// gateway refuses a request without its key and signature headers or whose body does not match
// its Content-MD5, and a picture it cannot read as an image.
// Use: new OcrCloud(7199).start() ... stop(); res/raw/*config.properties OcrTokenUrl and OcrTextUrl
// point OCRRequest here, the manifest's meta-data com.milavan.sdk.OCR_GATEWAY the ID-card client.
package ocrcloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

public class OcrCloud extends NanoHTTPD {
    private static final String JSON_TYPE = "application/json;charset=UTF-8";
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern ID_NUMBER = Pattern.compile("\\d{17}[\\dXx]");
    private static final Pattern REGION = Pattern.compile(
            "^(北京市|天津市|上海市|重庆市|.{2,3}?(?:省|自治区))?(.{2,4}?(?:市|自治州|地区|盟))?(.{1,4}?(?:区|县|旗))?(.*)$");

    private final Set<String> tokens = new HashSet<>();

    public OcrCloud(int port) {
        super("127.0.0.1", port);
    }

    @Override
    public void start() throws IOException {
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
    }

    @Override
    protected boolean useGzipWhenAccepted(Response r) {
        return false;
    }

    @Override
    public Response serve(IHTTPSession http) {
        byte[] body;
        try {
            String length = http.getHeaders().get("content-length");
            body = new byte[length == null ? 0 : Integer.parseInt(length)];
            new DataInputStream(http.getInputStream()).readFully(body);
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
        }
        switch (http.getUri()) {
            case "/v3/auth/tokens":
                return token(new String(body, StandardCharsets.UTF_8));
            case "/v1.0/screenshot":
                return screenshot(http.getHeaders().get("x-auth-token"), new String(body, StandardCharsets.UTF_8));
            case "/rest/160601/ocr/ocr_idcard.json":
                return idCard(http, body);
            default:
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
    }

    /** 账号服务：用户名、密码登录，令牌放在响应头 X-Subject-Token */
    private synchronized Response token(String raw) {
        JSONObject user = null;
        JSONArray methods = null;
        try {
            JSONObject identity = JSON.parseObject(raw).getJSONObject("auth").getJSONObject("identity");
            methods = identity.getJSONArray("methods");
            user = identity.getJSONObject("password").getJSONObject("user");
        } catch (Exception ignored) {
            // 报文不全，按未认证拒绝
        }
        if (methods == null || !methods.contains("password") || user == null
                || isEmpty(user.getString("name")) || isEmpty(user.getString("password"))) {
            JSONObject error = new JSONObject();
            error.put("code", 401);
            error.put("title", "Unauthorized");
            error.put("message", "The request you have made requires authentication.");
            JSONObject answer = new JSONObject();
            answer.put("error", error);
            return newFixedLengthResponse(Response.Status.UNAUTHORIZED, JSON_TYPE, answer.toJSONString());
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        JSONObject answer = new JSONObject();
        JSONObject tokenInfo = new JSONObject();
        tokenInfo.put("methods", methods);
        tokenInfo.put("user", user.getString("name"));
        answer.put("token", tokenInfo);
        Response response = newFixedLengthResponse(Response.Status.CREATED, JSON_TYPE, answer.toJSONString());
        response.addHeader("X-Subject-Token", token);
        return response;
    }

    /** 物流截图识别：文字块与提取的联系人 */
    private Response screenshot(String token, String raw) {
        synchronized (this) {
            if (token == null || !tokens.contains(token)) {
                return error(Response.Status.UNAUTHORIZED, "APIG.1002", "Incorrect token or token resolution failed");
            }
        }
        JSONObject request;
        try {
            request = JSON.parseObject(raw);
        } catch (Exception e) {
            return error(Response.Status.BAD_REQUEST, "AIS.0101", "The input parameter is invalid.");
        }
        BufferedImage image = image(request.getString("image"));
        if (image == null) {
            return error(Response.Status.BAD_REQUEST, "AIS.0103", "The image size does not meet the requirements.");
        }
        String text = read(image);
        JSONArray words = new JSONArray();
        JSONObject result = new JSONObject();
        if (text != null) {
            for (String line : text.split("\\n")) {
                if (!line.trim().isEmpty()) {
                    JSONObject block = new JSONObject();
                    block.put("words", line.trim());
                    words.add(block);
                }
            }
            JSONArray extract = request.getJSONArray("extract_type");
            if (extract != null && extract.contains("contact_info")) {
                JSONObject extracted = new JSONObject();
                extracted.put("contact_info", contact(text));
                result.put("extracted_data", extracted);
            }
        }
        result.put("words_block_list", words);
        JSONObject answer = new JSONObject();
        answer.put("result", result);
        return newFixedLengthResponse(Response.Status.OK, JSON_TYPE, answer.toJSONString());
    }

    /** 网关的身份证识别：configure 的 side 为 face（人像面）或 back（国徽面） */
    private Response idCard(IHTTPSession http, byte[] body) {
        String md5 = http.getHeaders().get("content-md5");
        if (isEmpty(http.getHeaders().get("x-ca-key")) || isEmpty(http.getHeaders().get("x-ca-signature"))) {
            return gatewayError("Invalid AppKey");
        }
        try {
            if (md5 == null || !md5.equals(Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(body)))) {
                return gatewayError("Invalid Content-MD5");
            }
        } catch (Exception e) {
            return gatewayError(e.toString());
        }
        JSONObject request;
        String side;
        try {
            request = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            side = JSON.parseObject(request.getString("configure")).getString("side");
        } catch (Exception e) {
            return gatewayError("Invalid Body");
        }
        BufferedImage image = image(request.getString("image"));
        if (image == null || !("face".equals(side) || "back".equals(side))) {
            return gatewayError("Invalid Input - wrong image or side");
        }
        String text = read(image);
        JSONObject answer = new JSONObject();
        answer.put("config_str", request.getString("configure"));
        answer.put("request_id", UUID.randomUUID().toString());
        if ("face".equals(side)) {
            Matcher number = ID_NUMBER.matcher(text == null ? "" : text);
            if (!number.find()) {
                return gatewayError("Invalid Result - face result is empty");
            }
            String num = number.group().toUpperCase();
            answer.put("num", num);
            answer.put("birth", num.substring(6, 14));
            answer.put("sex", (num.charAt(16) - '0') % 2 == 1 ? "男" : "女");
            answer.put("name", after(text, "姓名"));
            answer.put("nationality", after(text, "民族"));
            answer.put("address", after(text, "住址"));
        } else {
            Matcher validity = Pattern.compile("(\\d{8})-(\\d{8}|长期)").matcher(text == null ? "" : text);
            if (!validity.find()) {
                return gatewayError("Invalid Result - back result is empty");
            }
            answer.put("start_date", validity.group(1));
            answer.put("end_date", validity.group(2));
            answer.put("issue", after(text, "签发机关"));
        }
        answer.put("success", true);
        return newFixedLengthResponse(Response.Status.OK, JSON_TYPE, answer.toJSONString());
    }

    /** 从文字中取联系人：手机号前的姓名，其后的省、市、区与详细地址 */
    private static JSONObject contact(String text) {
        JSONObject contact = new JSONObject();
        String flat = text.replaceAll("\\s+", " ").trim();
        Matcher mobile = MOBILE.matcher(flat);
        String address = flat;
        if (mobile.find()) {
            contact.put("phone", mobile.group());
            String before = flat.substring(0, mobile.start()).trim();
            contact.put("name", before.isEmpty() ? "" : before.substring(before.lastIndexOf(' ') + 1));
            address = flat.substring(mobile.end()).trim();
        }
        Matcher region = REGION.matcher(address.replace(" ", ""));
        if (region.matches()) {
            contact.put("province", nonNull(region.group(1)));
            contact.put("city", nonNull(region.group(2)));
            contact.put("district", nonNull(region.group(3)));
            contact.put("detail_address", nonNull(region.group(4)));
        }
        return contact;
    }

    /** 一行中标签之后的文字，如“姓名张三”中的“张三” */
    private static String after(String text, String label) {
        for (String line : text.split("\\n")) {
            String trimmed = line.replace(" ", "");
            if (trimmed.startsWith(label)) {
                return trimmed.substring(label.length());
            }
        }
        return "";
    }

    private static BufferedImage image(String base64) {
        if (isEmpty(base64)) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (Exception e) {
            return null;
        }
    }

    /** 图片上二维码里的文字；没有可读的二维码时为 null */
    private static String read(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private static Response error(Response.Status status, String code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("error_code", code);
        answer.put("error_msg", message);
        return newFixedLengthResponse(status, JSON_TYPE, answer.toJSONString());
    }

    /** 网关的错误：400，原因在响应头 X-Ca-Error-Message */
    private static Response gatewayError(String message) {
        Response response = newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "");
        response.addHeader("X-Ca-Error-Message", message);
        return response;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
