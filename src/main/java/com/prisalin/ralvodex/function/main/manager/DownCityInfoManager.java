/*
 * Downloads the full province, city and county list from the server and stores it locally. down
 * sends the request through the HttpTask held in mDownloadTask, and the callbacks of that task
 * handle the reply. On a usable reply they pass the data to doDbTask, which maps each server entry
 * to a local info object and writes the three lists through the shared DBOperate. Request failures
 * and rejected replies are only logged, so the local tables stay as they were.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.content.Context;

import com.prisalin.ralvodex.common.db.DBOperate;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.address.info.CityInfo;
import com.prisalin.ralvodex.function.address.info.CountyInfo;
import com.prisalin.ralvodex.function.address.info.ProvinceInfo;
import com.prisalin.ralvodex.function.download.net.GetPlaceInfoBean;
import com.prisalin.ralvodex.function.download.net.GetPlaceReq;
import com.prisalin.ralvodex.function.download.net.GetPlaceRes;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: [ 省市区下载  ] </p>
 */
public class DownCityInfoManager {

    private final DBOperate dbOpeRate;
    private Context context;

    public DownCityInfoManager(Context context) {
        dbOpeRate = DBOperate.getInstance(context);
        this.context = context;
        mDownloadTask = createDownloadTask();
    }
    public void down(){
        GetPlaceReq req=new GetPlaceReq();
        GetPlaceReq.GetPlaceBean body=new GetPlaceReq.GetPlaceBean();
        // The body's data is an empty JSON object, so no filter values are sent.
        body.setData("{}");
        req.setData(body);
        // C008 is the request code sent with this request. The reply is handled by the callbacks
        // of mDownloadTask below.
        mDownloadTask.sendPostJsonAsyncRequest("C008", req, true);
    }

    /**
     * 省市区下载
     */
    private HttpTask<GetPlaceReq, GetPlaceRes> mDownloadTask;

    private HttpTask<GetPlaceReq, GetPlaceRes> createDownloadTask() {
        return new HttpTask<GetPlaceReq, GetPlaceRes>(context) {
        @Override
        public void onTrueMsg(GetPlaceReq wrqBean, GetPlaceRes resBean) {
            // Anything is stored only if four checks pass: the response succeeded, its body is
            // present, the body's result flag is set, and its data part is not null. If any check
            // fails, this returns without a log line.
            if (resBean.isSuccess()) {
                GetPlaceInfoBean getPlaceInfoBean=  resBean.getBody();
                if(!CommonUtil.notNull(getPlaceInfoBean)){
                    return;
                }
                if(getPlaceInfoBean.isResult()){
                    GetPlaceInfoBean.DataBean dataBean=getPlaceInfoBean.getData();
                    if(!CommonUtil.notNull(dataBean)){
                        return;
                    }
                    LogUtils.d("DownProvinceAndCityService","省市区下载完毕");
                    doDbTask(dataBean);
                    }
                }

            }

        @Override
        public void onFalseMsg(GetPlaceReq wrqBean, GetPlaceRes resBean) {
            LogUtils.d("DownProvinceAndCityService", "DownProvinceAndCityService销毁");
        }

        @Override
        public void onErrorMsg(GetPlaceReq wrqBean) {
            // The base class handling runs first, so its own error handling still happens before
            // the log line.
            super.onErrorMsg(wrqBean);
            LogUtils.d("DownProvinceAndCityService", "DownProvinceAndCityService销毁");

        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };
    }


    /**
     * 数据库操作
     * @param dataBean
     */
    private void doDbTask(GetPlaceInfoBean.DataBean dataBean) {
        // All three lists are built before any table is written, so a null list from the server
        // throws before any write. Once writing starts, a failure in a later write leaves the
        // earlier tables already written, because the catch only prints the stack trace.
        try {
            List<ProvinceInfo> provinceInfoList = new ArrayList<>();
            List<CityInfo> cityInfoList = new ArrayList<>();
            List<CountyInfo> countyInfoList = new ArrayList<>();

            List<GetPlaceInfoBean.DataBean.ProvinceListBean> provinceListBeanList = dataBean.getProvinceList();
            List<GetPlaceInfoBean.DataBean.CityListBean> cityListBeanList = dataBean.getCityList();
            List<GetPlaceInfoBean.DataBean.CountyListBean> countyListBeanList = dataBean.getCountyList();

            // Each loop copies ids and names one to one. Cities keep their province id and
            // counties their city id, which link the three tables.
            for (int i = 0; i < provinceListBeanList.size(); i++) {
                ProvinceInfo provinceInfo = new ProvinceInfo();
                provinceInfo.setProvince_id(provinceListBeanList.get(i).getProvinceId());
                provinceInfo.setProvince_name(provinceListBeanList.get(i).getProvinceName());
                provinceInfo.setF_letter("");
                provinceInfo.setIs_beyond("");
                provinceInfoList.add(provinceInfo);
            }
            for (int i = 0; i < cityListBeanList.size(); i++) {
                CityInfo cityInfo = new CityInfo();
                cityInfo.setProvince_id(cityListBeanList.get(i).getProvinceId());
                cityInfo.setCity_id(cityListBeanList.get(i).getCityId());
                cityInfo.setCity_name(cityListBeanList.get(i).getCityName());
                cityInfo.setFir_letter("");
                cityInfo.setIs_beyond("");
                cityInfoList.add(cityInfo);
            }
            for (int i = 0; i < countyListBeanList.size(); i++) {
                CountyInfo countyInfo = new CountyInfo();
                countyInfo.setCity_id(countyListBeanList.get(i).getCityId());
                countyInfo.setCounty_id(countyListBeanList.get(i).getCountyId());
                countyInfo.setCounty_name(countyListBeanList.get(i).getCountyName());
                countyInfo.setFir_letter("");
                countyInfo.setIs_beyond("");
                countyInfoList.add(countyInfo);
            }
            // Provinces, cities and counties are written in that order, each with its full list.
            dbOpeRate.reGetProvince(provinceInfoList);
            dbOpeRate.reGetCity(cityInfoList);
            dbOpeRate.reGetCounty(countyInfoList);
            LogUtils.d("DownProvinceAndCityService","省市区入库完毕");
        }catch (Exception e){
           e.printStackTrace();
        }

    }

}
