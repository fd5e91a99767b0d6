/*
 * Runs a background service that keeps the local intercept table in step with the server every
 * five minutes. A Timer fires on its own thread and posts requestInterceptList onto the handler,
 * which builds the C120 request from the saved flag and last time and keeps the returned request
 * id. The handler accepts only the reply with that id, downloads the zip it names into storageDir,
 * checks that each entry stays inside that directory, unzips it, and saves the returned flag and
 * time for the next round. It then inserts each line of the first entry as a record on a worker
 * thread.
 */
package com.prisalin.ralvodex.base.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.net.request.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.base.util.DateUtil;
import com.prisalin.ralvodex.base.util.ZipUtils;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.dao.InterceptDao;
import com.prisalin.ralvodex.base.db.bean.InterceptInfo;
import com.prisalin.ralvodex.common.AppConfig2;
import com.prisalin.ralvodex.common.ApkDownloadTask;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.intercept.GetInterceptReq;
import com.prisalin.ralvodex.io.intercept.GetInterceptRes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>Type: 拦截列表信息获取 Service</p>
 * <p>Description:每隔一段时间, 自动向服务器请求拦截列表信息 </p>
 * <p/>
 */
public class DownloadInterceptListService extends Service {
    /**
     * Read once in onCreate and reused for every request, so the credentials sent are never
     * refreshed while the service lives.
     */
    private UserInfo                                    currentUser;
    private Timer                                       timer;
    /**
     * Overwritten by each request, so a late reply to an earlier round no longer matches and is
     * ignored by handleMessage.
     */
    private int requestId;
    /**
     * File paths are formed by appending names directly to this string, so without a trailing
     * separator the files would land beside the directory rather than in it, and the containment
     * check would reject them.
     */
    private String                                      storageDir  = AppConfig2.getInstance().filePath;
    /**
     * Written both by the stale-data reset and by each reply, and read later by the download
     * callback, so that callback uses whatever value was assigned last.
     */
    private String                                      zipFilePath = "";

