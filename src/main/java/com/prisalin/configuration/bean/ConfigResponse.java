package com.prisalin.configuration.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * 拉取远程配置的网关响应
 */
public class ConfigResponse {
    private boolean success;
    private String msg;
    private Body body;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private String msg;
        private Data data;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    public static class Data {
        /**
         * 需要删除的配置模块
         */
        private ArrayList<String> deleteModules;
        /**
         * 模块名 -> 模块配置
         */
        private JSONObject config;

        public ArrayList<String> getDeleteModules() {
            return deleteModules;
        }

        public void setDeleteModules(ArrayList<String> deleteModules) {
            this.deleteModules = deleteModules;
        }

        public JSONObject getConfig() {
            return config;
        }

        public void setConfig(JSONObject config) {
            this.config = config;
        }
    }
}
