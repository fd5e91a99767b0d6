/*
 * Shows a download menu of five entries: four open other download screens, and the province entry
 * fetches province, city and county data with request "C008" and stores it locally. The click
 * handler builds a request with an empty JSON body and gives it to mDownloadTask. That task's
 * callbacks check the response layer by layer, close the progress dialog, and on a usable payload
 * call doDbTask. doDbTask turns the three lists into ProvinceInfo, CityInfo and CountyInfo rows
 * and hands them to DBOperate. dbOpeRate is assigned only in the province click branch, so
 * doDbTask depends on that click having happened first.
 */
package com.prisalin.ralvodex.function.download.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.DBOperate;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.info.CityInfo;
import com.prisalin.ralvodex.function.address.info.CountyInfo;
import com.prisalin.ralvodex.function.address.info.ProvinceInfo;
import com.prisalin.ralvodex.function.download.net.GetPlaceInfoBean;
import com.prisalin.ralvodex.function.download.net.GetPlaceReq;
import com.prisalin.ralvodex.function.download.net.GetPlaceRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:下载资料新版
 */
public class DownloadNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity once onCreate runs; it is the source for every Intent and for
     * DBOperate.getInstance.
     */
    private Context mContext;
    private TextView rlDownloadAbsign;
    private TextView rlDownloadProvinces;
    private TextView rlDownloadCompany;
    private TextView rlDownloadUser;
    private TextView rl_download_normal_sign;

    /**
     * Assigned on every province click, never earlier, so it is non-null only after the click has
     * run.
     */
    private DBOperate dbOpeRate;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.download_new);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("下载资料");
    }

    @Override
    protected void initView() {
        super.initView();
        rlDownloadAbsign = findViewById(R.id.rl_download_absign);
        rlDownloadProvinces = findViewById(R.id.rl_download_provinces);
        rlDownloadCompany = findViewById(R.id.rl_download_company);
        rlDownloadUser = findViewById(R.id.rl_download_user);
        rl_download_normal_sign = findViewById(R.id.rl_download_normal_sign);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs after super.onCreate because the view fields must already be filled by initView; if
        // they were null, setOnClickListener would throw NullPointerException.
        initEvent();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initEvent() {
        rlDownloadAbsign.setOnClickListener(this);
        rlDownloadProvinces.setOnClickListener(this);
        rlDownloadCompany.setOnClickListener(this);
        rlDownloadUser.setOnClickListener(this);
        rl_download_normal_sign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rl_download_absign:
                startActivity(new Intent(mContext, DownloadAbsignTypeActivity.class));
                break;
            case R.id.rl_download_provinces:
                // A second click within 5000 ms under the "rl_download_provinces" key is refused
                // with a toast. The early return skips the end of onClick, so the two tracking
                // calls are repeated here.
                if (CommonUtil.isFastDoubleClick(5000, "rl_download_provinces")) {
                    UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Taken here so that doDbTask, which runs later from the network callback, has a
                // database handle.
                dbOpeRate = DBOperate.getInstance(mContext);
                // 更新省市区数据
                GetPlaceReq getPlaceReq = new GetPlaceReq();
                GetPlaceReq.GetPlaceBean getPlaceBean = new GetPlaceReq.GetPlaceBean();
                // The body is an empty JSON object, so the request carries no parameters.
                getPlaceBean.setData("{}");
                getPlaceReq.setData(getPlaceBean);
                if (NetWorkUtil.isNetworkConnected(this)) {
                    // The dialog is opened before sending, and every callback of mDownloadTask
                    // closes it again.
                    showDialog(ToastTip.TIP_updatedata);
                    mDownloadTask.sendPostJsonAsyncRequest("C008", getPlaceReq, true);
                } else {
                    UIUtils.showToastSafe("请检查网络");
                }
                break;
            case R.id.rl_download_company:
                startActivity(new Intent(mContext, DownloadCompanyActivity.class));
                break;
            case R.id.rl_download_user:
                startActivity(new Intent(mContext, DownloadEmployeeActivity.class));
                break;
            case R.id.rl_download_normal_sign:
                startActivity(new Intent(mContext, DownloadSignTypeActivity.class));
                break;
            default:
                break;
        }
        // Reached by every branch except the throttled province click, which makes these calls
        // itself.
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 更新时数据库的操作
     */
    private void doDbTask(GetPlaceInfoBean.DataBean data) {
        // Any exception is caught below, including a NullPointerException when a list is null, and
        // it produces a failure toast, a debug toast, a log line and a closed dialog. In that case
        // nothing is reported as downloaded.
        try {
            List<ProvinceInfo> provinces = new ArrayList<>();
            List<CityInfo> cities = new ArrayList<>();
            List<CountyInfo> counties = new ArrayList<>();
            List<GetPlaceInfoBean.DataBean.ProvinceListBean> provinceList = data.getProvinceList();
            List<GetPlaceInfoBean.DataBean.CityListBean> cityList = data.getCityList();
            List<GetPlaceInfoBean.DataBean.CountyListBean> countyList = data.getCountyList();
            // Each entry copies its id and name; the letter and is_beyond fields are always set to
            // empty strings. For example, a payload of 31 provinces gives 31 ProvinceInfo rows.
            for (int i = 0; i < provinceList.size(); i++) {
                ProvinceInfo provinceInfo = new ProvinceInfo();
                provinceInfo.setProvince_id(provinceList.get(i).getProvinceId());
                provinceInfo.setProvince_name(provinceList.get(i).getProvinceName());
                provinceInfo.setF_letter("");
                provinceInfo.setIs_beyond("");
                provinces.add(provinceInfo);
            }
            // Each city keeps its province id, so it can be linked to the province rows built
            // above.
            for (int j = 0; j < cityList.size(); j++) {
                CityInfo cityInfo = new CityInfo();
                cityInfo.setProvince_id(cityList.get(j).getProvinceId());
                cityInfo.setCity_id(cityList.get(j).getCityId());
                cityInfo.setCity_name(cityList.get(j).getCityName());
                cityInfo.setFir_letter("");
                cityInfo.setIs_beyond("");
                cities.add(cityInfo);
            }
            // Each county keeps its city id, linking it to the city rows.
            for (int k = 0; k < countyList.size(); k++) {
                CountyInfo countyInfo = new CountyInfo();
                countyInfo.setCity_id(countyList.get(k).getCityId());
                countyInfo.setCounty_id(countyList.get(k).getCountyId());
                countyInfo.setCounty_name(countyList.get(k).getCountyName());
                countyInfo.setFir_letter("");
                countyInfo.setIs_beyond("");
                counties.add(countyInfo);
            }
            // Handed over in province, city, county order; the success toast appears only if all
            // three calls return without throwing.
            dbOpeRate.reGetProvince(provinces);
            dbOpeRate.reGetCity(cities);
            dbOpeRate.reGetCounty(counties);
            UIUtils.showToastSafe("下载省市区成功");
            LogUtils.d("下载省市区成功");
            // The callback has already closed the dialog before calling this method, so this
            // second close only covers a direct call.
            hideDialog();
        } catch (Exception e) {
            UIUtils.showToastSafe("下载省市区失败，请重试");
            UIUtils.showToastDebug("下载省市区出现异常：" + e.getMessage());
            LogUtils.d("下载省市区出现异常：" + e.getMessage());
            hideDialog();
            e.printStackTrace();
        }
    }


    /**
     * 获得省市区信息
     */
    private HttpTask mDownloadTask = new HttpTask<GetPlaceReq, GetPlaceRes>(this) {
        // Checks the outcome at three levels: the transport flag, a non-null body with result
        // true, and non-null data. Only when all three pass is doDbTask called; each other outcome
        // closes the dialog and shows a toast.
        @Override
        public void onTrueMsg(GetPlaceReq request, GetPlaceRes response) {

            // Every callback makes the province entry clickable again, whatever the outcome.
            rlDownloadProvinces.setClickable(true);
            if (response.isSuccess()) {
                GetPlaceInfoBean body = response.getBody();
                if (CommonUtil.notNull(body)) {
                    if (body.isResult()) {
                        hideDialog();
                        GetPlaceInfoBean.DataBean data = body.getData();
                        if (CommonUtil.notNull(data)) {
                            DownloadNewActivity.this.doDbTask(data);
                        } else {
                            // A successful body with no data is reported with the same aborted
                            // message as a missing body.
                            UIUtils.showToastSafe(ToastTip.REQUEST_WAS_ABORTED);
                        }
                    } else {
                        hideDialog();
                        // When result is false, the server's remark is shown as it is.
                        UIUtils.showToastSafe(body.getRemark());
                    }
                } else {
                    hideDialog();
                    UIUtils.showToastSafe(ToastTip.REQUEST_WAS_ABORTED);
                }
            } else {
                hideDialog();
                // An empty message falls back to REQUEST_ERROR; otherwise the server's message is
                // shown.
                UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? ToastTip.REQUEST_ERROR : response.getMsg());
            }
        }

        @Override
        public void onFalseMsg(GetPlaceReq request, GetPlaceRes response) {
            rlDownloadProvinces.setClickable(true);
            hideDialog();
            UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? ToastTip.REQUEST_ERROR : response.getMsg());
        }

        @Override
        public void onErrorMsg(GetPlaceReq request) {
            // The base error handling runs first; then the entry is re-enabled and the dialog
            // closed, with no toast from this class.
            super.onErrorMsg(request);
            rlDownloadProvinces.setClickable(true);
            hideDialog();
        }

        @Override
        public boolean isShowLoading() {
            // Returning false turns off the task's own loading display; this screen uses its own
            // showDialog and hideDialog.
            return false;
        }
    };

}
