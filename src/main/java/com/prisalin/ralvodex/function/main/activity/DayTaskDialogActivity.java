/*
 * Hosts an H5Page web container full screen, on a transparent web view background, for the
 * daily-task flow. launchH5Activity packs a URL, an isAction flag and an options map into the
 * intent. onCreate then registers with EventBus, publishes itself in a static field, creates the
 * H5Page, attaches its web view, forwards the create event, reads the arguments and loads the
 * page, in that order. Destroy and activity-result events are forwarded to the H5Page. The screen
 * closes on a "dayTaskClose" event or through closActivity on the static instance, while Back only
 * moves through web history.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.hybrid.extend.H5Page;
import com.prisalin.hybrid.utils.SerializableMap;
import com.prisalin.ydx5webview.jsbridge.YdWebView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 每日任务过度页
 */
public class DayTaskDialogActivity extends AppCompatActivity {

    private H5Page h5Page;
    private String h5Url = "";
    private boolean isAction = false;
    private HashMap<String, Object> options = null;
    private YdWebView webView;
    private FrameLayout fl_container;
    /**
     * Lets other code reach the live instance and call closActivity. It is set in onCreate and
     * cleared in onDestroy, so it is null before the first create and after a destroy.
     */
    public static DayTaskDialogActivity dayTaskDialogActivity;

    /**
     * 监听关闭Activity
     */
    public void closActivity() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_task);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Paired with unregister in onDestroy. Until then, events reach getEventBus.
        EventBus.getDefault().register(this);
        dayTaskDialogActivity = this;
        fl_container = findViewById(R.id.fl_container);
        //初始化H5容器
        h5Page = new H5Page();
        // 将H5容器与当前界面整合
        addView();
        // activity onCreate事件流转
        h5Page.onActivityCreate();
        // 获取传入参数
        getWebArgs();
        // 加载H5页面
        loadPage();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void addView() {
        // The web view is created and attached before onActivityCreate and loadPage, so the
        // container already has a view when the page loads.
        webView = (YdWebView) h5Page.createWebView(this, null);
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        fl_container.addView(webView);
    }

    private void getWebArgs() {
        h5Url = getIntent().getStringExtra("h5Url");
        isAction = getIntent().getBooleanExtra("isAction", false);
        // The options extra must be present, as launchH5Activity always adds it. Otherwise the
        // cast chain throws NullPointerException.
        options = (HashMap) ((SerializableMap) getIntent().getSerializableExtra("options")).getMap();
    }

    private void loadPage() {
        // Loads h5Url with the isAction flag and options, passing null as the last argument.
        h5Page.loadH5ByDirectPush(h5Url, isAction, options, null);
    }

    /**
     * 跳转方法
     */
    public static void launchH5Activity(Context context, String h5Url, boolean isAction, Map<String, Object> options) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity. From other
        // contexts startActivity may throw.
        Intent intent = new Intent(context, DayTaskDialogActivity.class);
        intent.putExtra("h5Url", h5Url);
        intent.putExtra("isAction", isAction);
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(options);
        intent.putExtra("options", serializableMap);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter eventCenter) {
        // Delivered on the main thread, and a null event is ignored.
        if (null == eventCenter) {
            return;
        }
        // Only the "dayTaskClose" code closes this screen. Any other event code is ignored.
        if (StringUtils.equals("dayTaskClose", eventCenter.getEventCode())) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Tells the H5Page the activity is destroyed, then drops the EventBus registration and the
        // static reference.
        super.onDestroy();
        // 将activity onDestroy事件流转
        h5Page.onActivityDestroy();


        EventBus.getDefault().unregister(this);
        dayTaskDialogActivity = null;
    }

    /**
     * 事件流转，处理各个界面返回的处理结果
     * @param requestCode 事件类型
     * @param resultCode 返回结果码
     * @param data 返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding lets pages started by the H5 container receive their results.
        super.onActivityResult(requestCode, resultCode, data);
        // 将activity result事件流转
        h5Page.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Steps back in web history when possible. Otherwise Back does nothing, since super is
        // never called.
        if (CommonUtil.notNull(webView)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
    }
}
