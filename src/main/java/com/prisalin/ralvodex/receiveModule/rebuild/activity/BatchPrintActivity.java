/*
 * Shows a pull-to-refresh list of orders that the user can tick, up to 20 at a time, and hands the
 * ticked orders to ApplyMailnoManager for printing. RebuildNotReceiveManager receives this
 * activity as its listener and reports each load through getReceiveDataSuccess or
 * getReceiveDataFail, which switch the LoadingLayout between its empty, error and content states.
 * The selection lives in mChooseDataList and in each bean's isCheck flag, and every refresh clears
 * it. Remote printing sends one order at a time and learns the result from the
 * RemotePrinterViewModel LiveData. For Bluetooth printing, the printer is connected automatically
 * and the print is sent again once the connection succeeds.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodex.print.interfaze.CallBackResult;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.print.RemotePrinterViewModel;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.sign.bean.Center;
import com.prisalin.ralvodex.function.sign.bean.ICountDownCenter;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CallPhoneRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.BatchPrintAdapter;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.ApplyMailnoManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.RebuildNotReceiveManager;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.view.LoadingLayout;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.RemotePrintRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the listener for four collaborators at once (data loading, the refresh layout, row
 * clicks and the print manager), and initData registers this instance with each of them.
 */
public class BatchPrintActivity extends BaseActivity implements RebuildNotReceiveManager.getReceiveDataListener, OnRefreshLoadMoreListener, BatchPrintAdapter.OnItemClickLister, ApplyMailnoManager.OnPrinterListener {

    //部分控件
    private LoadingLayout loading_batch_print;
    private SmartRefreshLayout sr_batch_print;
    private RelativeLayout rl_batch_print;
    private RecyclerView rv_batch_print_list;

