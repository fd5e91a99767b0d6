/*
 * Screen that reconciles locally stored pending-sign and pending-pickup lists with the server,
 * starting from two buttons. The sign path sends C093, downloads the zip named in the reply,
 * checks and extracts it, and reads mail numbers from its first entry. A background thread then
 * deletes local status-0 distribute records that are absent and were allocated before the URL's
 * timestamp. The pickup path sends C121 and deletes absent status-0 receive records allocated
 * before the request. OnTrigger matches each reply by the request ID saved at click time, and a
 * static 1.5-second guard throttles clicks.
 */
package com.prisalin.ralvodex;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.http.net.RequestCaller;
import com.prisalin.ralvodex.base.http.message.ResponseWrapper;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.util.ZipUtils;
import com.prisalin.ralvodex.base.db.bean.DistributeInfo;
import com.prisalin.ralvodex.base.db.bean.ReceiveInfo;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.ReceiveInfoDao;
import com.prisalin.ralvodex.common.AppConfig2;
import com.prisalin.ralvodex.common.ApkDownloadTask;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.syncnotembra.GetEmbracePartsReq;
import com.prisalin.ralvodex.io.syncnotembra.GetEmbracePartsRes;
import com.prisalin.ralvodex.io.syncnotsign.GetallSignlistReq;
import com.prisalin.ralvodex.io.syncnotsign.GetallSignlistRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.TopBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 列表数据同步页面
 */
