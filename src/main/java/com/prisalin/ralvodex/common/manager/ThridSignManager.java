/*
 * Holds a context and declares a listener with one success and one failure callback; the class
 * itself calls neither.
 */
package com.prisalin.ralvodex.common.manager;

import android.content.Context;

public class ThridSignManager {
    private Context mcontext;

    public ThridSignManager(Context context) {
        mcontext = context;
    }

    public interface GetDateFromNetListener {
        /**
         * 通过网络获取系统时间成功回调
         */
        public void getThirdSuccess();
        /**
         * 通过网络获取系统时间失败回调
         */
        public void getThirdFail();
    }
}
