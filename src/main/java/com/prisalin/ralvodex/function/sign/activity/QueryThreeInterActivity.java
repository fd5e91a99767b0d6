/*
 * Search screen for third-party sign records: a waybill number that is typed, spoken or scanned
 * becomes a keyword, and the keyword triggers a pull-to-refresh that asks GetThreeSignDataManager
 * for records between beginTime and endTime. Typed searches go through a PublishSubject with a 350
 * ms debounce before doSearch, while voice and scan results call doSearch directly. doSearch
 * checks the network and stores the keyword, autoRefresh fires onRefresh, and the manager reports
 * back through getDataSuccess or getDataFail. The adapter is bound to the static
 * SignDataList.threeQueryList, so showData only has to notify it and switch between the list and
 * the empty-state text.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.db.ThridBrandDao;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.permission.PermissionUtils;
import com.prisalin.ralvodex.common.speech.SpeechUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.newsign.activity.ThreeSignDetailActivity;
import com.prisalin.ralvodex.function.newsign.adapter.ThreeSignAdapter;
import com.prisalin.ralvodex.function.newsign.net.ThreeSignDataRes;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.GetThreeSignDataManager;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Implements the manager's GetThreeSignData callbacks, the refresh layout's refresh and load-more
 * listener, and a TextWatcher for the input field, and this one instance is passed for all three
 * roles.
 */
