/*
 * Lets the user pick the site an order is transferred to. Sites come from the local site table,
 * or, when that table is empty, are downloaded with request C022 and stored. They are then shown
 * in a RecyclerView. The shared sites list backs the adapter; initData, the search button and
 * CompanyUpdateTask each clear and refill it before calling setData. Tapping a site sends request
 * C300 with the current user's details and the site ID. A non-empty result opens
 * TransferOfOrderTwoActivity with the returned entries, the transfer DTO and the chosen site.
 * initView relies on the adapter, layout manager and DAO created in init.
 */
package com.prisalin.ralvodex.receiveModule.transferOfOrder.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.SiteModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.CursorEndEditText;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.download.net.GetMyCompanyListReq;
import com.prisalin.ralvodex.function.download.net.GetMyCompanyListRes;
import com.prisalin.ralvodex.function.user.db.SiteInfoDao;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.TransferDto;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.adapter.TransferOfOrderOneAdapter;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.request.TransferOfOrderOneReq;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.response.TransferOfOrderOneRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  转单
 */
public class TransferOfOrderOneActivity extends BaseActivity implements TransferOfOrderOneAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Current user, read once in init; its company, employee number, device and mobile fill both
     * outgoing requests.
     */
    private UserInfo mUserInfo;
    private TransferOfOrderOneAdapter mAdapter;
    private LinearLayoutManager manager;
    private CursorEndEditText et_search;
    private RecyclerView rv_transfer_of_order_list;
    private SiteInfoDao mSiteInfoDao;
    /**
     * Backing list handed to the adapter; every refresh path clears and refills this same instance
     * before passing it to setData.
     */
    private ArrayList<SiteModel> sites = new ArrayList<>();

    /**
     * Transfer DTO received under the "transferDto" extra and forwarded unchanged to the next
     * screen; it stays null if the extra is absent.
     */
    private TransferDto dto;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_transfer_of_order_one);
        mUserInfo = CommonUtil.getCurrentUser();
        mAdapter = new TransferOfOrderOneAdapter(this);
        manager = new LinearLayoutManager(this);
        mSiteInfoDao = new SiteInfoDao(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        dto = (TransferDto) getIntent().getSerializableExtra("transferDto");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("\u8f6c\u5355");
    }

    @Override
    protected void initView() {
        super.initView();
        et_search = (CursorEndEditText) findViewById(R.id.et_search);
        Button btn_search = (Button) findViewById(R.id.btn_search);
        rv_transfer_of_order_list = (RecyclerView) findViewById(R.id.rv_transfer_of_order_list);
        btn_search.setOnClickListener(this);

        mAdapter.setOnItemClickListener(this);
        // The adapter must be attached before initData, because initData may push the locally
        // stored sites to it at once.
        setAdapter();
        initData();
        // Emptying the search box restores the full site list; typing text does not filter
        // anything, since filtering only happens on the search button.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputString = s.toString();
                //展示全部数据
                if (StringUtils.isEmpty(inputString)) {
                    initData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Fills sites from the local table through listSiteNotContainYourSelfInfo. If nothing is
     * stored, it starts a download instead and leaves the adapter untouched until
     * CompanyUpdateTask finishes. For an empty table the path is: doDownloadSiteList shows the
     * dialog, C022 returns, CompanyUpdateTask stores the entries, and onPostExecute shows them.
     */
    private void initData() {
        sites.clear();
        SiteInfoDao siteInfoDao = new SiteInfoDao(this);
        List<SiteModel> siteModelList = siteInfoDao.listSiteNotContainYourSelfInfo();
        sites.addAll(siteModelList);
        if (ListUtils.isEmpty(sites)) {
            doDownloadSiteList();
        } else {
            mAdapter.setData(sites);
        }
    }

    /**
     * Description 给recycleview设置适配器
     */
    private void setAdapter() {
        rv_transfer_of_order_list.setLayoutManager(manager);
        rv_transfer_of_order_list.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(final SiteModel model) {
        final TransferOfOrderOneReq req = new TransferOfOrderOneReq();
        TransferOfOrderOneReq.TransferOfOrderOneRequest transferOfOrderOneRequest =
                new TransferOfOrderOneReq.TransferOfOrderOneRequest();
        transferOfOrderOneRequest.setCompanyNo(mUserInfo.getCompany());
        transferOfOrderOneRequest.setDeviceNo(mUserInfo.getDev1());
        transferOfOrderOneRequest.setMobile(mUserInfo.getMobile());
        transferOfOrderOneRequest.setUserNo(mUserInfo.getEmpid());
        transferOfOrderOneRequest.setStoreCode(model.getSiteID());
        req.setData(transferOfOrderOneRequest);
        HttpTask<TransferOfOrderOneReq, TransferOfOrderOneRes> task =
                new HttpTask<TransferOfOrderOneReq, TransferOfOrderOneRes>(this) {
                    @Override
                    public void onTrueMsg(TransferOfOrderOneReq sentReq,
                                          TransferOfOrderOneRes res) {
                        // A null response ends silently, while a null body shows the
                        // response-level remark instead.
                        if (!CommonUtil.notNull(res)) {
                            return;
                        }
                        TransferOfOrderOneRes body = res.getBody();
                        if (!CommonUtil.notNull(body)) {
                            UIUtils.showToastSafe(res.getRemark());
                            return;
                        }
                        // Both a false result and a true result with an empty list end in a toast
                        // of the body remark, so the user stays on this screen.
                        if (body.isResult()) {
                            ArrayList<TransferOfOrderOneRes.DataBean> mList = body.getData();
                            if (ListUtils.isEmpty(mList)) {
                                UIUtils.showToastSafe(body.getRemark());
                                return;
                            }
                            // The entries go under "orderList", the DTO under "receiveOrderId" and
                            // the tapped site under "SiteModel".
                            Intent intent = new Intent(TransferOfOrderOneActivity.this, TransferOfOrderTwoActivity.class);
                            intent.putParcelableArrayListExtra("orderList", mList);
                            intent.putExtra("receiveOrderId", dto);
                            intent.putExtra("SiteModel", model);
                            startActivity(intent);
                        } else {
                            UIUtils.showToastSafe(body.getRemark());
                        }
                    }

                    @Override
                    public void onFalseMsg(TransferOfOrderOneReq sentReq, TransferOfOrderOneRes res) {
                        UIUtils.showToastSafe(res.getRemark());
                    }
                };
        task.sendPostJsonAsyncRequest("C300", req, true);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        if (v.getId() == R.id.btn_search) {
            String inputString = et_search.getText().toString().trim();
            if (StringUtils.isEmpty(inputString)) {
                UIUtils.showToastSafe("\u8f93\u5165\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Search is an exact site-ID lookup in the local table, so at most one site is shown.
            // An unknown ID leaves the list empty and shows a toast.
            sites.clear();
            SiteModel siteModel = mSiteInfoDao.getSiteInfoBySiteID(inputString);
            if (CommonUtil.notNull(siteModel)) {
                sites.add(siteModel);
            } else {
                UIUtils.showToastSafe("\u672a\u627e\u5230\u7f51\u70b9");
            }
            mAdapter.setData(sites);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Description 拨打电话
     */
    public void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            UIUtils.showToastSafe("\u6ca1\u6709\u6253\u7535\u8bdd\u6743\u9650\uff0c\u8bf7\u7533\u8bf7");
            return;
        }
        startActivity(intent);
    }

    /**
     * Stores the downloaded companies as sites off the main thread. params[0] must be the company
     * list passed by the C022 success callback.
     */
    private class CompanyUpdateTask
            extends AsyncTask<Object, Void, Void> {
        private List<SiteModel> loaded;

        @Override
        protected Void doInBackground(Object... params) {
            List<GetMyCompanyListRes.Company> mCompanyList = (List<GetMyCompanyListRes.Company>) params[0];
            // Each company becomes a SiteModel built from its id, name and type and is added to
            // the table one at a time.
            for (GetMyCompanyListRes.Company modell : mCompanyList) {
                SiteInfoDao siteInfoDao = new SiteInfoDao(TransferOfOrderOneActivity.this);
                SiteModel model =
                        new SiteModel(
                                modell.getId(),
                                modell.getName(),
                                modell.getType());
                siteInfoDao.addSiteInfo(model);
            }
            // The reload uses the same query as initData, so the list shown after a download
            // matches one read at startup.
            SiteInfoDao siteInfoDao = new SiteInfoDao(TransferOfOrderOneActivity.this);
            loaded = siteInfoDao.listSiteNotContainYourSelfInfo();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            sites.clear();
            sites.addAll(loaded);
            mAdapter.setData(sites);
            hideDialog();
            UIUtils.showToastSafe(ToastTip.TIP_UPDATE_SITE_LIST_SUCCESS);
        }
    }

    /**
     * Description 下载网点列表
     */
    private void doDownloadSiteList() {
        showDialog(ToastTip.TIP_UPDATING);
        GetMyCompanyListReq getMyCompanyListReq = new GetMyCompanyListReq();
        // 请求对象
        GetMyCompanyListReq.GetMyCompanyListRequest mGetMyCompanyListRequest =
                new GetMyCompanyListReq.GetMyCompanyListRequest(mUserInfo.getCompany(),
                        mUserInfo.getEmpid(),
                        mUserInfo.getDev1(), mUserInfo.getMobile());
        getMyCompanyListReq.setData(mGetMyCompanyListRequest);
        // 发送http请求
        mdoDownloadSiteListTask.sendPostJsonAsyncRequest("C022", getMyCompanyListReq, true);
    }

    /**
     * Created once with the activity and reused, so each call to doDownloadSiteList sends through
     * the same task object.
     */
    private HttpTask<GetMyCompanyListReq, GetMyCompanyListRes> mdoDownloadSiteListTask =
            new HttpTask<GetMyCompanyListReq, GetMyCompanyListRes>(this) {

                @Override
                public void onTrueMsg(GetMyCompanyListReq sentReq,
                                      GetMyCompanyListRes res) {
                    hideDialog();
                    GetMyCompanyListRes.GetMyCompanyListResponse mResponse = res.getBody();
                    if (CommonUtil.notNull(mResponse)) {
                        // The data is accepted only when the list is non-empty and its size equals
                        // the reported count. For example, a count of 12 with 12 entries is
                        // stored, while a count of 12 with 11 entries shows an error toast and
                        // stores nothing.
                        int count = mResponse.getData().getCount();
                        List<GetMyCompanyListRes.Company> mCompanyList = mResponse.getData().getList();
                        if (CommonUtil.notNull(count) && mCompanyList.size() != 0
                                && count == mCompanyList.size()) {
                            new CompanyUpdateTask().execute(
                                    mCompanyList);
                        } else {
                            UIUtils.showToastSafe("\u66f4\u65b0\u516c\u53f8\u5217\u8868\u5f02\u5e38");
                        }

                    } else {
                        UIUtils.showToastSafe(ToastTip.SERVER_NO_DATA);
                    }
                }

                @Override
                public void onFalseMsg(GetMyCompanyListReq sentReq,
                                       GetMyCompanyListRes res) {
                    hideDialog();
                    // Falls back to the generic request-error tip when the server message is
                    // empty.
                    String msg =
                            StringUtils.isEmpty(res.getMsg()) ? ToastTip.REQUEST_ERROR : res
                                    .getMsg();
                    UIUtils.showToastSafe(msg);
                }

                @Override
                public void onErrorMsg(GetMyCompanyListReq sentReq) {
                    // Closes the dialog before the base class handles the error.
                    hideDialog();
                    super.onErrorMsg(sentReq);
                }

                @Override
                public boolean isShowLoading() {
                    return false;
                }
            };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ListUtils.isEmpty(sites);
    }

}
