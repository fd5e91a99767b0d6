/*
 * Keeps a local cache of H5 web modules in step with the h5Config entry of the config center. It
 * reads the module list under apps, builds one status record per module and stores the records
 * back under h5_app_download_state. It then downloads, MD5-checks and unzips module packages under
 * the app's files directory, walking each module through state 0 (needs a package), 1 (verified
 * zip on disk) and 2 (unzipped and served locally), and writes every state change back to the
 * config center. A run begins with start() or the apps change callback; both post to a main-looper
 * handler that calls loadConfig, which first unpacks a bundled h5_pre.zip when the app version
 * changed. getH5LocalUrl reads the stored records to answer whether a page loads from a local
 * directory or from the module's online URL, and resets a module to state 0 when its local file is
 * gone. checkOutDateApps removes the zip files of state-2 modules and their unzipped directories
 * for other versions.
 */
package com.prisalin.h5zcache.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.configuration.registerlibrary.MultiLevelRegister;
import com.prisalin.configuration.registerlibrary.RegisterManager;
import com.prisalin.download.YdDownLoadManager;
import com.prisalin.download.bean.DownloadInfo;
import com.prisalin.filemanager.file.FileUtils;
import com.prisalin.filemanager.zipfile.UnzipCallBack;
import com.prisalin.filemanager.zipfile.ZipTask;
import com.prisalin.h5zcache.callback.H5LocalResCallback;
import com.prisalin.h5zcache.config.bean.H5LocalStatusInfo;
import com.prisalin.h5zcache.config.bean.H5ModuleInfo;
import com.prisalin.h5zcache.config.download.DownloadZipImpl;
import com.prisalin.h5zcache.messager.Messager;
import com.prisalin.h5zcache.messager.MessagerModel;
import com.prisalin.h5zcache.operate.DeleteH5Modules;
import com.prisalin.h5zcache.util.AppUtils;
import com.prisalin.h5zcache.util.AssetsUtils;
import com.prisalin.h5zcache.util.FileChecks;
import com.prisalin.h5zcache.util.H5FixedThreadPool;
import com.prisalin.checkinstall.utils.SpUtils;
import com.prisalin.log.LogUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


/**
 * Process-wide singleton; it implements Handler.Callback so that every message posted to
 * mainHandler is handled by handleMessage on the main thread.
 */
public class H5ConfigOperate implements Handler.Callback {


    public static final String   TAG                 = "H5_CACHE";
    private             Context  mContext;
    /**
     * When false, downloadSuccess accepts a downloaded zip without comparing its MD5; preset zips
     * in generateH5DownloadModule are checked through verifyMd5 regardless of this flag.
     */
    private             boolean  startMd5Verify      = true;
    /**
     * Bound to the main looper with this object as its callback, so a message posted from any
     * thread reaches handleMessage on the main thread.
     */
    private             Handler  mainHandler         = new Handler(Looper.getMainLooper(), this);
    /**
     * Read by parseLocalUrl only for modules that are not in state 2; 10002 is the default, and a
     * value other than 10001 or 10002 gives no callback on that path.
     */
    private             int      mLoadStrategy       = 10002;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile H5ConfigOperate instance;
    /**
     * Message codes posted to mainHandler and dispatched by handleMessage; one reruns the whole
     * load, the other deletes modules named in the config value.
     */
    private final static int APPS_CONFIG_CHANGE   = 1001;
    private final static int DELETE_CONFIG_CHANGE = 1002;