    // 关于回调
    private RebuildNotReceiveManager rebuildNotReceiveManager;
    // 服务器取回字段
    private String orderDateName, orderStatusName;
    /**
     * Filter values sent with every refresh; setRestart overwrites them before the first load, so
     * in practice the first request uses orderSort 3, orderStatus 30 and date 999.
     */
    private int date = 999, orderSort = 1, orderStatus;
    // 倒数计时器
    private BatchPrintAdapter mAdapter;
    private ICountDownCenter countDownCenter;
    // 搜索
    private LinearLayout rl_search;
    private ImageView iv_check_all, iv_rebuild_delete, iv_img_scan;
    private EditText et_mailNo;
    private TextView tv_printer, tv_check_all_num, tv_pay_history, tv_receive_order_sync;
    private String searchContent;
    private boolean isCheckAll;
    /**
     * Orders the user ticked, in the order they were ticked; onSingleClick and checkAll cap it at
     * 20, and it is passed as-is to the print manager.
     */
    private ArrayList<OrderDataBean> mChooseDataList = new ArrayList<>();
    /**
     * Scratch list that checkAll rebuilds with every loaded order; the adapter is then handed this
     * list instead of mDataBeanXList.
     */
    private ArrayList<OrderDataBean> mChooseAll = new ArrayList<>();
    /**
     * Last non-empty list reported by the data manager; it is kept through empty or failed
     * responses, so getReceiveDataFail can still show it.
     */
    private List<OrderDataBean> mDataBeanXList = new ArrayList<>();
    private ApplyMailnoManager mApplyMailnoManager;
    /**
     * Per-user preference sent with each refresh; Boolean.valueOf turns anything other than "true"
     * (ignoring case) into false.
     */
    private Boolean isInner;
    /**
     * Total from the last successful response, used as the denominator in the 已选(n/total) label.
     */
    private int mTotal = 0;
    // 远程打印接口
    private RemotePrinterViewModel remotePrinterViewModel;
    // 打印订单的信息
    private OrderDataBean orderDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        //设置标题
        setTopTitleAndLeftAndRight("");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_batch_print);
    }

    @Override
    protected void initView() {
        super.initView();
        rl_search = findViewById(R.id.rl_search);
        rl_search.setVisibility(View.VISIBLE);
        et_mailNo = findViewById(R.id.et_mailNo);
        tv_receive_order_sync = findViewById(R.id.tv_receive_order_sync);
        tv_receive_order_sync.setVisibility(View.GONE);
        tv_pay_history = findViewById(R.id.tv_pay_history);
        tv_pay_history.setText("搜索");
        sr_batch_print = findViewById(R.id.sr_batch_print);
        loading_batch_print = findViewById(R.id.loading_batch_print);
        rv_batch_print_list = findViewById(R.id.rv_batch_print_list);
        iv_check_all = findViewById(R.id.iv_check_all);
        tv_check_all_num = findViewById(R.id.tv_check_all_num);
        tv_printer = findViewById(R.id.tv_printer);
        rl_batch_print = findViewById(R.id.rl_batch_print);
        iv_rebuild_delete = findViewById(R.id.iv_rebuild_delete);
        iv_img_scan = findViewById(R.id.iv_img_scan);
        // Starts in the empty state until the first response replaces it.
        loading_batch_print.showEmpty();
        //上拉加载，下拉刷新
        sr_batch_print.setOnRefreshLoadMoreListener(this);
        sr_batch_print.setNoMoreData(true);
        initData();
        initViewModel();
    }

    private void initViewModel() {
        // Built with the application-wide AndroidViewModel factory and scoped to this activity; it
        // is only used once a remote print starts, so creating it after initData has requested the
        // first refresh is harmless.
        remotePrinterViewModel = new ViewModelProvider(BatchPrintActivity.this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getApplication())).get(RemotePrinterViewModel.class);
        remotePrinterViewModel.getMRemotePrint().observe(BatchPrintActivity.this, new Observer<RemotePrintRes.RemotePrintResponse>() {
            @Override
            public void onChanged(RemotePrintRes.RemotePrintResponse remotePrintResponse) {
                // Every reply closes the waiting dialog and tells the manager to continue exactly
                // once. Code 20000288 shows the remote-printer-unavailable text, and any other
                // code except 00000000 shows the server's remark; both fail the current order.
                // 00000000 counts as success, and a null reply also fails.
                hideDialog();
                if (remotePrintResponse != null) {
                    if ("20000288".equals(remotePrintResponse.getCode())) {
                        UIUtils.showToastSafe(getResources().getString(R.string.remote_printer_unavailable));
                        mApplyMailnoManager.failToNext(orderDataBean);
                    } else if (!"00000000".equals(remotePrintResponse.getCode())) {
                        UIUtils.showToastSafe(remotePrintResponse.getRemark());
                        mApplyMailnoManager.failToNext(orderDataBean);
                    } else {
                        mApplyMailnoManager.successToNext();
                    }
                } else {
                    UIUtils.showToastSafe("打印失败。。。");
                    mApplyMailnoManager.failToNext(orderDataBean);
                }
            }
        });
    }

    private void initData() {
        // 注册eventBus
        EventBus.getDefault().register(this);
        isInner = Boolean.valueOf(ShaPreHelper.readShaPre(CommonUtil.getCurrentUser().getMobile(), SPController.PreferenceKeys.IS_NEED_INSPEC_PIECE, "false"));
        // 构造器
        rebuildNotReceiveManager = new RebuildNotReceiveManager(mContext, this);
        //倒数计时器
        countDownCenter = new Center(1000, true);
        // 滑动监听绑定
        countDownCenter.bindRecyclerView(rv_batch_print_list);
        mAdapter = new BatchPrintAdapter(mContext, countDownCenter);
        rv_batch_print_list.setAdapter(mAdapter);
        rebuildNotReceiveManager.setRefreshView(sr_batch_print);
        mAdapter.setOnItemClickLister(this);
        // The filters must be reset before autoRefresh, because onRefresh reads them to build the
        // first request.
        setRestart();
        //初始化下载数据
        sr_batch_print.autoRefresh();
        mApplyMailnoManager = new ApplyMailnoManager(this);
        mApplyMailnoManager.setRemotePrinterListener(this);
        tv_printer.setOnClickListener(view -> {
            toPrint();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        iv_check_all.setOnClickListener(view -> {
            checkAll();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        tv_pay_history.setOnClickListener(view -> {
            toSearch();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        iv_rebuild_delete.setOnClickListener(view -> {
            toClear();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        iv_img_scan.setOnClickListener(view -> {
            toScan();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        et_mailNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the box holds non-blank text.
                if (StringUtils.isEmpty(et_mailNo.getText().toString().trim())) {
                    iv_rebuild_delete.setVisibility(View.GONE);
                } else {
                    iv_rebuild_delete.setVisibility(View.VISIBLE);
                }

            }

        });
    }

    private void toScan() {
        Intent intent = new Intent(mContext, CaptureNewActivity.class);
        // Request code 1 is the one onActivityResult checks for a scan result.
        startActivityForResult(intent, 1);
    }

    private void toClear() {
        et_mailNo.setText("");
    }

    //    搜索
    private void toSearch() {
        // The query is stored in the field rather than passed along, because onRefresh reads
        // searchContent; a query containing emoji is rejected before any request.
        searchContent = et_mailNo.getText().toString().trim();
        if (StringUtils.isContainEmoji(searchContent)) {
            UIUtils.showToastSafe("不支持特殊符号");
            return;
        }
        sr_batch_print.autoRefresh();
    }

    private void toPrint() {
        // With nothing ticked, only a toast is shown and nothing is sent.
        if (ListUtils.isEmpty(mChooseDataList)) {
            UIUtils.showToastSafe("请选择订单");
            return;
        }
        // Uses the same arguments as the retry in autoConnectPrint, where a from value of 2 makes
        // the print run again after a Bluetooth connection.
        mApplyMailnoManager.saveBeforePrintOrPrint(-1, 2, mChooseDataList);
    }


    private void setRestart() {
        orderStatus = 30;
        date = 999;
        orderSort = 3;
        orderStatusName = null;
        orderDateName = null;
        searchContent = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode) {
            if (data == null) {
                return;
            }
            // Only a non-empty scan result fills the box and reloads; a cancelled scan returns no
            // Intent and exits above.
            String scanResult = data.getStringExtra("scan_result");
            LogUtils.d("扫描结果" + scanResult);
            if (!StringUtils.isEmpty(scanResult)) {
                et_mailNo.setText(scanResult);
                searchContent = scanResult;
                sr_batch_print.autoRefresh();
            }
        }

    }

    @Override
    public void getReceiveDataSuccess(List<OrderDataBean> result, int total) {
        mTotal = total;
        // An empty result hides the bottom print bar but keeps the previous mDataBeanXList, which
        // getReceiveDataFail may show again later.
        if (ListUtils.isEmpty(result)) {
            loading_batch_print.showEmpty();
            rl_batch_print.setVisibility(View.GONE);
        } else {
            mDataBeanXList = result;
            loading_batch_print.showContent();
            rl_batch_print.setVisibility(View.VISIBLE);
            mAdapter.setData(mDataBeanXList);
            // With 3 orders ticked and a total of 57 the label reads 已选(3/57); right after a
            // refresh the ticked count is 0, because onRefresh cleared the list.
            tv_check_all_num.setText("已选(" + (CommonUtil.notNull(mChooseDataList) ? mChooseDataList.size() : 0) + "/" + total + ")");
        }
        // The query is cleared after each response, so the next pull-to-refresh is unfiltered even
        // though the text stays in the box.
        searchContent = "";
    }


    @Override
    public void getReceiveDataFail() {
        // The tappable error page appears only when nothing has been loaded yet; otherwise the
        // previous list stays visible.
        if (ListUtils.isEmpty(mDataBeanXList)) {
            loading_batch_print.setErrorText(Html.fromHtml("服务异常，请<font color='#999999'></font><font color='#FD8904'>重试!</font>"));
            loading_batch_print.setErrorImage(R.drawable.rebuild_server_lose_icon);
            loading_batch_print.showError();
            loading_batch_print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, BatchPrintActivity.class);
                    sr_batch_print.autoRefresh();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            rl_batch_print.setVisibility(View.GONE);
        } else {
            loading_batch_print.showContent();
            rl_batch_print.setVisibility(View.VISIBLE);
            mAdapter.setData(mDataBeanXList);
        }
        // Same query reset as in getReceiveDataSuccess.
        searchContent = "";
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        rebuildNotReceiveManager.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Any refresh drops the whole selection and the check-all state before asking for page 1
        // with the current filters.
        mChooseDataList.clear();
        mChooseAll.clear();
        isCheckAll = false;
        iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.rebuild_unselect));
        for (OrderDataBean bean : mDataBeanXList) {
            bean.setIsCheck(0);
        }
        tv_check_all_num.setText("已选(0/" + mTotal + ")");
        rebuildNotReceiveManager.refreshData(1, orderSort, orderStatus, date, searchContent, true, isInner);
    }

    @Override
    public void onPlayPhoneInList(String orderNo, String cellPhone, String payType, String orderType, int position) {
        CallPhoneRebuild.callPhone(mContext, orderNo, payType, cellPhone, "2", "2");
    }

    @Override
    public void onSingleClick(int position, OrderDataBean bean) {
        // Toggles one row. A ticked row is unticked and removed; an unticked row is added unless
        // 20 are already chosen. Example: with 20 chosen, tapping a 21st row shows the toast and
        // returns before the list or the label is touched.
        int isCheck = bean.getIsCheck();
        int index = mDataBeanXList.indexOf(bean);
        if (isCheck == 1) {
            bean.setIsCheck(0);
            mChooseDataList.remove(bean);
        } else {
            if (mChooseDataList.size() >= 20) {
                UIUtils.showToastSafe("最多选择20条");
                return;
            } else {
                bean.setIsCheck(1);
                mChooseDataList.add(bean);
            }

        }
        // Puts the bean back at its own index, so the order of the list stays the same while the
        // adapter receives the updated flag.
        mDataBeanXList.remove(index);
        mDataBeanXList.add(index, bean);
        tv_check_all_num.setText("已选(" + mChooseDataList.size() + "/" + mTotal + ")");
        // The check-all icon turns on once the ticked count reaches the loaded count, for example
        // 5 ticked out of 5 loaded rows.
        if (mChooseDataList.size() >= mDataBeanXList.size()) {
            isCheckAll = true;
            iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.rebuild_select));
        } else {
            isCheckAll = false;
            iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.rebuild_unselect));
        }
        mAdapter.setData(mDataBeanXList);
    }


    private void checkAll() {
        // Rebuilds both lists from scratch and flips isCheckAll. Example: with 25 rows loaded,
        // selecting marks rows 0–19 as checked, puts those 20 in mChooseDataList and all 25 in
        // mChooseAll, shows the limit toast and sets the label to 已选(20/total). Deselecting clears
        // every row's flag and leaves mChooseDataList empty.
        mChooseDataList.clear();
        mChooseAll.clear();
        isCheckAll = !isCheckAll;
        if (isCheckAll) {

            for (int i = 0; i < mDataBeanXList.size(); i++) {
                if (i < 20) {
                    mDataBeanXList.get(i).setIsCheck(1);
                    mChooseDataList.add(mDataBeanXList.get(i));
                } else {
                    mDataBeanXList.get(i).setIsCheck(0);
                }
                mChooseAll.add(mDataBeanXList.get(i));
            }
            // The toast fires whenever 20 or more rows are loaded, including exactly 20.
            if (mChooseAll.size() >= 20) {
                UIUtils.showToastSafe("最多选择20条");
            }
            iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.rebuild_select));
        } else {
            for (OrderDataBean bean : mDataBeanXList
            ) {
                bean.setIsCheck(0);
                mChooseAll.add(bean);
            }

            iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.rebuild_unselect));
        }

        tv_check_all_num.setText("已选(" + mChooseDataList.size() + "/" + mTotal + ")");
        // The adapter receives mChooseAll, which holds the same bean objects as mDataBeanXList in
        // the same order.
        mAdapter.setData(mChooseAll);
    }

    /**
     * 收到RefreshRelationOrder事件时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter eventCenter) {
        // Only the RefreshRelationOrder event code triggers a reload; ThreadMode.MAIN delivers the
        // event on the UI thread.
        if (eventCenter != null && "RefreshRelationOrder".equals(eventCenter.getEventCode())) {
            sr_batch_print.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownCenter != null) {
            countDownCenter.deleteObservers();
        }
    }

    @Override
    public void onStartRemotePrint(String printerName, OrderDataBean orderDataBean) {
        // Sends a single order id per request; the reply arrives at the observer set up in
        // initViewModel.
        this.orderDataBean = orderDataBean;
        ArrayList<String> dataList = new ArrayList<>();
        dataList.add(orderDataBean.getReceiveOrderId());
        remotePrinterViewModel.startRemotePrint(dataList);
    }

    @Override
    public void onAutoConnectBluetoothPrinter(int from) {
        autoConnectPrint(from);
    }

    private void autoConnectPrint(int from) {
        // The dialog stays up until the connection callback runs; runOnUiThread moves the
        // callback's UI work onto the main thread.
        showDialog(getResources().getString(R.string.connecting_printer_auto));
        String address = PrinterConnectManager.getInstance().getLastRecordPrinterAddress();
        PrinterConnectManager.getInstance().autoConnectBluetoothPrint(this, address, new CallBackResult<Object>() {
            @Override
            public void onResult(int what, Object object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        // Result 4 switches the print mode to Bluetooth, clears the remote printer
                        // name and, when from is 2, sends the ticked orders again. Result 5 opens
                        // the printer list so the user can pick a printer. Any other result only
                        // closes the dialog.
                        if (4 == what) {
                            PrinterConnectManager.getInstance().setPrinterType("BLUETOOTH_printer");
                            PrinterConnectManager.getInstance().setRemotePrinterName("");
                            UIUtils.showToastSafe("连接成功！");
                            if (2 == from) {
                                mApplyMailnoManager.saveBeforePrintOrPrint(-1, 2, mChooseDataList);
                            }
                        } else if (5 == what) {
                            Intent intent = new Intent(mContext, PrinterListActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }
}
