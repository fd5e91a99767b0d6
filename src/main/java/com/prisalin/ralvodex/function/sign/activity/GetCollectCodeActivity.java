/*
 * Screen for picking a collection point, either to hand its details back to the calling screen or
 * to batch-sign a set of parcels at it. The list starts from the locally stored collection points
 * and is narrowed as the user types. A server query, started by the search button, a numeric scan
 * or pull-down refresh, saves results to the local store and then reloads the list from it. When
 * the intent carries parcels, a pick or a complete set of event-bus values opens a confirm dialog
 * that writes the sign records for every parcel. The list, the filtered copy and the selected
 * index are shared by the text watcher, the adapter and the callbacks.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.manager.PageStateHolder;
import com.prisalin.ralvodex.common.manager.ThreadPoolManager;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoDao;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoModel;
import com.prisalin.ralvodex.function.sign.db.GetCollectionListService;
import com.prisalin.ralvodex.function.sign.db.SignService;
import com.prisalin.ralvodex.function.sign.net.AddCollectionInfoReq;
import com.prisalin.ralvodex.function.sign.net.GetCollectListReq;
import com.prisalin.ralvodex.function.sign.net.GetCollectListRes;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Scan results arrive through processScanResult, and the list rows, search field and event handler
 * all read the same mutable fields.
 */
public class GetCollectCodeActivity extends BaseScannerActivity {

    /**
     * Set to this activity in onCreate and used to build the adapter, the capture intent and the
     * dialog.
     */
    private Context context;

    /**
     * Switches the list area between two states; see updatePageState.
     */
    private PageStateHolder pageManager;

    private EditText codeEditText;

    // 下拉刷新布局
    private PullToRefreshLayout refreshLayout;

    private PullableListView collectListView;

    private Button searchButton;

    private ImageView captureImageView;

    /**
     * Shows whichever list was last bound, either allCollections or filteredCollections, so row
     * positions refer to that list.
     */
    private BaseListAdapter<AllCollectionInfoModel> collectAdapter;

    /**
     * Full list loaded from the local store for the current user; moveMatchToTop may reorder it in
     * place.
     */
    private List<AllCollectionInfoModel> allCollections;

    // 搜索结果集
    private List<AllCollectionInfoModel> filteredCollections;

    // 选中条目位置
    private int selectedIndex = -1;

    /**
     * Writes the sign scan, delivery state and sign stream records in the confirm dialog.
     */
    private SignService signService;

    private GetCollectionListService collectionListService;

    private AllCollectionInfoDao collectionDao;

    // 用户信息
    private UserInfo currentUser;

    // 添加地址
    private Button addAddressButton;

    /**
     * Code passed in under the intent key "collec_code"; a matching row is moved to the top and
     * preselected.
     */
    private String initialCollectCode;

    /**
     * Kept so that a second confirm request is ignored while one dialog is still showing.
     */
    private CustomDialog2 dialog;

    // 运单号
    private ArrayList<DistributeModel> distributeModels;

    // 代收点联系方式
    private String collectTel;

    // 代收点地址
    private String collectStreet;

    // 代收点名称
    private String collectName;

    // 代收点编码
    private String eventCollectCode;

    // 代收点类型
    private String collectType;

    // 下拉刷新
    final private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {

        // Sends a query with an empty code, then ends the refresh animation at once rather than in
        // the response callback, so the list updates later when the reply arrives.
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            requestCollectInfo("");
            refreshLayout.refreshFinish(0);
        }

