// Stand-in for the Baidu Navi SDK's manager. The navigation engine and its key check are not to be
// had: init reports the key refused and initialisation failed, and route planning reports failure.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;

import com.baidu.navisdk.util.jar.JarUtils;

import java.util.List;

public class BaiduNaviManager {

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    public interface TTSPlayStateListener {
        void playStart();

        void playEnd();
    }

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener,
                     Object ttsCallback, Handler ttsStateHandler, TTSPlayStateListener ttsStateListener) {
        JarUtils.setResources(activity.getResources());
        if (listener != null) {
            listener.initStart();
            listener.onAuthResult(-1, "no navigation engine");
            listener.initFailed();
        }
    }

    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
                                   RoutePlanListener listener) {
        if (listener != null) {
            listener.onRoutePlanFailed();
        }
        return false;
    }
}
