/*
 * Builds the settings screen. It loads stored switches from preferences, paints toggle icons from
 * them, and routes every row and switch tap through one onClick dispatcher. Each tap either opens
 * another screen or flips a preference and repaints its icon. Switch state is kept twice, in the
 * boolean fields and in SPController, and each toggle updates both together; the half-masking
 * switch instead goes through RecommendSiteViewModel, whose LiveData drives its icon and the
 * loading dialog. A diagnostic button collects missing permissions and keys, uploads a bundled
 * image on a background thread, and shows the collected text in a dialog; results from the install
 * and overlay permission screens come back through onActivityResult.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.ralvodex.print.manager.BluetoothManager;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.bonree.agent.android.engine.external.OkHttp3Instrumentation;
import com.j256.ormlite.table.TableUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.permission.PermissionListener;
import com.prisalin.ralvodex.common.permission.XPermission;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.AppInfoUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.FileUtil;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.MD5Utils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.TimeFileDelete;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.MaterialDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.main.manager.CheckUpdateManager;
import com.prisalin.ralvodex.function.main.net.ImageUpToScanPlatformRes;
import com.prisalin.ralvodex.function.main.net.ImageUploadDto;
import com.prisalin.ralvodex.function.main.service.FloatService;
import com.prisalin.ralvodex.function.mine.vm.RecommendSiteViewModel;
import com.prisalin.ralvodex.function.mine.vm.SmsAutoSendNormalViewModel;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.upload.activity.UpdatePwdActivity;
import com.prisalin.ralvodex.function.upload.activity.UploadSettingNewActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 设置界面
 */
