package com.prisalin.ralvodex.common.orc;

import java.util.List;

/**
 * OCR 识别响应：识别出的文字块与提取出的联系人信息
 */
public class OCRResolveRes {
    public static class Response {
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    public static class Result {
        private List<ResolveWord> words_block_list;
        private ExtractedData extracted_data;

        public List<ResolveWord> getWords_block_list() {
            return words_block_list;
        }

        public ExtractedData getExtracted_data() {
            return extracted_data;
        }
    }

    public static class ExtractedData {
        private ResolveContactInfo contact_info;

        public ResolveContactInfo getContact_info() {
            return contact_info;
        }
    }

    public static class ResolveWord {
        private String words;

        public String getWords() {
            return words;
        }
    }

    public static class ResolveContactInfo {
        private String name;
        private String phone;
        private String province;
        private String city;
        private String district;
        private String detail_address;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getDetail_address() {
            return detail_address;
        }
    }

    public static class ResolveError {
        private String error_code;
        private String error_msg;
    }
}
