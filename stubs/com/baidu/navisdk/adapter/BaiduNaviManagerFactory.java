// Stand-in for the Baidu Navi SDK's factory. With no navigation engine there is no guidance view;
// leaving the guidance (back or forced quit) ends it through the navigation listener.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

public class BaiduNaviManagerFactory {

    private static final IBNRouteGuideManager ROUTE_GUIDE_MANAGER = new IBNRouteGuideManager() {

        private OnNavigationListener listener;

        @Override
        public View onCreate(Activity activity, OnNavigationListener listener) {
            this.listener = listener;
            return null;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy(boolean isNeedDestroyEngine) {
            listener = null;
        }

        @Override
        public void onBackPressed(boolean isNeedQuitDialog, boolean isShowExitToast) {
            forceQuitNaviWithoutDialog();
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public boolean resetEndNodeInNavi(BNRoutePlanNode node) {
            return false;
        }

        @Override
        public void forceQuitNaviWithoutDialog() {
            if (listener != null) {
                listener.onNaviGuideEnd();
            }
        }

        @Override
        public void setRouteGuideEventListener(IRouteGuideEventListener listener) {
        }
    };

    public static IBNRouteGuideManager getRouteGuideManager() {
        return ROUTE_GUIDE_MANAGER;
    }
}
