/*
 * Lets the user look up a waybill's bottom sheet (底单) by typing or scanning a number, and shows
 * past lookups stored locally under the current user's mobile number. A search first validates the
 * number, then shortens it to 13 characters unless it is exactly 15 long, and posts a "C273"
 * request. On success it saves the returned data through QueryBottomSheetModelUtils and puts the
 * entry first in the in-memory history, which holds at most 10 after a search. Tapping a row's
 * button places that row's stored sheet in DataHolder under "byte" and opens
 * QueryBottomSheetDetailActivity, which reads it back.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.louiscustomcamerademo.DataHolder;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.mytools.db.QueryBottomSheetModel;
import com.prisalin.ralvodex.function.mytools.db.QueryBottomSheetModelUtils;
import com.prisalin.ralvodex.function.mytools.net.QueryBottomSheetReq;
import com.prisalin.ralvodex.function.mytools.net.QueryBottomSheetRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: [底单查询界面]<br>
 */
public class QueryBottomSheetActivity extends BaseScannerActivity implements View.OnClickListener {

    private LinearLayout ll_title;
    private EditText et_waybill;
    private ImageView iv_capture;
    private Button btn_search;
    private ListView listView;
    private LinearLayout ll_empty;
    private Context mContext;
    private MyBaseAdapter<QueryBottomSheetModel> mAdapter;
    private UserInfo mUserInfo;
    private String waybill;
    private QueryBottomSheetModelUtils mQueryBottomSheetModelUtils;
    /**
     * History shown by the adapter; initData loads it from the local store and doSearch edits it
     * in place, newest entry first.
     */
    private List<QueryBottomSheetModel> queryBottomSheetModelList;
    /**
     * Scratch list reused on every successful search to gather old entries with the same mail
     * number before they are removed; it is cleared first each time.
     */
    private List<QueryBottomSheetModel> temporaryList = new ArrayList<>();

