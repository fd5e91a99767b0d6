package com.prisalin.ralvodex.function.main.info;

import java.io.Serializable;

public class QuestionType implements Serializable {

    private String code;
    private String des;

    public QuestionType() {
    }

    public QuestionType(String code, String des) {
        this.code = code;
        this.des = des;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
