/*
 * Sets up and holds the process-wide hybrid H5 container. It is a lazily created singleton, and
 * init() runs router setup, the config center, the X5 kernel, default JS module registration and
 * the local web server, in that order. Fluent setters pass options on to the H5 SDK, config and
 * log singletons. This instance keeps the local WebServer, its port and a single bind-retry
 * counter. The Application is captured once in the constructor, so every method that needs it
 * either guards against null or throws.
 */
package com.prisalin.hybrid;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.prisalin.configuration.YdConfigManage;
import com.prisalin.checkinstall.utils.SpUtils;
import com.prisalin.h5zcache.OfflinePackageInit;
import com.prisalin.h5zcache.config.H5ConfigOperate;
import com.prisalin.h5zcache.webserver.WebServer;
import com.prisalin.hybrid.config.UiConfig;
import com.prisalin.hybrid.http.H5LocalNetManager;
import com.prisalin.hybrid.http.interceptor.DefalutH5LocalNetInterceptor;
import com.prisalin.hybrid.module.CommonModule;
import com.prisalin.hybrid.module.H5NavigatorModule;
import com.prisalin.hybrid.module.H5NetModule;
import com.prisalin.hybrid.module.StatusModule;
import com.prisalin.hybrid.view.CustomizeUiFactory;
import com.prisalin.hybrid.view.ICustomizeUi;
import com.prisalin.hybrid.view.InnerCustomerUi;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.log.LogUtils;
import com.prisalin.ydrouter.YdRouterManager;
import com.prisalin.ydx5webview.jsbridge.YdH5ConfigManager;
import com.prisalin.ydx5webview.jsbridge.YdH5ModuleManager;
import com.prisalin.ydx5webview.jsbridge.YdH5SdkManager;
import com.prisalin.ydx5webview.jsbridge.YdWebView;
import com.prisalin.ydx5webview.jsbridge.YdX5Manager;
import com.prisalin.ydx5webview.jsbridge.net.AbstractH5Net;
import com.prisalin.ydx5webview.jsbridge.net.H5Encryption;

import java.io.IOException;
import java.net.BindException;
import java.util.Objects;

public class HybridInit {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private static volatile HybridInit instance;
    private WebServer fileServer;
    /**
     * Port handed to WebServer on the next start. It is 0 until set, loaded from preferences or
     * reset after a bind failure, and each successful start overwrites it with the real listening
     * port.
     */
    private int webServerPort = 0;
    /**
     * Defaults to the built-in factory that produces InnerCustomerUi, until setFactory replaces
     * it.
     */
    private CustomizeUiFactory factory = new InnerCustomerFactory();
    private AbstractNavigatorDispatcher navigatorDispatcher;
    private UiConfig globalUiConfig;//全局配置

    public HybridInit setGlobalUiConfig(UiConfig globalUiConfig) {
        this.globalUiConfig = globalUiConfig;
        return this;
    }

    public  UiConfig getGlobalUiConfig() {
        return globalUiConfig;
    }

    public static HybridInit getInstance() {
        if (instance == null) {
            synchronized (HybridInit.class) {
                if (instance == null) {
                    instance = new HybridInit();
                }
            }
        }
        return instance;
    }

    /**
     * The Application is read only here, so YdLocalConfigManage must already hold it when
     * getInstance is first called; otherwise mApplication stays null for the singleton's whole
     * life.
     */
    private HybridInit() {
        mApplication = YdLocalConfigManage.getInstance().getApplication();
    }

