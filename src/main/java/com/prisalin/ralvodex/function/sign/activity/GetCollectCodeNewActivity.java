/*
 * Shows a screen where the courier picks a collection point for a batch of orders, then confirms a
 * bulk proxy sign-off for those orders. Two CollectedFragment tabs list the courier's own points
 * and the site's points. The search box filters whichever tab is visible, and a numeric code can
 * be searched exactly by typing it or scanning it. The fragments call back through
 * DealSendMsgListener, and EventBus messages fill in the chosen point's details. Once those
 * details are complete, a warning dialog appears. Confirming it writes sign records on an IO
 * thread, may send pickup SMS messages grouped by recipient phone, and finishes with result code
 * 19.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.WeakDataHolder;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.mine.activity.RecommendSiteSettingActivity;
import com.prisalin.ralvodex.function.mine.vm.SmsAutoSendStatusViewModel;
import com.prisalin.ralvodex.function.sign.SignSendMessageManager;
import com.prisalin.ralvodex.function.sign.bean.Grouping;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoDao;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoModel;
import com.prisalin.ralvodex.function.sign.db.SignService;
import com.prisalin.ralvodex.function.sign.fragment.CollectedFragment;
import com.prisalin.ralvodex.function.sign.interfacedir.DealSendMsgListener;
import com.prisalin.ralvodex.function.sign.net.AddCollectionInfoReq;
import com.prisalin.ralvodex.function.sign.net.SignSendMessageReq;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the DealSendMsgListener for both fragments, so fragment actions return here through
 * finishBack, sendMsg and refreshList.
 */
public class GetCollectCodeNewActivity extends BaseScannerActivity implements DealSendMsgListener {

    private EditText et_collect_sign_code; // 代收点编码editText
    private Button btn_collect_search;
    private ImageView iv_collect_capture;
    /**
     * The orders being signed, read from WeakDataHolder under "orders_info". The dialog shows its
     * size, and every entry is signed on confirm. If it is null when a "collectInfo" event
     * arrives, the screen closes.
     */
    public ArrayList<DistributeModel> mOrders_info;
    /**
     * Set only by "collectCode" events. Together with the name, type, phone and address fields, it
     * gates the confirmation dialog in onEvent.
     */
    private String mResponseCode;
    private String mCollect_address;
    private String mCollect_tel;
    private String mCollect_name;
    private String mCollectCode;
    private String mCollect_type;
    private String signMode;
    private Context mContext;
    private SignService mSignService;
    private MaterialDialog dialog;//弹出框

    private TabLayout tab_layout;
    private ViewPager view_pager;
    private CollectedFragment myFragment;
    private CollectedFragment companyFragment;
    /**
     * Every search path sets this to false before searching, and the fragment receives it through
     * setIsSave.
     */
    private boolean save = true;

    private SmsAutoSendStatusViewModel smsAutoSendStatusViewModel;

