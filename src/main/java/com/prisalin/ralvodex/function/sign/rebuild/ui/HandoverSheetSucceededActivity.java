/*
 * Shows a handover-sheet image loaded from the file path in the "picPath" extra, and lets the user
 * print it, save it to the gallery or share it to WeChat. init stores the path, which the button
 * handlers and initView read later. The action-bar setup wires the buttons and starts an upload
 * pass, while initView decodes the file and draws it strip by strip through setBitmapToImg. The
 * printer label is refreshed in onResume and again when the printer list returns with request code
 * 97. Back press posts an EventBus message tagged with this class name before finishing.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.info.PrintDeviceInfo;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.ShareUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.upload.activity.UploadDataRealNew;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 交接单 打印、下载
 */
public class HandoverSheetSucceededActivity extends BaseActivity {
    /**
     * Path of the sheet image. init replaces it with the intent extra, which is null when the
     * extra is absent.
     */
    private String picPath = "";
    /**
     * Assigned in initActionBar. showBluetooth checks it for null before every use.
     */
    private TextView tv_bluetooth;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_handover_sheet_succeeded);
        picPath = getIntent().getStringExtra("picPath");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("签收成功");

        findViewById(R.id.tv_print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HandoverSheetSucceededActivity.class);
                // With no printer connected, the handler shows a toast, opens the printer list for
                // a result and returns early, so no job is sent. The tracking calls are repeated
                // before the return so every enter call still gets its end call.
                if (!PrinterConnectManager.getInstance().isPrinterConnected()) {
                    UIUtils.showToastSafeCenter("打印机未连接，请先连接打印机");
                    Intent intent = new Intent(mContext, PrinterListActivity.class);
                    startActivityForResult(intent, 97);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The print job carries the image path in the sign-number field with type
                // HandoverSheet. The printer implementation decides how these fields are printed.
                OrderPrintInfo waybillPrintInfo = new OrderPrintInfo();
                waybillPrintInfo.setPrintSignNum(picPath);
                waybillPrintInfo.setPrintSignType("HandoverSheet");
                PrinterManager.getInstance().getPrinter().printOrder(waybillPrintInfo, "common");

                // The progress dialog closes on a fixed three-second timer, not when printing
                // finishes.
                showDialog("打印中......");
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                    }
                }, 3 * 1000);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HandoverSheetSucceededActivity.class);
                // Decodes the full file at its original size and saves it under a name made from
                // the current millisecond time plus ".jpg". The toast reports the boolean result.
                if (CommonUtil.saveImageToGallery(HandoverSheetSucceededActivity.this, BitmapFactoryInstrumentation.decodeFile(picPath), System.currentTimeMillis() + ".jpg")) {
                    UIUtils.showToastSafe("保存成功");
                } else {
                    UIUtils.showToastSafe("保存失败");
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HandoverSheetSucceededActivity.class);
                share();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Starts an upload pass with argument 0 each time the action bar is built.
        UploadDataRealNew upload = new UploadDataRealNew();
        upload.doUpload(0);
        tv_bluetooth = (TextView) findViewById(R.id.tv_bluetooth);
        // The label also opens the printer list with request code 97, so onActivityResult
        // refreshes the label text when that screen returns.
        tv_bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, HandoverSheetSucceededActivity.class);
                Intent intent = new Intent(mContext, PrinterListActivity.class);
                startActivityForResult(intent, 97);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        // Decodes the whole image file and passes it to setBitmapToImg, which redraws it in strips
        // instead of setting it on the view directly.
        setBitmapToImg(((ImageView) findViewById(R.id.iv_icon)), BitmapFactoryInstrumentation.decodeFile(picPath));
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // Refreshes the printer label each time the screen comes back to the foreground, so
        // connection changes made elsewhere show up here.
        showBluetooth();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * Re-encodes the bitmap as an in-memory JPEG and reads it back with BitmapRegionDecoder in
     * horizontal strips 3000 pixels tall. It then draws the strips top to bottom onto a new
     * ARGB_8888 bitmap of the full size and shows that bitmap in view. For example, a height of
     * 7500 gives number 2 and remainder 1500, so the strips are rows 0–3000, 3000–6000 and
     * 6000–7500, drawn at top 0, 3000 and 6000. An IOException is only printed and leaves the view
     * unchanged.
     */
    private void setBitmapToImg(ImageView view, Bitmap bigBitmap) {
        if (bigBitmap == null) {
            return;
        }

        try {

            Rect rect = new Rect();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting, but the encoding is still lossy.
            bigBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] buffer = baos.toByteArray();
            ByteArrayInputStream isBm = new ByteArrayInputStream(buffer);
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(isBm, true);

            int bitmapWidth = decoder.getWidth();
            int bitmapHeight = decoder.getHeight();
            BitmapFactory.Options options = new BitmapFactory.Options();
            int step_height = 3000;
            //图片行数
            int number = bitmapHeight / step_height;
            //取余数 最后一张
            int remainder = bitmapHeight % step_height;
            //构造数组
            List<Bitmap> bitmaps = new ArrayList<>();
            // Images shorter than one strip skip the decoder, and the input bitmap itself is
            // drawn.
            if (number == 0) {
                //不足一块只要添加一张就可以了
                bitmaps.add(bigBitmap);
            } else {
                for (int i = 0; i < number; i++) {
                    Bitmap block = null;
                    rect.set(0, i * step_height, bitmapWidth, (i + 1) * step_height);//分割的区块大小
                    block = decoder.decodeRegion(rect, options);
                    bitmaps.add(block);
                }

                if (remainder > 0) {
                    rect.set(0, number * step_height, bitmapWidth, bitmapHeight);//最后剩余的部分
                    Bitmap block = decoder.decodeRegion(rect, options);
                    bitmaps.add(block);
                }
            }
            decoder.recycle();

            // The target uses the decoder's width and height, so it matches the re-encoded image
            // pixel for pixel.
            Bitmap bitSmall = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);//创建新的Bitmap
            Canvas canvas = new Canvas(bitSmall);
            Paint paint = new Paint();
            int top = 0;
            //开始拼图
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bitmap = bitmaps.get(i);
                // top moves down by each strip's real height, so the last, shorter strip sits
                // right under the full ones. Each strip is recycled once its pixels are copied
                // onto bitSmall.
                canvas.drawBitmap(bitmap, 0, top, paint);
                top += bitmap.getHeight();
                bitmap.recycle();
            }
            view.setImageBitmap(bitSmall);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only runs when CommonUtil.notNull accepts picPath. It shares the file as an image to WeChat
     * friends through ShareUtil. Success shows a toast, errors are only logged and a cancel does
     * nothing.
     */
    public void share() {
        if (CommonUtil.notNull(picPath)) {
            String platformName = Wechat.NAME;
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_IMAGE);
            shareParams.setImagePath(picPath);
            ShareUtil.singlePlatform(platformName, shareParams, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    UIUtils.showToastSafe("分享成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    LogUtils.d((platform.toString() + "平台对象" + throwable.toString()));
                }

                @Override
                public void onCancel(Platform platform, int i) {
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 97 is handled. The label is refreshed only when the printer list
        // returns a data intent.
        switch (requestCode) {
            case 97:
                if (data != null) {
                    showBluetooth();
                }
                break;
        }
    }

    /**
     * Shows the connected device's name when it has one. Otherwise, or with no device at all, the
     * label prompts the user to tap to connect a printer.
     */
    private void showBluetooth() {
        PrintDeviceInfo deviceInfo = PrinterConnectManager.getInstance().getConnectedDevice();
        if (deviceInfo != null && tv_bluetooth != null) {
            if (!StringUtils.isEmpty(deviceInfo.getName())) {
                tv_bluetooth.setText("蓝牙设备: " + deviceInfo.getName());
            } else {
                tv_bluetooth.setText("点击连接打印机");
            }
        } else {
            if (tv_bluetooth != null) {
                tv_bluetooth.setText("点击连接打印机");
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Posts a MessageEvent keyed by this class name with an empty payload, so subscribers can
        // react when the user leaves. It then calls finish directly instead of the superclass
        // handler.
        EventBus.getDefault().post(new MessageEvent<>("HandoverSheetSucceededActivity", ""));
        this.finish();
    }
}
