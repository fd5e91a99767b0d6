/*
 * Fetches advert data for one placement from the "C398" endpoint and either stores the first
 * returned item in SPController preferences or posts it on EventBus. getYbxAdvertList limits
 * placement "21" to one request per day by comparing the stored "current_ymd" value with today's
 * date, then calls getYbxAdvertHttp. getYbxAdvertHttp builds a YbxAdvertListReq from the current
 * user and sends it asynchronously. For placement "21", every outcome (success, rejected reply or
 * network error) writes currentDate back to "current_ymd", and missing data goes to getAdvertInfoFail. One shared
 * instance keeps the Context from its first creation.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.content.Context;

import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NewPlafromConfiguration;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.main.net.YbxAdvertListReq;
import com.prisalin.ralvodex.function.main.net.YbxAdvertListRes;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 亿百享广告列表的管理类
 */
public class YbxAdvertListManager {
    /**
     * Context passed to the first getInstance call; contexts passed to later calls are ignored. It
     * is handed to every HttpTask this manager creates.
     */
    private Context mContext;
    /**
     * Assigned only in getYbxAdvertList on the "21" path, and saved to "current_ymd" by all three
     * HttpTask callbacks of a "21" request, so the daily gate sees the same date on the next call.
     */
    private String currentDate; //记录当前的日期
    private static YbxAdvertListManager instance;

    /**
     * The null check is repeated inside the class lock so that two threads arriving together
     * cannot build two instances.
     */
    public static YbxAdvertListManager getInstance(Context context) {
        if (instance == null) {
            synchronized (YbxAdvertListManager.class) {
                if (instance == null) {
                    instance = new YbxAdvertListManager(context);
                }
            }
        }
        return instance;
    }

    private YbxAdvertListManager(Context context) {
        this.mContext = context;
    }

