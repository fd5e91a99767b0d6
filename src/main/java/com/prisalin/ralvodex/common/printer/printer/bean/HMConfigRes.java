/*
 * Response bean whose payload carries one string field, HMA300, read and written through a plain
 * getter and setter.
 */
package com.prisalin.ralvodex.common.printer.printer.bean;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class HMConfigRes extends ResponseBean<HMConfigRes.Response> {

    public static class Response {

        private String HMA300;

        public String getHMA300() {
            return HMA300;
        }

        public void setHMA300(String HMA300) {
            this.HMA300 = HMA300;
        }
    }
}
