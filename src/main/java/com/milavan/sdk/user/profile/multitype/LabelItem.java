/*
 * Holds the data for one label row: a name, a value, an optional colour string, a link URL and a
 * top-margin flag. fastjson annotations map each field to its JSON key. Equality and hashing cover
 * all five fields and treat null fields safely, so two items with the same content are equal.
 */
package com.milavan.sdk.user.profile.multitype;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * description: label item
 */
public class LabelItem {

    @JSONField(name = "name")
    public String name;
    @JSONField(name = "value")
    public String value;
    /**
     * Passed to Color.parseColor by the provider; null selects the view's default text colours.
     */
    @JSONField(name = "value_color")
    public String valueColor;
    @JSONField(name = "url")
    public String url;
    /**
     * True shows the gap view above the row.
     */
    @JSONField(name = "margin_top")
    public boolean marginTop;

    /**
     * A no-argument constructor lets fastjson create an instance and then fill the annotated
     * fields.
     */
    public LabelItem() {
    }

    /**
     * marginTop keeps its default of false.
     */
    public LabelItem(String name, String value, String valueColor, String url) {
        this.name = name;
        this.value = value;
        this.valueColor = valueColor;
        this.url = url;
    }

    public LabelItem(String name, String value, String valueColor, String url, boolean marginTop) {
        this.name = name;
        this.value = value;
        this.valueColor = valueColor;
        this.url = url;
        this.marginTop = marginTop;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals a plain LabelItem.
        if (o == null || getClass() != o.getClass()) return false;

        LabelItem that = (LabelItem) o;

        if (marginTop != that.marginTop) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;
        if (valueColor != null ? !valueColor.equals(that.valueColor) : that.valueColor != null)
            return false;
        return url != null ? url.equals(that.url) : that.url == null;

    }

    @Override
    public int hashCode() {
        // The fields are combined with multiplier 31 in the same set that equals compares, with
        // marginTop adding 1 or 0, so equal items get equal hashes.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (valueColor != null ? valueColor.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (marginTop ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "KeyValueItem {" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", valueColor='" + valueColor + '\'' +
                ", url='" + url + '\'' +
                ", marginTop=" + marginTop +
                '}';
    }
}
