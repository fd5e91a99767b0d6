/*
 * Lets the user look up problem orders by waybill number, typed or scanned, and keeps the last ten
 * numbers searched as a history list saved between visits. The history is loaded in init, shown
 * through the adapter in initView and saved again in onStop. Typed input goes through doSearch and
 * scans go through processScanResult; both trim the number and reach doSearchHttp. doSearchHttp
 * puts the number at the top of the history and calls searchData, whose reply arrives in
 * mSearchTask. One shared adapter shows either history rows or search results, and its type
 * decides what an item click does.
 */
package com.prisalin.ralvodex.function.problemOrder.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.RecyclerViewEmptySupport;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.problemOrder.ProblemConstant;
import com.prisalin.ralvodex.function.problemOrder.ProblemJumpUtils;
import com.prisalin.ralvodex.function.problemOrder.adapter.SearchAdapter;
import com.prisalin.ralvodex.function.problemOrder.net.GetquestionbymailnoReq;
import com.prisalin.ralvodex.function.problemOrder.net.GetquestionbymailnoRes;
import com.prisalin.ralvodex.function.problemOrder.net.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题单搜索
 */

public class ProblemSearchAct extends BaseScannerActivity implements View.OnClickListener, SearchAdapter.TypeCallback, ProblemConstant {
    private EditText et_mailNo;
    private TextView tv_tip;
    private RecyclerViewEmptySupport rlvAll;
    private SearchAdapter mAdapter;
    private UserInfo mUserInfo;
    /**
     * Newest first; a JSON string array in SPController under "problem_search_history", at most
     * ten entries, duplicates allowed.
     */
    private List<String> mHistoryData;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_problem_search);
        mUserInfo = CommonUtil.getCurrentUser();
        // Must run before initView, because convertToRow reads mHistoryData when the adapter is
        // first filled.
        String value = SPController.getInstance().getValue("problem_search_history", null);
        if (value != null) {
            mHistoryData = JSON.parseArray(value, String.class);
        } else {
            mHistoryData = new ArrayList<>();
        }

    }

    @Override
    protected void initView() {
        super.initView();
        et_mailNo = findViewById(R.id.et_mailNo);
        findViewById(R.id.iv_img_scan).setOnClickListener(this);
        tv_tip = findViewById(R.id.tv_tip);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);

        rlvAll = findViewById(R.id.rlv_all);
        View tv_empty = findViewById(R.id.tv_empty);
        rlvAll.setEmptyView(tv_empty);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SearchAdapter(this);
        mAdapter.setData(convertToRow());
        mAdapter.setType(SearchAdapter.HISTOTY_ITEM);
        mAdapter.setInterface(this);
        rlvAll.setAdapter(mAdapter);
    }

    /**
     * 历史数据处理
     */
    private List<ListBean> convertToRow() {
        List<ListBean> beans = new ArrayList<>();
        for (int i = 0; i < mHistoryData.size(); i++) {
            ListBean bean = new ListBean();
            bean.setOrderResource(mHistoryData.get(i));
            beans.add(bean);
        }
        return beans;
    }

    @Override
    protected void processScanResult(String code, boolean isManualInput) {
        super.processScanResult(code, isManualInput);
        if (TextUtils.isEmpty(code)) {
            UIUtils.showToastSafe("异常二维码");
            return;
        }
        if (CheckHelper.checkBarCode(code)) {
            // A 15-character number is kept whole; any other length that passes checkBarCode is
            // cut to its first 13 characters, e.g. 18 characters become 13.
            if (code.length() != 15) {
                code = code.substring(0, 13);
            }
            // A true tag makes a doSearch call raised while the text is set only reset it to false
            // and return without searching, since the search for this number starts here.
            et_mailNo.setTag(true);
            et_mailNo.setText(code);
            et_mailNo.setTag(false);
            doSearchHttp(code);
        } else {
            UIUtils.showToastSafe("不是有效运单号");
        }
    }

    /**
     * Handles the search button and history clicks: empty input toasts and shows the history
     * again, and a valid number is trimmed as in processScanResult before the keyboard is hidden
     * and the request is sent.
     */
    private void doSearch() {
        String mail_no = et_mailNo.getText().toString().trim();
        Object tag = et_mailNo.getTag();
        if (tag != null) {
            boolean isSearch = (boolean) tag;
            if (isSearch) {
                et_mailNo.setTag(false);
                return;
            }
        }
        if (StringUtils.isEmpty(mail_no)) {
            UIUtils.showToastSafe("单号不能为空");
            if (mAdapter != null) {
                mAdapter.setData(convertToRow());
                tv_tip.setText("历史记录");
                mAdapter.setType(SearchAdapter.HISTOTY_ITEM);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (CheckHelper.checkBarCode(mail_no)) {
                if (mail_no.length() != 15) {
                    mail_no = mail_no.substring(0, 13);
                }
                hideKeyBoard();
                doSearchHttp(mail_no);
            } else {
                UIUtils.showToastSafe("不是有效运单号");
            }
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_img_scan:
                goToScanActivity(CaptureNewActivity.class);
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_search:
                doSearch();
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * In history mode pos is an index into mHistoryData. The entry is removed and then searched,
     * and doSearchHttp adds it back at the top, which moves it to the front. In result mode the
     * row opens the detail screen for its form id.
     */
    @Override
    public void onItemClicked(int pos) {
        if (mAdapter.getType() == SearchAdapter.HISTOTY_ITEM) {
            if (mHistoryData == null || mHistoryData.isEmpty()) return;
            String s = mHistoryData.get(pos);
            mHistoryData.remove(pos);
            et_mailNo.setText(s);
            doSearch();
        } else {
            if (mAdapter == null || mAdapter.getItemCount() <= 0) return;
            ProblemJumpUtils.startDeatilActivity(this, mAdapter.getItem(pos).getFormDataId(), 0);
        }
    }

    /**
     * Keeps the history at ten. With ten entries the oldest, at index 9, is dropped before the new
     * number goes in at index 0. The list switches back to history mode before the request is
     * sent.
     */
    private void doSearchHttp(String mailNo) {
        if (mHistoryData.size() >= 10) {
            mHistoryData.remove(9);
        }
        mHistoryData.add(0, mailNo);
        mAdapter.setData(convertToRow());
        tv_tip.setText("历史记录");
        mAdapter.setType(SearchAdapter.HISTOTY_ITEM);
        mAdapter.notifyDataSetChanged();
        searchData(mailNo);
    }

    private void searchData(String mailNo) {
        showLoading();
        GetquestionbymailnoReq req = new GetquestionbymailnoReq();
        GetquestionbymailnoReq.Request data = new GetquestionbymailnoReq.Request(mailNo,
                mUserInfo.getCompany(),
                mUserInfo.getEmpid(),
                mUserInfo.getMobile(),
                mUserInfo.getDev1());
        req.setData(data);
        // The third argument and the callbacks below give the reply to mSearchTask on the
        // activity's side.
        mSearchTask.sendPostJsonAsyncRequest("C290", req, true);
    }

    /**
     * Sorts the reply into three outcomes. With exactly one data entry it opens the detail for the
     * first order of that entry's list. With more than one it merges all lists into the adapter as
     * search results. Otherwise it shows the server's remark, or the default text.
     */
    private final HttpTask<GetquestionbymailnoReq, GetquestionbymailnoRes> mSearchTask = new HttpTask<GetquestionbymailnoReq, GetquestionbymailnoRes>(
            mContext) {
        @Override
        public void onTrueMsg(GetquestionbymailnoReq req, GetquestionbymailnoRes res) {
            // Every callback hides the loading view itself, since isShowLoading returns false and
            // searchData showed it.
            ProblemSearchAct.this.hideLoading();
            String defaultMsg = "没有查询到相对信息！";
            if (res == null || !res.isSuccess() || res.getBody() == null) {
                UIUtils.showToastSafe("没有查询到相对信息！");
                return;
            }
            GetquestionbymailnoRes.Response body = res.getBody();
            if (!body.isResult()) {
                UIUtils.showToastSafe(!TextUtils.isEmpty(body.getRemark()) ? body.getRemark() : defaultMsg);
                return;
            }

            List<GetquestionbymailnoRes.Response.DataBean> data = body.getData();
            if (data == null) {
                UIUtils.showToastSafe(!TextUtils.isEmpty(body.getRemark()) ? body.getRemark() : defaultMsg);
            } else if (data.size() == 1) {
                List<ListBean> list = data.get(0).getList();
                if (list == null || list.size() <= 0) {
                    UIUtils.showToastSafe(!TextUtils.isEmpty(body.getRemark()) ? body.getRemark() : defaultMsg);
                    return;
                }
                // Only the first order of the single entry is opened, even when its list holds
                // several.
                ProblemJumpUtils.startDeatilActivity(ProblemSearchAct.this.mContext, list.get(0).getFormDataId(), 0);

            } else if (data.size() > 1) {
                List<ListBean> list1 = getListFromData(data);
                mAdapter.setData(list1);
                // The header count comes from the merged list, so three entries holding 2, 0 and 1
                // orders show "3条搜索结果".
                tv_tip.setText(list1.size() + "条搜索结果");
                mAdapter.setType(SearchAdapter.SEARCH_ITEM);
                mAdapter.notifyDataSetChanged();
            } else {
                UIUtils.showToastSafe(!TextUtils.isEmpty(body.getRemark()) ? body.getRemark() : defaultMsg);
            }
        }

        @Override
        public void onFalseMsg(GetquestionbymailnoReq req, GetquestionbymailnoRes res) {
            ProblemSearchAct.this.hideLoading();
            UIUtils.showToastSafe(StringUtils.isEmpty(res.getMsg()) ? ToastTip.TIP_QUERY_FAIL : res.getMsg());
        }

        @Override
        public void onErrorMsg(GetquestionbymailnoReq req) {
            ProblemSearchAct.this.hideLoading();
            UIUtils.showToastSafe(ToastTip.TIP_QUERY_FAIL);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * 合并各结果的问题单列表
     */
    private List<ListBean> getListFromData(List<GetquestionbymailnoRes.Response.DataBean> data) {
        List<ListBean> data1 = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return data1;
        }
        for (int i = 0; i < data.size(); i++) {
            List<ListBean> list = data.get(i).getList();
            if (list != null && list.size() > 0) {
                data1.addAll(list);
            }
        }
        return data1;
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
        // The history is written on every stop, so removals and additions made while the screen
        // was shown survive the next launch.
        SPController.getInstance().setValue("problem_search_history", JSON.toJSONString(mHistoryData));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
