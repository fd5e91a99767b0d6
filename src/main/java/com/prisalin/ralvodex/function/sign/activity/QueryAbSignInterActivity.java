/*
 * Searches abnormal sign-off records by a keyword that is typed, spoken or scanned into one box,
 * within a chosen date range, and shows the results page by page in a pull-to-refresh list. Every
 * input path ends in doSearch. It checks the network and sets keyWord, and a non-empty keyWord
 * starts autoRefresh, whose onRefresh hands beginTime, endTime and keyWord to
 * GetAbSignDataManager. The manager fills the static SignDataList.abQueryList, which the adapter
 * wraps directly, and reports back through getDataSuccess or getDataFail. Typed searches pass
 * through a PublishSubject debounced by 350 ms, so only the last value of a burst is searched.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.prisalin.ralvodex.function.newsign.activity.AbnormalDetailActivity;
import com.prisalin.ralvodex.function.newsign.adapter.AbnormalSignForListAdapter;
import com.prisalin.ralvodex.function.newsign.net.AbSignDataRes;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.GetAbSignDataManager;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * @类名描述：查询异常签收页面
 */
public class QueryAbSignInterActivity extends BaseScannerActivity implements GetAbSignDataManager.GetAbSignData, OnRefreshLoadMoreListener, TextWatcher {
    private RecyclerView rv_all;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tv_none;
    /**
     * Holds the "scan" intent extra. When it is non-empty, initView opens the scanner as soon as
     * the screen is built.
     */
    private String scan = "";

    private ImageView iv_delete;
    private EditText et_mailno;

    private GetAbSignDataManager getAbSignDataManager;
    private CallMsgAndVoiceManager callMsgVoiceManager;

    /**
     * Built over SignDataList.abQueryList itself, so rows the manager adds or removes appear once
     * showData calls notifyDataSetChanged.
     */
    private AbnormalSignForListAdapter adapter;
    /**
     * The range bounds are full date-time strings. The start always ends in " 00:00:00" and the
     * end in " 23:59:59", so both boundary days are included. The two range checkboxes reset them.
     */
    private String beginTime;
    private String endTime;
    /**
     * The last keyword given to setSearchMailNo. onRefresh sends a query only while it is
     * non-empty.
     */
    private String keyWord;

