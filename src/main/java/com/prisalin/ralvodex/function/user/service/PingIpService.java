/*
 * Periodically probes a list of server addresses and saves the fastest usable one in shared
 * preferences under newSingle and newSingleTest. A Timer fires five seconds after the singleton is
 * built and then every thirty minutes, posting to a handler that runs doCheckIpPingTask. That
 * check does one of two things. When no list is saved, it fetches the address list from a series
 * of hosts through getIpList, doGetIpListTask and failToDo. When a list is saved, it probes the
 * list one address at a time through testNet and doAfterTestTask, each request running on a new
 * thread and reporting back on the main thread. The probing state (mIps, currentIndex, treeMap,
 * startTime, endTime) is shared across these callbacks and is cleared by doResetTask at the end of
 * a pass or by stop.
 */
package com.prisalin.ralvodex.function.user.service;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bonree.agent.android.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.WeakHandler;
import com.prisalin.ralvodex.function.iplist.IpBean;
import com.prisalin.ralvodex.function.user.testclient.TestDnsInterceptor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 定时去检查各条线路是否正常
 */

public class PingIpService {

    private static final String TAG = "PingIpService";

    /**
     * Volatile so the double-checked locking in getInstance does not publish a partly built
     * instance.
     */
    private static volatile PingIpService pingIpService;
    private TimerTask mPingIP;
    private Timer mTimer;
    private OkHttpClient mOkHttpClient;
    private String mNewSingle;//本地之前存储的最优IP
    /**
     * Collects each in-flight request observer so stopTimer can dispose them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Wall-clock millis around one probe; endTime stays 0 for a failed probe, which makes their
     * difference negative.
     */
    private long startTime = 0;
    private long endTime = 0;

    private String ipArray;//本地存储的iplist
    private String localArrays = "[\"203.0.113.1\",\"203.0.113.2\",\"203.0.113.3\",\"203.0.113.4\"]";//本地写死的IP列表
    /**
     * Ascending by elapsed millis, so the first entry is the fastest probe; all failures use the
     * key 999999, so a later failure replaces an earlier one, and equal timings also overwrite
     * each other.
     */
    private TreeMap<Long, String> treeMap = new TreeMap<>();//存对应耗时的树Map
    /**
     * A probe faster than this many millis is accepted at once and ends the pass.
     */
    private long NET_VALUE = 150;         //测试联通性耗时标准值
    /**
     * Before aliIp is probed, any recorded timing under this many millis ends the pass without
     * trying it.
     */
    private long NO_NET_VALUE = 500;         //没网状态的值


    private String aliIp;//阿里的IP挂在最后去
    /**
     * -1 means the first probe was the saved address rather than an entry of mIps; each finished
     * probe advances it before the next list entry is taken.
     */
    private int currentIndex = -1;

    private List<String> mIps = new ArrayList<>();//需要动态轮询的IP
    /**
     * Hosts tried in order for the address-list fetch; failToDo drops the head after each failure.
     */
    private List<String> ipForHost = new ArrayList<>();

    /**
     * 实例化单例对象
     */
    private PingIpService() {
        LogUtils.i(TAG, "创建了");
        // Field initializers, including handler, run before this body, so the handler exists
        // before the timer can fire.
        setTimerTask();
        initOkHttpClient();
    }

    public static PingIpService getInstance() {
        // The unlocked first check skips synchronization once the instance exists; the second
        // check inside the lock stops two threads from both constructing it.
        if (pingIpService == null) {
            synchronized (PingIpService.class) {
                if (pingIpService == null) {
                    pingIpService = new PingIpService();
                }
            }
        }
        return pingIpService;
    }

