package com.prisalin.ralvodex.function.sign.db;

public class ReceiveSensitiveWordsModel {

    private String sensitive;

    public String getSensitive() {
        return sensitive;
    }

    public void setSensitive(String sensitive) {
        this.sensitive = sensitive;
    }
}