    /**
     * Only the application context is kept, so the long-lived singleton does not hold on to an
     * Activity passed in by a caller.
     */
    private H5ConfigOperate(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked lazy creation; only the context of the very first call is used, and the
     * contexts of later calls are ignored.
     */
    public static H5ConfigOperate getInstance(Context context) {
        if(instance==null) {
            synchronized (H5ConfigOperate.class) {
                if(instance==null) {
                    instance = new H5ConfigOperate(context);
                }
            }
        }
        return instance;
    }

    /**
     * 设定本地资源的加载策略
     * @param loadStrategy
     *  10001 加载本地版本
     *  10002 加载线上版本
     */
    public void setLoadStrategy(int loadStrategy) {
        mLoadStrategy = loadStrategy;
    }

    public int getLoadStrategy() {
        return mLoadStrategy;
    }

    /**
     * 设定是否进行MD5校验
     * @param enable
     */
    public void setStartMd5Verify(boolean enable) {
        startMd5Verify = enable;
    }

    /**
     * Returns true for every code, including unknown ones, so the Handler never falls through to
     * its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case APPS_CONFIG_CHANGE:
                loadConfig();
                break;
            case DELETE_CONFIG_CHANGE:
                deleteModules(message);
                break;
        }
        return true;
    }

    /**
     * 启动初始化程序
     */
    public void start() {
        // Posts instead of calling loadConfig directly, so start returns at once and the load runs
        // later on the main thread.
        sendAppsConfigMessage();
    }

    /**
     * Invoked for changes under h5Config.apps once this object is registered with RegisterManager;
     * every change reruns the full load, including the preset-zip check.
     */
    @MultiLevelRegister(MainKey = "h5Config", MultiLevelKey = "apps")
    public void onConfigKeyEvent(String objectKey, List<String> propertyPath, String value) {
        LogUtils.getInstance().e(TAG, "apps配置变化： " + value);
        sendAppsConfigMessage();
    }

    private void sendAppsConfigMessage() {
        mainHandler.sendEmptyMessage(APPS_CONFIG_CHANGE);
    }

    /**
     * The raw value travels in msg.obj and is handled five seconds later on the main thread; each
     * change posts its own message, so several quick changes are each processed.
     */
    @MultiLevelRegister(MainKey = "h5Config", MultiLevelKey = "deleteModules")
    public void onDeleteModules(String objectKey, List<String> propertyPath, String value) {
        LogUtils.getInstance().e(TAG, "onDeleteModules 删除节点：" + value);
        Message deleteMsg = Message.obtain(mainHandler);
        deleteMsg.obj = value;
        deleteMsg.what = DELETE_CONFIG_CHANGE;
        mainHandler.sendMessageDelayed(deleteMsg, 5*1000);
    }

    /**
     * A null or empty value is ignored; an exception from the cast or the delete is printed and
     * dropped instead of reaching the main looper.
     */
    private void deleteModules(Message msg) {
        String configValue = null;
        try {
            configValue = (String) msg.obj;
            if(TextUtils.isEmpty(configValue)) return;
            DeleteH5Modules.getInstance(mContext).deleteModules(configValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadConfig() {
        h5PreZipDeal();
    }

    private void configH5AppDownloadStatus() {
        // Reads the whole h5Config object and hands it to initDownloadState; a failed read is only
        // logged, so no module work happens for that run.
        ConfigCenterHelper.getInstance().getConfig("h5Config", new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    if(!TextUtils.isEmpty(result)) {
                        initDownloadState(result);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFail(String errMsg) {
                LogUtils.getInstance().e(errMsg);
            }
        });
    }

    /**
     * 检查是否需要处理预制包
     */
    private void h5PreZipDeal() {
        // When the version is unchanged or the asset is absent, module processing starts at once;
        // otherwise it starts only from the callbacks of the preset unzip.
        boolean needDeal = appVersionHasChange();
        boolean preZipExits = AssetsUtils.isFileExists(mContext, "h5_pre.zip");
        if(needDeal && preZipExits) {
            copyH5PreZip();
        } else {
            configH5AppDownloadStatus();
        }
    }

    /**
     * Compares the version code and name stored after the last successful preset unzip with those
     * of the running app; a change in either counts as a change.
     */
    private boolean appVersionHasChange() {
        if(mContext==null) {
            throw new IllegalArgumentException("context 为空");
        }
        // Before any preset was unpacked these fall back to 0 and an empty name, so a fresh
        // install with version code 5 compares 0 with 5 and returns true.
        int preCode = (Integer) SpUtils.get(mContext, "appVersionCode", 0);
        String preAppName = (String) SpUtils.get(mContext, "appVersionName", "");

        int currentCode = AppUtils.getVersionCode(mContext);
        String currentAppName = AppUtils.getVersionName(mContext);

        if(!TextUtils.equals(preAppName, currentAppName) || preCode!=currentCode) {
            return true;
        } else {
            return false;
        }
    }

    //处理预制包
    private void copyH5PreZip() {
        // The asset is copied into temp_zips and unpacked into zips, the directory
        // getLocalPreZipPath reads, so name_version.zip entries inside it land where
        // generateH5DownloadModule looks for preset packages.
        try {
            LogUtils.getInstance().e(TAG, "开始处理预制包");
            String baseDir = mContext.getFilesDir().getPath() + File.separator +
                    "yd_h5_download";
            String downloadZipDir = baseDir + File.separator + "zips";
            final String tempZipsDir = baseDir + File.separator + "temp_zips";

            //进行预制包拷贝与解压操作
            File tempZipFile = new File(tempZipsDir);

            if (!tempZipFile.exists()) {
                tempZipFile.mkdirs();
            }
            File zipDir = new File(downloadZipDir);
            if (!zipDir.exists()) {
                zipDir.mkdirs();
            }
            // The copy runs on the shared pool rather than on the main thread that loadConfig runs
            // on; the unzip is then queued as a second pool task.
            H5FixedThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String toZipPath = tempZipFile.getAbsolutePath() + File.separator + "h5_pre.zip";
                    FileUtils.copyAssetsFile(mContext, "h5_pre.zip", toZipPath);
                    LogUtils.getInstance().e(TAG, "拷贝预制包成功 开始执行解压");
                    executeUnzipPreZip(toZipPath, downloadZipDir);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The version code and name are stored only after a successful unzip, so after a failure they
     * stay unchanged and the preset is tried again on the next load; both outcomes go on to
     * configH5AppDownloadStatus.
     */
    private void executeUnzipPreZip(final String srcPath, String toOutPutPath) {
        H5FixedThreadPool.getInstance().execute(new ZipTask(srcPath, toOutPutPath, new UnzipCallBack() {
            @Override
            public void onUnzipProgress(int progress) {

            }

            @Override
            public void onUnzipSucess(String outputPath) {
                //解压成功
                FileUtils.deleteFile(srcPath);
                int appVersionCode = AppUtils.getVersionCode(mContext);
                String appName = AppUtils.getVersionName(mContext);
                SpUtils.put(mContext, "appVersionCode", appVersionCode);
                SpUtils.put(mContext, "appVersionName", appName);
                LogUtils.getInstance().e(TAG, "预制包解压完成");

                configH5AppDownloadStatus();
            }

            @Override
            public void onUnzipFilure(String error) {
                LogUtils.getInstance().e(TAG, "预制包解压失败:" + error);
                configH5AppDownloadStatus();
            }
        }));
    }


    /**
     * 检查是否新增模块
     * @param config 配置参数
     */
    private void initDownloadState(String config) {
        // Merges freshly built records with those already stored under h5_app_download_state: a
        // stored module whose version matches, or whose record has no version field, keeps its
        // record; a different version gets the fresh record; modules missing from apps stay in the
        // stored map.
        try {
            JSONObject appsObj = JSONObject.parseObject(config);
            // A config without apps, or with an empty apps array, leaves the stored state
            // untouched and starts no module work.
            if(!appsObj.containsKey("apps")) {
                return;
            }
            final JSONArray appsArray = appsObj.getJSONArray("apps");
            if(appsArray==null || appsArray.isEmpty()) {
                return;
            }
            JSONObject generateH5DownloadModule = generateH5DownloadModule(appsArray);
            if(appsObj.containsKey("h5_app_download_state")) {
                JSONObject localStatusInfo = appsObj.getJSONObject("h5_app_download_state");
                // Iterates the fresh records and writes changes into the stored map, so the stored
                // map is the one that survives.
                Iterator ite = generateH5DownloadModule.entrySet().iterator();
                while (ite.hasNext()) {
                    Map.Entry entry = (Map.Entry)ite.next();
                    String itemKey = entry.getKey().toString();
                    if(localStatusInfo.containsKey(itemKey)) {
                        H5LocalStatusInfo localStatus = (H5LocalStatusInfo) generateH5DownloadModule.get(itemKey);
                        String configVersion = localStatus.getVersion();
                        JSONObject localInfo = localStatusInfo.getJSONObject(itemKey);
                        if(localInfo.containsKey("version")) {
                            String localVersion = localInfo.getString("version");
                            String localState = localInfo.getString("state");
                            // Example: stored version 3 in state 2, config version 4: the fresh
                            // record for 4 replaces it but carries latestPath and latestVersion of
                            // 3, so strategy 10001 can still serve version 3 while 4 is being
                            // fetched.
                            if(!TextUtils.equals(configVersion, localVersion)) {
                                if("2".equals(localState)) {
                                    String localZipPath = localInfo.getString("latestPath");
                                    String localZipVersion = localInfo.getString("latestVersion");
                                    localStatus.setLatestPath(localZipPath);
                                    localStatus.setLatestVersion(localZipVersion);
                                }
                               localStatusInfo.put(itemKey, localStatus);
                            }
                        }
                    } else {
                        // A module that is new to the config is added with its fresh record, state
                        // 0 or 1.
                        localStatusInfo.put(itemKey, entry.getValue());
                    }
                }
                // From here the merged stored map is what gets serialized, including modules that
                // have dropped out of apps.
                generateH5DownloadModule = localStatusInfo;
            }
            String h5Confg = JSON.toJSONString(generateH5DownloadModule);

            // The trailing key names the node being written; the result is handed to
            // checkModuleConfig, which reads both apps and h5_app_download_state from it.
            ConfigCenterHelper.getInstance().setConfig("h5Config", h5Confg, new ConfigCenterHelper.ConfigListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.getInstance().i(TAG, "生成h5_app_download_state 配置内容为：" + result);
                    //检测模块配置更新
                    checkModuleConfig(result);
                }

                @Override
                public void onFail(String errMsg) {
                    LogUtils.getInstance().e(errMsg);
                }
            }, "h5_app_download_state");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds one fresh record per app entry with a non-empty name, keyed by name, so a duplicate
     * name overwrites the earlier entry. A preset zip at zips/name_version.zip that matches the
     * configured md5 gives state 1 with that zipPath; a mismatch deletes the zip, and a mismatch
     * or a missing zip gives state 0.
     */
    private JSONObject generateH5DownloadModule(JSONArray appsArray) {
        JSONObject result = new JSONObject();
        for(int i=0; i<appsArray.size(); i++) {
            final JSONObject itemValue = appsArray.getJSONObject(i);
            final String name = itemValue.getString("name");
            String version = itemValue.getString("version");
            String md5 = itemValue.getString("md5");
            if(!TextUtils.isEmpty(name)) {
                H5LocalStatusInfo localStatusInfo = new H5LocalStatusInfo();
                localStatusInfo.setName(name);
                localStatusInfo.setUrl(itemValue.getString("url"));
                localStatusInfo.setVersion(version);
                localStatusInfo.setOnlineUrl(itemValue.getString("onlineUrl"));
                localStatusInfo.setMd5(md5);
                if(itemValue.containsKey("type")) {
                    localStatusInfo.setType(itemValue.getString("type"));
                }
                if(itemValue.containsKey("sequenceNum")) {
                    localStatusInfo.setSequenceNum(itemValue.getInteger("sequenceNum"));
                }
                // path stays empty until a successful unzip records the output directory.
                localStatusInfo.setPath("");
                localStatusInfo.setPreLoad(itemValue.getString("preLoad"));
                boolean preZipIsReal = localPreZipExits(name, version);
                if(preZipIsReal) {
                    String localPreZipPath = getLocalPreZipPath(name, version);
                    if(verifyMd5(name, version, md5)) {
                        localStatusInfo.setZipPath(localPreZipPath);
                        localStatusInfo.setState("1");
                    } else {
                        LogUtils.getInstance().e(TAG, "预制包" + name + " MD5校验失败");
                        FileUtils.deleteFile(localPreZipPath);
                        localStatusInfo.setZipPath("");
                        localStatusInfo.setState("0");
                    }
                } else {
                    localStatusInfo.setZipPath("");
                    localStatusInfo.setState("0");
                }
                result.put(name, localStatusInfo);
            }
        }
        return result;
    }


    /**
     * 校验MD5值
     * @param zipName
     * @param version
     * @param configMd5
     * @return
     */
    private boolean verifyMd5(String zipName, String version, String configMd5) {
        // An empty or null local digest fails the check, and so does an absent configured md5,
        // since TextUtils.equals then compares null with a digest.
        String zipPath = getLocalPreZipPath(zipName, version);
        File preZipFile = new File(zipPath);
        String localMd5 = FileChecks.getFileMD5(preZipFile);
        if (TextUtils.isEmpty(localMd5)) {
            return false;
        }
        if (TextUtils.equals(configMd5, localMd5)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查压缩包是否存在
     * @param name
     * @param version
     * @return
     */
    private boolean localPreZipExits(String name, String version) {
        String preLocalZipPath = getLocalPreZipPath(name,version);
        return FileUtils.exists(preLocalZipPath);
    }

    /**
     * 获取到本地压缩包的路径
     * @param name
     * @param version
     * @return
     */
    private String getLocalPreZipPath(String name, String version) {
        // Example: name home and version 3 give <filesDir>/yd_h5_download/zips/home_3.zip;
        // downloaded packages use home.3.zip instead, see getDownloadFileName.
        String baseDir = mContext.getFilesDir().getPath() + File.separator +
                "yd_h5_download";
        String preLocalZipPath = baseDir + File.separator + "zips" + File.separator +
                name + "_" + version + ".zip";
        return preLocalZipPath;
    }

    /**
     * 检查配置config
     * @param config 配置参数
     */
    private void checkModuleConfig(String config) {
        // Decides for each named module, in apps order: no download-state map, no stored record,
        // an empty stored version or a different stored version all lead to execDownload with
        // usePreLoad true, so at this point only preload modules are fetched. A matching version
        // hands the stored state and zipPath to checkH5ModuleState.
        if(TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject appsObj = JSONObject.parseObject(config);
            if(!appsObj.containsKey("apps")) {
                return;
            }
            final JSONArray appsArray = appsObj.getJSONArray("apps");
            if(appsArray==null || appsArray.size()==0) {
                return;
            }
            for(int i=0; i<appsArray.size(); i++) {
                final JSONObject itemValue = appsArray.getJSONObject(i);
                final String itemName = itemValue.getString("name");
                if(!TextUtils.isEmpty(itemName)) {
                    final H5ModuleInfo moduleInfo = new H5ModuleInfo();
                    moduleInfo.setName(itemName);
                    moduleInfo.setUrl(itemValue.getString("url"));
                    moduleInfo.setVersion(itemValue.getString("version"));
                    moduleInfo.setOnlineUrl(itemValue.getString("onlineUrl"));
                    moduleInfo.setMd5(itemValue.getString("md5"));

                    if(itemValue.containsKey("type")) {
                        moduleInfo.setType(itemValue.getString("type"));
                    }
                    if(itemValue.containsKey("sequenceNum")){
                        moduleInfo.setSequenceNum(itemValue.getInteger("sequenceNum"));
                    }

                    moduleInfo.setPreLoad(itemValue.getString("preLoad"));

                    if(!appsObj.containsKey("h5_app_download_state")) {
                        execDownload(moduleInfo, true);
                        continue;
                    }
                    JSONObject downloadState = appsObj.getJSONObject("h5_app_download_state");
                    if(!downloadState.containsKey(itemName)) {
                        execDownload(moduleInfo, true);
                        continue;
                    }
                    JSONObject localState = downloadState.getJSONObject(itemName);
                    boolean hasVersion = localState.containsKey("version");
                    boolean versionEmpty = TextUtils.isEmpty(localState.getString("version"));
                    boolean versionEqual = moduleInfo.getVersion().equals(localState.getString("version"));

                    //如果没有版本号或者版本号为空字符串则进行二次下载
                    if(!hasVersion || versionEmpty) {
                        execDownload(moduleInfo, true);
                        continue;
                    }

                    if(!versionEqual) { //版本不一致的时候下载新的包
                        execDownload(moduleInfo, true);
                        continue;
                    }
                    // A module already in state 2 at this version passes through
                    // checkH5ModuleState without any action.
                    checkH5ModuleState(moduleInfo, localState.getString("state"),
                            localState.getString("zipPath"), true);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 检查h5状态 进入相对应的处理方法
     * @param moduleInfo 需要处理的模块
     * @param state 模块最新的处理状态
     * @param usePreLoad //是否需要进行预加载
     */
    private void checkH5ModuleState(H5ModuleInfo moduleInfo, String state, String zipPath, boolean usePreLoad) {
        // Only states 0 and 1 lead to work; 2 or any other value is left alone. A null state
        // throws, because a switch on a String calls hashCode.
        switch (state) {
            case "0":
                execDownload(moduleInfo, usePreLoad);
                break;
            case "1"://新建 同时检测下载状态 和解压状态
                execUnzip(moduleInfo, zipPath);
                break;
        }
    }

    /**
     * 执行解压方法
     * @param moduleInfo
     * @param zipSrcPath
     */
    private void execUnzip(final H5ModuleInfo moduleInfo, final String zipSrcPath) {
        // Unzips into apps/<name>/<version>, e.g. <filesDir>/yd_h5_download/apps/home/3, and on
        // success records state 2 with that directory as path. A failure is only logged, so the
        // state stays 1 and a later load retries the unzip from the same zip.
        if (moduleInfo == null || TextUtils.isEmpty(zipSrcPath)) {
            throw new IllegalArgumentException("moduleInfo为空或 zipSrcPath为空");
        }
        String path = mContext.getFilesDir().getPath() + File.separator +
                "yd_h5_download"+ File.separator + "apps" + File.separator + moduleInfo.getName();
        final String subDownloadZipDir = path + File.separator + moduleInfo.getVersion();
        File file = new File(subDownloadZipDir);
        if(file.exists()) { //清除上次apps目录对应的所有内容
            FileUtils.deleteFile(file, false);
        } else {
            file.mkdirs();
        }
        LogUtils.getInstance().i(TAG, "开始解压模块：" + moduleInfo.getName());
        H5FixedThreadPool.getInstance().execute(new ZipTask(zipSrcPath, file.getAbsolutePath(), new UnzipCallBack() {
            @Override
            public void onUnzipProgress(int progress) {

            }

            @Override
            public void onUnzipSucess(String outputPath) {
                try {
                    LogUtils.getInstance().i(TAG, "模块 " + moduleInfo.getName()
                            + "解压成功 路径为：" + outputPath);
                    recordUnZipSuccess(moduleInfo, subDownloadZipDir, "2", zipSrcPath);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onUnzipFilure(String error) {
                LogUtils.getInstance().i(TAG, "模块 " + moduleInfo.getName() + "解压失败" + error);
            }
        }));
    }

    /**
     * 记录下载压缩包和解压缩成功
     * @param moduleInfo 需要设置的模块
     * @param unZipedPath //需要记录的解压缩地址
     * @param state //需要设置的状态
     */
    private void recordUnZipSuccess(final H5ModuleInfo moduleInfo, String unZipedPath, String state, final String zipPath) {
        // Writes the module's record with state 2 under h5_app_download_state.<name>, and pushes
        // the same JSON through Messager without waiting for the write to finish.
        String localConfigStr = generateLocalConfigStr(moduleInfo, unZipedPath, state, zipPath);

        ConfigCenterHelper.getInstance().setConfig("h5Config", localConfigStr, new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.getInstance().e(TAG, "模块 " + moduleInfo.getName() + "本地状态标记为成功");
            }

            @Override
            public void onFail(String errMsg) {
                LogUtils.getInstance().e(TAG, "模块 " + moduleInfo.getName() + "本地状态修改失败");
            }
        }, "h5_app_download_state", moduleInfo.getName());
        Messager.pushMessage(new MessagerModel(4368, localConfigStr));
    }

    //获取下载目录
    private String getDownloadZipDir() {
        // Ends with a separator, unlike the zips path built elsewhere; deleteZipFiles only uses it
        // to open the directory.
        String baseDir = mContext.getFilesDir().getPath() + File.separator +
                "yd_h5_download";
        String downloadZipDir = baseDir + File.separator + "zips" + File.separator;
        return downloadZipDir;
    }

    /**
     * Example: module home at version 3 gives home.3.zip, which deleteZipFiles later matches by
     * its home. prefix.
     */
    private String getDownloadFileName(H5ModuleInfo moduleInfo) {
        StringBuilder fileNameBuilder = new StringBuilder();
        fileNameBuilder.append(moduleInfo.getName()).append(".").append(moduleInfo.getVersion()).
                append(".zip");
        return fileNameBuilder.toString();
    }

    /**
     * 参数方法
     * @param moduleInfo
     * @param usePreLoad 是否需要进行预加载的标志
     */
    private void execDownload(final H5ModuleInfo moduleInfo, boolean usePreLoad) {
        // With usePreLoad true, only modules flagged for preload are fetched; lazyLoadModule
        // passes false, so a non-preload module is fetched on its first request.
        if(usePreLoad) {
            if(!moduleInfo.isPreLoadModule()) {
                LogUtils.getInstance().e(TAG, "模块" + moduleInfo.name + " 不是预加载模块 不执行下载");
                return;
            }
        }
        String zipsDirPath = mContext.getFilesDir().getPath() + File.separator +
                "yd_h5_download" + File.separator + "zips";
        File zipFileDir = new File(zipsDirPath);
        if(!zipFileDir.exists()) {
            zipFileDir.mkdirs();
        }
        // The file goes to zips/<name>.<version>.zip; the success callback's second argument is
        // passed on as the stored file path that downloadSuccess verifies and unzips.
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setPath(zipFileDir.getAbsolutePath() + "/");
        downloadInfo.setName(getDownloadFileName(moduleInfo));
        downloadInfo.setSequenceNum(moduleInfo.getSequenceNum());
        downloadInfo.setUrl(moduleInfo.getUrl());
        LogUtils.getInstance().e(TAG, "开始下载模块：" + moduleInfo.getName());
        try {
            YdDownLoadManager.getInstance().downloadExcute(downloadInfo, mContext, new DownloadZipImpl() {
                @Override
                public void onDownloadFailed(String downLoadUrl, String msg) {
                    LogUtils.getInstance().e(TAG, "模块 " + moduleInfo.getName() + "下载失败 原因：" + msg);
                }

                @Override
                public void onDownloadSucess(String downLoadUrl, String url) {
                    downloadSuccess(moduleInfo, url);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.getInstance().e(TAG, "模块 " + moduleInfo.getName() + "下载失败");
        }
    }

    private void downloadSuccess(H5ModuleInfo moduleInfo, String localPath) {
        LogUtils.getInstance().i(TAG, "模块 " + moduleInfo.getName()
                + "下载成功 存储路径为：" + localPath);
        // With verification on, an empty digest or a mismatch deletes the file and returns,
        // leaving the stored state unchanged. Otherwise the record is first marked state 1 with
        // the zip path, so a failed unzip can be retried from the zip, and the unzip then starts.
        try {
            if(startMd5Verify) {
                String localMd5 = FileChecks.getFileMD5(new File(localPath));
                String configMd5 = moduleInfo.getMd5();
                if(TextUtils.isEmpty(localMd5) || !localMd5.equals(configMd5)) { //MD5校验失败
                    FileUtils.deleteFile(localPath);
                    return;
                }
            }
            modifyConfigFile(moduleInfo, "", "1", localPath, false);
            execUnzip(moduleInfo, localPath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Replaces the module's stored record with one built from moduleInfo; with recheck true a
     * successful write reruns loadConfig, which is how resetH5ModuleStatus restarts processing
     * after a reset.
     */
    private void modifyConfigFile(final H5ModuleInfo moduleInfo, String latestUnZipPath, String state, final String newZipPath, final boolean recheck) {
        String localConfigStr = generateLocalConfigStr(moduleInfo, latestUnZipPath, state, newZipPath);

        ConfigCenterHelper.getInstance().setConfig("h5Config", localConfigStr, new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onSuccess(String result) {
                //标记本地状态 需要时重新检查配置
                try {
                    if(recheck) {
                        loadConfig();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFail(String errMsg) {
                LogUtils.getInstance().e(errMsg);
            }
        }, "h5_app_download_state", moduleInfo.getName());
    }

    /**
     * 生成模块本地状态信息 h5_app_download_state对象
     * @param moduleInfo 模块信息
     * @param latestUnZipPath 最新解压包的路径
     * @param state 模块的处理状态
     * @param newZipPath 压缩包路径
     * @return
     */
    private String generateLocalConfigStr(H5ModuleInfo moduleInfo, String latestUnZipPath, String state, String newZipPath) {
        // Builds a new record instead of editing the stored one, so fields not copied here, such
        // as an earlier latestPath, are absent from the JSON.
        H5LocalStatusInfo localStatusInfo = new H5LocalStatusInfo();
        localStatusInfo.setMd5(moduleInfo.getMd5());
        localStatusInfo.setName(moduleInfo.getName());
        localStatusInfo.setOnlineUrl(moduleInfo.getOnlineUrl());
        localStatusInfo.setType(moduleInfo.getType());
        localStatusInfo.setSequenceNum(moduleInfo.getSequenceNum());
        localStatusInfo.setUrl(moduleInfo.getUrl());
        localStatusInfo.setVersion(moduleInfo.getVersion());
        localStatusInfo.setState(state);
        localStatusInfo.setZipPath(newZipPath);
        localStatusInfo.setPath(latestUnZipPath);
        localStatusInfo.setPreLoad(moduleInfo.getPreLoad());
        // Only state 2 sets latestVersion and latestPath, so the JSON built for states 0 and 1
        // gives parseLocalUrl's 10001 strategy no earlier version to fall back on.
        if("2".equals(state)) { //标记为升级版本
            localStatusInfo.setLatestVersion(moduleInfo.getVersion());
            localStatusInfo.setLatestPath(latestUnZipPath);
        }
        String localConfigStr = JSON.toJSONString(localStatusInfo);
        return localConfigStr;
    }

    /**
     * 进行配置中心初始化
     */
    public void configCenterInit() {
        registerSubscribeModule();
    }

    /**
     * 配置中心注册模块
     * 需要执行此方法进行配置修改监听
     */
    public void registerSubscribeModule() {
        RegisterManager.getInstance().register(this);
    }

    /**
     * 注销模块
     * 需要执行此方法解除配置修改监听
     */
    public void unRegisterSubscribeModule() {
        RegisterManager.getInstance().unregister(this);
    }

    /**
     * 从配置中获取压缩包对应的解压地址
     * @param modelName 模块名称
     * @param callback 检查结果的回调
     */
    public void getH5LocalUrl(final String url, final String modelName, final String fileName, final H5LocalResCallback callback) {
        // Fetches the whole h5Config and passes the module's record to parseLocalUrl; with no
        // download-state map or no record for the module, the callback gets the original url with
        // null name and version.
        try {
            ConfigCenterHelper.getInstance().getConfig("h5Config", new ConfigCenterHelper.ConfigListener() {
                @Override
                public void onSuccess(String result) {
                    JSONObject appsObject = JSON.parseObject(result);
                    // If the result parses to null, no callback is made at all.
                    if(appsObject!=null) {
                        boolean online = false;
                        // A top-level online flag set to true makes parseLocalUrl answer with the
                        // module's onlineUrl instead of any local directory.
                        if(appsObject.containsKey("online")) {
                            online = appsObject.getBoolean("online");
                        }
                        if(appsObject.containsKey("h5_app_download_state")) {
                            JSONObject downloadStatusObj = appsObject.getJSONObject("h5_app_download_state");
                            if(downloadStatusObj.containsKey(modelName)) {
                                JSONObject localStatusInfo = downloadStatusObj.getJSONObject(modelName);
                                LogUtils.getInstance().i(TAG, "模块" + modelName + "在本地的下缓存状态为：" + localStatusInfo.toString());
                                parseLocalUrl(online, fileName, localStatusInfo, callback);
                            } else {
                                LogUtils.getInstance().i(TAG, "h5_app_download_state 配置中不存在此模块");
                                if(callback!=null) {
                                    callback.onResult(url, null, null);
                                }
                            }
                        } else if(callback!=null) {
                            callback.onResult(url, null, null);
                        }
                    }
                }

                @Override
                public void onFail(String errMsg) {
                    LogUtils.getInstance().i("dev--", " 获取失败：" + errMsg);
                    if(callback!=null) callback.onResult(url, null, null);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 检查模块的下载状态 根据处理结果 返回对应的回调
     * @param online 标志是否是线上加载
     * @param localStatusInfo 本地状态信息
     * @param callback 回调
     */
    private void parseLocalUrl(boolean online, String fileName, JSONObject localStatusInfo, H5LocalResCallback callback) {
        // A record missing any of name, path, version or state is answered with an empty url.
        if (localStatusInfo == null || !localStatusInfo.containsKey("name") ||!localStatusInfo.containsKey("path")
                || !localStatusInfo.containsKey("version") || !localStatusInfo.containsKey("state")) {
            if (callback != null) {
                callback.onResult("", null, null);
            }
            return;
        }
        String actualName = localStatusInfo.getString("name");
        String unzipedPath = localStatusInfo.getString("path");
        String latestVersion = localStatusInfo.getString("version");
        String onlineUrl = localStatusInfo.getString("onlineUrl");
        String state = localStatusInfo.getString("state");
        // With online set, onlineUrl is returned without looking at local files or starting a lazy
        // load.
        if (online && callback != null) {
            callback.onResult(onlineUrl, null, null);
            return;
        }

        // State 2 serves the unzipped directory in path. Other states depend on mLoadStrategy:
        // 10002 answers with onlineUrl, and 10001 serves the earlier version from latestPath and
        // latestVersion when both are set, otherwise onlineUrl.
        if ("2".equals(state)) {
            checkLocalFile(fileName, callback, actualName, unzipedPath, latestVersion, onlineUrl);
        } else {//未下载完毕 判断是进行本地加载还是线上加载
            if (this.mLoadStrategy == 10002) {
                if (callback != null) callback.onResult(onlineUrl, null, null);
            } else if (this.mLoadStrategy == 10001) {
                String latestPath = localStatusInfo.getString("latestPath");
                String latestVersionStr = localStatusInfo.getString("latestVersion");
                if(TextUtils.isEmpty(latestPath) || TextUtils.isEmpty(latestVersionStr)) {
                    if(callback!=null) callback.onResult(onlineUrl, null, null);
                } else {
                    checkLocalFile(fileName, callback, actualName, latestPath, latestVersionStr, onlineUrl);
                }
            }
            // preLoad "0" marks a lazily loaded module, whose download or unzip starts here after
            // the callback, on a request for a module not yet in state 2.
            if("0".equals(localStatusInfo.getString("preLoad"))) { //非预加载模块 需要启动一次下载操作
                lazyLoadModule(localStatusInfo);
            }
        }
    }


    /**
     * 检查本地的h5文件是否存在
     * @param filePath
     * @param callback
     * @param moduleName
     * @param latestPath
     * @param latestVersionStr
     * @param onlineUrl
     */
    private void checkLocalFile(String filePath,H5LocalResCallback callback, String moduleName, String latestPath, String latestVersionStr, String onlineUrl) {
        // Example: latestPath apps/home/3 and fileName index.html check apps/home/3/index.html. A
        // hit reports the directory, module name and version; a miss reports onlineUrl and resets
        // the module to state 0, which then reruns loadConfig.
        String temp =latestPath+ File.separator + filePath;
        if (!TextUtils.isEmpty(latestPath) && FileUtils.exists(temp)) {
            if (callback != null) callback.onResult(latestPath, moduleName, latestVersionStr);
        } else {
            callBackOnline(callback, onlineUrl);
            resetH5ModuleStatus(moduleName);
        }
    }


    /**
     * 进行在线回调
     * @param callback
     * @param onlineUrl
     */
    private void callBackOnline(H5LocalResCallback callback, String onlineUrl) {
        // An empty or null onlineUrl is reported as an empty string, so the callback always
        // receives a non-null url here.
        if (!TextUtils.isEmpty(onlineUrl)) {
            if (callback != null) callback.onResult(onlineUrl, null, null);
        } else {
            if (callback != null) callback.onResult("", null, null);
        }
    }

    private void lazyLoadModule(JSONObject localStatusInfo) {
        // Rebuilds module info from the stored record and calls checkH5ModuleState with usePreLoad
        // false, so state 0 downloads even for a non-preload module and state 1 unzips the stored
        // zipPath.
        String modelName = localStatusInfo.getString("name");
        LogUtils.getInstance().e(TAG, "懒加载模块：" + modelName);
        H5ModuleInfo moduleInfo = new H5ModuleInfo();
        moduleInfo.setName(localStatusInfo.getString("name"));
        moduleInfo.setUrl(localStatusInfo.getString("url"));
        moduleInfo.setVersion(localStatusInfo.getString("version"));
        moduleInfo.setOnlineUrl(localStatusInfo.getString("onlineUrl"));
        moduleInfo.setMd5(localStatusInfo.getString("md5"));
        if(localStatusInfo.containsKey("type")) {
            moduleInfo.setType(localStatusInfo.getString("type"));
        }
        if(localStatusInfo.containsKey("sequenceNum")) {
            moduleInfo.setSequenceNum(localStatusInfo.getInteger("sequenceNum"));
        }
        moduleInfo.setPreLoad(localStatusInfo.getString("preLoad"));
        String state = localStatusInfo.getString("state");
        String zipPath = localStatusInfo.getString("zipPath");
        checkH5ModuleState(moduleInfo, state, zipPath, false);
    }

    private void resetH5ModuleStatus(final String moduleName) {
        // Reads only this module's record, named by the trailing keys, and rewrites it as state 0
        // with empty path and zipPath; recheck true makes the write trigger loadConfig. A failed
        // read is ignored.
        ConfigCenterHelper.getInstance().getConfig("h5Config", new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        H5LocalStatusInfo localStatusInfo = JSON.parseObject(result, H5LocalStatusInfo.class);
                        H5ModuleInfo moduleInfo = new H5ModuleInfo();
                        moduleInfo.setMd5(localStatusInfo.getMd5());
                        moduleInfo.setOnlineUrl(localStatusInfo.getOnlineUrl());
                        moduleInfo.setVersion(localStatusInfo.getVersion());
                        moduleInfo.setUrl(localStatusInfo.getUrl());
                        moduleInfo.setName(localStatusInfo.getName());
                        moduleInfo.setSequenceNum(localStatusInfo.getSequenceNum());
                        moduleInfo.setType(localStatusInfo.getType());
                        moduleInfo.setPreLoad(localStatusInfo.getPreLoad());
                        modifyConfigFile(moduleInfo, "", "0", "", true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        }, "h5_app_download_state", moduleName);
    }

    //检查是否需要删除旧版本包
    public void checkOutDateApps() {
        // For each module in state 2, deletes all of its zip files in zips and every unzipped
        // directory except the one for the current version.
        ConfigCenterHelper.getInstance().getConfig("h5Config", new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onSuccess(String result) {
                checkNeedDelApps(result);
            }

            @Override
            public void onFail(String errMsg) {
                LogUtils.getInstance().e(errMsg);
            }
        }, "h5_app_download_state");
    }
    private void checkNeedDelApps(String result) {
        // Each entry is read as an H5LocalStatusInfo; modules in states 0 and 1 are skipped, so
        // their zips stay available for a retried unzip.
        JSONObject info = JSONObject.parseObject(result);
        Iterator ite = info.entrySet().iterator();
        while (ite.hasNext()) {
            Map.Entry entry = (Map.Entry)ite.next();
            String key = entry.getKey().toString();
            H5LocalStatusInfo itemValue = info.getObject(key, H5LocalStatusInfo.class);
            if("2".equals(itemValue.getState())) {
                checkDelOldVersion(itemValue);
            }
        }
    }

    /**
     * 删除旧版本的内容 本地下载的压缩包和解压内容
     * @param localStatusInfo
     */
    private void checkDelOldVersion(H5ModuleInfo localStatusInfo) {
        // A module in state 2 already has its files unzipped in apps/<name>/<version>, so its zips
        // are no longer read by the unzip path.
        deleteZipFiles(getDownloadZipDir(), localStatusInfo.getName());
        String moduleDir = mContext.getFilesDir().getPath() + File.separator +
                "yd_h5_download"+ File.separator + "apps" + File.separator + localStatusInfo.getName();
        deleteOthersUnZipVersion(moduleDir, localStatusInfo.getVersion());
    }

    /**
     * 删除该模块的所有下载压缩包
     * @param downloadZipDir
     * @param module
     */
    private void deleteZipFiles(String downloadZipDir, final String module) {
        try {
            File file = new File(downloadZipDir);
            if(!file.exists() || !file.isDirectory()) {
                return;
            }
            String[] files = file.list();
            for(int i=0; i<files.length; i++) {
                String itemFile = files[i];
                if(itemFile==null) continue;
                // Both naming schemes are matched: name.version.zip from downloads and
                // name_version.zip from the preset, e.g. home.3.zip and home_3.zip for module
                // home.
                if(itemFile.startsWith(module + ".") || itemFile.startsWith(module + "_")) {
                    String temp =  file.getAbsolutePath() + File.separator + itemFile;
                    LogUtils.getInstance().i(TAG, "删除缓存压缩包：" + temp);
                    FileUtils.deleteFile(temp);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * 删除当前版本以外的解压内容
     * @param module
     * @param version
     */
    private void deleteOthersUnZipVersion(String module, final String version) {
        try {
            File file = new File(module);
            if(!file.exists() || !file.isDirectory()) {
                return;
            }
            String[] files = file.list();
            for(int i=0; i<files.length; i++) {
                String itemFile = files[i];
                // Only the entry named exactly after the current version survives; e.g. with
                // version 4, apps/home/3 is deleted and apps/home/4 is kept.
                if(itemFile.equals(version)) {
                    continue;
                } else {
                    String temp =  file.getAbsolutePath() + File.separator + itemFile;
                    LogUtils.getInstance().i(TAG, "删除缓存包：" + temp);
                    FileUtils.deleteFile(temp);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
