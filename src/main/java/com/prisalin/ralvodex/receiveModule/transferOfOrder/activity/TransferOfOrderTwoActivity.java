/*
 * Second step of the transfer. It converts the entries returned for the chosen site into
 * UserProfileModel rows, lists them, filters them by display name, and opens
 * TransferOfOrderDetailsActivity for the tapped row. mUserProfileModelList holds the full
 * converted list and mSearchModelList the current search result; both are reused and cleared
 * before each refill. The order models and the site are read from intent extras in init and passed
 * on unchanged.
 */
package com.prisalin.ralvodex.receiveModule.transferOfOrder.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.model.SiteModel;
import com.prisalin.ralvodex.common.bean.model.UserProfileModel;
import com.prisalin.ralvodex.common.ui.view.CursorEndEditText;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.adapter.TransferOfOrderAdapter;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.response.TransferOfOrderOneRes;

import java.util.ArrayList;

/**
 * Description:  转单
 */
public class TransferOfOrderTwoActivity extends BaseActivity implements View.OnClickListener,
        TransferOfOrderAdapter.OnItemClickListener {

    private CursorEndEditText et_search;
    private TransferOfOrderAdapter mAdapter;
    private LinearLayoutManager manager;
    private RecyclerView rv_transfer_of_order_list;
    private ArrayList<UserProfileModel> mUserProfileModelList = new ArrayList<>();
    /**
     * Entries read from the "orderList" extra; initData iterates over them each time the list is
     * rebuilt.
     */
    private ArrayList<TransferOfOrderOneRes.DataBean> mList;
    private ArrayList<UserProfileModel> mSearchModelList = new ArrayList<>();
    /**
     * Read from the "mPlayOrderModel" extra and only forwarded to the details screen; it is null
     * when the extra is missing.
     */
    private WaitPrintListModel mPlayOrderModel;
    /**
     * Read from the "receiveModel" extra and forwarded in the same way.
     */
    private ReceiveModel mReceiveModel;
    /**
     * Site chosen on the previous screen; its name and ID are copied into every row.
     */
    private SiteModel mSiteModel;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_transfe_of_order);
        mAdapter = new TransferOfOrderAdapter(this);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mList = getIntent().getParcelableArrayListExtra("orderList");
        mPlayOrderModel = getIntent().getParcelableExtra("mPlayOrderModel");
        mReceiveModel = getIntent().getParcelableExtra("receiveModel");
        mSiteModel = getIntent().getParcelableExtra("SiteModel");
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
        TextView tv_company = (TextView) findViewById(R.id.tv_company);
        Button btn_search = (Button) findViewById(R.id.btn_search);
        rv_transfer_of_order_list = (RecyclerView) findViewById(R.id.rv_transfer_of_order_list);
        rv_transfer_of_order_list.setLayoutManager(manager);
        rv_transfer_of_order_list.setAdapter(mAdapter);
        tv_company.setVisibility(View.GONE);
        btn_search.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // Runs after the adapter is attached, so the first setData call is displayed.
        initData();
        // Clearing the box rebuilds and shows the full list; non-empty text has no effect until
        // the search button is pressed.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.i("TransferOfOrderActivity", "1111111111");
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
                LogUtils.i("TransferOfOrderActivity", "333333333");
            }
        });
    }

    /**
     * Rebuilds the full row list. The user ID is the employee code, and the name combines name and
     * mobile, so name "A" with mobile "555" becomes "A(555)". SiteID receives the site name and
     * GroupID the site ID.
     */
    private void initData() {
        mUserProfileModelList.clear();
        for (TransferOfOrderOneRes.DataBean mDataBean : mList) {
            UserProfileModel mUserProfileModel = new UserProfileModel();
            mUserProfileModel.setUserID(mDataBean.getEmpCode());
            mUserProfileModel.setUserName(mDataBean.getEmpName() + "(" + mDataBean.getEmpMobile() + ")");
            mUserProfileModel.setSiteID(mSiteModel.getSiteName());
            mUserProfileModel.setGroupID(mSiteModel.getSiteID());
            mUserProfileModelList.add(mUserProfileModel);
        }
        mAdapter.setData(mUserProfileModelList);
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
            // Keeps rows whose display name contains the input as a case-sensitive substring.
            // Because the mobile is inside the name, the search matches digits too. No match shows
            // an empty list without a toast.
            mSearchModelList.clear();
            for (UserProfileModel mUserProfileModel : mUserProfileModelList) {
                String userName = mUserProfileModel.getUserName();
                if (userName.contains(inputString)) {
                    mSearchModelList.add(mUserProfileModel);
                }
            }
            mAdapter.setData(mSearchModelList);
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

    @Override
    public void onItemClick(UserProfileModel model) {
        Intent intent = new Intent(this, TransferOfOrderDetailsActivity.class);
        intent.putExtra("UserProfileModel", model);
        intent.putExtra("mPlayOrderModel", mPlayOrderModel);
        intent.putExtra("receiveModel", mReceiveModel);
        intent.putExtra("transferDto", getIntent().getSerializableExtra("receiveOrderId"));
        startActivity(intent);
    }

    @Override
    public void onPlayPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            UIUtils.showToastSafe("\u6ca1\u6709\u6253\u7535\u8bdd\u6743\u9650\uff0c\u8bf7\u7533\u8bf7");
            return;
        }
        startActivity(intent);
    }
}
