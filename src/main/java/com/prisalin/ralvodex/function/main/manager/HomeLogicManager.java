/*
 * Runs the home screen's background server calls for the logged-in user and applies their replies.
 * Each public method builds a request from the held UserInfo and sends it through an HttpTask;
 * that task's onTrueMsg then does one of three things: it stores settings through SPController,
 * posts an EventBus event, or starts another activity such as an ad dialog, questionnaire,
 * forecast or daily answer page. The UserInfo and Activity given to the constructor are shared by
 * every request builder and callback. Requests are asynchronous and independent, so replies may
 * arrive in any order. Several tasks are fields reused across calls, and dayTaskInfoTask serves
 * two different requests.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NewPlafromConfiguration;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.getui.GetuiManager;
import com.prisalin.ralvodex.function.getui.net.request.NewPushBindDeviceReq;
import com.prisalin.ralvodex.function.getui.net.response.NewPushBindDeviceRes;
import com.prisalin.ralvodex.function.main.activity.ADDialogActivity;
import com.prisalin.ralvodex.function.main.activity.ForecastActivity;
import com.prisalin.ralvodex.function.main.net.AdvertRes;
import com.prisalin.ralvodex.function.main.net.ClientImageRes;
import com.prisalin.ralvodex.function.main.net.ForecastReq;
import com.prisalin.ralvodex.function.main.net.ForecastRes;
import com.prisalin.ralvodex.function.main.net.PospushconfigReq;
import com.prisalin.ralvodex.function.main.net.PospushconfigRes;
import com.prisalin.ralvodex.function.main.net.SyncServerTimeReq;
import com.prisalin.ralvodex.function.main.net.SyncServerTimeRes;
import com.prisalin.ralvodex.function.main.net.TaskWindowRes;
import com.prisalin.ralvodex.function.main.net.YbxAdvertListReq;
import com.prisalin.ralvodex.function.upload.activity.UploadDataRealNew;
import com.prisalin.ralvodex.function.user.activity.DailyAnswerActivity;
import com.prisalin.ralvodex.function.user.activity.QuestionLookIntoActivity;
import com.prisalin.ralvodex.function.user.net.GetGuoGuoAndPrintAccessStatusReq;
import com.prisalin.ralvodex.function.user.net.GetGuoGuoAndPrintAccessStatusRes;
import com.prisalin.ralvodex.function.user.net.GetIsDailyQuestionReq;
import com.prisalin.ralvodex.function.user.net.GetIsDailyQuestionRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeLogicManager {
    /**
     * Supplies company, employee id, mobile, device and password values to every request builder
     * and is dereferenced without null checks, so it must be non-null before any request method is
     * called.
     */
    private UserInfo userInfo;
    /**
     * The anonymous task callbacks read this outer field when a reply arrives, not when the task
     * object is built, so they see the activity assigned in the constructor.
     */
    private Activity activity;
    /**
     * Stores the location-reporting settings from the reply; only when both body and data are
     * non-null, otherwise the previously stored values stay in place.
     */
    private HttpTask mgGpsSetTask = new HttpTask<PospushconfigReq, PospushconfigRes>(activity) {

        @Override
        public void onTrueMsg(PospushconfigReq request, PospushconfigRes response) {
            PospushconfigRes.PospushconfigBean body = response.getBody();
            if (CommonUtil.notNull(body) && CommonUtil.notNull(body.getData())) {
                PospushconfigRes.PospushconfigBean.DataBean data = body.getData();
                // 距上次记录时间超过n秒
                int displaceChgTime = data.getDisplaceChgTime();
                // 非系统应用最快n秒报一次坐标
                int afterWorkTime = data.getAfterWorkTime();
                // 距上次记录超过n米
                int displacement = data.getDisplacement();
                String jspdes = data.getJspMessageReminder();
                // displaceChgTime is saved as a string under is_gps_time while afterWorkTime and
                // displacement use the int setter, so readers must use the matching getter type;
                // for example 30 is stored as "30" here but as the int 30 for the other two keys.
                SPController.getInstance().setValue("is_gps_time", displaceChgTime + "");
                SPController.getInstance().setValueint("afterWorkTime", afterWorkTime);
                SPController.getInstance().setValueint("displacement", displacement);
                SPController.getInstance().setValue("jspdes", jspdes);
            }
        }

        // Returns false from isShowLoading, as most tasks in this class do; the forecast and
        // client-image tasks do not override it and keep the HttpTask default.
        @Override
        public boolean isShowLoading() {
            return false;
        }
    };
    /**
     * Handles the questionnaire reply: only the first item is examined, and
     * QuestionLookIntoActivity opens only when that item's flag equals "wj"; any other flag does
     * nothing.
     */
    private HttpTask questionInfoTask = new HttpTask<YbxAdvertListReq, AdvertRes>(activity) {
        @Override
        public void onTrueMsg(YbxAdvertListReq req, AdvertRes res) {
            // This if has no braces, so the whole nested block below is its body.
            if (res.isSuccess() && CommonUtil.notNull(res.getBody()))
                if (!ListUtils.isEmpty(res.getBody().getData()) && res.getBody().getData().size() > 0) {
                    List<AdvertRes.AdvertResponse.DataBean> datas = res.getBody().getData();
                    if (StringUtils.equals("wj", datas.get(0).getFlag())) {
                        // The reply can arrive after the user has left the screen, so nothing is
                        // started on a finishing or destroyed activity.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            Intent intent = new Intent(activity, QuestionLookIntoActivity.class);
                            intent.putExtra("skipUrls", datas.get(0).getSkipUrl());
                            // The countdown comes from the same first item whose flag and skip URL
                            // were read.
                            intent.putExtra("advertTime", res.getBody().getData().get(0).getCountdownTime());
                            activity.startActivity(intent);
                        }
                    }
                }
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * Shared by getTaskPopWindow and getTaskCount, which send to different endpoints but land in
     * this one handler, so either call can open the day-task page and post a count.
     */
    private HttpTask dayTaskInfoTask = new HttpTask<YbxAdvertListReq, TaskWindowRes>(activity) {
        @Override
        public void onTrueMsg(YbxAdvertListReq req, TaskWindowRes res) {
            if (res.isSuccess() && CommonUtil.notNull(res.getBody())) {
                if (CommonUtil.notNull(res.getBody().getData())) {
                    // When the server asks for a popup, the day-task H5 page is opened through
                    // CommonUtil before the count is posted.
                    if (res.getBody().getData().isPopWindow()) {
                        CommonUtil.startDayTask("ybx-projects-h5", "from", "taskManage");
                    }
                    TaskWindowRes.TaskWindowResponse.DataBean data = res.getBody().getData();
                    if (CommonUtil.notNull(data)) {
                        int taskCount = data.getTaskCount();
                        // Zero is still posted; only negative counts are dropped, for example -1
                        // posts nothing.
                        if (taskCount >= 0) {
                            // Listeners receive the count on the default EventBus under the
                            // "dayTask" tag.
                            EventBus.getDefault().post(new MessageEvent("dayTask", taskCount));
                        }
                    }
                }
            }
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };
    //请大家注意，广告请求与问卷请求走的都是C398
    private HttpTask mAdvert = new HttpTask<YbxAdvertListReq, AdvertRes>(activity) {
        // The shared endpoint can return a questionnaire instead of ads. A first item flagged "wj"
        // therefore takes the questionnaire path and returns before any ad list is built.
        @Override
        public void onTrueMsg(YbxAdvertListReq req, AdvertRes res) {
            if (res.isSuccess() && CommonUtil.notNull(res.getBody())) {
                if (!ListUtils.isEmpty(res.getBody().getData())) {
                    int size = res.getBody().getData().size();
                    if (size > 0) {
                        //设置广告图片
                        List<AdvertRes.AdvertResponse.DataBean> datas = res.getBody().getData();
                        if (StringUtils.equals("wj", datas.get(0).getFlag())) {
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                Intent intent = new Intent(activity, QuestionLookIntoActivity.class);
                                intent.putExtra("skipUrls", datas.get(0).getSkipUrl());
                                intent.putExtra("advertTime", res.getBody().getData().get(0).getCountdownTime());
                                activity.startActivity(intent);
                            }
                            return;
                        }
                        // The three lists are filled in step, so index i describes the same ad in
                        // each; for example imageUrls[1], skipUrls[1] and advertNames[1] all come
                        // from the second item.
                        ArrayList<String> imageUrls = new ArrayList<>();
                        ArrayList<String> skipUrls = new ArrayList<>();
                        ArrayList<String> advertNames = new ArrayList<>();//广告名称
                        for (int i = 0; i < size; i++) {
                            imageUrls.add(res.getBody().getData().get(i).getImageUrl());
                            skipUrls.add(res.getBody().getData().get(i).getSkipUrl());
                            advertNames.add(res.getBody().getData().get(i).getName());
                        }

                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            Intent intent = new Intent(activity, ADDialogActivity.class);
                            intent.putStringArrayListExtra("adverts", imageUrls);
                            intent.putStringArrayListExtra("skipUrls", skipUrls);
                            intent.putStringArrayListExtra("advertNames", advertNames);
                            // The countdown and close flag are taken only from the first ad and
                            // apply to the whole dialog; the close flag is passed as a string.
                            intent.putExtra("advertTime", res.getBody().getData().get(0).getCountdownTime());
                            intent.putExtra("code", res.getBody().getData().get(0).getCloseFlag() + "");
                            activity.startActivity(intent);
                        }
                    }
                }
            }
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * Sends an empty PospushconfigRequest; mgGpsSetTask handles the reply and stores the interval
     * and distance settings.
     */
    public void setGps() {
        PospushconfigReq pospushconfigReq = new PospushconfigReq();
        PospushconfigReq.PospushconfigRequest pospushconfigRequest = new PospushconfigReq.PospushconfigRequest();
        pospushconfigReq.setData(pospushconfigRequest);
        mgGpsSetTask.sendPostJsonAsyncRequest("C392", pospushconfigReq, true);
    }

    /**
     * Skips the request when the stored isGetForecast equals today's day of month, e.g. on the
     * 14th with 14 stored it returns at once. Only the error and false-reply callbacks store the
     * day; a successful reply stores nothing, so it does not block a later call. Only the day
     * number is compared, so a value stored on the 14th also matches the 14th of a later month.
     */
    public void getForecastData() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int isGetForecast = SPController.getInstance().getValueint("isGetForecast", 0);
        if (day == isGetForecast) {
            return;
        }
        ForecastReq forecastReq = new ForecastReq();
        ForecastReq.ForecastReqBean forecastReqBean = new ForecastReq.ForecastReqBean();
        forecastReqBean.setBranchId(userInfo.getCompany());
        forecastReqBean.setYwyId(userInfo.getEmpid());
        forecastReq.setData(forecastReqBean);
        // The callbacks capture day, which is effectively final, so they store the day on which
        // the request was made, not the day the reply arrived.
        new HttpTask<ForecastReq, ForecastRes>(activity) {
            @Override
            public void onTrueMsg(ForecastReq req, ForecastRes response) {
                // Any missing response, body or list ends the callback without opening a screen or
                // storing a day.
                if (!CommonUtil.notNull(response)) {
                    return;
                }
                ForecastRes.TestForecastResponse body = response.getBody();
                if (!CommonUtil.notNull(body)) {
                    return;
                }
                List<ForecastRes.TestForecastResponse.DataBean> list = body.getData();
                // Only a non-empty list opens ForecastActivity. The cast to Serializable throws
                // ClassCastException if the list's runtime type does not implement it.
                if (CommonUtil.notNull(list) && list.size() > 0) {
                    Intent intent = new Intent(activity, ForecastActivity.class);
                    intent.putExtra("forecastData", (Serializable) list);
                    activity.startActivity(intent);
                }
            }

            // A network error stores the day, so getForecastData makes no further attempt until
            // the day of month changes.
            @Override
            public void onErrorMsg(ForecastReq req) {
                super.onErrorMsg(req);
                SPController.getInstance().setValueint("isGetForecast", day);
            }

            @Override
            public void onFalseMsg(ForecastReq req, ForecastRes response) {
                super.onFalseMsg(req, response);
                SPController.getInstance().setValueint("isGetForecast", day);
            }
        }.sendPostJsonAsyncRequest("C387", forecastReq, true);
    }

    /**
     * Asks whether the daily question should pop up.
     */
    public void getIsIntoAnswer() {
        GetIsDailyQuestionReq getIsDailyQuestionReq = new GetIsDailyQuestionReq();
        GetIsDailyQuestionReq.GetIsDailyQuestionRequest getIsDailyQuestionRequest = new GetIsDailyQuestionReq.GetIsDailyQuestionRequest();
        // empNo is the employee id followed directly by the company, e.g. id "123" and company
        // "456" give "123456".
        getIsDailyQuestionRequest.setEmpNo(userInfo.getEmpid() + userInfo.getCompany());
        getIsDailyQuestionRequest.setCompany(userInfo.getCompany());
        getIsDailyQuestionRequest.setEmpId(userInfo.getEmpid());
        getIsDailyQuestionRequest.setFrom("lanshou");
        getIsDailyQuestionRequest.setUser("");
        getIsDailyQuestionRequest.setMobile(userInfo.getMobile());
        getIsDailyQuestionReq.setData(getIsDailyQuestionRequest);
        new HttpTask<GetIsDailyQuestionReq, GetIsDailyQuestionRes>(activity) {
            @Override
            public void onTrueMsg(GetIsDailyQuestionReq request, GetIsDailyQuestionRes response) {
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    if (response.getBody().isResult() && CommonUtil.notNull(response.getBody().getData())) {
                        // needPop "1" with a URL opens DailyAnswerActivity and keeps the URL under
                        // DailyAnswer. needPop "0" hides the float button. Any other value, or "1"
                        // without a URL, changes nothing.
                        if ("1".equals(response.getBody().getData().getNeedPop()) && CommonUtil.notNull(response.getBody().getData().getH5Url())) {
                            Intent intent = new Intent(activity, DailyAnswerActivity.class);
                            intent.putExtra("h5Url", response.getBody().getData().getH5Url());
                            SPController.getInstance().setValue("DailyAnswer", response.getBody().getData().getH5Url());
                            activity.startActivity(intent);
                        } else if ("0".equals(response.getBody().getData().getNeedPop())) {
                            SPController.getInstance().setBooleanValue("DisplayFloatButtom", false);
                        }
                    } else {
                        // A reply whose result is false, or that has no data, also hides the float
                        // button.
                        SPController.getInstance().setBooleanValue("DisplayFloatButtom", false);
                    }
                }
            }

            @Override
            public boolean isShowLoading() {
                return false;
            }
        }.sendPostJsonAsyncRequest("C286", getIsDailyQuestionReq, true);
    }

    /**
     * Sends location "0" to the endpoint shared with questionnaires; mAdvert decides from the
     * reply whether to show the ad dialog or the questionnaire.
     */
    public void getAdvertInfo() {
        YbxAdvertListReq ybxAdvertListReq = new YbxAdvertListReq();
        YbxAdvertListReq.YbxAdvertListRequest ybxAdvertListRequest = new YbxAdvertListReq.YbxAdvertListRequest();
        ybxAdvertListRequest.setAppId(NewPlafromConfiguration.getNewPlaFromAPPID());
        ybxAdvertListRequest.setCompanyNo(userInfo.getCompany());
        ybxAdvertListRequest.setUserNo(userInfo.getEmpid());
        ybxAdvertListRequest.setMobile(userInfo.getMobile());
        ybxAdvertListRequest.setLocation("0");
        ybxAdvertListReq.setData(ybxAdvertListRequest);
        mAdvert.sendPostJsonAsyncRequest("C398", ybxAdvertListReq, true);
    }

    /**
     * 获取问卷
     */
    public void getQuestionInfo() {
        // Same request shape as getAdvertInfo but with location "5", and the reply goes to
        // questionInfoTask, which only handles questionnaires.
        YbxAdvertListReq ybxAdvertListReq = new YbxAdvertListReq();
        YbxAdvertListReq.YbxAdvertListRequest ybxAdvertListRequest = new YbxAdvertListReq.YbxAdvertListRequest();
        ybxAdvertListRequest.setAppId(NewPlafromConfiguration.getNewPlaFromAPPID());
        ybxAdvertListRequest.setCompanyNo(userInfo.getCompany());
        ybxAdvertListRequest.setUserNo(userInfo.getEmpid());
        ybxAdvertListRequest.setMobile(userInfo.getMobile());
        ybxAdvertListRequest.setLocation("5");
        // The pushNaire flag is added only when the installed version code is 8331 or higher;
        // lower versions send the request without it.
        if (8331 <= CommonUtil.getVersionCode()) {
            ybxAdvertListRequest.setPushNaire(true);
        }
        ybxAdvertListReq.setData(ybxAdvertListRequest);
        questionInfoTask.sendPostJsonAsyncRequest("C398", ybxAdvertListReq, true);
    }

    /**
     * 获取每日任务弹窗
     */
    public void getTaskPopWindow() {
        // Unlike the ad and questionnaire requests, this one includes the device number. Its reply
        // goes to dayTaskInfoTask.
        YbxAdvertListReq ybxAdvertListReq = new YbxAdvertListReq();
        YbxAdvertListReq.YbxAdvertListRequest ybxAdvertListRequest = new YbxAdvertListReq.YbxAdvertListRequest();
        ybxAdvertListRequest.setAppId(NewPlafromConfiguration.getNewPlaFromAPPID());
        ybxAdvertListRequest.setCompanyNo(userInfo.getCompany());
        ybxAdvertListRequest.setUserNo(userInfo.getEmpid());
        ybxAdvertListRequest.setMobile(userInfo.getMobile());
        ybxAdvertListRequest.setDeviceNo(userInfo.getDev1());
        ybxAdvertListReq.setData(ybxAdvertListRequest);
        dayTaskInfoTask.sendPostJsonAsyncRequest("C504", ybxAdvertListReq, true);
    }


    /**
     * Reads the stored location string, splits it on '|' and hands the parts to UploadDataRealNew
     * with "1". With nothing stored, the default "0.0|0.0|0.0| " splits into four parts: three
     * "0.0" and a single space.
     */
    public void uploadGps() {
        String gps_location_baidu = SPController.getInstance().getValue("gps_location_baidu", "0.0|0.0|0.0| ");
        if (!StringUtils.isEmpty(gps_location_baidu)) {
            // The pipe is escaped because String.split takes a regular expression, and a bare "|"
            // would split between every character.
            if (gps_location_baidu.split("\\|").length > 0) {
                String[] detailAddress = gps_location_baidu.split("\\|");
                UploadDataRealNew upload_bag = new UploadDataRealNew();
                upload_bag.UploadPosReqInfo(detailAddress, "1");
            }
        }
    }

    /**
     * The reply body is ignored; the binding request has no effect on local state.
     */
    private final HttpTask mNewPushBindDeviceTask = new HttpTask<NewPushBindDeviceReq, NewPushBindDeviceRes>(activity) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(NewPushBindDeviceReq request, NewPushBindDeviceRes response) {
        }
    };

    /**
     * Registers the push client id together with the user's company, device, mobile, openid and
     * employee code. deviceType and pushChannel are sent as 0, and the three user-defined fields
     * are sent empty.
     */
    public void pushBindDevice() {
        NewPushBindDeviceReq pushBindDeviceReq = new NewPushBindDeviceReq();
        NewPushBindDeviceReq.NewPushBindDeviceRequest pushBindDeviceRequest =
                new NewPushBindDeviceReq.NewPushBindDeviceRequest();
        pushBindDeviceRequest.setAppId("ralvodex");
        pushBindDeviceRequest.setAppVersion(CommonUtil.getVersionCode());
        // The client id is read from GetuiManager using the held activity, so it reflects the push
        // SDK's state at call time.
        String clientid = GetuiManager.getClientid(activity);
        pushBindDeviceRequest.setClientId(clientid);
        pushBindDeviceRequest.setCompanyCode(userInfo.getCompany());
        pushBindDeviceRequest.setDeviceCode(userInfo.getDev1());
        pushBindDeviceRequest.setDeviceType(0);
        pushBindDeviceRequest.setMobile(userInfo.getMobile());
        pushBindDeviceRequest.setOpenId(userInfo.getOpenid());
        pushBindDeviceRequest.setPushChannel(0);
        pushBindDeviceRequest.setUserCode(userInfo.getEmpid());
        pushBindDeviceRequest.setUserDefined1("");
        pushBindDeviceRequest.setUserDefined2("");
        pushBindDeviceRequest.setUserDefined3("");
        pushBindDeviceReq.setData(pushBindDeviceRequest);
        mNewPushBindDeviceTask.sendPostJsonAsyncRequest("C235", pushBindDeviceReq, true);
    }

    /**
     * Field initializers above have already run when this body executes; the tasks' callbacks read
     * these two fields later, when replies arrive.
     */
    public HomeLogicManager(UserInfo userInfo, Activity activity) {
        this.userInfo = userInfo;
        this.activity = activity;
    }

    /**
     * Compares server time with the local clock. At a difference of five minutes or more, it shows
     * a dialog that ends the process.
     */
    private final HttpTask mReqTimeTask = new HttpTask<SyncServerTimeReq, SyncServerTimeRes>(activity) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(SyncServerTimeReq request, SyncServerTimeRes response) {
            // Every level must succeed (response, body, result, and status "ok") before the time
            // is compared; otherwise nothing is shown.
            if (response != null && response.isSuccess()) {
                if (response.getBody() != null) {
                    if (response.getBody().isResult()) {

                        SyncServerTimeRes.SyncServerTimeResponse.DataBean data =
                                response.getBody().getData();
                        if ("ok".equals(data.getDta().getStatus())) {
                            String time = data.getTime();
                            // A missing time only shows a debug toast and stops.
                            if (!CommonUtil.notNull(time)) {
                                UIUtils.showToastDebug("获取服务端时间失败");
                                return;
                            }
                            // The result is in minutes. For example 7 shows the dialog and 4 does
                            // not, and any negative result never triggers it.
                            int status = DateUtil.getDateDiff(time, "minute");
                            if (5 <= status) {//时间差超过5分钟
                                showCurrentDialog("服务器时间为:\n" + time + "\n时间差为" + status + "分钟，请手动修改本机时间\n否则无法登陆。");
                            }
                        }
                    }
                }
            }
        }

        // Overridden with an empty body, so the superclass handler is not called for a false
        // reply.
        @Override
        public void onFalseMsg(SyncServerTimeReq request, SyncServerTimeRes response) {
        }
    };


    /**
     * Builds the time-sync request with version "1.0" and the user's credentials; dev1 is passed
     * in both the fifth and seventh positions.
     */
    public void getServerTime() {
        SyncServerTimeReq stReq = new SyncServerTimeReq();
        SyncServerTimeReq.SyncServerTimeRequest syncServerTimeRequest =
                new SyncServerTimeReq.SyncServerTimeRequest("1.0", userInfo.getCompany(), userInfo.getEmpid(), userInfo.getPass(), userInfo.getDev1(), userInfo.getDev2(), userInfo.getDev1(), userInfo.getMobile());
        stReq.setData(syncServerTimeRequest);
        mReqTimeTask.sendPostJsonAsyncRequest("C339", stReq, true);
    }

    /**
     * Copies permission and feature switches from the reply into SPController. Every failure path
     * writes 9999 for pic_look_count and leaves all other keys unchanged.
     */
    private HttpTask accessHttp = new HttpTask<GetGuoGuoAndPrintAccessStatusReq, GetGuoGuoAndPrintAccessStatusRes>(activity) {
        @Override
        public void onTrueMsg(GetGuoGuoAndPrintAccessStatusReq request, GetGuoGuoAndPrintAccessStatusRes response) {
            if (!response.isSuccess() || !CommonUtil.notNull(response.getBody())) {
                SPController.getInstance().setValueint("pic_look_count", 9999);
                return;
            }
            GetGuoGuoAndPrintAccessStatusRes.GetGuoGuoAndPrintAccessStatusResponse.DataBean date = response.getBody().getData();
            // A reply whose result is false, or that has no data, is handled like a failed
            // request.
            if (!response.getBody().isResult() || !CommonUtil.notNull(date)) {
                SPController.getInstance().setValueint("pic_look_count", 9999);
                return;
            }
            SPController.getInstance().setValueint("pic_look_count", date.getPicQuerylimitCount());
            SPController.getInstance().setBooleanValue("is_send_batch", date.isSendBatchMessage());
            SPController.getInstance().setBooleanValue("custom_collection", date.isCustomCollection());
            SPController.getInstance().setBooleanValue("is_pickup_batch", date.isPickupBatchMessage());
            SPController.getInstance().setBooleanValue("is_problem_batch", date.isProblemBatchMessage());
            SPController.getInstance().setBooleanValue("is_guoguo_batch", date.isGuoguoNotice());
            SPController.getInstance().setBooleanValue("is_batch_sign", date.isBatchSign());
            SPController.getInstance().setBooleanValue("batch_proxy_sign", date.isBatchProxySign());
            SPController.getInstance().setBooleanValue("one_click_call", date.isOneClickCall());
            SPController.getInstance().setBooleanValue("is_open_sign_server", date.isForceSendMessage());
            // When forced messaging is on, both sign-message switches are set to true; when it is
            // off, they keep whatever was stored before.
            if (date.isForceSendMessage()) {
                SPController.getInstance().setBooleanValue("is_open_other_sign", true);
                SPController.getInstance().setBooleanValue("is_open_normal_sign", true);
            }
            SPController.getInstance().setBooleanValue("is_open_batch_copy", date.isBatchDistriBution());
            // A toast is shown on every successful reply, stating whether forced messaging is on
            // or off.
            if (date.isForceSendMessage()) {
                UIUtils.showToastSafe("已经被强制要求签收完自动发短信，暂不能关闭");
            } else {
                UIUtils.showToastSafe("强制签收发短信已经关闭，您可以自行设置是否需要签收后发短信");
            }
            SPController.getInstance().setBooleanValue("is_open_search", date.isFuzzySearchOpenFlag());
            SPController.getInstance().setBooleanValue("DELIVERY_STANDARD_BATCH_SIGNING", date.isCtypeBatchSignFlag());
            SPController.getInstance().setBooleanValue("deliverySignState", date.isDeliverySignState());
            SPController.getInstance().setBooleanValue("collectPhotoFlag", date.isCollectPhotoFlag());
            SPController.getInstance().setBooleanValue("distributePhotoFlag", date.isDistributePhotoFlag());
            SPController.getInstance().setBooleanValue("signPhotoFlag", date.isSignPhotoFlag());
            SPController.getInstance().setValueint("signHandoverListSize", date.getSignHandoverListSize());
            SPController.getInstance().setBooleanValue("signedFlag", date.isSignedFlag());
            SPController.getInstance().setBooleanValue("arriveUndistributeBatchFlag", date.isArriveUndistributeBatchFlag());
            SPController.getInstance().setValueint("uploadPhotoSeparatetime", date.getUploadPhotoSeparatetime());
            SPController.getInstance().setBooleanValue("ydSpaceInstallTip", date.isYdSpaceInstallTip());
            SPController.getInstance().setBooleanValue("ydSpaceInstallCloseState", date.isYdSpaceInstallCloseState());
            // provideHomeSignState and locationLimit are read as public fields rather than through
            // getters.
            SPController.getInstance().setBooleanValue("provideHomeSignState", date.provideHomeSignState);
            SPController.getInstance().setValueint("locationLimit", date.locationLimit);
            List<GetGuoGuoAndPrintAccessStatusRes.GetGuoGuoAndPrintAccessStatusResponse.DataBean.SiteBean> site = date.getSite();
            // show_freight_state is written before the site loop, so the early return inside the
            // loop cannot skip it.
            SPController.getInstance().setBooleanValue("show_freight_state", date.isShowFreightState());
            // The print switch is stored per mobile through ShaPreHelper. The first site whose
            // func is "trprint" decides: "true" enables printing and anything else disables it. No
            // match, or an empty list, writes "false".
            if (!ListUtils.isEmpty(site)) {
                int size = site.size();
                for (int i = 0; i < size; i++) {
                    if (StringUtils.equals("trprint", site.get(i).getFunc())) {
                        if ("true".equals(site.get(i).getEnable())) {
                            ShaPreHelper.writeShaPre(userInfo.getMobile(), SPController.PreferenceKeys.isPrint, "true");
                        } else {
                            ShaPreHelper.writeShaPre(userInfo.getMobile(), SPController.PreferenceKeys.isPrint, "false");
                        }
                        // Returns from the whole callback, so later sites are not read; the
                        // fallback write below runs only when no site matched.
                        return;
                    }
                }
                ShaPreHelper.writeShaPre(userInfo.getMobile(), SPController.PreferenceKeys.isPrint, "false");
            } else {
                ShaPreHelper.writeShaPre(userInfo.getMobile(), SPController.PreferenceKeys.isPrint, "false");
            }
        }


        @Override
        public void onErrorMsg(GetGuoGuoAndPrintAccessStatusReq getGuoGuoAndPrintAccessStatusReq) {
            super.onErrorMsg(getGuoGuoAndPrintAccessStatusReq);
            // A network error stores the same 9999 fallback as a bad reply.
            SPController.getInstance().setValueint("pic_look_count", 9999);
        }

        @Override
        public void onFalseMsg(GetGuoGuoAndPrintAccessStatusReq getGuoGuoAndPrintAccessStatusReq, GetGuoGuoAndPrintAccessStatusRes getGuoGuoAndPrintAccessStatusRes) {
            super.onFalseMsg(getGuoGuoAndPrintAccessStatusReq, getGuoGuoAndPrintAccessStatusRes);
            SPController.getInstance().setValueint("pic_look_count", 9999);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * 显示本机时间与服务器时间不一致的提示框，确认或按返回键都会结束进程
     */
    private void showCurrentDialog(String mockTips) {
        // Analytics are told of the kill first, then the process is killed by pid and
        // System.exit(0) is called.
        DialogUtils.createDialog(activity, "请同步时间！", mockTips, activity.getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, HomeLogicManager.class);
                MobclickAgent.onKillProcess(activity);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key ends the process; other keys return false and reach the
                // dialog's normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    MobclickAgent.onKillProcess(activity);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
                return false;
            }
        }).show();
    }


    /**
     * 获取果果及打印等权限配置
     */
    public void enableGuoGuoAndEnablePrint() {
        // Exceptions while building or sending the request are caught and only printed. In that
        // case accessHttp never runs, and the stored switches keep their earlier values.
        try {
            GetGuoGuoAndPrintAccessStatusReq getGuoGuoAndPrintAccessStatusReq = new GetGuoGuoAndPrintAccessStatusReq();
            GetGuoGuoAndPrintAccessStatusReq.GetGuoGuoAndPrintAccessStatusRequest getGuoGuoAndPrintAccessStatusRequest = new GetGuoGuoAndPrintAccessStatusReq.GetGuoGuoAndPrintAccessStatusRequest(userInfo.getMobile(), userInfo.getCompany(),
                    userInfo.getEmpid(), userInfo.getDev1());
            getGuoGuoAndPrintAccessStatusReq.setData(getGuoGuoAndPrintAccessStatusRequest);
            accessHttp.sendPostJsonAsyncRequest("C133", getGuoGuoAndPrintAccessStatusReq, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes both references to CommonUtil.release. Request methods and callbacks read userInfo
     * and activity, so call this only once the home screen's requests are done.
     */
    public void release() {
        CommonUtil.release(activity);
        CommonUtil.release(userInfo);
    }

    /**
     * Same request as getTaskPopWindow but sent to a different endpoint; the reply also goes to
     * dayTaskInfoTask, so a popup may open here too.
     */
    public void getTaskCount() {
        YbxAdvertListReq ybxAdvertListReq = new YbxAdvertListReq();
        YbxAdvertListReq.YbxAdvertListRequest ybxAdvertListRequest = new YbxAdvertListReq.YbxAdvertListRequest();
        ybxAdvertListRequest.setAppId(NewPlafromConfiguration.getNewPlaFromAPPID());
        ybxAdvertListRequest.setCompanyNo(userInfo.getCompany());
        ybxAdvertListRequest.setUserNo(userInfo.getEmpid());
        ybxAdvertListRequest.setMobile(userInfo.getMobile());
        ybxAdvertListRequest.setDeviceNo(userInfo.getDev1());
        ybxAdvertListReq.setData(ybxAdvertListRequest);
        dayTaskInfoTask.sendPostJsonAsyncRequest("C506", ybxAdvertListReq, true);
    }

    /**
     * Stores upload and download key/URL pairs. An item typed "upload" sets the upload pair and
     * every other type sets the download pair; a later item overwrites an earlier one of the same
     * kind.
     */
    private HttpTask clientImageTask = new HttpTask<YbxAdvertListReq, ClientImageRes>(activity) {
        @Override
        public void onTrueMsg(YbxAdvertListReq req, ClientImageRes res) {

            if (res.isSuccess() && CommonUtil.notNull(res.getBody())) {
                if (!ListUtils.isEmpty(res.getBody().getData())) {
                    List<ClientImageRes.Response.DataBean> datas = res.getBody().getData();
                    for (ClientImageRes.Response.DataBean data : datas) {
                        if (StringUtils.equals("upload", data.getType())) {
                            SPController.getInstance().setValue("clientImageuploadkey", data.getKey());
                            SPController.getInstance().setValue("clientImageuploadurl", data.getUrl());
                            continue;
                        }
                        SPController.getInstance().setValue("clientImagedownloadkey", data.getKey());
                        SPController.getInstance().setValue("clientImagedownloadurl", data.getUrl());
                    }
                }
            }
        }

        @Override
        public void onFalseMsg(YbxAdvertListReq ybxAdvertListReq, ClientImageRes clientImageRes) {
            super.onFalseMsg(ybxAdvertListReq, clientImageRes);
            LogUtils.d("onFalseMsg", "onFalseMsg");
        }

        @Override
        public void onErrorMsg(YbxAdvertListReq ybxAdvertListReq) {
            super.onErrorMsg(ybxAdvertListReq);
            LogUtils.d("onErrorMsg", "onErrorMsg");
        }
    };

    /**
     * 获取图片上传、下载用的key与地址
     */
    public void getClientImageAll() {
        // Unlike the other requests built on YbxAdvertListReq, this one sets no appId. The reply
        // is handled by clientImageTask.
        YbxAdvertListReq ybxAdvertListReq = new YbxAdvertListReq();
        YbxAdvertListReq.YbxAdvertListRequest ybxAdvertListRequest = new YbxAdvertListReq.YbxAdvertListRequest();
        ybxAdvertListRequest.setCompanyNo(userInfo.getCompany());
        ybxAdvertListRequest.setUserNo(userInfo.getEmpid());
        ybxAdvertListRequest.setMobile(userInfo.getMobile());
        ybxAdvertListRequest.setDeviceNo(userInfo.getDev1());
        ybxAdvertListReq.setData(ybxAdvertListRequest);
        clientImageTask.sendPostJsonAsyncRequest("C067", ybxAdvertListReq, true);
    }
}
