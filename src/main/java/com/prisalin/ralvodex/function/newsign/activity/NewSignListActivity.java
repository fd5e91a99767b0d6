/*
 * Hosts a six-tab pager of parcel sign lists, keeps a count badge on each tab, and runs a search
 * bar that takes typed, scanned or spoken input. onCreate builds or restores one fragment set
 * chosen by the signedFlag preference, hands it to CommonPagerAdapter in a fixed order, and asks
 * the server for the opening tab counts. From then on, badges change through EventBus messages in
 * onEvent, through tabNumChangeListener, and through the server callbacks, which stop writing once
 * isFromTkList is set. Search input reaches SignSearchViewModel as a stored keyword and then a
 * posted startSearch flag, while its change2NormalState LiveData hands control back to clear focus
 * and the keyboard. byTime and getStartTimeOfDay filter DistributeModel lists by calendar day in
 * GMT+8.
 */
package com.prisalin.ralvodex.function.newsign.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.db.SPController.PreferenceKeys;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.permission.PermissionUtils;
import com.prisalin.ralvodex.common.speech.SpeechUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.KeyboardUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.YDToastUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.main.CallFinshBroadcastReceiver;
import com.prisalin.ralvodex.function.main.manager.CheckClothesManager;
import com.prisalin.ralvodex.function.main.manager.TodoSnackbarManager;
import com.prisalin.ralvodex.function.newsign.LazySlidingTabLayout;
import com.prisalin.ralvodex.function.newsign.LazyViewPager;
import com.prisalin.ralvodex.function.newsign.adapter.AbnormalSignListNewOneAdapter;
import com.prisalin.ralvodex.function.newsign.adapter.HasSignListNewOneAdapter;
import com.prisalin.ralvodex.function.newsign.fragment.AbnormalSignForListFragment;
import com.prisalin.ralvodex.function.newsign.fragment.AbnormalSignForListNewFragment;
import com.prisalin.ralvodex.function.newsign.fragment.BackOrChangeAddressFragment;
import com.prisalin.ralvodex.function.newsign.fragment.HasSignForListFragment;
import com.prisalin.ralvodex.function.newsign.fragment.HasSignForListNewFragment;
import com.prisalin.ralvodex.function.newsign.fragment.ShowGuideFragment;
import com.prisalin.ralvodex.function.newsign.fragment.ThirdSignFragment;
import com.prisalin.ralvodex.function.newsign.fragment.ThirdSignInterfaceFragment;
import com.prisalin.ralvodex.function.newsign.net.GetSignCountRes;
import com.prisalin.ralvodex.function.newsign.net.GetTkNotSignCountReq;
import com.prisalin.ralvodex.function.newsign.net.GetTkNotSignCountRes;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;
import com.prisalin.ralvodex.function.newsign.rebuild.activity.QueryNotSignRebuildActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.fragment.NotSignRebuildFragment;
import com.prisalin.ralvodex.function.newsign.rebuild.fragment.TKNotSignListRebuildFragment;
import com.prisalin.ralvodex.function.newsign.vm.SignSearchViewModel;
import com.prisalin.ralvodex.function.sign.activity.QueryAbSignActivity;
import com.prisalin.ralvodex.function.sign.activity.QueryAbSignInterActivity;
import com.prisalin.ralvodex.function.sign.activity.QueryHasSignActivity;
import com.prisalin.ralvodex.function.sign.activity.QueryHasSignInterActivity;
import com.prisalin.ralvodex.function.sign.activity.QueryThreeInterActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：待派件、已签收、异常签收等列表
 */

