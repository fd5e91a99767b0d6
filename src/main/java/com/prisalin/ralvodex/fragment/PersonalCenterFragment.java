/*
 * Renders the personal-center settings screen and sends each tapped entry to its own activity. Two
 * entries instead send a network request: version update (C031) and WeChat share link (C122). Each
 * request's ID is kept in a field, and mHandler matches the reply to that ID to decide between an
 * update dialog and a share activity. A download started from the update dialog is held in a
 * static field so that logout can cancel it. Logout clears stored login flags and the gesture
 * password before returning to LoginActivity.
 */
package com.prisalin.ralvodex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.AboutActivity;
import com.prisalin.ralvodex.AssistActivity;
import com.prisalin.ralvodex.DownloadActivity;
import com.prisalin.ralvodex.GestureSetActivity;
import com.prisalin.ralvodex.LoginActivity;
import com.prisalin.ralvodex.MyWalletActivity;
import com.prisalin.ralvodex.PaymentActivity;
import com.prisalin.ralvodex.ProblemFeedbackActivity;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.ShareActivity;
import com.prisalin.ralvodex.SynchroListActivity;
import com.prisalin.ralvodex.TimeSynActivity;
import com.prisalin.ralvodex.UpdatePwdActivity;
import com.prisalin.ralvodex.UploadSettingActivity;
import com.prisalin.ralvodex.WechatOrderShareActivity;
import com.prisalin.ralvodex.base.FragmentBase;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.message.ResponseWrapper;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.common.AppConfig;
import com.prisalin.ralvodex.common.AppConfig2;
import com.prisalin.ralvodex.common.ApkDownloadTask;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.common.PrefsHelper;
import com.prisalin.ralvodex.io.share.WXQRShareReq;
import com.prisalin.ralvodex.io.share.WXQRShareRes;
import com.prisalin.ralvodex.io.version.VersionReq;
import com.prisalin.ralvodex.io.version.VersionRes;
import com.prisalin.ralvodex.print.DeviceListActivity;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.widget.MessageDialog;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：个人中心Fragment
 */
public class PersonalCenterFragment extends FragmentBase implements View.OnClickListener {
    /**
     * Time of the last accepted tap on the version-update entry, read and written only by
     * isFastDoubleClick. It is static, so the value is shared across all instances of this
     * fragment.
     */
    private static long lastClickTime;
    
    @ViewInject(R.id.tv_upload_setting)
    private TextView tvUploadSetting;                               //上传设置
    @ViewInject(R.id.tv_download)
    private TextView tvDownload;                                    //下载管理
    @ViewInject(R.id.tv_update)
    private TextView tvUpdate;                                      //版本更新
    @ViewInject(R.id.tv_sync_time)
    private TextView tvSyncTime;                                      //同步时间
    @ViewInject(R.id.tv_reset_g_pwd)
    private TextView tvResetGesturePwd;                                      //重置手势密码
    @ViewInject(R.id.tv_reset_pwd)
    private TextView tvResetPwd;                                    //重置密码
    @ViewInject(R.id.tv_problem_feedback)
    private TextView tvProblemFeedback;                             //问题反馈
    @ViewInject(R.id.tv_print_setting)
    private TextView tvPrintSetting;                                //打印设置
    @ViewInject(R.id.tv_about)
    private TextView tvAbout;                                       //关于
    @ViewInject(R.id.tv_login_out)
    private TextView tvLoginOut;                                    //退出登录
    @ViewInject(R.id.tv_wechat_share)
    private TextView tvWechatShare;                                 //微信分享
    @ViewInject(R.id.tv_payment)
    private TextView tvPayment;                                 //支付
    @ViewInject(R.id.tv_synchrolist)
    private TextView tvSynchroList;                                 //同步
    @ViewInject(R.id.tv_assist)
    private TextView tvAssist;                                 //辅助
    /**
     * Set in OnCreateView so that onActivityCreated does not inject the views a second time.
     */
    private boolean viewInjected = false; // 是否已注入过view
    private int versionRequestId;                                   //版本更新请求ID
    private int shareRequestId;                                     //分享链接请求ID
    /**
     * Copied from the latest version response. It decides the dialog message and whether declining
     * the update closes the host activity.
     */
    private boolean forceUpdate = false;
    /**
     * Base directory for the downloaded apk; apkPath is built by appending a file name to it, so
     * it must already end with a separator.
     */
    private String downloadDir = AppConfig2.getInstance().baseDir;  // apk下载目录
    private String apkPath = "";
    /**
     * Default only. It is replaced by the server address plus the apk path whenever a version
     * response carries data.
     */
    private String apkUrl = "http://192.168.0.107:8080/UpdateDemo/RALVODEX.apk";
    /**
     * Only gates the failure and "no data" toasts. The "already latest" reply for a false result
     * and the "failed to get share link" reply always show their toast.
     */
    private boolean showResultToast;
    /**
     * Static so that it outlives this fragment's views; the logout confirmation cancels it through
     * this field.
     */
    public static ApkDownloadTask downloadTask;

