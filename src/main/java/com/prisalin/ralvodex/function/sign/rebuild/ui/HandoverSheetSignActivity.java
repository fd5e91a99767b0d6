/*
 * Lets the customer draw a signature on a SignView and returns it to the caller with RESULT_OK.
 * The result holds PNG bytes under "HandoverSheetSign" and the stroke list under
 * "HandoverSheetSignPath". Strokes passed in as "signPaths" are redrawn, so reopening the screen
 * keeps the earlier signature. SignView reports through startCallBack whether drawing has begun,
 * and that hides or shows the hint text.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.ui.view.SignView;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.sign.rebuild.bean.CustomPath;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * 签收单签字
 */
public class HandoverSheetSignActivity extends BaseActivity implements SignView.StartSign {
    private SignView sign_view;
    private TextView tv_text_signature;
    private List<CustomPath> paths;
    /**
     * Bitmap taken from the view's drawing cache on confirm; recycled in onDestroy.
     */
    private Bitmap drawingCache = null;

    @Override
    protected void init() {
        super.init();
        setTheme(R.style.Slide_Activity);
        setContentView(R.layout.activity_handover_sheet_sign);
        // Absent when the list screen opens this automatically, so only a non-empty list is
        // redrawn.
        paths = (List<CustomPath>)getIntent().getSerializableExtra("signPaths");
    }

    @Override
    protected void initView() {
        super.initView();
        sign_view = findViewById(R.id.sign_view);
        tv_text_signature = findViewById(R.id.tv_text_signature);

        TextView tv_confirm_sign = findViewById(R.id.tv_confirm_sign);
        tv_confirm_sign.setOnClickListener(v -> {
            // Confirming before any stroke only shows a toast and returns no result.
            if (!sign_view.isStart()) {
                UIUtils.showToastSafe("请绘制签名！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else {
                saveImageView();
            }
            if (CommonUtil.notNull(drawingCache)) {
                Intent intent = new Intent();
                ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
                // The PNG bytes become value in HandoverSheetListActivity, which later decodes
                // them and encodes them as Base64.
                drawingCache.compress(Bitmap.CompressFormat.PNG, 100, outSteam);
                intent.putExtra("HandoverSheetSign", outSteam.toByteArray());
                // The strokes are returned as well, so the next visit can redraw them.
                intent.putExtra("HandoverSheetSignPath", (Serializable)sign_view.getPaths());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                UIUtils.showToastSafe("请先让客户签字后再保存");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        sign_view.setStartSign(this);
        // Restores the earlier signature from its strokes.
        if(!ListUtils.isEmpty(paths)){
            sign_view.redraw(paths);
        }
    }

    /**
     * 获取签名视图的绘制缓存
     */
    private void saveImageView() {
        sign_view.setDrawingCacheEnabled(true);
        sign_view.buildDrawingCache();
        sign_view.setDrawingCacheBackgroundColor(getResources().getColor(R.color.white));
        // The signature bitmap is captured from the view's own drawing cache.
        drawingCache = sign_view.getDrawingCache();
    }

    /**
     * 提示框是否显示
     *
     * @param flag 是否已开始签名
     */
    @Override
    public void startCallBack(boolean flag) {
        // flag true means drawing has started, so the hint is hidden.
        tv_text_signature.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    // 清除签名
    public void signatureClear(View v) {
        sign_view.clearStep();
    }

    //返回
    public void close(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (drawingCache != null) {
            // Safe to recycle here because the PNG bytes were already copied into the result
            // Intent.
            drawingCache.recycle();
            drawingCache = null;
        }
    }

}
