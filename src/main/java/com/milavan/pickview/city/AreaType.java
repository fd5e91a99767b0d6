/*
 * Classifies an area as province, city or district, either by its stored string value or by the
 * trailing zeros of a six-character area key.
 */
package com.milavan.pickview.city;

public enum AreaType {

    PROVINCE("province", 1),

    CITY("city", 2),

    DISTRICT("district", 3);

    AreaType(String val, int type) {
        this.setValue(val);

    }

    private String         value;

    private static final int AREA_KEY_LEN = 6;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static AreaType get(String name) {
        for (AreaType tab : values()) {
            if (tab.getValue().equals(name)) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Only six-character keys are classified: "120000" gives PROVINCE, "123400" gives CITY,
     * "123456" gives DISTRICT, and null or any other length gives null.
     */
    public static AreaType judgeType(String areaKey) {
        if (areaKey != null && areaKey.length() == AREA_KEY_LEN) {
            if (areaKey.endsWith("0000")) {
                return PROVINCE;
            } else if (areaKey.endsWith("00")) {
                return CITY;
            } else {
                return DISTRICT;
            }
        } else {
            return null;
        }
    }

}
