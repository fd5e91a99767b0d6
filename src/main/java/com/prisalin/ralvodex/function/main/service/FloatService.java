/*
 * Lazily created singleton that, when first built, puts a floating ball view on screen if the
 * exclusive-app preference allows it, defaulting to true. It also wires the ball's click handler.
 * A click reads the isFront preference. Inside the app, the handler sets isPassFloat to true and
 * brings this app's task to the front, or starts RebuildHomeActivity when no such task is found.
 * Outside it, the handler sets isPassFloat to false and asks FloatBallManager to show the shortcut
 * dialog.
 */
package com.prisalin.ralvodex.function.main.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.ui.FloatBallView;
import com.prisalin.ralvodex.function.main.activity.RebuildHomeActivity;

import java.util.List;

public class FloatService {
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile FloatService floatService;
    public final static String CHANNEL_ID = "homeFloat";
    public final static CharSequence CHANNEL_NAME = "homeFloat";
    /**
     * One manager for the service's lifetime, so every click reuses the same dialog fragment.
     */
    private FloatBallManager floatBallManager;

    /**
     * Building the instance also runs showExclusive, so the first getInstance call shows the ball
     * as a side effect.
     */
    private FloatService() {
        this.floatBallManager = new FloatBallManager();
        showExclusive();
    }

    public static FloatService getInstance() {
        if (floatService == null) {
            synchronized (FloatService.class) {
                if (floatService == null) {
                    floatService = new FloatService();
                }
            }
        }
        return floatService;
    }

    /**
     * Public, so it can run again after construction; each call repeats create, show and click
     * wiring on the FloatBallView from getInstance.
     */
    public void showExclusive() {
        if (SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.EXCLUSIVE_APP_SELECT, true)) {
            FloatBallView.getInstance(PrisaLinRALVODEX.getContext()).createFloatView();
            FloatBallView.getInstance(PrisaLinRALVODEX.getContext()).showFloatView();
            FloatBallView.getInstance(PrisaLinRALVODEX.getContext()).onFloatViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, FloatService.class);
                    boolean isFront = SPController.getInstance().getBooleanValue("isFront", false);
                    ActivityManager am = (ActivityManager) PrisaLinRALVODEX.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                    // Up to 100 tasks are fetched; the loop below looks for one whose top activity
                    // belongs to this app's package.
                    List<ActivityManager.RunningTaskInfo> recentTasks = am.getRunningTasks(100);
                    if (isFront) { // 判断是否位于当前应用内
                        SPController.getInstance().setBooleanValue("isPassFloat", true);
                        for (ActivityManager.RunningTaskInfo task : recentTasks) {
                            if (task.topActivity.getPackageName().equals(PrisaLinRALVODEX.getContext().getPackageName())) {
                                am.moveTaskToFront(task.id, 0);
                                // This early return skips the calls at the end of onClick, so the
                                // tracking pair is repeated here to keep enter and end balanced.
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                        }
                        // Reached only when no listed task belongs to this app; NEW_TASK is
                        // required because the start comes from the application context, not an
                        // activity.
                        Intent intent = new Intent(PrisaLinRALVODEX.getContext(), RebuildHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        PrisaLinRALVODEX.getContext().startActivity(intent);
                    } else { // 非自己应用
                        SPController.getInstance().setBooleanValue("isPassFloat", false);
                        FloatService.this.floatBallManager.show();
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
