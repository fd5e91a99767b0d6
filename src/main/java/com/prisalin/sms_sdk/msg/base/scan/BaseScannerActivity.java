package com.prisalin.sms_sdk.msg.base.scan;

import com.prisalin.sms_sdk.msg.base.scan.scanner.ScanResultListener;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

/**
 * 使用相机扫码（ZBarScanner）的页面基类，扫描结果通过 ScanResultListener 回调。
 */
public abstract class BaseScannerActivity extends BaseActivity implements ScanResultListener {
}
