// Stand-in for LiteHttp FastJson: the Json converter handed on to Alibaba fastjson.
package com.litesuits.http.data;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

public class FastJson extends Json {

    @Override
    public String toJson(Object src) {
        return JSON.toJSONString(src);
    }

    @Override
    public <T> T toObject(String json, Type type) {
        return JSON.parseObject(json, type);
    }
}