    private SignSendMessageManager signSendMessageManager;
    /**
     * The order must match the fragment list in initPager: index 0 is the courier's own points and
     * index 1 is the site's points.
     */
    private String[] mTitle = new String[]{"我的代收点", "网点代收点"};

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_get_collect_code_new);
        this.mContext = this;
        AllCollectionInfoDao allCollectionInfoDao = AllCollectionInfoDao.getInstance();
        // Queries stored collection entries with the argument 2. If that returns nothing, the
        // whole table is cleared before the fragments load.
        List<AllCollectionInfoModel> findAllCollect = allCollectionInfoDao.findAllCollectionIsMineOrCompany(2);
        if (ListUtils.isEmpty(findAllCollect)) {
            allCollectionInfoDao.deleteAllCollect();
        }
        // 获取从上一页面传过来的代收点编码
        mCollectCode = getIntent().getStringExtra("collec_code");
        signMode = getIntent().getStringExtra("signMode");
        mCollect_type = getIntent().getStringExtra("collect_type");

        // Unchecked cast of shared data. It may be null if nothing was stored under this key.
        mOrders_info = (ArrayList<DistributeModel>) WeakDataHolder.getInstance().getData("orders_info");
        mSignService = new SignService();
        signSendMessageManager = new SignSendMessageManager();

        // Registered before any event can be handled, and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // Both fragments get the same incoming code. Only the "mine" flag tells them which list to
        // show.
        myFragment = new CollectedFragment(); // 我的代收点
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("mine", true); // 说明是我的代收点
        bundle1.putString("collec_code", mCollectCode);
        myFragment.setArguments(bundle1);

        companyFragment = new CollectedFragment(); // 网点代收点
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("mine", false); // 说明不是我的代收点
        bundle2.putString("collec_code", mCollectCode);
        companyFragment.setArguments(bundle2);

        // Without these listeners, fragment selections could not reach finishBack or sendMsg on
        // this activity.
        myFragment.setListener(this);
        companyFragment.setListener(this);

        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);

        // Scoped to this activity but built with the application factory. It is queried later from
        // the IO thread during confirmation.
        smsAutoSendStatusViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(SmsAutoSendStatusViewModel.class);

        // Runs last because it needs both fragments and both pager views created above.
        initPager();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("代收点");
        setTopRightText("推荐代收点");
        // The right-hand top bar text opens the recommended-site settings screen.
        mTopRightText.setOnClickListener(v -> {
            startActivity(new Intent(mContext, RecommendSiteSettingActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Override
    protected void initView() {
        super.initView();
        btn_collect_search = (Button) findViewById(R.id.btn_collect_search);
        iv_collect_capture = (ImageView) findViewById(R.id.iv_collect_capture);
        et_collect_sign_code = (EditText) findViewById(R.id.et_collect_sign_code);

        // Opens the scanner with isCollect set to 2, using request code 1.
        iv_collect_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GetCollectCodeNewActivity.class);
                Intent intent;
                intent = new Intent(mContext, CaptureNewActivity.class);
                intent.putExtra("isCollect", 2);
                startActivityForResult(intent, 1);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_collect_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GetCollectCodeNewActivity.class);
                // Exact search accepts only numeric text. Anything else shows a toast and searches
                // nothing.
                if (CheckHelper.isNumber(et_collect_sign_code.getText().toString()) && et_collect_sign_code != null) {
                    save = false;
                    doSearch(et_collect_sign_code.getText().toString(), save);
                } else {
                    UIUtils.showToastSafe("精确查询只支持代收点编码");
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Every edit re-filters the visible tab's list with the flag false. A tab switch uses the
        // flag true instead.
        et_collect_sign_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String search = s.toString().trim();
                // Only the visible tab is filtered. The other tab gets the current text when it
                // becomes selected.
                if (view_pager.getCurrentItem() == 0) {
                    myFragment.doFindTask(search, false);
                } else {
                    companyFragment.doFindTask(search, false);
                }
            }
        });

        et_collect_sign_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action behaves like the search button. Returning true
                // consumes it, and any other action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (CheckHelper.isNumber(et_collect_sign_code.getText().toString()) && et_collect_sign_code != null) {
                        save = false;
                        doSearch(et_collect_sign_code.getText().toString(), save);
                    } else {
                        UIUtils.showToastSafe("精确查询只支持代收点编码");
                    }
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * 初始化fragment数据
     */
    private void initPager() {
        List<Fragment> list = new ArrayList<>();
        list.add(myFragment);
        list.add(companyFragment);
        // The context argument is accepted but not used by the adapter.
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), mContext);
        adapter.setTitle(mTitle);
        adapter.setData(list);

        // The tabs take their labels from the adapter's getPageTitle, which reads mTitle.
        tab_layout.setupWithViewPager(view_pager);
        view_pager.setAdapter(adapter);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-applies the current box text to the newly selected tab so both tabs stay
                // consistent with the search.
                String search = et_collect_sign_code.getText().toString().trim();
                if (position == 0) {
                    if (myFragment != null) {
                        myFragment.doFindTask(search, true);
                    }
                } else {
                    if (companyFragment != null) {
                        companyFragment.doFindTask(search, true);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 处理扫描结果
     */
    @Override
    protected void processScanResult(String barcode, boolean fromGallery) {
        super.processScanResult(barcode, fromGallery);
        // Resets the processing flag before handling, so scanning can continue after this result.
        setProcessing(false);
        if (barcode != null && et_collect_sign_code != null) {

            // Setting the text also fires afterTextChanged, so the visible tab is filtered by the
            // scanned text before the exact search runs.
            et_collect_sign_code.setText(barcode);

            // Stops here when CommonUtil.notNull rejects the barcode, showing the "enter or scan a
            // code" toast.
            if (!CommonUtil.notNull(barcode)) {
                UIUtils.showToastSafe("请输入或扫描编码");
                return;
            }
            if (CheckHelper.isNumber(barcode)) {
                save = false;
                doSearch(barcode, false);
            } else {
                UIUtils.showToastSafe("精确查询只支持代收点编码");
            }
        } else {
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR);
        }
    }

    /**
     * 在当前页的fragment中按编码搜索
     */
    private void doSearch(String mailno, boolean isSave) {
        // Chooses the fragment by current page. setIsSave is called before doSearch so the
        // fragment sees the flag during the search.
        if (view_pager.getCurrentItem() == 0) {
            if (myFragment != null) {
                myFragment.setIsSave(isSave);
                myFragment.doSearch(mailno);
            }
        } else {
            if (companyFragment != null) {
                companyFragment.setIsSave(isSave);
                companyFragment.doSearch(mailno);
            }
        }
    }


    /**
     * Events arrive one by one and each fills only its own field. The dialog opens only after all
     * five values are non-null. For example, a "collectCode" event alone does nothing visible
     * until a "collectInfo" event supplies name, phone and street.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (CommonUtil.notNull(event)) {
            if ("collectCode".equals(event.getTitle()) && CommonUtil.notNull(event.getContent())) {
                mResponseCode = String.valueOf(event.getContent());
            }
            if ("collect_type".equals(event.getTitle()) && CommonUtil.notNull(event.getContent())) {
                mCollect_type = String.valueOf(event.getContent());
            }
            // A "collectInfo" event with no orders to sign closes the screen instead of storing
            // the details.
            if ("collectInfo".equals(event.getTitle()) && event.getContent() != null) {
                if (mOrders_info != null) {
                    AddCollectionInfoReq.AddCollectionInfoReqBean collectInfoBean = (AddCollectionInfoReq.AddCollectionInfoReqBean) event.getContent();
                    if (collectInfoBean != null) {
                        mCollect_name = collectInfoBean.getCollectName();
                        mCollect_tel = collectInfoBean.getCollectTel();
                        mCollect_address = collectInfoBean.getStreet();
                    }
                } else {
                    finish();
                }
            }

            // After a point is added, only the visible tab reloads from the database.
            if ("AddCollectionInfoRes".equals(event.getTitle())) {
                //刷新当前列表
                if (view_pager.getCurrentItem() == 0) {
                    if (myFragment != null) {
                        myFragment.justRefreshDb();
                    }
                } else {
                    if (companyFragment != null) {
                        companyFragment.justRefreshDb();
                    }
                }
            }

            // The check runs after every event, so any event that completes the set re-triggers
            // the dialog. showCollectDialog suppresses a second one while the first is showing.
            if (mResponseCode != null && mCollect_name != null && mCollect_type != null && mCollect_tel != null && mCollect_address != null) {

                showCollectDialog(mCollect_name, mCollect_type, mResponseCode, mCollect_address, mCollect_tel);

            }
        }
    }

    /**
     * Returns the picked point to the caller with result code 19 and five extras, without signing
     * anything here.
     */
    @Override
    public void finishBack(AllCollectionInfoModel model) {
        Intent intent = new Intent();
        intent.putExtra("collectType", model.getCollectType());
        intent.putExtra("collectCode", model.getCollectCode());
        intent.putExtra("collectName", model.getCollectName());
        intent.putExtra("collectTel", model.getCollectPhone());
        intent.putExtra("collectStreet", model.getCollectAddress());
        setResult(19, intent);
        finish();
    }

    @Override
    public void sendMsg(String collectName, String collectType, String collectCode, String collectStreet, String collectTel) {
        showCollectDialog(collectName, collectType, collectCode, collectStreet, collectTel);
    }

    @Override
    public void refreshList() {
        if (et_collect_sign_code != null) {
            et_collect_sign_code.setText("");
        }
    }

    /**
     * 弹框提示接口
     */
    private void showCollectDialog(String collectName, String collectType, String collectCode, String collectStreet, String collectTel) {
        // Builds a new dialog only if none exists or the previous one was not shown, so repeated
        // events do not stack dialogs.
        if (dialog == null || !dialog.mHadShow) {
            // The warning shows how many orders will be signed, for example 3 for three selected
            // orders, and the chosen point's name.
            String message = "已选择<font color='#FF0000'>" + mOrders_info.size() + "</font>个快件将在" +
                    "<font color='#FF0000'>代收点名称—" + collectName + "</font>" +
                    "进行代签收，请谨慎操作以免造成虚假签收投诉，是否继续批量代签收！";

            dialog = DialogUtils.createDialog(mContext, "", "", "继续签收", getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, GetCollectCodeNewActivity.class);
                            // Clicks within 1500 ms under this key are rejected, so one
                            // confirmation cannot start two signing runs.
                            if (CommonUtil.isFastDoubleClick(1500, "GetCollectCodeActivity")) {
                                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            showDialog("正在签收中...");
                            //开启线程 调用接口
                            Observable<Object> observable = Observable.create(new ObservableOnSubscribe<Object>() {
                                @Override
                                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                    try {
                                        for (int i = 0; i < mOrders_info.size(); i++) {
                                            mSignService.addOrUpdateSignScanModel(mOrders_info.get(i).getMailNo(),
                                                    "", collectType, null, "1", collectCode, "DSQS", signMode);
                                            mSignService.updateDistriByMailNo(mOrders_info.get(i).getMailNo(), 1);
                                        }
                                        boolean sendMsg;

                                        // Codes starting with "MD" check the SMS switch for that
                                        // code with "2". All other codes check the site-level
                                        // switch.
                                        if (!TextUtils.isEmpty(collectCode) && collectCode.startsWith("MD")) {//网点代收点
                                            sendMsg = smsAutoSendStatusViewModel.querySmsStatusByMDCode(collectCode, "2");
                                        } else {//个人代收点
                                            sendMsg = smsAutoSendStatusViewModel.querySiteSmsHasOpen();
                                        }
                                        if (sendMsg) {
                                            signSendMessageManager.sendMsgHttp(mContext, toSmsListBean(mOrders_info, collectName));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        emitter.onComplete();
                                    }
                                }
                            });
                            DisposableObserver<Object> disposableObserver = new DisposableObserver<Object>() {

                                @Override
                                public void onNext(Object object) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                // Runs on the main thread. It hides the progress dialog, posts
                                // "upLoadCheckAlllNumber" with the orders, dismisses the warning,
                                // and returns result 19 with no data, unlike finishBack.
                                @Override
                                public void onComplete() {
                                    hideDialog();
                                    EventBus.getDefault().post(new MessageEvent<>("upLoadCheckAlllNumber", mOrders_info));
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    setResult(19);
                                    finish();
                                }
                            };

                            // The work runs on the IO scheduler and the callbacks run on the main
                            // thread, which the dialog and finish calls require.
                            observable.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(disposableObserver);
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, GetCollectCodeNewActivity.class);
                    // Cancel clears the code, name and type, so a later event must supply them
                    // again before the dialog can reappear. The phone and address stay cached.
                    mResponseCode = null;
                    mCollect_name = null;
                    mCollect_type = null;
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
            ).setTitle(Html.fromHtml("<font color='#FF0000'>警告</font>"))
                    .setMessage(Html.fromHtml(message));

            dialog.show();
        }
    }

    /**
     * Groups orders by recipient phone, so each phone gets one message listing all its mail
     * numbers. For example, A(p1), B(p2), C(p1) becomes {A,C} for p1 and {B} for p2.
     */
    public List<SignSendMessageReq.Request.SmsListBean> toSmsListBean(ArrayList<DistributeModel> mailNoList, String collectName) {
        List<SignSendMessageReq.Request.SmsListBean> listBeans = new ArrayList<>();
        List<Grouping> groupList = new ArrayList<>();
        List<String> mailNoBack = new ArrayList<>();
        int length = mailNoList.size();
        for (int i = 0; i < length; i++) {
            // Mail numbers already placed in an earlier group are skipped, so C above is not
            // grouped twice.
            if (!mailNoBack.contains(mailNoList.get(i).getMailNo())) {
                Grouping grouping = new Grouping();
                grouping.setMobile(mailNoList.get(i).getRecTel());
                // Starting the scan at i is enough, because any earlier match for this phone would
                // have already claimed this order.
                for (int j = i; j < length; j++) {
                    if (TextUtils.equals(mailNoList.get(i).getRecTel(), mailNoList.get(j).getRecTel())) {
                        grouping.getGroup().add(mailNoList.get(j));
                        mailNoBack.add(mailNoList.get(j).getMailNo());
                    }
                }
                // Orders with a phone that notNull rejects are dropped. Their mail numbers are
                // still marked as handled, so they never appear in any message.
                if (CommonUtil.notNull(mailNoList.get(i).getRecTel())) {
                    groupList.add(grouping);
                }
            }
        }
        if (!ListUtils.isEmpty(groupList)) {
            int k = groupList.size();
            for (int i = 0; i < k; i++) {
                SignSendMessageReq.Request.SmsListBean smsListBean = new SignSendMessageReq.Request.SmsListBean();
                // Each mail number is followed by a comma, so {A,C} builds "A,C," and the message
                // content keeps that trailing comma.
                StringBuilder mailNo = new StringBuilder();
                int fl = groupList.get(i).getGroup().size();
                for (int j = 0; j < fl; j++) {
                    mailNo.append(groupList.get(i).getGroup().get(j).getMailNo());
                    mailNo.append(",");
                }
                smsListBean.setContent("您的快递" + mailNo + "已为您放在" +
                        collectName + "，请及时来取，有问题请联系" + CommonUtil.getCurrentUser().getMobile());
                // Removes the final comma in place, turning "A,C," into "A,C" for the express
                // number field. This happens after the content was already built.
                smsListBean.setExpNo(String.valueOf(mailNo.replace(mailNo.length() - 1, mailNo.length(), "")));
                smsListBean.setExpType("");
                smsListBean.setReceiverMobile(groupList.get(i).getMobile());
                smsListBean.setTitle("韵达快递");
                listBeans.add(smsListBean);
            }
        }
        return listBeans;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 主页面Fragment适配器
     */
    public class CommonPagerAdapter extends FragmentPagerAdapter {
        private String[] title;

        private List<Fragment> mList = new ArrayList<>();

        public CommonPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Relies on getCount, so the index is always within the list.
            return null == mList ? null : mList.get(i);
        }

        @Override
        public int getCount() {
            return null == mList ? 0 : mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title if setTitle was never called. Otherwise the position indexes
            // straight into the array.
            return title == null ? "" : title[position];
        }

        public void setTitle(String[] title) {
            this.title = title;
        }

        public void setData(List<Fragment> list) {
            this.mList = list;
        }
    }
}
