/*
 * Decides when to fetch the user's pending daily tasks, fetches them, and shows a popup that lists
 * them. check() stores the listener and asks shouldCheckTaskNum whether to fetch now, after a
 * random delay, or not at all. It then posts run on the handler, and run calls getTaskInfo, which
 * sends request "C333" and reports to the listener. Shared state lives in SPController: the
 * last-shown date in "daily_task_show_date" and the remaining-task total in "daily_task_count".
 * getTaskInfo writes the total, showDialog reads it, and the date written by either gates later
 * checks.
 */
package com.prisalin.ralvodex.function.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.WeakHandler;
import com.prisalin.ralvodex.function.mytools.dialog.CenterPopWindow;
import com.prisalin.ralvodex.function.user.activity.DailyTaskActy;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;
import com.prisalin.ralvodex.function.user.activity.SubmitDailyTaskActy;
import com.prisalin.ralvodex.function.user.adapter.DailyTaskAdapter;
import com.prisalin.ralvodex.function.user.net.GetDailyTaskReq;
import com.prisalin.ralvodex.function.user.net.GetDailyTaskRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DailyTaskManager {

    private CenterPopWindow mDialog;
    /**
     * Guards against overlapping fetches. It is set before sending, and every response callback
     * clears it.
     */
    private boolean isGettingList = false;
    private GetInfoListener mListener;
    /**
     * check() posts this runnable. If it is posted twice, the second run returns early while the
     * first request is still in flight.
     */
    Runnable run = new Runnable() {

        @Override
        public void run() {
            getTaskInfo();
        }
    };
    /**
     * Its callback handles nothing. The handler is used here only to post run with a delay.
     */
    private WeakHandler handler = new WeakHandler(msg -> false);

    /**
     * @return 0表示不需要, 1表示立即获取, 2表示准点随机延迟获取
     * @classDescription 检测是否需要获取任务
     */
    public int shouldCheckTaskNum() {
        // If no date has been recorded, or the recorded date is not today, this returns 1, so the
        // first check each day fetches immediately.
        String lastShowDate = SPController.getInstance().getValue("daily_task_show_date", "");
        if (TextUtils.isEmpty(lastShowDate)) return 1;
        if (!lastShowDate.equals(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD)))
            return 1;
        // After a popup has been recorded today, the method re-checks only at minute 45 of hours
        // 14 through 21. It matches on the string's suffix, so "... 15:45" gives 2 and "... 15:46"
        // gives 0.
        String dateStr = DateUtil.getCurrentTimeWithOutS();
        if (TextUtils.isEmpty(dateStr)) return 0;
        if (dateStr.endsWith("14:45") || dateStr.endsWith("15:45") || dateStr.endsWith("16:45")
                || dateStr.endsWith("17:45") || dateStr.endsWith("18:45") || dateStr.endsWith("19:45")
                || dateStr.endsWith("20:45") || dateStr.endsWith("21:45")) {
            LogUtils.d("DailyTaskManager", "准点需要校验");
            return 2;
        }
        return 0;
    }

    /**
     * @classDescription 网络获取代办任务信息
     */
    public void getTaskInfo() {
        if (isGettingList) {
            LogUtils.d("DailyTaskManager", "正在获取");
            return;
        }
        isGettingList = true;
        final Activity activity = BaseActivity.getForegroundActivity();
        final GetDailyTaskReq req = new GetDailyTaskReq();
        GetDailyTaskReq.Request request = new GetDailyTaskReq.Request();
        request.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        request.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        request.setDeviceNo(CommonUtil.getCurrentUser().getDev1());
        request.setMobile(CommonUtil.getCurrentUser().getMobile());
        req.setData(request);
        HttpTask<GetDailyTaskReq, GetDailyTaskRes> httpTask = new HttpTask<GetDailyTaskReq, GetDailyTaskRes>(activity) {
            @Override
            public void onTrueMsg(GetDailyTaskReq getDailyTaskReq, GetDailyTaskRes getDailyTaskRes) {
                // The flag is cleared before the listener runs, so a listener that starts a new
                // fetch is not rejected.
                isGettingList = false;
                LogUtils.d("DailyTaskManager", "获取完成了");
                if (getDailyTaskRes != null && getDailyTaskRes.isSuccess()
                        && getDailyTaskRes.getBody() != null
                        && getDailyTaskRes.getBody().getData() != null) {
                    List<GetDailyTaskRes.Response.DataBean.TaskBean> list = getDailyTaskRes.getBody().getData().getRows();
                    if (!ListUtils.isEmpty(list)) {
                        // 统计未完成的任务数
                        int taskCount = 0;
                        for (GetDailyTaskRes.Response.DataBean.TaskBean taskBean : list) {
                            int actual = taskBean.getTotalActual();
                            int count = taskBean.getTotalPlan() - actual;
                            if(count < 0) {
                                count = 0;
                            }
                            taskCount += count;
                        }
                        // showDialog reads this total for its headline. A non-empty result does
                        // not record the date here; showDialog records it when it shows the popup.
                        SPController.getInstance().setValueint("daily_task_count", taskCount);
                        if (mListener != null) {
                            mListener.success(list);
                        }
                    } else {
                        // 没有代办 但是还是记录时间
                        if (mListener != null) {
                            // With no tasks, the listener gets an empty list and today's date is
                            // recorded. Later checks today then return 0 except at the :45 slots.
                            mListener.success(new ArrayList<>());
                        }
                        String time = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD);
                        SPController.getInstance().setValue("daily_task_show_date", time);
                    }
                } else {
                    // An unsuccessful or incomplete response counts as a failure. No date is
                    // recorded, so the next check fetches immediately again.
                    if (mListener != null) {
                        mListener.fail();
                    }
                }
            }

            @Override
            public void onFalseMsg(GetDailyTaskReq getDailyTaskReq, GetDailyTaskRes getDailyTaskRes) {
                LogUtils.d("DailyTaskManager", "获取失败了");
                isGettingList = false;
                if (mListener != null) {
                    mListener.fail();
                }
            }

            @Override
            public void onErrorMsg(GetDailyTaskReq getDailyTaskReq) {
                LogUtils.d("DailyTaskManager", "获取失败了");
                isGettingList = false;
                if (mListener != null) {
                    mListener.fail();
                }
            }


            @Override
            public boolean isShowLoading() {
                // The fetch runs in the background, so no loading indicator is shown.
                return false;
            }
        };
        httpTask.sendPostJsonAsyncRequest("C333", req, true);
    }

    /**
     * @return void
     * @classDescription 展示代办任务弹窗
     */
    public void showDialog(final List<GetDailyTaskRes.Response.DataBean.TaskBean> list) {
        // Nothing is shown, and no date is recorded, when the list is empty or there is no
        // foreground activity.
        if (ListUtils.isEmpty(list)) return;
        final Activity activity = BaseActivity.getForegroundActivity();
        if (!CommonUtil.notNull(activity)) return;
        // The popup is never shown over the login screen or the task screens.
        if (activity instanceof LoginActivity || activity instanceof DailyTaskActy || activity instanceof SubmitDailyTaskActy) {
            return;
        }
        try {
            // Any popup still open is dismissed first, so only one is on screen at a time.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = new CenterPopWindow(activity, R.layout.dailog_daily_task_check,
                    new int[]{R.id.tv_later, R.id.tv_todo});
            mDialog.show();
        } catch (Exception e) {
            LogUtils.d("DailyTaskManager", "弹窗展示失败:" + e.getMessage());
            return;
        }
        // Recording today's date makes later checks return 0 for the rest of the day, except at
        // the :45 slots.
        String time = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD);
        SPController.getInstance().setValue("daily_task_show_date", time);
        TextView tv_todaycount = (TextView) mDialog.findViewById(R.id.tv_todaycount);
       // The headline shows the remaining units summed by the last fetch, not the number of rows
       // in the list.
       int taskCount = SPController.getInstance().getValueint("daily_task_count",0);
        tv_todaycount.setText("您今天还有" + taskCount + "个新任务");
        RecyclerView rv_task_list = (RecyclerView) mDialog.findViewById(R.id.rv_task_list);
        DailyTaskAdapter adapter = new DailyTaskAdapter(activity, list, true);
        rv_task_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_task_list.setAdapter(adapter);
        mDialog.setOnCenterItemClickListener(new CenterPopWindow.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterPopWindow dialog, View v) {
                // "Later" only closes the popup. "To do" opens DailyTaskActy with the list as a
                // Serializable extra, so the list's runtime type must be Serializable.
                if (v.getId() == R.id.tv_later) {
                    mDialog.dismiss();
                } else if (v.getId() == R.id.tv_todo) {
                    Intent intent = new Intent(activity, DailyTaskActy.class);
                    intent.putExtra("data", (Serializable) list);
                    activity.startActivity(intent);
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * Replaces the listener that the next response will call. check() also overwrites it.
     */
    public void setListener(GetInfoListener listener) {
        mListener = listener;
    }

    /**
     * @return void
     * @classDescription 检测是否需要获取任务, 需要时延迟执行获取
     */
    public void check(GetInfoListener listener) {
        this.mListener = listener;
        int checkNum = shouldCheckTaskNum();
        LogUtils.d("DailyTaskManager", "是否需要检测任务:" + checkNum);
        // A result of 0 posts nothing.
        if (checkNum == 1 || checkNum == 2) {
            int delay;
            if (checkNum == 1) {
                delay = 0;
            } else {
                // nextInt(30) returns 0 to 29, so the delay is 1 to 30 minutes. For example, 17
                // becomes 17*60*1000 = 1,020,000 ms.
                delay = new Random().nextInt(30) + 1;
            }
            LogUtils.d("DailyTaskManager", "需要延迟:" + delay + "分钟执行");
            handler.postDelayed(run, delay * 60 * 1000);
        }
    }

    /**
     * success receives the task rows, or an empty list when there are none. fail is called for
     * error responses, network errors and incomplete bodies alike.
     */
    public interface GetInfoListener {

        void success(List<GetDailyTaskRes.Response.DataBean.TaskBean> list);

        void fail();
    }

}
