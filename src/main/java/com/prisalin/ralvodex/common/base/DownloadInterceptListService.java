/*
 * Keeps a local table of intercepted waybill numbers in sync with the server by polling every five
 * minutes while the service runs. A Timer runs fetchInterceptList, which reads the stored version
 * flag and last-update time from preferences, falls back to a full resync when that time is
 * unparseable or more than a day old, and posts the request asynchronously. On a successful reply
 * the callback downloads a zip from the returned URL and checks that every entry name stays inside
 * downloadDir before unzipping. It then reads the first entry line by line, stores the new version
 * and time, and inserts each line on a separate thread. downloadDir and the userInfo captured in
 * onCreate are shared by every run.
 */
package com.prisalin.ralvodex.common.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.prisalin.ralvodex.common.app.config.PathConfig;
import com.prisalin.ralvodex.common.app.message.AppMessages;
import com.prisalin.ralvodex.common.bean.info.InterceptInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.DBHelper;
import com.prisalin.ralvodex.common.db.PreferenceHelper;
import com.prisalin.ralvodex.common.util.AppUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.ZipUtil;
import com.prisalin.ralvodex.common.net.request.RequestCallback;
import com.prisalin.ralvodex.common.net.download.FileDownloadTask;
import com.prisalin.ralvodex.common.net.io.intercept.GetInterceptReq;
import com.prisalin.ralvodex.common.net.io.intercept.GetInterceptRes;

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
 * 下载拦截列表的service
 */
