/*
 * Downloads the full province, city and county list once per started intent and writes it to the
 * local database. The work runs on the IntentService thread: it waits five seconds, then sends an
 * async POST for code C008 with an empty JSON body, but only when a network connection is present.
 * The HttpTask callback checks the response's success flag, body, result flag and data in turn,
 * then doDbTask turns the three lists into ProvinceInfo, CityInfo and CountyInfo rows and stores
 * them in that order.
 */
package com.prisalin.ralvodex.common.base;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.prisalin.ralvodex.common.db.DBOperate;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.function.address.info.CityInfo;
import com.prisalin.ralvodex.function.address.info.CountyInfo;
import com.prisalin.ralvodex.function.address.info.ProvinceInfo;
import com.prisalin.ralvodex.function.download.net.GetPlaceInfoBean;
import com.prisalin.ralvodex.function.download.net.GetPlaceReq;
import com.prisalin.ralvodex.function.download.net.GetPlaceRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载省市区数据
 */

public class DownProvinceAndCityService extends IntentService {
    /**
     * The callback shares dbOpeRate with the service; onCreate sets that field before
     * onHandleIntent can send the request.
     */
    private HttpTask mDownloadTask = new HttpTask<GetPlaceReq, GetPlaceRes>(DownProvinceAndCityService.this) {
        @Override
        public void onTrueMsg(GetPlaceReq request, GetPlaceRes result) {
            if (result.isSuccess()) {
                GetPlaceInfoBean getPlaceInfoBean = result.getBody();
                // A missing body or data object ends the callback quietly, so the stored place
                // data stays as it was.
                if (!CommonUtil.notNull(getPlaceInfoBean)) return;
                if (getPlaceInfoBean.isResult()) {
                    GetPlaceInfoBean.DataBean dataBean = getPlaceInfoBean.getData();
                    if (!CommonUtil.notNull(dataBean)) return;
                    LogUtils.d("DownProvinceAndCityService", "省市区下载完毕");
                    doDbTask(dataBean);
                }
            }
        }

        @Override
        public void onFalseMsg(GetPlaceReq request, GetPlaceRes result) {
            LogUtils.d("DownProvinceAndCityService", "DownProvinceAndCityService销毁");
        }

        @Override
        public void onErrorMsg(GetPlaceReq request) {
            super.onErrorMsg(request);
            LogUtils.d("DownProvinceAndCityService", "DownProvinceAndCityService销毁");
        }

        @Override
        public boolean isShowLoading() {
            // Returning false keeps this background download from showing a loading indicator.
            return false;
        }
    };
    private DBOperate dbOpeRate;

    public DownProvinceAndCityService() {
        super("DownProvinceAndCityService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On API level 26 and above the service goes into the foreground with notification id 8
        // and an empty Notification.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            startForeground(8, new Notification());
        }
        dbOpeRate = DBOperate.getInstance(this);
        LogUtils.d("DownProvinceAndCityService", "DownProvinceAndCityService创建");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("DownProvinceAndCityService", "DownProvinceAndCityService销毁");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //延迟执行
        SystemClock.sleep(5 * 1000);
        GetPlaceReq req = new GetPlaceReq();
        GetPlaceReq.GetPlaceBean bean = new GetPlaceReq.GetPlaceBean();
        bean.setData("{}");
        req.setData(bean);
        // With no network connection the request is not sent and nothing is retried.
        if (NetWorkUtil.isNetworkConnected(this)) {
            mDownloadTask.sendPostJsonAsyncRequest("C008", req, true);
        }
    }


    /**
     * 省市区数据库入库
     *
     * @param dataBean 下载得到的省市区数据
     */
    private void doDbTask(final GetPlaceInfoBean.DataBean dataBean) {
        try {
            List<ProvinceInfo> provinceInfoList = new ArrayList<>();
            List<CityInfo> cityInfoList = new ArrayList<>();
            List<CountyInfo> countyInfoList = new ArrayList<>();
            List<GetPlaceInfoBean.DataBean.ProvinceListBean> provinceList = dataBean.getProvinceList();
            List<GetPlaceInfoBean.DataBean.CityListBean> cityList = dataBean.getCityList();
            List<GetPlaceInfoBean.DataBean.CountyListBean> countyList = dataBean.getCountyList();
            // The letter and is_beyond fields are set to empty strings for every province, city
            // and county row, because the response does not provide them.
            for (int i = 0; i < provinceList.size(); i++) {
                ProvinceInfo pro = new ProvinceInfo();
                pro.setProvince_id(provinceList.get(i).getProvinceId());
                pro.setProvince_name(provinceList.get(i).getProvinceName());
                pro.setF_letter("");
                pro.setIs_beyond("");
                provinceInfoList.add(pro);
            }
            for (int i = 0; i < cityList.size(); i++) {
                CityInfo data = new CityInfo();
                data.setProvince_id(cityList.get(i).getProvinceId());
                data.setCity_id(cityList.get(i).getCityId());
                data.setCity_name(cityList.get(i).getCityName());
                data.setFir_letter("");
                data.setIs_beyond("");
                cityInfoList.add(data);
            }
            for (int i = 0; i < countyList.size(); i++) {
                CountyInfo data = new CountyInfo();
                data.setCity_id(countyList.get(i).getCityId());
                data.setCounty_id(countyList.get(i).getCountyId());
                data.setCounty_name(countyList.get(i).getCountyName());
                data.setFir_letter("");
                data.setIs_beyond("");
                countyInfoList.add(data);
            }
            // Provinces are stored first, then cities, then counties; if any step throws, the
            // later ones are skipped and the completion log line is not written.
            dbOpeRate.reGetProvince(provinceInfoList);
            dbOpeRate.reGetCity(cityInfoList);
            dbOpeRate.reGetCounty(countyInfoList);
            LogUtils.d("DownProvinceAndCityService", "省市区入库完毕");
        } catch (Exception e) {

        }
    }
}