    /**
     * Sets up the user and the local-store helper that initData and doSearch later use, so it must
     * run before them.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_query_bottom_sheet);
        mContext = this;
        mUserInfo = CommonUtil.getCurrentUser();
        mQueryBottomSheetModelUtils = new QueryBottomSheetModelUtils();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("底单查询");
    }

    @Override
    protected void initView() {
        super.initView();
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        et_waybill = (EditText) findViewById(R.id.et_waybill);
        iv_capture = (ImageView) findViewById(R.id.iv_capture);
        btn_search = (Button) findViewById(R.id.btn_search);
        listView = (ListView) findViewById(R.id.listView);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_capture.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and uses the views, user and helper set in init and initView,
        // so it depends on those hooks having run inside super.onCreate.
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initData() {
        // Only records saved under this user's mobile number are loaded, so another account on the
        // same device sees a different history.
        queryBottomSheetModelList = mQueryBottomSheetModelUtils.selectQueryBottomSheets(mUserInfo.getMobile());
        mAdapter = new MyBaseAdapter<QueryBottomSheetModel>(this) {

            @Override
            protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
                TextView tvNo = (TextView) holder.findView(convertView, R.id.tv_no);
                TextView tvRecord = (TextView) holder.findView(convertView, R.id.tv_record);
                Button btnBottomSheet = (Button) holder.findView(convertView, R.id.tv_bottom_sheet);
                // Captured as final so the click listener, which is set again on each getView
                // call, always opens the sheet of the row it is now showing, even when convertView
                // is recycled.
                final QueryBottomSheetModel items = getItem(position);
                tvNo.setText(items.getMailno());
                tvRecord.setText(items.getCreateTime());
                btnBottomSheet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, QueryBottomSheetActivity.class);
                        // The detail screen reads this value back under the same key "byte" in its
                        // initView, so both keys must stay equal.
                        DataHolder.getInstance().setData("byte", items.getBottomSheet());
                        Intent intent = new Intent(mContext, QueryBottomSheetDetailActivity.class);
                        startActivity(intent);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return convertView;
            }

            @Override
            protected int setLayoutRes() {
                return R.layout.item_query_bottom_sheet;
            }
        };
        // A null or empty history shows only the empty view; otherwise the title row and list are
        // shown and the empty view is hidden.
        if (ListUtils.isEmpty(queryBottomSheetModelList)) {
            ll_empty.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
            ll_title.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
        mAdapter.setData(queryBottomSheetModelList);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_capture:
                goToScanActivity(CaptureNewActivity.class);
                break;
            case R.id.btn_search:
                // Leading and trailing spaces are trimmed so a pasted number with spaces still
                // passes the checks below.
                String no = et_waybill.getText().toString().trim();
                doSearch(no);
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void doSearch(String no) {
        // Numbers flagged by checkIsExpOrder are rejected with a toast plus sound and vibration;
        // numbers that fail checkBarCode get only a toast, and neither sends a request.
        if (CheckHelper.checkIsExpOrder(no)) {
            UIUtils.showToastSafe("单号不正确");
            playSoundOrVibrate("wrong", true, true);
            return;
        }
        if (!CheckHelper.checkBarCode(no)) {
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR);
            return;
        }
        waybill = no;
        // Any length other than 15 is cut to the first 13 characters; e.g. a 16-character scan
        // becomes its first 13, while a 15-character number is sent unchanged.
        if (no.length() != 15) {
            waybill = no.substring(0, 13);
        }
        QueryBottomSheetReq req = new QueryBottomSheetReq();
        QueryBottomSheetReq.QueryBottomSheetRequest request = new QueryBottomSheetReq.QueryBottomSheetRequest();
        // The request carries the user's company, employee id, device and mobile together with the
        // shortened waybill.
        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setDeviceNo(mUserInfo.getDev1());
        request.setMailNo(waybill);
        request.setMobile(mUserInfo.getMobile());
        req.setData(request);
        // The callbacks cover three outcomes: a reply passed to onTrueMsg, one passed to
        // onFalseMsg, and a request failure in onErrorMsg; only onTrueMsg can change the list.
        new HttpTask<QueryBottomSheetReq, QueryBottomSheetRes>(mContext) {
            @Override
            public void onTrueMsg(QueryBottomSheetReq req, QueryBottomSheetRes res) {
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
                    if (res.getBody().isResult() && CommonUtil.notNull(res.getBody().getData())) {
                        // The response data's getBytes() result is stored with the mobile number
                        // and the shortened waybill, so repeated searches for the same number
                        // replace one record instead of adding more.
                        QueryBottomSheetModel queryBottomSheetModel = mQueryBottomSheetModelUtils.getQueryBottomSheetModel
                                (mUserInfo.getMobile(), waybill, res.getBody().getData().getBytes());
                        mQueryBottomSheetModelUtils.insertOrReReplace(queryBottomSheetModel);
                        // Matches are collected first and removed afterwards with removeAll,
                        // because removing from the list while the for-each loop walks it would
                        // throw ConcurrentModificationException.
                        temporaryList.clear();
                        for (QueryBottomSheetModel queryBottomSheetModels : queryBottomSheetModelList) {
                            if (queryBottomSheetModels.getMailno().equals(waybill)) {
                                temporaryList.add(queryBottomSheetModels);
                            }
                        }
                        queryBottomSheetModelList.removeAll(temporaryList);
                        queryBottomSheetModelList.add(0, queryBottomSheetModel);
                        // Adding one entry to a list of 10 makes 11; removing index 10 drops the
                        // oldest, bringing it back to 10.
                        if (queryBottomSheetModelList.size() > 10) {
                            queryBottomSheetModelList.remove(10);
                        }
                        // The title and list may have been hidden when the history started empty,
                        // so they are shown again here and the empty view is hidden.
                        ll_empty.setVisibility(View.GONE);
                        ll_title.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                        // The field is cleared so the next number can be typed or scanned straight
                        // away.
                        et_waybill.setText("");
                    } else {
                        // The server's remark is shown when present; otherwise the generic failure
                        // tip.
                        UIUtils.showToastSafe(CommonUtil.notNull(res.getBody().getRemark()) ? res.getBody().getRemark() : ToastTip.TIP_GET_FAIL);
                    }
                } else {
                    UIUtils.showToastSafe(ToastTip.TIP_GET_FAIL);
                }
            }

            @Override
            public void onFalseMsg(QueryBottomSheetReq req, QueryBottomSheetRes res) {
                super.onFalseMsg(req, res);
                UIUtils.showToastSafe(ToastTip.TIP_GET_FAIL);
            }

            @Override
            public void onErrorMsg(QueryBottomSheetReq req) {
                UIUtils.showToastSafe(ToastTip.TIP_GET_FAIL);
            }

            @Override
            public boolean isShowLoading() {
                return true;
            }
        }.sendPostJsonAsyncRequest("C273", req, true);
    }

    /**
     * Scan results come in here, fill the input field so the user sees the number, and run the
     * same search as the button.
     */
    @Override
    protected void processScanResult(String codeData, boolean playSound) {
        super.processScanResult(codeData, playSound);
        // Resets the base scanner's processing flag before searching, so another scan can be
        // taken.
        setProcessing(false);
        if (codeData != null) {
            et_waybill.setText(codeData);
            doSearch(codeData);
        }
    }

}
