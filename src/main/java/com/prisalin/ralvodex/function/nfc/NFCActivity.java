/*
 * Runs an ID card read over NFC: it shows a scanning animation, resolves the card server's host on
 * a background thread, and then points the NFCardReader at it. The reader and the activity talk
 * through mHandler. onResume posts MESSAGE_VALID_NFCSTART to enable NFC delivery, and each NFC
 * intent in onNewIntent posts MESSAGE_VALID_NFCBUTTON to start a read. A successful read is turned
 * into a RealNameInfo, posted as a sticky event, and the screen closes. A 15 second countdown only
 * changes the prompt text when it runs out.
 */
package com.prisalin.ralvodex.function.nfc;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ThreadUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.model.RealNameInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import yishu.bluetooth.YSBluetoothCardReader.IdentityCard;
import yishu.nfc.YSnfcCardReader.NFCardReader;

/**
 * NFC身份证的扫描
 */
public class NFCActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Codes matched on msg.what in mHandler. The two MESSAGE_VALID_* codes are posted by this
     * activity itself; the others come from elsewhere, such as the reader that receives mHandler
     * in init.
     */
    public static final int MESSAGE_VALID_NFCBUTTON = 16;
    public static final int MESSAGE_VALID_NFCSTART = 26;
    public static final int READ_CARD_FAILED = 90000009;
    public static final int READ_CARD_PROGRESS = 20000002;
    public static final int READ_CARD_START = 10000001;
    public static final int READ_CARD_SUCCESS = 30000003;
    public static final int READ_PHOTO_SUCESS = 40000004;
    public static final int SERVER_CANNOT_CONNECT = 90000001;

    private ImageView iv_cancel, iv_animation;

    private TextView tv_title;

    private AnimationDrawable drawable;
    //nfc 读取实现类
    private NFCardReader nfcReadCardAPI;
    /**
     * The newest intent from onNewIntent, kept so the MESSAGE_VALID_NFCBUTTON branch can hand it
     * to the reader.
     */
    private Intent inintent;

    private MyCountDownTimer countDownTimer;

    private boolean serverPending;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_nfc);
        // mHandler is a field initializer, so it already exists when the reader is built with it
        // here.
        nfcReadCardAPI = new NFCardReader(mHandler, NFCActivity.this);

    }

    @Override
    protected void initView() {
        super.initView();
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_animation = (ImageView) findViewById(R.id.iv_animation);


        iv_cancel.setOnClickListener(this);
        tv_title.setText("请确保身份证贴于手机前端正下方");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // The countdown and animation below use iv_animation, so it must already be bound before
        // these lines run.
        requestPower();
        //实现动画扫描
        MyCountDownTimer MyCountDownTimer = new MyCountDownTimer(15 * 1000, 1000);
        countDownTimer = MyCountDownTimer;
        MyCountDownTimer.start();
        iv_animation.setImageResource(R.drawable.animation);
        drawable = (AnimationDrawable) iv_animation.getDrawable();
        drawable.start();
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    // nfc 读取信息事件
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can still arrive after the screen is closing, for example after finish() in
            // the success branch, so they are dropped rather than touching dead views.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case READ_CARD_START: {
                    tv_title.setText("身份信息识别中...");
                }
                break;
                //读取失败
                case READ_CARD_FAILED: {
                    tv_title.setText("识别失败，请重试！");
                }
                break;
                case READ_CARD_SUCCESS: {
                    // This branch requires msg.obj to be an IdentityCard.
                    IdentityCard id = (IdentityCard) msg.obj;
                    RealNameInfo realNameInfo = new RealNameInfo();
                    realNameInfo.setName(id.name);
                    realNameInfo.setIdcard(id.cardNo);
                    String regionName = "大陆居民身份证";
                    // The type depends on the ID number prefix. For example, "820..." gives
                    // 港澳台居民居住证, while "110..." keeps the default 大陆居民身份证.
                    if (id.cardNo.startsWith("81")) {
                        regionName = "港澳台居民居住证";
                    } else if (id.cardNo.startsWith("82")) {
                        regionName = "港澳台居民居住证";
                    } else if (id.cardNo.startsWith("83")) {
                        regionName = "港澳台居民居住证";
                    }
                    realNameInfo.setType(regionName);

                    // Because the event is sticky, a subscriber that registers after this screen
                    // closes still receives it under the "realNameInfo" key.
                    EventBus.getDefault().postSticky(new EventCenter<>("realNameInfo", realNameInfo));
                    tv_title.setText("识别成功！");
                    finish();
                }
                break;
                //读取成功
                case READ_PHOTO_SUCESS:
                    tv_title.setText("识别成功！");
                    break;
                case MESSAGE_VALID_NFCBUTTON: {
                    // The reader only starts a read when it accepts the stored intent as an NFC
                    // one; otherwise the failure prompt is shown.
                    if (nfcReadCardAPI.isNFC(inintent)) {
                        nfcReadCardAPI.NFCreadCardFast(inintent);
                    } else {
                        tv_title.setText("识别失败，请重试！");
                    }
                }
                break;
                case MESSAGE_VALID_NFCSTART: {
                    // A false result means NFC delivery could not be enabled, and the user is told
                    // the device has no NFC support.
                    if (nfcReadCardAPI.EnableSystemNFCMessage()) {
                    } else {
                        new AlertDialog.Builder(NFCActivity.this)
                                .setTitle("提示")
                                .setMessage("您的设备不支持NFC功能")
                                .setPositiveButton("确定", null)
                                .show();
                    }
                }
                break;
                case SERVER_CANNOT_CONNECT: {
                    new AlertDialog.Builder(NFCActivity.this)
                            .setTitle("提示")
                            .setMessage("没有连接到服务器！")
                            .setPositiveButton("确定", null)
                            .show();
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        inintent = intent;
        nfcReadCardAPI.writeFile("onNewIntent");
        // A delay of 0 queues the read on the main looper instead of running it inside this
        // callback.
        mHandler.sendEmptyMessageDelayed(MESSAGE_VALID_NFCBUTTON, 0);
    }


    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // Posted on every resume so NFC delivery is re-enabled each time the screen returns to the
        // foreground.
        mHandler.sendEmptyMessageDelayed(MESSAGE_VALID_NFCSTART, 0);
        resolveServerIfGranted();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * 定义点击事件
     *
     * @param v 控件view
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, NFCActivity.this);
        // Only the cancel icon registers this listener, so any other view id is ignored.
        if (v.getId() == R.id.iv_cancel) {
            finish();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks CALL_PHONE. If it is missing, the user is either sent to the app's settings page or
     * asked for WRITE_EXTERNAL_STORAGE and CALL_PHONE with request code 1. If it is held, the
     * reader is configured with the resolved server.
     */
    public void requestPower() {
        if (ContextCompat.checkSelfPermission(NFCActivity.this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            serverPending = true;
            if (ActivityCompat.shouldShowRequestPermissionRationale(NFCActivity.this,
                    Manifest.permission.CALL_PHONE)) {
                UIUtils.showToastSafe("请前往设置界面打开电话权限");

                Intent intent = new Intent();
                // This opens the system details page for this package, where permissions can be
                // changed by hand.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);

            } else {
                // Request code 1 is the value onRequestPermissionsResult checks for.
                ActivityCompat.requestPermissions(NFCActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE},
                        1
                );
            }
        } else {
            UIUtils.showToastDebug("已经授权");
            // 在子线程解析服务器地址，再回到主线程配置读卡器
            ThreadUtils.runOnSubThread(new Runnable() {
                @Override
                public void run() {
                    InetAddress[] servers;
                    try {
                        // Android does not allow DNS lookups on the main thread, which is why this
                        // runs on a worker thread. On UnknownHostException the reader is left
                        // without a server, and the user is told the server cannot be reached.
                        servers = InetAddress.getAllByName("nfc-server.example");
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the first resolved address is used. The reader setup
                                // touches activity state, so it runs back on the UI thread.
                                if (CommonUtil.notNull(servers) && CommonUtil.notNull(servers[0])) {
                                    String strServer = servers[0].getHostAddress();
                                    //nfc服务器地址
                                    nfcReadCardAPI.setTheServer(strServer, 17278);
                                    //是否开起日志记录日志
                                    nfcReadCardAPI.setlogflag(1);
                                    // NFC is enabled again once the server is set, in addition to
                                    // the post from onResume.
                                    mHandler.sendEmptyMessageDelayed(MESSAGE_VALID_NFCSTART, 0);

                                }

                            }
                        });
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(SERVER_CANNOT_CONNECT);
                    }
                }
            });
        }
    }

    private void resolveServerIfGranted() {
        if (serverPending && ContextCompat.checkSelfPermission(NFCActivity.this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            serverPending = false;
            requestPower();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 1 are handled, and each permission is reported as a toast
        // in the order it was requested.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    UIUtils.showToastSafe("权限" + permissions[i] + "申请成功");
                } else {
                    UIUtils.showToastSafe("权限" + permissions[i] + "申请失败");
                }
            }
            resolveServerIfGranted();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        // Stops the frame animation started in onCreate.
        drawable.stop();
    }

    /**
     * Only onFinish does any work; onTick is empty, so the per-second ticks change nothing.
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时时调用的方法
        @Override
        public void onTick(long millisUntilFinished) {
        }

        //计时完毕调用的方法
        @Override
        public void onFinish() {
            // Runs when the 15 seconds run out, and it only changes the prompt text.
            tv_title.setText("未检测到身份证卡片，请重试！");
        }

    }

    /**
     * Resolves hostName with InetAddress.getByName and returns the address as text. This is a
     * blocking lookup.
     */
    private String getIp(String hostName) {

        InetAddress addr = null;
        try {
            addr = InetAddress.getByName(hostName);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return addr.getHostAddress().toString();
    }


}
