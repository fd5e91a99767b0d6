// Stands in for the daily tasks' picture upload service (upload_mission_img, MissionImgUploadUrl in
// res/raw/devconfig.properties points it here): the proof pictures of a daily task, posted as a JSON
// list of {number, order_pic}, the picture a "data:image/jpeg;base64," address. Each picture that is
// a JPEG is kept under an order number of its own and answered is_success 1 with its order_no and the
// url it is kept at; any other is answered is_success 0. C334 (HomeActions) takes as a task's proof
// only pictures kept here.
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MissionImageActions extends Area {
    static final String UPLOAD_PATH = "/upload_mission_img/upload.html";
    private static final String JPEG = "data:image/jpeg;base64,";
    /** 收下的图片，键为其地址 */
    private final Map<String, byte[]> pictures = new LinkedHashMap<>();

    MissionImageActions(Backend backend) {
        super(backend);
    }

    @Override
    List<String> actions() {
        return Collections.emptyList();
    }

    @Override
    JSONObject handle(String action, JSONObject data, Backend.Session session) {
        throw new IllegalArgumentException(action);
    }

    /** 上传任务图片：逐张收下，答复每张的结果 */
    synchronized JSONObject upload(String body) {
        JSONArray list = body.trim().startsWith("[") ? JSON.parseArray(body) : null;
        if (list == null || list.isEmpty()) {
            return new JSONObject().fluentPut("code", 400).fluentPut("data", new JSONObject().fluentPut("result", false).fluentPut("remark", "没有图片"));
        }
        JSONArray answers = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject image = list.getJSONObject(i);
            JSONObject answer = new JSONObject().fluentPut("number", image.getString("number")).fluentPut("is_success", 0);
            String pic = text(image.getString("order_pic"));
            byte[] bytes = pic.startsWith(JPEG) ? Base64.getMimeDecoder().decode(pic.substring(JPEG.length())) : new byte[0];
            if (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
                String orderNo = String.format("MI%08d", pictures.size() + 1);
                String url = backend.baseUrl + "/mission_img/" + orderNo + ".jpg";
                pictures.put(url, bytes);
                answer.fluentPut("is_success", 1).fluentPut("order_no", orderNo).fluentPut("url", url);
            }
            answers.add(answer);
        }
        return new JSONObject().fluentPut("code", 200).fluentPut("data", new JSONObject().fluentPut("result", true).fluentPut("remark", "")
                .fluentPut("data", answers));
    }

    /** 该地址的图片是否在此 */
    synchronized boolean holds(String url) {
        return pictures.containsKey(url);
    }
}