    /**
     * @param location 广告位位置:1-启动广告,3-服务通知列表,6-首页banner,21-不带标题头的banner广告栏
     */
    public void getYbxAdvertList(final String location) {
        // Only placement "21" is gated. Example: if "current_ymd" holds today's date in
        // dateFormatYMD form, the method returns before any request; after midnight the dates
        // differ and the request goes out. Other placements always request.
        if ("21".equals(location)) {
            String tempDate = SPController.getInstance().getValue("current_ymd", "");
            currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD);
            if (CommonUtil.notNull(tempDate) && tempDate.equals(currentDate)) {
                return; //当前时间已存储，不重复请求数据
            }
        }
        getYbxAdvertHttp(location);
    }

    public void getYbxAdvertHttp(final String location) {
        // The company, user number and mobile all come from CommonUtil.getCurrentUser(), so a
        // logged-in user must exist before this is called.
        YbxAdvertListReq req = new YbxAdvertListReq();
        YbxAdvertListReq.YbxAdvertListRequest request = new YbxAdvertListReq.YbxAdvertListRequest();
        request.setAppId(NewPlafromConfiguration.getNewPlaFromAPPID());
        request.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        request.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        request.setMobile(CommonUtil.getCurrentUser().getMobile());
        request.setLocation(location);
        req.setData(request);
        // The callbacks run after the asynchronous POST finishes, not before getYbxAdvertHttp
        // returns. They read location through the captured final parameter.
        new HttpTask<YbxAdvertListReq, YbxAdvertListRes>(mContext) {

            @Override
            public void onTrueMsg(YbxAdvertListReq req, YbxAdvertListRes res) {
                /**
                 * 当前时间设置本地
                 */
                if ("21".equals(location)) {
                    SPController.getInstance().setValue("current_ymd", currentDate);
                }
                // Each level (response, body, data list, first item) is checked in turn. The first
                // missing one ends the call through getAdvertInfoFail, so the switch below always
                // gets a non-null dataBean.
                if (!CommonUtil.notNull(res)) {
                    getAdvertInfoFail(location);
                    return;
                }
                YbxAdvertListRes.YbxAdvertListResponse body = res.getBody();
                if (!CommonUtil.notNull(body)) {
                    getAdvertInfoFail(location);
                    return;
                }
                List<YbxAdvertListRes.YbxAdvertListResponse.DataBean> dataBeans = body.getData();
                if (ListUtils.isEmpty(dataBeans)) {
                    getAdvertInfoFail(location);
                    return;
                }
                // Only the first item in the list is used; any further items are ignored.
                YbxAdvertListRes.YbxAdvertListResponse.DataBean dataBean = dataBeans.get(0);
                if (!CommonUtil.notNull(dataBean)) {
                    getAdvertInfoFail(location);
                    return;
                }
                switch (location) {
                    case "1":
                        //启动广告
                        if (!StringUtils.isEmpty(dataBean.getImageUrl())) {
                            SPController.getInstance().setValue(SPController.PreferenceKeys.YBX_ADVERT, dataBean.getImageUrl());
                        }
                        //启动广告的显示时间，单位：s，按毫秒存储
                        int countdownTime = dataBean.getCountdownTime();
                        // The countdown comes in seconds and is stored in milliseconds. For
                        // example, 5 becomes 5000.
                        SPController.getInstance().setValueint(SPController.PreferenceKeys.YBX_ADVERT_SHOW_TIME, countdownTime * 1000);
                        break;
                    case "3":
                        //服务通知列表
                        if (!StringUtils.isEmpty(dataBean.getImageUrl())) {
                            SPController.getInstance().setValue(SPController.PreferenceKeys.YBX_ADVERT_CLIENT, dataBean.getImageUrl());
                            // The skip URL is saved only when an image URL was saved too. When the
                            // image URL is empty, both keys keep their earlier values.
                            if (!StringUtils.isEmpty(dataBean.getSkipUrl())) {
                                SPController.getInstance().setValue(SPController.PreferenceKeys.YBX_ADVERT_CLIENT_SKIP, dataBean.getSkipUrl());
                            }
                        }
                        break;
                    case "21":
                        //不带标题头的banner广告栏
                        if (CommonUtil.notNull(body.getCode()) && CommonUtil.notNull(dataBean.getExpressWord())) {
                            SPController.getInstance().setValue("ybx_advert_info_id", String.valueOf(dataBean.getId()));
                            SPController.getInstance().setValue("ybx_advert_info", dataBean.getExpressWord());
                            SPController.getInstance().setValue("ybx_advert_info_two", dataBean.getExpressWordTwo());
                            SPController.getInstance().setValue("ybx_advert_info_url", dataBean.getSkipUrl());
                        } else {
                            SPController.getInstance().setValue("ybx_advert_info_id", "");
                            SPController.getInstance().setValue("ybx_advert_info", "");
                            SPController.getInstance().setValue("ybx_advert_info_two", "");
                            SPController.getInstance().setValue("ybx_advert_info_url", "");
                        }
                        break;
                    case "6":
                        //首页banner
                        String code = body.getCode();
                        // Only code "00000000" posts the "main_no_banner" event with the image and
                        // jump URLs. Any other code posts nothing and changes no stored value.
                        if ("00000000".equals(code)) {
                            Map<String, String> bannerMap = new HashMap<String, String>();
                            bannerMap.put("main_no_banner_image_url", dataBean.getImageUrl());
                            bannerMap.put("main_no_banner_jump_url", dataBean.getSkipUrl());
                            EventBus.getDefault().post(new EventCenter("main_no_banner", bannerMap));
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFalseMsg(YbxAdvertListReq req, YbxAdvertListRes res) {
                // Shows the server message through UIUtils.showToastDebug, then runs the same date
                // and failure handling as a network error.
                UIUtils.showToastDebug(res.getMsg());
                /**
                 * 当前时间设置本地
                 */
                if ("21".equals(location)) {
                    SPController.getInstance().setValue("current_ymd", currentDate);
                }
                getAdvertInfoFail(location);
            }

            @Override
            public void onErrorMsg(YbxAdvertListReq req) {
                /**
                 * 当前时间设置本地
                 */
                if ("21".equals(location)) {
                    SPController.getInstance().setValue("current_ymd", currentDate);
                }
                getAdvertInfoFail(location);
            }
        }.sendPostJsonAsyncRequest("C398", req, true);
    }

    /**
     * Only placement "21" has state to reset, so its four preference keys are set to empty
     * strings. Other placements leave their stored values unchanged.
     */
    private void getAdvertInfoFail(String location) {
        if ("21".equals(location)) {
            //不带标题头的banner广告栏
            SPController.getInstance().setValue("ybx_advert_info_id", "");
            SPController.getInstance().setValue("ybx_advert_info", "");
            SPController.getInstance().setValue("ybx_advert_info_two", "");
            SPController.getInstance().setValue("ybx_advert_info_url", "");
        } else {
            //首页banner不做处理
            "6".equals(location);
        }
    }
}