public class QueryThreeInterActivity extends BaseScannerActivity implements GetThreeSignDataManager.GetThreeSignData, OnRefreshLoadMoreListener,
        TextWatcher {

    private EditText et_mailno;
    private RecyclerView rv_all;
    private ImageView iv_delete;
    /**
     * Holds the search subscriber so onDestroy can dispose it.
     */
    private CompositeDisposable mCompositeDisposable;
    private GetThreeSignDataManager getThreeSignDataManager;
    /**
     * Receives keywords from startSearch, and every emission runs through debounce and switchMap
     * before it reaches doSearch.
     */
    private PublishSubject<String> mPublishSubject;
    private ThreeSignAdapter adapter;
    private TextView tv_none;
    private SmartRefreshLayout smartRefreshLayout; // 刷新控件

    /**
     * The last keyword stored by setSearchMailNo; onRefresh reads it and skips the request when it
     * is empty.
     */
    private String keyWord;
    private ThridBrandDao thridBrandDao;
    private CallMsgAndVoiceManager callMsgVoiceManager;

    /**
     * Both bounds are always a date followed by " 00:00:00" or " 23:59:59"; the time-range
     * checkboxes rewrite them, but only the next refresh uses them.
     */
    private String beginTime;  //开始时间
    private String endTime;  //结束时间

    /**
     * A non-null value makes initView open the scanner at once.
     */
    private String scan = "";//Intent传入的扫描标识

    @Override
    protected void init() {
        super.init();
        SpeechUtil.getInstance().init(this, true);
        // The manager gets this activity both as context and as the GetThreeSignData listener, so
        // its results arrive in getDataSuccess and getDataFail.
        getThreeSignDataManager = new GetThreeSignDataManager(this, this);
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        setContentView(R.layout.activity_query_has_sign);
        // The default range matches the pre-selected first checkbox: it starts at midnight on the
        // date from DateFormatUtils.getStartTime(30) and ends at the end of today.
        beginTime = DateFormatUtils.getStartTime(30) + " 00:00:00";
        // 今日结束时间
        endTime = DateFormatUtils.getCurrentDate() + " 23:59:59";
        thridBrandDao = new ThridBrandDao();
        // Empties the static list before the adapter is bound to it, so results left from an
        // earlier visit to this screen do not show.
        SignDataList.threeQueryList.clear();
        scan = getIntent().getStringExtra("scan");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("第三方");
    }

    @Override
    protected void initView() {
        super.initView();
        smartRefreshLayout = findViewById(R.id.sr_view);
        et_mailno = findViewById(R.id.et_mailno);
        et_mailno.addTextChangedListener(this);
        iv_delete = findViewById(R.id.iv_delete);
        ImageView iv_checkbox_time_one = findViewById(R.id.iv_checkbox_time_one);
        // The first range option starts selected, which matches the default beginTime set in init.
        iv_checkbox_time_one.setSelected(true);
        ImageView iv_checkbox_time_three = findViewById(R.id.iv_checkbox_time_three);
        // The two checkboxes act as a radio pair: each click selects one option, clears the other
        // and rewrites both bounds, without starting a new query.
        iv_checkbox_time_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, QueryThreeInterActivity.class);
                iv_checkbox_time_one.setSelected(true);
                iv_checkbox_time_three.setSelected(false);
                beginTime = DateFormatUtils.getStartTime(30) + " 00:00:00";
                // 今日结束时间
                endTime = DateFormatUtils.getCurrentDate() + " 23:59:59";
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_checkbox_time_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, QueryThreeInterActivity.class);
                iv_checkbox_time_one.setSelected(false);
                iv_checkbox_time_three.setSelected(true);
                // Example: on any day of month M, subtracting two months and then setting day 1
                // gives day 1 of month M−2, which dateFormat turns into yyyy-MM-dd.
                Calendar calendar1 = Calendar.getInstance();
                // 两个月前的月初
                calendar1.add(Calendar.MONTH, -2);
                calendar1.set(Calendar.DAY_OF_MONTH, 1);
                String first_date = dateFormat.format(calendar1.getTime());
                beginTime = first_date + " 00:00:00";
                // 今日结束时间
                endTime = DateFormatUtils.getCurrentDate() + " 23:59:59";
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ImageView iv_voice = findViewById(R.id.iv_voice);
        iv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, QueryThreeInterActivity.class);
                inputVoice();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ImageView iv_scan = findViewById(R.id.id_img_scan);
        Button btn_query = findViewById(R.id.btn_query);
        tv_none = findViewById(R.id.tv_none);
        // The manager receives the same refresh layout whose refresh and load-more events this
        // activity handles.
        getThreeSignDataManager.setRefreshView(smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        rv_all = findViewById(R.id.rv_all);
        CommonLinearLayoutManager linearLayoutManager = new CommonLinearLayoutManager(this);
        rv_all.setLayoutManager(linearLayoutManager);

        // The adapter is given SignDataList.threeQueryList, the same static list that showData
        // checks for emptiness.
        adapter = new ThreeSignAdapter(SignDataList.threeQueryList, thridBrandDao);
        rv_all.setAdapter(adapter);

        iv_delete.setOnClickListener(v -> {
            et_mailno.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The subject must exist before the listeners below can call startSearch.
        initRxSearch();

        // The keyboard search action trims the text, and startSearch ignores the result if it is
        // empty.
        et_mailno.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch(v.getText().toString().trim());
                return true;
            }
            return false;
        });
        // The button checks the untrimmed text for emptiness and passes it on untrimmed, unlike
        // the keyboard action.
        btn_query.setOnClickListener(v -> {
            if (StringUtils.isEmpty(et_mailno.getText().toString())) {
                UIUtils.showToastSafe("请输入内容查询");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            startSearch(et_mailno.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        iv_scan.setOnClickListener(v -> {
            goToScanActivity(CaptureNewActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's record is sent to the detail screen under the extra
                // "ThirdSignModel".
                ThreeSignDataRes.Response.DataBean.ContentBean contentBean = (ThreeSignDataRes.Response.DataBean.ContentBean) adapter.getData().get(position);
                Intent intent = new Intent(mContext, ThreeSignDetailActivity.class);
                intent.putExtra("ThirdSignModel", contentBean);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ThreeSignDataRes.Response.DataBean.ContentBean contentBean = (ThreeSignDataRes.Response.DataBean.ContentBean) adapter.getData().get(position);
                // The call and SMS buttons are told apart by view id; the call uses the record's
                // virtual number, waybill number, getFastExp value and mobile.
                if (R.id.iv_call == view.getId()) {
                    callMsgVoiceManager.doCall(mContext, contentBean.getVirtualNo(), contentBean.getWaybillNo(), contentBean.getFastExp(), contentBean.getMobile());
                }
                if (R.id.iv_sms == view.getId()) {
                    // The SMS path wraps the single record in a list, using "" when
                    // CommonUtil.notNull rejects the mobile, and hands the list to
                    // RhCheckBalanceManager.check with true.
                    ArrayList<MsgInfoListBean> msgInfoListBeans = new ArrayList<>();
                    MsgInfoListBean msgInfoListBean = new MsgInfoListBean();
                    msgInfoListBean.setMailNo(contentBean.getWaybillNo());
                    msgInfoListBean.setNumber(CommonUtil.notNull(contentBean.getMobile()) ? contentBean.getMobile() : "");
                    msgInfoListBeans.add(msgInfoListBean);
                    RhCheckBalanceManager manager = new RhCheckBalanceManager(mContext);
                    manager.check(true, msgInfoListBeans);

                }
            }
        });
        // When the launching intent carried the "scan" extra, the scanner opens right after the
        // views are set up.
        if (CommonUtil.notNull(scan)) {
            goToScanActivity(CaptureNewActivity.class);
        }
    }

    //检查是否已授予指定权限
    public void isHasStoragePermission(String permission) {
        // Checks whatever permission is passed and stores the outcome in mIsOpenStoragePermission,
        // which the caller reads right after.
        int check = ContextCompat.checkSelfPermission(QueryThreeInterActivity.this, permission);
        mIsOpenStoragePermission = (check == PackageManager.PERMISSION_GRANTED);
    }

    private boolean mIsOpenStoragePermission;

    /**
     * 语音输入
     */
    private void inputVoice() {
        // Recording needs RECORD_AUDIO; without it, a dialog points the user to the permission
        // settings instead of starting recognition.
        isHasStoragePermission(Manifest.permission.RECORD_AUDIO);
        if (!mIsOpenStoragePermission) {
            PermissionUtils.showAlertDialog(QueryThreeInterActivity.this, "麦克风权限被拒绝", "权限管理-->打开麦克风的权限");
        } else {
            SpeechUtil.getInstance().startSpeech(); //开始语音识别
            // The recognised text replaces the input and the cursor moves to its end. The search
            // then runs at once through doSearch, skipping the debounce, and the speech dialog
            // closes.
            SpeechUtil.getInstance().setRecognizerBackClick(resultText -> {
                et_mailno.setText(resultText);
                et_mailno.setSelection(resultText.length());
                doSearch(resultText);
                SpeechUtil.getInstance().closeDialog();
            });
        }
    }


    /**
     * Builds the debounced keyword pipeline that startSearch feeds.
     */
    private void initRxSearch() {
        mPublishSubject = PublishSubject.create();
        DisposableObserver subscriber = new DisposableObserver<String>() {

            @Override
            public void onNext(String keyword) {
                doSearch(keyword);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        // Debounce keeps only the last keyword of a burst: two keywords sent 100 ms apart and then
        // 350 ms of quiet yield only the second. switchMap drops the previous keyword's inner
        // observable when a new keyword arrives. observeOn returns doSearch to the main thread,
        // because the inner observable emits on the io scheduler.
        mPublishSubject.debounce(350, TimeUnit.MILLISECONDS)
                .switchMap((Function<String, Observable<String>>) keyword -> getSearchObservable(keyword))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(subscriber);
    }

    /**
     * Formats the start date for the two-month option; as a field initialiser it exists before the
     * listeners in initView run.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Entry point for voice, scan and debounced typed searches; without a network connection it
     * only shows a toast and leaves the stored keyword unchanged.
     */
    private void doSearch(String keyword) {
        if (!NetWorkUtil.isNetworkConnected(this)) {
            UIUtils.showToastSafe("网络异常，请检查网络后重试！");
            return;
        }
        setSearchMailNo(keyword);
    }

    /**
     * An empty keyword clears SignDataList.threeQueryList and redraws at once. Any other keyword
     * triggers autoRefresh, whose onRefresh callback runs the query with the stored keyword.
     */
    public void setSearchMailNo(String no) {
        this.keyWord = no;
        if (StringUtils.isEmpty(no)) {
            SignDataList.threeQueryList.clear();
            showData();
        } else {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }


    /**
     * Empty keywords never reach the subject, so they never start a search through this path.
     */
    public void startSearch(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        mPublishSubject.onNext(keyword);

    }

    /**
     * 获取被订阅者(后台任务)
     */
    private Observable<String> getSearchObservable(String keyword) {
        // Emits the keyword once on the io scheduler after logging it and never completes;
        // switchMap disposes it when the next keyword arrives.
        return Observable.create((ObservableOnSubscribe<String>) e -> {
            LogUtils.d("开始请求，关键词为：" + keyword);
            e.onNext(keyword);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Called through the GetThreeSignData interface and only redraws from the shared list.
     */
    @Override
    public void getDataSuccess() {
        showData();
    }

    @Override
    public void getDataFail() {
        // On failure it only shows a toast and stops the refresh spinner, so the list keeps
        // whatever it held.
        UIUtils.showToastSafe("未查询到结果");
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Redraws the adapter and swaps visibility. An empty list shows tv_none and hides the
     * RecyclerView; a non-empty list hides the keyboard and does the opposite. Visibility changes
     * only when it differs from the target.
     */
    private void showData() {
        adapter.notifyDataSetChanged();
        if (ListUtils.isEmpty(SignDataList.threeQueryList)) {
            if (tv_none != null && tv_none.getVisibility() != View.VISIBLE) {
                tv_none.setVisibility(View.VISIBLE);
            }
            if (rv_all != null && rv_all.getVisibility() != View.GONE) {
                rv_all.setVisibility(View.GONE);
            }
        } else {
            hideKeyBoard();
            if (tv_none != null && tv_none.getVisibility() != View.GONE) {
                tv_none.setVisibility(View.GONE);
            }
            if (rv_all != null && rv_all.getVisibility() != View.VISIBLE) {
                rv_all.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Paging is left to the manager; no range or keyword is passed here.
        getThreeSignDataManager.loadMoreSearch();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Without a keyword the refresh ends at once so the spinner does not keep running.
        if (StringUtils.isEmpty(keyWord)) {
            smartRefreshLayout.finishRefresh();
            return;
        }
        // The range selected by the checkboxes is read only here, so a change of range takes
        // effect on the next refresh.
        getThreeSignDataManager.refreshData(beginTime, endTime, keyWord);
    }

    @Override
    protected void processScanResult(String result, boolean isNFC) {
        super.processScanResult(result, isNFC);
        // The processing flag is cleared before any check, so it is reset even for null or
        // rejected results.
        setProcessing(false);
        if (result == null) {
            return;
        }
        boolean isCorrectResult = CheckHelper.checkBarCode(result);
        if (isCorrectResult) {
            // Accepted codes of any length other than 15 are cut to their first 13 characters. For
            // example, an 18-character code becomes its first 13, while a 15-character code is
            // kept whole.
            if (result.length() != 15) {
                result = result.substring(0, 13);
            }
            et_mailno.setText(result);
            et_mailno.setSelection(result.length());
            // Scan results search directly and skip the debounce.
            doSearch(result);
        } else {
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            // Disposes the search subscriber so a pending debounced keyword cannot reach doSearch
            // after the activity is gone.
            mCompositeDisposable.clear();
        }
    }

    /**
     * 该方法在编辑框内改变时执行，每当在编辑框内改变时会被触发
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The delete icon shows only while the field has text; clearing the field through the icon
        // hides it again.
        if (s.length() > 0) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
    }

    /**
     * 该方法在改动之前执行，其中参数s表示编辑框改动之前的文本，start表示改动的起始位置，count表示即将被替换的文本长度，
     * after表示之后输入的文本的长度
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 文本改变时回调，此处无需处理
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
