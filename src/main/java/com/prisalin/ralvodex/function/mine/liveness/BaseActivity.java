package com.prisalin.ralvodex.function.mine.liveness;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 活体检测页面基类：通过广播把检测结果回传给发起检测的 H5 桥（MotionLiveBridgeHandler）。
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 广播检测结果后关闭页面
     *
     * @param success 检测是否通过，pertraitData 为 "1" 表示通过，"0" 表示失败或取消
     */
    protected void callBackData(boolean success) {
        Intent intent = new Intent("com.facefr.activity.authactivity");
        intent.setPackage(getPackageName());
        intent.putExtra("pertraitData", success ? "1" : "0");
        sendBroadcast(intent);
        finish();
    }
}
