/*
 * Passes name, code and coordinates straight to BaseCollect, adding no state or behaviour of its
 * own.
 */
package com.prisalin.ralvodex.function.sign.adapter;

public class FengChaoCollect extends BaseCollect {
    public FengChaoCollect(String name, String code, double latitude, double longitude) {
        super(name, code, latitude, longitude);
    }


}
