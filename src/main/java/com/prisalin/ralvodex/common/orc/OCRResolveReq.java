/*
 * Request bean for the recognition call. Its nested Request holds the Base64 image and the list of
 * extraction types. Gson writes these as JSON keys using the field names.
 */
package com.prisalin.ralvodex.common.orc;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

public class OCRResolveReq extends RequestBean<OCRResolveReq.Request> {

    public static class Request {
        private String image;
        /**
         * The key name must match the service's extract_type field, because Gson writes it
         * unchanged.
         */
        private List<String> extract_type;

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