public class NewSignListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Gives access to each tab's badge through getCountView(index); the indices follow the
     * fragment order built in initPager: 0 tk list, 1 not-signed, 2 has-signed, 3 abnormal, 4
     * third party, 5 back-or-change-address.
     */
    private LazySlidingTabLayout mTabLayout;
    private TextView tvPjzn;
    private LazyViewPager mViewPager;
    /**
     * Tab标题
     */
    private String[] title = new String[]{
            "智橙网", "待派件", "已签收", "异常签收", "第三方","退改件"
    };
    private ImageView ivScanNew;
    private EditText etSearch;
    private ScanModelDao scanModelDao;
    /**
     * Last not-signed count as text, set by a NO_SIGN_COUNT event; a NO_SIGN_COUNT_REDUCE event
     * parses it with Integer.parseInt, so it must already hold a decimal integer when that event
     * arrives.
     */
    private String num;
    /**
     * Count for tab 0 as text, written by getTkCountTask or a NO_SIGN_TK event and lowered by
     * NO_SIGN_COUNT_REDUCE_TK; it must hold a decimal integer before any such reduce.
     */
    private String tkNum;
    private LinearLayout ll_search;
    private View llSearchNew;
    private TextView tvCancel;
    private ImageView voiceSearch;
    /**
     * Tab label from the launching intent; onCreate uses it to pick the starting tab after a
     * delay.
     */
    private String label = "";
    private UserInfo currentUser;
    /**
     * Read once in init from the "signedFlag" preference; onCreate, initPager,
     * onSaveInstanceState, the search routing and the count requests all branch on it, so they
     * only agree if it keeps one value for the activity's life.
     */
    private boolean signedFlag = false;
    /**
     * Becomes true on the first NO_SIGN_TK event, after which all four server count callbacks stop
     * writing badges; nothing in this class sets it back to false.
     */
    boolean isFromTkList = false;
    /**
     * Only one of the two fragment sets for tabs 2 to 4 is ever filled, as chosen by signedFlag;
     * the fields of the other set stay null.
     */
    private NotSignRebuildFragment notSignFragment;
    private HasSignForListFragment hasSignForListFragment;
    private HasSignForListNewFragment hasSignForListNewFragment;
    private AbnormalSignForListFragment abnormalSignForListFragment;
    private AbnormalSignForListNewFragment abnormalSignForListNewFragment;
    private TKNotSignListRebuildFragment tkNotSignListRebuildFragment;
    private ThirdSignInterfaceFragment thirdSignInterfaceFragment;
    private ThirdSignFragment thirdSignFragment;
    private BackOrChangeAddressFragment backOrChangeAddressFragment;

    /**
     * Registers with EventBus here, which pairs with the unregister in onDestroy, and loads the
     * user, the label extra and signedFlag for the later setup steps.
     */
    @Override
    protected void init() {
        super.init();
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_sign_list_new);
        currentUser = CommonUtil.getCurrentUser();
        label = getIntent().getStringExtra("label");
        // Defaults to false when the preference is absent, which selects the
        // HasSignForListNewFragment, AbnormalSignForListNewFragment and ThirdSignFragment set.
        signedFlag = SPController.getInstance().getBooleanValue("signedFlag", false);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Swaps in the sign_top_bar layout, which holds the back button, search views and tab
        // layout found in initView.
        setActionBar(R.layout.sign_top_bar);
    }

    private CallFinshBroadcastReceiver mFinishReceiver;
    private ImageView ivClearText;
    private SignSearchViewModel signSearchViewModel;

    @Override
    protected void initView() {
        super.initView();
        // The ViewModel is scoped to this activity and built with the application-level
        // AndroidViewModel factory; it carries the search keyword and the startSearch and
        // change2NormalState LiveData.
        signSearchViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(
                PrisaLinRALVODEX.getInstance())).get(SignSearchViewModel.class);
        findViewById(R.id.iv_left_back).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        etSearch = findViewById(R.id.et_search);
        ivClearText = findViewById(R.id.iv_clear_text);
        tvPjzn = findViewById(R.id.tv_pjzn);
        // Opens an H5 page with the given arguments; the entry is hidden while the search field
        // has focus and shown again by resetStatus.
        findViewById(R.id.tv_pjzn).setOnClickListener((View view) -> {
            CommonUtil.GoH5("ybx-projects-h5", "from", "feeGuide");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        ll_search = findViewById(R.id.ll_search_parent);
        llSearchNew = findViewById(R.id.ll_search_parent_new);
        tvCancel = findViewById(R.id.tv_cancel);
        voiceSearch = findViewById(R.id.iv_voice);
        ivScanNew = findViewById(R.id.iv_scan_new);

        TextView hint = findViewById(R.id.tv_hint);
        // The hint depends on the "is_open_search" preference, which defaults to false and then
        // gives the shorter waybill-only hint.
        String text = SPController.getInstance().getBooleanValue("is_open_search", false) ? "运单号/地址/姓名/电话后4位" : "请输入或扫描运单号";
        hint.setText(text);

        findViewById(R.id.iv_scan).setOnClickListener(this);
        ivScanNew.setOnClickListener(this);
        voiceSearch.setOnClickListener(this);
        // Gaining focus turns the bar into edit mode (guide hidden, cancel and voice shown) and
        // opens the search-type picker under the top bar; losing focus, as change2Normal causes,
        // hides the picker again.
        etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvPjzn.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                voiceSearch.setVisibility(View.VISIBLE);
                // The last argument is true only while page 3 (abnormal) or page 4 (third party)
                // is current.
                signSearchViewModel.showSignSearchType(this, mTopBarView, etSearch, (mViewPager.getCurrentItem() == 3 || mViewPager.getCurrentItem() == 4));
            } else {
                signSearchViewModel.hideSearchType();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Empty text only hides the clear button; it does not bring back the voice and scan
            // icons, which only the clear button's click restores.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    ivClearText.setVisibility(View.GONE);
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                    voiceSearch.setVisibility(View.GONE);
                    ivScanNew.setVisibility(View.GONE);
                }
            }
        });
        ivClearText.setOnClickListener(this);

        // Only the IME search action is consumed; any other action returns false so the default
        // handling still runs.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A search action with empty text is still consumed (returns true) but changes
                // nothing and keeps focus.
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    // The keyword is stored before refreshList posts the start flag, and focus is
                    // cleared last, which hides the search-type picker through the focus listener.
                    signSearchViewModel.setSearchKeyWord(etSearch.getText().toString());
                    signSearchViewModel.hideSearchType();
                    KeyboardUtil.hideSoftInput(NewSignListActivity.this);
                    refreshList();
                    etSearch.clearFocus();
                }
                return true;
            }
            return false;
        });
        tvCancel.setOnClickListener(this);
        // Routes the tap to a query screen by the current page; pages 0 and 1 share the not-signed
        // query, and any page above 4 only shows the not-supported toast.
        ll_search.setOnClickListener((View v) -> {
            int currentItem = mViewPager.getCurrentItem();
            Intent intent = new Intent();
            switch (currentItem) {
                case 0:
                case 1:
                    intent.setClass(mContext, QueryNotSignRebuildActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    // signedFlag picks the query screen that matches the fragment set built for
                    // tab 2; tab 3 and tab 4 use the same rule.
                    if (signedFlag) {
                        intent.setClass(mContext, QueryHasSignInterActivity.class);
                    } else {
                        intent.setClass(mContext, QueryHasSignActivity.class);
                    }

                    startActivity(intent);
                    break;
                case 3:
                    if (signedFlag) {
                        intent.setClass(mContext, QueryAbSignInterActivity.class);
                    } else {
                        intent.setClass(mContext, QueryAbSignActivity.class);
                    }

                    startActivity(intent);
                    break;
                case 4:
                    // With signedFlag false, the third-party tab has no query screen, so only a
                    // toast is shown.
                    if (signedFlag) {
                        intent.setClass(mContext, QueryThreeInterActivity.class);
                        startActivity(intent);
                    } else {
                        YDToastUtils.showShort("暂不支持搜索");
                    }

                    break;
                default:
                    YDToastUtils.showShort("暂不支持搜索");
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts a trace that the endTraceActivity call at the end of this method closes, so any
        // early return added here would leave it open.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // On recreation the fragments are fetched back under their simple class names, the same
        // keys onSaveInstanceState writes, so those two methods must keep the same names and the
        // same signedFlag branch.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            tkNotSignListRebuildFragment = (TKNotSignListRebuildFragment) fragmentManager.getFragment(savedInstanceState, TKNotSignListRebuildFragment.class.getSimpleName());
            notSignFragment = (NotSignRebuildFragment) fragmentManager.getFragment(savedInstanceState, NotSignRebuildFragment.class.getSimpleName());
            if (signedFlag) {
                hasSignForListFragment = (HasSignForListFragment) fragmentManager.getFragment(savedInstanceState, HasSignForListFragment.class.getSimpleName());
                abnormalSignForListFragment = (AbnormalSignForListFragment) fragmentManager.getFragment(savedInstanceState, AbnormalSignForListFragment.class.getSimpleName());
                thirdSignInterfaceFragment = (ThirdSignInterfaceFragment) fragmentManager.getFragment(savedInstanceState, ThirdSignInterfaceFragment.class.getSimpleName());
            } else {
                hasSignForListNewFragment = (HasSignForListNewFragment) fragmentManager.getFragment(savedInstanceState, HasSignForListNewFragment.class.getSimpleName());
                abnormalSignForListNewFragment = (AbnormalSignForListNewFragment) fragmentManager.getFragment(savedInstanceState, AbnormalSignForListNewFragment.class.getSimpleName());
                thirdSignFragment = (ThirdSignFragment) fragmentManager.getFragment(savedInstanceState, ThirdSignFragment.class.getSimpleName());
            }
            backOrChangeAddressFragment = (BackOrChangeAddressFragment) fragmentManager.getFragment(savedInstanceState, BackOrChangeAddressFragment.class.getSimpleName());
            // Tabs that were never attached before recreation were not saved, so they are created
            // again here.
            if (tkNotSignListRebuildFragment == null) {
                tkNotSignListRebuildFragment = TKNotSignListRebuildFragment.newInstance();
            }
            if (notSignFragment == null) {
                notSignFragment = NotSignRebuildFragment.newInstance();
            }
            if (signedFlag) {
                if (hasSignForListFragment == null) {
                    hasSignForListFragment = HasSignForListFragment.newInstance();
                }
                if (abnormalSignForListFragment == null) {
                    abnormalSignForListFragment = AbnormalSignForListFragment.newInstance();
                }
                if (thirdSignInterfaceFragment == null) {
                    thirdSignInterfaceFragment = ThirdSignInterfaceFragment.newInstance();
                }
            } else {
                if (hasSignForListNewFragment == null) {
                    hasSignForListNewFragment = HasSignForListNewFragment.newInstance();
                }
                if (abnormalSignForListNewFragment == null) {
                    abnormalSignForListNewFragment = AbnormalSignForListNewFragment.newInstance();
                }
                if (thirdSignFragment == null) {
                    thirdSignFragment = ThirdSignFragment.newInstance();
                }
            }
            if (backOrChangeAddressFragment == null) {
                backOrChangeAddressFragment = BackOrChangeAddressFragment.newInstance();
            }
        } else {
            // On a fresh start every fragment of the selected set is created once here, before
            // initPager puts them in the pager.
            tkNotSignListRebuildFragment = TKNotSignListRebuildFragment.newInstance();
            notSignFragment = NotSignRebuildFragment.newInstance();
            if (signedFlag) {
                hasSignForListFragment = HasSignForListFragment.newInstance();
                abnormalSignForListFragment = AbnormalSignForListFragment.newInstance();
                thirdSignInterfaceFragment = ThirdSignInterfaceFragment.newInstance();
            } else {
                hasSignForListNewFragment = HasSignForListNewFragment.newInstance();
                abnormalSignForListNewFragment = AbnormalSignForListNewFragment.newInstance();
                thirdSignFragment = ThirdSignFragment.newInstance();
            }
            backOrChangeAddressFragment = BackOrChangeAddressFragment.newInstance();
        }

        // Created before any HAS_SIGN_COUNT event can arrive, since onEvent queries it to recount
        // tabs 2 and 3.
        scanModelDao = new ScanModelDao();
        // Must run after the fragment fields are set, because it puts those fields into the
        // adapter list.
        initPager();

        checkClothes();
        showGuide();

        // When a call ends, the receiver shows the snackbar UI and then reposts the mobile number
        // on EventBus; onEvent here has no branch for that title, so it only reaches other
        // subscribers.
        mFinishReceiver = new CallFinshBroadcastReceiver() {
            @Override
            protected void onCallFinshBroadcast(String message, String mobile, String templateid) {
                // 更新界面的显示
                new TodoSnackbarManager(mContext).toShowCallFinshUi(message, mobile, templateid);
                EventBus.getDefault().post(new MessageEvent<Object>("CallFinishBroadcastReceiver", mobile));
            }
        };
        // Registered here and unregistered in onDestroy, so it only receives while this activity
        // exists.
        registerCallFinshBroadcast();

        // After 500 ms, a label of "智橙网" moves to tab 0 and "优递达" to tab 1; any other or missing
        // label leaves the page initPager chose.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CommonUtil.notNull(label)) {
                    if (label.equals("智橙网")) {
                        mTabLayout.setCurrentTab(0);
                    } else if (label.equals("优递达")) {
                        mTabLayout.setCurrentTab(1);
                    }
                }
            }
        }, 500);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void registerCallFinshBroadcast() {
        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent through
        // that manager inside the app with this exact action string reach it.
        IntentFilter filter = new IntentFilter("COM.PRISALIN.RALVODEX.CALL_FINISH_ACTION");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(mFinishReceiver, filter);
    }

    private void unRegisterCallFinshBroadcast() {
        //注销广播
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.unregisterReceiver(mFinishReceiver);
    }

    private void showGuide() {
        // The preference defaults to true, so the guide dialog shows until another part of the app
        // stores false; this method never writes it.
        boolean show = SPController.getInstance().getBooleanValue(PreferenceKeys.IS_SIGN_GUIDE, true);
        if (show) {
            ShowGuideFragment dialogFragment = new ShowGuideFragment();
            dialogFragment.show(getSupportFragmentManager(), "showGuide");
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initPager() {
        DisplayMetrics metric = new DisplayMetrics();//获取宽高
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        // The list order has to match the title array and the getCountView indices used everywhere
        // else: six fragments, with the back-or-change-address fragment always last at index 5.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(tkNotSignListRebuildFragment);
        fragmentList.add(notSignFragment);
        if (signedFlag) {
            fragmentList.add(hasSignForListFragment);
            fragmentList.add(abnormalSignForListFragment);
            fragmentList.add(thirdSignInterfaceFragment);
        } else {
            fragmentList.add(hasSignForListNewFragment);
            fragmentList.add(abnormalSignForListNewFragment);
            fragmentList.add(thirdSignFragment);
        }
        fragmentList.add(backOrChangeAddressFragment);
        // The adapter keeps the list itself rather than a copy, and its titles come from the
        // six-entry title array, one per fragment.
        CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), NewSignListActivity.this);
        pagerAdapter.setData(fragmentList);
        pagerAdapter.setTitle(title);
        mTabLayout.setTabMargin(NewSignListActivity.this);
        // The adapter is set before setViewPager so the tab layout can read the page count and
        // titles when it binds.
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        // Opens on the not-signed page, index 1, not on the first tab.
        mViewPager.setCurrentItem(1);

        // The tab 0 count is always fetched; the counts for tabs 2 to 4 come from the server only
        // when signedFlag is true, and otherwise only through events.
        getTkCountTask();

        if (signedFlag){
            getHasCountTask();
            getAbCountTask();
            getThridCountTask();
        }

        // viewpager切换,切换到已签收或者异常签收,顶部运单查询展示
        mViewPager.addOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The simple search entry shows on pages 0, 1 and the last one (count - 1, so 5
                // with six fragments); pages 2 to 4 get the editable search bar instead.
                if (position == 0 || position == 1 || position == mViewPager.getAdapter().getCount() - 1) {
                    ll_search.setVisibility(View.VISIBLE);
                    llSearchNew.setVisibility(View.GONE);
                } else {
                    ll_search.setVisibility(View.GONE);
                    llSearchNew.setVisibility(View.VISIBLE);
                }
                // Every page change leaves edit mode, clears the text and posts a new search, so a
                // keyword never carries over to another tab.
                resetStatus();

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Resets the flag to false before acting, so the same true value is not handled again; the
        // false that postValue later delivers fails the if and does nothing.
        signSearchViewModel.getChange2NormalState().observe(this, aBoolean -> {
            if (aBoolean) {
                signSearchViewModel.getChange2NormalState().postValue(false);
                change2Normal();
            }
        });
    }

    /**
     * Requests the tab 2 count; its request body is the same as getAbCountTask and
     * getThridCountTask, and only the service code and target badge differ.
     */
    private void getHasCountTask() {
        GetTkNotSignCountReq notSignCountReq = new GetTkNotSignCountReq();
        GetTkNotSignCountReq.Request request = new GetTkNotSignCountReq.Request();
        request.setDeviceNo(currentUser.getDev1());
        request.setUserNo(currentUser.getEmpid());
        request.setMobile(currentUser.getMobile());
        request.setCompanyNo(currentUser.getCompany());
        notSignCountReq.setData(request);
        new HttpTask<GetTkNotSignCountReq, GetSignCountRes>(this) {
            @Override
            public void onTrueMsg(GetTkNotSignCountReq req, GetSignCountRes res) {
                if (res != null && res.isSuccess() && res.getBody() != null
                        && res.getBody().isResult()) {
                    // Once a NO_SIGN_TK event has set isFromTkList, replies are dropped, so an
                    // event-driven count is never overwritten by a late server reply.
                    if (!isFromTkList) {
                        int count = res.getBody().getData();
                        if (CommonUtil.notNull(count)) {
                            String hasReadNum = String.valueOf(count);
                            TextView hasSignCountView = mTabLayout.getCountView(2);
                            // Both branches end with the decimal text of the count, e.g. 7 shows
                            // "7" and 0 shows "0".
                            if (!"0".equals(hasReadNum)) {
                                if (hasSignCountView != null) {
                                    hasSignCountView.setText(String.format("%s", hasReadNum));
                                }
                            } else {
                                if (hasSignCountView != null) {
                                    hasSignCountView.setText("0");
                                }
                            }
                        }
                    }
                }
            }

        }.sendPostJsonAsyncRequest("C048", notSignCountReq, true);
    }

    /**
     * Same flow as getHasCountTask, but the result goes to the tab 3 badge.
     */
    private void getAbCountTask() {
        GetTkNotSignCountReq notSignCountReq = new GetTkNotSignCountReq();
        GetTkNotSignCountReq.Request request = new GetTkNotSignCountReq.Request();
        request.setDeviceNo(currentUser.getDev1());
        request.setUserNo(currentUser.getEmpid());
        request.setMobile(currentUser.getMobile());
        request.setCompanyNo(currentUser.getCompany());
        notSignCountReq.setData(request);
        new HttpTask<GetTkNotSignCountReq, GetSignCountRes>(this) {
            @Override
            public void onTrueMsg(GetTkNotSignCountReq req, GetSignCountRes res) {
                if (res != null && res.isSuccess() && res.getBody() != null
                        && res.getBody().isResult()) {
                    if (!isFromTkList) {
                        int count = res.getBody().getData();
                        if (CommonUtil.notNull(count)) {
                            String abSignRead = String.valueOf(count);
                            TextView abSignCountView = mTabLayout.getCountView(3);
                            if (!"0".equals(abSignRead)) {
                                if (abSignCountView != null) {
                                    abSignCountView.setText(String.format("%s", abSignRead));
                                }
                            } else {
                                if (abSignCountView != null) {
                                    abSignCountView.setText("0");
                                }
                            }
                        }
                    }
                }
            }

        }.sendPostJsonAsyncRequest("C049", notSignCountReq, true);
    }

    /**
     * Same flow as getHasCountTask, but the result goes to the tab 4 badge.
     */
    private void getThridCountTask() {
        GetTkNotSignCountReq getTkNotSignCountReq = new GetTkNotSignCountReq();
        GetTkNotSignCountReq.Request request = new GetTkNotSignCountReq.Request();
        request.setDeviceNo(currentUser.getDev1());
        request.setUserNo(currentUser.getEmpid());
        request.setMobile(currentUser.getMobile());
        request.setCompanyNo(currentUser.getCompany());
        getTkNotSignCountReq.setData(request);
        new HttpTask<GetTkNotSignCountReq, GetSignCountRes>(this) {
            @Override
            public void onTrueMsg(GetTkNotSignCountReq req, GetSignCountRes res) {
                if (res != null && res.isSuccess() && res.getBody() != null
                        && res.getBody().isResult()) {
                    if (!isFromTkList) {
                        int count = res.getBody().getData();
                        if (CommonUtil.notNull(count)) {
                            // This local tkNum shadows the field, so the third-party count never
                            // changes the tab 0 value that NO_SIGN_COUNT_REDUCE_TK decrements.
                            String tkNum = String.valueOf(count);
                            TextView thridCountView = mTabLayout.getCountView(4);
                            if (!"0".equals(tkNum)) {
                                if (thridCountView != null) {
                                    thridCountView.setText(String.format("%s", tkNum));
                                }
                            } else {
                                if (thridCountView != null) {
                                    thridCountView.setText("0");
                                }
                            }
                        }
                    }


                }
            }

        }.sendPostJsonAsyncRequest("C050", getTkNotSignCountReq, true);
    }

    /**
     * Differs from the other count requests in also sending the user's password and version "1.0",
     * and in reading a DataBean whose fast-express count fills tab 0.
     */
    private void getTkCountTask() {
        GetTkNotSignCountReq notSignCountReq = new GetTkNotSignCountReq();
        GetTkNotSignCountReq.Request request = new GetTkNotSignCountReq.Request();
        request.setDeviceNo(currentUser.getDev1());
        request.setMobile(currentUser.getMobile());
        request.setPassword(currentUser.getPass());
        request.setVersion("1.0");
        request.setCompanyNo(currentUser.getCompany());
        request.setUserNo(currentUser.getEmpid());

        notSignCountReq.setData(request);
        new HttpTask<GetTkNotSignCountReq, GetTkNotSignCountRes>(this) {
            @Override
            public void onTrueMsg(GetTkNotSignCountReq req, GetTkNotSignCountRes res) {
                if (res != null && res.isSuccess() && res.getBody() != null
                        && res.getBody().isResult()) {
                    if (!isFromTkList) {
                        GetTkNotSignCountRes.Response.DataBean dataBean = res.getBody().getData();
                        if (CommonUtil.notNull(dataBean)) {
                            // Writes the field, so a later NO_SIGN_COUNT_REDUCE_TK event counts
                            // down from this server value.
                            tkNum = String.valueOf(dataBean.getFastExpCount());
                            TextView tkCountView = mTabLayout.getCountView(0);
                            if (!"0".equals(tkNum)) {
                                if (tkCountView != null) {
                                    tkCountView.setText(String.format("%s", tkNum));
                                }
                            } else {
                                if (tkCountView != null) {
                                    tkCountView.setText("0");
                                }
                            }
                        }
                    }
                }
            }

            // Error and false replies are overridden with empty bodies, so a failed request leaves
            // the tab 0 badge as it was.
            @Override
            public void onErrorMsg(GetTkNotSignCountReq req) {
            }

            @Override
            public void onFalseMsg(GetTkNotSignCountReq req, GetTkNotSignCountRes res) {
            }
        }.sendPostJsonAsyncRequest("C466", notSignCountReq, true);
    }

    /**
     * 接收事件，更新各Tab的数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent message) {

        // Every branch picks a message by its exact title string and writes one badge; titles with
        // no branch are ignored.
        if (CommonUtil.notNull(message)) {
            if ("notifyThirdSignCount".equals(message.getTitle())) {
                // The content must be a Long: casting an Object to long unboxes through Long, so
                // an Integer here would throw ClassCastException.
                long size = (long) message.getContent();
                TextView thirdSignCountView = mTabLayout.getCountView(4);
                if (0L != size) {
                    if (thirdSignCountView != null) {
                        thirdSignCountView.setText(String.format("%d", size));
                    }
                } else {
                    if (thirdSignCountView != null) {
                        thirdSignCountView.setText("0");
                    }
                }


            } else if ("suspectSignSize".equals(message.getTitle())) {
                long size = (long) message.getContent();
                // This title updates the badge at index 5, the last tab, even though the local
                // name suggests the abnormal tab.
                TextView abSignCountView = mTabLayout.getCountView(5);
                if (0L != size) {
                    if (abSignCountView != null) {
                        abSignCountView.setText(String.format("%d", size));
                    }
                } else {
                    if (abSignCountView != null) {
                        abSignCountView.setText("0");
                    }
                }

            } else if ("NO_SIGN_COUNT".equals(message.getTitle())) {
                // The content must be a String, and it is stored so that later
                // NO_SIGN_COUNT_REDUCE events can decrement it.
                num = (String) message.getContent();
                TextView countView = mTabLayout.getCountView(1);
                if (!"0".equals(num)) {
                    if (countView != null) {
                        countView.setText(String.format("%s", num));
                    }
                } else {
                    if (countView != null) {
                        countView.setText("0");
                    }
                }
            } else if ("HAS_SIGN_COUNT".equals(message.getTitle())) {
                // Ignores the message content and recounts both tabs 2 and 3 from the local
                // database, showing "0" when the query returns an empty list.
                List<ScanModel> hasSignedModels = scanModelDao.queryNormalSigned();
                TextView countView = mTabLayout.getCountView(2);
                if (!ListUtils.isEmpty(hasSignedModels)) {
                    if (countView != null) {
                        countView.setText(String.format("%d", hasSignedModels.size()));
                    }
                } else {
                    if (countView != null) {
                        countView.setText("0");
                    }
                }

                List<ScanModel> abNormalSignedModels = scanModelDao.queryAbnormalSigned();
                TextView abcountView = mTabLayout.getCountView(3);
                if (!ListUtils.isEmpty(abNormalSignedModels)) {
                    if (abcountView != null) {
                        abcountView.setText(String.format("%d", abNormalSignedModels.size()));
                    }
                } else {
                    if (abcountView != null) {
                        abcountView.setText("0");
                    }
                }

            } else if ("NO_SIGN_COUNT_REDUCE".equals(message.getTitle())) {
                TextView countView = mTabLayout.getCountView(1);
                // Counts down by one, e.g. num "5" shows 4 and stores "4"; at "0" the badge stays
                // "0" and num is unchanged. num is only written back when the count view exists.
                int item = Integer.parseInt(num);
                if (item > 0) {
                    item--;
                    if (countView != null) {
                        countView.setText(String.format("%d", item));
                        num = String.valueOf(item);
                    }
                } else {
                    if (countView != null) {
                        countView.setText("0");
                    }
                }
            } else if ("NO_SIGN_TK".equals(message.getTitle())) {
                // Also sets isFromTkList, which from now on stops all server count callbacks from
                // writing badges.
                isFromTkList = true;
                tkNum = (String) message.getContent();
                TextView countView = mTabLayout.getCountView(0);
                if (!"0".equals(tkNum)) {
                    if (countView != null) {
                        countView.setText(String.format("%s", tkNum));
                    }
                } else {
                    if (countView != null) {
                        countView.setText("0");
                    }
                }
            } else if ("NO_SIGN_COUNT_REDUCE_TK".equals(message.getTitle())) {
                TextView countView = mTabLayout.getCountView(0);
                // Same countdown as NO_SIGN_COUNT_REDUCE, but on tkNum and tab 0.
                int item = Integer.parseInt(tkNum);
                if (item > 0) {
                    item--;
                    if (countView != null) {
                        countView.setText(String.format("%d", item));
                        tkNum = String.valueOf(item);
                    }
                } else {
                    if (countView != null) {
                        countView.setText("0");
                    }
                }
            } else if ("HAS_SIGN".equals(message.getTitle())) {
                // HAS_SIGN, AB_SIGN and THREE_SIGN carry a ready String count for tabs 2, 3 and 4,
                // which is shown as is.
                String count = (String) message.getContent();
                TextView hasSignCountView = mTabLayout.getCountView(2);
                if (!"0".equals(count)) {
                    if (hasSignCountView != null) {
                        hasSignCountView.setText(String.format("%s", count));
                    }
                } else {
                    if (hasSignCountView != null) {
                        hasSignCountView.setText("0");
                    }
                }
            } else if ("AB_SIGN".equals(message.getTitle())) {
                String count = (String) message.getContent();
                TextView abSignCountView = mTabLayout.getCountView(3);
                if (!"0".equals(count)) {
                    if (abSignCountView != null) {
                        abSignCountView.setText(String.format("%s", count));
                    }
                } else {
                    if (abSignCountView != null) {
                        abSignCountView.setText("0");
                    }
                }
            } else if ("THREE_SIGN".equals(message.getTitle())) {
                String count = (String) message.getContent();
                TextView thirdSignCountView = mTabLayout.getCountView(4);
                if (!"0".equals(count)) {
                    if (thirdSignCountView != null) {
                        thirdSignCountView.setText(String.format("%s", count));
                    }
                } else {
                    if (thirdSignCountView != null) {
                        thirdSignCountView.setText("0");
                    }
                }
            }
        }
    }


    /**
     * 监听点击
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // Opens a monitoring bracket that onClickEventEnd closes below; both calls must stay
        // around the whole switch.
        MethodInfo.onClickEventEnter(v, NewSignListActivity.this);
        switch (v.getId()) {
            case R.id.iv_clear_text:
                // Clearing the text fires afterTextChanged, which hides the clear button, and the
                // next two lines bring back the voice and scan icons.
                etSearch.setText("");
                voiceSearch.setVisibility(View.VISIBLE);
                ivScanNew.setVisibility(View.VISIBLE);
                break;
            // Same page routing as the ll_search tap, but most query screens also get the "scan"
            // extra; the two non-signedFlag query screens get no extra.
            case R.id.iv_scan:
                int currentItem = mViewPager.getCurrentItem();
                Intent intent = new Intent();
                switch (currentItem) {
                    case 0:
                    case 1:
                        intent.putExtra("scan", "scan");
                        intent.setClass(mContext, QueryNotSignRebuildActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        if (signedFlag) {
                            intent.putExtra("scan", "scan");
                            intent.setClass(mContext, QueryHasSignInterActivity.class);
                        } else {
                            intent.setClass(mContext, QueryHasSignActivity.class);
                        }

                        startActivity(intent);
                        break;
                    case 3:
                        if (signedFlag) {
                            intent.putExtra("scan", "scan");
                            intent.setClass(mContext, QueryAbSignInterActivity.class);
                        } else {
                            intent.setClass(mContext, QueryAbSignActivity.class);
                        }

                        startActivity(intent);
                        break;
                    case 4:
                        if (signedFlag) {
                            intent.putExtra("scan", "scan");
                            intent.setClass(mContext, QueryThreeInterActivity.class);
                            startActivity(intent);
                        } else {
                            YDToastUtils.showShort("暂不支持搜索");
                        }

                        break;
                    default:
                        YDToastUtils.showShort("暂不支持搜索");
                        break;
                }
                break;
            case R.id.iv_scan_new:
                // Request code 1 is the value onActivityResult checks to accept a scanned number.
                Intent intent1 = new Intent(this, CaptureNewActivity.class);
                startActivityForResult(intent1, 1);
                break;
            case R.id.tv_cancel:
                resetStatus();
                break;
            case R.id.iv_voice:
                //语音录入
                inputVoice();
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each fragment is saved under its simple class name, the same key onCreate reads on
        // recreation.
        super.onSaveInstanceState(outState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only fragments attached to this FragmentManager are saved, because putFragment refuses a
        // fragment the manager does not hold.
        if (tkNotSignListRebuildFragment != null && tkNotSignListRebuildFragment.isAdded()) {
            fragmentManager.putFragment(outState, TKNotSignListRebuildFragment.class.getSimpleName(), tkNotSignListRebuildFragment);
        }
        if (notSignFragment != null && notSignFragment.isAdded()) {
            fragmentManager.putFragment(outState, NotSignRebuildFragment.class.getSimpleName(), notSignFragment);
        }
        if (signedFlag) {
            if (hasSignForListFragment != null && hasSignForListFragment.isAdded()) {
                fragmentManager.putFragment(outState, HasSignForListFragment.class.getSimpleName(), hasSignForListFragment);
            }
            if (abnormalSignForListFragment != null && abnormalSignForListFragment.isAdded()) {
                fragmentManager.putFragment(outState, AbnormalSignForListFragment.class.getSimpleName(),
                        abnormalSignForListFragment);
            }
            if (thirdSignInterfaceFragment != null && thirdSignInterfaceFragment.isAdded()) {
                fragmentManager.putFragment(outState, ThirdSignInterfaceFragment.class.getSimpleName(), thirdSignInterfaceFragment);
            }
        } else {
            if (hasSignForListNewFragment != null && hasSignForListNewFragment.isAdded()) {
                fragmentManager.putFragment(outState, HasSignForListNewFragment.class.getSimpleName(), hasSignForListNewFragment);
            }
            if (abnormalSignForListNewFragment != null && abnormalSignForListNewFragment.isAdded()) {
                fragmentManager.putFragment(outState, AbnormalSignForListNewFragment.class.getSimpleName(),
                        abnormalSignForListNewFragment);
            }
            if (thirdSignFragment != null && thirdSignFragment.isAdded()) {
                fragmentManager.putFragment(outState, ThirdSignFragment.class.getSimpleName(), thirdSignFragment);
            }
        }

        if (backOrChangeAddressFragment != null && backOrChangeAddressFragment.isAdded()) {
            fragmentManager.putFragment(outState, BackOrChangeAddressFragment.class.getSimpleName(), backOrChangeAddressFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only the result of the scan started with request code 1 and result code 11 is used;
            // any other result that has data is neither used nor forwarded to fragments.
            if (requestCode == 1 && resultCode == 11) {
                String express_no = data.getStringExtra("scan_result");

                if (!TextUtils.isEmpty(express_no)) {
                    if (express_no.startsWith("YD")) {
                        // replace removes every "YD", not only the leading one, e.g. "YD12YD3"
                        // becomes "123".
                        express_no = express_no.replace("YD", "");
                    }
                    // When checkIsExpOrder returns true the number is rejected with a toast and no
                    // search is run.
                    if (CheckHelper.checkIsExpOrder(express_no)) {
                        UIUtils.showToastSafe("单号不合法");
                    } else {
                        // Fills the field with the cursor at the end, stores the keyword, switches
                        // the picker to the mail search type and posts the search, which is the
                        // same flow as a typed search.
                        etSearch.setText(express_no);
                        etSearch.setSelection(express_no.length());
                        signSearchViewModel.setSearchKeyWord(express_no);
                        signSearchViewModel.showMailSearch();
                        KeyboardUtil.hideSoftInput(NewSignListActivity.this);
                        refreshList();
                    }

                }
            }
        } else {
            // Only results that carry no data are passed to every fragment the manager holds.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment f : fragments) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in init; the static SignDataList caches are cleared
        // so a later instance starts without old list data.
        EventBus.getDefault().unregister(this);
//去掉缓存
        SignDataList.signList.clear();
        SignDataList.tkList.clear();
        // Pairs with registerCallFinshBroadcast in onCreate.
        unRegisterCallFinshBroadcast();
        // The ViewModel outlives a recreated activity; its popups hold this one.
        signSearchViewModel.releaseSearchType();
    }


    /**
     * 使用PagerAdapter渲染Pager，处理Activity传过来的Fragment
     */
    public class CommonPagerAdapter extends FragmentPagerAdapter {

        /**
         * Serves the fragments and titles that initPager supplies, with position as the index into
         * both.
         */
        protected Context mContext;

        private String[] mTitle;

        private List<Fragment> mList = new ArrayList<>();


        public CommonPagerAdapter(FragmentManager fm, Context context) {
            super(fm);

            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment at that position in the list set by setData; position must be
            // below getCount.
            return mList == null ? null : mList.get(position);
        }

        @Override
        public int getCount() {
            // With a null list the pager shows no pages, e.g. after setData(null).
            return mList == null ? 0 : mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title array needs at least getCount entries; with no titles set each page title
            // is an empty string.
            return mTitle == null ? "" : mTitle[position];
        }

        public void setTitle(String[] titles) {
            mTitle = titles;
        }

        public void setData(List<Fragment> data) {
            // Keeps the caller's list itself, so later changes to that list change the pages the
            // adapter reports.
            mList = data;
        }
    }

    /**
     * Returns a new list of the models whose update time falls in the chosen day window, measured
     * from GMT+8 midnight; an unknown label gives an empty list and a null label throws
     * NullPointerException from the string switch.
     */
    public List<DistributeModel> byTime(List<DistributeModel> distributeModels, String selectTime) {
        List<DistributeModel> list = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        long today = getStartTimeOfDay(currentTime);
        // One day is 24*60*60*1000 = 86,400,000 ms, so yesterday is the start of the previous
        // GMT+8 day.
        long yesterday = today - (24 * 60 * 60 * 1000);
        switch (selectTime) {
            case "今天":
                for (DistributeModel distributeModel : distributeModels) {
                    if (today <= DateUtil.getStringToDate1(distributeModel.getUpdateTime())) {
                        list.add(distributeModel);
                    }
                }
                break;
            case "昨天":
                for (DistributeModel distributeModel : distributeModels) {
                    // "昨天" keeps the times in [yesterday, today), so an update made exactly at
                    // midnight today counts as today.
                    if (yesterday <= DateUtil.getStringToDate1(distributeModel.getUpdateTime()) && DateUtil.getStringToDate1(distributeModel.getUpdateTime()) < today) {
                        list.add(distributeModel);
                    }
                }
                break;
            case "前天":
                for (DistributeModel distributeModel : distributeModels) {
                    // "前天" keeps everything before yesterday's start, with no lower bound, so
                    // older records are included too.
                    if (DateUtil.getStringToDate1(distributeModel.getUpdateTime()) < yesterday) {
                        list.add(distributeModel);
                    }
                }
                break;
            case "近三天":
                // "近三天" copies every input model without checking times.
                list.addAll(distributeModels);
                break;
        }
        return list;
    }


    /**
     * Floors a millisecond time to midnight in GMT+8, not in the device's time zone; e.g. now = 0
     * (08:00 in GMT+8) gives -28,800,000.
     */
    public static long getStartTimeOfDay(long now) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long beginTime = calendar.getTimeInMillis();
        return beginTime;
    }

    private void checkClothes() {
        // Hands off to CheckClothesManager every time the activity is created.
        CheckClothesManager manager = new CheckClothesManager(this);
        manager.dealCheckClothTask();
    }



    /**
     * Set by isHasStoragePermission and read right after it in inputVoice, so the check must run
     * before each read.
     */
    private boolean mIsOpenStoragePermission;
    /**
     * Initialises speech, checks the record-audio permission and then either shows an explanation
     * dialog (it does not request the permission here) or starts recognition.
     */
    private void inputVoice() {
        SpeechUtil.getInstance().init(this, false);
        isHasStoragePermission(Manifest.permission.RECORD_AUDIO);
        if (!mIsOpenStoragePermission) {
            PermissionUtils.showAlertDialog(this, "麦克风权限被拒绝", "权限管理-->打开麦克风的权限");
        } else {
            SpeechUtil.getInstance().startSpeech();
            // The recognised text fills the field with the cursor at the end, which hides the
            // voice and scan icons through afterTextChanged; no search runs until the user sends
            // the search action.
            SpeechUtil.getInstance().setRecognizerBackClick(result -> {
                etSearch.setText(result);
                etSearch.setSelection(result.length());
                SpeechUtil.getInstance().closeDialog();
            });
        }
    }

    /**
     * Despite its name, it checks whichever permission is passed in, here RECORD_AUDIO, and stores
     * whether it is granted.
     */
    public void isHasStoragePermission(String permission) {
        int checkPermission = ContextCompat.checkSelfPermission(this, permission);
        mIsOpenStoragePermission = checkPermission == PackageManager.PERMISSION_GRANTED;
    }

    private void refreshList() {
        // postValue delivers the flag on the main thread later, so observers of getStartSearch see
        // it after the current callback finishes.
        signSearchViewModel.getStartSearch().postValue(true);
    }

    /**
     * change2NormalState 变为初始状态
     */
    private void change2Normal() {
        // Clearing focus fires the focus listener's else branch, which hides the search-type
        // picker; the keyboard is only hidden if it is showing.
        etSearch.clearFocus();
        if (KeyboardUtil.isShowSoftInput(this)) {
            KeyboardUtil.hideSoftInput(this);
        }
    }

    /**
     * Leaves edit mode: it dismisses the picker, drops focus, posts a search, empties the field
     * and restores the guide entry while hiding cancel and voice.
     */
    private void resetStatus() {
        signSearchViewModel.dismissSearchType();
        change2Normal();
        refreshList();
        etSearch.setText("");
        tvPjzn.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        voiceSearch.setVisibility(View.GONE);
    }

    /**
     * Lets list adapters of tabs 2 and 3 push their current item counts to the badges.
     */
    public interface TabNumChangeListener {
        void notifyHasSignChange(HasSignListNewOneAdapter adapter);

        void notifyAbSignChange(AbnormalSignListNewOneAdapter adapter);
    }

    /**
     * Badge 2 or 3 shows the adapter's list size, "0" for an empty list; a null adapter leaves the
     * badge as it is.
     */
    public TabNumChangeListener tabNumChangeListener = new TabNumChangeListener() {
        //已签收队列
        @Override
        public void notifyHasSignChange(HasSignListNewOneAdapter adapter) {
            if (adapter != null) {
                TextView countView = mTabLayout.getCountView(2);
                if (ListUtils.isEmpty(adapter.getmData())) {
                    if (countView != null) {
                        countView.setText("0");
                    }
                } else {

                    if (countView != null) {
                        countView.setText(String.valueOf(adapter.getmData().size()));
                    }
                }
            }
        }

        @Override
        public void notifyAbSignChange(AbnormalSignListNewOneAdapter adapter) {
            if (adapter != null) {
                TextView countView = mTabLayout.getCountView(3);
                if (ListUtils.isEmpty(adapter.getmData())) {
                    if (countView != null) {
                        countView.setText("0");
                    }
                } else {

                    if (countView != null) {
                        countView.setText(String.valueOf(adapter.getmData().size()));
                    }
                }
            }
        }
    };

}