    /**
     * Resolves both paths canonically, so ".." segments and symbolic links are followed before
     * comparing. For example, base /data/x and target /data/xy/f fail because the required prefix
     * is /data/x/. The base directory itself never counts as inside.
     */
    private boolean isInsideStorageDir(String path) throws IOException {
        String base = new File(storageDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        currentUser = CommonUtils.getCurrentUser();
        // The first run happens at once; 1000*60*5 is 300000 ms, the delay between later runs.
        timer.schedule(timerTask, 0, 1000 * 60 * 5); // 立即开始调度，之后每隔5分钟 对任务进行一次调度
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further timer runs, but a runnable already posted to the handler or a download in
        // flight still completes.
        timer.cancel();
        timer = null;
        timerTask = null;
    }


    /**
     * Runs on the Timer's own thread and only posts the request to the handler, so the request and
     * its reply are handled on the thread that created the handler.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    requestInterceptList();
                }

            });

        }

    };


    /**
     * 请求拦截列表
     *
     */
    private void requestInterceptList() {
        GetInterceptReq interceptListReq = new GetInterceptReq();//接口的封包
        // Both stored values are written back only after a download has been unzipped and read.
        String flag = SettingsStore.getInstance().getValue(SettingsStore.PrefKey.INTERCEPT_FLAG, "1");//上一次下载拦截列表的标记 默认为1
        String lasttime = SettingsStore.getInstance().getValue(SettingsStore.PrefKey.INTERCEPT_LAST_TIME, "2016-01-01 00:00:00");//上一次下载拦截列表的时间 默认为开始的时间
        long current = System.currentTimeMillis();
        // On a first run the far-past default time makes this gap exceed a day, so the reset
        // branch below is taken.
        long gapTime = current - DateUtil.getDateByFormat(lasttime, DateUtil.FORMAT_YMDHMS).getTime();
        // 距上次下载超过一天, 清空本地数据并重新全量下载
        if (gapTime > 24 * 60 * 60 * 1000) {
            // 删除拦截表中的数据
            InterceptDao interceptDao = new InterceptDao(getApplicationContext());
            // The table stays empty from here until the new download is inserted, or longer if
            // that download fails.
            interceptDao.deleteAllInterecptInfo();
            //修改请求信息
            String currentFlag = "1";
            String currentTime = "2016-01-01 00:00:00";
            // The reset rebuilds the flag-1 file name and deletes any old copy at that path.
            zipFilePath = storageDir + "YDBMApp_interceptList_" + 1 + ".zip";
            File zipFile = new File(zipFilePath);
            if (zipFile.exists()) {
                zipFile.delete();
            }
            flag = currentFlag;
            lasttime = currentTime;
        }
        // The last two arguments are the flag and lasttime, taken either from settings or from the
        // reset above.
        GetInterceptReq.GetInterceptReqRequest interceptReqRequest = new GetInterceptReq.GetInterceptReqRequest("1.0", currentUser.getCompany(),
                currentUser.getEmpid(), currentUser.getPass(), currentUser.getDev1(), currentUser.getDev2(), flag, lasttime);
        interceptListReq.setData(interceptReqRequest);
        // The reply arrives on handler as a Message whose obj is a ResponseWrapper; the id kept
        // here is how it is matched.
        requestId = RequestCaller.getCaller().call("C120", interceptListReq, handler, true); //拦截列表请求的编号
    }

    /**
     * 拦截列表的请求返回结果
     * 获取拦截列表的下载地址, 下载zip文件, 解压并读取文件, 在子线程中将拦截数据存入数据库
     *
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message is cast to ResponseWrapper, so this handler must receive only
            // RequestCaller replies.
            ResponseWrapper response = (ResponseWrapper) msg.obj;
            // Replies with another id, without a param, or not marked successful are dropped with
            // no message.
            if (requestId == response.getReqID() && response.getParam() != null) {
                if (response.getParam().isSuccess()) {
                    GetInterceptRes interceptRes = (GetInterceptRes) response.getParam();
                    //将拦截返回的结果重新封装下
                    GetInterceptRes.GetInterceptResBean bean = new GetInterceptRes.GetInterceptResBean();
                    bean.setData(interceptRes.getBody().getData());
                    GetInterceptRes.GetInterceptResBean.DataBean dataBean = bean.getData();
                    if (dataBean == null) { //没有返回的结果
                        Toast.makeText(DownloadInterceptListService.this.getApplicationContext(), "拦截列表下载数据异常: ", Toast.LENGTH_SHORT).show();
                    } else {
                        String interceptUrlZip = dataBean.getDatas();  //拦截列表下载地址
                        final String flag = dataBean.getFlag(); //下次请求带入参数
                        final String lastTime = dataBean.getLasttime(); //下次请求的带入参数
                        // The name embeds the flag from the reply; for example, flag 7 gives
                        // storageDir + "YDBMApp_interceptList_7.zip". Because the flag comes from
                        // the server, the path is checked below before use.
                        zipFilePath = storageDir + "YDBMApp_interceptList_" + flag + ".zip";
                        boolean zipPathInStorage;
                        try {
                            zipPathInStorage = isInsideStorageDir(zipFilePath);
                        } catch (IOException e) {
                            zipPathInStorage = false;
                        }
                        // When the path escapes storageDir or cannot be resolved, nothing is
                        // downloaded and the stored flag and time stay as they were, so the next
                        // timer run repeats the same request.
                        if (!zipPathInStorage) {
                            Toast.makeText(DownloadInterceptListService.this.getApplicationContext(), "拦截列表下载数据异常: ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 下载拦截列表的zip文件
                        new ApkDownloadTask(DownloadInterceptListService.this, zipFilePath) { //下载列表的zip
                            @Override
                            protected void onDownloadProgress(Integer... percentage) { //下载进度
                            }

                            @Override
                            protected void onDownloadFinished(Integer result) { // 下载完成

                                final List<String> lines = new ArrayList<>();
                                try {
                                    File zipFile = new File(zipFilePath);   //将下载下来的zip包解压出来
                                    List<String> sNames = ZipUtils.getEntriesNames(zipFile);   //获取压缩包中的文件名列表
                                    for (String sName : sNames) {
                                        // Each entry name is checked before anything is extracted,
                                        // so a single name that resolves outside storageDir, for
                                        // example through "../", aborts the whole archive.
                                        if (!isInsideStorageDir(storageDir + sName)) {
                                            throw new IOException("Zip entry outside of storage directory: " + sName);
                                        }
                                    }
                                    ZipUtils.upZipFile(zipFile, storageDir);    //解压到指定的目录
                                    // Only the first entry is read, with each of its lines
                                    // becoming one intercept record.
                                    String fName = storageDir + sNames.get(0); //解压出来的文件路径
                                    File file = new File(fName);
                                    FileReader fileReader = new FileReader(file);
                                    BufferedReader br = new BufferedReader(fileReader);
                                    String line;
                                    while ((line = br.readLine()) != null) {
                                        lines.add(line);
                                    }
                                    fileReader.close();
                                    br.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(DownloadInterceptListService.this.getApplicationContext(), "拦截列表下载数据异常: ", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Saved once the file has been read, so the next request continues
                                // from this reply's flag and time while the inserts below may
                                // still be running.
                                SettingsStore.getInstance().setValue(SettingsStore.PrefKey.INTERCEPT_FLAG, flag);
                                SettingsStore.getInstance().setValue(SettingsStore.PrefKey.INTERCEPT_LAST_TIME, lastTime);
                                //将解压出来的拦截插入数据库
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        InterceptDao interceptDao = new InterceptDao(DownloadInterceptListService.this.getApplicationContext());
                                        for (String bill : lines) {
                                            // Each record is stamped with its insertion time in
                                            // the same layout as the default last time.
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            interceptDao.addInterceptInfo(new InterceptInfo(bill, sdf.format(new Date()))); // 将数据添加到数据库中
                                        }
                                    }
                                });
                                thread.start();
                            }

                            @Override
                            protected void onProgressUpdate(Object[] values) {
                                // Forwards progress values to onDownloadProgress, which is empty.
                                onDownloadProgress((Integer[]) values);
                            }

                            @Override
                            protected void onPostExecute(Object result) {
                                // Passes the task's result on to onDownloadFinished; the cast
                                // requires that result to be an Integer or null.
                                onDownloadFinished((Integer) result);
                            }
                        }.execute(new String[]{interceptUrlZip});
                    }
                }
            }
        }
    };
}