public class DownloadInterceptListService extends Service {
    /**
     * Created in onCreate and cancelled in onDestroy; a Timer runs its tasks on its own background
     * thread, so every fetch starts off the main thread.
     */
    private Timer timer;
    /**
     * Used both as the archive location and the unzip destination; paths are built by plain
     * concatenation, so entries resolve inside it only when it ends with a separator.
     */
    private String downloadDir = PathConfig.getInstance().rootDir;
    private String zipFilePath = "";
    /**
     * Read once in onCreate, so every poll sends the credentials of the user current at service
     * start.
     */
    private UserInfo userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        userInfo = AppUtils2.getCurrentUser();
        // A delay of 0 makes the first sync run at once, then every 300000 ms.
        timer.schedule(refreshTask, 0, 300000);//5分钟同步一次拦截名单
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops future runs; a fetch already executing on the timer thread still completes.
        timer.cancel();
        timer = null;
        refreshTask = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is used only as a started service.
        return null;
    }

    /**
     * Canonicalises both paths so "..", "." and links are resolved before comparing, and requires
     * the target to lie strictly below the base. Example: with base /data/app/, entry "../x.txt"
     * resolves to /data/x.txt, which does not start with "/data/app/", so it throws; an empty
     * entry resolves to the base itself and also throws.
     */
    private File resolveInDownloadDir(String entryName) throws IOException {
        File base = new File(downloadDir).getCanonicalFile();
        File target = new File(downloadDir + entryName).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + entryName);
        }
        return target;
    }

    //C118 下载拦截列表
    private void fetchInterceptList() {
        GetInterceptReq getInterceptReq = new GetInterceptReq();
        // When nothing is stored, these defaults are the same values the full-resync branch below
        // sets.
        String curInterceptVersion = PreferenceHelper.getInstance().getValue(PreferenceHelper.Keys.INTERCEPT_FLAG, "1");
        String curInterceptUpateTime = PreferenceHelper.getInstance().getValue(PreferenceHelper.Keys.INTERCEPT_LAST_TIME, "2016-01-01 00:00:00");
        //当前时间转为时间戳产生减法操作，间隔大于1天,清除所有，重新开始同步；登录换了网点时清空了上次的时间（空串），同样重新开始
        if (DateUtils.getDateByFormat(curInterceptUpateTime, DateUtils.DATE_TIME_FORMAT) == null
                || System.currentTimeMillis() - DateUtils.getDateByFormat(curInterceptUpateTime, DateUtils.DATE_TIME_FORMAT).getTime() > 1 * 24 * 60 * 60 * 1000) {
            // The day limit is 1*24*60*60*1000 = 86,400,000 ms, which fits in an int. Deleting
            // every row first means the full list from version "1" replaces the old data rather
            // than adding to it.
            DBHelper dbHelper = new DBHelper(getApplicationContext());
            dbHelper.deleteAllInterecptInfo();
            //清除所有拦截数据，并开始全量同步
            curInterceptVersion = "1";
            curInterceptUpateTime = "2016-01-01 00:00:00";
            // Removes an archive left at the version-1 path, which is where a reply with flag "1"
            // will be downloaded.
            zipFilePath = downloadDir + "YDBMApp_interceptList_" + 1 + ".zip";
            File downZipFile = new File(zipFilePath);
            if (downZipFile.exists()) {
                downZipFile.delete();
            }
        }

        // The last two arguments are the version and time chosen above, so after a reset the
        // request starts from the beginning.
        getInterceptReq.setData(new GetInterceptReq.GetInterceptReqRequest("1.0", userInfo.getCompany(), userInfo.getEmpid(), userInfo.getPass(),
                userInfo.getDev1(), userInfo.getDev2(), curInterceptVersion, curInterceptUpateTime));

        // The reply arrives asynchronously in interceptRequest; nothing here waits for it.
        interceptRequest.sendPostStringAsyncRequest("C118", getInterceptReq, true);
    }

    /**
     * 定时更新拦截列表
     */
    private TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            fetchInterceptList();
        }
    };


    /**
     * 返回拦截包裹列表
     */
    private RequestCallback<GetInterceptReq, GetInterceptRes> interceptRequest = new RequestCallback<GetInterceptReq, GetInterceptRes>(this) {

        @Override
        public boolean isShowLoading() {
            // Returns false so that no loading indicator is shown for this background poll.
            return false;
        }

        @Override
        public void onTrueMsg(GetInterceptReq req, GetInterceptRes res) {
            // If the body is null, result is false or data is null, only a toast is shown. Nothing
            // is saved, so the next poll asks again with the same version and time.
            GetInterceptRes.GetInterceptResBean getinterceptResbeans = res.getBody();
            if (AppUtils2.notNull(getinterceptResbeans) && getinterceptResbeans.isResult()) {
                GetInterceptRes.GetInterceptResBean.DataBean getinterceptResbean = getinterceptResbeans.getData();
                if (!AppUtils2.notNull(getinterceptResbean)) {
                    ToastUtils.showToastSafe(AppMessages.NO_DATA);
                } else {
                    final String httpUrl = getinterceptResbean.getDatas();
                    final String curInterceptVersion = getinterceptResbean.getFlag();
                    final String curInterceptUpateTime = getinterceptResbean.getLasttime();

                    // The version and time are saved only after the archive has been read, so
                    // the next poll requests the same data again if the download fails.

                    // Each response keeps its own archive path, which onPostExecute reads.
                    final String taskZipFilePath = downloadDir + "YDBMApp_interceptList_" + curInterceptVersion + ".zip";

                    // onPostExecute receives the download's integer result but does not check it;
                    // a missing or broken archive surfaces as an IOException below.
                    FileDownloadTask interceptFileDownloadTask = new FileDownloadTask(DownloadInterceptListService.this, taskZipFilePath) {
                        @Override
                        protected void onPostExecute(Integer integer) {
                            super.onPostExecute(integer);
                            final List<String> lines = new ArrayList<String>();
                            File zipfile = new File(taskZipFilePath);
                            try {
                                // All entry names are checked before extraction, so one name
                                // outside downloadDir aborts the whole archive before any file is
                                // written.
                                ArrayList<String> unZipNames = ZipUtil.getEntriesNames(zipfile);
                                for (String entryName : unZipNames) {
                                    resolveInDownloadDir(entryName);
                                }
                                ZipUtil.upZipFile(zipfile, downloadDir);
                                // Only the first entry is read. An archive with no entries makes
                                // get(0) throw IndexOutOfBoundsException, which the IOException
                                // catch does not handle.
                                FileReader fr = new FileReader(resolveInDownloadDir(unZipNames.get(0)));
                                BufferedReader bf = new BufferedReader(fr);
                                String strLine;
                                while ((strLine = bf.readLine()) != null) {
                                    lines.add(strLine);
                                }
                                fr.close();
                                bf.close();
                                // These values are saved only after a complete read. After an
                                // IOException they keep their old values, and the same data is
                                // requested on the next poll.
                                PreferenceHelper.getInstance().setValue(PreferenceHelper.Keys.INTERCEPT_FLAG, curInterceptVersion);
                                PreferenceHelper.getInstance().setValue(PreferenceHelper.Keys.INTERCEPT_LAST_TIME, curInterceptUpateTime);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // Starts even after an IOException, inserting whatever lines were
                            // collected, possibly none. Each line becomes one record stamped with
                            // the insertion time.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    DBHelper dbHelper = new DBHelper(DownloadInterceptListService.this.getApplicationContext());
                                    //解压的文件一行一行读，插入数据
                                    for (String waybillNo : lines) {
                                        // A new formatter for each line keeps this thread from
                                        // sharing a SimpleDateFormat, which is not thread-safe.
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        String dateTime = format.format(new Date());
                                        InterceptInfo info = new InterceptInfo(waybillNo, dateTime);
                                        dbHelper.addInterceptInfo(info);
                                    }
                                }
                            }).start();
                        }

                        @Override
                        protected void onProgressUpdate(Integer... integers) {
                        }
                    };
                    // The URL from the reply's data field is the download source; the file goes to
                    // taskZipFilePath.
                    interceptFileDownloadTask.execute(httpUrl);
                }
            } else {
                ToastUtils.showToastDebug("拦截件返回 为 false");
            }
        }

        @Override
        public void onFalseMsg(GetInterceptReq req, GetInterceptRes res) {
        }

        @Override
        public void onErrorMsg(GetInterceptReq req) {
            super.onErrorMsg(req);
        }
    };
}