public class SettingNewActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_fastscan;
    private RelativeLayout rl_widget;
    private TextView tv_ly;
    private TextView tvVersion;
    private TextView rlPassword;
    private TextView rlAbout;
    private TextView tv_fastscan;
    private RelativeLayout rlVersions;
    private TextView tv_clear;
    private ImageView iv_widget_spot;// 小蓝点
    private ImageView iv_check_distribute;// 是否启动分发在线校验
    private ImageView iv_check_error_distribute;// 是否启动分发异常在线校验
    private ImageView iv_intercept_icon;//是否开启揽件拦截提醒（退回件、改地址件等）
    private ImageView iv_freight;//是否隐藏运费
    private ImageView ivHalfDesensitizSwitch; // 手机号半脱敏开关
    /**
     * Mirror of the check_user_mark_online preference, defaulting to true when unset; read by
     * initView to paint the switch and flipped together with the stored value in onClick.
     */
    private boolean isCheckUserMarkOnline;
    /**
     * Mirror of check_user_mark_online_error. It only matters while isCheckUserMarkOnline is true:
     * turning the main check on or off forces this one to match, and its icon is painted on only
     * when both are true.
     */
    private boolean isCheckUserMarkOnlineError;
    /**
     * Mirror of the isOpenIntercept preference, default true; changed only through the intercept
     * switch in onClick.
     */
    private boolean isOpenIntercept;
    private boolean mIsSignServer;
    /**
     * Per-user flag read under the current user's mobile: "0" (the default) shows the blue dot on
     * the widget row, and JumpActivity writes "1" so the dot stays hidden afterward.
     */
    private String hadWidget;
    /**
     * Created in initView with this activity as owner, so it must not be used before initView has
     * run.
     */
    private SmsAutoSendNormalViewModel smsAutoSendNormalViewModel;
    private RecommendSiteViewModel recommendSiteViewModel;
    private RelativeLayout rl_intercept;
    private RelativeLayout rl_password;
    private RelativeLayout rl_about;
    private RelativeLayout rl_clear_cache;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.setting_new);
        // Every stored switch is loaded here because initView paints the icons from these fields;
        // if init ran later, all switches would show their Java defaults.
        mIsSignServer = SPController.getInstance().getBooleanValue("is_open_sign_server", false);
        isCheckUserMarkOnline = SPController.getInstance().getBooleanValue("check_user_mark_online", true);
        isCheckUserMarkOnlineError = SPController.getInstance().getBooleanValue("check_user_mark_online_error", true);
        isOpenIntercept = SPController.getInstance().getBooleanValue("isOpenIntercept", true);
        // Keyed by the current user's mobile, so each account that signs in on the device sees the
        // blue dot until it opens the widget screen itself.
        hadWidget = ShaPreHelper.readShaPre(CommonUtil.getCurrentUser().getMobile(), "had_widget_set", "0");

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("设置");
    }

    @Override
    protected void initView() {
        super.initView();
        // Both view models come from the application's AndroidViewModelFactory with this activity
        // as owner, so they survive configuration changes and are cleared when the activity
        // finishes.
        smsAutoSendNormalViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(SmsAutoSendNormalViewModel.class);
        recommendSiteViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(RecommendSiteViewModel.class);
        // Starts the SMS auto-send list query as soon as the screen is built, passing this
        // activity to the view model.
        smsAutoSendNormalViewModel.queryAllSmsList(this);
        TextView timeSync = findViewById(R.id.time_sync);
        TextView rl_upload = findViewById(R.id.rl_upload);
        RelativeLayout rl_print = findViewById(R.id.rl_print);
        tv_ly = findViewById(R.id.tv_ly);
        tv_clear = findViewById(R.id.tv_clear);
        rlVersions = findViewById(R.id.rl_versions);
        rlPassword = findViewById(R.id.tv_password);
        rlAbout = findViewById(R.id.tv_about);
        tvVersion = findViewById(R.id.tv_version);
        tv_fastscan = findViewById(R.id.tv_fastscan);
        rl_fastscan = findViewById(R.id.rl_fastscan);
        rl_widget = findViewById(R.id.rl_widget);
        iv_widget_spot = findViewById(R.id.iv_widget_spot);
        iv_check_distribute = findViewById(R.id.iv_check_distribute);
        iv_check_error_distribute = findViewById(R.id.iv_check_error_distribute);
        ivHalfDesensitizSwitch = findViewById(R.id.iv_half_desensitiz_switch);
        // Rows that only open another screen are wired here without keeping a field.
        findViewById(R.id.rl_send_sms).setOnClickListener(this);
        findViewById(R.id.rl_sign_notify).setOnClickListener(this);
        findViewById(R.id.rl_recommend_point).setOnClickListener(this);
        rl_intercept = findViewById(R.id.rl_intercept);
        iv_intercept_icon = findViewById(R.id.iv_intercept_icon);
        iv_freight = findViewById(R.id.iv_setting_print_freight);
        rl_password = findViewById(R.id.rl_setting_password);
        rl_about = findViewById(R.id.rl_setting_about);
        rl_clear_cache = findViewById(R.id.rl_setting_clear_cache);
        iv_freight.setOnClickListener(this);
        rl_password.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_clear_cache.setOnClickListener(this);
        rl_upload.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        rl_print.setOnClickListener(this);
        timeSync.setOnClickListener(this);
        rlVersions.setOnClickListener(this);
        rlPassword.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rl_fastscan.setOnClickListener(this);
        rl_widget.setOnClickListener(this);
        rl_intercept.setOnClickListener(this);
        iv_check_distribute.setOnClickListener(this);
        iv_check_error_distribute.setOnClickListener(this);
        iv_intercept_icon.setOnClickListener(this);
        ivHalfDesensitizSwitch.setOnClickListener(this);
        // The switches are plain ImageViews, so the background drawable is the only on-screen
        // record of on or off and must be set from the loaded fields.
        if (isCheckUserMarkOnline) {
            iv_check_distribute.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
        } else {
            iv_check_distribute.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
        }
        // The error-check icon is on only when both flags are true, which matches the rule onClick
        // enforces; for example, stored main false and error true paints the error icon off.
        if (isCheckUserMarkOnlineError && isCheckUserMarkOnline) {
            iv_check_error_distribute.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
        } else {
            iv_check_error_distribute.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
        }

        if (isOpenIntercept) {
            iv_intercept_icon.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
        } else {
            iv_intercept_icon.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
        }
        // The first half-masking state is read synchronously from the view model; later changes
        // arrive through the observer set up in initObserve.
        showHalfPhoneNumStatus(recommendSiteViewModel.halfDesensitizeSwitchStatus());
        if (hadWidget.equals("0")) {
            iv_widget_spot.setVisibility(View.VISIBLE);
        } else {
            iv_widget_spot.setVisibility(View.GONE);
        }
        // Diagnostic button: builds a text report of missing auto-photo permissions and a missing
        // upload key or URL, then runs a real test upload whose outcome is appended before the
        // report is shown.
        findViewById(R.id.tv_test_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SettingNewActivity.class);
                // A 10 000 ms window keyed by "tv_test_img" blocks repeated taps, since each tap
                // starts a network upload; the early return still closes the click trace opened
                // just above.
                if (CommonUtil.isFastDoubleClick(10 * 1000, "tv_test_img")) {
                    UIUtils.showToastSafeCenter(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                final StringBuilder stringBuilder = new StringBuilder("");
                // Each photo flag defaults to false, so a flag that was never written counts as
                // missing and adds a line to the report.
                if (!SPController.getInstance().getBooleanValue("collectPhotoFlag", false)) {
                    stringBuilder.append("揽件无自动拍照权限，请截图咨询IT人员\n");
                }
                if (!SPController.getInstance().getBooleanValue("distributePhotoFlag", false)) {
                    stringBuilder.append("分发无自动拍照权限，请截图咨询IT人员\n");
                }
                if (!SPController.getInstance().getBooleanValue("signPhotoFlag", false)) {
                    stringBuilder.append("签收无自动拍照权限，请截图咨询IT人员\n");
                }
                // Both the upload key and the URL are needed by upload(); if either is empty the
                // report says so, but the upload is still attempted.
                if (StringUtils.isEmpty(SPController.getInstance().getValue("clientImageuploadkey", "")) || StringUtils.isEmpty(SPController.getInstance().getValue("clientImageuploadurl", ""))) {
                    stringBuilder.append("获取密钥失败，请截图咨询IT技术人员\n");
                }
                upload(stringBuilder);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Runs every time the screen is built, passing removeFileByTime the external PrisaLin folder
        // and the app image folder.
        TimeFileDelete.INSTANCE.removeFileByTime(Environment.getExternalStorageDirectory().getPath() + "/PrisaLin/");
        TimeFileDelete.INSTANCE.removeFileByTime("data/data/com.prisalin.ralvodex/app_img");

        // isShowFreight must run after setOnClickListener on iv_freight, because it may call
        // setClickable(false) and setting a listener makes the view clickable again; initObserve
        // needs the view models created above.
        isShowFreight();
        initObserve();
    }


    private void initObserve() {
        // Repaints the half-masking switch whenever the view model publishes a value, including
        // the result of the toggle request sent from onClick.
        recommendSiteViewModel.getHalfDesensitizeSwitch().observe(this, halfMobile -> {
            showHalfPhoneNumStatus(halfMobile);
        });
        // Closes the loading dialog that the half-masking toggle opened.
        recommendSiteViewModel.getDismissLoading().observe(this, needDismiss -> {
            if (needDismiss) {
                hideLoading();
                // Resetting to false stops the stale true from being replayed, because LiveData
                // delivers its last value again when the activity becomes active, which would
                // close a later loading dialog at once.
                recommendSiteViewModel.getDismissLoading().setValue(false);
            }
        });
    }

    /**
     * 是否隐藏运费显示按钮
     */
    private void isShowFreight() {
        // show_freight_state decides whether the user may change the setting at all; hide_freight
        // holds "1" to hide freight and "0" to show it.
        boolean isShowFreight = SPController.getInstance().getBooleanValue("show_freight_state", false);
        String hideorshow = SPController.getInstance().getValue("hide_freight", "0");
        // When the option is not offered, the stored value is reset to "0", the switch is shown on
        // and made unclickable, so onClick never receives taps on it.
        if (!isShowFreight) {//配置项：是否显示“不打印运费”
            //1是隐藏不显示0显示
            SPController.getInstance().setValue("hide_freight", "0");
            iv_freight.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
            iv_freight.setClickable(false);
        } else {
            // An on icon means freight is shown: "1" paints off and any other value paints on.
            if ("1".equals(hideorshow)) {
                iv_freight.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
            } else {
                iv_freight.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
            }
        }
    }

    /**
     * Test upload: fills an ImageUploadDto with fixed waybill, type and source values plus the
     * user's company and current time, signs it, and posts a bundled image. The StringBuilder is
     * shared with the caller and collects the outcome text, which is shown once, from onComplete
     * or onError.
     */
    private void upload(final StringBuilder stringBuilder) {

        final ImageUploadDto imageUploadDto = new ImageUploadDto();
        imageUploadDto.setOutletsCode(CommonUtil.getCurrentUser().getCompany());
        imageUploadDto.setWaybill("111111111111111");
        imageUploadDto.setScanTime(DateFormatUtils.getCurrentTime());
        imageUploadDto.setType("qstp");
        imageUploadDto.setTpSource("ybx");
        imageUploadDto.setImageNumber(1);
        // The digest is the MD5 of all fields joined in this order with no separators; for
        // example, company C and time T give C + 111111111111111 + T + qstp + ybx + 1, so
        // reordering fields or adding separators changes it.
        imageUploadDto.setDigest(CommonUtil.doMD5X32Encrypt(imageUploadDto.getOutletsCode() + imageUploadDto.getWaybill() + imageUploadDto.getScanTime() + imageUploadDto.getType() + imageUploadDto.getTpSource() + imageUploadDto.getImageNumber()));

        try {
            // This body runs on the thread chosen by subscribeOn below, so the blocking post()
            // call never runs on the main thread.
            Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    try {
                        // The header value is computed by MD5Utils.encodeHexString from the stored
                        // upload key and the DTO serialized to JSON.
                        String digestKey = MD5Utils.encodeHexString(SPController.getInstance().getValue("clientImageuploadkey", ""), JSON.toJSONString(imageUploadDto));
                        // If the asset can't be opened, this stays empty and the upload still goes
                        // out with a zero-length file part.
                        byte[] bitStream = new byte[0];
                        AssetManager am = getResources().getAssets();
                        try {
                            InputStream is = am.open("cui_close.png");
                            Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(is);
                            is.close();
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            // The PNG asset is re-encoded as JPEG so the bytes match the image/jpg
                            // type declared in post().
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);// 80%压缩后的数据存放到bos中
                            bitStream = bos.toByteArray();
                            bitmap.recycle();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Blocking call: a non-2xx status is thrown as IOException and ends in
                        // onError instead of onNext.
                        String result = post(SPController.getInstance().getValue("clientImageuploadurl", ""), digestKey, bitStream);
                        emitter.onNext(result);
                        emitter.onComplete();
                    } catch (IOException e) {
                        // Only IOException is caught here; Observable.create passes any other
                        // exception thrown from subscribe to onError as well.
                        emitter.onError(e);
                    }

                }
            });
            DisposableObserver<String> observer = new DisposableObserver<String>() {
                @Override
                public void onNext(String strMaster) {
                    LogUtils.d("图片上传结果:" + strMaster);
                    try {
                        // A parsed success with code 101 adds a retry hint, any other parsed
                        // result appends the raw response and an error line, and a parse failure
                        // is reported as a network problem.
                        ImageUpToScanPlatformRes dto = JsonUtils.parseJson(strMaster, ImageUpToScanPlatformRes.class);
                        if (dto.isSuccess() && dto.getCode() == 101) {
                            stringBuilder.append("请尝试退出APP或关掉APP后台重新上传图片");
                        } else {
                            stringBuilder.append(strMaster).append("上传异常，请截图咨询IT人员");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        stringBuilder.append("网络异常，请切换网络试试");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Failures before a usable response, such as a timeout or a non-2xx status,
                    // add the network line and show the report; onComplete is not called then, so
                    // the dialog appears only once.
                    stringBuilder.append("网络异常，请切换网络试试");
                    show(stringBuilder);
                }

                @Override
                public void onComplete() {
                    // Normal end after onNext, so the report already holds the upload outcome.
                    show(stringBuilder);
                }
            };
            // Work runs on a new thread and results come back on the main thread, because the
            // observer shows a dialog.
            observable.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void show(StringBuilder stringBuilder) {
        // creatDialogOneBtn can return null, in which case no report is shown; the button's
        // listener only records the click.
        MaterialDialogUtils dialog = RebuildDialogUtils.creatDialogOneBtn(SettingNewActivity.this, "提 示", stringBuilder.toString(), "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Sends jsonByte as a multipart form part named multipartFile with file name head_image and
     * type image/jpg, and carries the signature in the param header. It runs synchronously with 10
     * s connect, read and write timeouts, so callers must stay off the main thread.
     */
    private String post(String url, String json, byte[] jsonByte) throws Exception {
        OkHttpClient okHttp = OkHttp3Instrumentation.builderInit(new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS));
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), jsonByte);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("multipartFile", "head_image", fileBody)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("param", json)
                .post(requestBody)
                .build();
        Response response = OkHttp3Instrumentation.newCall(okHttp, request).execute();
        // Any non-2xx status becomes an IOException that carries the response description, which
        // upload() turns into the network-error line.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        } else {
            // string() reads the whole body at once, and an OkHttp body can't be read a second
            // time.
            return response.body().string();
        }
    }

    private void setUpFastScanView() {
        // Only the phone device type keeps the fast scan row; its label reflects a per-user
        // isOpenHoney flag keyed by the mobile, default off.
        if (DeviceType.getType() == DeviceType.Mobile) {
            //手机版可以添加设备
            if (SPController.getInstance().getBooleanValue("isOpenHoney" + CommonUtil.getCurrentUser().getMobile(), false)) {
                tv_fastscan.setText("已开启");
            } else {
                tv_fastscan.setText("未开启");
            }
        } else {
            //不支持非手机版本配对设备
            rl_fastscan.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // resumeActivity and endResumeTrace bracket the refresh work below for tracing.
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        //判断蓝牙是否开启
        if (BluetoothManager.getInstance().isBluetoothOpen()) {
            //判断当前蓝牙连接状况
            if (null == BluetoothManager.getInstance().getConnectedDevice()) {
                tv_ly.setText("未连接");
            } else {
                tv_ly.setText(BluetoothManager.getInstance().getConnectedDevice().getName());
            }
        } else {
            tv_ly.setText("未连接");
        }
        StringBuilder sb = new StringBuilder("");
        // The version text is the versin string resource followed by the app version from
        // AppInfoUtil.
        sb.append(getString(R.string.versin)).append(AppInfoUtil.GetVersion(mContext)).append("");
        tvVersion.setText(sb);
        setUpFastScanView();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        // Every path through the switch must reach onClickEventEnd and trackViewOnClick at the
        // bottom; branches that return early call both themselves.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rl_print:     //打印机

                MobclickAgent.onEvent(mContext, "shangchuan_myshezi_click");
                Intent intentPrint = new Intent(SettingNewActivity.this, PrinterListActivity.class);
                startActivity(intentPrint);

                break;
            case R.id.rl_upload:     //上传设置


                {
                    MobclickAgent.onEvent(mContext, "shezhi_my_click");
                    Intent intent = new Intent(SettingNewActivity.this, UploadSettingNewActivity.class);
                    startActivity(intent);
                    break;
                }

            case R.id.rl_versions:
                MobclickAgent.onEvent(mContext, "zidongsign_myshezi_click");
                // A 2 000 ms guard keyed by rl_versions keeps repeated taps from starting several
                // update checks.
                if (CommonUtil.isFastDoubleClick(2 * 1000, "rl_versions")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // From Android 8.0, installing a downloaded package needs the per-app
                // install-unknown-apps grant; with it, or on older versions, the update check runs
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (getPackageManager().canRequestPackageInstalls()) {
                        updateApp();
                    } else {
                        // If the runtime request fails, the unknown-app-sources settings screen
                        // opens with request code 0, and onActivityResult continues the update
                        // when it comes back with RESULT_OK.
                        new XPermission(mContext).permissions(Manifest.permission.REQUEST_INSTALL_PACKAGES).request(new PermissionListener() {
                            @Override
                            public void onSucceed() {
                                updateApp();
                            }

                            @Override
                            public void onFailed() {
                                //未获得安装权限时进入设置页授权
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                    startActivityForResult(intent, 0);
                                }

                            }
                        });
                    }

                } else {
                    updateApp();

                }
                break;
            case R.id.rl_widget:
                //跳转到快递员独享
                if (CommonUtil.checkFloatPermission(mContext)) {
                    JumpActivity();
                } else {

                    final MaterialDialog materialDialog = new MaterialDialog(mContext);
                    materialDialog.setTitle("提示");
                    materialDialog.setMessage("请打开悬浮窗权限,操作方法:快递员揽派-开启");
                    materialDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, SettingNewActivity.class);
                            if (materialDialog != null) {
                                materialDialog.dismiss();
                                requestSettingCanDrawOverlays();
                            }
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    materialDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, SettingNewActivity.class);
                            if (materialDialog != null) {
                                materialDialog.dismiss();
                            }
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    materialDialog.show();

                }

                break;
            case R.id.time_sync:
                Intent timeSync = new Intent(SettingNewActivity.this, TimeSynActivity.class);
                startActivity(timeSync);
                break;
            case R.id.rl_fastscan:
                MobclickAgent.onEvent(mContext, "lanya_myshezi_click");
                startActivity(new Intent(mContext, BuyFastScanActy.class));
                break;
            case R.id.rl_send_sms:     //短信自动发送设置
                startActivity(new Intent(mContext, SmsAutoSendSettingActivity.class));
                break;
            case R.id.rl_sign_notify:     //签收提醒设置
                startActivity(new Intent(mContext, SignRemindSettingActivity.class));
                break;
            case R.id.rl_recommend_point:     //推荐网点设置
                startActivity(new Intent(mContext, RecommendSiteSettingActivity.class));
                break;

            case R.id.iv_check_distribute:   //是否开启分发在线校验

                MobclickAgent.onEvent(mContext, "zhuansu_myshezi_click");

                // Main online-check toggle: the error check is always forced to the same value in
                // the fields, the preferences and the icons, so the error check can never be on
                // alone. For example, tapping while on leaves both flags false and both icons off.
                if (isCheckUserMarkOnline) {
                    isCheckUserMarkOnline = false;
                    isCheckUserMarkOnlineError = false;
                    SPController.getInstance().setBooleanValue("check_user_mark_online", false);
                    SPController.getInstance().setBooleanValue("check_user_mark_online_error", false);
                    iv_check_distribute.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
                    iv_check_error_distribute.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);

                } else {
                    isCheckUserMarkOnline = true;
                    isCheckUserMarkOnlineError = true;
                    SPController.getInstance().setBooleanValue("check_user_mark_online", true);
                    SPController.getInstance().setBooleanValue("check_user_mark_online_error", true);
                    iv_check_distribute.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
                    iv_check_error_distribute.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
                }
                break;
            case R.id.iv_check_error_distribute:
                // The error check can change only while the main check is on; otherwise a toast
                // asks the user to enable the main check first and nothing is stored.
                if (isCheckUserMarkOnline) {
                    if (isCheckUserMarkOnlineError) {
                        isCheckUserMarkOnlineError = false;
                        SPController.getInstance().setBooleanValue("check_user_mark_online_error", false);
                        iv_check_error_distribute.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);

                    } else {

                        isCheckUserMarkOnlineError = true;
                        SPController.getInstance().setBooleanValue("check_user_mark_online_error", true);
                        iv_check_error_distribute.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
                    }


                } else {
                    UIUtils.showToastSafe("请先打开分发在线校验开关后再试");
                }
                break;
            case R.id.iv_intercept_icon:         //揽件拦截提醒开关
                // Turning interception off goes through a confirmation dialog, while turning it
                // back on happens at once without one.
                if (isOpenIntercept) {
                    DialogUtils.createDialogHtml(mContext, "提示", "确定关闭后，揽件扫描时退回件/改地址件/网点暂停件/无网点件不再弹窗提醒", "取消", "确定", false, new CenterWindow.OnCenterItemClickListener() {
                        @Override
                        public void OnCenterItemClick(CenterWindow window, View view) {
                            int id = view.getId();
                            if (id == R.id.btn_cancel) {
                                isOpenIntercept = false;
                                SPController.getInstance().setBooleanValue("isOpenIntercept", false);
                                iv_intercept_icon.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
                            } else if (id == R.id.btn_ok) {
                                window.dismiss();
                            }
                        }
                    });
                } else {
                    isOpenIntercept = true;
                    SPController.getInstance().setBooleanValue("isOpenIntercept", true);
                    iv_intercept_icon.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
                }
                break;
            case R.id.iv_setting_print_freight:         //是否隐藏运费 1隐藏 0显示
                {
                    // Flips hide_freight: a stored "1" becomes "0" with the icon on, and any other
                    // value becomes "1" with the icon off. This case is reached only when
                    // show_freight_state is true, since isShowFreight makes the view unclickable
                    // otherwise.
                    String hideFreight = "0";
                    if ("1".equals(SPController.getInstance().getValue("hide_freight", "0"))) {
                        iv_freight.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
                    } else {
                        iv_freight.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
                        hideFreight = "1";
                    }
                    SPController.getInstance().setValue("hide_freight", hideFreight);
                    break;
                }
            case R.id.rl_setting_clear_cache:         //清除图片缓存
                {
                    // Confirm empties the ImgStreamModel table and deletes the app_img folder; a
                    // SQLException is only logged, so the folder is still deleted and the success
                    // toast still shows.
                    MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(SettingNewActivity.this, "清除缓存提示", "所有图片缓存将会被清除，请确认是否需要清除", "确定清除", "取消清除", view -> {
                        try {
                            TableUtils.clearTable(DatabaseHelper.getHelper().getConnectionSource(), ImgStreamModel.class);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        FileUtil.DeleteFile("data/data/com.prisalin.ralvodex/app_img");
                        UIUtils.showToastSafeCenter("清理成功");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }, view -> SensorsDataAutoTrackHelper.trackViewOnClick(view));
                    if (dialog != null) {
                        dialog.show();
                    }
                    break;
                }
            case R.id.rl_setting_password:         //修改密码

                startActivity(new Intent(mContext, UpdatePwdActivity.class));
                break;
            case R.id.rl_setting_about:           //关于

                MobclickAgent.onEvent(mContext, "shengji_myshezi_click");

                //关于界面
                startActivity(new Intent(mContext, AboutActivity.class));
                break;

            case R.id.iv_half_desensitiz_switch:           //手机号半脱敏开关
                // The loading dialog stays up until the view model posts true on
                // getDismissLoading. The request carries the negation of the current status, and
                // the icon changes only when getHalfDesensitizeSwitch publishes the new value.
                showLoading("更新中...");
                recommendSiteViewModel.updateSetting(SettingNewActivity.this, null, !recommendSiteViewModel.halfDesensitizeSwitchStatus());
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Marks the widget as visited for this user so the blue dot stays hidden on later visits,
     * opens ExclusiveAppShortcutActivity, then starts the floating service if that is allowed.
     */
    private void JumpActivity(){
        ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(), "had_widget_set", "1");
        iv_widget_spot.setVisibility(View.GONE);

        Intent ralvodex_widget = new Intent(this, ExclusiveAppShortcutActivity.class);
        startActivity(ralvodex_widget);
        startFloatService();
    }
    /**
     * 启动悬浮窗服务
     */
    private void startFloatService() {
        // EXCLUSIVE_APP_SELECT defaults to true, so the service is started unless the preference
        // was explicitly set to false.
        if (SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.EXCLUSIVE_APP_SELECT, true)) {
            FloatService.getInstance();
        }
    }
    /**
     * Request code for the overlay settings screen, told apart in onActivityResult from code 0,
     * which the install-sources screen uses.
     */
    private static final int OVERLAYS_REQUEST_RESULT = 99;

    //设置悬浮窗权限
    private void requestSettingCanDrawOverlays() {
        //8.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            startActivityForResult(intent, OVERLAYS_REQUEST_RESULT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
            startActivityForResult(intent, OVERLAYS_REQUEST_RESULT);
        } else {//6.0以下直接跳转
            JumpActivity();
        }
    }

    /**
     * Kept in a field so the button's click handler can dismiss the same dialog it belongs to.
     */
    private MaterialDialog mDialogOne;

    @Override
    public void showDialog(String msg) {

        // One-button dialog: the second button gets an empty label and a null listener.
        mDialogOne = DialogUtils.createDialog(this, getString(R.string.tip), msg
                , getString(R.string.sure),
                "", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, SettingNewActivity.class);
                        mDialogOne.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, null);

        mDialogOne.show();
    }

    /**
     * 版本更新管理
     */
    private void updateApp() {
        // updating_now keeps a second update check from starting while a download runs; the
        // default false lets the first check through.
        if (!SPController.getInstance().getBooleanValue("updating_now", false)) {
            new CheckUpdateManager(SettingNewActivity.this).checkUpdate();
        } else {
            UIUtils.showToastSafe("正在下载中...");
        }
    }

    /**
     * 显示手机号半脱敏开关状态
     */
    private void showHalfPhoneNumStatus(boolean bool) {
        if (bool) {
            ivHalfDesensitizSwitch.setBackgroundResource(R.drawable.personalcentersetup_shootturnon);
        } else {
            ivHalfDesensitizSwitch.setBackgroundResource(R.drawable.personalcentersetup_shootturnoff);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 comes from the unknown-app-sources screen opened in onClick, and only
        // RESULT_OK moves on to the update check.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            //权限授权完成进入版本升级
            new CheckUpdateManager(SettingNewActivity.this).checkUpdate();
        } else if (requestCode == OVERLAYS_REQUEST_RESULT) {
            // For the overlay screen the result code is ignored; canDrawOverlays is checked
            // directly, and on success the widget flow continues through JumpActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(mContext)) {
                    UIUtils.showToastSafe("权限授予成功！，可以开启悬浮窗");
                    JumpActivity();
                } else {
                    UIUtils.showToastSafe("权限授予失败，无法开启悬浮窗");
                }
            }
        }


    }

}