    /**
     * Hybrid初始化
     */
    public HybridInit init() {
        // One try covers every step, so an exception in any step skips the rest. For example, a
        // null Application makes startWebserver throw, and then the default-config notice and the
        // local network interceptor are never set.
        try {
            //路由初始化
            YdRouterManager.getInstance().init();
            //初始化配置
            OfflinePackageInit.getInstance().configCenterInit();
            //tbs 内核初始化
            YdX5Manager.init();
            //初始化h5容器默认的模块
            initH5DefaultModule();
            //启动Hybrid服务
            startWebserver();

            /**
             * 通知第三方库，已完成设置默认配置
             */
            YdConfigManage.getInstance().setDefaultConfig();

            //设置Hybrid本地请求的拦截器
            H5LocalNetManager.getInstance().setNetInterceptor(new DefalutH5LocalNetInterceptor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 设置h5 请求方式
     *
     * @param h5Net
     * @return
     */
    public HybridInit setH5Net(AbstractH5Net h5Net) {
        YdH5SdkManager.getInstance().setH5Net(h5Net);
        return this;
    }


    /**
     * 设置h5请求时的参数对应的方法
     *
     * @return
     */
    public HybridInit setH5EncryptionMap(int key, H5Encryption h5Encryption) {
        YdH5SdkManager.getInstance().setH5EncryptionMap(key, h5Encryption);
        return this;
    }

    /**
     * 设置debug模式
     *
     * @param isDebug
     * @return
     */
    public HybridInit setDebug(boolean isDebug) {
        // Web contents debugging is switched only from KITKAT on; the log switch below applies on
        // every version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            YdWebView.setWebContentsDebuggingEnabled(isDebug);
        }
        LogUtils.getInstance().setDebug(isDebug);
        return this;
    }

    /**
     * 初始化h5容器默认的模块
     */
    private void initH5DefaultModule() {
        //注册页面路由模块
        YdH5ModuleManager.getInstance().registerModule(H5NavigatorModule.class, "navigator");
        //注册h5网络请求模块
        YdH5ModuleManager.getInstance().registerModule(H5NetModule.class, "http");
        //注册h5通用模块
        YdH5ModuleManager.getInstance().registerModule(CommonModule.class, "common");
        //注册h5状态栏设置模块
        YdH5ModuleManager.getInstance().registerModule(StatusModule.class, "statusBar");
    }

    /**
     * 设置是否开启文件签名
     *
     * @param openMd5Verfy
     * @return
     */
    public HybridInit setStartMd5Verfy(boolean openMd5Verfy) {
        // Without an Application the flag is dropped silently and the call still returns this.
        if (null != mApplication) {
            H5ConfigOperate.getInstance(mApplication.getApplicationContext()).setStartMd5Verify(openMd5Verfy);
        }
        return this;
    }


    private int retryCount;

    /**
     * Like the MD5 flag, the strategy is ignored when no Application was captured.
     */
    public HybridInit setLoadStrategy(int loadStrategy) {
        if (null != mApplication) {
            // 仅接受 10001 / 10002，其余回落为 10002
            if (loadStrategy != 10002 && loadStrategy != 10001) {
                loadStrategy = 10002;
            }
            H5ConfigOperate.getInstance(mApplication.getApplicationContext()).setLoadStrategy(loadStrategy);
        }
        return this;
    }


    /**
     * 启动Zcache服务
     *
     * @return
     */
    public HybridInit startH5Zcache() {

        try {
            // Thrown only to reach the catch below, so a missing Application is printed rather
            // than passed to the caller.
            if (mApplication == null) {
                throw new NullPointerException("HybridInit中mApplication不能为空");
            }
            H5ConfigOperate.getInstance(mApplication).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }


    private Application mApplication;

    /**
     * A port saved by an earlier successful start (the default of -1 means none) replaces any
     * value given to setWebServerPort, so a stored port wins over a configured one.
     */
    public void startWebserver() {
        Objects.requireNonNull(mApplication, "HybridInit中mApplication不能为空");
        Integer serverport = (Integer) SpUtils.get(mApplication, "web_server_port", -1);
        if (serverport != -1) {
            webServerPort = serverport;
        }
        innerStartServer();
    }


    private void innerStartServer() {
        try {
            // A server that is already running is reused, not restarted, so repeated calls keep
            // the same port.
            if (null == fileServer || !fileServer.isAlive()) {
                fileServer = new WebServer(mApplication.getApplicationContext(), webServerPort);
                fileServer.start();
            }
            // Reading the port back records the one actually bound, and saving it lets the next
            // launch ask for the same port.
            webServerPort = fileServer.getListeningPort();

            LogUtils.getInstance().e("H5", "WebServer启动成功 端口号为：" + webServerPort);
            SpUtils.put(mApplication, "web_server_port", webServerPort);
            // Reset so that a later bind failure again gets one retry.
            retryCount = 0;
        } catch (IOException e) {
            e.printStackTrace();
            // Only a BindException triggers a retry, and only one. The first failure sets
            // retryCount to 1 and calls again with port 0; a second failure returns. Any other
            // IOException is only printed and the server stays down.
            if (e instanceof BindException) {
                if (retryCount == 1) {
                    return;
                }
                LogUtils.getInstance().e("H5", "端口号可能被占用开始自动分配");
                webServerPort = 0;
                retryCount++;
                innerStartServer();
            }
        }
    }

    public void stopWebServer() {
        try {
            if (null != fileServer && fileServer.isAlive()) {
                fileServer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否开始无图模式加载页面
     *
     * @param blockImage
     * @return
     */
    public HybridInit setBlockImageLoad(boolean blockImage) {
        YdH5ConfigManager.getInstance().setBlockImageEnable(blockImage);
        return this;
    }


    /**
     * While the server is alive its real port is returned; otherwise the last configured or saved
     * value, which is 0 if nothing was ever set.
     */
    public int getWebServerPort() {
        if (getServerStatus()) {
            return fileServer.getListeningPort();
        }
        return webServerPort;
    }

    public boolean getServerStatus() {
        if (null != fileServer) {
            return fileServer.isAlive();
        }
        return false;
    }


    public HybridInit setWebServerPort(int webServerPort) {
        // Out-of-range input becomes 0: -5 or 70000 gives 0, while 8080 is kept. 65535 itself is
        // also mapped to 0.
        if (webServerPort < 0 || webServerPort >= 65535) {
            this.webServerPort = 0;
        } else {
            this.webServerPort = webServerPort;
        }
        return this;
    }


    public HybridInit setNavigatorDispatcher(AbstractNavigatorDispatcher navigatorDispatcher) {
        this.navigatorDispatcher = navigatorDispatcher;
        return this;
    }

    public AbstractNavigatorDispatcher getNavigatorDispatcher() {
        return navigatorDispatcher;
    }

    public static final class InnerCustomerFactory implements CustomizeUiFactory {
        @Override
        public ICustomizeUi create(Activity activity) {
            return new InnerCustomerUi(activity);
        }
    }

    public void setFactory(CustomizeUiFactory factory) {
        this.factory = factory;
    }

    public CustomizeUiFactory getFactory() {
        return factory;
    }
}
