/*
 * Dialog that asks the user to download and install another package, then reports the outcome
 * through CheckInstallAPI. On binding, it wires its buttons and posts an update check. A
 * successful reply overwrites the static YdSpaceConfig version and download URL, which later name
 * the local APK file and the download source. The OK button reuses a cached APK that parses, or
 * downloads a new one, then starts the system installer. On Android O and later it first sends the
 * user to the unknown-sources settings if install permission is missing. Each resume checks
 * whether the target package is already installed, and five taps on the top image also finish the
 * flow as installed.
 */
package com.prisalin.checkinstall.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.checkinstall.CheckInstallAPI;
import com.prisalin.checkinstall.R;
import com.prisalin.checkinstall.bean.BaseResult;
import com.prisalin.checkinstall.bean.WtVersionBean;
import com.prisalin.checkinstall.bean.YdSpaceConfig;
import com.prisalin.checkinstall.download.DownLoadListener;
import com.prisalin.checkinstall.download.YdDownLoad;
import com.prisalin.checkinstall.utils.DeviceIdUtil;
import com.prisalin.checkinstall.utils.FileUtil;
import com.prisalin.checkinstall.utils.SystemUtil;
import com.prisalin.checkinstall.utils.ToastUtils;
import com.prisalin.yd_app_update.bean.UpdateParam;
import com.prisalin.ralvodex.common.base.bigFrontEnd.HttpCallback;
import com.prisalin.yd_app_update.http.HttpManager;

import java.io.File;

/**
 * 安装界面弹框
 */