    /**
     * RxJava
     */
    private PublishSubject<String> mPublishSubject;
    /**
     * Holds the debounce subscription so that onDestroy can clear it.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected void init() {
        super.init();
        // Speech must be initialised before inputVoice calls startSpeech.
        SpeechUtil.getInstance().init(this, true);
        // The activity is passed both as the context and as the GetAbSignData callback that
        // receives getDataSuccess and getDataFail.
        getAbSignDataManager = new GetAbSignDataManager(this, this);
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        setContentView(R.layout.activity_query_has_sign);

        beginTime = DateFormatUtils.getStartTime(30) + " 00:00:00";
        endTime = DateFormatUtils.getCurrentDate() + " 23:59:59";
        // abQueryList is static, so rows left from an earlier visit would otherwise appear in the
        // new adapter.
        SignDataList.abQueryList.clear();

        scan = getIntent().getStringExtra("scan");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("异常签收");
    }

    @Override
    protected void initView() {
        super.initView();

        smartRefreshLayout = findViewById(R.id.sr_view);

        et_mailno = findViewById(R.id.et_mailno);
        et_mailno.addTextChangedListener(this);

        iv_delete = findViewById(R.id.iv_delete);

        ImageView iv_checkbox_time_one = findViewById(R.id.iv_checkbox_time_one);
        // The first checkbox starts selected to match the range already set in init.
        iv_checkbox_time_one.setSelected(true);
        ImageView iv_checkbox_time_three = findViewById(R.id.iv_checkbox_time_three);
        iv_checkbox_time_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, QueryAbSignInterActivity.class);
                iv_checkbox_time_one.setSelected(true);
                iv_checkbox_time_three.setSelected(false);

                beginTime = DateFormatUtils.getStartTime(30) + " 00:00:00";
                endTime = DateFormatUtils.getCurrentDate() + " 23:59:59";
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_checkbox_time_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, QueryAbSignInterActivity.class);
                iv_checkbox_time_one.setSelected(false);
                iv_checkbox_time_three.setSelected(true);

                // The range starts on day 1 of the month two months back. For example, any day in
                // month M gives day 1 of month M-2, so the current month and the two before it are
                // covered.
                Calendar instance = Calendar.getInstance();
                instance.add(Calendar.MONTH, -2);

                instance.set(Calendar.DAY_OF_MONTH, 1);

                // dft is a field initialised when the activity is constructed, so it exists before
                // any click.
                String format = dft.format(instance.getTime());

                beginTime = format + " 00:00:00";
                endTime = DateFormatUtils.getCurrentDate() + " 23:59:59";
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ImageView iv_voice = findViewById(R.id.iv_voice);
        iv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, QueryAbSignInterActivity.class);
                inputVoice();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ImageView id_img_scan = findViewById(R.id.id_img_scan);
        Button btn_query = findViewById(R.id.btn_query);
        tv_none = findViewById(R.id.tv_none);
        getAbSignDataManager.setRefreshView(smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        rv_all = findViewById(R.id.rv_all);
        rv_all.setLayoutManager(new CommonLinearLayoutManager(this));
        // The adapter shares the static list rather than a copy, so the manager and the adapter
        // always see the same rows.
        adapter = new AbnormalSignForListAdapter(SignDataList.abQueryList);

        rv_all.setAdapter(adapter);

        //添加清空按钮的点击事件
        iv_delete.setOnClickListener((View v) -> {
            //清空搜索内容
            et_mailno.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Must run before any startSearch call, because mPublishSubject is null until it is
        // created here.
        initRxSearch();

        // The keyboard's search action trims the text and sends it through the debounced subject.
        // Other editor actions return false so the default handling still runs.
        et_mailno.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //当actionId == XX_SEARCH 时，此处执行搜索操作
                startSearch(v.getText().toString().trim()); //搜索操作
                return true;
            }
            return false;
        });
        // The button shows a toast on empty text. Otherwise it sends the untrimmed text through
        // startSearch and the debounce.
        btn_query.setOnClickListener((View v) -> {
            if (StringUtils.isEmpty(et_mailno.getText().toString())) {
                UIUtils.showToastSafe("请输入内容查询");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            startSearch(et_mailno.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        id_img_scan.setOnClickListener((View v) -> {
            goToScanActivity(CaptureNewActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole ContentBean is put in the intent under "AbSignDetail". That compiles
                // only because it is Serializable or Parcelable.
                AbSignDataRes.Response.DataBean.ContentBean item =
                        (AbSignDataRes.Response.DataBean.ContentBean) adapter.getData().get(position);
                Intent intent_detail = new Intent(mContext, AbnormalDetailActivity.class);
                intent_detail.putExtra("AbSignDetail", item);
                startActivity(intent_detail);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AbSignDataRes.Response.DataBean.ContentBean item =
                        (AbSignDataRes.Response.DataBean.ContentBean) adapter.getData().get(position);
                // Each child click is checked against both the call and the SMS view ids, and only
                // the matching one acts.
                if (R.id.iv_call == view.getId()) {
                    callMsgVoiceManager.doCall(mContext, item.getVirtualNo(),
                            item.getWaybillNo(), item.getFastExp(), item.getMobile());
                }
                if (R.id.iv_sms == view.getId()) {
                    ArrayList<MsgInfoListBean> msgList = new ArrayList<>();
                    MsgInfoListBean tel = new MsgInfoListBean();
                    tel.setMailNo(item.getWaybillNo());
                    // A missing mobile is sent as an empty number, while the waybill number is
                    // always set.
                    tel.setNumber(CommonUtil.notNull(item.getMobile()) ? item.getMobile() : "");
                    msgList.add(tel);
                    new RhCheckBalanceManager(mContext).check(true, msgList);
                }
            }
        });

        // Runs last, so the list, adapter and listeners exist before the scanner's result comes
        // back through processScanResult.
        if (CommonUtil.notNull(scan)) {
            goToScanActivity(CaptureNewActivity.class);
        }
    }

    // 麦克风动态权限获取
    private boolean mIsOpenStoragePermission;

    // 检查是否已授予权限
    public void isHasStoragePermission(String android_permission_mic) {
        // Only checks whether the given permission is currently granted and stores the answer in
        // mIsOpenStoragePermission. It never requests the permission.
        mIsOpenStoragePermission = ContextCompat.checkSelfPermission(this, android_permission_mic) == PackageManager.PERMISSION_GRANTED;
    }

    private void inputVoice() {
        isHasStoragePermission(Manifest.permission.RECORD_AUDIO);
        if (!mIsOpenStoragePermission) {
            // When the permission is denied, only a dialog pointing to the system settings is
            // shown, and no request is made.
            PermissionUtils.showAlertDialog(this, "麦克风权限被拒绝", "权限管理-->打开麦克风的权限");
        } else {
            SpeechUtil.getInstance().startSpeech();
            // The recognised text fills the box with the cursor at its end. It then goes straight
            // to doSearch, skipping the debounce, and the speech dialog is closed.
            SpeechUtil.getInstance().setRecognizerBackClick((String s) -> {
                et_mailno.setText(s);
                et_mailno.setSelection(s.length());
                doSearch(s);
                SpeechUtil.getInstance().closeDialog();
            });
        }
    }

    /**
     * 初始化防抖搜索
     */
    private void initRxSearch() {
        mPublishSubject = PublishSubject.create();
        // Receives values on the main thread because of observeOn below, so doSearch can touch
        // views. Errors and completion are ignored.
        DisposableObserver<String> observable = new DisposableObserver<String>() {
            @Override
            public void onNext(String value) {
                doSearch(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // debounce emits a key only after 350 ms without a newer one, and switchMap drops any
        // earlier inner stream. For example, "12" then "123" within 350 ms searches only "123".
        mPublishSubject.debounce(350, TimeUnit.MILLISECONDS)
                .switchMap((String value) -> getSearchObservable(value))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
        mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(observable);
    }

    /**
     * 执行搜索逻辑
     */
    private void doSearch(String value) {
        // When offline, a toast is shown and keyWord stays unchanged, so a later pull-to-refresh
        // reuses the previous keyword.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            UIUtils.showToastSafe("网络异常，请检查网络后重试！");
            return;
        } else {
            setSearchMailNo(value);
        }
    }

    /**
     * 设置查询关键词并刷新
     */
    public void setSearchMailNo(String query) {
        keyWord = query;
        // An empty keyword never reaches the network. It empties abQueryList and redraws the list
        // and empty-state views.
        if (StringUtils.isEmpty(keyWord)) {
            SignDataList.abQueryList.clear();
            showData();
        } else {
            // autoRefresh triggers onRefresh, so the query always goes through the refresh
            // listener and its loading animation.
            if (smartRefreshLayout != null)
                smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * 开始搜索
     */
    public void startSearch(String key) {
        // Empty keys stop here and never enter the debounce stream.
        if (StringUtils.isEmpty(key)) {
            return;
        }
        mPublishSubject.onNext(key);
    }

    /**
     * 创建worker线程，获取查询Observable
     *
     * @param key 关键词
     * @return ObservableSource
     */
    private Observable<String> getSearchObservable(final String key) {
        // Emits the key once on an io thread and never completes. switchMap disposes it when the
        // next key arrives.
        return Observable.create((ObservableEmitter<String> e) -> {
            LogUtils.d("开始请求，" + "关键词为：" + key);
            e.onNext(key);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 查询异常签收件成功回调
     */
    @Override
    public void getDataSuccess() {
        // The manager has already updated abQueryList before this callback, so only the views need
        // redrawing.
        showData();
    }

    /**
     * 查询异常签收件失败回调
     */
    @Override
    public void getDataFail() {
        UIUtils.showToastSafe("未查询到结果");
        // Stops the refresh animation. The rows already shown are left unchanged.
        smartRefreshLayout.finishRefresh();
    }

    private void showData() {
        // Each visibility is set only when it differs. The null checks cover calls made before
        // initView has found the views.
        if (ListUtils.isEmpty(SignDataList.abQueryList)) {
            if (tv_none != null && tv_none.getVisibility() != View.VISIBLE)
                tv_none.setVisibility(View.VISIBLE);

            if (rv_all != null && rv_all.getVisibility() != View.GONE)
                rv_all.setVisibility(View.GONE);
        } else {
            // The keyboard is hidden only when there are results to show.
            hideKeyBoard();
            if (tv_none != null && tv_none.getVisibility() != View.GONE)
                tv_none.setVisibility(View.GONE);

            if (rv_all != null && rv_all.getVisibility() != View.VISIBLE)
                rv_all.setVisibility(View.VISIBLE);

            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Takes no arguments, so paging relies on the range and keyword the manager kept from the
        // last refreshData call.
        getAbSignDataManager.loadMoreSearch();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (StringUtils.isEmpty(keyWord)) {
            // Ends the pull-down at once when there is no keyword, so the spinner does not hang.
            smartRefreshLayout.finishRefresh();
        } else {
            getAbSignDataManager.refreshData(beginTime, endTime, keyWord);
        }
    }

    /**
     * 扫描结果回调
     *
     * @param result 扫描结果
     * @param isBulk 是否批量
     */
    @Override
    protected void processScanResult(String result, boolean isBulk) {
        super.processScanResult(result, isBulk);
        setProcessing(false);
        if (result != null) {
            // A code that passes the barcode check but is not 15 characters long is cut to its
            // first 13. For example, an 18-character code becomes its first 13 characters. The
            // result then goes straight to doSearch, skipping the debounce.
            if (CheckHelper.checkBarCode(result)) {
                if (result.length() != 15) {
                    result = result.substring(0, 13);
                }
                et_mailno.setText(result);
                et_mailno.setSelection(result.length());
                doSearch(result);
            } else {
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes the debounce observer, so no doSearch runs after the activity is gone.
        if (mCompositeDisposable != null) mCompositeDisposable.clear();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The delete icon is shown only while the box holds text.
        if (s.length() > 0) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the range start as yyyy-MM-dd before the time part is appended.
     */
    private SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
}
