// Stand-in for the Baidu Navi SDK's guidance screen controller.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public interface IBNRouteGuideManager {

    interface OnNavigationListener {
        void onNaviGuideEnd();

        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }

    interface IRouteGuideEventListener {
        void onCommonEventCall(int what, int arg1, int arg2, Bundle bundle);
    }

    View onCreate(Activity activity, OnNavigationListener listener);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy(boolean isNeedDestroyEngine);

    void onBackPressed(boolean isNeedQuitDialog, boolean isShowExitToast);

    void onConfigurationChanged(Configuration newConfig);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean resetEndNodeInNavi(BNRoutePlanNode node);

    void forceQuitNaviWithoutDialog();

    void setRouteGuideEventListener(IRouteGuideEventListener listener);
}
