/*
 * Offers a restart-based repair for the scanner: the fix button asks for confirmation, then
 * finishes every tracked activity, stops PingIpService and ends the process. When FastScanManager
 * reports one of a fixed set of states, the screen also shows the decoder's device ID and a hashed
 * account value; the clip icon copies both to the clipboard. A long press on the QR area saves a
 * bundled image to the gallery. setUpView runs once, at the end of initView, so the info panel
 * reflects the scanner state at that moment only.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.evrovel.www.fastscanlibrary.manager.HSMDecoderManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.scan.FastScanManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.user.service.PingIpService;

/**
 * 描述：蜜蜂扫码器 自动修复功能
 */

public class AutoFixHoneyScanActy extends BaseActivity
{
    private RelativeLayout rl_info;
    private TextView tv_buy_id;
    private TextView tv_device_id;

    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.acty_fastscan_autofix);
    }

    @Override
    protected void initView()
    {
        super.initView();
        Button fix = (Button) findViewById(R.id.fix);
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        tv_device_id = (TextView) findViewById(R.id.tv_device_id);
        tv_buy_id = (TextView) findViewById(R.id.tv_buy_id);
        ImageView iv_clip = (ImageView) findViewById(R.id.iv_clip);
        iv_clip.setOnClickListener(v ->
        {
            String deviceId = HSMDecoderManager.getInstance().getDeviceID(mContext);
            // The clipboard text joins the label, the doMD5X32Encrypt result for the current
            // user's mobile number, and the device ID, matching what setUpView puts in the two
            // text views.
            String info = "购买账户：".concat(CommonUtil.doMD5X32Encrypt(CommonUtil.getCurrentUser().getMobile())).concat(",设备编号：").concat(deviceId);
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("deviceID", info);
            cm.setPrimaryClip(myClip);
            UIUtils.showToastSafe("复制成功");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        fix.setOnClickListener(v ->
        {
            // fix only runs from the dialog's confirm button, because it ends the app; the dialog
            // warns that a restart is needed.
            DialogUtils.createDialog(mContext, "提示", "自动修复后需重启应用!", "确定",
                v1 ->
            {
                fix();
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            }).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.ll_qr_code).setOnLongClickListener(v ->
        {
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.iv_fast_qr_code);
            // The file name is the current millisecond timestamp plus .jpg, so repeated saves
            // produce separate files.
            if (CommonUtil.saveImageToGallery(AutoFixHoneyScanActy.this, bitmap,
                System.currentTimeMillis() + ".jpg"))
            {
                UIUtils.showToastSafe("保存成功");
            } else
            {
                UIUtils.showToastSafe("保存失败");
            }
            // Returning true consumes the long press.
            return true;
        });
        setUpView();
    }

    private void fix()
    {
        // mActivities comes from BaseActivity. Entries that are not yet finishing are finished
        // before the process is killed, and null entries are skipped.
        if (!ListUtils.isEmpty(mActivities))
        {
            for (Activity activity : mActivities)
            {
                if (activity != null && !activity.isFinishing())
                {
                    activity.finish();
                }
            }
        }
        PingIpService.getInstance().stop();
        android.os.Process.killProcess(android.os.Process.myPid());
        // System.exit only runs if killProcess returns.
        System.exit(0);
    }

    private void setUpView()
    {
        // The state is fetched again for each comparison. Any state not in this list hides the
        // panel.
        if (FastScanManager.getInstance().getState() == 97 || FastScanManager.getInstance().getState() == 91 || FastScanManager.getInstance().getState() == 18 || FastScanManager.getInstance().getState() == 19 || FastScanManager.getInstance().getState() == 96)
        {
            rl_info.setVisibility(View.VISIBLE);
            tv_device_id.setText(HSMDecoderManager.getInstance().getDeviceID(mContext));
            tv_buy_id.setText(CommonUtil.doMD5X32Encrypt(CommonUtil.getCurrentUser().getMobile()));
        } else
        {
            rl_info.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("故障修复");
    }
}
