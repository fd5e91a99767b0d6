/*
 * Drives a weather widget. It checks location permission, validates a cached three-part location
 * string (a code and two coordinates), and then either requests weather data for the code or opens
 * a weather web page with the coordinates. Outcomes go to WeatherListener and are recorded in the
 * static state field. clickView reads state to decide whether a tap opens the page directly or
 * retries the fetch. state is shared by every instance and reset to 0 by each constructor, and
 * NO_ONLINE short-circuits both entry points with a toast.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.permission.PermissionListener;
import com.prisalin.ralvodex.common.permission.XPermission;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.net.GetWeatherReq;
import com.prisalin.ralvodex.function.main.net.GetWeatherRes;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;

public class WeatherManager {
    public static final String GO_H5 = "GO_H5";//导航到H5
    public static final String WEATHER_DATA = "WEATHER_DATA";//获取天气数据

    public static final int CHECKPREMISSIONFAIL = 1;//位置权限获取失败
    public static final int CHECKLOCATIONFAIL = 2;//获取高德地址失败
    public static final int GETWEATHERFAIL = 3;//获取天气数据失败
    public static final int GETWEATHERSUCCESS = 4;//获取天气数据成功
    public static final int GETWEATHERSUCCESS_BUT_HAS_EMPTYDATA = 5;//获取天气数据成功，天气数据里有空数据
    public static final int NO_ONLINE = 6;//功能暂未上线

    /**
     * Last outcome: one of the constants above, or 0 before any check has completed.
     */
    public static int state = 0;

    Activity context;
    WeatherListener listener;
    UserInfo userInfo;

    /**
     * Base page used when no weather response has supplied an H5 URL; the coordinates are appended
     * directly to it.
     */
    public static final String url = "https://h5.caiyunapp.com/h5?source=prisalin#";
    /**
     * H5 URL from the latest weather response with valid data; when non-empty it overrides url in
     * goH5Weather.
     */
    private String tempUrl;

    public WeatherManager(BaseActivity activity, UserInfo userInfo) {
        this.context = activity;
        this.userInfo = userInfo;
        state = 0;
    }


    /**
     * 设置天气回调
     *
     * @param weatherListener
     */
    public void setWeatherListener(WeatherListener weatherListener) {
        this.listener = weatherListener;
    }

    public interface WeatherListener {
        /**
         * 权限校验失败
         */
        void checkPressmissionFail();


        /**
         * 权限校验成功，
         * 检查本地高德信息失败
         */
        void checkLocationDataFail();

        /**
         * 获取天气位置数据成功
         *
         * @param dataBean
         */
        void getWeatherDataSuccess(GetWeatherRes.Response.DataBean dataBean);

        /**
         * 获取天气数据失败
         */
        void getWeatherDataFail();
    }

    /**
     * 检查位置权限，并根据路由信息进行逻辑跳转
     */
    public void checkLocationPremission(boolean isToast) {
        // When the feature is marked not online, this reports a permission failure and shows the
        // toast whatever isToast says, without requesting permission.
        if (state == NO_ONLINE) {
            if (listener != null) {
                listener.checkPressmissionFail();
            }
            UIUtils.showToastSafe("“天气功能即将上线，敬请期待”");
            return;
        }
        premissionRequest(WEATHER_DATA, isToast);
    }

    /**
     * 检查位置权限，并根据路由信息进行逻辑跳转
     * 若 @destination 为GO_H5 则直接导航到H5 不需要请求天气信息接口
     */
    public void checkLocationPremission(String destination, boolean isToast) {
        if (state == NO_ONLINE) {
            if (listener != null) {
                listener.checkPressmissionFail();
            }
            UIUtils.showToastSafe("“天气功能即将上线，敬请期待”");
            return;
        }
        premissionRequest(destination, isToast);
    }

    /**
     * Requests fine location permission. On success it continues to the cache check with the same
     * destination; on failure it notifies the listener and records CHECKPREMISSIONFAIL, with no
     * toast.
     */
    private void premissionRequest(String destination, boolean isToast) {
        new XPermission(context)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new PermissionListener() {
                    @Override
                    public void onSucceed() {
                        //GO_H5 则直接导航到H5 不需要请求天气信息接口
                        checkLocalAmapData(destination, isToast);
                    }

                    @Override
                    public void onFailed() {
                        if (listener != null) {
                            listener.checkPressmissionFail();
                        }
                        state = CHECKPREMISSIONFAIL;
                    }
                });
    }

    /**
     * 校验本地缓存的高德信息是否有效
     */
    private void checkLocalAmapData(String destination, boolean isToast) {
        // With nothing cached, the default value splits into three parts with zero coordinates, so
        // the zero check rejects it and the result is CHECKLOCATIONFAIL.
        String adCode_GPS = SPController.getInstance().getValue("amap_adcode_gps", "null|0.0|0.0");
        if (TextUtils.isEmpty(adCode_GPS)) {
            if (listener != null) {
                listener.checkLocationDataFail();
            }
            if (isToast) {
                UIUtils.showToastSafe("天气信息暂时无法获取，请稍后重试");
            }
            state = CHECKLOCATIONFAIL;
            return;
        }
        // Splits on a literal pipe, and anything other than exactly three parts counts as invalid.
        // For example, "310115|31.2|121.5" sends code "310115" to the weather request, or
        // "121.5,31.2" to goH5Weather.
        String[] data = adCode_GPS.split("\\|");
        if (data != null && data.length == 3) {
            if (StringUtils.isEmpty(data[0]) || "0.0".equals(data[1]) || "0.0".equals(data[2])) {
                if (listener != null) {
                    listener.checkLocationDataFail();
                }
                if (isToast) {
                    UIUtils.showToastSafe("天气信息暂时无法获取，请稍后重试");
                }
                state = CHECKLOCATIONFAIL;
            } else {
                if (WEATHER_DATA.equals(destination)) {
                    getWeatherData(data[0], isToast);
                } else if (GO_H5.equals(destination)) {
                    // The H5 path needs a network connection but changes neither state nor the
                    // listener; without a connection it always shows the toast, ignoring isToast.
                    if (NetWorkUtil.isNetworkConnected(context)) {
                        goH5Weather(data[2] + "," + data[1]);
                    } else {
                        UIUtils.showToastSafe("天气信息暂时无法获取，请稍后重试");
                    }
                }
            }

        } else {
            if (listener != null) {
                listener.checkLocationDataFail();
            }
            if (isToast) {
                UIUtils.showToastSafe("天气信息暂时无法获取，请稍后重试");
            }
            state = CHECKLOCATIONFAIL;
        }
    }

    /**
     * 获取天气数据
     *
     * @param adCode
     */
    private void getWeatherData(String adCode, boolean isToast) {
        // Posts under action C461 with the user's company, device, mobile and employee id plus the
        // location code.
        GetWeatherReq req = new GetWeatherReq();
        GetWeatherReq.Request requestData = new GetWeatherReq.Request();
        requestData.setCompanyNo(userInfo.getCompany());
        requestData.setDeviceNo(userInfo.getDev1());
        requestData.setMobile(userInfo.getMobile());
        requestData.setUserNo(userInfo.getEmpid());
        requestData.setAdCode(adCode);

        req.setData(requestData);
        new HttpTask<GetWeatherReq, GetWeatherRes>(context) {

            @Override
            public void onTrueMsg(GetWeatherReq req, GetWeatherRes res) {
                // Success needs a response flagged success, a non-null body with result true, and
                // non-null data; any other case takes the same failure path as onFalseMsg and
                // onErrorMsg.
                if (res != null && res.isSuccess() && res.getBody() != null) {
                    if (res.getBody().isResult() && CommonUtil.notNull(res.getBody().getData())) {
                        tempUrl = res.getBody().getData().getH5Url();
                        // Temperature and sky description both non-empty give GETWEATHERSUCCESS,
                        // and either one empty gives GETWEATHERSUCCESS_BUT_HAS_EMPTYDATA. The
                        // listener receives the data in both cases.
                        if (!StringUtils.isEmpty(res.getBody().getData().getTemperature()) &&
                                !StringUtils.isEmpty(res.getBody().getData().getSkyconDesc())) {
                            state = GETWEATHERSUCCESS;
                        } else {
                            state = GETWEATHERSUCCESS_BUT_HAS_EMPTYDATA;
                        }
                        if (listener != null) {
                            listener.getWeatherDataSuccess(res.getBody().getData());
                        }
                    } else {
                        if (listener != null) {
                            listener.getWeatherDataFail();
                        }
                        if (isToast) {
                            UIUtils.showToastSafe("天气信息暂时无法获取，请稍后重试");
                        }
                        state = GETWEATHERFAIL;
                    }
                } else {
                    if (listener != null) {
                        listener.getWeatherDataFail();
                    }
                    if (isToast) {
                        UIUtils.showToastSafe("天气信息暂时无法获取，请稍后重试");
                    }
                    state = GETWEATHERFAIL;
                }

            }

            @Override
            public void onErrorMsg(GetWeatherReq req) {
                if (listener != null) {
                    listener.getWeatherDataFail();
                }
                if (isToast) {
                    UIUtils.showToastSafe("天气信息暂时无法获取，请稍后重试");
                }
                state = GETWEATHERFAIL;
            }

            @Override
            public void onFalseMsg(GetWeatherReq req, GetWeatherRes res) {
                if (listener != null) {
                    listener.getWeatherDataFail();
                }
                if (isToast) {
                    UIUtils.showToastSafe("天气信息暂时无法获取，请稍后重试");
                }
                state = GETWEATHERFAIL;
            }
        }.sendPostJsonAsyncRequest("C461", req, true);
    }

    /**
     * 跳转到H5页面
     *
     * @param lonAndLat
     */
    public void goH5Weather(String lonAndLat) {
        Intent intent = new Intent(context, RebuildPublicHtmlActivity.class);
        // Appends the coordinates straight after the base URL, for example base + "121.5,31.2".
        intent.putExtra("htmlUrl", (StringUtils.isEmpty(tempUrl) ? url : tempUrl) + lonAndLat);
        intent.putExtra("title", "天气");
        intent.putExtra("leftIcon", "back");
        intent.putExtra("showNav", true);
        context.startActivity(intent);
    }

    /**
     * 点击进入天气页
     * 已获取到天气信息数据，点击直接跳转天气页
     * 未获取到天气信息数据，点击重新检查本地高德数据是否缺失，若缺失，则重新获取并展示
     */
    public void clickView(boolean isToast) {
        // Only full success opens the page directly, with toasts off, and this path still repeats
        // the permission and cache checks. Partial data and every other state, including 0, run
        // the weather fetch again using the caller's isToast.
        if (state == GETWEATHERSUCCESS) {
            checkLocationPremission(GO_H5, false);
        } else if (state == GETWEATHERSUCCESS_BUT_HAS_EMPTYDATA) {
            checkLocationPremission(isToast);
        } else if (state == NO_ONLINE) {
            UIUtils.showToastSafe("“天气功能即将上线，敬请期待”");
        } else {
            checkLocationPremission(isToast);
        }

    }

    /**
     * Passes context, userInfo and listener to CommonUtil.release; the fields themselves are not
     * cleared here.
     */
    public void release() {
        CommonUtil.release(context);
        CommonUtil.release(userInfo);
        CommonUtil.release(listener);
    }
}
