package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;

/**
 * 未安装微信时展示小程序二维码：把 "qrUrl" 生成二维码显示。
 */
public class WalletQRCodeActivity extends WalletBaseActivity {

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
    }

    @Override
    protected void initView() {
        super.initView();
        setCenterTitle("二维码");
        String qrUrl = getIntent().getStringExtra("qrUrl");
        if (StringUtils.isEmpty(qrUrl)) {
            return;
        }
        FrameLayout container = (FrameLayout) findViewById(R.id.webFrameLayout);
        ImageView qrView = new ImageView(this);
        qrView.setImageBitmap(CommonUtil.createQRImage(qrUrl));
        container.addView(qrView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
