/*
 * Drives the pending-delivery lookup screen: it reads a waybill number or free-text keyword from
 * the input field, a barcode scan or speech, and hands it to the embedded
 * QueryNotSignListRebuildFragment through doSearch. Typed searches go through a PublishSubject
 * pipeline that debounces and switches to the latest keyword before calling doSearch on the main
 * thread. Scan and voice results skip that pipeline and call doSearch directly. EventBus is
 * registered in init and unregistered in onDestroy. Events titled with this class name may close
 * the screen. When setNeed(true) has been called, pressing back broadcasts a type-change event.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.permission.PermissionUtils;
import com.prisalin.ralvodex.common.speech.SpeechUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;
import com.prisalin.ralvodex.function.newsign.rebuild.fragment.QueryNotSignListRebuildFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QueryNotSignRebuildActivity extends BaseScannerActivity implements View.OnClickListener, TextWatcher {
    public EditText et_mailNo;
    private ImageView idImgScan, iv_delete;
    private Button btn_query;
    private String scan = "";
    /**
     * Starts true and is cleared when the scan icon is tapped, which stops onEvent from finishing
     * the screen; nothing here sets it back to true.
     */
    private boolean query = true;
    /**
     * Set from outside through setNeed; when true, onBackPressed posts CHANGE_NOT_SIGN_TYPE before
     * leaving.
     */
    private boolean need = false;
    private QueryNotSignListRebuildFragment notSignListFragment;

    // 是否拥有所检查的权限
    private boolean mIsOpenStoragePermission;

    /**
     * Read once in init from the stored "is_open_search" preference; it picks the hint and the
     * maximum input length in initView.
     */
    public boolean search;
    private CompositeDisposable mCompositeDisposable;
    private PublishSubject<String> mPublishSubject;
    private DisposableObserver<String> mDisposableObserver;

    @Override
    protected void init() {
        super.init();
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_querynotsign_rebuild);
        SpeechUtil.getInstance().init(this, true);
        // Defaults to false when the preference was never written, giving the waybill-only mode
        // with a 15-character limit.
        search = SPController.getInstance().getBooleanValue("is_open_search", false);
        // A non-null "scan" extra makes initView open the scanner at once, so the user lands on
        // the camera instead of the text field.
        scan = getIntent().getStringExtra("scan");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("待派件");
    }

    @Override
    protected void initView() {
        super.initView();
        et_mailNo = findViewById(R.id.et_mailno);
        btn_query = findViewById(R.id.btn_query);
        idImgScan = findViewById(R.id.id_img_scan);
        ImageView ivVoice = findViewById(R.id.iv_voice);
        iv_delete = findViewById(R.id.iv_delete);
        et_mailNo.addTextChangedListener(this);

        idImgScan.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        btn_query.setOnClickListener(this);

        // Keyword mode allows 30 characters; waybill-only mode allows 15, which matches the full
        // scanned-code length kept by processScanResult.
        if (search) {
            et_mailNo.setHint("运单号/地址/姓名/电话后4位");
            et_mailNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        } else {
            et_mailNo.setHint("请输入或扫描运单号");
            et_mailNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }

        // The fragment must be in place before any search path can reach doSearch, which calls
        // into notSignListFragment.
        initFragment();
        // initRxSearch must run before the IME listener or query button can call startSearch,
        // because startSearch uses mPublishSubject.
        initRxSearch();
        iv_delete.setOnClickListener((v) -> {
            et_mailNo.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The keyboard's search action goes through the same debounced path as the query button;
        // other IME actions return false so default handling still runs.
        et_mailNo.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch(v.getText().toString().trim());
                return true;
            }
            return false;
        });
        if (CommonUtil.notNull(scan)) {
            goToScanActivity(CaptureNewActivity.class);
        }
    }
    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // Posting the request 200 ms later on the field's own queue means the keyboard is asked
        // for after the resume pass has finished.
        et_mailNo.postDelayed(() -> showKeyBoard(et_mailNo), 200);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * @description 加载Fragment
     */
    private void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Reuses an existing instance, so a second call replaces the container with the same
        // fragment and keeps its state.
        if (notSignListFragment == null) {
            notSignListFragment = new QueryNotSignListRebuildFragment();
        }
        fragmentTransaction.replace(R.id.container, notSignListFragment);
        // commitAllowingStateLoss lets the transaction run even if the activity's state has
        // already been saved, at the cost of losing it on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * @description 初始化搜索
     */
    private void initRxSearch() {
        mPublishSubject = PublishSubject.create();
        mDisposableObserver = new DisposableObserver<String>() {
            @Override
            public void onNext(String keyword) {
                // Keyword searches always send an empty mail number, so the fragment receives only
                // the keyword field.
                doSearch("", keyword);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };
        mPublishSubject
                .debounce(350, TimeUnit.MILLISECONDS)
                .switchMap((Function<String, ObservableSource<String>>) this::getSearchObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDisposableObserver);
        mCompositeDisposable = new CompositeDisposable();
        // Kept so onDestroy can clear the subscription and stop late keywords from reaching a
        // destroyed fragment.
        mCompositeDisposable.add(mDisposableObserver);
    }

    public void startSearch(String keyword) {
        // Blank keywords never enter the pipeline, so the debounce timer is not reset by them.
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        mPublishSubject.onNext(keyword);
    }

    private Observable<String> getSearchObservable(String keyword) {
        return Observable.create((ObservableEmitter<String> emitter) -> {
            LogUtils.d("开始请求，关键词为：" + keyword);
            // Emits the keyword unchanged and never completes; switchMap disposes it when the next
            // keyword arrives.
            emitter.onNext(keyword);
        }).subscribeOn(Schedulers.io());
    }

    /****
     * @description 监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Events for other titles are ignored. For this title, the screen closes only if no scan
        // has been started and the input field is empty.
        if (event.getTitle().equals("QueryNotSignRebuildActivity")) {
            if (query && !CommonUtil.notNull(et_mailNo.getText().toString())) {
                finish();
            }
        }
    }
    @Override
    protected void processScanResult(String result, boolean IsTorch) {
        super.processScanResult(result, IsTorch);
        // Clears the base scanner's processing state before validating, so the next scan is
        // accepted even when this one is rejected.
        setProcessing(false);

        if (result != null) {
            if (CheckHelper.checkBarCode(result)) {
                // Any code that passes the check but is not 15 characters long is cut to its first
                // 13 characters; for example, an 18-character code keeps characters 0 to 12.
                if (result.length() != 15) {
                    result = result.substring(0, 13);
                }
                et_mailNo.setText(result);
                et_mailNo.setSelection(result.length());
                // Scan results search by mail number with an empty keyword and call doSearch
                // directly, without the debounce.
                doSearch(result, "");
            } else
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR);
        }
    }

    private void doSearch(String searchMailNo, String keyword) {
        // Every search path checks connectivity here, so an offline search shows a toast and never
        // reaches the fragment.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            UIUtils.showToastSafe("网络异常，请检查网络后重试！");
            return;
        }
        notSignListFragment.setSearchMailNo(searchMailNo, keyword);
    }
    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, this);
        if (view.getId() == R.id.id_img_scan) {
            // Once set, this flag is not restored here, so after the first scan tap onEvent no
            // longer finishes the screen.
            query = false;
            goToScanActivity(CaptureNewActivity.class);
        } else if (view.getId() == R.id.iv_voice) {
            //语音识别
            inputVoice();
        } else if (view.getId() == R.id.btn_query) {
            // The query button checks only for an empty field; startSearch then also rejects blank
            // input. This early return has to close the click trace itself, because it skips the
            // calls at the end.
            if (StringUtils.isEmpty(et_mailNo.getText().toString())) {
                UIUtils.showToastSafe("请输入内容查询");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            startSearch(et_mailNo.getText().toString());
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * @description 语音输入
     */
    private void inputVoice() {
        // The permission is checked again on every voice tap, so granting it in settings works
        // without restarting the screen.
        isHasStoragePermission(Manifest.permission.RECORD_AUDIO);
        if (!mIsOpenStoragePermission) {
            PermissionUtils.showAlertDialog(QueryNotSignRebuildActivity.this,
                    "麦克风权限被拒绝",
                    "权限管理-->打开麦克风的权限");

        } else {
            //开始语音识别
            SpeechUtil.getInstance().startSpeech();
            // The recognized text fills the field and is searched as a keyword at once, bypassing
            // the debounce; the dialog closes after the search is started.
            SpeechUtil.getInstance().setRecognizerBackClick(s -> {
                et_mailNo.setText(s);
                et_mailNo.setSelection(s.length());
                doSearch("", s);
                SpeechUtil.getInstance().closeDialog();
            });
        }
    }

    /**
     * 判断是否有某项权限
     *
     * @param string_permission 权限
     */
    public void isHasStoragePermission(String string_permission) {
        int permission = ContextCompat.checkSelfPermission(this, string_permission);
        // Holds only the result of the most recent check, which here is always the microphone
        // permission.
        mIsOpenStoragePermission = permission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon is shown only while the field has text, including text set by a scan or
        // by speech.
        if (s.length() > 0) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared static query list so its results do not carry over to the next time
        // this screen opens.
        SignDataList.queryList.clear();
        EventBus.getDefault().unregister(this);
        // clear disposes the search observer added in initRxSearch.
        mCompositeDisposable.clear();
        SpeechUtil.getInstance().closeDialog();
    }
    /****
     * 将返回结果分发给各 Fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Every attached fragment receives every result, whatever the request code, so each
        // fragment must check the codes it owns.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    public void setNeed(boolean need) {
        this.need = need;
    }

    @Override
    public void onBackPressed() {
        if (need) {
            // The event is posted before super.onBackPressed, so subscribers hear it while this
            // activity is still finishing.
            EventBus.getDefault().post(new MessageEvent<>("CHANGE_NOT_SIGN_TYPE", "CHANGE_NOT_SIGN_TYPE"));
        }
        super.onBackPressed();
    }
}