        // Pull-up is not enabled (the list is set to pull-down only), so this just closes the
        // load-more state.
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            refreshLayout.loadmoreFinish(0);
        }
    };

    // 请求回调
    final private HttpTask2<GetCollectListReq, GetCollectListRes> collectRequestCallback = new HttpTask2<GetCollectListReq, GetCollectListRes>(
            this) {

        @Override
        public boolean isShowLoading() {
            // The built-in loading view is off because requestCollectInfo opens its own querying
            // dialog, which every callback below hides.
            return false;
        }

        @Override
        public void onTrueMsg(GetCollectListReq request, GetCollectListRes response) {
            // Hidden first so the querying dialog closes on every path, including a missing body.
            GetCollectCodeActivity.this.hideDialog();
            if (CommonUtils2.notNull(response) && CommonUtils2.notNull(response.getBody())) {
                List<GetCollectListRes.GetCollectListResBean.DataBean> datas = response.getBody().getData();
                // Checks the list as it is before the reload, so the page shows its empty or list
                // state right away.
                updatePageState(allCollections);
                if (!ListUtils2.isEmpty(datas)) {
                    // Server rows go to the local store first, and the list is then rebuilt from
                    // the store, so local and server entries appear together.
                    collectionDao.addCollectiionToDB(datas);
                    // The store is read on a single background thread and the result is handed
                    // back to the main thread, because views may only be touched there.
                    ThreadPoolManager.getSinglePool().execute(new Runnable() {

                        @Override
                        public void run() {
                            final List<AllCollectionInfoModel> reloaded = collectionDao.findAllCollectionByUser();
                            ToastUtils.runInMainThread(new Runnable() {

                                @Override
                                public void run() {
                                    // The whole list is replaced and then reordered, so a row
                                    // matching initialCollectCode is on top again after the
                                    // refresh.
                                    allCollections = reloaded;
                                    moveMatchToTop();
                                    updatePageState(allCollections);
                                    collectAdapter.setData(allCollections);
                                    // Setting the same text fires afterTextChanged, which applies
                                    // the current keyword to the new list; the adapter data set
                                    // just above is replaced by the filtered copy.
                                    codeEditText.setText(codeEditText.getText().toString());
                                }
                            });
                        }
                    });
                }

                // Runs before the background reload ends, so the old list is shown again and
                // filtered; the reload later replaces it.
                if (CommonUtils2.notNull(response.getBody().isResult()) && response.getBody().isResult()) {
                    if (CommonUtils2.notNull(allCollections)) {
                        collectAdapter.setData(allCollections);
                        codeEditText.setText(codeEditText.getText().toString());
                    }
                }
            } else {
                // Reached when the response or its body is missing.
                ToastUtils.showToastSafe(UiMessages.queryFailed);
            }
        }

        @Override
        public void onFalseMsg(GetCollectListReq request, GetCollectListRes response) {
            GetCollectCodeActivity.this.hideDialog();
            ToastUtils.showToastSafe(UiMessages.queryFailed);
        }

        @Override
        public void onErrorMsg(GetCollectListReq request) {
            // The base handling runs first, then the dialog is hidden and the failure is shown.
            super.onErrorMsg(request);
            GetCollectCodeActivity.this.hideDialog();
            ToastUtils.showToastSafe(UiMessages.queryFailed);
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_get_collect_code);
        // Both of the next values may be null when the caller did not send them.
        initialCollectCode = getIntent().getStringExtra("collec_code");
        collectType = getIntent().getStringExtra("collect_type");
        // A non-null list switches the screen into batch-sign mode: picks and events lead to the
        // confirm dialog instead of returning a result.
        distributeModels = getIntent().getParcelableArrayListExtra("orders_info");
        filteredCollections = new ArrayList<>();
        signService = new SignService(context);
        collectionListService = new GetCollectionListService(context);
        // Registration here is paired with the unregister call in onDestroy.
        collectionDao = new AllCollectionInfoDao();
        // 订阅
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("代收点查询");
    }

    /**
     * Also builds the page manager, which must exist before updatePageState is called.
     */
    @Override
    protected void initViews() {
        super.initViews();
        initPageManager();
        codeEditText = (EditText) findViewById(R.id.et_collect_sign_code);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.ptrl_order);
        searchButton = (Button) findViewById(R.id.btn_collect_search);
        captureImageView = (ImageView) findViewById(R.id.iv_collect_capture);
        collectListView = (PullableListView) findViewById(R.id.lv_show_collects);
        addAddressButton = (Button) findViewById(R.id.tv_add_address);
        // Filtering runs only after the text changes, which includes programmatic setText calls
        // from scans and server callbacks.
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The keyword is trimmed, so leading or trailing spaces never stop a match.
                String keyword = editable.toString().trim();
                // 根据keyword过滤下data
                if (!ListUtils2.isEmpty(allCollections)) {
                    // The selection is reset on each change because positions in the new filtered
                    // list no longer match the old ones.
                    selectedIndex = -1;
                    // 设置默认选中(首项编码与输入相同)
                    if (initialCollectCode != null && CommonUtils2.notNull(allCollections)
                            && CommonUtils2.notNull(allCollections.get(0))) {
                        String collect_code = allCollections.get(0).getCollectCode();
                        // The first row is preselected only on an exact code match, and only when
                        // a code was passed in; the filter below keeps that row first, so index 0
                        // still points at it.
                        if (collect_code.equals(keyword)) {
                            selectedIndex = 0;
                        }
                    }
                    // The same list object is reused for every change, so the adapter always holds
                    // the current result.
                    filteredCollections.clear();
                    int collectionSize = allCollections.size();
                    for (int i = 0; i < collectionSize; i++) {
                        // A row is kept if its code or its name contains the keyword, and at most
                        // once because of the else-if; with keyword "12", code "0123" or name
                        // "Dock 12" both match, and an empty keyword keeps every row.
                        if (allCollections.get(i).getCollectCode().contains(keyword)) {
                            filteredCollections.add(allCollections.get(i));
                        } else if (allCollections.get(i).getCollectName().contains(keyword)) {
                            filteredCollections.add(allCollections.get(i));
                        }
                    }
                    // If the full list is empty or null, this block is skipped and the screen
                    // keeps what it showed before.
                    updatePageState(filteredCollections);
                    collectAdapter.setData(filteredCollections);
                }
            }
        });

        // 下拉刷新
        collectListView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * bindListeners needs the views already looked up in initViews, and loadCollections needs the
     * adapter that bindListeners creates, so the order of these calls matters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestCollectInfo reads company, employee and device values from this user.
        currentUser = CommonUtils2.getCurrentUser();
        context = this;
        bindListeners();
        loadCollections();
    }

    /**
     * 加载代收点数据
     */
    private void loadCollections() {
        // Reads the local store directly on the main thread at start-up.
        allCollections = collectionDao.findAllCollectionByUser();
        updatePageState(allCollections);
        // The page state is checked before reordering; reordering does not change the size, so the
        // state stays right.
        moveMatchToTop();
        collectAdapter.setData(allCollections);
    }

    private void bindListeners() {
        // Row layout fills type, name, code, address and phone, with the phone wrapped in
        // parentheses, e.g. "(12345)".
        collectAdapter = new BaseListAdapter<AllCollectionInfoModel>(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_collcet_sign_type;
            }

            @Override
            protected View bindView(int position, View view, ViewGroup parent, ViewHolder2 holder) {
                // 代收点类型
                TextView collectionTypeText = (TextView) holder.findView(view, R.id.tv_collection_type);
                // 代收点编码
                TextView collectCodeText = (TextView) holder.findView(view, R.id.tv_collection_code);
                // 代收点地址
                TextView collectAddressText = (TextView) holder.findView(view, R.id.tv_collection_address);
                // 代收点电话
                TextView telText = (TextView) holder.findView(view, R.id.tv_collection_tel);
                // 代收点名称
                TextView collectNameText = (TextView) holder.findView(view, R.id.tv_collection_name);
                // 选择图标
                ImageView iconImageView = (ImageView) holder.findView(view, R.id.iv_icon);

                ImageView collectImageView = (ImageView) holder.findView(view, R.id.iv_cellect);
                AllCollectionInfoModel collectModel = getItem(position);
                collectionTypeText.setText(collectModel.getCollectType());
                collectNameText.setText(collectModel.getCollectName());
                collectCodeText.setText(collectModel.getCollectCode());
                collectAddressText.setText(collectModel.getCollectAddress());
                telText.setText("(" + collectModel.getCollectPhone() + ")");
                // Only the row at selectedIndex gets the checked icon and the extra marker; every
                // other row is reset, since row views are reused.
                if (selectedIndex == position) {
                    iconImageView.setImageResource(R.drawable.collection_stationclick_butt);
                    collectImageView.setVisibility(View.VISIBLE);
                } else {
                    iconImageView.setImageResource(R.drawable.collection_stationnormal_butt);
                    collectImageView.setVisibility(View.GONE);
                }
                return view;
            }
        };

        collectListView.setAdapter(collectAdapter);
        collectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redrawing here briefly marks the tapped row before the dialog opens or the
                // screen closes.
                selectedIndex = position;
                collectAdapter.notifyDataSetChanged();
                AllCollectionInfoModel datumsBean = collectAdapter.getItem(position);
                // 有待签收快件时弹出确认框
                if (null != distributeModels) {
                    // Batch mode: nothing is written until the user confirms in the dialog.
                    showConfirmDialog(datumsBean.getCollectName(), datumsBean.getCollectType(), datumsBean.getCollectCode(),
                            datumsBean.getCollectAddress(), datumsBean.getCollectPhone());
                } else {// 直接返回选中的代收点
                    // Without parcels, the chosen point goes back to the caller as extras under
                    // result code 19.
                    Intent intent = new Intent();
                    intent.putExtra("collectType", datumsBean.getCollectType());
                    intent.putExtra("collectCode", datumsBean.getCollectCode());
                    intent.putExtra("collectName", datumsBean.getCollectName());
                    intent.putExtra("collectTel", datumsBean.getCollectPhone());
                    intent.putExtra("collectStreet", datumsBean.getCollectAddress());
                    setResult(19, intent);
                    finish();
                }
            }
        });
        // 扫描条码
        captureImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capture screen is opened with the extra "isCollect" set to 1 and request
                // code 1.
                Intent intentCapture = new Intent(context, CaptureNewActivity.class);
                intentCapture.putExtra("isCollect", 1);
                startActivityForResult(intentCapture, 1);
            }
        });
        // 查询事件
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only all-digit text is sent to the server; names can only be matched by the
                // local filter.
                if (BarCodeChecker.isNumber(codeEditText.getText().toString())) {
                    requestCollectInfo(codeEditText.getText().toString());
                } else {
                    ToastUtils.showToastSafe("精确查询只支持代收点编码");
                }
            }
        });
        // Saving a new point elsewhere is expected to come back through the event bus, handled in
        // onEvent.
        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GetCollectCodeActivity.this, AddCollectPointActivity.class);
                startActivity(intent);
            }
        });
    }

    // 选择完代收点弹出的提示框
    private void showConfirmDialog(final String collect_name, final String collect_type, final String eventCollectCode,
                                   final String collectStreet, final String collectTel) {
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated taps or events do not stack dialogs.
        if (dialog == null || !dialog.showing) {
            dialog = new CustomDialog2(context);
            dialog.setTitle(Html.fromHtml("<font color='#FF0000'>警告</font>"));
            // The message counts the parcels in distributeModels and names the chosen point, with
            // the red parts shown through Html.fromHtml.
            String text = "已选择<font color='#FF0000'>" + distributeModels.size() + "</font>个快件将在<font color='#FF0000'>"
                    + "代收点名称—" + collect_name + "</font>进行代签收，请谨慎操作以免造成虚假签收投诉，是否继续批量代签收！";
            dialog.setMessage(Html.fromHtml(text));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveButton("继续签收", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each parcel gets four writes in order: sign scan record with the point type
                    // and code, delivery state set to 1, sign stream deleted, and the point stored
                    // against the mail number.
                    for (DistributeModel distributeModel : distributeModels) {

                        // 新增或更新签收扫描记录
                        boolean addStream = signService.addOrUpdateSignScanModel(distributeModel.getMailNo(), CommonUtils2.getBatchID(distributeModel.getMailNo()),
                                collect_type, null, "1", eventCollectCode, "DSQS");
                        // 更新送达表的处理状态
                        boolean updateDist = signService.updateDistriByMailNo(distributeModel.getMailNo(), 1);
                        // 删除签收流水记录
                        boolean delStream = signService.deleteSignStreamModel(distributeModel.getMailNo());
                        // 将代收点插入数据库
                        collectionListService.addCollectionList(collect_type, collectStreet, eventCollectCode,
                                collect_name, collectTel, distributeModel.getMailNo());
                        // Only the first three write results are checked; location info is saved
                        // only when all three succeeded, and a failure just shows a debug toast
                        // and the loop moves on.
                        if (addStream && updateDist && delStream) {
                            ToastUtils.showToastDebug("添加数据成功");
                            // 保存代收签收的定位信息
                            new ScanGPSInfoService(ToastUtils.getContext())
                                    .addScanGPSInfo(distributeModel.getMailNo(), "10");

                        } else {
                            ToastUtils.showToastDebug("添加数据失败");
                        }
                    }
                    // Result code 19 is returned here without extras, after every parcel has been
                    // processed, which tells the caller apart from the single-pick path.
                    dialog.dismiss();
                    setResult(19);
                    finish();
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing code, name and type means onEvent will not reopen the dialog until
                    // new events supply them again; phone and street are kept.
                    GetCollectCodeActivity.this.eventCollectCode = null;
                    collectName = null;
                    collectType = null;
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 初始化页面管理者
     */
    private void initPageManager() {
        ViewGroup listLayout = (ViewGroup) findViewById(R.id.fl_list);
        RelativeLayout successLayout = (RelativeLayout) findViewById(R.id.rl_success);
        RelativeLayout emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        // The manager wraps the list container, with the empty and success layouts registered as
        // its two views.
        pageManager = new PageStateHolder(listLayout);
        pageManager.setEmptyView(emptyLayout);
        pageManager.setSuccessView(successLayout);
        pageManager.getErrorView();
    }

    /**
     * 更新页面状态
     */
    private void updatePageState(List<AllCollectionInfoModel> models) {
        // A null or empty list selects page code 4, any other list page code 5; e.g. zero rows
        // give 4, three rows give 5.
        if (ListUtils2.isEmpty(models)) {
            pageManager.showPageSafe(4);
        } else {
            pageManager.showPageSafe(5);
        }
    }

    @Override
    protected void processScanResult(String scanResult) {
        super.processScanResult(scanResult);
        // Scanning is turned off first so no further result arrives while this one is handled.
        setScanning(false);
        if (scanResult != null) {
            // Setting the text also runs the local filter before any server query.
            codeEditText.setText(scanResult);
            if (!CommonUtils2.notNull(scanResult)) {
                ToastUtils.showToastSafe("请输入或扫描编码");
            } else {
                // A numeric scan both filters locally and queries the server; any other text is
                // filtered only.
                if (BarCodeChecker.isNumber(scanResult)) {
                    requestCollectInfo(scanResult);
                } else {
                    ToastUtils.showToastSafe("精确查询只支持代收点编码");
                }
            }
        } else {
            ToastUtils.showToastSafe(UiMessages.scanFailed);
        }
    }

    /**
     * 请求代收点数据信息
     */
    private void requestCollectInfo(String collectCode) {
        // The dialog stays up until one of the three callbacks hides it.
        showDialog(UiMessages.querying);
        GetCollectListReq getCollectListReq = new GetCollectListReq();
        getCollectListReq.setData(new GetCollectListReq.GetCollectListRequest(currentUser.getCompany(), currentUser
                .getEmpid(), collectCode, currentUser.getDev1(), currentUser.getMobile()));
        // An empty code, as sent by pull-down refresh, is passed to the server the same way as a
        // real code.
        collectRequestCallback.sendPostStringAsyncRequest("C182", getCollectListReq, true);
    }

    /**
     * 将与传入编码相同的代收点移动到最前面
     */
    private void moveMatchToTop() {
        // The size is read once and the list keeps that size, since each match is removed and put
        // back at the front.
        int collectionSize = allCollections.size();
        for (int i = 0; i < collectionSize; i++) {
            // With codes [001, 002, 003] and "003" passed in, the row at index 2 moves to the
            // front, giving [003, 001, 002] with row 0 selected; with a null code and non-null
            // codes nothing moves.
            if (TextUtils.equals(allCollections.get(i).getCollectCode(), initialCollectCode)) {
                selectedIndex = 0;
                AllCollectionInfoModel allCollectionInfoModel = allCollections.get(i);
                // Removing shifts the earlier rows up by one, so the loop still visits each
                // remaining index exactly once.
                allCollections.remove(i);
                allCollections.add(0, allCollectionInfoModel);
            }
        }
    }

    // 响应
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent titledContent) {
        // Each event carries one titled value, so the point details arrive over several events and
        // are gathered in fields until all are present.
        if (CommonUtils2.notNull(titledContent)) {
            if ("collectCode".equals(titledContent.getTitle())) {
                if (CommonUtils2.notNull(titledContent.getContent())) {
                    // Content is turned into text with String.valueOf, so any content type is
                    // accepted.
                    eventCollectCode = String.valueOf(titledContent.getContent());

                }
            }

            if ("collect_type".equals(titledContent.getTitle())) {
                if (CommonUtils2.notNull(titledContent.getContent())) {
                    collectType = String.valueOf(titledContent.getContent());
                }
            }

            // The content is cast to the add-request bean, so a "collectInfo" event must carry
            // that type.
            if ("collectInfo".equals(titledContent.getTitle()) && titledContent.getContent() != null) {
                if (null != distributeModels) {
                    AddCollectionInfoReq.AddCollectionInfoReqBean addCollectionInfoReqBean = (AddCollectionInfoReq.AddCollectionInfoReqBean) titledContent
                            .getContent();
                    collectName = addCollectionInfoReqBean.getCollectName();
                    collectTel = addCollectionInfoReqBean.getCollectTel();
                    collectStreet = addCollectionInfoReqBean.getStreet();
                } else {
                    // Outside batch mode a new point's info just closes this screen without
                    // setting a result.
                    finish();
                }
            }

            // The dialog opens only once all five fields are non-null; collectType may already
            // hold the intent value, so fewer events may be needed.
            if (eventCollectCode != null && collectName != null && collectType != null && collectTel != null && collectStreet != null) {
                showConfirmDialog(collectName, collectType, eventCollectCode, collectStreet, collectTel);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
