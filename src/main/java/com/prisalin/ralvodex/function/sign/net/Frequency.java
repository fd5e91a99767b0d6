package com.prisalin.ralvodex.function.sign.net;

public class Frequency {

    public static class DataBean {

        private String freq;

        public String getFreq() {
            return freq;
        }

        public void setFreq(String freq) {
            this.freq = freq;
        }
    }
}