    @ViewInject(R.id.tv_share)
    private TextView tvShare;//分享

    @ViewInject(R.id.tv_wallet)
    private TextView tvWallet;//我的钱包

    @Override
    protected View OnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared by name with the settings screen; every @ViewInject id below must
        // exist in it or injection leaves the field null.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        viewInjected = true;
        // Injection must happen before bindClickListeners, because the TextView fields stay null
        // until xUtils fills them.
        x.view().inject(this, view);
        bindClickListeners();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!viewInjected) // 如果View没注入过则注入
            x.view().inject(this, getView());
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // Every entry shares this fragment as its listener, and onClick tells them apart by view
        // id. A view left out here never reacts to taps.
        tvUploadSetting.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
        tvSyncTime.setOnClickListener(this);
        tvResetPwd.setOnClickListener(this);
        tvPrintSetting.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
        tvLoginOut.setOnClickListener(this);
        tvPayment.setOnClickListener(this);
        tvResetGesturePwd.setOnClickListener(this);
        tvProblemFeedback.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvAssist.setOnClickListener(this);
        tvWechatShare.setOnClickListener(this);
        tvWallet.setOnClickListener(this);
        tvSynchroList.setOnClickListener(this);
    }

    /**
     * 请求结果Handler，接受网络请求结果
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 2 (network replies) is handled; other messages are ignored. The no-arg
            // Handler binds to the looper of the thread that builds the fragment.
            switch (msg.what) {
                case 2: // 网络消息
                    ResponseWrapper responseWrapper = (ResponseWrapper) msg.obj;
                    // Replies are routed by request ID. A reply matching neither the version nor
                    // the share request is dropped.
                    if (versionRequestId == responseWrapper.getReqID()) {
                        // A missing param or a transport-level failure ends handling here, so the
                        // body is only cast after a successful reply.
                        if (responseWrapper.getParam() == null || !responseWrapper.getParam().isSuccess()) {
                            if (showResultToast) {
                                Toast.makeText(getActivity(), Constants.REQUEST_FAILED_MSG, Toast.LENGTH_LONG).show();
                            }
                            break;
                        }
                        VersionRes.VersionResponse body = (VersionRes.VersionResponse) responseWrapper.getParam().getBody();
                        // A false result means the server found no newer version; this toast
                        // appears regardless of showResultToast.
                        if (body != null && !body.isResult()) {
                            Toast.makeText(getActivity(), "当前已是最新版本.", Toast.LENGTH_LONG).show();
                            break;
                        }
                        if (body != null && body.getData() != null) {
                            forceUpdate = body.getData().isForceUpdate();
                            // Example: version "2.1" and versioncode 7 give downloadDir +
                            // "YDBMApp_2.1_7.apk".
                            apkPath = downloadDir + "YDBMApp_" + body.getData().getVersion() + "_" + body.getData().getVersioncode() + ".apk";
                            // The apk field from the response is appended directly to the
                            // configured HttpServerDBUrl, so it is expected to be a relative path.
                            apkUrl = AppConfig.getConfig("HttpServerDBUrl") + body.getData().getApk();
                            showUpdateDialog();
                        } else {
                            if (showResultToast) {
                                Toast.makeText(getActivity(), "当前已是最新版本.", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else if (shareRequestId == responseWrapper.getReqID()) {
                        // Same failure check as the version branch, applied to the share-link
                        // reply.
                        if (responseWrapper.getParam() == null || !responseWrapper.getParam().isSuccess()) {
                            if (showResultToast) {
                                Toast.makeText(getActivity(), Constants.REQUEST_FAILED_MSG, Toast.LENGTH_LONG).show();
                            }
                            break;
                        }
                        WXQRShareRes.WXQRShareResBean sBean = (WXQRShareRes.WXQRShareResBean) responseWrapper.getParam().getBody();
                        // A false result always shows a toast; a true result with no data only
                        // shows one when showResultToast is set.
                        if (sBean != null && !sBean.getResult()) {
                            Toast.makeText(getActivity(), "获取分享链接失败.", Toast.LENGTH_LONG).show();
                            break;
                        }
                        if (sBean != null && sBean.getData() != null) {
                            // The share URL is handed to WechatOrderShareActivity under the "url"
                            // extra key.
                            Intent intent = new Intent(getActivity(), WechatOrderShareActivity.class);
                            intent.putExtra("url", sBean.getData().getUrl());
                            startActivity(intent);
                        } else {
                            if (showResultToast) {
                                Toast.makeText(getActivity(), "无法获取分享链接.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 展示软件更新弹窗
     */
    private void showUpdateDialog() {
        // Reads forceUpdate, apkPath and apkUrl as set by the latest version reply, so it must
        // only be called after those fields are assigned.
        final MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setTitle(getActivity().getString(R.string.update_title))
                .setMessage(forceUpdate ? getActivity().getString(R.string.update_imp_msg) : getActivity().getString(R.string.update_msg));
        // Touching outside cannot dismiss the dialog, so the user must pick a button, which keeps
        // the forced-update path reachable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(getActivity().getString(R.string.update_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "开始下载请在通知栏查看进度！", Toast.LENGTH_SHORT).show();
                String dUrl = apkUrl;
                // A new task replaces any earlier reference in downloadTask; logout only cancels
                // the task stored last.
                downloadTask = new ApkDownloadTask(getActivity(), apkPath);
                downloadTask.execute(dUrl);
                dialog.dismiss();
            }
        }).setNegativeButton(getActivity().getString(R.string.update_later), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a forced update, declining closes the host activity instead of letting the
                // user continue with the old version.
                if (forceUpdate)
                    getActivity().finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 防止快速点击
     */
    public static boolean isFastDoubleClick() {
        // Example: the first call finds lastClickTime 0, gets a huge difference, accepts and
        // records the time. A call 1500 ms later returns true. A call 2500 ms later is accepted
        // again.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A difference of 0 (same millisecond) or a negative one (clock set back) is accepted as a
        // new tap.
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        // Only accepted taps update the timestamp, so the 2000 ms window runs from the last
        // accepted tap, not from the last rejected one.
        lastClickTime = time;
        return false;
    }


    @Override
    public void onClick(View view) {
        // A general debounce applied to every entry before dispatch; the update entry adds its own
        // two-second check on top of it.
        if (CommonUtils.isFastDoubleClick()) // 防止快速点击
            return;
        switch (view.getId()) {
            case R.id.tv_upload_setting:    //上传设置
                startActivity(new Intent(getActivity(), UploadSettingActivity.class));
                break;
            case R.id.tv_download:     //下载管理
                startActivity(new Intent(getActivity(), DownloadActivity.class));
                break;
            case R.id.tv_synchrolist:     //同步列表
                startActivity(new Intent(getActivity(), SynchroListActivity.class));
                break;
            case R.id.tv_assist:     //辅助
                startActivity(new Intent(getActivity(), AssistActivity.class));
                break;
            case R.id.tv_update:   //版本更新
                // A second update tap within two seconds of an accepted one only shows a retry
                // toast and sends no request.
                if (isFastDoubleClick()) {
                    Toast.makeText(getActivity(), "正在初始化,请稍候重试", Toast.LENGTH_SHORT).show();
                    break;
                }
                VersionReq vReq = new VersionReq();
                // Without a current user no request is sent and nothing is shown to the user.
                if (CommonUtils.getCurrentUser() != null) {
                    vReq.setData(new VersionReq.VersionReqBean("ralvodex", CommonUtils.getVersionCode(), CommonUtils.getCurrentUser().getCompany()));
                    // The returned ID is stored so that mHandler can recognise this reply; a later
                    // tap overwrites it, and the older reply is then ignored.
                    versionRequestId = RequestCaller.getCaller().call("C031", vReq, mHandler, false);

                }
                break;
            case R.id.tv_sync_time:        //同步时间
                startActivity(new Intent(getActivity(), TimeSynActivity.class));
                break;
            case R.id.tv_reset_g_pwd:
                startActivity(new Intent(getActivity(), GestureSetActivity.class));
                break;
            case R.id.tv_problem_feedback:
                startActivity(new Intent(getActivity(), ProblemFeedbackActivity.class));
                break;
            case R.id.tv_reset_pwd:      //重置密码
                startActivity(new Intent(getActivity(), UpdatePwdActivity.class));
                break;
            case R.id.tv_print_setting:       // 打印设置
                startActivity(new Intent(getActivity(), DeviceListActivity.class));
                break;
            case R.id.tv_payment:
                startActivity(new Intent(getActivity(), PaymentActivity.class));
                break;
            case R.id.tv_about:              // 关于
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;

            case R.id.tv_share: // 分享
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            case R.id.tv_wechat_share: // 微信分享
                // The request carries the user's employee id, company and mobile, and its ID goes
                // into shareRequestId for matching in mHandler.
                WXQRShareReq reqW = new WXQRShareReq();
                UserInfo userInfo = CommonUtils.getCurrentUser();
                if (userInfo != null) {
                    reqW.setData(new WXQRShareReq.WXQRShareReqBean(userInfo.getEmpid(), userInfo.getCompany(), userInfo.getMobile()));
                    shareRequestId = RequestCaller.getCaller().call("C122", reqW, mHandler, true);
                }
                break;
            case R.id.tv_wallet: // 钱包
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.tv_login_out:       //退出登录
                final MessageDialog dialog = new MessageDialog(getActivity());
                dialog.setTitle(getString(R.string.tip)).setMessage("确定退出登录状态？");
                dialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Stops any apk download started from the update dialog before the session
                        // ends.
                        if (downloadTask != null) {
                            downloadTask.cancel(true);
                            Toast.makeText(getActivity(), "已停止下载请在通知栏查看！", Toast.LENGTH_LONG).show();
                        }
                        // Clearing these flags keeps the next launch from logging in
                        // automatically.
                        SettingsStore.getInstance().setBooleanValue("autologin", false);
                        SettingsStore.getInstance().setBooleanValue("hasquest", false);
                        // The gesture password is stored per mobile number. Writing "[]" resets it
                        // for the current user, which needs getCurrentUser to still return that
                        // user at this point.
                        PrefsHelper.writeShaPre(CommonUtils.getCurrentUser().getMobile(), "gesture_password", "[]", getActivity());
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        dialog.dismiss();
                        // Finishing the host activity after starting LoginActivity removes the
                        // logged-in screen from the back stack.
                        getActivity().finish();
                    }
                }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }

    }


}
