/*
 * Searches signed-for parcels by a keyword within a chosen date window, and shows the matches in a
 * list that can be refreshed and paged. A keyword can come from four places: typing plus the
 * keyboard search key, the query button, voice recognition, or a barcode scan. Each one ends in
 * setSearchMailNo, which stores keyWord and starts a pull-to-refresh. The refresh callback
 * onRefresh passes beginTime, endTime and keyWord to GetHasSignDataManager, which answers through
 * getDataSuccess or getDataFail. showData then switches between the empty hint and the list, both
 * driven by the static SignDataList.hasQueryList that the adapter displays.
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
import com.prisalin.ralvodex.function.newsign.activity.HasSignDetailActivity;
import com.prisalin.ralvodex.function.newsign.adapter.HasSignForListAdapter;
import com.prisalin.ralvodex.function.newsign.net.HasSignDataRes;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.GetHasSignDataManager;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class QueryHasSignInterActivity extends BaseScannerActivity implements GetHasSignDataManager.GetHasSignData, OnRefreshLoadMoreListener, TextWatcher {

    private GetHasSignDataManager getHasSignDataManager;
    private TextView tv_none; //无数据
    private ImageView iv_delete;
    private SmartRefreshLayout smartRefreshLayout;
    private HasSignForListAdapter adapter;
    private RecyclerView rv_all;
    /**
     * Last submitted search term; while it is empty, onRefresh ends the refresh without querying.
     */
    private String keyWord;
    /**
     * Together with endTime, forms the query window sent to refreshData: a date string with a time
     * of day appended, so the window covers whole days.
     */
    private String beginTime;
    private String endTime;
    /**
     * Replaced in init by the "scan" intent extra; a non-empty value opens the scanner as soon as
     * initView finishes.
     */
    private String scan = "";
    private EditText et_mailno;
    // 是否开启麦克使用权限
    private boolean mIsOpenStoragePermission;
    // 被订阅的对象
    private PublishSubject<String> mPublishSubject;
    /**
     * Used only by the two-month click listener, which runs on the main thread.
     */
    private SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the debounced search observer so that onDestroy can dispose it.
     */
    private CompositeDisposable mCompositeDisposable;
    private CallMsgAndVoiceManager callMsgVoiceManager;

    @Override
    protected void init() {
        super.init();
        SpeechUtil.getInstance().init(QueryHasSignInterActivity.this, true);
        getHasSignDataManager = new GetHasSignDataManager(this, this);
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        setContentView(R.layout.activity_query_has_sign);
        // 显示近30天相关快递
        beginTime = DateFormatUtils.getStartTime(30) + " 00:00:00";
        endTime = DateFormatUtils.getCurrentDate() + " 23:59:59";
        // The list is static and shared, so it is emptied before initView wraps it in the adapter;
        // this keeps results from an earlier visit off screen.
        SignDataList.hasQueryList.clear();
        // 有值时直接打开扫描
        scan = getIntent().getStringExtra("scan");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        this.setTopTitleAndLeft("已签收");
    }

    @Override
    protected void initView() {
        super.initView();
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_view);
        et_mailno = (EditText) findViewById(R.id.et_mailno);
        et_mailno.addTextChangedListener(this);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        final ImageView iv_checkbox_time_one = (ImageView) findViewById(R.id.iv_checkbox_time_one);
        // Preselects the 30-day option to match the default window that init set.
        iv_checkbox_time_one.setSelected(true);
        final ImageView iv_checkbox_time_three = (ImageView) findViewById(R.id.iv_checkbox_time_three);
        //查询近30天
        iv_checkbox_time_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, QueryHasSignInterActivity.class);
                iv_checkbox_time_one.setSelected(true);
                iv_checkbox_time_three.setSelected(false);
                // Only the window changes here; the current results stay until the next refresh,
                // which picks up the new range.
                beginTime = DateFormatUtils.getStartTime(30) + " 00:00:00";
                endTime = DateFormatUtils.getCurrentDate() + " 23:59:59";
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //从两个月前的1号开始查询
        iv_checkbox_time_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, QueryHasSignInterActivity.class);
                iv_checkbox_time_one.setSelected(false);
                iv_checkbox_time_three.setSelected(true);
                // Moves back two months, then snaps to day 1. Run on any day in May, the window
                // starts on the first of March; in February, Calendar rolls back to December of
                // the previous year.
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, -2);
                c.set(Calendar.DAY_OF_MONTH, 1);
                String fromDate = dft.format(c.getTime());
                beginTime = fromDate + " 00:00:00";
                endTime = DateFormatUtils.getCurrentDate() + " 23:59:59";
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ImageView iv_voice = (ImageView) findViewById(R.id.iv_voice);
        iv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, QueryHasSignInterActivity.class);
                inputVoice();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ImageView id_img_scan = (ImageView) findViewById(R.id.id_img_scan);
        Button btn_query = (Button) findViewById(R.id.btn_query);
        tv_none = (TextView) findViewById(R.id.tv_none);
        // 设置刷新控件
        getHasSignDataManager.setRefreshView(smartRefreshLayout);
        //刷新与加载的监听
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        //列表view
        rv_all = (RecyclerView) findViewById(R.id.rv_all);
        CommonLinearLayoutManager commonLinearLayoutManager = new CommonLinearLayoutManager(this);
        rv_all.setLayoutManager(commonLinearLayoutManager);
        // The adapter wraps the shared list itself, so showData's notifyDataSetChanged only works
        // if that same list instance is filled and cleared in place.
        adapter = new HasSignForListAdapter(SignDataList.hasQueryList);
        rv_all.setAdapter(adapter);

        // Clearing the text only hides the delete icon through afterTextChanged; the results
        // already shown stay.
        iv_delete.setOnClickListener(v -> {
            et_mailno.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 实例化订阅对象
        initRxSearch();
        // The keyboard search key trims the text and sends it through the debounced subject
        // instead of searching at once.
        et_mailno.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch(v.getText().toString().trim());
                return true;
            }
            return false;
        });

        // The button passes the raw, untrimmed text; an empty field gets a toast, and startSearch
        // ignores empty keys anyway.
        btn_query.setOnClickListener(v -> {
            if (StringUtils.isEmpty(et_mailno.getText().toString())) {
                UIUtils.showToastSafe("请输入内容查询");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            startSearch(et_mailno.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        id_img_scan.setOnClickListener(v -> {
            goToScanActivity(CaptureNewActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's bean is sent to the detail screen as an intent extra under the key
                // "HasSignDetail".
                HasSignDataRes.Response.DataBean.ContentBean item = (HasSignDataRes.Response.DataBean.ContentBean) adapter.getData().get(position);
                Intent intent = new Intent(QueryHasSignInterActivity.this, HasSignDetailActivity.class);
                intent.putExtra("HasSignDetail", item);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HasSignDataRes.Response.DataBean.ContentBean item = (HasSignDataRes.Response.DataBean.ContentBean) adapter.getData().get(position);
                // The child view id picks the action: the phone icon calls through
                // CallMsgAndVoiceManager, and the SMS icon builds a one-entry message list.
                if (R.id.iv_call == view.getId()) {
                    callMsgVoiceManager.doCall(mContext, item.getVirtualNo(),
                            item.getWaybillNo(), item.getFastExp(), item.getMobile());
                }
                if (R.id.iv_sms == view.getId()) {
                    ArrayList<MsgInfoListBean> contentList = new ArrayList<>();
                    MsgInfoListBean msg = new MsgInfoListBean();
                    msg.setMailNo(item.getWaybillNo());
                    // The number falls back to "" when there is no mobile, so the message bean
                    // never holds a null number.
                    msg.setNumber(CommonUtil.notNull(item.getMobile()) ? item.getMobile() : "");
                    contentList.add(msg);
                    new RhCheckBalanceManager(mContext).check(true, contentList);
                }
            }
        });
        // Runs after every listener is in place, so a scan started from the intent extra finds the
        // screen ready to take its result.
        if (CommonUtil.notNull(scan)) {
            goToScanActivity(CaptureNewActivity.class);
        }
    }

    /* 判断是否有指定的权限 */
    public void isHasStoragePermission(String permission) {
        // The result is stored in a field instead of returned; inputVoice reads that field right
        // after calling this.
        boolean openCamera = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        mIsOpenStoragePermission = openCamera;
    }

    private void inputVoice() {
        isHasStoragePermission(Manifest.permission.RECORD_AUDIO);
        if (!mIsOpenStoragePermission) {
            PermissionUtils.showAlertDialog(QueryHasSignInterActivity.this, "麦克风权限被拒绝", "权限管理-->打开麦克风的权限");
        } else {
            // The recognizer callback skips the debounce: it fills the field, puts the cursor at
            // the end, searches at once and closes the speech dialog.
            SpeechUtil.getInstance().startSpeech();
            SpeechUtil.getInstance().setRecognizerBackClick(contents -> {
                et_mailno.setText(contents);
                et_mailno.setSelection(contents.length());
                doSearch(contents);
                SpeechUtil.getInstance().closeDialog();
            });
        }
    }

    private void initRxSearch() {
        mPublishSubject = PublishSubject.create();
        final DisposableObserver disposableObserver = new DisposableObserver<String>() {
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
        // debounce emits only after 350 ms of quiet, so "1", "12", "123" sent in quick succession
        // give a single search for "123". switchMap drops any earlier inner stream when a new key
        // arrives, and observeOn brings doSearch back to the main thread, where it touches views.
        mPublishSubject.debounce(350, TimeUnit.MILLISECONDS)
                .switchMap(s -> getSearchObservable(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(disposableObserver);
    }

    private void doSearch(String key) {
        // Without a connection the search stops here, so no refresh starts and the keyword is not
        // stored.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            UIUtils.showToastSafe("网络异常，请检查网络后重试！");
            return;
        }
        setSearchMailNo(key);
    }

    public void setSearchMailNo(String mProblemNo) {
        // keyWord must be set before autoRefresh, because the onRefresh it triggers reads this
        // field.
        this.keyWord = mProblemNo;
        // An empty term clears the shared list and shows the empty hint without calling the
        // manager.
        if (StringUtils.isEmpty(mProblemNo)) {
            SignDataList.hasQueryList.clear();
            showData();
        } else if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    public void startSearch(String key) {
        // Empty keys are dropped, so this path can never clear results; only setSearchMailNo with
        // an empty term does that.
        if (StringUtils.isEmpty(key)) {
            return;
        }
        mPublishSubject.onNext(key);
    }

    private Observable<String> getSearchObservable(String key) {
        // Emits the key without completing; switchMap disposes this stream when the next key
        // arrives.
        return Observable.<String>create(e -> {
            LogUtils.d("开始请求，关键词为：" + key);
            e.onNext(key);
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void getDataSuccess() {
        showData();
    }

    @Override
    public void getDataFail() {
        UIUtils.showToastSafe("未查询到结果");
        // Stops the refresh spinner on failure and leaves the previous list contents as they were.
        smartRefreshLayout.finishRefresh();
    }

    private void showData() {
        // The visibility checks skip redundant setVisibility calls; an empty list hides the
        // RecyclerView and shows the hint.
        if (ListUtils.isEmpty(SignDataList.hasQueryList)) {
            if (tv_none != null && tv_none.getVisibility() != View.VISIBLE) {
                tv_none.setVisibility(View.VISIBLE);
            }
            if (rv_all != null && rv_all.getVisibility() != View.GONE) {
                rv_all.setVisibility(View.GONE);
            }
        } else {
            // The keyboard is hidden only when results exist, so the user can keep typing after an
            // empty result.
            hideKeyBoard();
            if (tv_none != null && tv_none.getVisibility() != View.GONE) {
                tv_none.setVisibility(View.GONE);
            }
            if (rv_all != null && rv_all.getVisibility() != View.VISIBLE) {
                rv_all.setVisibility(View.VISIBLE);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Passes neither the window nor the keyword.
        getHasSignDataManager.loadMoreSearch();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull with no keyword ends at once, so refreshing an empty search never queries.
        if (StringUtils.isEmpty(keyWord)) {
            smartRefreshLayout.finishRefresh();
            return;
        }
        getHasSignDataManager.refreshData(beginTime, endTime, keyWord);
    }

    @Override
    protected void processScanResult(String result, boolean vibrateEnable) {
        super.processScanResult(result, vibrateEnable);
        // The processing flag is cleared before validation, so a rejected code does not leave it
        // set.
        setProcessing(false);
        if (result != null) {
            if (CheckHelper.checkBarCode(result)) {
                // Any valid code whose length is not 15 is cut to its first 13 characters: an
                // 18-character code keeps characters 0 through 12.
                if (result.length() != 15) {
                    result = result.substring(0, 13);
                }
                et_mailno.setText(result);
                et_mailno.setSelection(result.length());
                // Scanned codes skip the debounce and search at once, like voice input.
                doSearch(result);
            } else {
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            // clear disposes the observer, so a debounced key still pending cannot reach views
            // after the activity is destroyed.
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing only toggles the delete icon; a search starts only from the search key, the
        // button, voice or a scan.
        if (s.length() > 0) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
    }
}