public class SynchroListActivity extends ActivityBase implements View.OnClickListener {
    private TopBar topBar;
    private Context context;
    private TextView syncNotSignView, syncNotEmbraView;
    private DistributeDao distributeDao;
    private ReceiveInfoDao receiveDao;
    /**
     * Replaced by the status-0 query inside the background thread, so its contents are only
     * meaningful after that query ran.
     */
    private List<DistributeInfo> distributeList = new ArrayList<>();
    private List<ReceiveInfo> receiveList = new ArrayList<>();
    /**
     * Set when the sign request is sent; OnTrigger compares each reply's ID against it to pick the
     * sign branch.
     */
    private int signReqId;
    private String zipFilePath;
    /**
     * Paths are built by plain string concatenation with this prefix, so it must end with a
     * separator for files to land inside it.
     */
    private String unzipDir = AppConfig2.getInstance().fileDir;
    private UserInfo currentUser;
    //静态变量，记录上次点击时间
    private static long lastClickTime;
    //揽件的请求ID
    private int embraceReqId;
    /**
     * Seconds since the epoch, captured when C121 is sent; it stays null until the pickup button
     * is first clicked.
     */
    private Long embraceStartTime;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_synchro_list);
        // The user's company, employee id and credentials fill both request bodies, so this must
        // be set before any click.
        currentUser = CommonUtils.getCurrentUser();
        distributeDao = new DistributeDao(this);
        receiveDao = new ReceiveInfoDao(this);
        context = this;
        initViews();

    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("列表数据同步");
        syncNotSignView = (TextView) findViewById(R.id.tv_sync_notsign);
        syncNotSignView.setOnClickListener(this);
        syncNotEmbraView = (TextView) findViewById(R.id.tv_sync_notembra);
        syncNotEmbraView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A second click inside the guard window only shows a notice and sends nothing.
        if (isFastDoubleClick()) {
            showInfo("正在初始化,请稍候重试");
        } else {
            switch (v.getId()) {
                case R.id.tv_sync_notsign:
                    GetallSignlistReq req = new GetallSignlistReq();
                    req.setData(new GetallSignlistReq.GetallSignlistReqRequest("1.0", currentUser.getCompany(), currentUser.getEmpid(), currentUser.getPass(), currentUser.getDev1(), currentUser.getMobile()));
                    // The returned ID is kept so the asynchronous reply can be recognised in
                    // OnTrigger.
                    signReqId = RequestCaller.getCaller().call("C093", req, true);
                    showDialog("同步待签收。。。");
                    break;
                case R.id.tv_sync_notembra:
                    GetEmbracePartsReq embraReq = new GetEmbracePartsReq();
                    embraReq.setData(new GetEmbracePartsReq.GetEmbracePartsReqRequest(currentUser.getCompany(), currentUser.getEmpid()));
                    embraceReqId = RequestCaller.getCaller().call("C121", embraReq, true);
                    // Whole seconds taken right after sending; local pickup records allocated at
                    // or after this moment are never deleted.
                    embraceStartTime = System.currentTimeMillis() / 1000;
                    showDialog("同步待揽件。。。");
                default:
                    break;
            }
        }
    }

    @Override
    public void OnTrigger(int triggerType, TriggerEvent event) {
        super.OnTrigger(triggerType, event);
        int reqId;
        // Every event is assumed to carry a ResponseWrapper; its request ID selects which sync
        // branch, if any, handles it.
        ResponseWrapper responseWrapper = (ResponseWrapper) event.getObjParam();
        reqId = responseWrapper.getReqID();
        // The two checks are independent ifs; the same reply can only match one while the stored
        // IDs differ.
        if (signReqId == reqId) {
            // 列表待签收数据同步
            if (responseWrapper.getParam() != null && responseWrapper.getParam().isSuccess()) {
                GetallSignlistRes res = (GetallSignlistRes) responseWrapper.getParam();
                GetallSignlistRes.GetallSignlistResBean body = res.getBody();
                if (body.isResult()) {
                    GetallSignlistRes.GetallSignlistResBean.DataBean data = body.getData();
                    if (data == null) {
                        hideDialog();
                        showInfo("同步失败");
                        return;
                    }
                    String downloadURL = data.getUrl();
                    Toast.makeText(context, "同步成功", Toast.LENGTH_SHORT).show();
                    // URLs shorter than 42 characters, the empty string included, are treated as a
                    // failed sync before any download.
                    if (downloadURL.length() < 42 || "".equals(downloadURL)) {
                        hideDialog();
                        showInfo("同步失败");
                        return;
                    }
                    //解析url链接获取时间戳时间
                    Date date = parseTimestampFromUrl(downloadURL);
                    // The parsed Date is formatted and re-parsed in whole seconds, so any
                    // milliseconds are dropped: for example, 1,500 ms past a second becomes that
                    // second.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String fname = sdf.format(date);
                    final Long signTime = parseToSeconds(fname);
                    // A fixed file name is reused, so any earlier download is removed first and
                    // the task writes a fresh file.
                    zipFilePath = unzipDir + "YDBMApp_getallsignlis_001.zip";
                    File zipFile = new File(zipFilePath);
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                    // The download task writes to zipFilePath; execute passes the URL, and
                    // onPostExecute forwards to onDownloadFinished.
                    new ApkDownloadTask(context, zipFilePath) {

                        @Override
                        protected void onProgressChanged(Integer... args) {

                        }

                        @Override
                        protected void onDownloadFinished(Integer result) {
                            final List<String> sList = new ArrayList<>();
                            try {
                                File zipFile = new File(zipFilePath);
                                // Every entry name is checked before anything is extracted, so one
                                // entry that resolves outside unzipDir aborts the whole sync with
                                // a failure message.
                                ArrayList<String> entriesNames = ZipUtils.getEntriesNames(zipFile);
                                for (String entryName : entriesNames) {
                                    if (!isInsideDir(unzipDir, entryName)) {
                                        throw new IOException("zip entry outside target directory: " + entryName);
                                    }
                                }
                                //解压文件
                                ZipUtils.upZipFile(zipFile, unzipDir);
                                // Only the first entry is read, one line per record; each line
                                // holds a mail number optionally followed by '#' and more text.
                                FileReader fReader = new FileReader(new File(unzipDir + entriesNames.get(0)));
                                BufferedReader bReader = new BufferedReader(fReader);
                                String fLine;
                                while ((fLine = bReader.readLine()) != null) {
                                    sList.add(fLine);
                                }
                                fReader.close();
                                bReader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                hideDialog();
                                showInfo("同步失败");
                                return;
                            }
                            // The database comparison and deletions run on a new thread, after
                            // extraction and reading have finished.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    //遍历未签收数据库,将是否存在的标识存入一个int类型变量中
                                    if (sList != null && sList.size() > 0) {
                                        // Only status-0 (not yet signed) records are compared
                                        // against the server list.
                                        distributeList = distributeDao.queryRealDistributListByStatus(0);
                                        if (distributeList != null && distributeList.size() > 0) {
                                            // Each local record is checked against every line, so
                                            // the cost is local count times line count.
                                            for (int i = 0; i < distributeList.size(); i++) {
                                                int isExist = 0;
                                                //遍历好运单号列表,将运单号与数据库中的未签收运单号比较,有相同运单号,标识为1,否则为0
                                                for (int j = 0; j < sList.size(); j++) {
                                                    // The mail number is the text before the first '#',
                                                    // or the whole line when it has none.
                                                    int isSplit = sList.get(j).indexOf("#");
                                                    String mailNo = isSplit < 0 ? sList.get(j) : sList.get(j).substring(0, isSplit);
                                                    if (distributeList.get(i).getMailNo().equals(mailNo)) {
                                                        isExist = 1;
                                                        break;
                                                    }

                                                }
                                                // A record is deleted only when no line matches it,
                                                // its allocation time is non-empty, and that time in
                                                // seconds is strictly earlier than signTime; one
                                                // allocated after the server list was stamped is
                                                // kept because the list cannot contain it yet.
                                                if (isExist == 0) {
                                                    if (distributeList.get(i).getAllocTime() != null && !"".equals(distributeList.get(i).getAllocTime())) {
                                                        if ((parseToSeconds(distributeList.get(i).getAllocTime())) < signTime) {
                                                            int isSuceess = distributeDao.deleteNotSignInfoByMailNo(distributeList.get(i).getMailNo());
                                                            if (isSuceess != 0) {
                                                                Log.i("shanvuh", "true");
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                        // The dialog is dismissed whether or not any record was
                                        // deleted.
                                        hideDialog();
                                        // prepare gives this plain thread a looper, and quit is
                                        // requested before loop, so loop finds the queue quitting
                                        // and returns instead of blocking.
                                        Looper.prepare();
                                        Looper.myLooper().quit();
                                        Looper.loop();
                                    } else {
                                        hideDialog();
                                    }
                                }
                            }).start();
                        }

                        @Override
                        protected void onProgressUpdate(Integer... values) {
                            this.onProgressChanged(values);
                        }

                        @Override
                        protected void onPostExecute(Integer result) {
                            this.onDownloadFinished(result);
                        }


                    }.execute(downloadURL);
                } else {
                    hideDialog();
                    // When the server reports no result, its remark text is shown as the message.
                    showInfo(body.getRemark());
                }
            } else {
                hideDialog();
                showInfo("网络异常");
            }
        }
        if (embraceReqId == reqId) {
            if (responseWrapper.getParam() != null && responseWrapper.getParam().isSuccess()) {
                GetEmbracePartsRes res = (GetEmbracePartsRes) responseWrapper.getParam();
                GetEmbracePartsRes.GetEmbracePartsBean body = res.getBody();
                if (body.isResult()) {
                    List<GetEmbracePartsRes.GetEmbracePartsBean.DataBean> dataList = body.getData();
                    // An empty or missing server list means nothing is pending, so every local
                    // pickup record is deleted.
                    if (dataList == null || dataList.size() == 0) {
                        //删除未揽件数据库
                        receiveDao.deleteAllReceiveInfonot();
                        hideDialog();
                        showInfo("同步成功");
                        return;
                    }
                    //未揽件数据表
                    receiveList = receiveDao.queryRealReceiveListByStatus(0);
                    if (receiveList != null && receiveList.size() > 0) {
                        // Without a start time the cut-off for deletion is unknown, so the sync is
                        // reported as failed and nothing is deleted.
                        if (embraceStartTime == null) {
                            hideDialog();
                            showInfo("同步失败");
                            return;
                        }
                        //遍历未揽件数据库
                        for (int i = 0; i < receiveList.size(); i++) {
                            int isExit = 0;
                            for (int j = 0; j < dataList.size(); j++) {
                                // Server order ids are matched exactly against local ones; the
                                // first match ends the inner loop.
                                if (dataList.get(j).getOrderid().equals(receiveList.get(i).getOrderID())) {
                                    isExit = 1;
                                    break;
                                }
                            }
                            //不存在
                            if (isExit == 0) {
                                if (receiveList.get(i).getAllocTime() != null && receiveList.get(i).getOrderID() != null) {
                                    // For example, with embraceStartTime 1000, a record allocated
                                    // at 999 seconds and missing from the server list is deleted,
                                    // while one allocated at 1000 is kept.
                                    if ((parseToSeconds(receiveList.get(i).getAllocTime())) < embraceStartTime) {
                                        //删除未揽件数据库
                                        receiveDao.deleteReceiveInfoByOrderid(receiveList.get(i).getOrderID());
                                    }
                                }
                            }

                        }
                    }
                    hideDialog();
                    showInfo("同步成功");
                } else {
                    hideDialog();
                    showInfo("同步失败");
                }
            } else {
                hideDialog();
                showInfo("网络异常");
            }
        }
    }

    //读取URL字符串,取出时间戳部分
    private static Date parseTimestampFromUrl(String url) {
        // The current time is the fallback returned when the URL has no usable timestamp or
        // parsing fails.
        Date date = new Date();
        SimpleDateFormat defaultFormat = new SimpleDateFormat("yyMMddHHmmssSSS");
        try {
            // The last path segment is taken, then the text before its first underscore, which is
            // parsed with the yyMMddHHmmssSSS pattern.
            String[] strings = url.split("/");
            if (strings.length == 0) {
                return date;
            }
            String fileName = strings[strings.length - 1];
            String[] strings1 = fileName.split("_");
            if (strings1.length == 0) {
                return date;
            }
            String format = strings1[0];
            date = defaultFormat.parse(format);
        } catch (Exception e) {
        }
        return date;
    }

    private static boolean isInsideDir(String baseDir, String entryName) throws IOException {
        // Both paths are made canonical so that ".." parts and links are resolved; for base
        // "/d/f/", entry "../x" becomes "/d/x" and is rejected, while "a/b" becomes "/d/f/a/b" and
        // is accepted.
        String basePath = new File(baseDir.isEmpty() ? "." : baseDir).getCanonicalPath();
        String entryPath = new File(baseDir + entryName).getCanonicalPath();
        // A separator is appended before the prefix test so a sibling such as "/d/files2" does not
        // pass as inside "/d/files".
        return entryPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * Parses the same yyyy-MM-dd HH:mm:ss form used for allocation times and returns whole seconds
     * since the epoch.
     */
    private Long parseToSeconds(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date d = null;
        try {
            d = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (d.getTime()) / 1000;
    }

    public void showInfo(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private static final int MIN_CLICK_DELAY_TIME = 1500;

    /**
     * The window is shared by all instances because lastClickTime is static: with the last
     * accepted click at 10,000 ms, a click at 11,000 ms gives 1,000 and is rejected without
     * updating, while one at 12,000 ms gives 2,000, is accepted and becomes the new reference.
     */
    public static boolean isFastDoubleClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        long timeD = curClickTime - lastClickTime;
        // A zero or negative difference, as after a backward clock change, counts as a normal
        // click.
        if (0 < timeD && timeD < MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            lastClickTime = curClickTime;
            flag = false;
        }
        return flag;
    }

}
