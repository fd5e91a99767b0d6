/*
 * Gives out image helpers through a lazily created singleton. A static map from YDPImageHelperType
 * to helper means each type's helper is built once and reused on later calls.
 */
package com.prisalin.clddst.basecommon.image;

import java.util.HashMap;
import java.util.Map;

public class YDPImageManager {
    //图片加载帮助类
    private static Map<YDPImageHelperType, YDPBaseImageHelper> mMap = new HashMap<>();
    //单例
    private static YDPImageManager mInstance;
    //私有构造函数
    private YDPImageManager(){ }

    public static YDPImageManager getInstance() {
       if (mInstance == null) {
           synchronized (YDPImageManager.class) {
               // Checked again inside the lock so that two threads which both saw null create only
               // one manager.
               if (mInstance == null) {
                   mInstance = new YDPImageManager();
               }
           }
       }
       return mInstance;
    }

    public YDPBaseImageHelper createHelper(YDPImageHelperType type) {
        YDPBaseImageHelper helper = mMap.get(type);
        if (helper == null) {
            switch (type) {
                case Picasso:
                    helper = new YDPPicassoHelper();
                    break;
                case Glide:
                // Any type but Picasso gets a Glide helper. A null type passes the map lookup but
                // makes the switch throw NullPointerException.
                default:
                    helper = new YDPGlideHelper();
                    break;
            }

            mMap.put(type, helper);
        }
        return helper;
    }

    public YDPGlideHelper createHelper() {
        // The cast holds because the Glide key is only ever filled with a YDPGlideHelper.
        return (YDPGlideHelper)createHelper(YDPImageHelperType.Glide);
    }

    public YDPPicassoHelper createPicassoHelp() {
        return (YDPPicassoHelper) createHelper(YDPImageHelperType.Picasso);
    }



}