public class InstallFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String GATE_WAY_URL = "https://gateway.example:38861/gateway/interface";


    public static final String APP_ID = "YOUR_APP_ID";
    // appkey
    public static final String WT_APP_KEY = "YOUR_APP_KEY";

    /**
     * Request code that onRequestPermissionsResult checks for. Results for any other code are
     * ignored.
     */
    public static final int INSTALL_PACKAGES_REQUEST_CODE = 12112;
    private static final String packageArchive = "application/vnd.android.package-archive";
    /**
     * Request code for the unknown-sources settings screen, matched in onActivityResult to resume
     * installAPK.
     */
    private static final int GET_UNKNOWN_APP_SOURCES = 12099;

    private TextView tvProgress;
    private ProgressBar mProgress;
    private TextView mTvOk;
    private TextView mTvCancel;
    private ImageView ivTop;
    private ImageView ivClose;//关闭按钮

    /**
     * Absolute path of the APK, set only in downLoadStart. installAPK does nothing while it is
     * empty.
     */
    private String saveFileName;
    private boolean showCloseButton;

    @Override
    public int getLayoutRes() {
        // initView reads showCloseButton, so the close icon reflects this argument only if this
        // runs before bindView.
        if (getArguments() != null){
            showCloseButton = getArguments().getBoolean("close");
        }
        return R.layout.fragment_install_space;
    }

    @Override
    public void bindView(View v) {
        initView(v);
        // The check is asynchronous. If OK is tapped before the reply arrives, downLoadStart uses
        // whatever version and URL YdSpaceConfig holds at that moment.
        checkUpdate();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        //请求获取更新信息
        String deviceId = DeviceIdUtil.getDeviceId(getContext().getApplicationContext());

        UpdateParam param = new UpdateParam();
        param.setAppid(APP_ID);
        param.setAppkey(WT_APP_KEY);
        param.setDeviceId(deviceId);
        // The version currently held in YdSpaceConfig is sent as the client's version.
        param.setVersion(YdSpaceConfig.LASTED_VERSION);

        HttpManager.getInstance().postJson(GATE_WAY_URL, param, new HttpCallback() {
            @Override
            public void onResponse(String result) {
                handleResponse(result);
            }
            @Override
            public void onFailure(String msg) {}
        });
    }

    private void handleResponse(String result) {
        try {
            BaseResult<WtVersionBean> body = JSON.parseObject(result, new TypeReference<BaseResult<WtVersionBean>>(){});

            // The config is updated only when both the outer result succeeds and the inner code is
            // 200. A null body or a parse error throws, and the catch below swallows it.
            if (body.isSuccess() && body.getBody().getCode() == 200) {
                WtVersionBean bean = body.getBody().getData();
                // These static fields are shared with onResume and downLoadStart, which build the
                // file name "<version>.apk" from LASTED_VERSION.
                YdSpaceConfig.LASTED_VERSION = bean.getVersionName();
                YdSpaceConfig.DOWNLOAD_URL = bean.getPackageUrl();
            }
        } catch (Exception e) {

        }
    }


    @Override
    protected boolean isCancel() {
        return false;
    }

    private void initView(View v) {
        tvProgress = v.findViewById(R.id.tv_progress);
        mProgress = v.findViewById(R.id.progress);
        mTvCancel = v.findViewById(R.id.tv_cancel);
        mTvOk = v.findViewById(R.id.tv_ok);
        ivClose = v.findViewById(R.id.iv_close);
        ivTop = v.findViewById(R.id.iv_top);

        ivClose.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);

        mTvOk.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // A hidden shortcut: every fifth tap on the top image treats the package as installed.
        new QuickClick().bindQuickClick(ivTop, new QuickClick.OnQuickClick() {
            @Override
            public void onQuickClicked() {
                callbackInstalled();
            }
        });
    }


    /**
     * Dismisses the dialog, finishes the host activity, then notifies the API. It can run on every
     * resume while the package stays installed.
     */
    private void callbackInstalled() {
        dismissDialog();

        //安装成功后  关闭当前界面
        requireActivity().finish();

        CheckInstallAPI.getInstance().onInstalled();
    }

    @Override
    public void onClick(View v) {
        // The tracking enter and end calls bracket the click dispatch so the analytics hooks see
        // the whole handler.
        MethodInfo.onClickEventEnter(v, InstallFragment.class);
        int id = v.getId();
        if (id == R.id.tv_ok) {
            downLoadStart();
        } else if (id == R.id.iv_close) {
            dismissDialog();
            //关闭当前界面
            requireActivity().finish();

        } else if (id == R.id.tv_cancel) {
            handleCancel();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Closing the activity happens first. If the API's onCancel returns false, the whole app
     * process is then killed.
     */
    private void handleCancel() {
        dismissDialog();
        //取消后  关闭当前界面
        requireActivity().finish();

        boolean isExe = CheckInstallAPI.getInstance().onCancel();
        if (!isExe) {
            //如果不执行自定义的 失败操作，走默认
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, including the return from the installer, so a completed install
        // closes the flow.
        boolean appInstalled = SystemUtil.isAppInstalled(getContext().getApplicationContext(), "com.prisalin.ydbox");
        if (appInstalled) {//已安装
            callbackInstalled();
        } else {
            File rootDir = new File(getContext().getExternalFilesDir("download"), "docs");

            // For example, a version "2.1" resolves to <external files>/download/docs/2.1.apk, the
            // same path that downLoadStart writes.
            String packageName = new File(rootDir, YdSpaceConfig.LASTED_VERSION + ".apk").getAbsolutePath();
            if (new File(packageName).exists()) {
                // The OK button is relabelled only when the cached file parses as a package.
                // Otherwise the button is left as it is.
                if (checkApkFile(getContext().getApplicationContext(), packageName)) {
                    mTvOk.setVisibility(View.VISIBLE);
                    mTvOk.setText("去安装");
                }
            }
        }
    }

    /**
     * 文件下载
     */
    private void downLoadStart() {
        // Both buttons are hidden during the download and come back only if the download fails.
        mTvOk.setVisibility(View.GONE);
        mTvCancel.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.VISIBLE);

        //自定义路径
        File rootDir = new File(getContext().getExternalFilesDir("download"), "docs");
        // Creating the directory is needed before the downloader writes into it.
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        saveFileName = new File(rootDir, YdSpaceConfig.LASTED_VERSION + ".apk").getAbsolutePath();
        // 检查本地文件包是否已存在
        File localFile = new File(saveFileName);
        // A cached file that parses is installed directly, with no new download.
        if (localFile.exists() && checkApkFile(getContext().getApplicationContext(), saveFileName)) {
            installAPK();
            mProgress.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);
            return;
        }

        // 开始下载
        if (localFile.exists()) {
            FileUtil.deleteFile(localFile);
        }
        YdDownLoad.getInstance().download(YdSpaceConfig.DOWNLOAD_URL, saveFileName, new DownLoadListener() {
            @Override
            public void onDownloadFailed(String taskId, String dResult) {
                mProgress.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                ToastUtils.showShortToast(getActivity(), "安装包下载失败");

                // Restoring both buttons lets the user retry or cancel after a failure.
                mTvOk.setVisibility(View.VISIBLE);
                mTvCancel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDownloadSuccess(String taskId, String dResult) {
                mProgress.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                installAPK();//下载完成 去安装
            }

            @Override
            public void onDownloading(String taskId, int progress) {
                mProgress.setProgress(progress);
                // The progress value is shown verbatim with a percent sign; 42 gives "下载进度42%".
                tvProgress.setText("下载进度" + progress + "%");
            }
        });
    }

    /**
     * 文件下载完成 去安装
     */
    public void installAPK() {
        try {
            // An empty path means no download was ever started, for example when onActivityResult
            // fires first.
            if (TextUtils.isEmpty(saveFileName)) {
                return;
            }
            File apkPath = new File(saveFileName);
            if (apkPath.exists() && checkApkFile(getContext().getApplicationContext(), saveFileName)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Without permission to install unknown apps, the flow detours through
                    // settings and resumes via onActivityResult.
                    boolean hasInstallPermission = getContext().getApplicationContext().getPackageManager().canRequestPackageInstalls();
                    if (!hasInstallPermission) {
                        toSetting();
                        return;
                    }
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    String apkAuthority = getContext().getPackageName() + ".download.fileprovider";

                    Uri uriForFile = FileProvider.getUriForFile(requireActivity().getApplicationContext(), apkAuthority, apkPath);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(uriForFile, packageArchive);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(apkPath), packageArchive);
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            // Errors such as a FileProvider mismatch are only logged, leaving the dialog in its
            // current state.
            e.printStackTrace();
        }
    }

    /**
     * 校验apk是否可用 可以的话返回true
     */
    public static boolean checkApkFile(Context context, String apkFilePath) {
        // Returns true only when PackageManager can parse the file as a package. Any exception
        // counts as not usable. The method is static so onResume and installAPK share the same
        // test.
        boolean result = false;
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                result = true;
            }
        } catch (Exception e) {

        }
        return result;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty results array means the request was interrupted, so nothing is done.
        if (requestCode != INSTALL_PACKAGES_REQUEST_CODE || grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            toSetting();
        } else {
            installAPK();
        }
    }


    /**
     * 进入应用设置  打开未知文件安装开关
     */
    private void toSetting() {

        new AlertDialog.Builder(requireActivity())
                .setMessage("需要安装apk权限,去设置页打开？")
                .setPositiveButton("确定", (dialog, which) -> {
                    // Opens this app's own unknown-sources toggle. The request code routes the
                    // return back to onActivityResult.
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + requireContext().getPackageName())), GET_UNKNOWN_APP_SOURCES);

                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);

                })
                .setNegativeButton("取消", (dialog, which) -> {
                    // Declining only shows a toast. The user must tap OK again to retry the
                    // install.
                    final String tip = "由于您拒绝了安装权限，无法安装韵达空间，请重新点击安装";

                    ToastUtils.showShortToast(requireActivity(), tip);

                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                }).show();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than GET_UNKNOWN_APP_SOURCES with RESULT_OK, including other request
        // codes, shows the refusal toast.
        if (requestCode == GET_UNKNOWN_APP_SOURCES && resultCode == Activity.RESULT_OK) {
            installAPK();
        } else {
            ToastUtils.showShortToast(requireActivity(), "由于您拒绝了安装权限，无法安装韵达空间，请重新点击安装");
        }
    }

}
