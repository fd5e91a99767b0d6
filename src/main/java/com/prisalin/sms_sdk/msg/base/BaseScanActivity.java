package com.prisalin.sms_sdk.msg.base;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.ViewGroup;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.scan.ZBarScanView;
import com.prisalin.sms_sdk.msg.base.scan.scanner.ScanResultListener;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.LogUtils;

import java.util.HashMap;

/**
 * 相机扫描页面基类：布局中 id 为 parent_layout 的容器里放入扫描视图 mZBarScanView，
 * 创建后回调 onZBarViewCreated；页面可见时打开相机识别，识别结果回调 scanResult。
 * 提供扫描成功/失败提示音。
 */
public abstract class BaseScanActivity extends BaseActivity implements ScanResultListener {

    protected ZBarScanView mZBarScanView;
    private SoundPool mSoundPool;
    private final HashMap<String, Integer> mSoundIdMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        mSoundIdMap.put("right", mSoundPool.load(this, R.raw.scanright, 1));
        mSoundIdMap.put("wrong", mSoundPool.load(this, R.raw.scanwrong, 1));

        mZBarScanView = new ZBarScanView(this);
        ViewGroup layout = findViewById(R.id.parent_layout);
        layout.addView(mZBarScanView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mZBarScanView.setDelegate(this);
        onZBarViewCreated();
    }

    /**
     * 扫描视图创建后调用，子类在此设置扫描框、识别模式
     */
    protected abstract void onZBarViewCreated();

    @Override
    protected void onResume() {
        super.onResume();
        mZBarScanView.startCamera();
        mZBarScanView.startSpot();
    }

    @Override
    protected void onPause() {
        mZBarScanView.stopCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mZBarScanView.onDestroy();
        mSoundPool.release();
        super.onDestroy();
    }

    /**
     * 识别结果，子类处理
     */
    @Override
    public void scanResult(boolean isSuccess, String result) {
        LogUtils.i(TAG, "scan result: " + result);
    }

    protected void playSuccessSound() {
        playSound("right");
    }

    protected void playWrongSound() {
        playSound("wrong");
    }

    protected void playSound(String key) {
        if (mSoundPool != null && mSoundIdMap.containsKey(key)) {
            mSoundPool.play(mSoundIdMap.get(key), 0.6f, 0.6f, 0, 0, 1f);
        }
    }
}
