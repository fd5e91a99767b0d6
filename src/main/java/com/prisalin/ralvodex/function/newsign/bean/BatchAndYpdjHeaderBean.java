/*
 * Holds a header row for batch signing and the one-dispatch-with-parcel list, pairing a title text
 * with a type string. Two headers are equal when both fields match, so they can be used as map
 * keys or deduplicated.
 */
package com.prisalin.ralvodex.function.newsign.bean;

import java.util.Objects;

/**
 * 批量签收1和一派带件的title的bean
 *
 */
public class BatchAndYpdjHeaderBean {
    private String bacthCode;//title描述
    private String type;

    public BatchAndYpdjHeaderBean(String bacthCode, String type) {
        this.bacthCode = bacthCode;
        this.type = type;
    }

    public String getBacthCode() {
        return bacthCode;
    }

    public void setBacthCode(String bacthCode) {
        this.bacthCode = bacthCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        BatchAndYpdjHeaderBean bean = (BatchAndYpdjHeaderBean) o;
        // Objects.equals treats two null fields as equal, so headers with missing values still
        // compare and hash consistently.
        return Objects.equals(bacthCode, bean.bacthCode) &&
                Objects.equals(type, bean.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bacthCode, type);
    }
}
