/*
 * Looks up a waybill number either as a logistics track or as a COD record, chosen by the
 * "queryType" intent extra (2 means COD, anything else means track). A number can come from the
 * text field, a scan result or a tap on a history row, and each of these paths ends in doSearch.
 * doSearch builds the request for the current type and posts it through one of two HttpTask
 * fields. On a usable reply the callback saves a history entry for the login mobile and opens a
 * detail screen. The shared waybill field carries the number from the caller to those async
 * callbacks, and onResume reloads the history into modelList, which backs the list adapter.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.speech.SpeechUtil;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.mytools.db.SearchHistoryModel;
import com.prisalin.ralvodex.function.mytools.db.SearchHistoryService;
import com.prisalin.ralvodex.function.mytools.net.CodMailNoInfoReq;
import com.prisalin.ralvodex.function.mytools.net.CodMailNoInfoRes;
import com.prisalin.ralvodex.function.mytools.net.GoodTrackReq;
import com.prisalin.ralvodex.function.mytools.net.GoodTrackRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 快件查询界面
 */
public class QueryExpressActivity extends BaseScannerActivity implements View.OnClickListener {
    /**
     * Current user, fetched in onCreate; its mobile keys every history query and insert, and its
     * company, empid, dev1 and mobile fill both request bodies.
     */
    private UserInfo userInfo;
    private SearchHistoryService mSearchHistoryService;
    private LinearLayout ll_history, ll_none;
    /**
     * Adapter over modelList; setData is called again whenever the list is refilled or cleared.
     */
    private MyBaseAdapter<SearchHistoryModel> mAdapter;
    private Button btn_search, btn_voice;
    private EditText et_waybill;
    private ListView lv_history;
    private ImageView iv_capture, query_delete;
    /**
     * Last number handed to doSearch; the success callbacks read it to save history, so callers
     * assign it before calling doSearch.
     */
    private String waybill;
    private View view_line_show;
    /**
     * List shown by the adapter; after initData it is cleared and refilled in place, so the
     * adapter and this field keep pointing to the same list.
     */
    private List<SearchHistoryModel> modelList = new ArrayList<>();
    // 查询类型: 0-物流查询历史 2-cod查询历史
    private int queryType = 0;

    @Override
    protected void init() {
        // Reads queryType from the launching intent, defaulting to 0 when the extra or the intent
        // is missing; initActionBar, initData, doSearch and onResume all branch on it.
        super.init();
        setContentView(R.layout.activity_query_express_new);
        Intent intent = getIntent();
        if (null != intent) {
            queryType = intent.getIntExtra("queryType", 0);
        }
    }

