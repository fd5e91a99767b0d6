package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class CheckMailnoUsableRes extends ResponseBean<CheckMailnoUsableRes.CheckMailnoUsableResponse> {

    public static class CheckMailnoUsableResponse {
        private boolean data;

        public boolean isData() {
            return data;
        }

        public void setData(boolean data) {
            this.data = data;
        }
    }
}
