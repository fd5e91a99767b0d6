/*
 * Holds one process-wide switch, read by AnyImageView, that makes views wait for their size and
 * then request size-adapted http URLs.
 */
package com.alibaba.android.anyimageview;

import android.content.Context;

import java.util.HashMap;

public class AnyImageViewManager {

    public static String IS_ADAPTER_URL = "isAdapterUrl";
    private static boolean isAdapt = false;
    /**
     * 初始化AnyImageViewManager
     * @param context        必传参数
     * @param parameterMap   可选参数 map类型，key为变量名，val为值
     */
    public static void init(Context context, HashMap<String,Object> parameterMap) {
        if (context != null && parameterMap != null && parameterMap.size() > 0) {
            if (parameterMap.containsKey(IS_ADAPTER_URL)) {
                // A value under this key that is not a Boolean throws ClassCastException.
                Boolean isAdapter = (Boolean) parameterMap.get(IS_ADAPTER_URL);
                if (isAdapter!=null){
                    isAdapt = isAdapter;
                }
            }
        }
    }

    public static boolean adaptURL(){
        return isAdapt;
    }
}