    /***
     * 初始化标题
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // Only the value 2 selects the COD title; 0 and any other value fall back to the express
        // title.
        if (queryType == 2) {
            this.setTopTitleAndLeft("COD查询");
        } else {
            this.setTopTitleAndLeft("快件查询");
        }
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        // Only binds views; listeners and data are attached later in initData, which needs these
        // references to be non-null.
        super.initView();
        btn_search = findViewById(R.id.btn_search);
        btn_voice = findViewById(R.id.btn_voice);
        ll_history = findViewById(R.id.ll_history);
        ll_none = findViewById(R.id.ll_none);
        lv_history = findViewById(R.id.lv_history);
        iv_capture = findViewById(R.id.iv_capture);
        et_waybill = findViewById(R.id.et_waybill);
        query_delete = findViewById(R.id.query_delete);
        view_line_show = findViewById(R.id.view_line_show);
    }

    /**
     * 初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // userInfo and mSearchHistoryService must be set before initData, which queries history by
        // the user's mobile straight away.
        userInfo = CommonUtil.getCurrentUser();
        mSearchHistoryService = new SearchHistoryService(mContext);
        // The speech helper is set up here so that the voice button in onClick can call
        // startSpeech.
        SpeechUtil.getInstance().init(this, true);
        initData();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /***
     * 初始化数据
     */
    private void initData() {
        iv_capture.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        btn_voice.setOnClickListener(this);

        et_waybill.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even spaces, switches the search button to the highlighted
                // style.
                if (et_waybill.getText().length() > 0) {
                    btn_search.setBackgroundResource(R.drawable.btn_new_pressed);
                    btn_search.setTextColor(mContext.getResources().getColor(R.color.prisalin_text_new));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Resets the button to gray when the trimmed text is empty; for input "  "
                // onTextChanged first highlights it, then this check turns it gray again.
                if ("".equals(et_waybill.getText().toString().trim())) {
                    btn_search.setBackgroundResource(R.drawable.btn_new_normal);
                    btn_search.setTextColor(mContext.getResources().getColor(R.color.prisalin_text_gray));
                }
            }
        });
        // Replaces the initial empty list with the stored history for this user and queryType; the
        // adapter below is given this same list.
        modelList = mSearchHistoryService.queryByloginAccountSearchHistoryList(userInfo.getMobile(), queryType);
        (mAdapter = new MyBaseAdapter<SearchHistoryModel>(this) {
            @Override
            protected int setLayoutRes() {
                return R.layout.query_history_item;
            }

            @Override
            protected View getView(int position, View convertView, final ViewGroup parent, ViewHolder holder) {
                final TextView mailno = (TextView) holder.findView(convertView, R.id.tv_mail_no);
                final TextView time = (TextView) holder.findView(convertView, R.id.tv_time);
                final SearchHistoryModel item = getItem(position);
                // Only history rows of type 0 or 2 get their number and time filled in.
                if (item.getSearchType() == 0 || 2 == item.getSearchType()) {
                    // setFlags replaces every paint flag with the underline flag, which clears
                    // anti-aliasing, so the next line turns it back on.
                    mailno.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
                    mailno.getPaint().setAntiAlias(true);//抗锯齿
                    mailno.setText(item.getMailNo());
                    time.setText(item.getCreatTime());
                } else {
                    LogUtils.d("TAG","TAG");
                }
                // Tapping a history number searches it again, storing it in waybill first so the
                // callback records the right number.
                mailno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, QueryExpressActivity.class);
                        waybill = item.getMailNo();
                        doSearch(waybill);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return convertView;
            }
        }).setData(modelList);

        lv_history.setAdapter(mAdapter);
        // The divider is shown only when history already exists at creation; it is not updated
        // afterwards.
        if (modelList.size() > 0) {
            view_line_show.setVisibility(View.VISIBLE);
        }
        query_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, QueryExpressActivity.class);
                showDialogs();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Asks for confirmation, then deletes all history for the current queryType, passing no user.
     * On success the shared list is emptied in place and the empty panel replaces the history
     * panel; on failure only a debug toast appears. The dialog is kept in mDialog so onDestroy can
     * dismiss it.
     */
    private void showDialogs() {
        mDialog = DialogUtils.createDialog(mContext, "", "确定清空全部记录吗？", getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, QueryExpressActivity.class);
                // 清空当前类型的全部历史记录
                if (mSearchHistoryService.deleteQueryHistoryModel(queryType)) {
                    UIUtils.showToastDebug("操作成功");
                    modelList.clear();
                    mAdapter.setData(modelList);
                    ll_history.setVisibility(View.GONE);
                    ll_none.setVisibility(View.VISIBLE);
                } else {
                    UIUtils.showToastDebug("操作失败");
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        }, null);
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        // Routes clicks for the scan icon, search button and voice button; the history-row and
        // delete listeners are set separately.
        switch (v.getId()) {
            case R.id.iv_capture:
                // 扫一扫
                goToScanActivity(CaptureNewActivity.class);
                break;
            case R.id.btn_search:
                // 查询
                waybill = et_waybill.getText().toString().trim();
                doSearch(waybill);
                break;
            case R.id.btn_voice:
                // 语音输入
                SpeechUtil.getInstance().startSpeech();

                // Recognized speech only fills the field, which restyles the button through the
                // TextWatcher; the user still has to press search.
                SpeechUtil.getInstance().setRecognizerBackClick(new SpeechUtil.RecognizerBackListener() {
                    @Override
                    public void recognizerBackClick(String text) {
                        Log.d(TAG, "recognizer result5：" + text + "......." + text.length());
                        et_waybill.setText(text);
                    }
                });
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 请求物流查询数据
     */
    private final HttpTask<GoodTrackReq, GoodTrackRes> mQueryExpressTask = new HttpTask<GoodTrackReq, GoodTrackRes>(this) {
        @Override
        public void onTrueMsg(GoodTrackReq requestData, GoodTrackRes mResponseData) {
            hideDialog();
            if (CommonUtil.notNull(mResponseData.getBody()) && mResponseData.getBody().isResult() && CommonUtil.notNull(mResponseData.getBody().getData())) {
                GoodTrackRes.GoodTrackResponse.DataDTO data = mResponseData.getBody().getData();
                String currenttime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHM);
                // 添加历史记录
                mSearchHistoryService.addQueryHistoryModel(waybill, userInfo.getMobile(), 0, currenttime);
                Intent intent = new Intent(mContext, RebuildGoodTrackActivity.class);
                intent.putExtra("orderStatus", data.getOrderStatus());
                intent.putExtra("traceList", (Serializable) data.getTraceList());
                intent.putExtra("mailNo", data.getMailNo());
                intent.putExtra("hasPermission", data.isHasPermission());
                intent.putExtra("orderInfo", data.getOrderInfo());
                startActivity(intent);
                et_waybill.setText("");
            } else {
                hideDialog();
                UIUtils.showToastSafe("查询物流信息无记录！");
            }
        }

        @Override
        public void onFalseMsg(GoodTrackReq requestData, GoodTrackRes mResponseData) {
            hideDialog();
            // Shows the server message, or the fixed no-record text when that message is empty.
            UIUtils.showToastSafe(StringUtils.isEmpty(mResponseData.getMsg()) ? "查询物流信息无记录！" : mResponseData.getMsg());
        }

        @Override
        public void onErrorMsg(GoodTrackReq requestData) {
            hideDialog();
            UIUtils.showToastSafe("查询物流信息无记录！");
        }

        // The task's own loading indicator is off; doSearch shows the querying dialog instead, and
        // every callback path hides it.
        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * 请求COD查询数据
     */
    private final HttpTask<CodMailNoInfoReq, CodMailNoInfoRes> mQueryCodTask = new HttpTask<CodMailNoInfoReq, CodMailNoInfoRes>(this) {
        @Override
        public void onTrueMsg(CodMailNoInfoReq requestData, CodMailNoInfoRes mResponseData) {
            if (CommonUtil.notNull(mResponseData.getBody()) && mResponseData.getBody().isResult() && CommonUtil.notNull(mResponseData.getBody().getData())) {
                hideDialog();
                LogUtils.d("COD信息:" + mResponseData.getBody().getData().toString());
                String currenttime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHM);
                if (mSearchHistoryService.addQueryHistoryModel(waybill, userInfo.getMobile(), 2, currenttime)) {
                    UIUtils.showToastDebug("操作成功");
                } else {
                    UIUtils.showToastDebug("操作失败");
                }
                CodMailNoInfoRes.Response.DataBean codinfo = mResponseData.getBody().getData();
                Intent intent = new Intent(mContext, ShowCodInfoActy.class);
                intent.putExtra("codinfo", codinfo);
                startActivity(intent);
            } else {
                hideDialog();
                UIUtils.showToastSafe("该件无COD信息");
            }
        }

        @Override
        public void onFalseMsg(CodMailNoInfoReq requestData, CodMailNoInfoRes mResponseData) {
            hideDialog();
            UIUtils.showToastSafe(StringUtils.isEmpty(mResponseData.getMsg()) ? "查询COD信息无记录！" : mResponseData.getMsg());
        }

        @Override
        public void onErrorMsg(CodMailNoInfoReq requestData) {
            hideDialog();
            UIUtils.showToastSafe("查询COD信息无记录！");
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * 查询
     */
    public void doSearch(String waybill) {
        showDialog(ToastTip.TIP_QUERYING);
        if (queryType == 2) {
            try {
                CodMailNoInfoReq req = new CodMailNoInfoReq();
                CodMailNoInfoReq.Request data = new CodMailNoInfoReq.Request();
                data.setCompanyNo(userInfo.getCompany());
                data.setDeviceNo(userInfo.getDev1());
                data.setMailNo(waybill);
                data.setUserNo(userInfo.getEmpid());
                data.setMobile(userInfo.getMobile());
                req.setData(data);
                mQueryCodTask.sendPostJsonAsyncRequest("C335", req, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // 根据单号查询物流轨迹
            GoodTrackReq req = new GoodTrackReq();
            GoodTrackReq.GoodTrackRequest data = new GoodTrackReq.GoodTrackRequest();
            data.setCompanyNo(userInfo.getCompany());
            data.setUserNo(userInfo.getEmpid());
            data.setMobile(userInfo.getMobile());
            data.setDeviceNo(userInfo.getDev1());
            data.setMailNo(waybill);
            req.setData(data);
            mQueryExpressTask.sendPostJsonAsyncRequest("C471", req, true);
        }
    }

    @Override
    protected void processScanResult(String result, boolean isScan) {
        super.processScanResult(result, isScan);
        setProcessing(false);
        // 处理条码扫描结果
        if (result != null) {
            // Results that checkIsExpOrder flags are rejected with a toast plus sound or vibration
            // and are never searched.
            if (CheckHelper.checkIsExpOrder(result)) {
                UIUtils.showToastSafe("单号不正确");
                playSoundOrVibrate("wrong", true, true);
                return;
            }
            if (CheckHelper.checkBarCode(result)) {
                // 扫描结果合法，进入物流跟踪查询
                String mailno = "";
                // A 15-character code is kept whole and any other length is cut to its first 13
                // characters, so an 18-character code searches its first 13. substring(0, 13)
                // needs at least 13 characters to avoid throwing.
                if (result.length() != 15) {
                    mailno = result.substring(0, 13);
                } else {
                    mailno = result;
                }
                // Fills the field and the waybill field before searching, so the screen shows and
                // history saves the trimmed number.
                et_waybill.setText(mailno);
                waybill = mailno;
                doSearch(waybill);
            } else {
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR);
            }
        }
    }

    /**
     * 恢复Acitivity
     */
    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        // Reloads history on every resume, which also picks up entries saved just before a detail
        // screen opened. A non-empty result refills the shared list in place and shows the history
        // panel; an empty result only shows the empty panel.
        if (mSearchHistoryService.queryByloginAccountSearchHistoryList(userInfo.getMobile(), queryType).size() > 0) {
            modelList.clear();
            modelList.addAll(mSearchHistoryService.queryByloginAccountSearchHistoryList(userInfo.getMobile(), queryType));
            mAdapter.setData(modelList);
            ll_history.setVisibility(View.VISIBLE);
            ll_none.setVisibility(View.GONE);
        } else {
            ll_none.setVisibility(View.VISIBLE);
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }


    @Override
    protected void onDestroy() {
        // Dismisses any open confirmation dialog before the base teardown and drops the reference.
        if (null != mDialog) {
            this.mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }
}
