package com.prisalin.ralvodex.common.baiduasr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音识别事件的结果：识别出的候选文字与结果类型（final_result 为最终结果）
 */
public class RecogResult {

    private String[] resultsRecognition = new String[0];
    private String resultType;

    public static RecogResult parseJson(String jsonStr) {
        RecogResult result = new RecogResult();
        try {
            JSONObject json = new JSONObject(jsonStr);
            result.resultType = json.optString("result_type");
            JSONArray array = json.optJSONArray("results_recognition");
            if (array != null) {
                result.resultsRecognition = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    result.resultsRecognition[i] = array.getString(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public boolean isFinalResult() {
        return "final_result".equals(resultType);
    }
}