    private void initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new TestDnsInterceptor())
                .readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS).hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Checks the certificate against the fixed gateway host name rather than
                        // the hostname argument passed in.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify("api-gateway.example", session);
                    }
                });
        if (builder instanceof OkHttpClient.Builder) {
            mOkHttpClient = OkHttp3Instrumentation.builderInit(builder);
        } else {
            mOkHttpClient = builder.build();
        }
    }

    /**
     * 结束定时任务
     */
    public void stop() {
        // The singleton is not cleared, so a later getInstance returns this same instance without
        // scheduling the timer again.
        stopTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mCompositeDisposable != null) {
            // Disposing pending observers keeps a late response from reaching doAfterTestTask or
            // failToDo after the stop.
            mCompositeDisposable.clear();
        }
        doResetTask();
    }

    private void setTimerTask() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mPingIP = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; the extra five-second delay puts the first check about
                // ten seconds after construction.
                handler.sendEmptyMessageDelayed(0, 5 * 1000);
            }
        };
        mTimer.schedule(mPingIP, 5 * 1000, 30 * 60 * 1000);//5秒后开始,每30分钟循环一次
    }

    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            LogUtils.d(TAG, "定时器执行了任务");
            doCheckIpPingTask();
            return false;
        }
    });

    /**
     * 开启一次检查iplist/ping的任务
     */
    private void doCheckIpPingTask() {
        // The autoPingIp preference defaults to true, so checks run unless it has been set to
        // false.
        if (!SPController.getInstance().getBooleanValue("autoPingIp", true)) {
            LogUtils.d(TAG, "关闭了自动切换网络");
            return;
        }
        // newSingleTest holds the address set by the last probe or selection, and doDealTask
        // probes it first.
        mNewSingle = SPController.getInstance().getValue("newSingleTest", "");
        LogUtils.d(TAG, "本地存储的最优IP: " + mNewSingle);
        String iplist = SPController.getInstance().getValue("newLocalIplist", "");
        if (TextUtils.isEmpty(iplist)) {
            //没获取过iplist这里要去重新获取iplist
            LogUtils.d(TAG, "newLocalIplist为空,需要获取iplist");
            // With no saved list, the list is fetched from four built-in addresses and then the
            // hns host name, in that order.
            ipForHost.clear();
            ipForHost.add("203.0.113.1");
            ipForHost.add("203.0.113.2");
            ipForHost.add("203.0.113.3");
            ipForHost.add("203.0.113.4");
            ipForHost.add("hns.example");
            getIpList();
        } else {
            LogUtils.d(TAG, "newLocalIplist不为空");
            //直接进行ping IP测试
            ipArray = iplist;
            pingThisIp();
        }
    }

    private void pingThisIp() {
        ipForHost.clear();
        try {
            // Gson yields a raw ArrayList here; a malformed saved list falls back to the built-in
            // localArrays.
            mIps = new Gson().fromJson(ipArray, ArrayList.class);
        } catch (JsonSyntaxException e) {
            ipArray = localArrays;
            mIps = new Gson().fromJson(ipArray, ArrayList.class);
        }
        // An empty list leaves nothing to probe, so the pass ends here.
        if (ListUtils.isEmpty(mIps)) {
            doResetTask();
            return;
        }
        //先调整好顺序阿里的IP放到最后去
        LogUtils.d(TAG, "mIps调整阿里ip前: " + mIps.toString());
        aliIp = "203.0.113.4";
        // Removing then appending leaves aliIp as the last entry, so it is probed after every
        // other address; e.g. [A, aliIp, B] becomes [A, B, aliIp].
        if (mIps.contains(aliIp)) {
            mIps.remove(aliIp);
        }
        mIps.add(aliIp);
        LogUtils.d(TAG, "mIps调整阿里ip后: " + mIps.toString());

        doDealTask();

    }

    /**
     * 串行测试所有线路
     */
    private void doDealTask() {
        //判断是否是阿里的
        if (!mNewSingle.equals(aliIp)) {
            // The saved address is re-checked first with currentIndex still -1, so a failed or
            // slow result continues at index 0; when the saved address is aliIp, the pass starts
            // at the head of the list instead, because aliIp is kept for last.
            LogUtils.d(TAG, "当前线路非阿里");
            testNet(mNewSingle);
        } else {
            LogUtils.d(TAG, "当前线路是阿里的");
            currentIndex = 0;
            testNet(mIps.get(currentIndex));
        }
    }


    /**
     * 开始测试请求接口的联通性
     *
     * @param ip
     */
    private void testNet(final String ip) {
        // aliIp is only reached as the last list entry, so the timings of all other addresses are
        // already in treeMap.
        if (ip.equals(aliIp)) {
            //测阿里线路前,先看已测的线路里是否有可用的
            boolean flag = true;
            ArrayList<String> existIps = new ArrayList<>();
            for (Map.Entry<Long, String> entry : treeMap.entrySet()) {
                String value = entry.getValue();
                long key = entry.getKey();
                // Since treeMap is ascending, if any key is under NO_NET_VALUE the first entry is
                // too; e.g. {180: A, 999999: B} stores A, while {620: A, 999999: B} goes on to
                // probe aliIp.
                if (key < NO_NET_VALUE) {
                    flag = false;
                }
                existIps.add(value);
            }
            if (!flag && !ListUtils.isEmpty(existIps)) {
                //说明不是全部都没网,就缓存第一个IP好了
                SPController.getInstance().setValue("newSingle", existIps.get(0));
                SPController.getInstance().setValue("newSingleTest", existIps.get(0));
                LogUtils.d(TAG, "苏州线路并非全部不通,存储的最优IP:" + existIps.get(0));
                doResetTask();
                return;
            }
            LogUtils.d(TAG, "苏州线路全部不通");
        }
        // Timing starts before the request is scheduled, so thread start-up and the hop back to
        // the main thread count toward the elapsed time.
        startTime = System.currentTimeMillis();
        // The ip is not part of the request URL; it is recorded in newSingleTest just before the
        // fixed gateway request is sent.
        SPController.getInstance().setValue("newSingleTest", ip);
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Stays 404 unless a response arrives; only 200 counts as reachable in onNext.
                int myCode = 404;
                try {
                    Request request = new Request.Builder().url(
                            "https://api-gateway.example:38861/apiGateway/beat").build();
                    Call call;
                    if (mOkHttpClient instanceof OkHttpClient)
                        call = OkHttp3Instrumentation.newCall(mOkHttpClient, request);
                    else
                        call = mOkHttpClient.newCall(request);
                    Response taskResponse = call.execute();
                    myCode = taskResponse.code();
                    // The body is read inside the try, so an IOException while reading it is also
                    // reported through onError.
                    LogUtils.d(TAG, "测试接口返回" + taskResponse.body().string());
                    emitter.onNext(myCode);
                } catch (IOException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                } finally {
                    // After onError the emitter ignores this onComplete.
                    emitter.onComplete();
                }
            }
        });
        DisposableObserver<Integer> observer = new DisposableObserver<Integer>() {

            @Override
            public void onNext(Integer value) {
                LogUtils.d(TAG + " ", "测试 value:" + value);
                if (value == 200) {
                    endTime = System.currentTimeMillis();
                } else {
                    // A non-200 code leaves endTime at 0, so doAfterTestTask treats the address as
                    // failed.
                    endTime = 0;
                }
                doAfterTestTask(ip);
            }

            @Override
            public void onError(Throwable e) {
                endTime = 0;
                doAfterTestTask(ip);
            }

            @Override
            public void onComplete() {

            }
        };
        // Results are observed on the main thread, so doAfterTestTask and the shared state it
        // touches run there.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // Tracked so stopTimer can dispose it.
        mCompositeDisposable.add(observer);
    }

    private void doResetTask() {
        // Clears only per-pass state; the saved preferences and ipArray are kept.
        currentIndex = -1;
        startTime = 0;
        endTime = 0;
        if (mIps != null) {
            mIps.clear();
        }
        if (treeMap != null) {
            treeMap.clear();
        }
    }

    /**
     * Ping IP过后的通用操作
     */
    private void doAfterTestTask(String ip) {
        // A failed probe has endTime 0, so alltime is negative: a startTime of 1000 gives -1000.
        long alltime = endTime - startTime;//结束时间减去开始时间为测试联通性的时间
        LogUtils.d(TAG, "请求完了: ip :" + ip + ",time : " + alltime);
        if (alltime <= 0) {
            LogUtils.d(TAG, "线路不通: " + ip + ",需要切换下一条");
            // Failures share the key 999999, so only the latest failed address stays in treeMap,
            // and any real timing sorts before it.
            treeMap.put(999999L, ip);
            currentIndex++;
            // Past the last index, the pass ends by saving the best recorded address.
            if (currentIndex <= mIps.size() - 1) {
                testNet(mIps.get(currentIndex));
            } else {
                doSelectedBestNet();
                doResetTask();

            }
        } else if (alltime < NET_VALUE) {
            // Example: 120 ms beats the 150 ms NET_VALUE, so this address is saved and the rest of
            // the list is skipped.
            LogUtils.d(TAG, "请求低于标准值,不继续执行了");
            //将当前ip设用户默认
            SPController.getInstance().setValue("newSingle", ip);
            SPController.getInstance().setValue("newSingleTest", ip);
            doResetTask();
        } else {
            LogUtils.d(TAG, "线路高于标准值: " + ip + ",需要切换下一条");
            // Example: 300 ms works but is slow, so it is recorded under key 300 and the next
            // address is tried.
            treeMap.put(alltime, ip);
            currentIndex++;
            if (currentIndex <= mIps.size() - 1) {
                testNet(mIps.get(currentIndex));
            } else {
                doSelectedBestNet();
                doResetTask();
            }

        }


    }

    /**
     * 遍历treemap将最优IP内容存入本地
     */
    private void doSelectedBestNet() {
        // Takes the first entry of the ascending treeMap, the smallest elapsed time; when every
        // probe failed, this is the last failed address under 999999.
        ArrayList<String> existIps = new ArrayList<>();
        for (Map.Entry<Long, String> entry : treeMap.entrySet()) {
            existIps.add(entry.getValue());
        }
        if (!ListUtils.isEmpty(existIps)) {
            SPController.getInstance().setValue("newSingle", existIps.get(0));
            SPController.getInstance().setValue("newSingleTest", existIps.get(0));
            LogUtils.d(TAG, "全都测试完了, 没办法只能存储的最优IP:" + existIps.get(0));
            // Clearing the saved list makes the next check fetch a fresh address list.
            SPController.getInstance().setValue("newLocalIplist", "");
        }
    }

    private void getIpList() {
        if (ListUtils.isEmpty(ipForHost)) {
            // Every host has failed, so the built-in list is saved as newLocalIplist and later
            // checks take the probing branch.
            LogUtils.d(TAG, "ipForHost为空,结束  hns获取全部失败, 采用本地写死的ip");
            SPController.getInstance().setValue("newLocalIplist", localArrays);
            //测试IP
            pingThisIp();
            return;
        }
        // Always tries the head; failToDo removes it after a failure and calls back here.
        String ip = ipForHost.get(0);
        LogUtils.d(TAG, "ipForHost : " + ip);
        doGetIpListTask(ip);
    }

    private void doGetIpListTask(final String ip) {

        Observable<String> ob = Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> e) throws IOException {
                String respData = null;
                HttpURLConnection httpURLConnection = null;
                try {
                    // POSTs an empty body to the list endpoint on the given address or host name.
                    URL url = new URL("https://" + ip + "/apiGateway/getIpList");
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    // Null managers make the context use the platform's default key and trust
                    // managers.
                    sslContext.init(null, null, null);
                    // 获取SSLSocketFactory对象
                    SSLSocketFactory ssf = sslContext.getSocketFactory();
                    // 创建HostnameVerifier对象   不验证域名HostnameVerifier
                    HostnameVerifier verifier = new HostnameVerifier() {

                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return true;
                        }
                    };
                    if (ssf != null && Build.VERSION.SDK_INT >= 17) {
                        ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(ssf);
                    }
                    //不验证域名
                    ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(verifier);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", CommonUtil.getUserAgent());
                    httpURLConnection.setRequestProperty("App-Key", "YOUR_APP_KEY");
                    // App-Timestamp carries the current time in millis.
                    httpURLConnection.setRequestProperty("App-Timestamp", String.valueOf(System.currentTimeMillis()));
                    httpURLConnection.setReadTimeout(10000);
                    httpURLConnection.setConnectTimeout(5000);
                    // Opening and closing the output stream sends the empty POST body before the
                    // response code is read.
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    outputStream.close();
                    int responseCode = httpURLConnection.getResponseCode();
                    // Only a 200 with a non-empty body reaches onNext; any other code, an empty
                    // body or an exception ends in onError, which moves on to the next host.
                    if (responseCode == 200) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        respData = StringUtils.convertStreamToString(inputStream);
                        inputStream.close();
                        if (TextUtils.isEmpty(respData)) {
                            e.onError(null);
                            return;
                        }
                        e.onNext(respData);
                    } else
                        e.onError(null);

                } catch (Exception ex) {
                    e.onError(null);
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    e.onComplete();
                }
            }
        });

        DisposableObserver<String> disposableObserver = new DisposableObserver<String>() {
            @Override
            public void onNext(String value) {
                if (!StringUtils.isEmpty(value)) {
                    try {
                        IpBean ipBean = new Gson().fromJson(value, IpBean.class);
                        if (ipBean != null) {
                            // The ips field is written back out as a JSON array string so it can
                            // be stored and parsed like a saved list.
                            ipArray = new Gson().toJson(ipBean.getIps());
                            // An empty list serializes to [] and a null field to null, both under
                            // 10 characters; one seven-character address in quotes and brackets is
                            // 11, which passes.
                            if (TextUtils.isEmpty(ipArray) || ipArray.length() < 10) {//长度过短说明接口返回有问题
                                LogUtils.d(TAG, "iplist返回长度不对:" + ipForHost.size());
                                failToDo();
                            } else {
                                LogUtils.d(TAG, "iplist返回正常,准备探测");
                                // Saved before probing so later checks skip the fetch.
                                SPController.getInstance().setValue("newLocalIplist", ipArray);
                                pingThisIp();
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.d(TAG, "iplist返回解析异常:" + ipForHost.size());
                        failToDo();
                    }

                } else {
                    LogUtils.d(TAG, "iplist返回为空:" + ipForHost.size());
                    failToDo();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any fetch error moves on to the next host.
                failToDo();
            }

            @Override
            public void onComplete() {
            }
        };
        ob.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        mCompositeDisposable.add(disposableObserver);


    }

    private void failToDo() {
        if (!ListUtils.isEmpty(ipForHost)) {
            // Drops the host that just failed and retries with the next; after the last one is
            // dropped, getIpList falls back to the built-in list.
            ipForHost.remove(0);
            getIpList();
        }

    }

}
