package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class SensitiveWordRes extends ResponseBean<SensitiveWordRes.Response> {

    public static class Response {

        private DataBean data;

        private boolean result;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private List<WordBean> words;

            public List<WordBean> getWords() {
                return words;
            }

            public void setWords(List<WordBean> words) {
                this.words = words;
            }

            public static class WordBean {

                private String type;

                private String wordName;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getWordName() {
                    return wordName;
                }

                public void setWordName(String wordName) {
                    this.wordName = wordName;
                }
            }
        }
    }
}
