/*
 * Upload side of trail handling: a lazily created single instance whose init takes the business
 * types and ignores them.
 */
package com.milavan.wireless.octans.trail;

import java.util.List;

public class TrailUpload {

    private static volatile TrailUpload instance = null;

    public static TrailUpload getInstance() {
        if (null==instance) {
            synchronized(TrailUpload.class) {
                if (null==instance) {
                    instance = new TrailUpload();
                }
            }
        }
        return instance;
    }

    private TrailUpload() {
    }

    /**
     * 初始化，当前不做任何处理
     * @param bizTypes      业务标识key集合
     */
    public void init(List<String> bizTypes) {
    }

}
