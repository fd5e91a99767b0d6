package com.milavan.pickview.city;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 地区数据：JSON 对象，键为六位区划码，值为名称，如 {"110000":"北京市","110100":"市辖区",...}。
 * 上级由区划码推出：区县归市（前四位加 00），找不到市时归省（前两位加 0000）。
 */
public class NewAreaCacheProvider implements IAreaCacheProvider {

    private static NewAreaCacheProvider instance;

    private final JsonSaveUtil jsonSaveUtil;

    private final Map<String, AreaItem> areaMap = new HashMap<String, AreaItem>();

    private final List<AreaItem> provinceList = new ArrayList<AreaItem>();

    private String loadedPath;

    private NewAreaCacheProvider(JsonSaveUtil jsonSaveUtil) {
        this.jsonSaveUtil = jsonSaveUtil;
    }

    public static synchronized NewAreaCacheProvider getInstance(JsonSaveUtil jsonSaveUtil, Context context) {
        if (instance == null) {
            instance = new NewAreaCacheProvider(jsonSaveUtil);
        }
        return instance;
    }

    @Override
    public synchronized void loadData(String jsonPath) {
        if (jsonPath != null && jsonPath.equals(loadedPath)) {
            return;
        }
        areaMap.clear();
        provinceList.clear();
        loadedPath = null;
        String json = jsonSaveUtil.read(jsonPath);
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (AreaType.judgeType(key) != null) {
                    areaMap.put(key, new AreaItem(key, object.optString(key)));
                }
            }
        } catch (JSONException e) {
            areaMap.clear();
            return;
        }
        List<AreaItem> all = new ArrayList<AreaItem>(areaMap.values());
        Collections.sort(all, new Comparator<AreaItem>() {
            @Override
            public int compare(AreaItem a, AreaItem b) {
                return a.getKey().compareTo(b.getKey());
            }
        });
        for (AreaItem item : all) {
            String key = item.getKey();
            AreaItem parent = null;
            if (item.getType() == AreaType.DISTRICT) {
                parent = areaMap.get(key.substring(0, 4) + "00");
            }
            if (parent == null && item.getType() != AreaType.PROVINCE) {
                parent = areaMap.get(key.substring(0, 2) + "0000");
            }
            if (parent == null) {
                provinceList.add(item);
            } else {
                item.setParentKey(parent.getKey());
                parent.getChildren().add(item);
            }
        }
        loadedPath = jsonPath;
    }

    @Override
    public synchronized List<AreaItem> getProvinceList() {
        return provinceList;
    }

    @Override
    public synchronized AreaItem getAreaByCode(String code) {
        return code == null ? null : areaMap.get(code);
    }
}
