/*
 * Defines the body of an OCR resolve request. The nested Request pairs one image string with a
 * list of extract-type strings and serves as the payload type parameter of RequestBean.
 */
package com.prisalin.ralvodex.common.orc.hawei;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

public class OCRResolveReq extends RequestBean<OCRResolveReq.Request> {

    public static class Request {
        private String image;
        private List<String> extract_type;

        /**
         * Stores both values as given, with no null checks, and keeps the list by reference.
         */
        public Request(String image, List<String> extract_type) {
            this.image = image;
            this.extract_type = extract_type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public List<String> getExtract_type() {
            return extract_type;
        }

        public void setExtract_type(List<String> extract_type) {
            this.extract_type = extract_type;
        }
    }

}
